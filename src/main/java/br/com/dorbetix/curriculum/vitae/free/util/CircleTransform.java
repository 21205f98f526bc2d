package br.com.dorbetix.curriculum.vitae.free.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that center-crops the image to a square and draws it as a circle on a
 * transparent background.
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());

        // Offsets of the centred square; for a 300x200 source the square is 200x200 from x=50.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // Picasso requires the source to be recycled whenever a different bitmap is returned.
        // createBitmap gives back the source itself when it is already square, so it is kept
        // until the circle has been drawn.
        if (squaredBitmap != source) {
            source.recycle();
        }

        // Always ARGB_8888, so the corners outside the circle stay transparent even when the
        // source was decoded as RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        squaredBitmap.recycle();
        return bitmap;
    }

    /**
     * Fixed cache key: the result depends only on the input, so every instance is equivalent.
     */
    @Override
    public String key() {
        return "circle";
    }
}
