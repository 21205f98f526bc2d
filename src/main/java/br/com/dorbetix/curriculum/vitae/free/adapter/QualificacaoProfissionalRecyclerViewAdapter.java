/*
 * Lists QualificacaoProfissional entries in a RecyclerView and lets the user reorder them, either
 * with up and down arrows on each row or by dragging through the ItemTouchHelperAdapter callbacks.
 * Both reorder paths swap two items in the in-memory list and notify RecyclerView. They then
 * renumber every item's sequencia from 0 and save each item through QualificacaoProfissionalDAO,
 * so the stored order follows the screen order. Row taps and delete taps go to two separate
 * listeners set by the caller.
 */
package br.com.dorbetix.curriculum.vitae.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.dao.QualificacaoProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.object.QualificacaoProfissional;
import br.com.dorbetix.curriculum.vitae.free.util.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class QualificacaoProfissionalRecyclerViewAdapter extends RecyclerView.Adapter<QualificacaoProfissionalRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {


    /**
     * Held by reference and reordered in place by orderByList and onItemMove, so a caller holding
     * the same list sees the new order.
     */
    private List<QualificacaoProfissional> qualificacaoProfissionalList;
    private Context context;

    public QualificacaoProfissionalRecyclerViewAdapter(Context context, List<QualificacaoProfissional> imageModelArrayList) {

        this.context = context;
        this.qualificacaoProfissionalList = imageModelArrayList;
    }

    public void updateList(List<QualificacaoProfissional> lista){
        this.qualificacaoProfissionalList = lista;
    }

    /**
     * List.remove(Object) matches by equals; nothing is renumbered or notified here.
     */
    public void deleteObejeto(QualificacaoProfissional objeto){
        this.qualificacaoProfissionalList.remove(objeto);
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainGroup = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_recyclerview_list_qualificacao_profissional, null);

        CustonViewHolder mainHolder = new CustonViewHolder(mainGroup);

        return mainHolder;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder holder, final int position) {

        // position is captured by the arrow listeners below; it stays correct because orderByList
        // notifies both swapped rows, which rebinds them with fresh listeners.
        final QualificacaoProfissional model = qualificacaoProfissionalList.get(position);

        holder.textViewAtividade.setText(String.valueOf(model.getAtividade()));
        holder.textViewDescricao.setText(String.valueOf(model.getDescricao()));

        addColorIconAzul(holder.linearLayoutOrdenar);
        addColorIconAzul(holder.linearLayoutOrdenarDown);
        addColorIconRed(holder.linearLayoutDelete);

        // The first row hides its up arrow and the last row hides its down arrow, so a one-item
        // list hides both.
        if(position==0){
            holder.linearLayoutOrdenar.setVisibility(View.GONE);
        }else{
            holder.linearLayoutOrdenar.setVisibility(View.VISIBLE);
        }

        if((qualificacaoProfissionalList.size()-1)==position){
            holder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        }else{
            holder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
        }

        holder.linearLayoutOrdenar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderByList("up",position,holder.linearLayoutOrdenar,holder.linearLayoutOrdenarDown);
            }
        });

        holder.linearLayoutOrdenarDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderByList("down",position,holder.linearLayoutOrdenar,holder.linearLayoutOrdenarDown);
            }
        });
    }

    @Override
    public int getItemCount() {
        return qualificacaoProfissionalList.size();
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Tints the layout's first child as an ImageView. Any exception, such as a missing child or a
     * child of another view type, is caught and the icon is left as it was.
     */
    public void addColorIconAzul(LinearLayout linearLayout){
        try{
            ImageView view = (ImageView) linearLayout.getChildAt(0);
            view.setColorFilter(context.getResources().getColor(R.color.btn_action));
        }catch (Exception e){

        }
    }

    public void addColorIconRed(LinearLayout linearLayout){
        try{
            ImageView view = (ImageView) linearLayout.getChildAt(0);
            view.setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        }catch (Exception e){

        }
    }

    /**
     * via must be "up" to move toward index 0; any other value moves the item toward the end.
     */
    public void orderByList(String via, int posicao,LinearLayout linearLayoutOrdenar,LinearLayout linearLayoutOrdenarDown){
        int posicao_desla=0;
        // Moves past either end are ignored, which matches the arrows hidden on the first and last
        // rows.
        if(via.equals("up") && posicao==0){
            return;
        }
        if(via.equals("down") && (qualificacaoProfissionalList.size()-1)==posicao){
            return;
        }
        QualificacaoProfissional profissional = qualificacaoProfissionalList.get(posicao);
        if(via.equals("up")){
            posicao_desla = posicao - 1;
        }else{
            posicao_desla = posicao + 1;
        }

        // With three items A, B, C and a down tap on position 1, posicao_desla is 2, the list
        // becomes A, C, B, and the loop below stores sequencia 0, 1, 2 for A, C, B.
        Collections.swap(qualificacaoProfissionalList, posicao, posicao_desla);
        // Both rows are rebound so their arrow visibility and captured positions match their new
        // places, and notifyItemMoved then animates the swap.
        notifyItemChanged(posicao);
        notifyItemChanged(posicao_desla);
        notifyItemMoved(posicao, posicao_desla);

        // Regrava a sequencia de todos os itens conforme a nova ordem
        int posicao_sequencia=0;
        for (QualificacaoProfissional qualificacao : qualificacaoProfissionalList) {
            qualificacao.setSequencia(posicao_sequencia);
            // Every item is saved, not only the two that moved, so one move costs one DAO update
            // per item.
            QualificacaoProfissionalDAO.getInstance(context).updade(qualificacao);
            posicao_sequencia=posicao_sequencia+1;
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Same swap, notify and renumber steps as orderByList but without the end checks, so both
        // positions must be valid indices.
        Collections.swap(qualificacaoProfissionalList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int posicao_sequencia=0;
        for (QualificacaoProfissional qualificacao : qualificacaoProfissionalList) {
            qualificacao.setSequencia(posicao_sequencia);

            QualificacaoProfissionalDAO.getInstance(context).updade(qualificacao);

            posicao_sequencia=posicao_sequencia+1;
        }
        return false;
    }


    /**
     * Taps on the whole row and on the delete area go to separate listeners; the arrow listeners
     * are set in onBindViewHolder instead.
     */
    public class CustonViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected TextView textViewAtividade;
        protected TextView textViewDescricao;
        protected ImageView imageView;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;

        public CustonViewHolder(View mainGroup) {
            super(mainGroup);
            linearLayout = (LinearLayout) mainGroup.findViewById(R.id.linerLayoutQualificacaoProfissionalRecyclerViewAdapterLine);
            linearLayoutDelete = (LinearLayout) mainGroup.findViewById(R.id.linearLayoutDelete);
            linearLayoutOrdenar = (LinearLayout) mainGroup.findViewById(R.id.linearLayoutOrdenar);
            linearLayoutOrdenarDown = (LinearLayout) mainGroup.findViewById(R.id.linearLayoutOrdenarDown);
            textViewAtividade = (TextView) mainGroup.findViewById(R.id.textViewQualificacaoProfissionalRecyclerViewAdapterTitulo);
            textViewDescricao = (TextView) mainGroup.findViewById(R.id.textViewQualificacaoProfissionalRecyclerViewAdapterViewAdapterSubtitulo);

            linearLayout.setOnClickListener(this);
            linearLayoutDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linearLayoutDelete:
                    if (mOnItemClickListenerlinearLayoutDelete != null) {
                        // getLayoutPosition is the position as last laid out, which can differ
                        // from the adapter position while updates are pending.
                        mOnItemClickListenerlinearLayoutDelete.onItemClick(view, getLayoutPosition());
                    }
                    break;
                case R.id.linerLayoutQualificacaoProfissionalRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null) {
                        mOnItemClickListenerLinerLayout.onItemClick(view, getLayoutPosition());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both listener fields share this interface and stay null until their setters run; taps are
     * ignored while a field is null.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public interface OnItemClickListenerLinerLayout { void onItemClick(View view, int position);}
    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout onItemClickListenerLinerLayout) { mOnItemClickListenerLinerLayout = onItemClickListenerLinerLayout; }

    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;
    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout onItemClickListenerlinearLayoutDelete) { mOnItemClickListenerlinearLayoutDelete = onItemClickListenerlinearLayoutDelete; }

}
