/*
 * Shows a list of Referencia records in a RecyclerView and lets the user reorder them with per-row
 * up and down arrows or by dragging. Each bound row builds a title from name, cargo and empresa
 * and a subtitle from email and telefone. It hides any arrow that has no row to move to. Arrow
 * clicks go to orderByList and drag moves go to onItemMove. Both swap two entries in the shared
 * referenciaList, notify the RecyclerView, then renumber every entry's sequencia from 0 and save
 * each one through ReferenciaDAO. Row and delete clicks are only forwarded, with the row position,
 * to listeners the caller sets.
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
import br.com.dorbetix.curriculum.vitae.free.dao.ReferenciaDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Referencia;
import br.com.dorbetix.curriculum.vitae.free.util.Util;
import br.com.dorbetix.curriculum.vitae.free.util.helper.ItemTouchHelperAdapter;

import java.util.Collections;
import java.util.List;

public class ReferenciaRecyclerViewAdapter extends RecyclerView.Adapter<ReferenciaRecyclerViewAdapter.CustonViewHolder> implements ItemTouchHelperAdapter {

    /**
     * This is the same list object the caller passed in, and swaps reorder it in place, so the
     * caller's list sees the new order until updateList replaces it.
     */
    private List<Referencia> referenciaList;
    /**
     * Used for color resources when tinting and to reach ReferenciaDAO when saving new sequence
     * numbers.
     */
    private Context context;

    public ReferenciaRecyclerViewAdapter(Context context, List<Referencia> list) {
        this.context = context;
        this.referenciaList = list;
    }

    @Override
    public ReferenciaRecyclerViewAdapter.CustonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recyclerview_list_referencia, null);

        ReferenciaRecyclerViewAdapter.CustonViewHolder viewHolder = new ReferenciaRecyclerViewAdapter.CustonViewHolder(itemLayoutView);
        return viewHolder;
    }

    /**
     * Replaces the backing list without notifying the RecyclerView, so the caller must trigger a
     * refresh afterwards.
     */
    public void updateList(List<Referencia> lst) {
        this.referenciaList = lst;
    }

    /**
     * Removes the first element equal to obj, if there is one, and sends no notification, so the
     * caller must refresh the view.
     */
    public void deleteObejeto(Referencia obj) {
        this.referenciaList.remove(obj);
    }

    @Override
    public void onBindViewHolder(final CustonViewHolder viewHolder, final int position) {

        final Referencia referencia = referenciaList.get(position);

        String Nome = referencia.getNome();

        // Cargo is wrapped in parentheses only when Util.nullStr gives a non-empty string. A name
        // N with cargo C becomes "N (C)", and a name with no cargo stays "N".
        String Cargo = Util.nullStr(referencia.getCargo());

        if (!Cargo.equals("")) {
            Cargo = " (" + Cargo + ")";
        }

        Nome = Nome + Cargo;

        // The title joins the name part and empresa with ", ", and the subtitle below joins email
        // and telefone with " | ", both through Util.implodeJava.
        String resumeTitulo = Util.implodeJava(", ", new String[]{Nome, referencia.getEmpresa()});

        String resumeSubTitulo = Util.implodeJava(" | ", new String[]{referencia.getEmail(), referencia.getTelefone()});

        viewHolder.textViewNome.setText(resumeTitulo);
        viewHolder.textViewCargo.setText(resumeSubTitulo);

        // Tints are reapplied on every bind: the arrow icons get R.color.btn_action and the delete
        // icon gets holo_red_light.
        addColorIconAzul(viewHolder.linearLayoutOrdenar);
        addColorIconAzul(viewHolder.linearLayoutOrdenarDown);
        addColorIconRed(viewHolder.linearLayoutDelete);

        // The first row hides its up arrow and the last row hides its down arrow. With 3 rows, row
        // 0 shows only down, row 1 shows both and row 2 shows only up; a single row shows neither.
        // Both branches set visibility because views are recycled.
        if (position == 0) {
            viewHolder.linearLayoutOrdenar.setVisibility(View.GONE);
        } else {
            viewHolder.linearLayoutOrdenar.setVisibility(View.VISIBLE);
        }

        if (position == (referenciaList.size() - 1)) {
            viewHolder.linearLayoutOrdenarDown.setVisibility(View.GONE);
        } else {
            viewHolder.linearLayoutOrdenarDown.setVisibility(View.VISIBLE);
        }

        // The arrow listeners are recreated on each bind, so they pass this bind's position into
        // orderByList.
        viewHolder.linearLayoutOrdenar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderByList("up", position, viewHolder.linearLayoutOrdenar, viewHolder.linearLayoutOrdenarDown);
            }
        });

        viewHolder.linearLayoutOrdenarDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderByList("down", position, viewHolder.linearLayoutOrdenar, viewHolder.linearLayoutOrdenarDown);
            }
        });
    }

    @Override
    public int getItemCount() {
        return referenciaList.size();
    }

    /**
     * Holds the row's views and routes clicks on the whole row and on the delete area to the
     * adapter's two listeners. Arrow clicks are wired in onBindViewHolder instead.
     */
    public class CustonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected LinearLayout linearLayout;
        protected LinearLayout linearLayoutDelete;
        protected TextView textViewNome;
        protected TextView textViewCargo;
        protected LinearLayout linearLayoutOrdenar;
        protected LinearLayout linearLayoutOrdenarDown;

        public CustonViewHolder(View view) {
            super(view);
            this.linearLayout = (LinearLayout) view.findViewById(R.id.linerLayoutReferenciaRecyclerViewAdapterLine);
            this.linearLayoutDelete = (LinearLayout) view.findViewById(R.id.linearLayoutDelete);
            this.linearLayoutOrdenar = (LinearLayout) view.findViewById(R.id.linearLayoutOrdenar);
            this.linearLayoutOrdenarDown = (LinearLayout) view.findViewById(R.id.linearLayoutOrdenarDown);
            this.textViewNome = (TextView) view.findViewById(R.id.textViewReferenciaRecyclerViewAdapterTitulo);
            this.textViewCargo = (TextView) view.findViewById(R.id.textViewReferenciaRecyclerViewAdapterViewAdapterSubtitulo);

            this.linearLayout.setOnClickListener(this);
            this.linearLayoutDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Dispatches by view id and passes getLayoutPosition; a click is ignored when the
            // matching listener is null.
            switch (v.getId()) {
                case R.id.linearLayoutDelete:
                    if (mOnItemClickListenerlinearLayoutDelete != null) {
                        mOnItemClickListenerlinearLayoutDelete.onItemClick(v, getLayoutPosition());
                    }
                    break;
                case R.id.linerLayoutReferenciaRecyclerViewAdapterLine:
                    if (mOnItemClickListenerLinerLayout != null) {
                        mOnItemClickListenerLinerLayout.onItemClick(v, getLayoutPosition());
                    }
                    break;
            }
        }

    }

    public interface OnItemClickListenerLinerLayout {
        void onItemClick(View view, int position);
    }

    /**
     * Tints the first child of the layout, which is cast to ImageView. Any exception, such as a
     * missing or non-image child, is swallowed and leaves the icon untinted.
     */
    public void addColorIconAzul(LinearLayout linearLayout) {

        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter(context.getResources().getColor(R.color.btn_action));
        } catch (Exception ex) {
        }
    }

    public void addColorIconRed(LinearLayout linearLayout) {

        try {
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            imageView.setColorFilter(context.getResources().getColor(android.R.color.holo_red_light));
        } catch (Exception ex) {
        }
    }

    /**
     * The row-click and delete-click callbacks are public and can also be set through the setters
     * at the end; either may stay null.
     */
    public OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout;
    public OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete;

    /**
     * Moves the entry at position by one step. "up" moves it to position - 1, and any other value
     * moves it to position + 1. Moving "up" from 0 or "down" from the last index returns without
     * change. Example: in a list of 3, "down" at 1 swaps entries 1 and 2, notifies both rows and
     * the move, then sets sequencia 0, 1, 2 in list order and saves all three.
     */
    public void orderByList(String order, int position, LinearLayout linerLayoutUp, LinearLayout linerLayoutDown) {

        if (order.equals("up") && position == 0) {
            return;
        } else if (order.equals("down") && (referenciaList.size() - 1) == position) {
            return;
        }

        Referencia datum = referenciaList.get(position);

        int newPosition = 0;
        if (order.equals("up")) {
            newPosition = position - 1;
        } else {
            newPosition = position + 1;
        }

        Collections.swap(referenciaList, position, newPosition);
        notifyItemChanged(position);
        notifyItemChanged(newPosition);
        notifyItemMoved(position, newPosition);

        // Every entry is renumbered and saved, not just the two that were swapped, so each
        // sequencia equals its list index after the move.
        int i = 0;
        for (Referencia obj : referenciaList) {
            obj.setSequencia(i);
            ReferenciaDAO.getInstance(context).updade(obj);
            i++;
        }
    }

    /**
     * Handles a drag step the same way as orderByList, without its end checks: it swaps, notifies,
     * then renumbers and saves every entry, and returns false in every case.
     */
    @Override
    public boolean onItemMove(int oldPosition, int newPosition) {

        Collections.swap(referenciaList, oldPosition, newPosition);
        notifyItemChanged(oldPosition);
        notifyItemChanged(newPosition);
        notifyItemMoved(oldPosition, newPosition);

        int i = 0;
        for (Referencia obj : referenciaList) {
            obj.setSequencia(i);
            ReferenciaDAO.getInstance(context).updade(obj);
            i++;
        }

        return false;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public void setmOnItemClickListenerlinearLayoutDelete(OnItemClickListenerLinerLayout mOnItemClickListenerlinearLayoutDelete) {
        this.mOnItemClickListenerlinearLayoutDelete = mOnItemClickListenerlinearLayoutDelete;
    }

    public void setmOnItemClickListenerLinerLayout(OnItemClickListenerLinerLayout mOnItemClickListenerLinerLayout) {
        this.mOnItemClickListenerLinerLayout = mOnItemClickListenerLinerLayout;
    }
}
