/*
 * Shows a string array resource as a list in a bottom sheet and reports the user's choice to the
 * host through Listener. The list can be single-select or multi-select, and rows can have icons,
 * dividers, a "##" title/text split and a search filter. Each newInstance overload writes its
 * settings into the fragment's arguments, and onViewCreated reads them back before it builds the
 * list. Typing in the search field calls updateList, which builds a new ItemAdapter over either
 * the full list or a filtered copy. The outer fragment, ItemAdapter and ViewHolder share
 * listMultiSelect, listaFiltrada and itemList, so a click is resolved against whichever list was
 * filtered last.
 */
package br.com.dorbetix.curriculum.vitae.free.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.com.dorbetix.curriculum.vitae.free.R;

import com.google.android.gms.common.util.ArrayUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class UtilsListBottomSheetDialog extends BottomSheetDialogFragment {

    private Listener mListener;
    /**
     * Drawable resource ids read from the icon array, one per index of the full item list; null
     * when no icon array was given.
     */
    int[] resourcesDrawable;
    private TextView textTituloResultPesquisa;

    /**
     * Argument keys shared by the factories and the places that read them; ARG_ITEM_COUNT carries
     * the preselected name, which in multi-select mode is a comma-separated list.
     */
    private static final String ARG_ITEM_COUNT = "item_count";
    private static final String ARG_ITEM_FL_CHECK = "item_fl_check";
    private static final String ARG_ITEM_FL_MULT_SELECT= "item_fl_multi_select";
    private static final String ARG_ITEM_TITULO = "item_titulo";
    private static final String ARG_ITEM_SUBTITULO = "item_subTitulo";
    private static final String ARG_ITEM_FL_LINE_DIVISOR = "item_fl_line_divisor";
    private static final String ARG_ITEM_ARRAY = "item_array";
    private static final String ARG_ITEM_ARRAY_ICON = "item_array_icon";
    private static final String ARG_ITEM_BTN_ENTENDIDO = "item_btn_entendido";
    private static final String ARG_ITEM_REQUEST = "item_request";
    private static final String ARG_ITEM_FL_FILTRO = "item_fl_filtro";
    /**
     * Overwritten from the arguments in onViewCreated, so the initial true never reaches the
     * adapter.
     */
    private boolean flMultiSelect=true;
    /**
     * Checked entries, in the order they were checked; on confirm they are joined with ", ".
     */
    private List<String> listMultiSelect=new ArrayList<>();
    private List<String> itemList=new ArrayList<>();
    /**
     * Result of the last filtrarLista call, or empty after the filter is cleared; when non-empty,
     * a single-select click takes its item from here instead of itemList.
     */
    private  List<String> listaFiltrada = new ArrayList<>();
    private boolean flLineDivisor = false;
    private boolean flFiltro = false;
    /**
     * Only tested for null: it shows whether an icon array resource was given.
     */
    private int[] itemListIcon;
    private RecyclerView recyclerView;
    private EditText  editTextTextPesquisar;
    String nomeSelecionado = null;

    /**
     * Single selection with radio marks and no divider. The multi-select, icon and filter keys are
     * left out, so onViewCreated reads them as false, 0 and false.
     */
    public static UtilsListBottomSheetDialog newInstance(int requestCode, String nomeSelecionado,String titulo,String subTitulo, int arrayStringId) {
        final UtilsListBottomSheetDialog fragment = new UtilsListBottomSheetDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_REQUEST, requestCode);
        args.putString(ARG_ITEM_COUNT, nomeSelecionado);
        args.putString(ARG_ITEM_TITULO, titulo);
        args.putString(ARG_ITEM_SUBTITULO, subTitulo);
        args.putBoolean(ARG_ITEM_FL_CHECK, true);
        args.putBoolean(ARG_ITEM_FL_LINE_DIVISOR, false);
        args.putInt(ARG_ITEM_ARRAY, arrayStringId);
        args.putString(ARG_ITEM_BTN_ENTENDIDO,null);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the simplest factory, but the caller chooses the check, divider and multi-select
     * flags; there are no icons and no info button.
     */
    public static UtilsListBottomSheetDialog newInstance(int requestCode, String nomeSelecionado,String titulo,String subTitulo, boolean flCheck,
                                                         boolean flLineDivisor,boolean flMultiSelect, int arrayStringId) {
        final UtilsListBottomSheetDialog fragment = new UtilsListBottomSheetDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_REQUEST, requestCode);
        args.putString(ARG_ITEM_COUNT, nomeSelecionado);
        args.putString(ARG_ITEM_TITULO, titulo);
        args.putString(ARG_ITEM_SUBTITULO, subTitulo);
        args.putBoolean(ARG_ITEM_FL_CHECK, flCheck);
        args.putBoolean(ARG_ITEM_FL_LINE_DIVISOR, flLineDivisor);
        args.putBoolean(ARG_ITEM_FL_MULT_SELECT, flMultiSelect);
        args.putInt(ARG_ITEM_ARRAY, arrayStringId);
        args.putString(ARG_ITEM_BTN_ENTENDIDO,null);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Adds an icon array resource, whose entries are matched to items by index in the full list.
     */
    public static UtilsListBottomSheetDialog newInstance(int requestCode, String nomeSelecionado,String titulo,String subTitulo, boolean flCheck,
                                                         boolean flLineDivisor, boolean flMultiSelect , int arrayStringId, int arrayIconId) {
        final UtilsListBottomSheetDialog fragment = new UtilsListBottomSheetDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_REQUEST, requestCode);
        args.putString(ARG_ITEM_COUNT, nomeSelecionado);
        args.putString(ARG_ITEM_TITULO, titulo);
        args.putString(ARG_ITEM_SUBTITULO, subTitulo);
        args.putBoolean(ARG_ITEM_FL_CHECK, flCheck);
        args.putBoolean(ARG_ITEM_FL_LINE_DIVISOR, flLineDivisor);
        args.putBoolean(ARG_ITEM_FL_MULT_SELECT, flMultiSelect);
        args.putInt(ARG_ITEM_ARRAY, arrayStringId);
        args.putInt(ARG_ITEM_ARRAY_ICON, arrayIconId);
        args.putString(ARG_ITEM_BTN_ENTENDIDO,null);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * A non-null btnEntendido shows the info button with that text and a close action; null hides
     * its layout.
     */
    public static UtilsListBottomSheetDialog newInstance(int requestCode, String nomeSelecionado,String titulo,String subTitulo, boolean flCheck,
                                                         boolean flLineDivisor,boolean flMultiSelect, int arrayStringId, int arrayIconId, String btnEntendido) {
        final UtilsListBottomSheetDialog fragment = new UtilsListBottomSheetDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_REQUEST, requestCode);
        args.putString(ARG_ITEM_COUNT, nomeSelecionado);
        args.putString(ARG_ITEM_TITULO, titulo);
        args.putString(ARG_ITEM_SUBTITULO, subTitulo);
        args.putBoolean(ARG_ITEM_FL_CHECK, flCheck);
        args.putBoolean(ARG_ITEM_FL_LINE_DIVISOR, flLineDivisor);
        args.putBoolean(ARG_ITEM_FL_MULT_SELECT, flMultiSelect);
        args.putInt(ARG_ITEM_ARRAY, arrayStringId);
        args.putInt(ARG_ITEM_ARRAY_ICON, arrayIconId);
        args.putString(ARG_ITEM_BTN_ENTENDIDO,btnEntendido);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only factory that stores ARG_ITEM_FL_FILTRO, which shows the search field and makes onStart
     * stretch the sheet to full height.
     */
    public static UtilsListBottomSheetDialog newInstance(int requestCode, String nomeSelecionado,String titulo,String subTitulo, boolean flCheck,
                                                         boolean flLineDivisor,boolean flMultiSelect, int arrayStringId, int arrayIconId, String btnEntendido, boolean flFiltro) {
        final UtilsListBottomSheetDialog fragment = new UtilsListBottomSheetDialog();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_REQUEST, requestCode);
        args.putString(ARG_ITEM_COUNT, nomeSelecionado);
        args.putString(ARG_ITEM_TITULO, titulo);
        args.putString(ARG_ITEM_SUBTITULO, subTitulo);
        args.putBoolean(ARG_ITEM_FL_CHECK, flCheck);
        args.putBoolean(ARG_ITEM_FL_LINE_DIVISOR, flLineDivisor);
        args.putBoolean(ARG_ITEM_FL_MULT_SELECT, flMultiSelect);
        args.putInt(ARG_ITEM_ARRAY, arrayStringId);
        args.putInt(ARG_ITEM_ARRAY_ICON, arrayIconId);
        args.putString(ARG_ITEM_BTN_ENTENDIDO,btnEntendido);
        args.putBoolean(ARG_ITEM_FL_FILTRO, flFiltro);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * This stores the button text in this dialog's own arguments.
     */
    public void setBtnEstendido(String btnEntendido){
        // The text is read by addBotaoInformacao, which only onViewCreated calls, so it takes
        // effect only if it is set before the view is created.
        Bundle arg = getArguments();
        if(arg==null) {
            arg = new Bundle();
            setArguments(arg);
        }
        arg.putString(ARG_ITEM_BTN_ENTENDIDO, btnEntendido);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // O listener é o fragmento pai, se houver; caso contrário, o contexto
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // The host must implement Listener, otherwise the cast throws ClassCastException when
            // the fragment attaches.
            mListener = (Listener) parentFragment;
        } else {
            mListener = (Listener) context;
        }
    }
    @Override
    public void onStart() {
        super.onStart();

        // flFiltro is set in onViewCreated, which runs before onStart, so the value read here is
        // the one from the arguments.
        if(flFiltro) {
            // Obtém a referência do BottomSheetDialog
            Dialog dialog = getDialog();

            // Configura a altura total para o conteúdo do BottomSheet
            if (dialog != null) {
                // design_bottom_sheet is the Material bottom sheet container; making it
                // MATCH_PARENT lets the list and search results use the whole screen height.
                View bottomSheetView2 = dialog.findViewById(R.id.design_bottom_sheet);
                bottomSheetView2.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT; // Usa toda a altura da tela
            }

            // Obtém a referência da view do layout XML inflado
            View view = getView();

            // Para o LinearLayout "pai" do BottomSheet
            view.post(() -> {
                // The fragment view's parent must carry CoordinatorLayout params with a
                // BottomSheetBehavior, or one of these casts or the behavior call fails.
                View parentView = (View) view.getParent(); // LinearLayout
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
                BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) layoutParams.getBehavior();

                // Calcula 85% da altura medida da view
                int maxPeekHeight = (int) (view.getMeasuredHeight() * 0.85);

                // Define a altura inicial (peek height) como 85% da altura da view
                behavior.setPeekHeight(maxPeekHeight);
            });
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_sheet_bottom_list_utils, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here; every factory sets arguments, but a fragment built
        // without them would throw a NullPointerException.
        flLineDivisor = getArguments().getBoolean(ARG_ITEM_FL_LINE_DIVISOR,false);
        flMultiSelect = getArguments().getBoolean(ARG_ITEM_FL_MULT_SELECT,false);
        flFiltro = getArguments().getBoolean(ARG_ITEM_FL_FILTRO,false);
        editTextTextPesquisar = (EditText)view.findViewById(R.id.editTextTextPesquisar);
        textTituloResultPesquisa= (TextView)view.findViewById(R.id.textTituloResultPesquisa);
        if(!flFiltro){
            editTextTextPesquisar.setVisibility(View.GONE);
            textTituloResultPesquisa.setVisibility(View.GONE);
        }
        String titulo = getArguments().getString(ARG_ITEM_TITULO);
        ((TextView)view.findViewById(R.id.textTituloSpinnerList)).setText(titulo);
        String subTitulo = getArguments().getString(ARG_ITEM_SUBTITULO);
        TextView textSubTitle = (TextView)view.findViewById(R.id.textTituloSubtitulo);
        textSubTitle.setVisibility(View.GONE);
        // Any '<' marks the subtitle as HTML, which the WebView renders; the plain TextView stays
        // hidden. A null or empty subtitle leaves the TextView hidden too.
        if(subTitulo!=null && subTitulo.contains("<")){//tem tags de html
            WebView webView = (WebView)view.findViewById(R.id.webViewSubtitulo);
            webView.loadDataWithBaseURL(null, subTitulo, "text/html", "UTF-8", null);
            webView.setVisibility(View.VISIBLE);
        }else if(subTitulo!=null && subTitulo.isEmpty() == false) {
            textSubTitle.setVisibility(View.VISIBLE);
            textSubTitle.setText(subTitulo);
        }
         recyclerView = (RecyclerView)view.findViewById(R.id.list);
        // One span in vertical orientation gives a plain single-column list.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if(flLineDivisor){
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        }
        int id = getArguments().getInt(ARG_ITEM_ARRAY);
        // A resource id of 0 or less gives an empty list. Arrays.asList returns a fixed-size list,
        // and only reads are done on it.
        itemList = Arrays.asList( (id>0) ? getResources().getStringArray(id) : new String[]{});
        int idIcon = getArguments().getInt(ARG_ITEM_ARRAY_ICON,0);
        resourcesDrawable = getResourcesDrawableToArrayInt(idIcon);
        nomeSelecionado = getArguments().getString(ARG_ITEM_COUNT,"");
        Log.i("MARONESEL", "textSelecionado: "+nomeSelecionado);
        if (flMultiSelect) {
            for (String itemPre : itemList) {
                // The preselected string is split on commas with surrounding spaces, so "A, B ,C"
                // gives A, B and C. Only exact matches with raw items are added, and duplicates
                // are skipped.
                if (ArrayUtils.contains(nomeSelecionado.trim().split("\\s*,\\s*"), itemPre) && !listMultiSelect.contains(itemPre))
                    listMultiSelect.add(itemPre);
            }
        }
        // The buttons are set up first and updateList(null) then builds the first adapter over the
        // full list. The watcher is added last, so it does not fire for that initial state.
        addMultEscolha(view);
        addBotaoInformacao(view);//Verifica se tem informações e mostra o botão.
        updateList(null);
        pesquisarSheet();
    }
    /**
     * Adds the watcher even when the search field is hidden; each keystroke rebuilds the adapter
     * with the current text.
     */
    public void pesquisarSheet() {

        // Adiciona um TextWatcher para filtrar a lista à medida que o usuário digita
        editTextTextPesquisar.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String textoPesquisa = s.toString();
                updateList(textoPesquisa);
            }
        });
    }
    /**
     * A non-empty filter shows filtered rows with highlighting. Otherwise the full list is shown
     * and listaFiltrada is cleared, so single-select clicks index itemList again.
     */
    public void updateList(String filtro){
        if (filtro != null && !filtro.isEmpty()) {
            // This local list is the same object that filtrarLista stored in the field, so the
            // click handler and the adapter index the same list.
            List<String> listaFiltrada = filtrarLista(itemList, filtro);
            if(flFiltro)
                textTituloResultPesquisa.setVisibility( (listaFiltrada.size()<=0) ? View.VISIBLE : View.GONE);
            ItemAdapter adapter = new ItemAdapter(nomeSelecionado,listaFiltrada,resourcesDrawable,filtro);
            recyclerView.setAdapter(adapter);
        } else {
            // Mostra a lista completa se o filtro estiver vazio
            this.listaFiltrada = new ArrayList<>();
            if(flFiltro)
                textTituloResultPesquisa.setVisibility( (itemList.size()<=0) ? View.VISIBLE : View.GONE);
            ItemAdapter adapter2 = new ItemAdapter(nomeSelecionado,itemList,resourcesDrawable,null);
            recyclerView.setAdapter(adapter2);
        }
        if(flFiltro) {
            // An empty string also rewrites the text, but updateList hides it in that case unless
            // the full list is empty.
            if (filtro != null) {

                // htmlEncode escapes the typed text before Html.fromHtml parses it, so typing
                // "<b>" shows those characters instead of being read as a tag.
                String textoResultado = "Nenhum resultado encontrado para:<br> <b>"+TextUtils.htmlEncode(filtro)+"</b>";
                textTituloResultPesquisa.setText(Html.fromHtml(textoResultado));
            }
        }
    }
    /**
     * Replaces the listaFiltrada field as a side effect, and the single-select click handler
     * depends on that. Matching is accent- and case-insensitive: NFD splits "é" into "e" plus a
     * combining mark, and \p{M} removes the mark.
     */
    public List<String> filtrarLista(List<String> lista, String filtro) {
        listaFiltrada = new ArrayList<>();
        // This keeps non-ASCII characters that are not marks, while destacarPalavraChave drops
        // them, so an item with such a character can match here and still get no highlight.
        String filtroNormalizado = Normalizer.normalize(filtro, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
        for (String item : lista) {
            // Normaliza o item para remover acentos e transformar em minúsculas
            String itemNormalizado = Normalizer.normalize(item, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();

            // Verifica se o item normalizado contém a palavra do filtro
            if (itemNormalizado.contains(filtroNormalizado)) {
                listaFiltrada.add(item);
            }
        }
        return listaFiltrada;
    }
    public void addBotaoInformacao(View view){
        String btnTextEntendido = getArguments().getString(ARG_ITEM_BTN_ENTENDIDO);
        ((LinearLayout)view.findViewById(R.id.layoutButtonActionInformation)).setVisibility( (btnTextEntendido==null) ? View.GONE : View.VISIBLE);
        if(btnTextEntendido!=null){
            Button btnEntendido = (Button)view.findViewById(R.id.buttonSheetInfFechar);
            btnEntendido.setText(btnTextEntendido);
            btnEntendido.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
    public void addMultEscolha(View view){
        // In single-select mode a tap on a row picks the item directly, so the confirm and cancel
        // bar is hidden.
        if(!flMultiSelect){
            ((LinearLayout)view.findViewById(R.id.layoutButtonAction)).setVisibility(View.GONE);
            return;
        }
        ((Button)view.findViewById(R.id.buttonSheetConfirmar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int requestCode = getArguments().getInt(ARG_ITEM_REQUEST);
                // Joins in insertion order, for example A and B give "A, B", and nothing checked
                // gives an empty string. Preselected entries stay in their raw form unless they
                // are toggled.
                String result =TextUtils.join(", ", listMultiSelect);
                mListener.SpinnerListDialogSheets(result,requestCode );
                dismiss();
            }
        });
        ((Button)view.findViewById(R.id.buttonSheetCancelar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the sheet without calling the listener.
                dismiss();
            }
        });

    }
    public interface Listener {
        /**
         * Receives the chosen text and the request code from the arguments, so a host that opens
         * several lists can tell their results apart.
         */
        void SpinnerListDialogSheets(String MSform, int requestCode);
    }
    /**
     * Returns null when resId is 0. Otherwise it returns one drawable resource id per array entry,
     * with 0 for an entry that is not a resource.
     */
    private int[] getResourcesDrawableToArrayInt(int resId){
        int[] colors =  null;
        // getIntArray only decides whether icons exist; the ids come from the TypedArray below.
        itemListIcon = ((resId!=0) ?  getResources().getIntArray(resId) : null);
        if(itemListIcon!=null) {

            TypedArray ta = getResources().obtainTypedArray(resId);
            colors = new int[ta.length()];
            for (int i = 0; i < colors.length; i++) {
                // returns 0 if not found
                colors[i] = ta.getResourceId(i, 0);
            }
            // The TypedArray must be recycled after use, so it is released once all ids are
            // copied.
            ta.recycle();
        }
        return colors;
    }
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        /**
         * onDrawOver runs after the children are drawn, so the divider is painted on top of the
         * rows.
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            // Uses the enclosing fragment's resources, so it is only valid while the fragment is
            // attached.
            Resources r = getResources();
            int margin_left =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics());
            // The padding-based left value is replaced by a fixed 20 dp inset; the right edge
            // keeps the padding and loses another 20 dp. At density 2.0 with a width of 1080 and
            // no padding, this gives 40 and 1040.
            left  = margin_left;
            int margin_right =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics());
            right = right - margin_right;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

                // Each divider starts just below a child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<String> itemList;
        private int[] itemListIcon;
        private String itemSel;
        private boolean flVisibleCheck;
        private String filtro;
        /**
         * The check flag is read again from the arguments each time updateList creates an adapter.
         */
        ItemAdapter(String itemSel,List<String> itemList, int[] itemListIcon,String filtro) {
            super();
            this.itemList = itemList;
            this.itemListIcon = itemListIcon;
            this.itemSel = itemSel;
            this.flVisibleCheck = getArguments().getBoolean(ARG_ITEM_FL_CHECK,false);
            this.filtro = filtro;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_sheet_bottom_list_utils_item, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The item comes from this adapter's list, which is the filtered list when a filter is
            // active.
            String item = itemList.get(position);

            holder.text.setText(String.valueOf(item));
            //Procura pelo limitador de TITULO
            if(item.contains("##")){
                holder.textTituloRow.setVisibility(View.VISIBLE);
                // Titled rows may wrap, and these calls also undo the single-line limit left on a
                // recycled holder.
                holder.text.setMinLines(0);
                holder.text.setMaxLines(Integer.MAX_VALUE);
                // The split uses the first "##": "A ## B" gives the title A and the text B, and
                // "A##B##C" gives A and "B##C". An item that starts with "##" gives an empty
                // title.
                String titulo = item.split("##")[0].trim(); //TITULO DA LINHA
                String texto = item.substring(item.indexOf("##") + 2).trim();//TEXTO DA LINHA

                if(filtro!=null && !filtro.isEmpty()) {
                    SpannableString palavraChaveDestacada = destacarPalavraChave(titulo, filtro, Color.YELLOW);
                    SpannableString palavraChaveDestacada2 = destacarPalavraChave(texto, filtro, Color.YELLOW);

                    holder.textTituloRow.setText(palavraChaveDestacada);
                    holder.text.setText(palavraChaveDestacada2);
                }else{
                    holder.textTituloRow.setText(titulo);
                    holder.text.setText(texto) ;
                }

            }else {
                // Without a filter, the plain text set above the branch stays as it is.
                if(filtro!=null && !filtro.isEmpty()) {
                    SpannableString palavraChaveDestacada = destacarPalavraChave(item, filtro, Color.YELLOW);
                    holder.text.setText(palavraChaveDestacada);
                }
                holder.textTituloRow.setVisibility(View.GONE);
                // Rows without a title are limited to one line. The title view is hidden, and
                // titled rows restore both settings when a holder is recycled.
                holder.text.setLines(1);
            }
            if (flMultiSelect) {
                // The check state follows listMultiSelect, which holds the preselected raw items
                // and the labels checked by the user.
                holder.radioButton.setChecked(listMultiSelect.contains(item) || listMultiSelect.contains(holder.text.getText().toString()));
            }else if(flVisibleCheck){
                // Single selection compares the raw item with the preselected name exactly, so a
                // "##" row matches only if the full raw string was passed.
                if(item.equals(itemSel)){
                    holder.radioButton.setChecked(true);
                }else{
                    holder.radioButton.setChecked(false);
                }
            }else{
                // Both flags are fixed for the dialog's lifetime, so every holder hides the radio
                // button and none has to restore it.
                holder.radioButton.setVisibility(View.GONE);
            }

            if(itemListIcon!=null){
                 // The icon array must be at least as long as the full list. The icon is taken
                 // at the item's index in the full list, so filtered rows keep their own icons.
                 int icon = itemListIcon[UtilsListBottomSheetDialog.this.itemList.indexOf(item)];
                // An id of 0, left by getResourcesDrawableToArrayInt for a non-resource entry,
                // sets no background.
                holder.imageViewIcon.setBackgroundResource(icon);
            }else{
                ((LinearLayout)holder.imageViewIcon.getParent()).setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

    }
    private class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView textTituloRow;
        final LinearLayout linearLayoutClique;
        final RadioButton radioButton;
        final ImageView imageViewIcon;
        ViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
            textTituloRow = (TextView) view.findViewById(R.id.textTitulo);
            linearLayoutClique =(LinearLayout)view.findViewById(R.id.linearLayoutClique);
            radioButton =(RadioButton)view.findViewById(R.id.radioButton);
            imageViewIcon = (ImageView)view.findViewById(R.id.imageViewIcon);

            // The listener is attached once per holder and reads the adapter position at click
            // time, so it follows whatever row the holder is bound to.
            linearLayoutClique.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int requestCode = getArguments().getInt(ARG_ITEM_REQUEST);
                    if(flMultiSelect){
                        // The radio state is toggled here by hand, and listMultiSelect is updated
                        // to match, so that binding shows the same state again after recycling.
                        if(radioButton.isChecked()){
                            radioButton.setChecked(false);
                            try{
                                // Multi-select stores the label as displayed, which for "##" rows
                                // is only the text part. Removal drops both that label and the
                                // raw preselected item.
                                listMultiSelect.remove(text.getText().toString());
                                // Reads the raw string from the adapter now attached, which with
                                // an active filter is the filtered list. Any exception from either
                                // removal is ignored.
                                listMultiSelect.remove(((ItemAdapter) recyclerView.getAdapter()).itemList.get(getAdapterPosition()));
                            }catch (Exception e){}

                        }else{
                            radioButton.setChecked(true);
                            // The label is stored as displayed, so a "##" row adds only its text
                            // part.
                            listMultiSelect.add(text.getText().toString());
                        }
                    }else{
                        // listaFiltrada is non-empty only while a filter has results, and it is
                        // then the list the adapter shows. For example, with the filter "caf" and
                        // the result Café, position 0 gives Café.
                        List<String> listaToProcess = (listaFiltrada.size() > 0) ? listaFiltrada : itemList;

                        String itemItemSel = listaToProcess.get(getAdapterPosition());
                        // A "##" row reports only the text after the first "##", so "T ## Body"
                        // gives "Body".
                        String item = (itemItemSel.contains("##")) ? itemItemSel.substring(itemItemSel.indexOf("##") + 2).trim() :itemItemSel;//Caso contenha o ## ele vai separar o texto TITULO ## TEXTO-LINHA
                        // The listener is called before dismiss, so the host gets the result while
                        // the sheet is still attached.
                        mListener.SpinnerListDialogSheets(item, requestCode);
                        dismiss();
                    }
                }
            });

        }

    }

    /**
     * Method that highlights a keyword in a given text and returns a SpannableString with the highlighted portion.
     *
     * @param text        The original text in which the keyword will be searched.
     * @param palavraChave The keyword to be highlighted.
     * @param cor         The color to be used to highlight the keyword.
     * @return A SpannableString with the text, where the keyword is highlighted.
     */
    public static SpannableString destacarPalavraChave(String text, String palavraChave, int cor) {
        // Normalize the original text and the keyword (remove accents and convert to lowercase)
        // Each normalized character keeps the index of the original character it came from.
        StringBuilder textoNormalizadoBuilder = new StringBuilder();
        List<Integer> indicesOriginais = new ArrayList<>();
        // The loop steps by code point, so a surrogate pair is handled as one character. Each code
        // point is decomposed, stripped of non-ASCII and lowercased. "Café" gives "cafe" with the
        // indices 0, 1, 2 and 3, because the accent of é is dropped and e keeps index 3. A code
        // point with no ASCII part adds nothing.
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            String parte = Normalizer.normalize(new String(Character.toChars(text.codePointAt(i))), Normalizer.Form.NFD)
                    .replaceAll("[^\\p{ASCII}]", "")
                    .toLowerCase(Locale.getDefault());
            for (int j = 0; j < parte.length(); j++) {
                textoNormalizadoBuilder.append(parte.charAt(j));
                indicesOriginais.add(i);
            }
        }
        String textoNormalizado = textoNormalizadoBuilder.toString();
        // The keyword goes through the same steps, so its match index in the normalized text is
        // valid for indicesOriginais.
        String palavraChaveNormalizada = Normalizer.normalize(palavraChave, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "")
                .toLowerCase(Locale.getDefault());

        // Create a SpannableString to hold the original text
        SpannableString spannableString = new SpannableString(text);

        // Find the index of the keyword within the normalized text
        int indexPalavraChave = textoNormalizado.indexOf(palavraChaveNormalizada);

        // If the keyword is found, apply the highlight
        if (indexPalavraChave != -1 && !palavraChaveNormalizada.isEmpty()) {
            // Calculate the end index of the keyword in the text
            int startIndex = indicesOriginais.get(indexPalavraChave);
            // The last matched character's original index is found, and endIndex moves past that
            // whole code point. For the text "Café" and the keyword "fé", the match is "fe" at 2,
            // so the start is 2, the last index is 3 and the end is 4, which covers "fé".
            int ultimoIndex = indicesOriginais.get(indexPalavraChave + palavraChaveNormalizada.length() - 1);
            int endIndex = ultimoIndex + Character.charCount(text.codePointAt(ultimoIndex));

            // Apply BackgroundColorSpan to highlight the keyword with the specified color
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(cor);
            // Both indexes are mapped back to the original text, so the span stays within it.
            spannableString.setSpan(backgroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Return the SpannableString with the applied highlight
        return spannableString;
    }


}
