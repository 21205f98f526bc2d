/*
 * Fills a plain ListView with ObjetListView items, each row showing a main text, a smaller sub
 * text and an optional action icon. The list is held by reference, and getView builds a fresh row
 * from adapter_object_list_view on every call.
 */
package br.com.dorbetix.curriculum.vitae.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.object.ObjetListView;

import java.util.List;

/**
 * ObjectListViewAdapter.
 * -----------------------------------------------
 * Esta classe e resposavel por mostrar os dados na Tela.
 * -----------------------------------------------
 */
public class ObjectListViewAdapter extends BaseAdapter {
    private Context context;
    private List<ObjetListView> objetListViews;

    public ObjectListViewAdapter(Context context, List<ObjetListView> objetListViews) {
        this.context = context;
        this.objetListViews = objetListViews;
    }

    @Override
    public int getCount() {
        return objetListViews.size();
    }

    @Override
    public Object getItem(int position) {
        return objetListViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position comes from the ListView and lies below getCount().
        ObjetListView objetListView = objetListViews.get(position);

        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated each time and the passed convertView is replaced, so no view state
        // carries over between items.
        convertView = layoutInflater.inflate(R.layout.adapter_object_list_view,null);

        // Texto Principal
        TextView textViewDescricap = convertView.findViewById(R.id.textViewAdapterSimpleListDescricao);
        textViewDescricap.setText(objetListView.getDescricao());

        // Textpo Pequeno embiaco
        TextView textViewDescricaop_sub = convertView.findViewById(R.id.textViewAdapterSimpleListDescricaoSub);
        textViewDescricaop_sub.setText(objetListView.getDescricao_sub());

        // icon de ação
        ImageButton imageButtonIconAcao = convertView.findViewById(R.id.imageButtonSimpleListIconAcao);
        // When isShowIcon is false the button is GONE and takes no space; the icon resource is set
        // only when the button is shown.
        if(objetListView.isShowIcon()){

            imageButtonIconAcao.setImageResource(objetListView.getIcon());
            imageButtonIconAcao.setVisibility(View.VISIBLE);
        }else{
            imageButtonIconAcao.setVisibility(View.GONE);
        }

        return convertView;
    }
}
