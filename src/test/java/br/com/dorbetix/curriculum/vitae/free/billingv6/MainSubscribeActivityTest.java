/*
 * Drives the subscription screen under Robolectric in its two modes, a silent check and the
 * visible plan screen, and checks what each leaves in AssinaturaPreference. Each test calls
 * start(), which puts the "validar_assinatura" flag in the launch intent, runs the activity
 * through setup and drains the main looper before any assertion. Purchases added to
 * BillingClientImpl.ownedPurchases before start() decide the silent check's outcome: with none the
 * user stays unpaid, and with one the user becomes paid.
 */
package br.com.dorbetix.curriculum.vitae.free.billingv6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;

@RunWith(RobolectricTestRunner.class)
public class MainSubscribeActivityTest {

    private Context context;

    @Before
    public void setUp() {
        // Every test class in this document takes its context from TestHost.start() in a @Before
        // method, before it builds any activity or DAO.
        context = TestHost.start();
    }

    /**
     * With true, the tests expect the activity to finish at once after its check. With false, they
     * expect it to stay open showing the plans.
     */
    private MainSubscribeActivity start(boolean validarAssinatura) {
        Intent intent = new Intent(context, MainSubscribeActivity.class).putExtra("validar_assinatura", validarAssinatura);
        ActivityController<MainSubscribeActivity> controller = Robolectric.buildActivity(MainSubscribeActivity.class, intent).setup();
        // Idling the main looper runs the work posted during setup. Without it, isFinishing and
        // the price labels could still show their state from before that work ran.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void silentCheckClosesAndLeavesTheUserUnpaid() {
        MainSubscribeActivity activity = start(true);

        // With no owned purchase, the silent check still closes the screen, but the subscription
        // flag stays false.
        assertTrue(activity.isFinishing());
        assertFalse(new AssinaturaPreference(context).isAssinatura());
    }

    @Test
    public void anOwnedSubscriptionMakesTheUserPaid() throws Exception {
        // The purchase must be queued before start(), because the check runs during setup. It is
        // marked acknowledged and auto-renewing.
        BillingClientImpl.ownedPurchases.add(new Purchase(
                "{\"purchaseToken\":\"t1\",\"purchaseTime\":1700000000000,\"acknowledged\":true,\"autoRenewing\":true}", "sig"));

        MainSubscribeActivity activity = start(true);

        assertTrue(activity.isFinishing());
        AssinaturaPreference assinatura = new AssinaturaPreference(context);
        assertTrue(assinatura.isAssinatura());
        // The test expects the purchase's signature argument, "sig", to be the value stored as the
        // subscription type.
        assertEquals("sig", assinatura.getTipoAssintura());
    }

    @Test
    public void screenShowsThePlansWithPricesAndDiscounts() {
        MainSubscribeActivity activity = start(false);

        assertFalse(activity.isFinishing());
        assertEquals("R$ 9,90", text(activity, R.id.textViewLabelMensalValor));
        assertEquals("R$ 24,90", text(activity, R.id.textViewLabelTrimestralValor));
        assertEquals("R$ 79,90", text(activity, R.id.textViewLabelAnualValor));
        // Compared with the monthly price times the plan's months, 1 − 24.90/29.70 is about 0.162
        // and 1 − 79.90/118.80 is about 0.327, which matches the expected 16% and 33% labels.
        assertEquals("16% OFF", text(activity, R.id.textViewLabelTrimestralDesconto));
        assertEquals("33% OFF", text(activity, R.id.textViewLabelAnualDesconto));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutButtonSeInscrever).getVisibility());
    }

    @Test
    public void buyingThroughTheStandInNeverPays() {
        MainSubscribeActivity activity = start(false);

        activity.findViewById(R.id.btnSubscribe).performClick();
        // After the click and the drained looper, the subscription flag must still be false, so
        // starting a purchase does not by itself mark the user as paid.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new AssinaturaPreference(context).isAssinatura());
    }

    private static String text(MainSubscribeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
