/*
 * Lists CursoStatus records and serves both as a management screen and as a picker. The
 * "COMBO_CURSO_STATUS" extra selects the mode. Without it, a tap opens CursoStatusEditActivity for
 * that record and a long press offers deletion. With it, a tap returns the record under
 * "RESULT_COMBO_CURSO_STATUS" and finishes. updateList is the single refresh path: onCreate, the
 * search box, deletion and any return from the edit screen all call it to reload from
 * CursoStatusDAO and rebuild the adapter.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adapter.CursoStatusAdapter;
import br.com.dorbetix.curriculum.vitae.free.dao.CursoStatusDAO;
import br.com.dorbetix.curriculum.vitae.free.object.CursoStatus;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class CursoStatusListActivity extends AppCompatActivity {

    CursoStatusAdapter cursoStatusAdapter;

    ListView listView;
    TextView textViewVazio;
    CursoStatusDAO cursoStatusDAO;
    /**
     * Raw value of the COMBO_CURSO_STATUS extra. Null means management mode; any other value means
     * picker mode, and it must then parse as an int for the adapter.
     */
    private String COMBO;
    private String MENU_ADICIONAR = "Adicionar";

    /**
     * Request code for both the add and the edit launches; onActivityResult matches it to reload
     * the list.
     */
    public static final int REQ_CURSO_STATUS_EDIT = 102700;

    private FirebaseAnalytics mFirebaseAnalytics;

    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curso_status_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception e){}

        this.listView = (ListView) findViewById(R.id.listViewCursoStatus);
        this.textViewVazio = (TextView) findViewById(R.id.textViewCursoStatusVazio);

        this.cursoStatusDAO = CursoStatusDAO.getInstance(this);

        COMBO = getIntent().getStringExtra("COMBO_CURSO_STATUS");

        if(COMBO == null) {
            setTitle("Lista Curso Status");
        } else {
            setTitle("Selecione a Curso Status");
            getSupportActionBar().setSubtitle("Toque no linha para selecionar.");
        }

        updateList(null);
    }

    /**
     * A null query loads every record via list(); any other value goes to list(query), so callers
     * pass null rather than an empty string when there is no filter.
     */
    public void updateList(String query){
        List<CursoStatus> cursoStatuses;

        if(query == null){
            cursoStatuses = this.cursoStatusDAO.list();
        }else{
            cursoStatuses = this.cursoStatusDAO.list(query);
        }
        // An empty result hides the list and shows the empty-state text, and the reverse
        // otherwise, so only one of the two is visible after a refresh.
        if(cursoStatuses.size() == 0){
            this.textViewVazio.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        } else {
            this.listView.setVisibility(View.VISIBLE);
            this.textViewVazio.setVisibility(View.GONE);
        }
        // A new adapter is built on every refresh. In picker mode, Integer.parseInt(COMBO) throws
        // NumberFormatException if the extra is not an integer string.
        if(COMBO == null) {
            this.cursoStatusAdapter = new CursoStatusAdapter(this, cursoStatuses);
        } else {
            this.cursoStatusAdapter = new CursoStatusAdapter(CursoStatusListActivity.this,cursoStatuses,true,Integer.parseInt(COMBO));
        }
        this.listView.setAdapter(cursoStatusAdapter);

        // Listeners are set again on each refresh and replace the previous ones; they read COMBO
        // at click time.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(COMBO == null) {
                    CursoStatus cursoStatus = (CursoStatus) parent.getItemAtPosition(position);
                    Intent intent = new Intent(CursoStatusListActivity.this, CursoStatusEditActivity.class);
                    intent.putExtra("cursoStatus", cursoStatus);
                    startActivityForResult(intent, REQ_CURSO_STATUS_EDIT);
                } else {
                    CursoStatus cursoStatus = (CursoStatus) parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    // Picker mode hands the tapped record back to the caller and closes without
                    // opening the editor.
                    intent.putExtra("RESULT_COMBO_CURSO_STATUS", cursoStatus);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long i) {
                // Held as final so that the dialog's positive-button callback, which runs later,
                // deletes the record that was pressed.
                final CursoStatus cursoStatus = (CursoStatus) parent.getItemAtPosition(position);

                //Validamos o usuário saber o que realmente deseja fazer!
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(android.R.string.dialog_alert_title);
                builder.setMessage(getResources().getString(R.string.get_msg_excluir_mensagem));
                builder.setCancelable(true);
                builder.setNegativeButton(android.R.string.cancel, null);

                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The record is deleted at once, then the list is reloaded unfiltered, so
                        // any active search filter is dropped from the displayed list.
                        CursoStatusDAO cursoStatusDAO = CursoStatusDAO.getInstance(context);
                        cursoStatusDAO.delete(cursoStatus);

                        updateList(null);

                        dialog.cancel();
                    }

                });
                builder.create().show();

                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filtro, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_activity_times_seach));
        // Filtering happens as the user types: each text change reloads the list, and blank or
        // whitespace-only text shows everything. Submitting filters the same way.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Log.i("pesquisar", "SearchOnQueryTextSubmit: " + s);
                updateList(s.trim().equals("") ? null : s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Log.i("pesquisar", "SearchOnQueryTextChanged: " + s);
                if(s.trim().equals("")){
                    updateList(null);
                }else{
                    updateList(""+s);
                }
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_add){
            // Launched without an extra, so the editor opens in create mode.
            startActivityForResult(new Intent(this, CursoStatusEditActivity.class), REQ_CURSO_STATUS_EDIT);
        }
        if(item.getItemId() == android.R.id.home){
            finish();
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Reloads whenever the edit screen returns, whatever the result code, so a cancelled edit
        // also triggers a full unfiltered reload.
        if(requestCode == REQ_CURSO_STATUS_EDIT){
            updateList(null);
        }

    }
}
