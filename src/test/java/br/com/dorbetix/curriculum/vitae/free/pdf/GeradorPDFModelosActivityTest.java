/*
 * Robolectric test of the sample CV preview: it opens the sample list and, for each of the first
 * four rows, reuses the intent that the row's generate action starts to open the preview screen.
 * On that screen it picks the fourth model and presses generate, then drains the background work
 * and chooses the first dialog option. It then checks that a view intent points at the expected
 * PDF, whose text must hold the row title and the demonstration watermark. setUp gives every run a
 * fresh process and a paused AsyncTask executor, so the test decides when background work runs.
 */
package br.com.dorbetix.curriculum.vitae.free.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioListModelosActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioListModelosActivityTest;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

@RunWith(RobolectricTestRunner.class)
public class GeradorPDFModelosActivityTest {

    private Context context;
    /**
     * Queues every AsyncTask started during the test until runAll is called, so the order of
     * main-looper work and background work is fixed by the test.
     */
    private PausedExecutorService background;

    @Before
    public void setUp() throws Exception {
        context = TestHost.start();
        GeradorPDFActivityTest.novoProcesso();
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // granted earlier, as the screen asks for it on opening
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void previewRendersEachSampleCvWithTheWatermarkAndOpensIt() throws Exception {
        UsuarioListModelosActivity lista = Robolectric.buildActivity(UsuarioListModelosActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Walks positions 0 to 3, so the list must show at least four samples.
        for (int posicao = 0; posicao < 4; posicao++) {
            View linha = UsuarioListModelosActivityTest.linha(lista, posicao).itemView;
            String nome = ((TextView) linha.findViewById(R.id.textViewUsuarioNovoRecyclerViewAdapterTitulo)).getText().toString();
            linha.findViewById(R.id.linearLayoutGerarCurriculo).performClick();
            // The started intent carries the sample as the serializable "usuario" extra and is
            // reused to build the preview, so both screens work on the same sample.
            Intent aberto = shadowOf(lista).getNextStartedActivity();
            Usuario amostra = (Usuario) aberto.getSerializableExtra("usuario");

            GeradorPDFModelosActivity previa = Robolectric.buildActivity(GeradorPDFModelosActivity.class, aberto).setup().get();
            // "Modelo 4"
            ((Spinner) previa.findViewById(R.id.spinnerModelos)).setSelection(3);
            // Idles so the spinner's selection is handled before the generate button is pressed.
            shadowOf(Looper.getMainLooper()).idle();
            botao(previa.getWindow().getDecorView(), context.getString(R.string.gerador_pdf_btn_gerar)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The main looper is idled first so the click's posted work reaches the executor, then
            // the queued task runs, then the looper is idled again to deliver its results, such as
            // the dialog.
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();

            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            Intent visualizar = shadowOf(previa).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, visualizar.getAction());
            // Expected location is the app's external files directory plus "curriculum_new/" plus
            // the sample's file name; apontaPara checks the intent data against it.
            File pdf = new File(context.getExternalFilesDir(null), "curriculum_new/" + amostra.getNome_cv_file());
            GeradorPDFActivityTest.apontaPara(visualizar.getData(), pdf);
            String texto = GeradorPDFActivityTest.texto(pdf);
            // The title is the failure message, so a failing run names the sample.
            assertTrue(nome, texto.contains(nome));
            assertTrue(texto.contains(context.getString(R.string.demostracao_center)));
        }
    }

    /**
     * Depth-first search for the first Button whose text equals texto exactly; it returns null
     * when none matches, so the caller's performClick would then throw.
     */
    private static Button botao(View view, String texto) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(texto)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button achado = botao(((ViewGroup) view).getChildAt(i), texto);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }
}
