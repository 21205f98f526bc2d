/*
 * Form for creating or editing one IdiomaNivel record. onCreate picks the mode from the optional
 * serializable "idiomaNivel" extra. When the extra is present, its text fills the field and the
 * title switches to edit; when it is absent, the form starts empty. Choosing save checks the
 * trimmed text, then either saves a new object or updates the passed one through IdiomaNivelDAO.
 * It then returns the object to the caller under "RESULT_IDIOMA_NIVEL" with RESULT_OK and closes.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaNivelDAO;
import br.com.dorbetix.curriculum.vitae.free.object.IdiomaNivel;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class IdiomaNivelEditActivity extends AppCompatActivity{

    /**
     * Null means a new record will be created on save; otherwise it is the instance being edited,
     * and it is changed in place before the update.
     */
    private IdiomaNivel idiomaNivel;
    private String MENU_SALVAR;
    private FirebaseAnalytics mFirebaseAnalytics;

    Context context = this;

    private TextInputLayout editIdiomaNivel;
    private IdiomaNivelDAO idiomaNivelDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idioma_nivel_edit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Any exception from getting the analytics instance is swallowed, which leaves
        // mFirebaseAnalytics null.
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception e){}

        this.idiomaNivelDAO = IdiomaNivelDAO.getInstance(this);
        this.idiomaNivel = (IdiomaNivel) getIntent().getSerializableExtra("idiomaNivel");

        editIdiomaNivel =  findViewById(R.id.editTextIdiomaNivelIdiomaNivel);

        MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);

        if(idiomaNivel != null){
            editIdiomaNivel.getEditText().setText(""+idiomaNivel.getIdioma_nivel());

            String menu_action_editar = getString(R.string.menu_action_editar);
            String idioma_edit_label_nivel = getString(R.string.idioma_edit_label_nivel);

            setTitle(menu_action_editar +" - "+ idioma_edit_label_nivel);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_form, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_save){
            String nivel = editIdiomaNivel.getEditText().getText().toString().trim();
            // Whitespace-only input trims to empty and is refused: the field shows the
            // required-field error and the activity stays open with nothing saved.
            if(nivel.equals("")){
                editIdiomaNivel.setError(getResources()
                                            .getString(R.string.campo_obrigatorio));
                return false;
            }

            // A new object is created only after the check has passed, so a refused save leaves
            // the form in create mode.
            if(idiomaNivel == null){
                idiomaNivel = new IdiomaNivel();

                idiomaNivel.setIdioma_nivel(editIdiomaNivel.getEditText().getText().toString().trim());

                // save writes the new row id back onto idiomaNivel, which the caller reads.
                idiomaNivelDAO.save(idiomaNivel);
                Toast.makeText(this, getResources().getString(R.string.salvo_sucesso), Toast.LENGTH_SHORT).show();
            }else{
                idiomaNivel.setIdioma_nivel(editIdiomaNivel.getEditText().getText().toString().trim());

                idiomaNivelDAO.updade(idiomaNivel);
                Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
            }

            // The saved or updated object goes back to IdiomaEditActivity, which selects it in
            // its spinner, or to IdiomaNivelListActivity, which reloads its list.
            Intent intent = new Intent();
            intent.putExtra("RESULT_IDIOMA_NIVEL", idiomaNivel);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        // Up navigation closes without setResult, so the caller receives RESULT_CANCELED.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

    }
}
