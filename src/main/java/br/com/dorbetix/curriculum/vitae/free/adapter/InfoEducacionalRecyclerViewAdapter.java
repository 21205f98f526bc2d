/*
 * Binds a list of InfoEducacional records to rows. Each row shows a description built from the
 * degree, course and institution, and a period built from the start and end dates plus a
 * course-status suffix. Row and delete clicks go to listeners the caller sets. The arrow buttons
 * and drag moves swap neighbouring entries in the shared list and notify the RecyclerView. They
 * then rewrite every item's sequencia from 0 and save each one through InfoEducacionalDAO.
 * updateList and deleteObejeto change the data without notifying, so the caller must refresh the
 * view.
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
import br.com.dorbetix.curriculum.vitae.free.dao.InfoEducacionalDAO;
import br.com.dorbetix.curriculum.vitae.free.object.CursoStatus;
import br.com.dorbetix.curriculum.vitae.free.object.InfoEducacional;
import br.com.dorbetix.curriculum.vitae.free.util.Util;
import br.com.dorbetix.curriculum.vitae.free.util.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class InfoEducacionalRecyclerViewAdapter extends RecyclerView.Adapter<InfoEducacionalRecyclerViewAdapter.CustonViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * Holds the caller's list by reference, so reordering here also reorders the caller's list.
     */
    private List<InfoEducacional> infoEducacionalList;
    private Context context;
    /**
     * Public and null until a setter runs; a click that arrives while the listener is null is
     * ignored.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;


    //cada linha deve ser representada pela classe CustonViewHolder
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ImageView imageView;
        protected TextView textViewDescricao;
        protected TextView textViewPeriodo;

        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;

        /**
         * Only the row and the delete area use this holder as their click handler. The arrow
         * listeners are set on each bind instead.
         */
        public CustonViewHolder(View view) {
            super(view);

            this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutInfoEducacionalRecyclerViewAdapterLine);
            this.linearLayoutDelete = (LinearLayout) view.findViewById(R.id.linearLayoutDelete);
            this.linearLayoutOrdenar = (LinearLayout) view.findViewById(R.id.linearLayoutOrdenar);
            this.linearLayoutOrdenarDown = (LinearLayout) view.findViewById(R.id.linearLayoutOrdenarDown);

            this.textViewDescricao= (TextView) view.findViewById(R.id.textViewInfoEducacionalRecyclerViewAdapterDestaque);
            this.textViewPeriodo= (TextView) view.findViewById(R.id.textViewInfoEducacionalRecyclerViewAdapterViewAdapterSubtitulo);

            this.linearLayout.setOnClickListener(this);
            this.linearLayoutDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Chooses the listener by view id and reports getLayoutPosition, the row's current
            // position on screen.
            switch (v.getId()) {
                case R.id.linerLayoutInfoEducacionalRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null) {
                        mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());
                    }
                    break;
                case R.id.linearLayoutDelete:
                        if(mOnItemClickListenerlinearLayoutDelete!=null){
                            mOnItemClickListenerlinearLayoutDelete.onItemClick(v, getLayoutPosition());
                        }
                    break;
            }
        }
    }

    //o contrustor da classe InfoEducacionalRecyclerViewAdapter
    public InfoEducacionalRecyclerViewAdapter(Context context, List<InfoEducacional> infoEducacionalList) {
        this.context = context;
        this.infoEducacionalList = infoEducacionalList;
    }

    public void updateList(List<InfoEducacional> infoEducacionalList) {
        this.infoEducacionalList = infoEducacionalList;
    }

    public void deleteObejeto(InfoEducacional infoEducacional) {
        this.infoEducacionalList.remove(infoEducacional);
    }

    //cria uma nova view
    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the row is inflated without RecyclerView as its parent, so layout
        // params on the row's root are not resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_list_info_educacional, null);
        CustonViewHolder custonViewHolder = new CustonViewHolder(view);
        return custonViewHolder;
    }

    //pega o conteudo da view e substitui pelo conteudo da lista
    @Override
    public void onBindViewHolder(final CustonViewHolder holder,final int position) {
        InfoEducacional infoEducacional = infoEducacionalList.get(position);

        // The status is looked up through the context and may be null, so both branches below are
        // needed.
        CursoStatus cursoStatus = infoEducacional.getCursoStatus(context);

        String descricao = Util.implodeJava(", ", infoEducacional.getGrauFormacao(), infoEducacional.getCurso(), infoEducacional.getInstituicao());
        String cursoDescricao;
        // With a status, the suffix holds the status and the period in parentheses. Without one,
        // it holds only the period in parentheses.
        if(cursoStatus!=null){
            cursoDescricao = Util.implodeJava(" - ", cursoStatus.getCurso_status(), infoEducacional.getPeriodoCursando());
            cursoDescricao = " (" + cursoDescricao + ")";
        }else{
            cursoDescricao = " (" + infoEducacional.getPeriodoCursando() + ")";
        }

        // When the pais string resource equals "values-en", the whole suffix is dropped and the
        // subtitle shows only the dates.
        if(context.getString(R.string.pais).equals("values-en")){
            cursoDescricao = "";
        }

        // The subtitle is the start and end dates joined with " - ", followed by the suffix built
        // above.
        String periodo = Util.implodeJava(" - ", infoEducacional.getDt_inicio(), infoEducacional.getDt_fim())+cursoDescricao;
        holder.textViewDescricao.setText(descricao);
        holder.textViewPeriodo.setText(periodo);

        addColorIconAzul( holder.linearLayoutOrdenar );
        addColorIconAzul( holder.linearLayoutOrdenarDown );
        addColorIconRed( holder.linearLayoutDelete );

        // The end arrows are hidden. With four items, row 0 hides "up", row 3 hides "down" and
        // rows 1 and 2 show both. A single item hides both arrows.
        if(position==0){
            holder.linearLayoutOrdenar.setVisibility(View.GONE);
        }else{
            holder.linearLayoutOrdenar.setVisibility(View.VISIBLE);
        }

        if(position==(infoEducacionalList.size()-1)){
            holder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        }else{
            holder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
        }

        // The listeners capture this bind's position. Each rebind replaces them, so the captured
        // index stays matched to the holder's row.
        holder.linearLayoutOrdenar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderByList("up", position, holder.linearLayoutOrdenar, holder.linearLayoutOrdenarDown);
            }
        });
        holder.linearLayoutOrdenarDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderByList("down", position, holder.linearLayoutOrdenar, holder.linearLayoutOrdenarDown);
            }
        });

    }

    @Override
    public int getItemCount() {
        return infoEducacionalList.size();
    }

    /**
     * Tints the first child with btn_action. Any exception, such as a missing child or one that is
     * not an ImageView, is caught and the icon stays untinted.
     */
    public void addColorIconAzul(LinearLayout linearLayout){
        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter(context.getResources().getColor(R.color.btn_action));
        }catch (Exception e){

        }
    }

    public void addColorIconRed(LinearLayout linearLayout){
        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        }catch (Exception e){

        }
    }

    /**
     * Swaps the item with its neighbour. It returns early for "up" at the top and "down" at the
     * bottom, and any other type counts as "down". For example, "up" at position 2 swaps entries 2
     * and 1.
     */
    public void orderByList(String type, int position, LinearLayout linearLayoutOrdenarDown, LinearLayout linearLayoutOrdenar){
        if(type.equals("up")&& position == 0){
            return;
        }else if(type.equals("down")&& (infoEducacionalList.size()-1) == position){
            return;
        }

        InfoEducacional infoEducacional = infoEducacionalList.get(position);

        int upPositionTo;
        if(type.equals("up")){
            upPositionTo=(position-1);
        }else{
            upPositionTo=(position+1);
        }

        Collections.swap(infoEducacionalList, position, upPositionTo);

        // Rebinding both rows refreshes their arrow visibility and captured positions.
        // notifyItemMoved then animates the swap.
        notifyItemChanged(position);
        notifyItemChanged(upPositionTo);
        notifyItemMoved(position, upPositionTo);

        // Renumbers the whole list 0..n-1 and saves every item, so the stored order matches what
        // the list shows. This costs one DAO update per item.
        int i = 0;
        for (InfoEducacional eInfoEducacional : infoEducacionalList){
            eInfoEducacional.setSequencia(i);

            InfoEducacionalDAO.getInstance(context).updade(eInfoEducacional);

            i=(i+1);
        }

    }

    /**
     * Swipe-to-dismiss has no effect on this list.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * A drag runs the same swap, notify and renumber steps as orderByList, with no boundary check.
     * Both indices come from the caller.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(infoEducacionalList, fromPosition, toPosition);

        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int i = 0;
        for (InfoEducacional eInfoEducacional : infoEducacionalList){
            eInfoEducacional.setSequencia(i);

            InfoEducacionalDAO.getInstance(context).updade(eInfoEducacional);

            i=(i+1);
        }
        return false;
    }

    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete) {
        this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListenerlinearLayoutDelete;
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }

    /**
     * Receives the clicked view and its layout position.
     */
    public interface OnItemClickListenerLinerLayout {
        public void onItemClick(View v, int position);
    }

}
