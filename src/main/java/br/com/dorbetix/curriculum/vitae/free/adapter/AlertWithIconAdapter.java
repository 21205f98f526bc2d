/*
 * Shows a list of text rows for a dialog, each row with a left icon taken by position from a
 * parallel list of drawable ids. The list can also hold per-row colours that tint the icon and the
 * text. Two sizes are read from resources in the constructors: the font size and the gap between
 * icon and text. getView then reuses the platform's select_dialog_item row, restyles its text1
 * view and applies those values. The public textColor array, if a caller fills it, overrides the
 * text colour row by row.
 */
package br.com.dorbetix.curriculum.vitae.free.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import br.com.dorbetix.curriculum.vitae.free.R;

import java.util.Arrays;
import java.util.List;

public class AlertWithIconAdapter extends ArrayAdapter<String> {

    private Context context;
    private List<Integer> images;
    private List<Integer> color;
    /**
     * Replaced in both constructors by the dimension resource, which is already in pixels; getView
     * uses it with COMPLEX_UNIT_PX so it is not scaled a second time.
     */
    private float sizeFont = 15f;
    private int paddingImage = 10;

    public Integer[] textColor;
    public Integer[] iconColor;

    public AlertWithIconAdapter(Context context, List<String> list, List<Integer> images, List<Integer> colorList) {
        super(context, android.R.layout.select_dialog_item,list);
        this.images = images;
        this.context = context;
        this.color = colorList;
        sizeFont = context.getResources().getDimension(R.dimen.font_size_list);
        paddingImage = (int)context.getResources().getDimension(R.dimen.padding_list_icon);



    }

    /**
     * This constructor leaves context and color null, so rows built through it are never tinted
     * and keep the default text colour unless textColor is set.
     */
    public AlertWithIconAdapter(Context context, String[] itens, Integer[] imagens) {
        super(context, android.R.layout.select_dialog_item,itens);
        this.images = Arrays.asList(imagens);
        sizeFont = context.getResources().getDimension(R.dimen.font_size_list);
        paddingImage = (int)context.getResources().getDimension(R.dimen.padding_list_icon);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // TextView da linha
        View view = super.getView(position, convertView, parent);
        TextView v = (TextView) view.findViewById(android.R.id.text1);

        try {
            // Applied before setTextSize so the explicit pixel size below wins over the size in
            // the medium text appearance.
            TextViewCompat.setTextAppearance(v, android.R.style.TextAppearance_Medium);
        } catch (Exception e) {

        }
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeFont);
        // Nova imagem que esta em um array de imagens
        v.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0, 0, 0);
        try {
            // Any failure in this block is swallowed. A position past the end of color, or a null
            // left drawable when the image id was 0, throws before setTextColor, so that row keeps
            // its default look.
            if (this.color != null && this.color.size() > 0) {
                v.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(color.get(position), PorterDuff.Mode.SRC_IN));
                v.setTextColor(color.get(position));
            }
        } catch (Exception e) {
        }

        v.setCompoundDrawablePadding(paddingImage);
        // Runs after the colour list is applied, so a non-empty textColor replaces the row's text
        // colour while the icon keeps its tint; it must be at least as long as the list.
        if (textColor != null) {
            if (textColor.length > 0) v.setTextColor(textColor[position]);
        }

        return view;
    }
}
