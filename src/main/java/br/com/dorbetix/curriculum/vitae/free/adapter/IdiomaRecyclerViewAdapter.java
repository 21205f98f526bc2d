/*
 * Binds a list of Idioma records to rows that show the language with its institution and the
 * language level. Clicks on the whole row and on its delete area are passed to listeners the
 * caller sets. The up/down arrows and drag moves (through ItemTouchHelperAdapter) swap
 * neighbouring entries in the shared list and notify the RecyclerView. They then renumber every
 * item's sequencia from 0 and save each item through IdiomaDAO. updateList and deleteObejeto
 * change the data without calling any notify method, so the caller must refresh the view.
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
import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Idioma;
import br.com.dorbetix.curriculum.vitae.free.util.Util;
import br.com.dorbetix.curriculum.vitae.free.util.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class IdiomaRecyclerViewAdapter extends
        RecyclerView.Adapter<IdiomaRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter{

    /**
     * Holds the caller's list by reference, so swaps made here also reorder the caller's list.
     */
    private List<Idioma> idiomaList;
    private Context context;
    /**
     * Public and null until a setter runs; a click that arrives while the listener is null is
     * ignored.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;


//cada linha deve ser representada pela classe CustonViewHolder
public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    protected ImageView imageView;
    protected TextView textViewIdioma;
    protected TextView textViewNivel;

    protected LinearLayout linearLayout;

    protected LinearLayout linearLayoutDelete;
    protected LinearLayout linearLayoutOrdenar;
    protected LinearLayout linearLayoutOrdenarDown;

    /**
     * Only the row and the delete area use this holder as their click handler. The arrow listeners
     * are attached again on every bind in onBindViewHolder.
     */
    public CustonViewHolder(View view) {
        super(view);
        this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutIdiomaRecyclerViewAdapterLine);
        this.linearLayoutDelete = (LinearLayout) view.findViewById(R.id.linearLayoutDelete);
        this.linearLayoutOrdenar = (LinearLayout) view.findViewById(R.id.linearLayoutOrdenar);
        this.linearLayoutOrdenarDown = (LinearLayout) view.findViewById(R.id.linearLayoutOrdenarDown);

        this.textViewIdioma = (TextView) view.findViewById(R.id.textViewIdiomaRecyclerViewAdapterTitulo);
        this.textViewNivel = (TextView) view.findViewById(R.id.textViewIdiomaRecyclerViewAdapterViewAdapterSubtitulo);

        this.linearLayout.setOnClickListener(this);
        this.linearLayoutDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Chooses the listener by the clicked view's id and reports getLayoutPosition, the row's
        // position as currently laid out rather than as of its last bind.
        switch (v.getId()) {
            case R.id.linerLayoutIdiomaRecyclerViewAdapterLine:
                if (mOnItemClickListenerLinerLayout != null) {
                    mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());
                }
                break;
            case R.id.linearLayoutDelete:
                if (mOnItemClickListenerlinearLayoutDelete != null) {
                    mOnItemClickListenerlinearLayoutDelete.onItemClick(v, getLayoutPosition());
                }
                break;
        }
    }
}

    //o contrustor da classe IdiomaRecyclerViewAdapter
public IdiomaRecyclerViewAdapter(Context context, List<Idioma> idiomaList) {
    this.context = context;
    this.idiomaList = idiomaList;
}

    public void updateList(List<Idioma> idiomaList) {
        this.idiomaList = idiomaList;
    }

    public void deleteObejeto(Idioma idioma) {
        this.idiomaList.remove(idioma);
    }

    //cria uma nova view
    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the root is null, the row is inflated without RecyclerView as its parent, so
        // layout params on the row's root are not resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_list_idioma, null);
        CustonViewHolder custonViewHolder = new CustonViewHolder(view);
        return custonViewHolder;
    }

    //pega o conteudo da view e substitui pelo conteudo da lista
    @Override
    public void onBindViewHolder(final CustonViewHolder holder, final int position) {
        Idioma idioma = idiomaList.get(position);
        // The title combines the language name and the institution. The subtitle uses the level,
        // which is looked up through the context.
        String instituicao = Util.implodeJava(", ", idioma.getIdioma(), idioma.getInstituicao());
        String nivel= Util.implodeJava(" - ",idioma.getIdiomaNivel(context).getIdioma_nivel());
        holder.textViewIdioma.setText(instituicao);
        holder.textViewNivel.setText(nivel);

        addColorIconAzul(holder.linearLayoutOrdenar);
        addColorIconAzul(holder.linearLayoutOrdenarDown);
        addColorIconRed(holder.linearLayoutDelete);

        // The end arrows are hidden. With three items, row 0 hides "up", row 2 hides "down" and
        // row 1 shows both. A single item hides both arrows.
        if(position==0){
            holder.linearLayoutOrdenar.setVisibility(View.GONE);
        }else{
            holder.linearLayoutOrdenar.setVisibility(View.VISIBLE);
        }

        if(position==(idiomaList.size()-1)){
            holder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        }else{
            holder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
        }

        // The listeners capture the position of this bind. A rebind replaces them, which keeps the
        // captured index matched to the holder's current row.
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
        return idiomaList.size();
    }

    /**
     * Tints the layout's first child. Any exception, such as a first child that is not an
     * ImageView, is caught and ignored, and the icon stays untinted.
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
     * Moves the item at position one step. It returns early when moving up from the top or down
     * from the bottom, and any type other than "up" moves down. For example, with four items,
     * "down" at 2 swaps entries 2 and 3.
     */
    public void orderByList(String type, int position, LinearLayout linearLayoutOrdenarDown, LinearLayout linearLayoutOrdenar){
        if(type.equals("up")&& position == 0){
            return;
        }else if(type.equals("down")&& (idiomaList.size()-1) == position){
            return;
        }

        int upPositionTo;
        if(type.equals("up")){
            upPositionTo=(position-1);
        }else{
            upPositionTo=(position+1);
        }

        Collections.swap(idiomaList, position, upPositionTo);

        // Both rows must be rebound so their arrow visibility and captured positions are
        // refreshed. notifyItemMoved then animates the swap.
        notifyItemChanged(position);
        notifyItemChanged(upPositionTo);
        notifyItemMoved(position, upPositionTo);

        // Every item, not just the two that were swapped, gets sequencia equal to its index and is
        // saved. This costs one DAO update per item, and afterwards the stored order matches the
        // list order.
        int i = 0;
        for (Idioma idioma : idiomaList){
            idioma.setSequencia(i);

            IdiomaDAO.getInstance(context).updade(idioma);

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
     * A drag runs the same swap, notify and renumber steps as orderByList, but without any
     * boundary check. The caller supplies both indices.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(idiomaList, fromPosition, toPosition);

        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);

        int i = 0;
        for (Idioma idioma : idiomaList){
            idioma.setSequencia(i);

            IdiomaDAO.getInstance(context).updade(idioma);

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
