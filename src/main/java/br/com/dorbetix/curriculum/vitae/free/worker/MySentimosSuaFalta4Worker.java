/*
 * Posts a reminder notification when at least three days have passed since a timestamp kept in
 * SharedPreferences, with WorkManager re-running the check. startSchedulePeriodicWork resets that
 * timestamp to now, cancels everything tagged TAG_WORK and enqueues a periodic request. Each run
 * compares the current time with the stored one, may notify, and enqueues a unique one-time
 * follow-up. saveTimestamp writes the shared value and getTimestamp reads it, while listAllWork
 * and cancelAllWork act on every request carrying the tag.
 */
package br.com.dorbetix.curriculum.vitae.free.worker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.SplashActitivty;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MySentimosSuaFalta4Worker extends Worker {

    /**
     * Used both to create the channel on Android O and later and to build the notification, so the
     * two must stay equal.
     */
    public static final String CHANNEL_ID = "work_channel_sua_faltaCurriculoFree2";
    /**
     * A fixed id means each new reminder replaces the previous one instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1;
    public static final String PREFS_NAME = "MyPrefsSuaFaltaCurriculoFree2";
    public static final String TAG_WORK = "work_tag_cancel_sua_faltaCurriculoFree2";
    public static final String key_last_acesso = "last_acesso_sua_faltaCurriculoFree2";
    /**
     * Serves as the notify threshold, the periodic interval and the one-time delay, so changing it
     * changes all three.
     */
    private static final int DIA_PARA_LEMBRAR = 3;
    public MySentimosSuaFalta4Worker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Log.i("MyPeriodicWorker", "Executing work...");
            // With no saved timestamp this is 0, so the difference is the whole epoch time and the
            // notification is posted.
            long ultimaExecucaoMillis=getTimestamp(getApplicationContext());
            long diferencaSegundoMillis = System.currentTimeMillis() - ultimaExecucaoMillis;
            long diferencaDiasMillis = TimeUnit.DAYS.toMillis(DIA_PARA_LEMBRAR);
            // Example: saved one day ago gives 86,400,000 ms, below 259,200,000 ms, so nothing is
            // shown; exactly three days ago is equal and notifies.
            if (diferencaSegundoMillis >= diferencaDiasMillis) {
                createNotification(getApplicationContext());
            }
            // Every run enqueues at most one pending one-time request with the same tag, on top of
            // the periodic request, so cancelAllWorkByTag is the only way to stop both.
            OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(MySentimosSuaFalta4Worker.class)
                    .setInitialDelay(DIA_PARA_LEMBRAR, TimeUnit.DAYS)
                    .addTag(TAG_WORK)
                    .build();

            // The unique name is TAG_WORK itself; the periodic request has no unique name, so it
            // never blocks this one.
            WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork(TAG_WORK, ExistingWorkPolicy.KEEP, oneTimeWorkRequest);
            return Result.success();
        } catch (Exception e) {
            // Failure rather than retry, so this run is not rescheduled.
            return Result.failure();
        }
    }

    /**
     * Resets the reminder clock, so a notification needs another full three days after each call.
     */
    public static void startSchedulePeriodicWork(Context context) {

        // Saved before the check, so the clock resets even when scheduling is skipped.
        MySentimosSuaFalta4Worker.saveTimestamp(context);

        if (isWorkManagerInitialized(context)) {
            if (WorkManager.isInitialized()) {
                // Plain enqueue below adds a new periodic request on every call, so cancelling
                // first keeps one alive and also drops any pending follow-up.
                WorkManager.getInstance(context).cancelAllWorkByTag(TAG_WORK);
            }

            // Cria uma solicitação de trabalho periódico
            PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(MySentimosSuaFalta4Worker.class, DIA_PARA_LEMBRAR, TimeUnit.DAYS)
                    .addTag(TAG_WORK)
                    .build();

            WorkManager.getInstance(context).enqueue(periodicWorkRequest);
        } else {
            Log.i("WorkManager", "WorkManager não está inicializado.");
            // Reports the failure through Util with the device name in the subject.
            Util.enviarEmailServidor(context, "WorkManager não está inicializado " + Util.getDeviceName(), "WorkManager não está inicializado.");
        }
    }

    /**
     * getInstance throws IllegalStateException when WorkManager is unavailable; other exceptions
     * still propagate.
     */
    private static boolean isWorkManagerInitialized(Context context) {
        try {
            WorkManager.getInstance(context);
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static void listAllWork(Context context) {
        ListenableFuture<List<WorkInfo>> future = WorkManager.getInstance(context).getWorkInfosByTag(TAG_WORK);
        // The listener runs directly on the thread that completes the future, and failures are
        // only printed.
        future.addListener(() -> {
            try {
                List<WorkInfo> workInfos = future.get();
                for (WorkInfo workInfo : workInfos) {
                    Log.i("marrone", "Work ID: " + workInfo.getId() + ", State: " + workInfo.getState());
                }
            } catch ( Exception e) {
                e.printStackTrace();
            }
        }, Runnable::run);
    }

     /**
      * Stops periodic and one-time requests alike, since both carry the tag; the stored timestamp
      * is left as is.
      */
     public static void cancelAllWork(Context context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(TAG_WORK);
    }


    /**
     * apply writes to disk asynchronously, but getTimestamp in the same process sees the new value
     * at once.
     */
    public static void saveTimestamp(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key_last_acesso, currentTimeMillis);

        editor.apply();
    }


    public static long getTimestamp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key_last_acesso, 0);
    }
    private void createNotification(Context context) {
         NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                "Work Channel",
                NotificationManager.IMPORTANCE_DEFAULT
        );
    channel.setDescription("Canal para notificações de trabalhos periódicos");
    notificationManager.createNotificationChannel(channel);
}
        Intent intent = new Intent(context, SplashActitivty.class);
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK makes it
        // start in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Same request code and intent, so repeated calls return the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
        );

        // Title and text are picked independently from two different arrays, so any pairing can
        // occur.
        String title = Util.getRandomNotificationTitle(context.getResources(), R.array.notificacao_titulo);
        String text = Util.getRandomNotificationTitle(context.getResources(), R.array.notificacao_conteudo);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher) // Substitua pelo ícone desejado
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(text))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT) // Define a importância da notificação para exibição
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        Notification notification = builder.build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }
}
