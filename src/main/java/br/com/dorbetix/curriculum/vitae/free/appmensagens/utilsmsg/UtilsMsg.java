package br.com.dorbetix.curriculum.vitae.free.appmensagens.utilsmsg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import br.com.dorbetix.curriculum.vitae.free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers for the messages screens: today's date key, saving the daily image and sharing an
 * ImageView's picture.
 */
public class UtilsMsg {

    private static final String TAG = "UtilsMsg";

    /**
     * Today's date as "yyyy-MM-dd" (for example "2023-05-21"), the format of the message DATA
     * column. It is compared as plain text and used as a file name, so it must stay fixed.
     */
    public static String getCurrentDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return simpleDateFormat.format(new Date());
    }

    /**
     * Writes the bitmap to the app's internal files directory under fileName, replacing any file
     * of that name; a ".png" name is written as PNG, anything else as JPEG. Returns the absolute
     * path, or null when the context or bitmap is missing or the write fails.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String fileName, Context context) {
        if (bitmap == null || fileName == null || context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        if (!writeBitmap(bitmap, file, format)) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Shares the picture shown in the ImageView through an ACTION_SEND chooser. The image is
     * written to the cache directory as a PNG and passed as a FileProvider content URI with read
     * permission. With package_whatsapp true the intent is limited to WhatsApp. Nothing happens
     * when the view has no image yet.
     */
    public static void shareImageView(Context context, ImageView imageView, String title, boolean package_whatsapp) {
        if (context == null || imageView == null) {
            return;
        }
        Bitmap bitmap = getBitmap(imageView.getDrawable());
        if (bitmap == null) {
            return;
        }

        File file = new File(context.getCacheDir(), "image.png");
        if (!writeBitmap(bitmap, file, Bitmap.CompressFormat.PNG)) {
            return;
        }

        String authorities = context.getString(R.string.file_provider_authorities);
        Uri uri = FileProvider.getUriForFile(context, authorities, file);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/png");
        if (package_whatsapp) {
            sendIntent.setPackage("com.whatsapp");
        }
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent shareIntent = Intent.createChooser(sendIntent, title);
        if (!(context instanceof Activity)) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(shareIntent);
    }

    /**
     * The drawable's bitmap; drawables that are not bitmaps are rendered into a new one. Returns
     * null for a missing or empty drawable.
     */
    private static Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Falha ao salvar imagem: " + file.getAbsolutePath(), e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
