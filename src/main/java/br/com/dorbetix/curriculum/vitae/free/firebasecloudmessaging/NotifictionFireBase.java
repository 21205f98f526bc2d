/*
 * Carries one push notification's fields between the messaging callback, intents and the local
 * notification table. An instance is filled either from a RemoteMessage by setPopularNotification
 * or from intent extras through the Intent constructor. Both paths set fl_success to true only
 * when they meet one of the keys they recognize. execUrl then reads url, open, imageUrl, categoria
 * and timestamp to choose which screen or external app to start. saveLocalNotificacao copies the
 * fields into a Notificacao row through NotificacaoDAO, and Serializable lets execUrl pass the
 * whole object as an intent extra.
 */
package br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import br.com.dorbetix.curriculum.vitae.free.appmensagens.MensagemImageZoomActivity;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.object.Mensagem;
import br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.dao.NotificacaoDAO;
import br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.object.Notificacao;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.firebase.messaging.RemoteMessage;

import java.io.Serializable;
import java.util.Map;

public class NotifictionFireBase implements Serializable {

    /**
     * Extra key under which execUrl puts this whole object for NotificacaoActivity.
     */
    public static final String OBJETO_NOME = "NOTIFICACAO_OBJETO";
    private String title;
    private String message;
    private String imageUrl;
    private String timestamp;
    private String url;
    /**
     * Defaults to the in-app route, so execUrl opens the list and the detail screen whenever no
     * open value arrives with the data.
     */
    private String open = "webview";
    /**
     * Set only by setIntent, when the intent or its extras are missing.
     */
    private String messegeErrorObjeto;
    /**
     * Starts false and becomes true once either populate method meets a recognized key; only
     * setIntent, on a missing intent, puts it back to false.
     */
    private Boolean fl_success = Boolean.FALSE;
    private String categoria;

    public NotifictionFireBase() {
    }

    /**
     * Fills the fields from the intent's extras; setIntent decides which keys count.
     */
    public NotifictionFireBase(Intent intent) {
        setIntent(intent);
    }

    /**
     * Builds an instance only for routing: title stays null, so saveLocalNotificacao would store
     * nothing for it.
     */
    public NotifictionFireBase(String url, String open) {
        this.url = url;
        this.open = open;
    }

    /**
     * Starts activities according to open: "webview" opens the list and then NotificacaoActivity
     * with this object, OpenNotif.MSG opens the list and then the image zoom screen, and any other
     * value, such as "navegador", hands url to whatever app handles ACTION_VIEW.
     */
    public void execUrl(Context context) {
        // A null or empty url stops every branch, including the msg branch, which never reads url
        // itself.
        if (url == null || url.equals("")) {
            Log.i("MARONEFIRE2", "nao pode abrir");
            return;
        }
        Log.i("MARONEFIRE2", "abrir url: " + open);

        if (open.equals("webview")) {
            Log.i("MARONEFIRE2", "open intent ");
            // The list is started before the detail, so the detail sits above it and going back
            // lands on the list.
            Intent intentList = new Intent(context, NotificacaoListActivity.class);
            context.startActivity(intentList);

            Intent intent = new Intent(context, NotificacaoActivity.class);
            intent.putExtra(NotifictionFireBase.OBJETO_NOME, this);
            context.startActivity(intent);
        } else if (open.equals(OpenNotif.MSG)) {

            context.startActivity(new Intent(context, NotificacaoListActivity.class));

            // Builds a message object from this notification's image, category and timestamp so
            // the zoom screen can show it; the flags and the id are fixed values, not taken from
            // the notification.
            Mensagem mensagem = new Mensagem();
            mensagem.setFlFavorito("S");
            mensagem.setIdMensagem(-2);
            mensagem.setCategoria(this.categoria);
            mensagem.setData(this.timestamp);
            mensagem.setFlVisto("S");
            mensagem.setUrlImagem(this.imageUrl);


            Intent intent = new Intent(context, MensagemImageZoomActivity.class);
            intent.putExtra("mensagem", mensagem);
            // The image path is also passed on its own under KEY_INTENT_PATH.
            intent.putExtra(MensagemImageZoomActivity.KEY_INTENT_PATH, mensagem.getUrlImagem());
            context.startActivity(intent);

        } else {
            Log.i("MARONEFIRE2", "open browser ");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the start succeed when context is not an activity, such as a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(Uri.parse(getUrl()));
            context.startActivity(intent);
        }


    }

    /**
     * Stores nothing when title is null or empty, for example a data-only message that carried no
     * notification title.
     */
    public void saveLocalNotificacao(Context context) {
        if (this.title == null) {
            return;
        }
        if (this.title.equals("")) {
            return;
        }
        Notificacao notificacao = new Notificacao();
        notificacao.setCategoria(this.getCategoria());
        notificacao.setTitle(this.getTitle());
        notificacao.setMessage(this.getMessage());
        notificacao.setImageUrl(this.getImageUrl());
        // The stored timestamp is the current date from Util, not the timestamp field.
        notificacao.setTimestamp(Util.getDataAtual());
        notificacao.setOpen(this.getOpen());
        notificacao.setUrl(this.getUrl());
        // New rows start unarchived; the DAO assigns ID and SEQUENCIA during save.
        notificacao.setFlArquivado("N");
        NotificacaoDAO.getInstance(context).save(notificacao);

    }

    public Boolean getFl_success() {
        return this.fl_success;
    }

    /**
     * Takes title, body and image from the notification part, and categoria, url and open from the
     * data map; any other data key is only logged.
     */
    public void setPopularNotification(RemoteMessage remoteMessage) {
        // getNotification() is null for data-only messages: title, body and image stay null.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> extraData = remoteMessage.getData();
        String title = null;
        String body = null;
        String imgUrl = null;
        if (notification != null) {
            title = notification.getTitle();
            body = notification.getBody();
            // When a notification part exists but has no image, imageUrl becomes an empty string;
            // without a notification part it stays null.
            imgUrl = (notification.getImageUrl() != null) ? notification.getImageUrl().toString() : "";
        }
        Log.i("MARONEFIRE2", "notification...: " + notification);
        Log.i("MARONEFIRE2", "Título...: " + title);
        Log.i("MARONEFIRE2", "Corpo....: " + body);
        Log.i("MARONEFIRE2", "imageUrl.: " + imgUrl);

        setTitle(title);
        setMessage(body);
        setImageUrl(imgUrl);

        for (Map.Entry<String, String> entry : extraData.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            Log.i("MARONEFIRE2", "Dados extras: " + key + " = " + value);

            // Only these data keys set fl_success, so a message with a title but no categoria, url
            // or open leaves the flag as it was.
            switch (key) {
                case "categoria": {
                    fl_success = true;
                    setCategoria(value);
                    break;
                }
                case "url": {
                    fl_success = true;
                    setUrl(value);
                    break;
                }
                case "open": {
                    fl_success = true;
                    setOpen(value);


                    break;
                }
            }

        }


    }

    /**
     * Reads every extra as a string and copies the six recognized keys into the fields; timestamp
     * is never filled from the intent.
     */
    private void setIntent(Intent intent) {
        intent.getStringExtra("gcm.notification.title");
        // A null intent, or one without extras, records the error text and clears fl_success.
        if (intent != null && intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                // An extra stored as a non-string type comes back null here.
                String value = intent.getExtras().getString(key);
                Log.i("MARONEFIRE2", "Key: " + key + " Value: " + value);

                switch (key) {
                    case "categoria": {
                        fl_success = true;
                        setCategoria(value);
                        break;
                    }
                    case "title": {
                        fl_success = true;
                        setTitle(value);
                        break;
                    }
                    case "message": {
                        fl_success = true;
                        setMessage(value);
                        break;
                    }
                    case "imageUrl": {
                        fl_success = true;

                        setImageUrl(value);
                        break;
                    }
                    case "url": {
                        fl_success = true;
                        setUrl(value);
                        break;
                    }
                    case "open": {
                        fl_success = true;
                        setOpen(value);
                        break;
                    }
                }

            }
        } else {
            messegeErrorObjeto = "Intent está vazio";
            fl_success = Boolean.FALSE;
        }


    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getMessegeErrorObjeto() {
        return messegeErrorObjeto;
    }

    public void setMessegeErrorObjeto(String messegeErrorObjeto) {
        this.messegeErrorObjeto = messegeErrorObjeto;
    }

    public void setFl_success(Boolean fl_success) {
        this.fl_success = fl_success;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    /**
     * categoria is left out of the text.
     */
    @Override
    public String toString() {
        return "NotifictionFireBase{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", url='" + url + '\'' +
                ", open='" + open + '\'' +
                ", messegeErrorObjeto='" + messegeErrorObjeto + '\'' +
                ", fl_success=" + fl_success +
                '}';
    }

    /**
     * String values that execUrl compares against open. Only MSG is referenced there; the webview
     * branch compares the same text as a literal.
     */
    public static final class OpenNotif {
        public static String MSG = "msg";
        public static String NAVEGADOR = "navegador";
        public static String WEBVIEW = "webview";

    }
}
