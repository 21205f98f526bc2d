/*
 * Verifies that the premium offer screen shows its Portuguese message. Its buy button must start
 * MainSubscribeActivity with the validar_assinatura extra set to false, so the subscription screen
 * skips its silent check.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import br.com.dorbetix.curriculum.vitae.free.billingv6.MainSubscribeActivity;

@RunWith(RobolectricTestRunner.class)
public class ConhecaVersaoProActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void buyingOpensTheSubscriptionScreenWithoutTheSilentCheck() {
        ConhecaVersaoProActivity activity = Robolectric.buildActivity(ConhecaVersaoProActivity.class).setup().get();
        TextView mensagem = activity.findViewById(R.id.textViewConhecaVersaoMensagem);
        assertEquals("Seja Premium\nLibere todos os modelos de currículo e use o aplicativo sem anúncios.", mensagem.getText().toString());

        ArrayList<View> botoes = new ArrayList<>();
        // The buy button is found by its text rather than by an id. findViewsWithText can also
        // match non-button views that show the same text, so the loop clicks only Button
        // instances.
        activity.getWindow().getDecorView().findViewsWithText(botoes, activity.getString(R.string.btn_comprar), View.FIND_VIEWS_WITH_TEXT);
        for (View botao : botoes) {
            if (botao instanceof Button) {
                botao.performClick();
            }
        }

        Intent compra = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainSubscribeActivity.class.getName(), compra.getComponent().getClassName());
        // The default of true means the assertion passes only if the extra is present and
        // explicitly false.
        assertFalse(compra.getBooleanExtra("validar_assinatura", true));
    }
}
