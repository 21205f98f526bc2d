/*
 * Reaches the cover-letter form the same way the PDF screen does. abrirPeloGerador picks "send by
 * e-mail" on GeradorPDFActivity, runs the queued generation and builds the letter activity from
 * the intent the generator started. setUp resets process-wide statics with novoProcesso, sends
 * AsyncTask work to a PausedExecutorService that runs only on runAll, and fills the current CV
 * with cvCompleto. The tests then check the e-mail chooser and the required recipient field.
 */
package br.com.dorbetix.curriculum.vitae.free.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;

@RunWith(RobolectricTestRunner.class)
public class CartaDeApresentacaoFormActivityTest {

    private Context context;
    private PausedExecutorService background;

    @Before
    public void setUp() throws Exception {
        context = TestHost.start();
        GeradorPDFActivityTest.novoProcesso();
        background = new PausedExecutorService();
        // From here on, AsyncTask work waits in this queue until runAll, so each test controls
        // when the PDF is written.
        ShadowPausedAsyncTask.overrideExecutor(background);
        GeradorPDFActivityTest.cvCompleto(context, "Joana Prado");
    }

    /** "Send by e-mail" on the generator: it writes the PDF and opens the cover letter for it. */
    private CartaDeApresentacaoFormActivity abrirPeloGerador() {
        GeradorPDFActivity gerador = Robolectric.buildActivity(GeradorPDFActivity.class).setup().get();
        gerador.onOptionsItemSelected(new RoboMenuItem(R.id.action_cv_pdf_enviar_email));
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
        // The first idle runs the menu action that queues the generation, runAll writes the PDF,
        // and the second idle delivers the completion that starts the letter screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent carta = shadowOf(gerador).getNextStartedActivity();
        assertEquals(CartaDeApresentacaoFormActivity.class.getName(), carta.getComponent().getClassName());
        // The letter activity is built with the generator's own intent, so it receives the extras
        // the generator put there.
        return Robolectric.buildActivity(CartaDeApresentacaoFormActivity.class, carta).setup().get();
    }

    @Test
    public void sendingTheLetterStartsAnEmailWithTheGeneratedPdfAttached() throws Exception {
        CartaDeApresentacaoFormActivity carta = abrirPeloGerador();
        campo(carta, R.id.textInputLayoutCartaEmail).getEditText().setText("rh@empresa.example");
        campo(carta, R.id.textInputLayoutCartaTexto).getEditText().setText("Prezados, envio meu currículo.");

        carta.findViewById(R.id.buttonEnviarCarta).performClick();

        Intent chooser = shadowOf(carta).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SEND intent under EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"rh@empresa.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Prezados, envio meu currículo.", email.getStringExtra(Intent.EXTRA_TEXT));
        // The subject is expected to contain the CV's name.
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains("Joana Prado"));
        File pdf = carta.getFileCV_PDF();
        // The attached Uri must resolve to the file the letter holds, and that file must contain
        // the saved experience text, which proves the generated PDF is the one sent.
        GeradorPDFActivityTest.apontaPara(email.getParcelableExtra(Intent.EXTRA_STREAM), pdf);
        assertTrue(GeradorPDFActivityTest.texto(pdf).contains("Oficina Horizonte"));
    }

    @Test
    public void aBlankRecipientIsMarkedAndNothingIsSent() {
        CartaDeApresentacaoFormActivity carta = abrirPeloGerador();

        carta.findViewById(R.id.buttonEnviarCarta).performClick();

        // With an empty recipient, the field shows the required-field error and no activity is
        // started.
        assertEquals(context.getString(R.string.campo_obrigatorio), campo(carta, R.id.textInputLayoutCartaEmail).getError().toString());
        assertNull(shadowOf(carta).getNextStartedActivity());
    }

    private static TextInputLayout campo(CartaDeApresentacaoFormActivity carta, int id) {
        // findViewById's generic return type lets the layout be returned without a cast.
        return carta.findViewById(id);
    }
}
