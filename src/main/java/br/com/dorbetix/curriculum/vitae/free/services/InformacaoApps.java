/*
 * Shows a dismissible promotional notice inside a layout passed in by the caller. The constructor
 * hides the layout and stops early if a notice was clicked or closed in this process, or if none
 * is flagged. Otherwise it shows a notice already held in the static fields, or starts a
 * background task. That task queries the notice API, keeps the first entry whose key is not yet
 * marked in the "app_prefs_info" store, and downloads its icon. Every instance shares these static
 * fields for the life of the process, so later screens reuse a fetched notice without another
 * request.
 */
package br.com.dorbetix.curriculum.vitae.free.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.servidor.WebService;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformacaoApps {

    /**
     * Starts true so the first instance queries the API; the task sets it false for each entry
     * already marked, so it ends false only when the last entry it examined was already shown.
     */
    public static boolean FL_TEM_ANUNCIO=true;
    public static String URL_API = "https://curriculo-api.example/apps/MeuCurriculoFree/trx_notificacao.php";

    public static String chave="";
    public static String icone = "";
    public static String texto = "";
    public static String link = "";
    public static Bitmap bitmapIcon;

    public static boolean FL_CLICOU_INFO_APP=false;

    /**
     * Assigned only after the early returns below, which also skip installing the listeners that
     * use it.
     */
    SharedPreferences prefs;
    Context context;
    final LinearLayout linearLayoutInformacaoApps;
    LinearLayout layoutLayoutClose;
    TextView textViewInfoAppTexto;
    ImageView imageViewInfoAppIcon;

    public InformacaoApps(Context context, final LinearLayout linearLayoutInformacaoApps,
                          LinearLayout layoutLayoutClose, TextView textViewInfoAppTexto,
                          ImageView imageViewInfoAppIcon){
        this.context = context;
        this.linearLayoutInformacaoApps = linearLayoutInformacaoApps;
        this.layoutLayoutClose = layoutLayoutClose;
        this.textViewInfoAppTexto = textViewInfoAppTexto;
        this.imageViewInfoAppIcon = imageViewInfoAppIcon;

        //esconde o tool anuncio
        this.linearLayoutInformacaoApps.setVisibility(View.GONE);

        //se o usuario clicou nao mostro mais
        if(FL_CLICOU_INFO_APP){
            return;
        }

        //se nao tem anuncio no momento
        if(!FL_TEM_ANUNCIO){
            return;
        }

        prefs = context.getSharedPreferences("app_prefs_info", Context.MODE_PRIVATE);

        //verifico se tem anuncio para exibir
        boolean temAnuncio = !texto.equals("");
        if(temAnuncio){
            showAnuncio();
        }else{
            // The result is applied later in onPostExecute; until then the layout stays hidden by
            // the check at the end of the constructor.
            new InformacaoAppsTask().execute();
        }

        //adicionando evento
        linearLayoutInformacaoApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = InformacaoApps.link;
                Intent intentApp = new Intent(Intent.ACTION_VIEW);
                intentApp.setData(Uri.parse(url));// this is for url browser
                // Without a matching activity, startActivity would throw
                // ActivityNotFoundException, so that case is reported through
                // Util.sendEmailParaMim instead.
                if (intentApp.resolveActivity(context.getPackageManager()) != null) {
                    Log.i("IPA2023", "SUCESSPP");
                    context.startActivity(intentApp);
                }else{
                    Log.i("IPA2023", "E-MAIL PARA MIM");
                    Util.sendEmailParaMim(context, "Nenhum aplicativo pode lidar com esta ação",
                            "Nenhum aplicativo pode lidar com esta ação");
                }
                //salvo porque ja visualizou
                SharedPreferences.Editor editor = prefs.edit();
                // A non-empty value under this key makes the task skip the entry on every later
                // query, and the static flag below hides the notice until the process restarts.
                editor.putString(chave,"EXIBIU");
                editor.commit();
                InformacaoApps.texto = "";

                linearLayoutInformacaoApps.setVisibility(View.GONE);

                InformacaoApps.FL_CLICOU_INFO_APP = true;
            }
        });

        //adicionando evento de click em fechar exibido
        layoutLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InformacaoApps.texto = "";
                //salvo porque ja visualizou
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(chave,"EXIBIU");
                editor.commit();

                linearLayoutInformacaoApps.setVisibility(View.GONE);

                InformacaoApps.FL_CLICOU_INFO_APP = true;
            }
        });
        // In the cached case this overrides what showAnuncio set, so the Adkey flag has the final
        // say; when a task was started, temAnuncio is false and the layout stays hidden here.
        if(Adkey.flMenuBottonShowMinhaNotificacao && temAnuncio){
            linearLayoutInformacaoApps.setVisibility(View.VISIBLE);
        }else{
            linearLayoutInformacaoApps.setVisibility(View.GONE);
        }
    }

    public void showAnuncio(){

        // Without a downloaded icon the image view is hidden rather than left blank.
        if(bitmapIcon != null){
            imageViewInfoAppIcon.setImageBitmap(bitmapIcon);
        }else{
            imageViewInfoAppIcon.setVisibility(View.GONE);
        }

        textViewInfoAppTexto.setText(texto);

        linearLayoutInformacaoApps.setVisibility(View.VISIBLE);
        if(!Adkey.flMenuBottonShowMinhaNotificacao){
            linearLayoutInformacaoApps.setVisibility(View.GONE);
        }
    }

    //task para consultar o anuncio na api
    class InformacaoAppsTask extends AsyncTask<Intent, Integer, Void> {

        public WebService ws;
        public String resultado;
        /**
         * Stays false on a non-200 status, an empty body, a JSON error, or when every entry is
         * already marked.
         */
        public boolean flSucesso=false;

        @Override
        protected Void doInBackground(Intent... arg0) {
            // The pais string resource is sent under the parameter name idioma.
            String pais = context.getString(R.string.pais);
            //pega o json na api do servidor
            Log.i("CONSULTAR_NOTY","opa consultqado.: ");
            ws = new WebService(URL_API, "CONSULTAR_NOTY");
            ws.addParam("idioma", pais);
            ws.execute();
            Log.i("CONSULTAR_NOTY","getCodeServer.: "+ws.getCodeServer());
            Log.i("CONSULTAR_NOTY","resultado.: "+ws.toString());
            if(ws.getCodeServer() == 200){
                resultado = ws.getResultString();
                Log.i("CONSULTAR_NOTY","resultado.: "+resultado);

                if(!Util.nullStr(resultado).isEmpty()){
                    //faco o parse
                    try {
                        JSONArray jsonArray = new JSONArray(resultado);
                        for(int x = 0; x < jsonArray.length(); x++) {
                            JSONObject object = (JSONObject) jsonArray.get(x);
                            // The static fields are overwritten for each entry, marked or not;
                            // when all are marked they keep the last entry, but FL_TEM_ANUNCIO
                            // being false then stops later constructors before texto is read. A
                            // missing field makes getString throw JSONException, which is caught
                            // below.
                            chave = object.getString("chave");
                            icone = object.getString("icone");
                            texto = object.getString("texto");
                            link = object.getString("link");

                            //verifico se ja mostrei
                            String value = prefs.getString(chave, "");
                            if(value.equals("")){
                                //aqui nessa True se tudo dar ok na montagem do anuncio
                                flSucesso = true;
                                FL_TEM_ANUNCIO = true;
                                //monta o bitmap
                                if(!icone.equals("")){
                                    // The icon download runs here on the background thread;
                                    // bitmapIcon keeps its previous value when icone is empty.
                                    bitmapIcon = getBitmapFromURL(icone);
                                }
                                // Returning stops at the first unmarked entry, so later entries
                                // wait for another query.
                                return null;
                            }else{
                                //nao tem anuncio
                                FL_TEM_ANUNCIO = false;
                            }
                        }
                    } catch (JSONException e) {
                        Log.i("CONSULTAR_NOTY","erro: "+e.getMessage());
                        flSucesso = false;
                        e.printStackTrace();
                    }
                }else{
                    flSucesso = false;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.i("CONSULTAR_NOTY","flSucesso.: "+flSucesso);
            if(flSucesso){

                showAnuncio();

                //verifico se ja mostrei
                String value = prefs.getString(chave, "");
                if(!value.equals("")){
                    linearLayoutInformacaoApps.setVisibility(View.GONE);
                }else{
                    linearLayoutInformacaoApps.setVisibility(View.VISIBLE);
                }
            }else{
                linearLayoutInformacaoApps.setVisibility(View.GONE);
            }

            // These checks override the ones above: the layout ends visible only when flSucesso is
            // true and the Adkey flag is set.
            if(Adkey.flMenuBottonShowMinhaNotificacao){
                linearLayoutInformacaoApps.setVisibility(View.VISIBLE);
            }else{
                linearLayoutInformacaoApps.setVisibility(View.GONE);
            }

            //se nao tem sucesso nao mostro de jeito nenhum
            if(!flSucesso){
                linearLayoutInformacaoApps.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Opens a blocking HTTP connection and decodes the body, so it must run off the main thread;
     * it returns null on IOException and otherwise whatever decodeStream yields, which may itself
     * be null.
     */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream and connection are released on every path, including after a decode or
            // I/O failure.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}
