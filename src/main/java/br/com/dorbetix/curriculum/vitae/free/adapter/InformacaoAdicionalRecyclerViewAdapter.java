/*
 * Displays additional-information entries in a RecyclerView, where each row shows a description
 * with up, down and delete controls. Reordering can come from the arrow taps (orderByList) or from
 * onItemMove. Either way, the adapter swaps two entries in its list, renumbers every entry's
 * sequence from 0 in list order, writes each one through InformacaoAdicionalDAO, and notifies the
 * RecyclerView of the move. Row taps and delete taps are not handled here; the holder forwards
 * them, with the row's layout position, to listeners installed through the two setters.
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
import br.com.dorbetix.curriculum.vitae.free.dao.InformacaoAdicionalDAO;
import br.com.dorbetix.curriculum.vitae.free.object.InformacaoAdicional;
import br.com.dorbetix.curriculum.vitae.free.util.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class InformacaoAdicionalRecyclerViewAdapter extends RecyclerView.Adapter<InformacaoAdicionalRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    private Context context;
    /**
     * Holds the caller's list instance rather than a copy, so removals and swaps made here change
     * that same list.
     */
    private List<InformacaoAdicional> informacaoAdicionalList;
    /**
     * Both listener fields stay null until their setters are called. The holder checks for null on
     * every click, so a tap made before then does nothing.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

    public InformacaoAdicionalRecyclerViewAdapter(Context context, List<InformacaoAdicional> informacaoAdicionalList) {
        this.context = context;
        this.informacaoAdicionalList = informacaoAdicionalList;
    }

    /**
     * Only swaps the reference. Binding and getItemCount read the new list from the next layout
     * pass onward.
     */
    public void updateList(List<InformacaoAdicional> list) {
        this.informacaoAdicionalList = list;
    }

    /**
     * Removes the first entry equal to the argument from the shared list, without notifying the
     * adapter.
     */
    public void deleteObejeto(InformacaoAdicional informacaoAdicional){
        informacaoAdicionalList.remove(informacaoAdicional);
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_list_informacao_adicional, null);
        CustonViewHolder cvh = new CustonViewHolder(view);
        return cvh;
    }

    @Override
    public void onBindViewHolder(CustonViewHolder holder, int position) {
        InformacaoAdicional informacaoAdicional = informacaoAdicionalList.get(position);
        holder.textViewDescricao.setText(String.valueOf(informacaoAdicional.getDescricao()));
        // Tints are reapplied on every bind, so a recycled holder always shows blue arrows and a
        // red delete icon.
        addColorIconAzul(holder.linearLayoutOrdenar);
        addColorIconAzul(holder.linearLayoutOrdenarDown);
        addColorIconRed(holder.linearLayoutDelete);
        // The first row hides its up arrow and the last row hides its down arrow, so a one-item
        // list shows neither. Both branches set visibility because recycled holders keep whatever
        // state the previous row left.
        if(position == 0){
            holder.linearLayoutOrdenar.setVisibility(View.GONE);
        }else{
            holder.linearLayoutOrdenar.setVisibility(View.VISIBLE);
        }
        if(position == (informacaoAdicionalList.size()-1)){
            holder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        }else{
            holder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
        }

        // The arrow listeners are replaced on each bind and capture this bind's position. For that
        // reason, orderByList rebinds both moved rows so their handlers pick up the new indices.
        holder.linearLayoutOrdenar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderByList("up", position, holder.linearLayoutOrdenar,holder.linearLayoutOrdenarDown);
            }
        });

        holder.linearLayoutOrdenarDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderByList("down", position, holder.linearLayoutOrdenar,holder.linearLayoutOrdenarDown);
            }
        });
    }

    @Override
    public int getItemCount() {
        return informacaoAdicionalList.size();
    }

    /**
     * Row and delete clicks are wired once, at construction. The arrow clicks are wired per bind
     * in onBindViewHolder instead.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        protected TextView textViewDescricao;
        protected ImageView imageViewId;
        protected LinearLayout linearLayout ;
        protected LinearLayout linearLayoutDelete ;
        protected LinearLayout linearLayoutOrdenar ;
        protected LinearLayout linearLayoutOrdenarDown ;

        public CustonViewHolder(View itemView) {
            super(itemView);
            this.linearLayout = (LinearLayout) itemView.findViewById(R.id.linerLayoutInformacaoAdicionalRecyclerViewAdapterLine);
            this.linearLayoutDelete = (LinearLayout) itemView.findViewById(R.id.linearLayoutDelete);

            this.linearLayoutOrdenar = (LinearLayout) itemView.findViewById(R.id.linearLayoutOrdenar);
            this.linearLayoutOrdenarDown = (LinearLayout) itemView.findViewById(R.id.linearLayoutOrdenarDown);

            this.textViewDescricao = (TextView) itemView.findViewById(R.id.textViewInformacaoAdicionalRecyclerViewAdapterTitulo);
            linearLayout.setOnClickListener(this);
            linearLayoutDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. Only the row layout and the delete layout were
            // registered, so only those two cases can arrive here.
            switch (v.getId()) {
                case R.id.linerLayoutInformacaoAdicionalRecyclerViewAdapterLine:
                    if(mOnItemClickListenerLinerLayout == null){
                        return;
                    }
                    mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());
                    break;
                case R.id.linearLayoutDelete:
                    if(mOnItemClickListenerlinearLayoutDelete == null){
                        return;
                    }
                    mOnItemClickListenerlinearLayoutDelete.onItemClick(v, getLayoutPosition());
                    break;
            }
        }

    }

    /**
     * Colors the layout's first child. If that child is missing or is not an ImageView, the
     * exception is swallowed and the icon stays untinted.
     */
    public void addColorIconAzul(LinearLayout linearLayout) {
        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter(context.getResources().getColor(R.color.btn_action));
        } catch (Exception e) {
        }
    }

    public void addColorIconRed(LinearLayout linearLayout) {
        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        } catch (Exception e) {
        }
    }

    /**
     * Moves the entry at position one step up or down and persists the new order. Any typeOrdem
     * other than "up" counts as a move down. An "up" at index 0 or a "down" at the last index
     * returns before anything changes.
     */
    public void orderByList(String typeOrdem, int position, LinearLayout lineaOrdUp, LinearLayout lineaOrdDown){

        if(typeOrdem.equals("up")){
            if(position == 0){
                return;
            }
        }

        if(typeOrdem.equals("down")){
            if((informacaoAdicionalList.size() -1)  == position){
                return;
            }
        }

        InformacaoAdicional informacaoAdicional = informacaoAdicionalList.get(position);

        // Example: with three entries, position 1 and "down" gives pos 2, so entries 1 and 2 trade
        // places.
        int pos = position;
        if(typeOrdem.equals("up")){
            pos = --pos;
        }else{
            pos = ++pos;
        }
        Collections.swap(informacaoAdicionalList, position, pos);

        // Every entry is renumbered and saved, not only the two that moved. With three entries,
        // that means sequences 0, 1 and 2 and three DAO updates.
        int counter = 0;
        for (InformacaoAdicional informacaoAdicionalSfl: informacaoAdicionalList){
            informacaoAdicionalSfl.setSequencia(counter);
            InformacaoAdicionalDAO.getInstance(context).updade(informacaoAdicionalSfl);
            counter++;
        }

        // Rebinding both rows refreshes their arrow visibility and captured positions.
        // notifyItemMoved then animates the swap.
        notifyItemChanged(position);

        notifyItemChanged(pos);
        notifyItemMoved(position, pos);
    }

    public interface OnItemClickListenerLinerLayout {
        public void onItemClick(View view, int position);
    }

    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete) {
        this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListenerlinearLayoutDelete;
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }

    /**
     * Applies the same swap, renumbering and persistence as orderByList, but with no bounds
     * checks, and it always returns false. The adapter is notified before the DAO writes run.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(informacaoAdicionalList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int counter = 0;
        for (InformacaoAdicional informacaoAdicionalSfl: informacaoAdicionalList){
            informacaoAdicionalSfl.setSequencia(counter);
            InformacaoAdicionalDAO.getInstance(context).updade(informacaoAdicionalSfl);
            counter++;
        }

        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }

}
