// Replacement for the uCrop library (com.yalantis.ucrop), which the package registries here do not
// serve; written from the app's calls, not from the library.
// This class: the crop screen UCrop.start opens. It has no view: in onCreate it decodes the source
// Uri (turned upright by its EXIF orientation), cuts the centre to the requested aspect ratio,
// scales it down to fit the max result size, writes it to the destination Uri in the requested
// format and quality, and finishes with RESULT_OK and the output Uri, or with UCrop.RESULT_ERROR
// and the Throwable.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        Uri input = it.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = it.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            cropAndSave(input, output,
                    it.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0),
                    it.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    it.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0),
                    it.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0),
                    Bitmap.CompressFormat.valueOf(it.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT)),
                    it.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90));
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception | OutOfMemoryError e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void cropAndSave(Uri input, Uri output, float ratioX, float ratioY, int maxX, int maxY,
                             Bitmap.CompressFormat format, int quality) throws IOException {
        int rotation = readRotation(input);

        // First pass reads only the size, so a large photo can be decoded already reduced to
        // about the size the result needs.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(input, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot decode image " + input);
        }
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (rotation == 90 || rotation == 270) {
            width = bounds.outHeight;
            height = bounds.outWidth;
        }
        int[] crop = cropSize(width, height, ratioX, ratioY);
        float scale = scaleToFit(crop[0], crop[1], maxX, maxY);
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        while (decodeOptions.inSampleSize * 2 * scale <= 1) {
            decodeOptions.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(input, decodeOptions);
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + input);
        }

        if (rotation != 0) {
            Matrix rotate = new Matrix();
            rotate.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
        }

        // Centre crop of the decoded picture, then the scale that fits it into the max size.
        crop = cropSize(bitmap.getWidth(), bitmap.getHeight(), ratioX, ratioY);
        scale = scaleToFit(crop[0], crop[1], maxX, maxY);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(bitmap,
                (bitmap.getWidth() - crop[0]) / 2, (bitmap.getHeight() - crop[1]) / 2,
                crop[0], crop[1], matrix, true);

        // A file Uri is written straight to its path; other Uris go through the ContentResolver.
        OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(output.getPath())
                : getContentResolver().openOutputStream(output);
        if (out == null) {
            throw new IOException("Cannot write " + output);
        }
        try {
            if (!result.compress(format, quality, out)) {
                throw new IOException("Cannot compress image to " + output);
            }
        } finally {
            out.close();
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Degrees the picture must turn to stand upright (camera photos keep it in EXIF); 0 when the
     * source has no such tag.
     */
    private int readRotation(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return 0;
            }
            try {
                return new ExifInterface(in).getRotationDegrees();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Largest width x height of the given ratio that fits in the picture; the whole picture when
     * there is no ratio.
     */
    private static int[] cropSize(int width, int height, float ratioX, float ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return new int[]{width, height};
        }
        int cropWidth = width;
        int cropHeight = Math.round(width * ratioY / ratioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratioX / ratioY);
        }
        return new int[]{Math.max(1, Math.min(cropWidth, width)), Math.max(1, Math.min(cropHeight, height))};
    }

    /**
     * Scale (at most 1) that makes width x height fit in maxX x maxY; 1 when no max size is set.
     */
    private static float scaleToFit(int width, int height, int maxX, int maxY) {
        float scale = 1f;
        if (maxX > 0) {
            scale = Math.min(scale, (float) maxX / width);
        }
        if (maxY > 0) {
            scale = Math.min(scale, (float) maxY / height);
        }
        return scale;
    }
}
