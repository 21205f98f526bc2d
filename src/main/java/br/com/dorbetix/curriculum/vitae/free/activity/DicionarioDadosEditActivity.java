/*
 * Form for creating or editing one DicionarioDados label/value pair. An optional serializable
 * "dicionarioDados" extra puts it in edit mode, which fills both fields and sets the edit title;
 * without it the form starts blank under the new-record title. Save requires both trimmed fields
 * to be non-empty. It then saves a new object or updates the passed one through
 * DicionarioDadosDAO, and returns only the trimmed value string under "RESULT_COMBO_DICIONARIO"
 * with RESULT_OK.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.dao.DicionarioDadosDAO;
import br.com.dorbetix.curriculum.vitae.free.object.DicionarioDados;

import com.google.firebase.analytics.FirebaseAnalytics;

public class DicionarioDadosEditActivity extends AppCompatActivity {


    /**
     * Null until a save in create mode; in edit mode it is the passed instance, changed in place
     * before the update.
     */
    private DicionarioDados dicionarioDados;
    private String MENU_SALVAR = "Salvar";
    private FirebaseAnalytics mFirebaseAnalytics;

    Context context = this;

    private TextView editLabel;
    private EditText editValor;
    private DicionarioDadosDAO dicionarioDadosDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dicionario_dados_edit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception e){}

        this.dicionarioDadosDAO = DicionarioDadosDAO.getInstance(this);
        this.dicionarioDados = (DicionarioDados) getIntent().getSerializableExtra("dicionarioDados");

        editLabel = (TextView) findViewById(R.id.editTextDicionarioDadosLabel);
        editValor = (EditText) findViewById(R.id.editTextDicionarioDadosValor);

        if(dicionarioDados != null){
            // String concatenation turns a null label or value into the literal text null in the
            // field.
            editLabel.setText(""+ dicionarioDados.getLabel());
            editValor.setText(""+ dicionarioDados.getValor());

            setTitle("Editar Dicionario Dados");
        }else {
            setTitle("Nova Dicionario Dados");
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

            // The label is checked first, so when both fields are blank only the label error is
            // shown and nothing is saved; returning false keeps the form open.
            String label = editLabel.getText().toString().trim();
            if(label.equals("")){
                editLabel.setError(getResources().getString(R.string.campo_obrigatorio));
                return false;
            }
            String valor = editValor.getText().toString().trim();
            if(valor.equals("")){
                editValor.setError(getResources().getString(R.string.campo_obrigatorio));
                return false;
            }

            // The object is created only after both checks pass, so a rejected save leaves the
            // activity in create mode.
            if(dicionarioDados == null){
                dicionarioDados = new DicionarioDados();

                dicionarioDados.setLabel(editLabel.getText().toString().trim());
                dicionarioDados.setValor(editValor.getText().toString().trim());

                dicionarioDadosDAO.save(dicionarioDados);
                Toast.makeText(this, "Salvo com sucesso!", Toast.LENGTH_SHORT).show();

            }else{
                dicionarioDados.setLabel(editLabel.getText().toString().trim());
                dicionarioDados.setValor(editValor.getText().toString().trim());

                dicionarioDadosDAO.updade(dicionarioDados);
                Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
            }

            Intent intent = new Intent();
            // Only the value text is returned, not the object; for example, a value of " 42 " is
            // sent back as "42".
            intent.putExtra("RESULT_COMBO_DICIONARIO", editValor.getText().toString().trim());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        // Up navigation finishes without a result, so the caller sees RESULT_CANCELED and receives
        // no value.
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
