/*
 * Downloads the day's image over HTTP and shows it in a zoomable view, with separate panels for
 * loading, connection failure and server failure, plus buttons to share it, share it through
 * WhatsApp or mark it as today's favorite. onCreateView binds the views, starts the download task
 * and wires the buttons. The task's callbacks switch panels through setVisualizarCarregamento and
 * fabVisivle, and on success save the bitmap to a file whose path the favorite button later
 * stores. Favorite state is keyed by the current date string: toogleIconFavoritar looks it up when
 * the view is built and on every resume, and mensagemFavorito holds the found or newly saved
 * record between clicks. A static check compares today's date with a date kept in default shared
 * preferences, and onPause writes today's date there.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemFavoritoDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.object.MensagemFavorito;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.utilsmsg.UtilsMsg;
import br.com.dorbetix.curriculum.vitae.free.preference.SettingsActivity;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MensagemDoDiaFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private LinearLayout layoutCarregando;
    private LinearLayout layoutError;
    private LinearLayout layoutErrorServer;
    private PhotoView photoViewImgDoDia;
    private Button btnRetry;
    private Button btnRetryServer;

    private FloatingActionButton fabMensagemDoDiaCompartilhar;
    private FloatingActionButton fabMensagemDoDiaWhatsApp;
    private FloatingActionButton fabMensagemFavoritar;

    private MensagemFavoritoDAO mensagemFavoritoDAO;
    /**
     * Today's favorite record, or null when none is known; the favorite button removes the record
     * when this is non-null and creates one when it is null.
     */
    private MensagemFavorito mensagemFavorito;

    /**
     * Last started download, kept so startTask can check whether one is still running before
     * starting another.
     */
    private MyTask myTask;

    private View view;

    /**
     * File path of the saved image, set only when a download succeeds in onPostExecute; the
     * favorite button copies it into the record it creates.
     */
    private String caminhoCompletoMensagemDoDia;

    public MensagemDoDiaFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MensagemDoDiaFragment.
     */
    public static MensagemDoDiaFragment newInstance(String param1, String param2) {
        MensagemDoDiaFragment fragment = new MensagemDoDiaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the stored favorite for today so the star matches storage after the fragment
        // was paused.
        toogleIconFavoritar();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stores today's date on every pause, so isMensagemDoDiaVisualizada(context, false)
        // returns false for the rest of the day.
        isMensagemDoDiaVisualizada(getActivity(), true);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       view = inflater.inflate(R.layout.fragment_mensagem_do_dia, container, false);

        photoViewImgDoDia = (PhotoView)view.findViewById(R.id.photoViewMensagemDoDia);
        layoutCarregando = (LinearLayout) view.findViewById(R.id.layoutCarregando);
        layoutError = (LinearLayout) view.findViewById(R.id.layoutError);
        layoutErrorServer = (LinearLayout) view.findViewById(R.id.layoutErrorServer);

        btnRetry = (Button) view.findViewById(R.id.btnRetry);
        btnRetryServer = (Button) view.findViewById(R.id.btnRetryErroServer);

        fabMensagemFavoritar = (FloatingActionButton) view.findViewById(R.id.fabMensagemDoDiaFavoritar);
        // The DAO must be set before addFabAction, whose toogleIconFavoritar call queries it.
        mensagemFavoritoDAO = MensagemFavoritoDAO.getInstance(getActivity());

         // execute() runs onPreExecute at once on this thread, so the views above must already be
         // bound; the share buttons are bound later in addFabAction, before onPostExecute can run.
         startTask();
         addFabAction();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items already in the menu, so only this fragment's menu entries
        // remain.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_mensagem_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem itemMenu) {

        switch (itemMenu.getItemId()){

            // Opens settings with only the messages section flag set to true.
            case R.id.action_fragment_mensagem_setting:
                Intent intent = new Intent(getActivity(), SettingsActivity.class);

                intent.putExtra("KEY_NOTIFICACAO",false);
                intent.putExtra("KEY_GERAL", false);
                intent.putExtra("KEY_TEMA", false);
                intent.putExtra("KEY_MENSAGENS", true);
                startActivity(intent);
                break;
            case R.id.action_mensagem_tab_excluir_todos_regist:
                MensagemDAO.getInstance(getActivity())
                        .deleteAll();
                break;
        }
        return super.onOptionsItemSelected(itemMenu);
    }

    public void addFabAction(){

        // Both retry buttons restart the same download; startTask ignores clicks while a download
        // is still running.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTask();
            }
        });
        btnRetryServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTask();
            }
        });

        // The share buttons are looked up here rather than in onCreateView, so fabVisivle can only
        // be used after addFabAction has run.
        fabMensagemDoDiaCompartilhar = (FloatingActionButton) view.findViewById(R.id.fabMensagemDoDiaCompartilhar);
        fabMensagemDoDiaCompartilhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the bitmap the photo view currently shows; the last argument, false here
                // and true on the WhatsApp button, is the only difference between the two share
                // actions.
                UtilsMsg.shareImageView(getActivity(), photoViewImgDoDia, "Compartilhar Imagem", false);
            }
        });

        fabMensagemDoDiaWhatsApp = (FloatingActionButton) view.findViewById(R.id.fabMensagemDoDiaWhatsApp);
        fabMensagemDoDiaWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilsMsg.shareImageView(getActivity(), photoViewImgDoDia, "Compartilhar Imagem", true);
            }
        });

        toogleIconFavoritar();
        fabMensagemFavoritar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A known record means this click removes it: the DB row is deleted, the outline
                // black star returns and the field is cleared so the next click adds a new one.
                if (mensagemFavorito != null){

                    Toast.makeText(getActivity(), getString(R.string.mensagens_removido_favoritos), Toast.LENGTH_SHORT).show();

                    mensagemFavoritoDAO.delete(mensagemFavorito);
                    fabMensagemFavoritar.setImageResource(R.drawable.ic_star_300_24px);
                    fabMensagemFavoritar.setColorFilter(Color.BLACK);
                    mensagemFavorito = null;
                    return;
                }

                Toast.makeText(getActivity(), getString(R.string.mensagens_adicionado_favoritos), Toast.LENGTH_SHORT).show();

                // Builds a record with zero ids, empty text, flag "S", category "mensagem_do_dia",
                // the saved image path and today's date, which toogleIconFavoritar later uses to
                // find it.
                mensagemFavorito = new MensagemFavorito();
                mensagemFavorito.setIdMensagem(0);
                mensagemFavorito.setIdCategoria(0);
                mensagemFavorito.setMensagem("");
                mensagemFavorito.setFlFavorito("S");
                mensagemFavorito.setCategoria("mensagem_do_dia");
                mensagemFavorito.setUrlImagem(caminhoCompletoMensagemDoDia);
                mensagemFavorito.setData(UtilsMsg.getCurrentDate());


                MensagemFavoritoDAO.getInstance(getActivity()).save(mensagemFavorito);

                fabMensagemFavoritar.setImageResource(R.drawable.star_fill_300_24px);
                fabMensagemFavoritar.setColorFilter(Color.RED);
            }
        });
}

    /**
     * True shows all three action buttons and false sets them to GONE; the favorite line inverts
     * the test but yields the same result.
     */
    public void fabVisivle(boolean status){

        fabMensagemDoDiaCompartilhar.setVisibility((status ) ? View.VISIBLE : View.GONE);
        fabMensagemDoDiaWhatsApp.setVisibility((status ) ? View.VISIBLE : View.GONE);
        fabMensagemFavoritar.setVisibility((!status ) ? View.GONE : View.VISIBLE);
    }

    public void toogleIconFavoritar(){

        // Looks the record up by the current date string, so on a new day the outline star shows
        // until the user marks that day's image.
        mensagemFavorito = mensagemFavoritoDAO.objetctByDataAtual(UtilsMsg.getCurrentDate());

        if (mensagemFavorito != null){
            fabMensagemFavoritar.setImageResource(R.drawable.star_fill_300_24px);
            fabMensagemFavoritar.setColorFilter(Color.RED);
        }else {
            fabMensagemFavoritar.setImageResource(R.drawable.ic_star_300_24px);
            fabMensagemFavoritar.setColorFilter(Color.BLACK);
        }
    }

    /**
     * Each argument is View.VISIBLE or View.GONE. The image gets its value directly, while each
     * panel is hidden directly on GONE and otherwise faded in through Util.fadeInAnimation. For
     * example, onPreExecute passes (GONE, VISIBLE, GONE, GONE): image and both error panels
     * hidden, loading panel faded in.
     */
    public void setVisualizarCarregamento(int imageVisivel, int loading, int erro, int erroServer){

        photoViewImgDoDia.setVisibility(imageVisivel);

        if (loading==View.GONE)
            layoutCarregando.setVisibility(loading);
        else Util.fadeInAnimation(layoutCarregando);

        if (erro==View.GONE)
            layoutError.setVisibility(erro);
        else Util.fadeInAnimation(layoutError);

        if (erroServer==View.GONE)
            layoutErrorServer.setVisibility(erroServer);
        else Util.fadeInAnimation(layoutErrorServer);
    }

    /**
     * With isSalvarData true it writes today's date under "data_ultima_mensagem" and returns true
     * without comparing; with false it returns true only when the stored date differs from
     * today's.
     */
    public static boolean isMensagemDoDiaVisualizada(Context context, boolean isSalvarData){

        String dataModificada = PreferenceManager.getDefaultSharedPreferences(context).
                getString("data_ultima_mensagem","");
        String dataAtual = UtilsMsg.getCurrentDate();

        if (isSalvarData){

            SharedPreferences.Editor sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context).edit();
            sharedPreferences.putString("data_ultima_mensagem", ""+UtilsMsg.getCurrentDate());

            sharedPreferences.apply();
            return true;
        }

        return  !dataAtual.equals(dataModificada);
    }


    /**
     * Day of the month parsed from the "dd" pattern, so "07" gives 7.
     */
    public static int getCurrentDay(){

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd", Locale.getDefault());
        return  Integer.parseInt(simpleDateFormat.format(date));
    }
    public static class PreferenceImageDoDia{

        public static void setValorPreference(Context context, int dia){
        }

        /**
         * Returns the int stored under Key.IMG_DO_DIA, or 1 when nothing is stored; the current
         * day is computed only for the log line.
         */
        public static int getValorPreference(Context context){

            int CURRENT_DAY = MensagemDoDiaFragment.getCurrentDay();
            int PREFERENCE_DAY = PreferenceManager.getDefaultSharedPreferences(context).
                    getInt(Key.IMG_DO_DIA, 1);

            Log.i("ZICA1", "CURRENT_DAY.....: "+CURRENT_DAY);
            Log.i("ZICA1", "PREFERENCE_DAY..:"+PREFERENCE_DAY);

            return PREFERENCE_DAY;
        }

        public static class Key{
            public static String IMG_DO_DIA = "img_do_ida";
        }
    }

    private void startTask(){

        String urlImagem = "https://images.example/sistemas/mensagem/getIMG.php?pais="+getString(R.string.menasgens_key_pais);

        Log.i("VISH44", "urlImage: "+urlImagem);

        // A fresh task is built each time because an AsyncTask instance can execute only once; a
        // pending or finished task is replaced, a running one is left alone.
        if (myTask == null || myTask.getStatus() != AsyncTask.Status.RUNNING){
            myTask = new MyTask(urlImagem);
            myTask.execute();
        }
    }

    /**
     * Downloads on a background thread and reports through a "true"/"false" string plus the bitmap
     * field, which onPostExecute reads on the main thread.
     */
    private class MyTask extends AsyncTask<Void, Void, String> {

        String imageUrl;
        Bitmap bitmap = null;

        public MyTask(String imageUrl){
            this.imageUrl = imageUrl;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setVisualizarCarregamento(View.GONE, View.VISIBLE, View.GONE, View.GONE);
        }

        @Override
        protected String doInBackground(Void... voids) {

            Log.i("TOP20", "URL: "+this.imageUrl);

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(this.imageUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                // An error status comes from a reachable server, so it leads to the server-error
                // panel as a non-image reply does.
                if (urlConnection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST)
                    return "true";
                InputStream inputStream = urlConnection.getInputStream();

                // decodeStream yields null when the body is not a decodable image, which leads to
                // the server-error branch.
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();

                return "true";
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("TOP20", "Detalhe do eror?: "+e.toString());
                return "false";
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String pessoa) {
            super.onPostExecute(pessoa);

            // A "true" result with a null bitmap means the server sent an error status or something
            // that is not an image, so the server-error panel shows; a "false" result after an exception reaches
            // the last branch showing layoutError.
            if (pessoa.equals("true") && bitmap != null){

                photoViewImgDoDia.setImageBitmap(bitmap);
                setVisualizarCarregamento(View.VISIBLE, View.GONE, View.GONE, View.GONE);

                // The file name is today's date plus ".jpg", so each day maps to one file name;
                // the returned path is what the favorite button stores as the image URL.
                String nomeArquivo = UtilsMsg.getCurrentDate()+".jpg";
                caminhoCompletoMensagemDoDia = UtilsMsg.saveBitmapToFile(bitmap, nomeArquivo, getActivity());
                fabVisivle(true);

            }else if (pessoa.equals("true")){

                // The toast needs an attached activity, and getActivity returns null once the
                // fragment is detached.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Não foi possível carregar a imagem.", Toast.LENGTH_SHORT).show();

                setVisualizarCarregamento(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                fabVisivle(false);

            }else {

                // Reached only when doInBackground caught an exception, such as no network or a
                // bad URL.
                setVisualizarCarregamento(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                fabVisivle(false);
            }
        }
    }
}
