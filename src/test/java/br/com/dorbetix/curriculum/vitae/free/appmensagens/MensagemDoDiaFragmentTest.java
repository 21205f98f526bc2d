/*
 * Opens the messages screen with the pt-rBR qualifier and waits with Espera.ate until the daily
 * picture view exists and is visible. It then checks that the bitmap is as wide as the served
 * daily picture and that the favourite button is shown.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.dorbetix.curriculum.vitae.free.Espera;
import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class MensagemDoDiaFragmentTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void theDailyMessageShowsTheServedPicture() throws Exception {
        MensagemTabActivity mensagens = Robolectric.buildActivity(MensagemTabActivity.class).setup().get();

        // Polls because the picture arrives after setup returns; the null check covers the view
        // not yet being inflated on the early polls.
        Espera.ate("a imagem do dia", () -> mensagens.findViewById(R.id.photoViewMensagemDoDia) != null
                && mensagens.findViewById(R.id.photoViewMensagemDoDia).getVisibility() == View.VISIBLE);

        PhotoView imagem = mensagens.findViewById(R.id.photoViewMensagemDoDia);
        // the daily pictures of stubs/backend/dados are 320 px squares
        assertEquals(320, ((BitmapDrawable) imagem.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, mensagens.findViewById(R.id.fabMensagemDoDiaFavoritar).getVisibility());
    }
}
