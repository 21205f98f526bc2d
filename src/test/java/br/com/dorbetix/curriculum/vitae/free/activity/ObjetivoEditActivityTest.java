/*
 * Checks the objective screen opened from the home's row at position 2. It verifies that a typed
 * objective is saved to the current résumé, and that the next and previous buttons walk the
 * sections in a fixed order. passo taps a button, checks which screen was started, and builds it,
 * then confirms its custom title repeats the button's text. construir turns any started intent
 * into a running activity using the class name in its component.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class ObjetivoEditActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void objectiveTypedIsSaved() throws Exception {
        Intent intent = Inicio.tocarSecao(2);
        assertEquals(ObjetivoEditActivity.class.getName(), intent.getComponent().getClassName());
        ObjetivoEditActivity activity = Robolectric.buildActivity(ObjetivoEditActivity.class, intent).setup().get();
        TextInputLayout objetivo = activity.findViewById(R.id.editTextObjetivo);

        objetivo.getEditText().setText("Auxiliar de Produção com experiência em linha de montagem");
        // Save is triggered through the options item, as a menu tap would do, and must finish the
        // screen.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

        assertTrue(activity.isFinishing());
        // The saved objective is looked up by the résumé id stored as current, the same record the
        // screen edits.
        int id = new AppPreference(context).getResumeAtual();
        assertEquals("Auxiliar de Produção com experiência em linha de montagem", UsuarioDAO.getInstance(context).objetct(id).getObjetivo());
    }

    @Test
    public void nextAndPreviousWalkTheSectionsInCatalogueOrder() throws Exception {
        // Forward order: objective, summary, education, experience, then extra courses. Backward
        // order goes from experience to education, summary, objective and then the user's data.
        Activity objetivo = construir(Inicio.tocarSecao(2));

        Activity resumo = passo(objetivo, R.id.objetivoBtnNext, ResumoDeQualicacaoEditActivity.class);
        Activity formacao = passo(resumo, R.id.resumoQualificacaoBtnNext, InfoEducacionalListActivity.class);
        Activity experiencia = passo(formacao, R.id.buttonNext, ExperienciaProfissionalListActivity.class);
        passo(experiencia, R.id.buttonNext, CursoExtraCurricularListActivity.class);

        // The experience screen built on the way forward is reused here to test its previous
        // button.
        formacao = passo(experiencia, R.id.buttonPrev, InfoEducacionalListActivity.class);
        resumo = passo(formacao, R.id.buttonPrev, ResumoDeQualicacaoEditActivity.class);
        // The summary screen's previous button has the id resumoQualificacaoBtnPreview, and it
        // still leads back to the objective.
        objetivo = passo(resumo, R.id.resumoQualificacaoBtnPreview, ObjetivoEditActivity.class);
        passo(objetivo, R.id.objetivoBtnPreview, UsuarioEditActivity.class);
    }

    /**
     * Taps a next or previous button: the screen started is the expected one and the button bore
     * its section's name. Returns that screen, started (the screens outside these sections,
     * CursoExtraCurricularListActivity and UsuarioEditActivity, are not started; null is returned
     * for them).
     */
    private Activity passo(Activity de, int botao, Class<? extends Activity> esperado) throws Exception {
        Button button = de.findViewById(botao);
        button.performClick();
        Intent intent = shadowOf(de).getNextStartedActivity();
        assertEquals(esperado.getName(), intent.getComponent().getClassName());
        if (esperado == CursoExtraCurricularListActivity.class || esperado == UsuarioEditActivity.class) {
            return null;
        }
        Activity para = construir(intent);
        // The title of the opened screen must match the text on the button that led to it.
        assertEquals(button.getText().toString(), ((TextView) para.findViewById(R.id.textViewCustom)).getText().toString());
        return para;
    }

    private static Activity construir(Intent intent) throws ClassNotFoundException {
        // The class is loaded by the started intent's name. asSubclass throws ClassCastException
        // if that class is not an Activity.
        Class<? extends Activity> tipo = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(tipo, intent).setup().get();
    }
}
