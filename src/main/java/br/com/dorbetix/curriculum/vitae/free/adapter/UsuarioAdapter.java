/*
 * Lists users in an AdapterView, inflating a fresh row on each call with the name, the objective
 * and an options button. The options dialog can store the user's id as the current one in
 * AppPreference and open GeradorPDFActivity. It can also ask the host UsuarioListActivity to
 * duplicate the user. Its third choice confirms, then deletes the user through UsuarioDAO and
 * reloads the list with atualizaLista. In combo mode each row shows a radio icon, switched on for
 * the user whose id matches combo_selected.
 */
package br.com.dorbetix.curriculum.vitae.free.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioListActivity;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.pdf.GeradorPDFActivity;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import java.util.List;

public class UsuarioAdapter extends BaseAdapter {
    private Context context;
    private List<Usuario> usuarioList;
    /**
     * Stays false with the two-argument constructor, which also leaves usuarioListActivity null;
     * duplicating therefore needs the five-argument constructor.
     */
    private boolean fl_combo;
    private UsuarioListActivity usuarioListActivity;
    /**
     * Id of the user whose radio icon is shown as checked in combo mode.
     */
    private int combo_selected;

    public UsuarioAdapter(Context context, List<Usuario> usuarioList) {
        this.context = context;
        this.usuarioList = usuarioList;
    }

    public UsuarioAdapter(Context context, List<Usuario> usuarioList, boolean fl_combo, int combo_selected, UsuarioListActivity usuarioListActivity) {
        this.context = context;
        this.usuarioList = usuarioList;
        this.fl_combo = fl_combo;
        this.combo_selected = combo_selected;
        this.usuarioListActivity = usuarioListActivity;
    }

    @Override
    public int getCount() {
        return this.usuarioList.size();
    }

    @Override
    public Object getItem(int i) {
        return usuarioList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position in the list, not the user's id.
        return i;
    }

    /**
     * Replaces the list with a fresh UsuarioDAO query using the argument "N" and redraws. Any list
     * given to the constructor is dropped.
     */
    public void atualizaLista() {
        this.usuarioList = UsuarioDAO.getInstance(context).list("N");
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Usuario usuario = usuarioList.get(position);

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call and convertView is not reused, so no row state
        // carries over between positions.
        View view = layoutInflater.inflate(R.layout.adapter_usuario, null);

        TextView textViewNome = (TextView) view.findViewById(R.id.textViewAdapterUsuarioNome);
        // Concatenating with "" makes a null name display as the text "null" instead of throwing.
        textViewNome.setText(usuario.getNome()+"");

        TextView textViewTitulo = (TextView) view.findViewById(R.id.textViewAdapterUsuarioProfissao);
        textViewTitulo.setText(usuario.getObjetivo()+"");

        ImageView imageViewOpcao = (ImageView) view.findViewById(R.id.imageViewAdapterOpcao);
        Util.setTouchRipple(imageViewOpcao, context);
        imageViewOpcao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item order must match the switch below: index 0 generates the PDF, 1
                // duplicates, and 2 deletes.
                CharSequence[] charSequenceList = new CharSequence[]{
                        context.getString(R.string.menu_conf_gerar_curriculo),
                        context.getString(R.string.duplicar_cv),
                        context.getString(R.string.get_msg_excluir)};
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        context);
                alertDialog.setTitle(context
                        .getString(R.string.selecionar_opcao_cv));
                alertDialog.setItems(charSequenceList,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int item) {

                                switch (item) {
                                    case 0:

                                        AppPreference appPreference = new AppPreference(context);
                                        // The user's id is stored and saved before
                                        // GeradorPDFActivity is started.
                                        appPreference.setResumeAtual(usuario.getId());
                                        appPreference.save();
                                        Intent intent = new Intent(context, GeradorPDFActivity.class);
                                        context.startActivity(intent);

                                        break;
                                    case 1:
                                        funcDuplicar(usuario);
                                        break;
                                    case 2:
                                        funcDelete(usuario);
                                        break;
                                }
                            }
                        });
                alertDialog.create().show();

            }
        });
        // Because every row is newly inflated, only the selected user's icon is changed; the other
        // rows keep the layout's default image.
        if (fl_combo){
            ImageView imageViewCombo = (ImageView) view.findViewById(R.id.imageViewAdapterUsuarioCombo);
            imageViewCombo.setVisibility(View.VISIBLE);
            if (usuario.getId() == combo_selected) {
                imageViewCombo.setImageResource(R.drawable.btn_radio_on_holo_light);
            }
        }


        return view;
    }

    /**
     * Deletes only after the user taps yes; cancel, back or touching outside closes the dialog
     * with no change. After the delete, the list is reloaded from the DAO rather than edited in
     * place.
     */
    public void funcDelete(final Usuario usuario) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setIcon(android.R.drawable.ic_dialog_alert);
        adb.setTitle(android.R.string.dialog_alert_title);
        adb.setMessage(context.getResources().getString(R.string.get_msg_excluir_mensagem));
        adb.setCancelable(true);
        adb.setNegativeButton(android.R.string.cancel, null);
        adb.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UsuarioDAO.getInstance(context).delete(usuario);
                        dialog.cancel();
                        atualizaLista();
                    }
                });
        adb.create().show();
    }

    /**
     * Hands the user to the host activity, which exists only when the five-argument constructor
     * was used.
     */
    public void funcDuplicar(Usuario usuario) {
        usuarioListActivity.duplicarCurriculo(usuario);
    }

}
