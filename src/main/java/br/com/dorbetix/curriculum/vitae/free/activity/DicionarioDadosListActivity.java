/*
 * Shows the stored data-dictionary entries in a searchable list. Tapping one either opens it for
 * editing or, when the screen is started with a COMBO_DICIONARIO_DADOS extra, returns it to the
 * caller. onCreate first makes sure the table holds the full seeded set, then reads the COMBO
 * extra, and only then calls updateList, because the adapter and the tap behavior both depend on
 * COMBO. Typing in the toolbar search and coming back from the editor both run updateList again,
 * which re-reads the DAO and installs a fresh adapter.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.content.Context;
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adapter.DicionarioDadosAdapter;
import br.com.dorbetix.curriculum.vitae.free.contract.DicionarioDadosContract;
import br.com.dorbetix.curriculum.vitae.free.dao.DicionarioDadosDAO;
import br.com.dorbetix.curriculum.vitae.free.object.DicionarioDados;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class DicionarioDadosListActivity extends AppCompatActivity {

    /**
     * Request code for the editor, so onActivityResult can recognize its return and reload the
     * list.
     */
    public static final int REQ_DICIONARIO_DADOS_EDIT = 1059;
    Context context = this;
    DicionarioDadosAdapter dicionarioDadosAdapter;
    ListView listView;
    TextView textViewVazio;
    DicionarioDadosDAO dicionarioDadosDAO;
    List<DicionarioDados> dicionarioDadosList;
    private Menu menu;
    /**
     * Raw COMBO_DICIONARIO_DADOS extra. Null means browse-and-edit mode; any other value means
     * pick mode and must parse as an integer, because updateList passes it to Integer.parseInt.
     */
    private String COMBO;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dicionario_dados_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }

        dicionarioDadosDAO = DicionarioDadosDAO.getInstance(this);
        // Current row count, compared below with the expected count to decide whether the table
        // must be reseeded.
        int tamanho = dicionarioDadosDAO.getTotal();
        // Expected number of entries: one per field declared in PalavrasCV
        int tamanhoInt = 18;
        // Reflection ties the expected count to the fields of PalavrasCV; if it throws, the
        // fallback of 18 stays, which matches the number of saves below.
        try {
            tamanhoInt = DicionarioDadosContract.PalavrasCV.class.getDeclaredFields().length;
        } catch (Exception e) {

        }
        // Worked case: with 18 rows stored and 18 fields declared the block is skipped; with 17
        // rows, or none, deleteAll empties the table and all 18 defaults are saved again, so any
        // text edited in the existing rows is lost.
        if (tamanho == 0 || tamanho != tamanhoInt) {
            dicionarioDadosDAO.deleteAll();
            // Each entry is saved with both text fields set to the same localized string plus a
            // fixed integer; the mobile-phone entry is saved fourth but carries 18, so the save
            // order and that number are independent.
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_anos), getString(R.string.cv_anos), 1));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_idade), getString(R.string.cv_idade), 2));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_telefones), getString(R.string.cv_telefones), 3));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_celular), getString(R.string.cv_celular), 18));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_email), getString(R.string.cv_email), 4));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_Instituicao), getString(R.string.cv_Instituicao), 5));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_Periodo), getString(R.string.cv_Periodo), 6));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_Endereco), getString(R.string.cv_Endereco), 7));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_Nascionalidade), getString(R.string.cv_Nascionalidade), 8));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_data_nascimento), getString(R.string.cv_data_nascimento), 9));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_estado_civil), getString(R.string.cv_estado_civil), 10));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_emprego_atual), getString(R.string.cv_emprego_atual), 11));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_nome), getString(R.string.cv_nome), 12));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_titulo_curriculo), getString(R.string.cv_titulo_curriculo), 13));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_apelido), getString(R.string.cv_apelido), 14));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cv_webservice), getString(R.string.cv_webservice), 15));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.dicionario_dados_autorizacao_dados_europeu), getString(R.string.dicionario_dados_autorizacao_dados_europeu), 16));
            dicionarioDadosDAO.save(new DicionarioDados(getString(R.string.cnh_label), getString(R.string.cnh_label), 17));
        }

        listView = (ListView) findViewById(R.id.listViewDicionarioDados);
        textViewVazio = (TextView) findViewById(R.id.textViewDicionarioDadosVazio);

        // Read before updateList runs, because both updateList and its click listener branch on
        // it.
        COMBO = getIntent().getStringExtra("COMBO_DICIONARIO_DADOS");
        // In pick mode neither the title nor the subtitle is set here, so the screen keeps its
        // default title.
        if (COMBO == null) {
            setTitle(getResources().getString(R.string.dicionario_dados_titulo));
            getSupportActionBar().setSubtitle(getResources().getString(R.string.dicionario_dados_subtitulo));
        }

        updateList(null);

    }

    /**
     * Null loads every entry; any other text goes to the DAO's list(String) filter. An empty
     * result hides the ListView and shows the empty-state text. Every call installs a new adapter
     * and a new click listener, replacing the previous ones.
     */
    public void updateList(String pesquisar) {
        List<DicionarioDados> dicionarioDadosList;
        if (pesquisar == null) {
            dicionarioDadosList = dicionarioDadosDAO.list();
        } else {
            dicionarioDadosList = dicionarioDadosDAO.list(pesquisar);
        }

        if (dicionarioDadosList.size() == 0) {
            textViewVazio.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            textViewVazio.setVisibility(View.GONE);
        }
        if (COMBO == null) {
            dicionarioDadosAdapter = new DicionarioDadosAdapter(this, dicionarioDadosList);
        } else {
            // Pick mode passes true and the parsed COMBO value to the adapter; a non-numeric extra
            // throws NumberFormatException here.
            dicionarioDadosAdapter = new DicionarioDadosAdapter(this, dicionarioDadosList, true, Integer.parseInt(COMBO));
        }
        listView.setAdapter(dicionarioDadosAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> list, View view, int position, long id) {
                // In browse mode the tapped entry is sent to DicionarioDadosEditActivity, and the
                // list reloads when that screen returns. In pick mode the entry goes back under
                // RESULT_COMBO_DICIONARIO_DADOS with RESULT_OK and this screen closes.
                if (COMBO == null) {
                    DicionarioDados dicionarioDados = (DicionarioDados) list.getItemAtPosition(position);
                    Intent intent = new Intent(DicionarioDadosListActivity.this, DicionarioDadosEditActivity.class);
                    intent.putExtra("dicionarioDados", dicionarioDados);
                    startActivityForResult(intent, REQ_DICIONARIO_DADOS_EDIT);

                } else {
                    DicionarioDados dicionarioDados = (DicionarioDados) list.getItemAtPosition(position);
                    Intent intent = new Intent();
                    intent.putExtra("RESULT_COMBO_DICIONARIO_DADOS", dicionarioDados);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filtro, menu);
        // Must be stored before menuHideOption runs, because that helper looks items up through
        // this field.
        this.menu = menu;
        // This screen has no handler for the add action of the shared filter menu, so the item is
        // hidden.
        menuHideOption(R.id.action_add);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_activity_times_seach));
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

                // Blank or whitespace-only text shows the full list; any other text is passed
                // untrimmed as the filter. Returning false leaves the default SearchView handling
                // in place.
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
        // Up navigation just closes the screen; every item is reported as handled because the
        // method always returns true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Reloads on any result code, including a cancelled edit, so the list always matches what
        // the editor left in storage.
        if (requestCode == REQ_DICIONARIO_DADOS_EDIT) {
            updateList(null);
        }
    }

    /**
     * Only valid after onCreateOptionsMenu has set menu, and the id must exist in the inflated
     * menu.
     */
    private void menuHideOption(int resId) {
        MenuItem item = menu.findItem(resId);
        item.setVisible(false);
    }
}
