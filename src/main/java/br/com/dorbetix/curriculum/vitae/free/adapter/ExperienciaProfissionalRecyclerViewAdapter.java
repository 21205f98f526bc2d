/*
 * Shows the saved ExperienciaProfissional entries as a reorderable RecyclerView list. Each row
 * shows the job title joined with the company, the start and end dates, a red delete icon and blue
 * up and down icons. Row and delete taps go to host listeners. Up and down taps and drag moves
 * swap items in the backing list, then renumber every item's sequencia from 0 and save each one
 * through ExperienciaProfissionalDAO, so the stored order matches the order on screen.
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
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissional;
import br.com.dorbetix.curriculum.vitae.free.util.Util;
import br.com.dorbetix.curriculum.vitae.free.util.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Implements ItemTouchHelperAdapter so drag gestures reach onItemMove; swipes reach onItemDismiss,
 * which changes nothing.
 */
public class ExperienciaProfissionalRecyclerViewAdapter extends RecyclerView.Adapter<ExperienciaProfissionalRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }

    /**
     * Callbacks for the row and delete taps; while a field is null, CustonViewHolder.onClick skips
     * that tap.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

    /**
     * Held by reference, so reordering and removal change the list object the caller passed in.
     */
    private List<ExperienciaProfissional> experienciaProfissionalList;
    private Context context;

    public ExperienciaProfissionalRecyclerViewAdapter(Context context, List<ExperienciaProfissional> experienciaProfissionalList) {
        this.context = context;
        this.experienciaProfissionalList = experienciaProfissionalList;
    }

    /**
     * Swaps in a new list reference without any notify call; rows redraw only when a refresh is
     * triggered elsewhere.
     */
    public void updateList(List<ExperienciaProfissional> experienciaProfissinalList) {
        this.experienciaProfissionalList = experienciaProfissinalList;
    }

    /**
     * Uses List.remove(Object), so only the first equal element is removed, and no change is sent
     * to the RecyclerView or the DAO.
     */
    public void deleteObejeto(ExperienciaProfissional Obj) {
        experienciaProfissionalList.remove(Obj);
    }

    @Override
    public CustonViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated without attaching to parent; RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview_list_experiencia_profissional, null);
        return new CustonViewHolder(v);
    }

    /**
     * Finds the row's views once per inflated row; only the row and delete views send clicks to
     * onClick.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView imageView;
        protected TextView textViewEmpresa;
        protected TextView textViewCargo;
        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;

        public CustonViewHolder(View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.linerLayoutExperienciaProfissionalRecyclerViewAdapterLine);
            linearLayoutDelete = itemView.findViewById(R.id.linearLayoutDelete);
            linearLayoutOrdenar = itemView.findViewById(R.id.linearLayoutOrdenar);
            linearLayoutOrdenarDown = itemView.findViewById(R.id.linearLayoutOrdenarDown);
            // textViewEmpresa is bound to the Destaque view id and shows title plus company;
            // textViewCargo shows the date range.
            textViewEmpresa = itemView.findViewById(R.id.textViewExperienciaProfissionalRecyclerViewAdapterDestaque);
            textViewCargo = itemView.findViewById(R.id.textViewExperienciaProfissionalRecyclerViewAdapterViewSubtitulo);

            linearLayout.setOnClickListener(this);
            linearLayoutDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Passes the view and its position from the last layout pass to the listener that
            // matches the view id.
            switch (v.getId()) {
                case R.id.linerLayoutExperienciaProfissionalRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null)
                        mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());
                    break;
                case R.id.linearLayoutDelete:
                    if (mOnItemClickListenerlinearLayoutDelete != null)
                        mOnItemClickListenerlinearLayoutDelete.onItemClick(v, getLayoutPosition());
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(final CustonViewHolder holder, final int position) {

        final ExperienciaProfissional experienciaProfissional = experienciaProfissionalList.get(position);

        // Boolean.parseBoolean gives true only for "true", ignoring case, so the " na " separator
        // is used only then; any other value of is_brasil gives ", ". For example, "Analyst" and
        // "Acme" are passed with " na " or with ", ".
        String concatInText = " na ";
        if (!Boolean.parseBoolean(context.getString(R.string.is_brasil)))
            concatInText = ", ";

        holder.textViewEmpresa.setText(Util.implodeJava(concatInText, new String[] { experienciaProfissional.getCargo(), experienciaProfissional.getEmpresa() }));
        // Start and end dates are passed to Util.implodeJava with " - " as the separator.
        holder.textViewCargo.setText(Util.implodeJava(" - ", new String[] { experienciaProfissional.getDt_inicio(), experienciaProfissional.getDt_fim() }));

        // Colors the up and down icons with btn_action and the delete icon red.
        addColorIconAzul(holder.linearLayoutOrdenar);
        addColorIconAzul(holder.linearLayoutOrdenarDown);
        addColorIconRed(holder.linearLayoutDelete);

        // Hides the up icon on the first row and the down icon on the last row, and sets VISIBLE
        // otherwise so reused rows are reset.
        if(position == 0)
            holder.linearLayoutOrdenar.setVisibility(View.GONE);
        else
            holder.linearLayoutOrdenar.setVisibility(View.VISIBLE);

        if(position == (experienciaProfissionalList.size() - 1))
            holder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        else
            holder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);

        // These listeners are set on every bind and call orderByList with this row's bound
        // position.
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

    @Override
    public int getItemCount() {
        return experienciaProfissionalList.size();
    }

    /**
     * Tints the first child of the container with btn_action. Any failure, such as no child or a
     * child that is not an ImageView, is swallowed and leaves the icon untinted.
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
     * The same steps as addColorIconAzul, but with holo_red_light.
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
     * Moves the item at position by one row. Example: with size 4, position 3 and "down", the
     * method returns at once; with position 2 and "down", it swaps with 3, refreshes rows 2 and 3,
     * animates the move, then saves sequencia 0 to 3 for all four items. Any direction other than
     * "up" is handled as down.
     */
    public void orderByList(String direction, int position, LinearLayout linearLayoutOrdenar, LinearLayout linearLayoutOrdenarDown) {

        if(direction.equals("up") && position == 0)
            return;

        if(direction.equals("down") && ((experienciaProfissionalList.size() - 1) == position))
            return;

        ExperienciaProfissional experienciaProfissional = experienciaProfissionalList.get(position);

        int newPosition;

        if(direction.equals("up"))
            newPosition = (position - 1);
        else
            newPosition = (position + 1);

        // The swap comes before the notify calls so the rebound rows read their new items.
        Collections.swap(experienciaProfissionalList, position, newPosition);
        notifyItemChanged(position);
        notifyItemChanged(newPosition);
        notifyItemMoved(position, newPosition);

        // renumber and persist the new order
        int i = 0;

        // Renumbers the whole list, so a single move makes one DAO update per element.
        for(ExperienciaProfissional ep : experienciaProfissionalList) {
            ep.setSequencia(i);
            ExperienciaProfissionalDAO.getInstance(context).updade(ep);
            i++;
        }
    }

    /**
     * Handles a drag from fromPosition to toPosition with one swap, refreshes and a move
     * animation, then saves a new sequencia for every item. Example: fromPosition 1 and toPosition
     * 0 in [A, B] gives [B, A] with sequencia 0 and 1. The helper receives false.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        Collections.swap(experienciaProfissionalList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
        notifyItemMoved(fromPosition, toPosition);
        int i = 0;
        for(ExperienciaProfissional ep : experienciaProfissionalList) {
            ep.setSequencia(i);
            ExperienciaProfissionalDAO.getInstance(context).updade(ep);
            i++;
        }
        return false;
    }

    /**
     * Empty, so a swipe leaves both the list and the stored data unchanged.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Each setter stores a callback that CustonViewHolder.onClick reads on the next tap; passing
     * null disables that tap.
     */
    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout linearLayoutDelete) {
        this.mOnItemClickListenerlinearLayoutDelete = linearLayoutDelete;
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }
}
