/*
 * Checks that AppMenuActivity fills in the house-ad notice when the process has no notice yet and
 * the Adkey flag allows it. The test expects the served text, a visible container and the icon
 * bitmap. The notice and flag live in static fields, so setUp clears them and tearDown puts them
 * back for the other tests.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.services.InformacaoApps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class AppMenuActivityHouseAdTest {

    /**
     * Holds the flag's value from before the test, because Adkey fields are static and would
     * otherwise carry over into later tests.
     */
    private boolean flagAntes;

    @Before
    public void setUp() {
        TestHost.start();
        // a fresh process: no notice fetched yet (the notice is kept in static fields)
        InformacaoApps.texto = "";
        InformacaoApps.bitmapIcon = null;
        InformacaoApps.FL_TEM_ANUNCIO = true;
        InformacaoApps.FL_CLICOU_INFO_APP = false;
        // as the served config says (services/LoadingConfigsService)
        flagAntes = Adkey.flMenuBottonShowMinhaNotificacao;
        Adkey.flMenuBottonShowMinhaNotificacao = true;
    }

    @After
    public void tearDown() {
        // Restores the saved flag and clears the notice, so other tests don't start with this
        // one's house ad.
        Adkey.flMenuBottonShowMinhaNotificacao = flagAntes;
        InformacaoApps.texto = "";
        InformacaoApps.bitmapIcon = null;
    }

    @Test
    public void theMenuShowsTheServedHouseAdWithItsIcon() throws Exception {
        AppMenuActivity menu = Robolectric.buildActivity(AppMenuActivity.class).setup().get();
        TextView texto = menu.findViewById(R.id.textViewInfoAppTexto);

        // Espera.ate is given the condition that the text is non-empty before the assertions
        // compare its exact value.
        Espera.ate("o aviso", () -> texto.getText().length() > 0);

        assertEquals("Novos modelos de currículo disponíveis: confira!", texto.getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.linearLayoutInformacaoApps).getVisibility());
        ImageView icone = menu.findViewById(R.id.imageViewInfoAppIcon);
        // The icon is checked through the bitmap width of the drawable placed in the ImageView.
        assertEquals(96, ((BitmapDrawable) icone.getDrawable()).getBitmap().getWidth());
    }
}
