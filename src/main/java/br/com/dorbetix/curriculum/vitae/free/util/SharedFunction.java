package br.com.dorbetix.curriculum.vitae.free.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import br.com.dorbetix.curriculum.vitae.free.R;

import java.io.File;

/**
 * Share helpers for the social apps. Each one sends to a single app's package, so it fails when
 * that app is missing, and a toast says so.
 */
public class SharedFunction {

    public static final String PACOTE_WHATSAPP = "com.whatsapp";
    public static final String PACOTE_TWITTER = "com.twitter.android";
    public static final String PACOTE_GOOGLEPLUS = "com.google.android.apps.plus";

    /**
     * The app argument of share() is the package the share is restricted to.
     */
    public static final String APP_TWITTER = PACOTE_TWITTER;

    /**
     * Sends the share_app text with this app's store link to WhatsApp.
     */
    public static void shareWhatsApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(PACOTE_WHATSAPP);
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app)
                + " https://play.google.com/store/apps/details?id=" + Util.getPacote(context));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.whatsapp_no_install), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the Facebook sharer in the browser with this app's store link; the given text goes in
     * the quote parameter.
     */
    public static void shareAppLinkViaFacebook(Context context, String mensagem) {
        String link = "https://play.google.com/store/apps/details?id=" + Util.getPacote(context);
        String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link)
                + "&quote=" + Uri.encode(mensagem);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.inicio_info_device_erro_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends msg to the app package given, with the image at imagePath attached through the
     * FileProvider when that file exists; otherwise the text goes alone. A path outside the
     * provider's roots or a missing app ends in the same toast.
     */
    public static void share(Context context, String app, String imagePath, String msg) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(app);
            intent.putExtra(Intent.EXTRA_TEXT, msg);
            if (imagePath != null && new File(imagePath).exists()) {
                Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authorities), new File(imagePath));
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.inicio_info_device_erro_toast), Toast.LENGTH_SHORT).show();
        }
    }
}
