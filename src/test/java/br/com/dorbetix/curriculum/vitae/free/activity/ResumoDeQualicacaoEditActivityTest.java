/*
 * Checks the qualification summary screen, opened from the home's row at position 3. The summary
 * must be saved from the menu, and Back must ask before leaving only when the text changed. setUp
 * taps the home once per test, and the same started intent builds every screen instance in that
 * test. The saved value is read back from the current résumé's record.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class ResumoDeQualicacaoEditActivityTest {

    private static final String RESUMO = "Dez anos em vendas, liderança de equipes e atendimento.";

    private Context context;
    private Intent abrir;

    @Before
    public void setUp() {
        context = TestHost.start();
        // The intent is captured before each test so both tests open the screen exactly as the
        // home starts it.
        abrir = Inicio.tocarSecao(3);
    }

    @Test
    public void summaryTypedAndSavedFromTheHome() {
        assertEquals(ResumoDeQualicacaoEditActivity.class.getName(), abrir.getComponent().getClassName());
        ResumoDeQualicacaoEditActivity activity = Robolectric.buildActivity(ResumoDeQualicacaoEditActivity.class, abrir).setup().get();

        campo(activity).getEditText().setText(RESUMO);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

        assertTrue(activity.isFinishing());
        assertEquals(RESUMO, salvo());
    }

    @Test
    public void backAsksToSaveOnlyWhenTheTextChanged() {
        ResumoDeQualicacaoEditActivity semAlteracao = Robolectric.buildActivity(ResumoDeQualicacaoEditActivity.class, abrir).setup().get();
        // With the text untouched, Back finishes at once without showing the question.
        semAlteracao.onBackPressed();
        assertTrue(semAlteracao.isFinishing());

        ResumoDeQualicacaoEditActivity activity = Robolectric.buildActivity(ResumoDeQualicacaoEditActivity.class, abrir).setup().get();
        campo(activity).getEditText().setText(RESUMO);
        activity.onBackPressed();
        // Runs the looper so the question fragment is committed and its view exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The question is found by its tag "fragment_alert"; its Yes button must be visible.
        DialogFragment pergunta = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        View sim = pergunta.getView().findViewById(R.id.buttonYes);
        assertEquals(View.VISIBLE, sim.getVisibility());
        // Nothing has been saved while the question is open.
        assertNotEquals(RESUMO, salvo());

        // Answering yes saves the changed summary and closes the screen.
        sim.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(RESUMO, salvo());
    }

    private static TextInputLayout campo(ResumoDeQualicacaoEditActivity activity) {
        return activity.findViewById(R.id.editTextResumoQualificacao);
    }

    /**
     * Reads the presentation text of the résumé stored as current, the field this screen edits.
     */
    private String salvo() {
        return UsuarioDAO.getInstance(context).objetct(new AppPreference(context).getResumeAtual()).getApresentacao();
    }
}
