/*
 * Shows a bottom sheet that lists items under category headers, filters them by multi-word search
 * and lets the user add the typed text as a new entry. show() does nothing unless the context is
 * an Activity that is not finishing; otherwise it builds the sheet, hides empty titles and
 * attaches GroupAdapter. The adapter flattens the groups into one row list, with a header row
 * before each group's items, and rebuilds that list on every search. The search watcher and the
 * adapter both set the add button and the no-results message, and the adapter's filter runs last,
 * so its result decides what is left on screen. Choosing a row or pressing add passes a value to
 * the listener and dismisses the sheet.
 */
package br.com.dorbetix.curriculum.vitae.free.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorbetix.curriculum.vitae.free.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * The groups list is kept by reference, and GroupAdapter reads it again on every filter.
 */
public class GenericGroupBottomSheetDialog<T> {
    private final Context context;
    private final String title;
    private final String titleSub;
    private final List<Group<T>> groups;
    private final OnItemSelectListener<T> onItemSelectListener;

    public interface OnItemSelectListener<T> {
        void onItemSelected(T item);
    }

    public GenericGroupBottomSheetDialog(Context context, String title, String titleSub, List<Group<T>> groups, OnItemSelectListener<T> onItemSelectListener) {
        this.context = context;
        this.title = title;
        this.titleSub = titleSub;
        this.groups = groups;
        this.onItemSelectListener = onItemSelectListener;
    }

    public void show() {
        // The sheet is built only for an Activity that is still running; any other context gets no
        // sheet and no callback.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;

        // Inflar o layout da Bottom Sheet
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_grouped, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);

        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvTitleSub = view.findViewById(R.id.titleSub);
        RecyclerView recyclerViewGroups = view.findViewById(R.id.recyclerViewGroups);
        TextView noResultsMessage = view.findViewById(R.id.noResultsMessage);
        Button btnAddCargo = view.findViewById(R.id.btnAddCargo);

        // Configurar título e subtítulo
        if (title != null && !title.isEmpty()) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (titleSub != null && !titleSub.isEmpty()) {
            tvTitleSub.setText(titleSub);
        } else {
            tvTitleSub.setVisibility(View.GONE);
        }

        // Configurar RecyclerView
        recyclerViewGroups.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewGroups.setHasFixedSize(true); // Otimizar desempenho para tamanhos fixos
        // The adapter receives the message view and the add button so filter can show or hide them
        // based on its results.
        GroupAdapter<T> adapter = new GroupAdapter<>(groups, onItemSelectListener, bottomSheetDialog, noResultsMessage, btnAddCargo);
        recyclerViewGroups.setAdapter(adapter);

        EditText searchEditText = view.findViewById(R.id.searchCargo);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At 6 or more characters the button and an inviting message appear, and shorter
                // text hides the button. The filter call below then overrides both: any match
                // hides the button and the message, and no match shows the button even under 6
                // characters.
                if (s.length() >= 6) { // Exibir botão apenas se o texto atingir 6 caracteres
                    btnAddCargo.setVisibility(View.VISIBLE);
                    btnAddCargo.setText("Adicionar '" + s.toString().trim() + "'");
                    noResultsMessage.setText("Nenhum resultado encontrado. Você pode adicionar o cargo abaixo.");
                    noResultsMessage.setVisibility(View.VISIBLE);
                } else {
                    btnAddCargo.setVisibility(View.GONE);
                    noResultsMessage.setText("Nenhum resultado encontrado.");
                }
                // This call must stay after the visibility changes above so that the filter's
                // outcome is the one that remains.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The button starts hidden because no text has been typed yet.
        btnAddCargo.setVisibility(View.GONE);

        btnAddCargo.setOnClickListener(v -> {
            // The field is read again at click time instead of the button label, and trimmed so
            // surrounding spaces never reach the listener.
            String newCargo = searchEditText.getText().toString().trim();
            if (!newCargo.isEmpty() && onItemSelectListener != null) {
                // The typed String is handed to the listener as T, so callers who use this button
                // receive a String as the selected item.
                onItemSelectListener.onItemSelected((T) newCargo); // Passa o texto inserido para o listener
                bottomSheetDialog.dismiss(); // Fecha o BottomSheet
            } else {
                // Reached for blank text or a null listener; the sheet stays open in that case.
                Toast.makeText(context, "Digite um valor válido para adicionar.", Toast.LENGTH_SHORT).show();
            }
        });

        // Exibir o BottomSheet
        bottomSheetDialog.show();
    }

    /**
     * Flattens the groups into groupedItems, where isHeader marks category rows, so each adapter
     * position maps directly to one row. currentQuery keeps the last search so that items bound
     * again while scrolling keep their highlight.
     */
    private static class GroupAdapter<T> extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
        private final List<Group<T>> groups; // Lista completa de grupos
        private final List<GroupedItem<T>> groupedItems; // Itens filtrados
        private final OnItemSelectListener<T> listener;
        private final BottomSheetDialog dialog;
        private final TextView noResultsMessage;
        private Button btnAddCargo;
        private String currentQuery = ""; // Texto de busca atual

        public GroupAdapter(List<Group<T>> groups, OnItemSelectListener<T> listener, BottomSheetDialog dialog, TextView noResultsMessage, Button btnAddCargo) {
            this.groups = groups;
            this.groupedItems = new ArrayList<>();
            this.listener = listener;
            this.dialog = dialog;
            this.noResultsMessage = noResultsMessage;
            this.btnAddCargo = btnAddCargo;
            // The full list is filled at construction, so every group is shown before the user
            // types anything.
            populateGroupedItems(groups);
        }

        /**
         * Each group adds its header even when it has no items; groups A[x, y] and B[] give the
         * rows A, x, y, B.
         */
        private void populateGroupedItems(List<Group<T>> groups) {
            groupedItems.clear();
            for (Group<T> group : groups) {
                groupedItems.add(new GroupedItem<>(group.getCategoryName()));
                for (T item : group.getItems()) {
                    groupedItems.add(new GroupedItem<>(item));
                }
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bottom_sheet_grouped_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // One view type serves both kinds of row, so each bind sets the visibility of both
            // views to undo whatever a recycled holder showed before.
            GroupedItem<T> groupedItem = groupedItems.get(position);
            if (groupedItem.isHeader()) {
                holder.headerTextView.setVisibility(View.VISIBLE);
                holder.itemTextView.setVisibility(View.GONE);
                holder.headerTextView.setText(groupedItem.getHeaderText());
            } else {
                holder.headerTextView.setVisibility(View.GONE);
                holder.itemTextView.setVisibility(View.VISIBLE);

                // Items are displayed and matched through toString(), so T needs a readable
                // toString.
                String itemValue = groupedItem.getItem().toString();
                holder.itemTextView.setText(highlightText(itemValue, currentQuery));

                holder.itemTextView.setOnClickListener(v -> {
                    // The listener is null-checked, but the dialog is dismissed either way.
                    if (listener != null) {
                        listener.onItemSelected(groupedItem.getItem());
                    }
                    dialog.dismiss();
                });
            }
        }

        @Override
        public int getItemCount() {
            return groupedItems.size();
        }

        /**
         * An item is kept only if every whitespace-separated query part occurs in its normalized
         * text, in any order; "dev java" keeps "Java Developer" because "java developer" contains
         * both parts. Groups without matches are dropped along with their header, and the order of
         * groups and items is preserved. A null or whitespace-only query restores the full list.
         */
        public void filter(String query) {
            currentQuery = query; // Armazena a query atual para uso no destaque
            groupedItems.clear();

            if (query == null || query.trim().isEmpty()) {
                populateGroupedItems(groups); // Reseta para a lista completa
            } else {
                // The text is lowercased before it is normalized. A leading space produces an
                // empty first part, which contains() always accepts, so that part excludes
                // nothing.
                String normalizedQuery = normalizeText(query.toLowerCase());
                String[] queryParts = normalizedQuery.split("\\s+"); // Divide em palavras

                for (Group<T> group : groups) {
                    List<T> filteredGroupItems = new ArrayList<>();
                    for (T item : group.getItems()) {
                        String normalizedItem = normalizeText(item.toString().toLowerCase());
                        boolean matchesAll = true;

                        for (String part : queryParts) {
                            if (!normalizedItem.contains(part)) {
                                matchesAll = false; // Item não corresponde a todas as palavras
                                break;
                            }
                        }

                        if (matchesAll) {
                            filteredGroupItems.add(item); // Adiciona o item se todas as palavras corresponderem
                        }
                    }

                    // Inclui o grupo somente se ele contiver itens filtrados
                    if (!filteredGroupItems.isEmpty()) {
                        groupedItems.add(new GroupedItem<>(group.getCategoryName())); // Cabeçalho
                        for (T filteredItem : filteredGroupItems) {
                            groupedItems.add(new GroupedItem<>(filteredItem)); // Itens filtrados
                        }
                    }
                }
            }

            // Gerenciar visibilidade do botão "Adicionar"
            if (groupedItems.isEmpty()) {
                noResultsMessage.setVisibility(View.VISIBLE);
                btnAddCargo.setVisibility(View.VISIBLE);
                btnAddCargo.setText("Adicionar '" + query + "'");
            } else {
                noResultsMessage.setVisibility(View.GONE);
                btnAddCargo.setVisibility(View.GONE);
            }

            notifyDataSetChanged(); // Atualiza a lista de itens
        }

        /**
         * After NFD this removes every non-ASCII character, not only the combining marks:
         * "Gerência" becomes "Gerencia", and a character with no ASCII decomposition disappears
         * entirely.
         */
        private String normalizeText(String text) {
            if (text == null) return "";
            return Normalizer.normalize(text, Normalizer.Form.NFD)
                    .replaceAll("[^\\p{ASCII}]", ""); // Remove acentos e caracteres especiais
        }

        /**
         * Colours every occurrence of every query part red and bold; overlapping parts each add
         * their own spans.
         */
        private CharSequence highlightText(String text, String query) {
            if (query == null || query.trim().isEmpty()) {
                return text; // Retorna o texto original se a query for vazia
            }

            // Highlight offsets come from the normalized text and are mapped back to the
            // original through `originalIndex`, so removed characters do not shift the spans.
            StringBuilder normalizedBuilder = new StringBuilder();
            List<Integer> originalIndex = new ArrayList<>();
            // Normalizes one character at a time and records the source index for each output
            // character; "Ação" gives "acao" with indices 0, 1, 2, 3, and a character that
            // normalizes to "" adds no entry.
            for (int i = 0; i < text.length(); i++) {
                String normalizedChar = normalizeText(String.valueOf(text.charAt(i)).toLowerCase());
                for (int j = 0; j < normalizedChar.length(); j++) {
                    normalizedBuilder.append(normalizedChar.charAt(j));
                    originalIndex.add(i);
                }
            }
            String normalizedText = normalizedBuilder.toString();
            String normalizedQuery = normalizeText(query.toLowerCase());
            String[] queryParts = normalizedQuery.split("\\s+"); // Divide em palavras

            SpannableString spannableString = new SpannableString(text);
            for (String part : queryParts) {
                // Besides having nothing to highlight, an empty part would make indexOf keep
                // returning startIndex without ever advancing, and endIndex - 1 would be -1.
                if (part.isEmpty()) continue; // Parte vazia (espaço inicial) não tem o que destacar
                int startIndex = 0;
                while ((startIndex = normalizedText.indexOf(part, startIndex)) != -1) {
                    int endIndex = startIndex + part.length();
                    int spanStart = originalIndex.get(startIndex);
                    // The span ends just after the original character that produced the last
                    // matched character. For "São Paulo" and query "sao", the match covers
                    // normalized 0 to 3, so spanStart is 0 and spanEnd is originalIndex[2] + 1 =
                    // 3.
                    int spanEnd = originalIndex.get(endIndex - 1) + 1;
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Resuming at endIndex means matches never overlap, so "aa" is found only once
                    // in "aaa", at index 0.
                    startIndex = endIndex; // Continua a partir do final do highlight
                }
            }

            return spannableString;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView headerTextView;
            TextView itemTextView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                headerTextView = itemView.findViewById(R.id.headerText);
                itemTextView = itemView.findViewById(R.id.itemText);
            }
        }
    }

    /**
     * A row of the flattened list is either a header with text or an item, never both; the field
     * it does not use stays null.
     */
    private static class GroupedItem<T> {
        private final boolean isHeader;
        private final String headerText;
        private final T item;

        public GroupedItem(String headerText) {
            this.isHeader = true;
            this.headerText = headerText;
            this.item = null;
        }

        public GroupedItem(T item) {
            this.isHeader = false;
            this.headerText = null;
            this.item = item;
        }

        public boolean isHeader() {
            return isHeader;
        }

        public String getHeaderText() {
            return headerText;
        }

        public T getItem() {
            return item;
        }
    }

    /**
     * A category name and its items; the list is kept by reference and read on every populate and
     * filter.
     */
    public static class Group<T> {
        private final String categoryName;
        private final List<T> items;

        public Group(String categoryName, List<T> items) {
            this.categoryName = categoryName;
            this.items = items;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public List<T> getItems() {
            return items;
        }
    }
}
