/*
 * Drives the low-rating path from the exit screen: it sets the rating fragment tagged
 * "fragment_alert" to two stars and submits. It then types a reason into the follow-up dialog and
 * confirms. It runs the ServidorFuncService that this starts until it stops itself. Finally it
 * scans the relay file for the JSON request that carries the reason and checks its func, subject
 * and message.
 */
package br.com.dorbetix.curriculum.vitae.free.servidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import androidx.fragment.app.DialogFragment;

import backend.Backend;
import br.com.dorbetix.curriculum.vitae.free.Espera;
import br.com.dorbetix.curriculum.vitae.free.NovoInicioActivity;
import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;

@RunWith(RobolectricTestRunner.class)
public class ServidorFuncServiceTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void aLowRatingsReasonReachesTheRelay() throws Exception {
        // Distinctive text, used to find this request among the relay's lines.
        String motivo = "Faltam modelos de currículo em inglês";
        NovoInicioActivity saida = Robolectric.buildActivity(NovoInicioActivity.class).setup().get();
        DialogFragment avaliacao = (DialogFragment) saida.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        ((RatingBar) avaliacao.getView().findViewById(R.id.ratingBar)).setRating(2);
        avaliacao.getView().findViewById(R.id.buttonAvaliacao).performClick();
        AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is a LinearLayout whose first child is the reason field.
        EditText texto = (EditText) ((LinearLayout) shadowOf(pergunta).getView()).getChildAt(0);
        texto.setText(motivo);
        pergunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the work posted by the confirm button, which starts the service, runs before
        // the service is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Intent iniciado = shadowOf((Application) saida.getApplicationContext()).getNextStartedService();
        assertEquals(ServidorFuncService.class.getName(), iniciado.getComponent().getClassName());
        ServidorFuncService service = Robolectric.buildService(ServidorFuncService.class, iniciado).create().startCommand(0, 1).get();
        Espera.ate("o envio ao servidor", () -> shadowOf(service).isStoppedBySelf());

        List<String> recebidos = Files.readAllLines(Backend.RELAY, StandardCharsets.UTF_8);
        JSONObject pedido = null;
        // Each relay line is one JSON request; if several contain the reason, the last one is
        // kept.
        for (String linha : recebidos) {
            if (linha.contains(motivo)) {
                pedido = new JSONObject(linha);
            }
        }
        assertNotNull("o relay não recebeu o motivo", pedido);
        assertEquals("getFuncEmail", pedido.getString("func"));
        // Setting the rating to 2 yields "2.0" in the subject, since the rating is a float.
        assertEquals("Sugestão de avaliação com 2.0 estrelas (Ao sair app - agressivo)", pedido.getString("assunto"));
        // Only the prefix is checked, so the version code that follows is not pinned.
        assertTrue(pedido.getString("mensagem").startsWith(motivo + " - versionCode: "));
    }
}
