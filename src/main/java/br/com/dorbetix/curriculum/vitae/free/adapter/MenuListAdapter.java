/*
 * Builds the start-screen list, with each MenuList's id choosing the row type. Id 0 is a header.
 * Id -1 is a translation-help link that opens AjudarTraduzirActivity. Id -2 plays a YouTube video,
 * using the app if one handles it and the browser otherwise. Id 9 is a footer button that opens
 * GeradorPDFActivity. Every other id gets a title, subtitle and icon row, where -3 shows the
 * profile photo from fotoPerfil and 10 gets a highlighted background. Each getView call inflates a
 * fresh view and ignores convertView.
 */
package br.com.dorbetix.curriculum.vitae.free.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dorbetix.curriculum.vitae.free.AjudarTraduzirActivity;
import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.object.MenuList;
import br.com.dorbetix.curriculum.vitae.free.pdf.GeradorPDFActivity;
import br.com.dorbetix.curriculum.vitae.free.util.CircleTransform;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class MenuListAdapter extends BaseAdapter {

    private Context context;
    private List<MenuList> menuLists;
    /**
     * Path to the profile photo, read each time the -3 row is drawn. A change shows up only after
     * the list redraws.
     */
    public String fotoPerfil;

    public MenuListAdapter(Context context, List<MenuList> menuList) {
        this.context = context;
        this.menuLists = menuList;
    }

    @Override
    public int getCount() {
        return menuLists.size();
    }

    @Override
    public Object getItem(int position) {
        return menuLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MenuList it = menuLists.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (it.getId() == 0) {

            return inflater.inflate(R.layout.inflater_header_inicio, null);

        } else if (it.getId() == -1) {
            View view = inflater.inflate(R.layout.inflater_traduzir, null);

            TextView textView = (TextView) view.findViewById(R.id.textView1);
            textView.setText(AjudarTraduzirActivity.titulo);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, AjudarTraduzirActivity.class));
                }
            });

            return view;
        } else if (it.getId() == -2) {
            View view = inflater.inflate(R.layout.inflater_inicio_assistir_video, null);

            TextView textView = (TextView) view.findViewById(R.id.textView1);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String idVideo = "5HQ6vyFufg8";
                    // The vnd.youtube URI is tried first. If no activity can handle it,
                    // ActivityNotFoundException sends the same video id to the web watch URL
                    // instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + idVideo));
                    Intent intentBrownser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + idVideo));

                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        context.startActivity(intentBrownser);
                    }

                }
            });

            return view;
        } else if (it.getId() == 9) {

            View view = inflater.inflate(R.layout.adapter_footer_list_inicio, null);

            final Button button = (Button) view.findViewById(R.id.buttonGerarCv);
            Util.setBacktroundButton(context, button, R.color.btn_verde);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GeradorPDFActivity.class);
                    context.startActivity(intent);
                }
            });


            return view;
        } else {

            View view = inflater.inflate(R.layout.adapter_inicio, null);


            TextView textViewTitulo = (TextView) view.findViewById(R.id.textViewAdapterInicioTitulo);
            textViewTitulo.setText(it.getDescricao());

            TextView textViewSubTitulo = (TextView) view.findViewById(R.id.textViewAdapterInicioSubTitulo);
            textViewSubTitulo.setText(it.getSubDescricao());

            ImageView imageMenu = (ImageView) view.findViewById(R.id.imageViewMenuIcone);

            if(it.getId() == -3){

                // The photo is loaded only when the path is non-empty after Util.nullStr and the
                // file exists. Otherwise the face_small placeholder is used. Either image is
                // resized to the square image_photo_mini_list dimension, center-cropped and cut to
                // a circle, and a failed load also falls back to face_small.
                if(!Util.nullStr(fotoPerfil).equals("") && new File(fotoPerfil).exists()){
                    int dimenFotoMiniList = (int) context.getResources().getDimension(R.dimen.image_photo_mini_list);
                    Picasso.get().load(new File(fotoPerfil)).error(R.drawable.face_small).resize(dimenFotoMiniList, dimenFotoMiniList).centerCrop().transform(new CircleTransform()).into(imageMenu);
                }else{
                    int dimenFotoMiniList = (int) context.getResources().getDimension(R.dimen.image_photo_mini_list);
                    Picasso.get().load(R.drawable.face_small).error(R.drawable.face_small).resize(dimenFotoMiniList, dimenFotoMiniList).centerCrop().transform(new CircleTransform()).into(imageMenu);
                }

            }else{
                // The status icon is kept unless the item is both not done and not required; only
                // then is it replaced by the menu icon. For example, status false with requerido
                // true still shows the status icon.
                imageMenu.setImageResource(it.getIconStatus());
                if (it.isStatus() == false & it.isRequerido() == false) {
                    imageMenu.setImageResource(it.getIconMenu());
                }
            }

            // Because every row is freshly inflated, other rows never need this background or
            // white text reset.
            if (it.getId() == 10) {
                view.setBackgroundResource(R.drawable.button_buy);
                textViewSubTitulo.setTextColor(Color.WHITE);
            }

            return view;
        }

    }

    public void updateResults(List<MenuList> results){
        // The list passed in replaces the current one and the views are redrawn
        menuLists = results;
        notifyDataSetChanged();
    }

}
