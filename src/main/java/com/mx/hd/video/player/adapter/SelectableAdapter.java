/*
 * Tracks selection as positions in a SparseBooleanArray kept apart from the items, so each
 * selected position refers to the list as it stands. Subclasses call showSelection from their bind
 * so the background follows the selection state. The toggle and clear methods notify the
 * RecyclerView, so the affected rows are bound again and repainted.
 */
package com.mx.hd.video.player.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;

import com.mx.hd.video.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select over the very list it is given; the fragments edit that list too.
 */
abstract class SelectableAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    Context context;
    List<T> items;
    /**
     * Holds only true entries, because toggling off deletes the key instead of storing false. That
     * makes size() the number of selected rows.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    SelectableAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A selected row shows the selection colour.
     */
    void showSelection(View row, int position) {
        row.setBackgroundColor(ContextCompat.getColor(context,
                selectedItems.get(position) ? R.color.colorSelected : R.color.colorTransparent));
    }

    public void toggleSelection(int position) {
        if (selectedItems.get(position)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        // Rebinds that one row so that showSelection repaints its background.
        notifyItemChanged(position);
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Selected positions in ascending order.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> positions = new ArrayList<>();
        // SparseBooleanArray keeps its keys sorted, so keyAt in index order gives the positions in
        // ascending order.
        for (int i = 0; i < selectedItems.size(); i++) {
            positions.add(selectedItems.keyAt(i));
        }
        return positions;
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void clearSelections() {
        selectedItems.clear();
        // Refreshes every row, because any of them may have been showing the selection colour.
        notifyDataSetChanged();
    }
}
