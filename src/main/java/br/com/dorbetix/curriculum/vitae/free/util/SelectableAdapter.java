package br.com.dorbetix.curriculum.vitae.free.util;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base RecyclerView adapter that keeps a multi-selection of adapter positions. Subclasses read
 * isSelected(position) in onBindViewHolder to draw the selected state.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final SparseBooleanArray selectedItems;

    public SelectableAdapter() {
        selectedItems = new SparseBooleanArray();
    }

    /**
     * Indicates if the item at position is selected.
     */
    public boolean isSelected(int position) {
        return selectedItems.get(position, false);
    }

    /**
     * Selects the item at position if it is not selected, or deselects it otherwise, and rebinds
     * that row. RecyclerView.NO_POSITION (-1), which a click can report while a layout is pending,
     * is ignored.
     */
    public void toggleSelection(int position) {
        if (position < 0) {
            return;
        }
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Clears the selection and rebinds every row that was selected.
     */
    public void clearSelection() {
        List<Integer> selection = getSelectedItems();
        selectedItems.clear();
        for (Integer position : selection) {
            notifyItemChanged(position);
        }
    }

    /**
     * Count of the selected items.
     */
    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Selected positions in ascending order.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); ++i) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Selected positions joined by "-", for example "0-3-7", or "" when nothing is selected; the
     * activity saves it across rotation and replays each part through toggleSelection.
     */
    public String getItensSelectedToString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedItems.size(); ++i) {
            if (i > 0) {
                sb.append("-");
            }
            sb.append(selectedItems.keyAt(i));
        }
        return sb.toString();
    }
}
