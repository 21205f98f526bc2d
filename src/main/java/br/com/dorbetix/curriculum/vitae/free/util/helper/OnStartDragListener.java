package br.com.dorbetix.curriculum.vitae.free.util.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for a manual drag start, usually forwarded to ItemTouchHelper.startDrag.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
