package br.com.dorbetix.curriculum.vitae.free.util.helper;

/**
 * Implemented by adapters that can be reordered by drag (and dismissed by swipe) through
 * SimpleItemTouchHelperCallback.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called each time a dragged item passes over a neighbour; a long drag arrives as a series of
     * single-step moves. The adapter moves the item and notifies the change itself.
     *
     * @return true if the item was moved
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called when the item at this position is swiped away.
     */
    void onItemDismiss(int position);
}
