/*
 * Reaches the picture zoom screen the way a user does, from a favourited daily picture on the
 * favourites tab, and checks sharing and unstarring there. abrirDasFavoritas reuses the abrir,
 * fragment and idleUntil helpers of MensagemTabActivityTest, so the daily tab has finished loading
 * before the favourite click. The zoom screen is then built from the intent that the tab started.
 * Both tests begin from that helper and from the single favourite it leaves.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemFavoritoDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.fragments.MensagemDoDiaFragment;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.fragments.MensagemFavoritasListFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class MensagemImageZoomActivityTest {

    /**
     * Context from TestHost.start, used for the favourites DAO, the cache directory and the
     * resources.
     */
    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    /**
     * Favourites today's served picture from the daily tab, then opens the zoom from the picture of
     * the favourites tab's row; waits for the zoom's picture: the served daily picture (a 320 px
     * square, kept as a file) resized to 350 dp.
     */
    private MensagemImageZoomActivity abrirDasFavoritas() throws Exception {
        MensagemTabActivity tab = MensagemTabActivityTest.abrir(new Intent(context, MensagemTabActivity.class));
        MensagemTabActivityTest.fragment(tab, MensagemDoDiaFragment.class).getView()
                .findViewById(R.id.fabMensagemDoDiaFavoritar).performClick();
        // Exactly one favourite must exist before the favourites tab opens, so row 0 below is that
        // picture.
        assertEquals(1, MensagemFavoritoDAO.getInstance(context).getTotal());
        ((TabLayout) tab.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab index 2 is the favourites tab; idling lets its list fill before row 0 is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView favoritas = MensagemTabActivityTest.fragment(tab, MensagemFavoritasListFragment.class)
                .getView().findViewById(R.id.recycler_view_fragment_mensagem_list);
        favoritas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewMensagemUrlImagem).performClick();

        Intent zoom = shadowOf(tab).getNextStartedActivity();
        assertEquals(MensagemImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        MensagemImageZoomActivity activity = Robolectric.buildActivity(MensagemImageZoomActivity.class, zoom).setup().get();
        ImageView photoView = activity.findViewById(R.id.photoView);
        // 350 dp converted to pixels at the display's density; at density 1 this is 350 px, and at
        // density 2 it would be 700 px.
        int lado = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350, context.getResources().getDisplayMetrics());
        // Waits until the drawable is a bitmap of exactly lado by lado; a drawable of any other
        // size keeps the loop going until the 20 s limit of idleUntil fails the test.
        MensagemTabActivityTest.idleUntil(() -> photoView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photoView.getDrawable()).getBitmap().getWidth() == lado
                && ((BitmapDrawable) photoView.getDrawable()).getBitmap().getHeight() == lado);
        return activity;
    }

    @Test
    public void theZoomSharesItsPictureThroughTheChooserAndToWhatsApp() throws Exception {
        MensagemImageZoomActivity activity = abrirDasFavoritas();

        activity.findViewById(R.id.fabMensagemDoDiaCompartilhar).performClick();

        // The share button starts a chooser that wraps an ACTION_SEND of a PNG; the picture is
        // written to image.png in the cache directory and must not be empty.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("image/png", envio.getType());
        File imagem = new File(context.getCacheDir(), "image.png");
        assertTrue(imagem.length() > 0);
        // The stream is the FileProvider URI of that file under the app's authority, with the read
        // grant flag set, and no package is set, so any app may receive it.
        assertEquals(FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authorities), imagem),
                envio.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((envio.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(null, envio.getPackage());

        activity.findViewById(R.id.fabMensagemDoDiaWhatsApp).performClick();

        // The WhatsApp button also starts a chooser, this time wrapping a send aimed at the
        // com.whatsapp package.
        Intent whats = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whats.getPackage());
        assertEquals(Intent.ACTION_SEND, whats.getAction());
    }

    @Test
    public void unstarringTheDailyPictureDeletesTheFavouriteAndReturnsItsState() throws Exception {
        MensagemImageZoomActivity activity = abrirDasFavoritas();

        // Clicking the star on a favourited picture removes it; finish is called so that the
        // result the screen set can be read.
        activity.findViewById(R.id.fabMensagemDoDiaFavoritar).performClick();
        activity.finish();

        // The favourite count drops from one to zero and the result carries resultado as false;
        // the default of true makes a missing extra fail the check.
        assertEquals(0, MensagemFavoritoDAO.getInstance(context).getTotal());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("resultado", true));
    }
}
