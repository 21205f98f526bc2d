/*
 * Shows a reorderable list of ExperienciaProfissionalDestaque highlights in a RecyclerView. Each
 * row has its highlight text, a red delete icon and blue up and down icons. Taps on the row and
 * the delete icon go to listener fields that the host sets. Up and down taps and drag moves are
 * handled here by swapping items in the backing list. After each move, every item's sequencia is
 * rewritten to its new index and saved through ExperienciaProfissionalDestaqueDAO, so the stored
 * order follows the order on screen.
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
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDestaqueDAO;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissionalDestaque;
import br.com.dorbetix.curriculum.vitae.free.util.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Implements ItemTouchHelperAdapter so a touch helper can call onItemMove while the user drags a
 * row.
 */
public class ExperienciaProfissionalDestaquesRecyclerViewAdapter extends RecyclerView.Adapter<ExperienciaProfissionalDestaquesRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }
    public interface OnItemClickListenerTextViewDestaque {
        void onItemClick(View view, int position);
    }

    /**
     * Host callbacks read by CustonViewHolder.onClick; a field left null makes the matching tap do
     * nothing.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutOrdem;

    /**
     * Kept by reference, so swaps and removals made here also change the caller's list object.
     */
    private List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaqueList;
    private Context context;

    public ExperienciaProfissionalDestaquesRecyclerViewAdapter(Context context, List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaqueList) {
        this.context = context;
        this.experienciaProfissionalDestaqueList = experienciaProfissionalDestaqueList;
    }

    /**
     * Only replaces the list reference; no notify call is made here, so rows change only after a
     * refresh is triggered elsewhere.
     */
    public void updateList(List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaqueList) {
        this.experienciaProfissionalDestaqueList = experienciaProfissionalDestaqueList;
    }

    /**
     * Removes the first element equal to Obj through List.remove(Object); it sends no change
     * notification and does not touch the DAO.
     */
    public void deleteObejeto(ExperienciaProfissionalDestaque Obj) {
        experienciaProfissionalDestaqueList.remove(Obj);
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates with a null root, so the row is not attached to parent here; RecyclerView adds
        // it when the holder is shown.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_list_experiencia_profissional_destaques, null);
        return new CustonViewHolder(v);
    }

    /**
     * Looks up the row's child views once per inflated row and sends clicks on the views
     * registered in its constructor to onClick.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView imageView;
        protected TextView textViewDestaque;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;

        public CustonViewHolder(View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.linerLayoutExperienciaProfissionalDestaquesRecyclerViewAdapterLine);
            textViewDestaque = itemView.findViewById(R.id.textViewExperienciaProfissionalDestaquesRecyclerViewAdapterDestaque);
            linearLayoutDelete = itemView.findViewById(R.id.linearLayoutDelete);
            linearLayoutOrdenar = itemView.findViewById(R.id.linearLayoutOrdenar);
            linearLayoutOrdenarDown = itemView.findViewById(R.id.linearLayoutOrdenarDown);

            linearLayout.setOnClickListener(this);
            linearLayoutDelete.setOnClickListener(this);
            linearLayoutOrdenar.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Dispatches by view id and passes getLayoutPosition, the row's adapter position as of
            // the last layout pass.
            switch (v.getId()) {
                case R.id.linerLayoutExperienciaProfissionalDestaquesRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null)
                        mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());
                    break;
                case R.id.linearLayoutDelete:
                    if (mOnItemClickListenerlinearLayoutDelete != null)
                        mOnItemClickListenerlinearLayoutDelete.onItemClick(v, getLayoutPosition());
                    break;
                case R.id.linearLayoutOrdenar:
                    if (mOnItemClickListenerlinearLayoutOrdem != null)
                        mOnItemClickListenerlinearLayoutOrdem.onItemClick(v, getLayoutPosition());
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(final CustonViewHolder holder, final int position) {

        final ExperienciaProfissionalDestaque experienciaProfissionalDestaque = experienciaProfissionalDestaqueList.get(position);

        holder.textViewDestaque.setText(String.valueOf(experienciaProfissionalDestaque.getDestaque()));

        // Tints the first child image of each control, blue for ordering and red for deletion.
        addColorIconAzul(holder.linearLayoutOrdenar);
        addColorIconAzul(holder.linearLayoutOrdenarDown);
        addColorIconRed(holder.linearLayoutDelete);

        // The first row hides its up icon and the last row hides its down icon; a one-item list
        // (position 0 equals size - 1) hides both. Both branches set visibility, so a reused row
        // does not keep the state from its previous item.
        if(position == 0)
            holder.linearLayoutOrdenar.setVisibility(View.GONE);
        else
            holder.linearLayoutOrdenar.setVisibility(View.VISIBLE);

        if(position == (experienciaProfissionalDestaqueList.size() - 1))
            holder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        else
            holder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);

        // Up and down taps call orderByList with the position this row was bound at.
        holder.linearLayoutOrdenar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderByList("up", position, holder.linearLayoutOrdenar, holder.linearLayoutOrdenarDown);
            }
        });

        holder.linearLayoutOrdenarDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderByList("down", position, holder.linearLayoutOrdenar, holder.linearLayoutOrdenarDown);
            }
        });
    }

    /**
     * Casts the container's first child to ImageView and applies the btn_action color as a color
     * filter. Any exception, such as a missing child or a child that is not an image, is caught
     * and ignored, and the icon is left as it was.
     */
    public void addColorIconAzul(LinearLayout linearLayout) {

        try {
            LinearLayout ordenar = linearLayout;
            ImageView imageViewOrdenar = (ImageView) ordenar.getChildAt(0);
            imageViewOrdenar.setColorFilter(
                    context.getResources().getColor(R.color.btn_action)
            );
        }
        catch (Exception e) {

        }
    }

    /**
     * Works like addColorIconAzul, but uses the platform holo_red_light color.
     */
    public void addColorIconRed(LinearLayout linearLayout) {

        try {
            LinearLayout ordenar = linearLayout;
            ImageView imageViewOrdenar = (ImageView) ordenar.getChildAt(0);
            imageViewOrdenar.setColorFilter(
                    context.getResources().getColor(android.R.color.holo_red_light)
            );
        }
        catch (Exception e) {

        }
    }

    /**
     * Moves one item a single step. Example: with size 3, position 1 and "up", newPosition is 0;
     * the two items swap, rows 0 and 1 are refreshed and animated as moved, and the loop stores
     * sequencia 0, 1, 2 in list order. "Up" from the first row and "down" from the last return
     * early, which keeps newPosition inside the list. Any direction other than "up" counts as
     * down.
     */
    public void orderByList(String direction, int position, LinearLayout linearLayoutOrdenar, LinearLayout linearLayoutOrdenarDown) {

        if(direction.equals("up") && position == 0)
            return;

        if(direction.equals("down") && ((experienciaProfissionalDestaqueList.size() - 1) == position))
            return;

        ExperienciaProfissionalDestaque experienciaProfissionalDestaque = experienciaProfissionalDestaqueList.get(position);

        int newPosition;

        if(direction.equals("up"))
            newPosition = (position - 1);
        else
            newPosition = (position + 1);

        // Swapping first means the notify calls and the renumbering loop both see the new order.
        Collections.swap(experienciaProfissionalDestaqueList, position, newPosition);
        notifyItemChanged(position);
        notifyItemChanged(newPosition);
        notifyItemMoved(position, newPosition);

        // renumber and persist the new order
        int i = 0;
        // Every item is renumbered and saved, not only the two that were swapped, so one move
        // makes one DAO update per element.
        for(ExperienciaProfissionalDestaque epd : experienciaProfissionalDestaqueList) {
            epd.setSequencia(i);
            ExperienciaProfissionalDestaqueDAO.getInstance(context).updade(epd);
            i++;
        }
    }

    /**
     * Applies a drag move the same way as orderByList: it swaps the two positions, refreshes and
     * animates them, then renumbers and saves all items. Collections.swap exchanges only those
     * two, so moving from 0 to 2 in [A, B, C] gives [C, B, A]. The touch helper receives false.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        Collections.swap(experienciaProfissionalDestaqueList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);
        int i = 0;
        for(ExperienciaProfissionalDestaque epd : experienciaProfissionalDestaqueList) {
            epd.setSequencia(i);
            ExperienciaProfissionalDestaqueDAO.getInstance(context).updade(epd);
            i++;
        }
        return false;
    }

    /**
     * Empty, so a swipe removes nothing from the list or the DAO.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public int getItemCount() {
        return experienciaProfissionalDestaqueList.size();
    }

    /**
     * These setters store the callbacks used in CustonViewHolder.onClick; passing null turns that
     * tap off again.
     */
    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }

    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout linearLayoutDelete) {
        this.mOnItemClickListenerlinearLayoutDelete = linearLayoutDelete;
    }

    public void setmOnItemClickListenerlinearLayoutOrdem(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayoutOrdem) {
        this.mOnItemClickListenerlinearLayoutOrdem = mOnItemClickListenerLinerLayoutOrdem;
    }
}
