/*
 * Fetches messages from a remote web service and merges them into the local message table.
 * onStartCommand starts a worker thread that calls the static getVerificarMensagemEmBackground and
 * then stops the service, so each start runs one sync. The sync sends the ids already stored and
 * parses the JSON reply. For each returned item it either updates the row found by idMensagem or
 * inserts a new one. Every outcome comes back as an ObjetoRetornoWebService holding success and a
 * message or error text.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.object.Mensagem;
import br.com.dorbetix.curriculum.vitae.free.servidor.WebService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerificarMensagensService extends Service {

    public static final String TAG = "VerificarMensagens";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "create VerificarMensagensService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy VerificarMensagensService");
    }


    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // Network and database work run off the main thread, which Android requires for network
        // calls.
        new Thread(new Runnable() {
            public void run() {

                VerificarMensagensService.getVerificarMensagemEmBackground(getApplicationContext());


                // Stops the service once the sync ends, whatever its result; the returned object
                // is discarded here.
                VerificarMensagensService.this.stopSelf();

            }
        }).start();

        // Asks the system to recreate the service if it is killed, which calls onStartCommand
        // again and so starts another sync run.
        return Service.START_STICKY;
    }

    /**
     * USADO EM SERVICO
     * @param context
     */
    public static ObjetoRetornoWebService getVerificarMensagemEmBackground(Context context){

        // Default result is failure with no message; the success path overwrites both fields with
        // the server's values, and the other paths replace the object.
        ObjetoRetornoWebService objetoRetornoWebService = new ObjetoRetornoWebService(false,null);

        MensagemDAO mensagemDAO = MensagemDAO.getInstance(context);

        // Ids already stored locally, passed to the server as the id_mensagem_lista parameter.
        String id_mensagem_lista = mensagemDAO.getTodosIdMensagemServidor();


        Log.i(TAG , "id_mensagem_lista: "+ id_mensagem_lista);

        try {

            WebService ws = new WebService(
                    "https://api.example/sistemas/mensagem/adm/ws/trx.php",
                    TAG);
            //Parametro necessario para chamar o método da classe
            ws.addParam("class", "MensagemClass");
            ws.addParam("method", "getMensagens");
            ws.addParam("id_app","1");
            ws.addParam("id_categoria","");
            // Appending "" turns a null list into the text "null".
            ws.addParam("id_mensagem_lista",  id_mensagem_lista+"");
            //Se true as imagens serao retornadas, a API fica mais pesada.
            ws.addParam("fl_image","true");

            ws.addParam("pais",context.getString(R.string.menasgens_key_pais));

            // Runs the request on this thread; the status code and body are read only after it
            // returns.
            ws.execute();

            Log.i(TAG,"ws.getCodeServer(): "+ws.getCodeServer());

            // Any status other than 200 returns failure with text such as "500 - <body>", and
            // nothing is written to the database.
            if (ws.getCodeServer() != 200){
                Log.i(TAG,"ERROR: "+ws.toString());
                String erro = ws.getCodeServer() +" - "+ ws.getResultString();

                objetoRetornoWebService = new ObjetoRetornoWebService(false,erro);

                return objetoRetornoWebService;

            }

            //Parse o JSON
            JSONObject result = new JSONObject(ws.getResultString());

            //resgatando os parametros necessarios
            boolean success = result.getBoolean("success");
            String message = result.getString("message");
            // The server's success and message are copied even when success is false; data is
            // still parsed after that.
            objetoRetornoWebService.success = success;
            objetoRetornoWebService.message = message;

            // varrendo registros
            String data = result.getString("data");

            try {
                JSONArray jsonArray = new JSONArray(data);
                String id_mensagem = "";
                String id_categoria="";
                String mensagem = "";
                String url_imagem="";
                String categoria = "";

                for (int i=0; i < jsonArray.length(); i++) {

                    // Each element is parsed again from its text; getInt fails on a missing or
                    // non-numeric id, which ends the loop through the catch below.
                    JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());

                    id_mensagem = jsonObject.getInt("id_mensagem") + "";
                    id_categoria = jsonObject.getInt("id_categoria") + "";
                    mensagem = jsonObject.getString("mensagem");
                    url_imagem = jsonObject.getString("url_imagem");
                    categoria = jsonObject.getString("categoria");

                    /***
                     * Verifica se a mensagem ja esta cadastrada
                     */
                    Mensagem mensagemModel = mensagemDAO.objetctIdMensagem(Integer.valueOf(id_mensagem));
                    // The lookup by server id chooses update or insert, so a message stored by an
                    // earlier sync is updated rather than inserted again.
                    if (mensagemModel != null){
                        //Ja possui esta mensagem, então só atualiza.
                        mensagemModel.setIdMensagem(Integer.valueOf(id_mensagem));
                        mensagemModel.setIdCategoria(Integer.valueOf(id_categoria));
                        mensagemModel.setMensagem(mensagem);
                        // An update sets flFavorito to "N" and leaves flVisto as stored.
                        mensagemModel.setFlFavorito("N");
                        mensagemModel.setUrlImagem(url_imagem);
                        mensagemModel.setCategoria(categoria);
                        mensagemDAO.updade(mensagemModel);
                        Log.i(TAG, "atualizou: "+url_imagem);
                    }else{
                        //Não existe a mensagem então insere no banco
                        mensagemModel = new Mensagem();
                        mensagemModel.setIdMensagem(Integer.valueOf(id_mensagem));
                        mensagemModel.setIdCategoria(Integer.valueOf(id_categoria));
                        mensagemModel.setMensagem(mensagem);
                        mensagemModel.setFlFavorito("N");
                        // New rows start unseen and not favourite; id stays at its default of 0.
                        mensagemModel.setFlVisto("N");
                        mensagemModel.setUrlImagem(url_imagem);
                        mensagemModel.setCategoria(categoria);
                        mensagemDAO.save(mensagemModel);
                        Log.i(TAG, "inseriu msg: "+url_imagem);
                    }

                }

            } catch (JSONException e) {
                // A parse failure inside the data loop returns failure, but rows updated or
                // inserted before it stay written.
                objetoRetornoWebService = new ObjetoRetornoWebService(false,"OPS... "+e.getMessage());
                return objetoRetornoWebService;
            }
            return objetoRetornoWebService;
        } catch (Exception e) {
            e.printStackTrace();
            // Catches the other failures, such as a reply that is not a JSON object or lacks
            // success, message or data; the extra dot in "OPS.... " tells it apart from the inner
            // catch.
            objetoRetornoWebService = new ObjetoRetornoWebService(false,"OPS.... "+e.getMessage() );
            return objetoRetornoWebService;
        }


    }



}
