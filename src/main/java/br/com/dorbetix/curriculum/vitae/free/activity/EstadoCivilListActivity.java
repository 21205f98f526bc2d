/*
 * Lists marital-status records with search, add, edit and delete, or, when started with a
 * COMBO_ESTADO_CIVIL extra, lets the user pick one to return. onCreate reads the COMBO extra
 * before the first updateList call; it decides the title, the adapter constructor and what a tap
 * does. Taps and the add action open EstadoCivilEditActivity under REQ_ESTADO_CIVIL_EDIT, and a
 * long press asks for confirmation and then deletes. Both the editor's return and a deletion
 * rebuild the list from the DAO.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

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
import br.com.dorbetix.curriculum.vitae.free.adapter.EstadoCivilAdapter;
import br.com.dorbetix.curriculum.vitae.free.dao.EstadoCivilDAO;
import br.com.dorbetix.curriculum.vitae.free.object.EstadoCivil;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class EstadoCivilListActivity extends AppCompatActivity {

    /**
     * Shared by the add action and row taps, so a return from the editor in either case triggers a
     * reload.
     */
    public static final int REQ_ESTADO_CIVIL_EDIT = 107869;
    private String MENU_ADICIONAR = "Adicionar";

    Context context = this;

    EstadoCivilAdapter estadoCivilAdapter;
    ListView listView;
    TextView textViewVazio;
    EstadoCivilDAO estadoCivilDAO;

    /**
     * Null means manage mode; any other value means pick mode and must be an integer string, since
     * updateList parses it.
     */
    private String COMBO;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_estado_civil_list);
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.listViewEstadoCivil);
        textViewVazio = (TextView) findViewById(R.id.textViewEstadoCivilVazio);
        estadoCivilDAO = EstadoCivilDAO.getInstance(this);

        COMBO = getIntent().getStringExtra("COMBO_ESTADO_CIVIL");
        if (COMBO == null) {
            setTitle("Lista Estado Civil");
        } else {
            setTitle("Selecione a Estado Civil");
            getSupportActionBar().setSubtitle("Toque no linha para selecionar.");
        }
        updateList(null);
    }

    /**
     * Null loads all rows; any other text loads the rows returned by list(String). The empty-state
     * text and the list swap visibility depending on the result. Each call installs a new adapter
     * and new click and long-click listeners, replacing the previous ones.
     */
    public void updateList(String pesquisar) {
        List<EstadoCivil> estadoCivilList;
        if (pesquisar == null) {
            estadoCivilList = estadoCivilDAO.list();
        } else {
            estadoCivilList = estadoCivilDAO.list(pesquisar);
        }
        if (estadoCivilList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            textViewVazio.setVisibility(View.GONE);
        }
        if (COMBO == null) {
            estadoCivilAdapter = new EstadoCivilAdapter(this, estadoCivilList);
        } else {
            // In pick mode the adapter receives true and the parsed COMBO value; non-numeric text
            // throws NumberFormatException.
            estadoCivilAdapter = new EstadoCivilAdapter(this, estadoCivilList, true, Integer.parseInt(COMBO));
        }
        listView.setAdapter(estadoCivilAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> list, View view, int position, long id) {
                // Manage mode opens the editor with the tapped record. Pick mode returns the
                // record under RESULT_COMBO_ESTADO_CIVIL with RESULT_OK and closes the screen.
                if (COMBO == null) {
                    EstadoCivil estadoCivil = (EstadoCivil) list.getItemAtPosition(position);
                    Intent intent = new Intent(EstadoCivilListActivity.this, EstadoCivilEditActivity.class);
                    intent.putExtra("estadoCivil", estadoCivil);
                    startActivityForResult(intent, REQ_ESTADO_CIVIL_EDIT);

                } else {
                    EstadoCivil estadoCivil = (EstadoCivil) list.getItemAtPosition(position);
                    Intent intent = new Intent();
                    intent.putExtra("RESULT_COMBO_ESTADO_CIVIL", estadoCivil);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Long press is registered in both modes, so a record can also be deleted from the pick
        // screen.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> list, View view, int position, long id) {
                // Declared final so the anonymous dialog callback, which runs later, can use it
                // and delete exactly the row that was long-pressed.
                final EstadoCivil estadoCivil = (EstadoCivil) list.getItemAtPosition(position);

                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                dialog.setTitle(android.R.string.dialog_alert_title);
                dialog.setMessage(getResources().getString(R.string.get_msg_excluir_mensagem));
                dialog.setCancelable(true);
                dialog.setNegativeButton(android.R.string.cancel, null);
                dialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletes through a DAO instance obtained from context, then rebuilds the
                        // list from storage so the removed row disappears; cancel closes the
                        // dialog.
                        EstadoCivilDAO estadoCivilDAO = EstadoCivilDAO.getInstance(context);
                        estadoCivilDAO.delete(estadoCivil);
                        updateList(null);
                        dialogInterface.cancel();
                    }
                });
                dialog.create().show();
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filtro, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_activity_times_seach)); //Refere-se ao id do menuitem no menu xml
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.i("pesquisar", "SearchOnQueryTextSubmit: " + query);
                updateList(query.trim().equals("") ? null : query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Log.i("pesquisar", "SearchOnQueryTextChanged: " + s);
                // Blank or whitespace-only text shows the full list; any other text is used
                // untrimmed as the filter.
                if (s.trim().equals("")) {
                    updateList(null);
                } else {
                    updateList(s);
                }
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts the editor with no extra, which puts it in create mode.
        if (item.getItemId() == R.id.action_add) {
            Intent intent = new Intent(this, EstadoCivilEditActivity.class);
            startActivityForResult(intent, REQ_ESTADO_CIVIL_EDIT);
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Reloads whatever the result code, so both saved and cancelled edits leave the list in
        // step with the DAO.
        if (requestCode == REQ_ESTADO_CIVIL_EDIT) {
            updateList(null);
        }
    }
}
