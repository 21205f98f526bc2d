/*
 * Creates a new marital-status record, or edits the one passed in the estadoCivil extra, through a
 * single text field; a null extra means create mode. On save the text is validated and written
 * through EstadoCivilDAO with save or updade. The resulting object is then returned to the caller
 * under RESULT_COMBO_ESTADO_CIVIL before the screen closes.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.dao.EstadoCivilDAO;
import br.com.dorbetix.curriculum.vitae.free.object.EstadoCivil;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EstadoCivilEditActivity extends AppCompatActivity {

    private EstadoCivil estadoCivil;
    private EditText editEstadoCivil;
    private String MENU_SALVAR = "Salvar";
    Context context = this;
    private EstadoCivilDAO estadoCivilDAO;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_estado_civil_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }

        estadoCivilDAO = EstadoCivilDAO.getInstance(this);
        // Null when the screen is opened for a new record; otherwise this same object is later
        // changed in place and sent back in the result.
        estadoCivil = (EstadoCivil) getIntent().getSerializableExtra("estadoCivil");
        editEstadoCivil = (EditText) findViewById(R.id.editTextEstadoCivilEstadoCivil);
        if (estadoCivil != null) {
            // Concatenating with "" turns a null value into the text "null" instead of throwing.
            editEstadoCivil.setText(estadoCivil.getEstado_civil() + "");
            setTitle("Editar Estado Civil");
        } else {
            setTitle("Nova Estado Civil");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_form, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Whitespace-only text counts as empty. The error is shown on the field and false is
            // returned, so nothing is saved and the screen stays open.
            if (editEstadoCivil.getText().toString().trim().equals("")) {
                editEstadoCivil.setError(getResources().getString(R.string.campo_obrigatorio));
                return false;
            }
            // The create path builds and saves a new object; the edit path updates the object
            // received in the extra. Both store the trimmed text.
            if (estadoCivil == null) {
                estadoCivil = new EstadoCivil();
                estadoCivil.setEstado_civil(editEstadoCivil.getText().toString().trim());
                estadoCivilDAO.save(estadoCivil);
                Toast.makeText(this, "Salvo com sucesso!", Toast.LENGTH_SHORT).show();
            } else {
                estadoCivil.setEstado_civil(editEstadoCivil.getText().toString().trim());
                estadoCivilDAO.updade(estadoCivil);
                Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
            }
            // In both paths the caller receives the saved object with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("RESULT_COMBO_ESTADO_CIVIL", estadoCivil);
            setResult(RESULT_OK, intent);
            finish();
        }
        // Up navigation closes without calling setResult, so the caller gets RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
