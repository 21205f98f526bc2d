/*
 * Supplies IdiomaNivel language levels as rows for a list or spinner. Each row shows the level
 * text. When built in combo mode, it also shows an indicator image, switched to the radio "on"
 * drawable for the item whose id equals combo_selected.
 */
package br.com.dorbetix.curriculum.vitae.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.object.IdiomaNivel;

import java.util.List;

public class IdiomaNivelAdapter extends BaseAdapter {

    private List<IdiomaNivel> idiomaNivelList;
    private Context context;
    /**
     * Both fields default to false and 0 when the two-argument constructor is used, so no
     * indicator is shown.
     */
    private boolean fl_combo;
    private int combo_selected;

    public IdiomaNivelAdapter(Context context, List<IdiomaNivel> idiomaNivelList) {
        this.context = context;
        this.idiomaNivelList = idiomaNivelList;
    }

    public IdiomaNivelAdapter(Context context, List<IdiomaNivel> idiomaNivelList, boolean fl_combo, int combo_selected) {
        this.context = context;
        this.idiomaNivelList = idiomaNivelList;
        this.fl_combo = fl_combo;
        this.combo_selected = combo_selected;
    }

    @Override
    public int getCount() {
        return idiomaNivelList.size();
    }

    @Override
    public Object getItem(int i) {
        return idiomaNivelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is the list index, not the IdiomaNivel id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        IdiomaNivel idiomaNivel = idiomaNivelList.get(i);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; the view argument passed in is not reused.
        View itemView = inflater.inflate(R.layout.adapter_idioma_nivel, null);

        TextView textView = (TextView) itemView.findViewById(R.id.textViewAdapterIdiomaNivelIdiomaNivel);
        textView.setText("" + idiomaNivel.getIdioma_nivel());

        // Only in combo mode does the indicator become visible. A matching id gets the "on" radio
        // drawable, and other rows keep whatever image the layout defines.
        if(fl_combo) {
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageViewAdapterIdiomaNivelCombo);
            imageView.setVisibility(View.VISIBLE);

            if(idiomaNivel.getId() == combo_selected)
                imageView.setImageResource(R.drawable.btn_radio_on_holo_light);
        }
        return itemView;
    }
}
