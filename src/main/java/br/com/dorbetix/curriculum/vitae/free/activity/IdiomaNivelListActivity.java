/*
 * Shows the stored IdiomaNivel records in a list, with a label in place of the list when it is
 * empty, and works in two modes chosen by the "COMBO_IDIOMA_NIVEL" intent extra. Without the
 * extra, tapping a row opens IdiomaNivelEditActivity for that record, the add menu item opens it
 * with no record, and the list reloads on return. With the extra, tapping a row hands the record
 * back to the caller and closes the screen. In both modes a long press confirms and deletes a
 * record, and the search view filters by text. All reloading goes through updateList, which
 * queries IdiomaNivelDAO and rebuilds the adapter and listeners.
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
import br.com.dorbetix.curriculum.vitae.free.adapter.IdiomaNivelAdapter;
import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaNivelDAO;
import br.com.dorbetix.curriculum.vitae.free.object.IdiomaNivel;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class IdiomaNivelListActivity extends AppCompatActivity {

    ListView listView;
    /**
     * Captured at construction so the anonymous listeners can build the dialog and get the DAO
     * without naming the outer class.
     */
    Context context = this;
    TextView textViewVazio;
    IdiomaNivelDAO idiomaNivelDAO;
    IdiomaNivelAdapter idiomaNivelAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String MENU_ADICIONAR = "Adicionar";
    public static final int REQ_IDIOMA_NIVEL_EDIT = 106094;
    /**
     * Null means browse mode; otherwise updateList parses it with Integer.parseInt, so a
     * non-numeric extra throws NumberFormatException when the list is first built.
     */
    private String COMBO;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_idioma_nivel_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Any exception here is swallowed, leaving mFirebaseAnalytics null while the screen still
        // opens.
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {

        }

        listView = (ListView) findViewById(R.id.listViewIdiomaNivel);
        textViewVazio = (TextView) findViewById(R.id.textViewIdiomaNivelVazio);

        idiomaNivelDAO = IdiomaNivelDAO.getInstance(this);

        // Must be read before the first updateList call, because updateList chooses the adapter
        // and the click behaviour from COMBO.
        COMBO  = getIntent().getStringExtra("COMBO_IDIOMA_NIVEL");

        if(COMBO == null){
            setTitle("Lista Idioma Nivel");
        }else{
            setTitle("Selecione a Idioma Nivel");
            getSupportActionBar().setSubtitle("Toque no linha para selecionar.");
        }

        updateList(null);
    }

    /**
     * A null texto loads every record; any other value goes to the DAO's text-filtered list. The
     * result must be non-null because size() is called on it. Each call replaces the adapter and
     * reattaches both listeners.
     */
    public void updateList(String texto) {

        List<IdiomaNivel> idiomaNivelList = null;

        if (texto == null) {
            idiomaNivelList = idiomaNivelDAO.list();
        } else {
            idiomaNivelList = idiomaNivelDAO.list(texto);
        }

        if (idiomaNivelList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            textViewVazio.setVisibility(View.GONE);
        }

        if(COMBO == null){
            idiomaNivelAdapter = new IdiomaNivelAdapter(this, idiomaNivelList);
        }else{
            // In selection mode the adapter also gets true and the parsed COMBO value.
            idiomaNivelAdapter = new IdiomaNivelAdapter(this, idiomaNivelList,true, Integer.parseInt(COMBO));
        }

        listView.setAdapter(idiomaNivelAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

                if(COMBO == null){

                    IdiomaNivel idiomaNivel = (IdiomaNivel) arg0.getItemAtPosition(arg2);

                    Intent intent = new Intent(IdiomaNivelListActivity.this, IdiomaNivelEditActivity.class);

                    // The record travels as an intent extra, so IdiomaNivel must be Serializable
                    // or Parcelable for this overload to accept it.
                    intent.putExtra("idiomaNivel", idiomaNivel);

                    startActivityForResult(intent, REQ_IDIOMA_NIVEL_EDIT);
                }else{

                    IdiomaNivel idiomaNivel = (IdiomaNivel) arg0.getItemAtPosition(arg2);

                    Intent it = new Intent();
                    // The caller receives the chosen record under this key with RESULT_OK, and
                    // finish() then returns control to it.
                    it.putExtra("RESULT_COMBO_IDIOMA_NIVEL", idiomaNivel);
                    setResult(RESULT_OK, it);
                    finish();
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                final IdiomaNivel idiomaNivel = (IdiomaNivel) arg0.getItemAtPosition(arg2);

                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setIcon(android.R.drawable.ic_dialog_alert);
                alert.setTitle(android.R.string.dialog_alert_title);
                alert.setMessage(getResources().getString(R.string.get_msg_excluir_mensagem));
                alert.setCancelable(true);
                alert.setNegativeButton(android.R.string.cancel, null);
                alert.setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // After the delete, updateList(null) reloads the full list, so any
                                // active search filter is dropped.
                                IdiomaNivelDAO idiomaNivelDAO = IdiomaNivelDAO.getInstance(context);

                                idiomaNivelDAO.delete(idiomaNivel);

                                updateList(null);

                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = alert.create();
                alertDialog.show();

                // Returning true consumes the long press so the item click does not also fire.
                return true;
            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filtro, menu);

        // Assumes menu_filtro contains this item with a SearchView action view; otherwise sv is
        // null and the next line throws.
        SearchView sv = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_activity_times_seach));

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Log.i("pesquisar", "SearchOnQueryTextSubmit: " + s);
                // Submitting filters by the query the same way onQueryTextChange does.
                updateList(s.trim().equals("") ? null : s);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Log.i("pesquisar", "SearchOnQueryTextChanged: " + s);

                // A blank or whitespace-only query resets to the full list; otherwise the
                // untrimmed text is passed on, so "  " shows everything while " ing" is searched
                // as " ing".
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

        if (item.getItemId() == R.id.action_add) {
            // Starts the editor with no record, using the same request code as editing a row.
            Intent it = new Intent(this, IdiomaNivelEditActivity.class);
            startActivityForResult(it, REQ_IDIOMA_NIVEL_EDIT);
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every item is reported as handled, so the superclass is never consulted.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the request code is checked, not resultCode, so the list reloads even when the
        // editor was cancelled.
        if (requestCode == REQ_IDIOMA_NIVEL_EDIT) {
            updateList(null);
        }
    }
}
