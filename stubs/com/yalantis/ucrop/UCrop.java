// Replacement for the uCrop library (com.yalantis.ucrop), which the package registries here do not
// serve; written from the app's calls, not from the library.
// This class: the crop request. of(source, destination) with withAspectRatio / withOptions collects
// what shapes the output (aspect ratio, max result size, compress format and quality) into an
// Intent, start(activity) opens UCropActivity for REQUEST_CROP, and getOutput / getError read the
// result it sets (RESULT_OK with the output Uri, or RESULT_ERROR with a Throwable).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.yalantis.ucrop.model.AspectRatio;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_COMPRESSION_FORMAT = "com.yalantis.ucrop.CompressionFormatName";
    static final String EXTRA_COMPRESSION_QUALITY = "com.yalantis.ucrop.CompressionQuality";

    private final Uri source;
    private final Uri destination;
    private float aspectRatioX;
    private float aspectRatioY;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Fixed ratio of the crop; it wins over the selected ratio of the options.
     */
    public UCrop withAspectRatio(float x, float y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    private Intent getIntent(Context context) {
        float x = aspectRatioX;
        float y = aspectRatioY;
        // Without a fixed ratio, the ratio selected among the options' choices is used; none at
        // all keeps the whole picture.
        if ((x <= 0 || y <= 0) && options.aspectRatios != null && options.aspectRatios.length > 0) {
            int indice = options.aspectRatioSelected;
            if (indice < 0 || indice >= options.aspectRatios.length) {
                indice = 0;
            }
            x = options.aspectRatios[indice].getAspectRatioX();
            y = options.aspectRatios[indice].getAspectRatioY();
        }
        Intent it = new Intent(context, UCropActivity.class);
        it.putExtra(EXTRA_INPUT_URI, source);
        it.putExtra(EXTRA_OUTPUT_URI, destination);
        it.putExtra(EXTRA_ASPECT_RATIO_X, x);
        it.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        it.putExtra(EXTRA_MAX_SIZE_X, options.maxSizeX);
        it.putExtra(EXTRA_MAX_SIZE_Y, options.maxSizeY);
        it.putExtra(EXTRA_COMPRESSION_FORMAT, options.compressionFormat.name());
        it.putExtra(EXTRA_COMPRESSION_QUALITY, options.compressionQuality);
        return it;
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * Crop settings. Aspect ratio choices, max result size, compress format and quality shape the
     * output; the screen settings (toolbar, colours, controls) are only kept, as the crop runs
     * without a screen of its own.
     */
    public static class Options {

        Bitmap.CompressFormat compressionFormat = Bitmap.CompressFormat.JPEG;
        int compressionQuality = 90;
        int maxSizeX;
        int maxSizeY;
        int aspectRatioSelected;
        AspectRatio[] aspectRatios;

        boolean hideBottomControls;
        boolean freeStyleCropEnabled;
        boolean showCropFrame = true;
        String toolbarTitle;
        int toolbarCancelDrawable;
        int statusBarColor;
        int toolbarWidgetColor;
        float maxScaleMultiplier;
        int imageToCropBoundsAnimDuration;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            this.compressionFormat = format;
        }

        public void setCompressionQuality(int compressQuality) {
            this.compressionQuality = compressQuality;
        }

        /**
         * The output is scaled down to fit inside width x height; a smaller crop is kept as is.
         */
        public void withMaxResultSize(int width, int height) {
            this.maxSizeX = width;
            this.maxSizeY = height;
        }

        public void setAspectRatioOptions(int selectedByDefault, AspectRatio... aspectRatio) {
            this.aspectRatioSelected = selectedByDefault;
            this.aspectRatios = aspectRatio;
        }

        public void setHideBottomControls(boolean hide) {
            this.hideBottomControls = hide;
        }

        public void setFreeStyleCropEnabled(boolean enable) {
            this.freeStyleCropEnabled = enable;
        }

        public void setShowCropFrame(boolean show) {
            this.showCropFrame = show;
        }

        public void setToolbarTitle(String text) {
            this.toolbarTitle = text;
        }

        public void setToolbarCancelDrawable(int drawable) {
            this.toolbarCancelDrawable = drawable;
        }

        public void setStatusBarColor(int color) {
            this.statusBarColor = color;
        }

        public void setToolbarWidgetColor(int color) {
            this.toolbarWidgetColor = color;
        }

        public void setMaxScaleMultiplier(float maxScaleMultiplier) {
            this.maxScaleMultiplier = maxScaleMultiplier;
        }

        public void setImageToCropBoundsAnimDuration(int durationMillis) {
            this.imageToCropBoundsAnimDuration = durationMillis;
        }
    }
}
