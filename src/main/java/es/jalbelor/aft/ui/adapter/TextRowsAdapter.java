/*
 * Generic list of single-text rows: the caller supplies a Renderer that turns each item into its
 * text and an optional listener that receives the tapped item. setItems clears and then appends
 * through addItems, which copies the items in and redraws everything.
 */
package es.jalbelor.aft.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.jalbelor.aft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown as one text row each; a tap on a row reports its item.
 */
public class TextRowsAdapter<T> extends RecyclerView.Adapter<TextRowsAdapter.RowViewHolder> {

    /**
     * Maps one item to the text of its row; called on every bind.
     */
    public interface Renderer<T> {
        CharSequence render(T item);
    }

    public interface OnItemSelectionListener<T> {
        void onItemSelected(T item);
    }

    /**
     * The adapter's own list, filled by addItems; callers' lists are never kept.
     */
    protected final List<T> items = new ArrayList<>();
    protected final Renderer<T> renderer;
    protected final OnItemSelectionListener<T> listener;

    /**
     * A null listener leaves the rows without a click action.
     */
    public TextRowsAdapter(Renderer<T> renderer, OnItemSelectionListener<T> listener) {
        this.renderer = renderer;
        this.listener = listener;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        // Clearing first makes this a replace; addItems does the redraw, so a null list leaves the
        // adapter empty.
        addItems(items);
    }

    public void addItems(List<T> items) {
        // Appends after the existing rows; null adds nothing but still redraws.
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_order_text_row, parent, false);
        return new RowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        // The item is held in a local so the click lambda reports the item bound here. The row
        // layout's root must be a TextView, since the bind casts itemView to one.
        T item = items.get(position);
        ((TextView) holder.itemView).setText(renderer.render(item));
        // The listener is fixed for the adapter's life, so either every row gets a handler or none
        // does.
        if (listener != null) holder.itemView.setOnClickListener(v -> listener.onItemSelected(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds nothing of its own; the bind works on itemView directly.
     */
    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public RowViewHolder(View itemView) {
            super(itemView);
        }
    }
}
