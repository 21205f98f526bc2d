/*
 * Turns each incoming Firebase Cloud Messaging message into a NotifictionFireBase object, saves it
 * locally and posts a system notification whose tap opens NotificacaoActivity with that object
 * attached. From Android O onward, the notification channel is registered before anything is
 * posted. When the messaging token changes, the service subscribes to three topics whose names
 * come from string resources. The static setInscricao helper does the subscribe or unsubscribe
 * call for any topic.
 */
package br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import br.com.dorbetix.curriculum.vitae.free.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseInstanceService extends FirebaseMessagingService {
    private String TAG = "MARONEFIRE2";
    /**
     * The service itself serves as the Context for intents, resources and the notification
     * manager.
     */
    Context context = this;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The object is filled from the message before it is saved and before it goes into the
        // intent, so the activity receives the populated copy.
        NotifictionFireBase notifictionFireBase = new NotifictionFireBase();
        notifictionFireBase.setPopularNotification(remoteMessage);
        notifictionFireBase.saveLocalNotificacao(context);

        Intent intent = new Intent(context, NotificacaoActivity.class);
        // This key must match the one NotificacaoActivity reads with getSerializableExtra, or the
        // activity sees null and closes.
        intent.putExtra("NOTIFICACAO_OBJETO", notifictionFireBase);
        // With request code 0 and FLAG_UPDATE_CURRENT, one pending intent is reused and its extras
        // are replaced by the latest message. FLAG_IMMUTABLE is required on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT |
                PendingIntent.FLAG_IMMUTABLE);

        NotificationManager mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
// The id of the channel.
          String id = "my_channel_id_01";
// The user-visible name of the channel.
          CharSequence name = "My Notifications";
// The user-visible description of the channel.
          String description = "Channel description";
          int importance = NotificationManager.IMPORTANCE_DEFAULT;
          NotificationChannel mChannel  = null;
          // Channels exist only from API 26. Creating the same id again on each message keeps the
          // user's existing channel settings.
          if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              mChannel = new NotificationChannel(id, name, importance);
              // Configure the notification channel.
              mChannel.setDescription(description);
              mChannel.enableLights(true);
// Sets the notification light color for notifications posted to this channel, if the device supports this feature.
              mChannel.setLightColor(Color.RED);
              mChannel.setVibrationPattern(new long[]{0,
                      1000, 500, 1000});
              mChannel.enableVibration(true);
              mNotificationManager.createNotificationChannel(mChannel);
          }



        // On versions before API 26 the channel id is ignored by the builder.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, id)
                        .setContentTitle(notifictionFireBase.getTitle())
                        .setContentText(notifictionFireBase.getMessage())
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        // Because the id is fixed, each new message replaces the previously shown notification
        // instead of adding another.
        int notificationId = 999;

        mNotificationManager.notify(notificationId, mBuilder.build());

    }
    public static final class Topic {
        public static final String DICAS = "topic_dicas";
        public static final String NOTICIAS = "topic_noticias";

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // A new token triggers a subscription to every one of the three resource-named topics.
        setInscricao(true, getString(R.string.topic_key_dicas_pais));
        setInscricao(true, getString(R.string.topic_key_noticias_pais));
        setInscricao(true, getString(R.string.menasgens_key_pais));


        Log.d("MARONEFIRE","RICO: token atualizado");
    }


    /**
     * Subscribing does not wait for the outcome. Unsubscribing attaches a listener that only logs
     * whether the task succeeded.
     */
    public static void setInscricao(boolean inscrever, String topic) {
        if (inscrever) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }else{
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            Log.i("NotificationSubscribeTo","sucesso: "+task.isSuccessful());
                            // An extra line is logged only when the unsubscribe task failed.
                            if (!task.isSuccessful()) {
                                Log.i("NotificationSubscribeTo","is note sucesso: "+task.isSuccessful());
                            }
                        }
                    });
        }
    }
}
