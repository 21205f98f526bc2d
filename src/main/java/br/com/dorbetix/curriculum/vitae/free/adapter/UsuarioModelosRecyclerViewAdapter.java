/*
 * Feeds a RecyclerView with one row per Usuario, showing the name, the profession as an optional
 * subtitle, a radio-style mark on the row whose id equals the combo value given to the
 * constructor, and two action areas whose icons are tinted with the btn_action colour. The adapter
 * keeps the reference to the list it was given; updateList and deleteObejeto change that list,
 * while getItemCount and onBindViewHolder read it. Each view holder is the click listener for its
 * row and both action areas. Its onClick routes a click by view id to one of three public listener
 * fields, passing the holder's layout position, and a listener left null makes that click do
 * nothing.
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

public class UsuarioModelosRecyclerViewAdapter extends RecyclerView.Adapter<UsuarioModelosRecyclerViewAdapter.CustonViewHolder> {

    /**
     * Backing data, stored as the caller's own List object, so changes the caller makes through
     * that object are what the adapter reads.
     */
    private List<Usuario> usuarioList;
    private Context context;
    /**
     * Id of the row to mark as selected, fixed at construction; onBindViewHolder compares each
     * Usuario's id against it.
     */
    private int combo;
    /**
     * Click callbacks for the whole row, the linearLayoutGerarCurriculo area and the
     * linearLayoutDuplicar area; each may stay null, and onClick then skips it.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutGerarCV;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDuplicarCV;


    public UsuarioModelosRecyclerViewAdapter(Context context, List<Usuario> usuarioList, int combo) {
        this.context = context;
        this.usuarioList = usuarioList;
        this.combo=combo;
    }

    /**
     * Only swaps the list reference and sends no change notification, so the caller must notify
     * the adapter for the rows to be redrawn.
     */
    public void updateList(List<Usuario> list){
        usuarioList = list;
    }

    /**
     * Removes the first element equal to objetivo, following List.remove(Object); if it is absent
     * the list is unchanged, and as with updateList no notification is sent.
     */
    public void deleteObejeto(Usuario objetivo){
        usuarioList.remove(objetivo);
    }

    @NonNull
    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_usuario_modelos,null);
        UsuarioModelosRecyclerViewAdapter.CustonViewHolder custonViewHolder = new UsuarioModelosRecyclerViewAdapter.CustonViewHolder(view);
        return custonViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull UsuarioModelosRecyclerViewAdapter.CustonViewHolder custonViewHolder, int i) {
        Usuario cv = usuarioList.get(i);
        // Every field is set on each bind, both branches included, because holders are reused and
        // would otherwise keep an earlier row's state.
        custonViewHolder.textViewNome.setText(String.valueOf(cv.getNome()));
        custonViewHolder.textViewCargo.setText(Util.nullStr(cv.getProfissao()));
        // Visibility follows the profession shown as the subtitle.
        if(!(Util.nullStr(cv.getProfissao()).equals(""))){
            custonViewHolder.textViewCargo.setVisibility(View.VISIBLE);
        }else {
            custonViewHolder.textViewCargo.setVisibility(View.GONE);
        }

        Log.i("okok0",cv.getId()+" - "+combo);
        // mark the currently selected CV
        if(cv.getId() == combo){
            custonViewHolder.imageViewCombo.setImageResource(R.drawable.btn_radio_on_holo_light);
        }else {
            // Restores the drawable captured when the holder was created, so a reused holder that
            // last showed the selected mark loses it.
            custonViewHolder.imageViewCombo.setImageDrawable(custonViewHolder.drawableComboPadrao);
        }

        // Only the first child of each action area is tinted, and this is redone on every bind.
        addColorIconAzul(custonViewHolder.linearLayoutDuplicar);
        addColorIconAzul(custonViewHolder.linearLayoutGerarCurriculo);
    }

    @Override
    public int getItemCount() {
        return usuarioList.size();
    }

    /**
     * Looks up the row's views once per holder and serves as the single click listener for the row
     * and both action areas.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDuplicar;
        protected LinearLayout linearLayoutGerarCurriculo;
        protected TextView textViewNome;
        protected TextView textViewCargo;
        protected ImageView imageViewCombo;
        protected Drawable drawableComboPadrao;

        public CustonViewHolder(@NonNull View itemView) {
            super(itemView);

            this.linearLayout = itemView.findViewById(R.id.linerLayoutUsuarioNovoRecyclerViewAdapterLine);
            this.linearLayoutDuplicar = itemView.findViewById(R.id.linearLayoutDuplicar);
            this.linearLayoutGerarCurriculo = itemView.findViewById(R.id.linearLayoutGerarCurriculo);

            this.textViewNome = itemView.findViewById(R.id.textViewUsuarioNovoRecyclerViewAdapterTitulo);
            this.textViewCargo = itemView.findViewById(R.id.textViewUsuarioNovoRecyclerViewAdapterViewAdapterSubtitulo);
            this.imageViewCombo = itemView.findViewById(R.id.textViewUsuarioNovoRecyclerViewAdapterImageViewCombo);
            // Taken before any bind changes the image, so it is the layout's initial image and can
            // be put back on unselected rows.
            this.drawableComboPadrao = this.imageViewCombo.getDrawable();

            this.linearLayout.setOnClickListener(this);
            this.linearLayoutGerarCurriculo.setOnClickListener(this);
            this.linearLayoutDuplicar.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // The id of the clicked view picks the listener; getLayoutPosition gives the holder's
            // position in the layout as it is currently drawn.
            switch (v.getId()){
                case R.id.linerLayoutUsuarioNovoRecyclerViewAdapterLine:
                    if(mOnItemClickListenerLinerLayout !=null){
                        mOnItemClickListenerLinerLayout.onItemClick(v,getLayoutPosition());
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
     * Applies the btn_action colour filter to the first child of the layout; if that child is not
     * an ImageView, or it or the layout is null, the exception is swallowed and nothing is tinted.
     */
    public void addColorIconAzul(LinearLayout linearLayout){
        try {
            ((ImageView)((LinearLayout) linearLayout).getChildAt(0))
                    .setColorFilter(context.getResources().getColor(R.color.btn_action));

        }catch (Exception e){}
    }
    /**
     * Works like addColorIconAzul but uses the platform holo_red_light colour.
     */
    public void addColorIconRed(LinearLayout linearLayout){
        try {
            ((ImageView)((LinearLayout) linearLayout).getChildAt(0))
                    .setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));

        }catch (Exception e){}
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
     * Callback type shared by all three click slots; position is the holder's layout position at
     * the moment of the click.
     */
    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }

}
