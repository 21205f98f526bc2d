/*
 * Form for creating or editing one CursoStatus record. onCreate picks the mode from the optional
 * serializable "cursoStatus" extra. When the extra is present, its text fills the field and the
 * title switches to edit; when it is absent, the form starts empty. Choosing save checks the
 * trimmed text, then either saves a new object or updates the passed one through CursoStatusDAO.
 * It then returns the object to the caller under "RESULT_CURSO_STATUS" with RESULT_OK and closes.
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
import br.com.dorbetix.curriculum.vitae.free.dao.CursoStatusDAO;
import br.com.dorbetix.curriculum.vitae.free.object.CursoStatus;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CursoStatusEditActivity extends AppCompatActivity{

    /**
     * Null means a new record will be created on save; otherwise it is the instance being edited,
     * and it is changed in place before the update.
     */
    private CursoStatus cursoStatus;
    private String MENU_SALVAR;
    private FirebaseAnalytics mFirebaseAnalytics;

    Context context = this;

    private TextInputLayout editCursoStatus;
    private CursoStatusDAO cursoStatusDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curso_status_edit);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Any exception from getting the analytics instance is swallowed, which leaves
        // mFirebaseAnalytics null.
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception e){}

        this.cursoStatusDAO = CursoStatusDAO.getInstance(this);
        this.cursoStatus = (CursoStatus) getIntent().getSerializableExtra("cursoStatus");

        editCursoStatus =  findViewById(R.id.editTextCursoStatusCursoStatus);

        MENU_SALVAR = getResources().getString(R.string.menu_action_salvar);

        if(cursoStatus != null){
            editCursoStatus.getEditText().setText(""+cursoStatus.getCurso_status());

            String menu_action_editar = getString(R.string.menu_action_editar);
            String curso_status_label_curso_status = getString(R.string.curso_status_label_curso_status);

            setTitle(menu_action_editar +" - "+ curso_status_label_curso_status);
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
            String curso = editCursoStatus.getEditText().getText().toString().trim();
            // Whitespace-only input trims to empty, so "   " is rejected: the field shows the
            // required-field error, and returning false keeps the activity open with nothing
            // saved.
            if(curso.equals("")){
                editCursoStatus.setError(getResources()
                                            .getString(R.string.campo_obrigatorio));
                return false;
            }

            // A new object is created only here, after the check has passed, so a rejected save
            // leaves cursoStatus null and the form still in create mode.
            if(cursoStatus == null){
                cursoStatus = new CursoStatus();

                cursoStatus.setCurso_status(editCursoStatus.getEditText().getText().toString().trim());

                cursoStatusDAO.save(cursoStatus);
                Toast.makeText(this, "Salvo com sucesso!", Toast.LENGTH_SHORT).show();
            }else{
                cursoStatus.setCurso_status(editCursoStatus.getEditText().getText().toString().trim());

                cursoStatusDAO.updade(cursoStatus);
                Toast.makeText(this, getResources().getString(R.string.alterado_sucesso), Toast.LENGTH_SHORT).show();
            }

            // The saved or updated object goes back to the list screen, whose onActivityResult
            // reloads the list for this request code.
            Intent intent = new Intent();
            intent.putExtra("RESULT_CURSO_STATUS", cursoStatus);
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
