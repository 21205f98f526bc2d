/*
 * Checks that the professional experience form refuses to save, and also refuses to open
 * highlights, until the job title, company and start date are filled. It reports one missing field
 * at a time, in that order. The form is reached as a user would reach it: the home section opens
 * the experience list, and the intent started by the list's add button is replayed into
 * Robolectric. Finally the test checks that nothing was stored for the current resume's user.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class ExperienciaProfissionalEditActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void titleCompanyAndStartAreRequiredInThatOrderAlsoBeforeHighlights() {
        // User of the current resume, used only for the final count of stored experiences.
        Usuario usuario = UsuarioDAO.getInstance(context).objetct(new AppPreference(context).getResumeAtual());
        Intent intent = abrirFormDaHome();
        ExperienciaProfissionalEditActivity activity = Robolectric.buildActivity(ExperienciaProfissionalEditActivity.class, intent).setup().get();

        // Tapping highlights with an empty form must start no activity; the toast and the title
        // error show why it was refused.
        activity.findViewById(R.id.linearDestaque).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(context.getString(R.string.preencha_campos_destaque), ShadowToast.getTextOfLatestToast());
        // With every field empty, only the title is expected to carry the error, as the first
        // field in order.
        assertEquals("Campo obrigatório", erro(activity, R.id.editTextExperienciaProfissionalCargo));

        campo(activity, R.id.editTextExperienciaProfissionalCargo).getEditText().setText("Vendedor");
        // Saving with only the title filled moves the error to the company field.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals("Campo obrigatório", erro(activity, R.id.editTextExperienciaProfissionalEmpresa));

        campo(activity, R.id.editTextExperienciaProfissionalEmpresa).getEditText().setText("Loja Centro");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // With the title and company filled, the start date is the field that is flagged.
        assertEquals("Campo obrigatório", erro(activity, R.id.editTextExperienciaProfissionalDtInicio));

        assertFalse(activity.isFinishing());
        // Zero experiences stored for that user confirms that neither attempt saved anything.
        assertEquals(0, ExperienciaProfissionalDAO.getInstance(context).getTotal(usuario));
    }

    private static TextInputLayout campo(ExperienciaProfissionalEditActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static String erro(ExperienciaProfissionalEditActivity activity, int id) {
        // String.valueOf turns a null error into "null", so a missing error fails the equality
        // check instead of throwing.
        return String.valueOf(campo(activity, id).getError());
    }

    /** The home's section row opens the list, whose add button opens the form. */
    private Intent abrirFormDaHome() {
        // Section 5 of the home is expected to open the experience list; the form's intent is
        // whatever that list's add button starts.
        ExperienciaProfissionalListActivity lista = Robolectric.buildActivity(ExperienciaProfissionalListActivity.class, Inicio.tocarSecao(5)).setup().get();
        lista.findViewById(R.id.fabExperienciaProfissionalList).performClick();
        return shadowOf(lista).getNextStartedActivity();
    }
}
