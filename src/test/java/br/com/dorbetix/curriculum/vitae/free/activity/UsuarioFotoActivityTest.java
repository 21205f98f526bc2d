/*
 * Covers the photo screen's two ways to set a picture, plus its next button. The gallery path runs
 * SampleActivity, then an ACTION_GET_CONTENT request, then UCropActivity, and each result is
 * handed back by hand through receiveResult. The re-crop path starts UCropActivity directly from
 * the photo screen, then asks for confirmation in ResultActivity. Both tests end by checking the
 * stored file's size on disk and the preview's 3:4 bitmap. Native graphics mode makes bitmaps
 * really encode, decode and crop, so the sizes are real.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.picturecropnew.ResultActivity;
import br.com.dorbetix.curriculum.vitae.free.picturecropnew.SampleActivity;

import com.yalantis.ucrop.UCropActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsuarioFotoActivityTest {

    /**
     * Positions in the option list that buttonAlterar opens, passed to escolherOpcao.
     */
    private static final int GALERIA = 1;
    private static final int RECORTAR_ATUAL = 2;

    private Context context;
    private Usuario usuario;
    private UsuarioFotoActivity activity;

    @Before
    public void setUp() {
        context = TestHost.start();
        Intent intent = Inicio.tocarSecao(Inicio.FOTO);
        usuario = (Usuario) intent.getSerializableExtra("usuario");
        activity = Robolectric.buildActivity(UsuarioFotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGalleryPictureIsCropped3x4StoredAsTheUsersPhotoAndShown() throws Exception {
        // A 400 x 300 landscape image: a 3:4 crop that keeps the full height is 225 x 300, the
        // size asserted below.
        File imagem = imagemDeTeste(400, 300);

        escolherOpcao(GALERIA);
        Intent abrirSample = shadowOf(activity).getNextStartedActivity();
        SampleActivity sample = Robolectric.buildActivity(SampleActivity.class, abrirSample).setup().get();
        Intent galeria = shadowOf(sample).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, galeria.getAction());
        // Answers the ACTION_GET_CONTENT request with a file URI for the test image.
        shadowOf(sample).receiveResult(galeria, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imagem)));
        recortar(sample);
        // SampleActivity's result goes back to the photo screen, which must then have stored the
        // photo path on the row.
        shadowOf(activity).receiveResult(abrirSample, shadowOf(sample).getResultCode(), shadowOf(sample).getResultIntent());

        String foto = UsuarioDAO.getInstance(context).objetct(usuario.getId()).getFoto();
        BitmapFactory.Options tamanho = tamanho(foto);
        // 225 = 300 × 3 / 4: the full height is kept and the width is cut to 3:4.
        assertEquals(225, tamanho.outWidth);
        assertEquals(300, tamanho.outHeight);
        assertMostra(foto);
    }

    @Test
    public void recroppingTheCurrentPhotoGoesThroughTheResultScreenAndKeepsItsOwnFile() throws Exception {
        // a stored photo taller than 3:4 and larger than the 450 x 1350 the crop allows
        File atual = imagemDeTeste(600, 1000);
        usuario.setFoto(atual.getAbsolutePath());
        UsuarioDAO.getInstance(context).updade(usuario);
        // The screen is rebuilt so it opens with the photo just stored on the row.
        activity = Robolectric.buildActivity(UsuarioFotoActivity.class, Inicio.tocarSecao(Inicio.FOTO)).setup().get();

        escolherOpcao(RECORTAR_ATUAL);
        recortar(activity);
        Intent abrirResultado = shadowOf(activity).getNextStartedActivity();
        ResultActivity resultado = Robolectric.buildActivity(ResultActivity.class, abrirResultado).setup().get();
        // The cropped picture reaches the photo screen only after the confirm button on
        // ResultActivity.
        resultado.findViewById(R.id.buttonConfirmarCrop).performClick();
        shadowOf(activity).receiveResult(abrirResultado, shadowOf(resultado).getResultCode(), shadowOf(resultado).getResultIntent());

        String foto = UsuarioDAO.getInstance(context).objetct(usuario.getId()).getFoto();
        assertNotEquals(atual.getAbsolutePath(), foto);
        // not the crop's cache file, which the next crop overwrites
        assertEquals(context.getFilesDir(), new File(foto).getParentFile());
        BitmapFactory.Options tamanho = tamanho(foto);
        // At full width, 3:4 of the 600-wide image would be 600 x 800; the expected 450 x 600 is
        // that shape scaled down to a width of 450.
        assertEquals(450, tamanho.outWidth);
        assertEquals(600, tamanho.outHeight);
        assertMostra(foto);
    }

    @Test
    public void theNextButtonOpensThePersonalDataSection() {
        Button proxima = activity.findViewById(R.id.usuarioBtnNext);
        assertEquals("Dados Pessoais", proxima.getText().toString());

        proxima.performClick();

        Intent aberta = shadowOf(activity).getNextStartedActivity();
        assertEquals(UsuarioEditActivity.class.getName(), aberta.getComponent().getClassName());
        // The same CV, matched by id, must be passed on to the personal-data screen.
        assertEquals(usuario.getId(), ((Usuario) aberta.getSerializableExtra("usuario")).getId());
    }

    private void escolherOpcao(int posicao) {
        // The first idle lets the option dialog appear. The second lets the chosen option start
        // its activity before the caller looks for it.
        activity.findViewById(R.id.buttonAlterar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, posicao, posicao);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the crop screen the caller started and hands its result back. */
    private static void recortar(Activity caller) {
        Intent crop = shadowOf(caller).getNextStartedActivity();
        // The caller's next started activity must be the crop screen, or this assert fails.
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // setup() runs the crop screen's lifecycle. Its recorded result code and intent are then
        // delivered to the caller as an activity result.
        UCropActivity uCrop = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(caller).receiveResult(crop, shadowOf(uCrop).getResultCode(), shadowOf(uCrop).getResultIntent());
    }

    /** The preview shows the stored photo: 3:4 at the preview's width (the placeholder is square). */
    private void assertMostra(String foto) throws InterruptedException {
        assertTrue(new File(foto).exists());
        ImageView preview = activity.findViewById(R.id.imageViewPreview);
        // The preview width in pixels. The expected height is that width times 4/3, rounded: for
        // example 120 for a width of 90.
        int largura = (int) context.getResources().getDimension(R.dimen.image_photo);
        // Picasso decodes on its own threads, then delivers through the main looper 200 ms later
        for (int i = 0; i < 50 && altura(preview) != Math.round(largura * 4f / 3); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        Bitmap mostrada = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(largura, mostrada.getWidth());
        assertEquals(Math.round(largura * 4f / 3), mostrada.getHeight());
    }

    private static int altura(ImageView imageView) {
        // Returns 0 while the drawable is not yet a BitmapDrawable, which keeps the poll going.
        return imageView.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) imageView.getDrawable()).getBitmap().getHeight() : 0;
    }

    private File imagemDeTeste(int largura, int altura) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
        // A single solid colour is used because the tests only check sizes.
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        // Files are named by size in the cache dir, so two images of the same size share one file.
        File file = new File(context.getCacheDir(), "teste_" + largura + "x" + altura + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static BitmapFactory.Options tamanho(String path) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions into outWidth and outHeight; no pixels are decoded.
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        return options;
    }
}
