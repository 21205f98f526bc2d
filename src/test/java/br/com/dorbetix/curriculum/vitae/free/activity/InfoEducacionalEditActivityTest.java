/*
 * Checks that the education entry form refuses to save when the level of education is missing,
 * even with course and institution filled. The form is reached from the home's education section
 * (section 4) through the list's add button, and the started intent is replayed into Robolectric.
 * The test then expects the form to stay open, the level field to show the required-field error,
 * and no entry to be stored for the current resume's user.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.InfoEducacionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class InfoEducacionalEditActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void anEntryWithoutItsLevelOfEducationIsRefused() {
        // Looked up before any save, for the final count of stored entries.
        Usuario usuario = UsuarioDAO.getInstance(context).objetct(new AppPreference(context).getResumeAtual());
        Intent intent = abrirFormDaHome();
        InfoEducacionalEditActivity activity = Robolectric.buildActivity(InfoEducacionalEditActivity.class, intent).setup().get();
        ((TextInputLayout) activity.findViewById(R.id.editTextInfoEducacionalCurso)).getEditText().setText("Administração");
        ((TextInputLayout) activity.findViewById(R.id.editTextInfoEducacionalInstituicao)).getEditText().setText("USP");

        // Saves through the menu handler, as the toolbar item would.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

        assertFalse(activity.isFinishing());
        TextInputLayout grau = activity.findViewById(R.id.textInputLayoutInfoEducacionalFormGrauFormacao);
        // String.valueOf turns a missing error into "null", so the check fails instead of
        // throwing.
        assertEquals("Campo obrigatório", String.valueOf(grau.getError()));
        assertEquals(0, InfoEducacionalDAO.getInstance(context).getTotal(usuario));
    }

    /** The home's section row opens the list, whose add button opens the form. */
    private Intent abrirFormDaHome() {
        // Section 4 of the home is expected to open the education list.
        InfoEducacionalListActivity lista = Robolectric.buildActivity(InfoEducacionalListActivity.class, Inicio.tocarSecao(4)).setup().get();
        lista.findViewById(R.id.fabInfoEducacionalList).performClick();
        // The form is built from the intent the add button started, so it gets whatever extras the
        // list passes.
        return shadowOf(lista).getNextStartedActivity();
    }
}
