/*
 * Shows one Usuario, received as the serializable intent extra "usuario", as a read-only list of
 * label/value rows. It also handles the action bar items for deleting, creating and editing it.
 * onCreate fills the static menu title fields and builds the rows. onOptionsItemSelected then
 * matches the selected item's title against those fields. Delete asks for confirmation, removes
 * the record through UsuarioDAO and returns RESULT_OK. Create and edit both open
 * UsuarioEditActivity and close this screen.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adapter.ObjectListViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.ObjetListView;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class UsuarioDetailActivity extends AppCompatActivity {
    /**
     * Menu titles are matched by text, not by item id, so these hold the localized strings and are
     * reassigned by every onCreate; being static, all instances share the last values loaded.
     */
    public static String MENU_DELETE;
    public static String MENU_EDITAR;
    public static String MENU_NOVO;
    public static String MENU_MAIS;
    /**
     * Holds this activity so anonymous listeners and adapters can use it as their Context.
     */
    private Context context = this;
    ObjectListViewAdapter simpleAdapter;
    private ListView listView;
    /**
     * The record being shown; every row and every menu action reads from it, so it must not be
     * null once onCreate has run.
     */
    private Usuario usuario;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // If FirebaseAnalytics.getInstance throws, the exception is swallowed and
        // mFirebaseAnalytics stays null, so the screen still opens.
        try{
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception e){}

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Detalhe do Usuario");

        // These must be loaded before any menu item is chosen, because onOptionsItemSelected calls
        // equals on them and would throw on null.
        MENU_DELETE = getResources().getString(R.string.menu_action_deletar);
        MENU_EDITAR = getResources().getString(R.string.menu_action_editar);
        MENU_NOVO = getResources().getString(R.string.menu_action_criar);
        MENU_MAIS = getResources().getString(R.string.menu_action_mais);

        // With no "usuario" extra this is null, and the first getter call below throws, so callers
        // must always pass it.
        usuario = (Usuario) getIntent().getSerializableExtra("usuario");

        listView = (ListView) findViewById(R.id.listView1);

        // Row order in this list is the display order in the ListView; each row pairs a label
        // resource with the field value turned into text.
        List<ObjetListView> objetListViews = new ArrayList<>();

        objetListViews.add(new ObjetListView(getResources().getString(R.string.usuario_label_foto), String.valueOf(usuario.getFoto()), R.drawable.ic_menu_add,false));
        objetListViews.add(new ObjetListView(getResources().getString(R.string.usuario_label_nome), String.valueOf(usuario.getNome()), R.drawable.ic_menu_add,false));
        objetListViews.add(new ObjetListView(getResources().getString(R.string.usuario_label_profissao), String.valueOf(usuario.getProfissao()), R.drawable.ic_menu_add,false));
        objetListViews.add(new ObjetListView(getResources().getString(R.string.usuario_label_nacionalidade), String.valueOf(usuario.getNacionalidade()), R.drawable.ic_menu_add,false));

        // Shows the marital status description when it can be resolved, otherwise its id
        if (usuario.getEstadoCivil(context) != null)
            objetListViews.add(new ObjetListView(getResources().getString(R.string.usuario_label_id_estado_civil), String.valueOf(usuario.getEstadoCivil(context).getEstado_civil()), R.drawable.ic_menu_add,false));
        else
            objetListViews.add(new ObjetListView(getResources().getString(R.string.usuario_label_id_estado_civil), String.valueOf(usuario.getId_estado_civil()), R.drawable.ic_menu_add,false));

        // The birth date is turned into a string first and only then formatted by
        // Util.setFormatDataCalendar, so that helper receives text rather than a date object.
        objetListViews.add(new ObjetListView(getResources().getString(R.string.usuario_label_data_nascimento), Util.setFormatDataCalendar(String.valueOf(usuario.getData_nascimento())), R.drawable.ic_menu_add,false));
        objetListViews.add(new ObjetListView(getResources().getString(R.string.usuario_label_telefones), String.valueOf(usuario.getTelefones()), R.drawable.ic_menu_add,false));
        objetListViews.add(new ObjetListView(getResources().getString(R.string.usuario_label_email), String.valueOf(usuario.getEmail()), R.drawable.ic_menu_add,false));
        objetListViews.add(new ObjetListView(getResources().getString(R.string.usuario_label_endereco), String.valueOf(usuario.getEndereco()), R.drawable.ic_menu_add,false));
        objetListViews.add(new ObjetListView(getResources().getString(R.string.usuario_label_endereco_numero), String.valueOf(usuario.getEndereco_numero()), R.drawable.ic_menu_add,false));
        objetListViews.add(new ObjetListView(getResources().getString(R.string.usuario_label_endereco_bairro), String.valueOf(usuario.getEndereco_bairro()), R.drawable.ic_menu_add,false));
        objetListViews.add(new ObjetListView(getResources().getString(R.string.usuario_label_endereco_cidade), String.valueOf(usuario.getEndereco_cidade()), R.drawable.ic_menu_add,false));
        objetListViews.add(new ObjetListView(getResources().getString(R.string.usuario_label_endereco_uf), String.valueOf(usuario.getEndereco_uf()), R.drawable.ic_menu_add,false));

        simpleAdapter = new ObjectListViewAdapter(context, objetListViews);
        listView.setAdapter(simpleAdapter);


    }

    public void onClickAdapterAction(View v) {
        // The clicked view sits inside a row, so the row's position is looked up from its parent
        // view rather than from the view itself.
        final int position = listView.getPositionForView((View) v.getParent());
        ObjetListView dto = (ObjetListView) listView.getItemAtPosition(position);
        String descricao = dto.getDescricao();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own and only returns the superclass result.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each branch below is a separate if, so a title matching more than one stored string
        // would run more than one action.
        if (MENU_DELETE.equals(item.getTitle())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(getResources().getString(R.string.get_msg_excluir));
            builder.setMessage(getResources().getString(R.string.get_msg_excluir_mensagem));
            builder.setCancelable(true);
            builder.setNegativeButton(getResources().getString(R.string.get_msg_cancelar), null);
            builder.setPositiveButton(getResources().getString(R.string.get_msg_excluir), new DialogInterface.OnClickListener() {
                @Override
                public void onClick (DialogInterface dialog,int which){

                    // Runs only after the user confirms; RESULT_OK is set before finish so the
                    // calling screen can tell that a deletion happened.
                    UsuarioDAO.getInstance(context).delete(usuario);
                    setResult(RESULT_OK);
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        if (MENU_NOVO.equals(item.getTitle())) {
            // No extra is passed, so the edit screen receives no record and opens empty, unlike
            // the edit branch below.
            Intent form = new Intent(context, UsuarioEditActivity.class);
            startActivity(form);
            // Closing here keeps this screen, and the values it shows, from being returned to
            // after the edit screen.
            finish();
        }

        if (MENU_EDITAR.equals(item.getTitle())) {
            Intent form = new Intent(context, UsuarioEditActivity.class);
            form.putExtra("usuario", usuario);
            startActivity(form);
            finish();
        }

        // Handles the action bar up arrow enabled in onCreate by simply closing the screen.
        if(item.getItemId() == android.R.id.home){
            finish();
        }

        // Every selection is reported as handled, even one that matched no branch.
        return true;
    }

}
