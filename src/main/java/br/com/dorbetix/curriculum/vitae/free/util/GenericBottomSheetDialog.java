/*
 * Shows a searchable single-choice list of arbitrary items in a bottom sheet. show() builds the
 * sheet from the generic layout, fills the title and subtitle, and attaches a private adapter that
 * holds the full list plus a filtered copy. Each change in the search field calls the adapter's
 * filter, which rebuilds the copy, toggles the no-results view and redraws. Row text comes only
 * from the caller's ItemFormatter, which is used both for display and for matching. Tapping a row
 * hands the item to the listener and then dismisses the sheet.
 */
package br.com.dorbetix.curriculum.vitae.free.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorbetix.curriculum.vitae.free.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the constructor arguments as given until show() runs; nothing is built earlier, so each
 * show() call creates a new sheet and a new adapter.
 */
public class GenericBottomSheetDialog<T> {
    private final Context context;
    private final String title;
    private final String titleSub;
    private final List<T> items;
    private final ItemFormatter<T> itemFormatter;
    private final OnItemSelectListener<T> onItemSelectListener;

    /**
     * Produces the text that is both shown in the row and searched, so what the user reads is
     * exactly what the filter matches against.
     */
    public interface ItemFormatter<T> {
        String format(T item);
    }

    public interface OnItemSelectListener<T> {
        void onItemSelected(T item);
    }

    public GenericBottomSheetDialog(Context context, String title, String titleSub, List<T> items, ItemFormatter<T> itemFormatter, OnItemSelectListener<T> onItemSelectListener) {
        this.context = context;
        this.title = title;
        this.titleSub = titleSub;
        this.items = items;
        this.itemFormatter = itemFormatter;
        this.onItemSelectListener = onItemSelectListener;
    }

    public void show() {
        // Inflar o layout da bottom sheet a partir do XML
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_generic, null);
        // Configurar o BottomSheetDialog
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);
        TextView titleTextView = view.findViewById(R.id.title);
        titleTextView.setText(title);
        TextView titleTextSubView = view.findViewById(R.id.titleSub);
        titleTextSubView.setText(titleSub);
        EditText searchField = view.findViewById(R.id.editTextFilter);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewItems);
        // Configurar RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        View noResultsView = view.findViewById(R.id.noResultsView);
        // The adapter receives the dialog so a row click can close it after notifying the
        // listener.
        GenericAdapter<T> adapter = new GenericAdapter<>(items, itemFormatter, onItemSelectListener, bottomSheetDialog);
        recyclerView.setAdapter(adapter);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, deletions included, so clearing the field brings back the
                // full list.
                adapter.filter(s.toString(), noResultsView, recyclerView);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bottomSheetDialog.show();
    }

    /**
     * originalItems is the caller's own list, and filteredItems is this adapter's ArrayList copy;
     * only the copy is cleared and refilled, and getItemCount and binding read only the copy.
     * query keeps the last filter text so rows bound later while scrolling are still highlighted.
     */
    private static class GenericAdapter<T> extends RecyclerView.Adapter<GenericAdapter.ViewHolder> {
        private final List<T> originalItems;
        private final List<T> filteredItems;
        private final ItemFormatter<T> itemFormatter;
        private final OnItemSelectListener<T> listener;
        private final BottomSheetDialog dialog;
        private String query = "";

        public GenericAdapter(List<T> items, ItemFormatter<T> itemFormatter, OnItemSelectListener<T> listener, BottomSheetDialog dialog) {
            this.originalItems = items;
            this.filteredItems = new ArrayList<>(items);
            this.itemFormatter = itemFormatter;
            this.listener = listener;
            this.dialog = dialog;
        }

        @NonNull
        @Override
        public GenericAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_gereric_item, parent, false);
            return new GenericAdapter.ViewHolder(itemView);
        }

        @SuppressLint("UseCompatLoadingForColors")
        @Override
        public void onBindViewHolder(@NonNull GenericAdapter.ViewHolder holder, int position) {
            // position indexes filteredItems, so it is only valid against the list as it was at
            // the last notifyDataSetChanged.
            T currentItem = filteredItems.get(position);
            String text = itemFormatter.format(currentItem);
            SpannableString spannableString = new SpannableString(text);
            // Only the first occurrence is coloured because indexOf is called once; for "Analista"
            // and query "lis" the span covers offsets 3 to 6.
            if (!query.isEmpty()) {
                String o = normalize(text).toLowerCase();
                String q = normalize(query).toLowerCase();
                int idx = o.indexOf(q);
                if (idx >= 0) {
                    int start = idx;
                    int end = idx + q.length();
                    spannableString.setSpan(new ForegroundColorSpan(holder.textView.getResources().getColor(android.R.color.holo_blue_light)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            holder.textView.setText(spannableString);
            holder.itemView.setOnClickListener(v -> {
                // The listener runs before dismiss, so it is called while the sheet is still
                // showing.
                listener.onItemSelected(currentItem);
                this.dialog.dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return filteredItems.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.itemText);
            }
        }

        /**
         * Keeps items whose normalized, lowercased text contains the normalized, lowercased query,
         * preserving their original order. The query is not trimmed, so a trailing space must also
         * appear in the item text. Example: query "sao" keeps "São Paulo", because the item
         * becomes "sao paulo".
         */
        public void filter(String query, View noResultsView, RecyclerView recyclerView) {

            this.query = query;
            filteredItems.clear();
            if (query.isEmpty()) {
                filteredItems.addAll(originalItems);
            } else {
                String q = normalize(query).toLowerCase();
                for (T item : originalItems) {
                    String s = normalize(itemFormatter.format(item)).toLowerCase();
                    if (s.contains(q)) {
                        filteredItems.add(item);
                    }
                }
            }
            // After each call exactly one of the two views is visible.
            if (filteredItems.isEmpty()) {
                noResultsView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noResultsView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            notifyDataSetChanged();
        }

        /**
         * NFD splits accented letters into a base letter plus combining marks, and \p{M} removes
         * the marks, so "Ação" becomes "Acao". A null input becomes "", which contains no
         * non-empty query.
         */
        private String normalize(String input) {
            if (input == null) return "";
            return Normalizer.normalize(input, Normalizer.Form.NFD)
                    .replaceAll("\\p{M}", "");
        }
    }
}
