/*
 * Feeds a RecyclerView with one row per Usuario, showing the name or a placeholder string, the
 * objetivo as an optional subtitle, a radio-style mark on the row whose id equals the combo value,
 * and three action areas whose icons are tinted with the btn_action colour. The adapter keeps the
 * list reference it was given; updateList and deleteObejeto change it, while getItemCount and
 * onBindViewHolder read it. Each view holder listens for clicks on its row and on all three action
 * areas. Its onClick picks one of four public listener fields by the clicked view's id and passes
 * the holder's layout position; a null listener means that click is ignored.
 */
package br.com.dorbetix.curriculum.vitae.free.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import java.util.List;

public class UsuarioNovoRecyclerViewAdapter extends RecyclerView.Adapter<UsuarioNovoRecyclerViewAdapter.CustonViewHolder> {

    /**
     * Backing data, stored as the caller's own List object rather than a copy.
     */
    private List<Usuario> usuarioList;
    private Context context;
    /**
     * Id of the row to mark as selected, fixed at construction and compared with each Usuario's id
     * during binding.
     */
    private int combo;
    /**
     * One callback per clickable area: the row, linearLayoutOpcoes, linearLayoutGerarCurriculo and
     * linearLayoutDuplicar; any may be null, and onClick then does nothing for that area.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutOpcoes;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutGerarCV;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDuplicarCV;


    public UsuarioNovoRecyclerViewAdapter(Context context, List<Usuario> usuarioList, int combo) {
        this.context = context;
        this.usuarioList = usuarioList;
        this.combo=combo;
    }

    /**
     * Replaces only the list reference and sends no notification, so the caller must notify the
     * adapter before the rows change on screen.
     */
    public void updateList(List<Usuario> list){
        usuarioList = list;
    }

    /**
     * Removes the first element equal to objetivo, per List.remove(Object); the list is unchanged
     * if no element matches, and no notification is sent.
     */
    public void deleteObejeto(Usuario objetivo){
        usuarioList.remove(objetivo);
    }

    @NonNull
    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_usuario_novo,null);
        UsuarioNovoRecyclerViewAdapter.CustonViewHolder custonViewHolder = new UsuarioNovoRecyclerViewAdapter.CustonViewHolder(view);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull UsuarioNovoRecyclerViewAdapter.CustonViewHolder custonViewHolder, int i) {
        Usuario cv = usuarioList.get(i);

        // The result of Util.nullStr on the name is trimmed before the check, so a name of only
        // whitespace counts as empty and the preencher_cv string is shown instead; otherwise the
        // raw, untrimmed name is displayed.
        String titulo = (!Util.nullStr(cv.getNome()).trim().equals(""))?cv.getNome():context.getString(R.string.preencher_cv);

        custonViewHolder.textViewNome.setText(String.valueOf(titulo));
        custonViewHolder.textViewCargo.setText(String.valueOf(cv.getObjetivo()));
        // Unlike the title, this check does not trim, so an objetivo of only spaces keeps the
        // subtitle visible; both branches are set because holders are reused.
        if(!(Util.nullStr(cv.getObjetivo()).equals(""))){
            custonViewHolder.textViewCargo.setVisibility(View.VISIBLE);
        }else {
            custonViewHolder.textViewCargo.setVisibility(View.GONE);
        }

        Log.i("okok0",cv.getId()+" - "+combo);
        // mark the currently selected CV
        if(cv.getId() == combo){
            custonViewHolder.imageViewCombo.setImageResource(R.drawable.btn_radio_on_holo_light);
        }else {
            // Puts back the image captured when the holder was created, so a reused holder that
            // last showed the selected mark is cleared.
            custonViewHolder.imageViewCombo.setImageDrawable(custonViewHolder.drawableComboPadrao);
        }

        // Tints the first child of each of the three action areas on every bind.
        addColorIconAzul(custonViewHolder.linearLayoutDuplicar);
        addColorIconAzul(custonViewHolder.linearLayoutGerarCurriculo);
        addColorIconAzul(custonViewHolder.linearLayoutOpcoes);
    }

    @Override
    public int getItemCount() {
        return usuarioList.size();
    }

    /**
     * Looks up the row's views once and serves as the single click listener for the row and the
     * three action areas.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutOpcoes;
        protected LinearLayout linearLayoutDuplicar;
        protected LinearLayout linearLayoutGerarCurriculo;
        protected TextView textViewNome;
        protected TextView textViewCargo;
        protected ImageView imageViewCombo;
        protected Drawable drawableComboPadrao;

        public CustonViewHolder(@NonNull View itemView) {
            super(itemView);

            this.linearLayout = itemView.findViewById(R.id.linerLayoutUsuarioNovoRecyclerViewAdapterLine);
            this.linearLayoutOpcoes = itemView.findViewById(R.id.linearLayoutOpcoes);
            this.linearLayoutDuplicar = itemView.findViewById(R.id.linearLayoutDuplicar);
            this.linearLayoutGerarCurriculo = itemView.findViewById(R.id.linearLayoutGerarCurriculo);

            this.textViewNome = itemView.findViewById(R.id.textViewUsuarioNovoRecyclerViewAdapterTitulo);
            this.textViewCargo = itemView.findViewById(R.id.textViewUsuarioNovoRecyclerViewAdapterViewAdapterSubtitulo);
            this.imageViewCombo = itemView.findViewById(R.id.textViewUsuarioNovoRecyclerViewAdapterImageViewCombo);
            // Captured before any bind replaces the image, so it holds the layout's initial image
            // for unselected rows.
            this.drawableComboPadrao = this.imageViewCombo.getDrawable();

            this.linearLayout.setOnClickListener(this);
            this.linearLayoutOpcoes.setOnClickListener(this);
            this.linearLayoutGerarCurriculo.setOnClickListener(this);
            this.linearLayoutDuplicar.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Chooses the listener by the clicked view's id; getLayoutPosition gives the holder's
            // position in the layout as it is currently drawn.
            switch (v.getId()){
                case R.id.linerLayoutUsuarioNovoRecyclerViewAdapterLine:
                    if(mOnItemClickListenerLinerLayout !=null){
                        mOnItemClickListenerLinerLayout.onItemClick(v,getLayoutPosition());
                    }
                    break;
                case R.id.linearLayoutOpcoes:
                    if(mOnItemClickListenerlinearLayoutOpcoes !=null){
                        mOnItemClickListenerlinearLayoutOpcoes.onItemClick(v,getLayoutPosition());
                    }
                    break;
                case R.id.linearLayoutGerarCurriculo:
                    if(mOnItemClickListenerlinearLayoutGerarCV !=null){
                        mOnItemClickListenerlinearLayoutGerarCV.onItemClick(v,getLayoutPosition());
                    }
                    break;
                case R.id.linearLayoutDuplicar:
                    if(mOnItemClickListenerlinearLayoutDuplicarCV !=null){
                        mOnItemClickListenerlinearLayoutDuplicarCV.onItemClick(v,getLayoutPosition());
                    }
                    break;
            }
        }
    }

    /**
     * Applies the btn_action colour filter to the first child of the layout; a null layout, a
     * missing child or a child that is not an ImageView throws, and the exception is swallowed so
     * the icon stays untinted.
     */
    public void addColorIconAzul(LinearLayout linearLayout){
        try {
            ((ImageView)((LinearLayout) linearLayout).getChildAt(0))
                    .setColorFilter(context.getResources().getColor(R.color.btn_action));

        }catch (Exception e){}
    }
    /**
     * Works like addColorIconAzul but with the platform holo_red_light colour.
     */
    public void addColorIconRed(LinearLayout linearLayout){
        try {
            ((ImageView)((LinearLayout) linearLayout).getChildAt(0))
                    .setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));

        }catch (Exception e){}
    }

    public void setmOnItemClickListenerlinearLayoutOpcoes(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutOpcoes) {
        this.mOnItemClickListenerlinearLayoutOpcoes = mOnItemClickListenerlinearLayoutOpcoes;
    }

    public void setmOnItemClickListenerlinearLayoutGerarCV(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutGerarCV) {
        this.mOnItemClickListenerlinearLayoutGerarCV = mOnItemClickListenerlinearLayoutGerarCV;
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }

    public void setmOnItemClickListenerlinearLayoutDuplicarCV(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDuplicarCV) {
        this.mOnItemClickListenerlinearLayoutDuplicarCV = mOnItemClickListenerlinearLayoutDuplicarCV;
    }

    /**
     * Callback type shared by all four click slots; position is the holder's layout position when
     * the click happened.
     */
    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }

}
