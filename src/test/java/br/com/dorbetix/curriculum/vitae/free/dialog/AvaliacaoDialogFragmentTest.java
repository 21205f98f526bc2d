/*
 * Opens the menu's rating dialog and follows its outcomes. A low rating sends the reason through
 * ServidorFuncService. A high rating can open the store listing or, if declined, be reported. A
 * blank reason sends nothing. setUp taps the menu entry and finds the fragment under the
 * "fragment_alert" tag. avaliar sets the stars, confirms, drains the looper and returns the alert
 * that follows for the test to answer. Sent messages appear as services started on the Application
 * shadow.
 */
package br.com.dorbetix.curriculum.vitae.free.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.dorbetix.curriculum.vitae.free.AppMenuActivity;
import br.com.dorbetix.curriculum.vitae.free.AppMenuActivityTest;
import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.servidor.ServidorFuncService;

/** The menu's "rate the app" dialog. */
@RunWith(RobolectricTestRunner.class)
public class AvaliacaoDialogFragmentTest {

    private Context context;
    private AppMenuActivity menu;
    private AvaliacaoDialogFragment dialog;

    @Before
    public void setUp() {
        context = TestHost.start();
        menu = AppMenuActivityTest.abrirMenu();
        AppMenuActivityTest.tocar(menu, context.getString(R.string.appmenu_avaliar_app));
        // The lookup must come after the tap, because the fragment is added by the menu's handler.
        dialog = (AvaliacaoDialogFragment) menu.getSupportFragmentManager().findFragmentByTag("fragment_alert");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the stars and confirms; returns the alert that follows. */
    private AlertDialog avaliar(float estrelas) {
        ((RatingBar) dialog.getView().findViewById(R.id.ratingBar)).setRating(estrelas);
        View confirmar = dialog.getView().findViewById(R.id.buttonAvaliacao);
        // The confirm button must be visible before it is clicked; after a high rating is
        // confirmed it turns GONE.
        assertEquals(View.VISIBLE, confirmar.getVisibility());
        confirmar.performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent relay() {
        // Each call takes the next recorded service start, so null means no further message went
        // out.
        return shadowOf((Application) context).getNextStartedService();
    }

    @Test
    public void aLowRatingSendsItsReasonThroughTheAppsRelay() {
        AlertDialog motivo = avaliar(2);
        // The low-rating prompt is the resource text with its "99" placeholder replaced by the
        // star count, for example "2" for two stars.
        assertEquals(context.getString(R.string.mensagem_nota_baixa).replace("99", "2"), shadowOf(motivo).getMessage().toString());
        // The reason box is the first child of the alert's custom view.
        EditText texto = (EditText) ((ViewGroup) shadowOf(motivo).getView()).getChildAt(0);
        texto.setText("Faltam modelos em inglês");
        motivo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent servico = relay();
        assertEquals(ServidorFuncService.class.getName(), servico.getComponent().getClassName());
        assertEquals(ServidorFuncService.EXEC_funcEnviarEmail, servico.getIntExtra(ServidorFuncService.TAG_NAME, 0));
        // The subject embeds the rating as a float ("2.0") followed by an empty pair of
        // parentheses. The message is the reason followed by " - versionCode: ".
        assertEquals("Sugestão de avaliação com 2.0 estrelas ()", servico.getStringExtra("assunto"));
        assertTrue(servico.getStringExtra("mensagem").startsWith("Faltam modelos em inglês - versionCode: "));
        assertEquals(context.getString(R.string.avaliacao_obrigado), ShadowToast.getTextOfLatestToast());
        // Sending shows the thank-you toast and dismisses the fragment.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aHighRatingOpensTheStoreLink() {
        AlertDialog confirmar = avaliar(5);
        assertEquals(context.getString(R.string.confirmar_estrela), shadowOf(confirmar).getMessage().toString());
        confirmar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent loja = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, loja.getAction());
        assertEquals("market://details?id=" + context.getPackageName(), loja.getDataString());
        // the dialog turns into its thank-you state with only the close button
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.textViewAgradecimento).getVisibility());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.buttonFechar).getVisibility());
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.buttonAvaliacao).getVisibility());
        // A confirmed high rating starts no relay service.
        assertNull(relay());
    }

    @Test
    public void aBlankReasonIsNotSentAndAHighRatingNotConfirmedIsRelayed() {
        AlertDialog motivo = avaliar(1);
        // Confirming with an empty reason sends nothing but still closes the dialog.
        motivo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(relay());
        assertFalse(dialog.isAdded());

        AppMenuActivityTest.tocar(menu, context.getString(R.string.appmenu_avaliar_app));
        // The dialog was dismissed, so it is opened again and the new fragment instance is fetched
        // again.
        dialog = (AvaliacaoDialogFragment) menu.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        // Four stars takes the confirmation path. Declining the store with the negative button
        // sends a differently worded subject, which starts with the version code and carries
        // "4.0", and opens no activity.
        avaliar(4).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent servico = relay();
        assertEquals("versionCode: 107 - Sugestao de avaliacao com 4.0 estrelas que nao confirmou na PlayStore ()", servico.getStringExtra("assunto"));
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(dialog.isAdded());
    }
}
