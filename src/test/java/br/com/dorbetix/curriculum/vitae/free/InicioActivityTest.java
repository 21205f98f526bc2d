/*
 * Exercises the CV home list screen: each test builds InicioActivity over the current CV, whose
 * sections setUp creates. The tests check row titles and counts, which editor a tapped row opens,
 * and that a result from the editor refreshes a count. They also cover renaming a section from its
 * context menu, leaving with back, and the refused generation of an incomplete CV. Rows are read
 * and tapped through helpers that first scroll them into view, because a ListView only has child
 * views for visible positions.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import br.com.dorbetix.curriculum.vitae.free.activity.InfoEducacionalListActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioEditActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioListModelosActivity;
import br.com.dorbetix.curriculum.vitae.free.dao.InfoEducacionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.InfoEducacional;
import br.com.dorbetix.curriculum.vitae.free.object.MenuList;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class InicioActivityTest {

    private Context context;
    /**
     * The current CV, loaded in setUp and shared by the tests for its id and for section lookups.
     */
    private Usuario cv;

    @Before
    public void setUp() {
        context = TestHost.start();
        // the current CV with its sections, as the home creates them for a new CV
        cv = UsuarioDAO.getInstance(context).objetct(new AppPreference(context).getResumeAtual());
        UsuarioListModelosActivity.createTopicoUsuario(cv, context, new Integer[]{});
    }

    /** The title shown on the row at this position, scrolled into view. */
    private static String titulo(ListView lista, int posicao) {
        // setSelection brings the position on screen, and idling lets layout create its row. The
        // child index is the position minus the first visible position: with row 4 requested and
        // row 2 first visible, the row is child 2.
        lista.setSelection(posicao);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) lista.getChildAt(posicao - lista.getFirstVisiblePosition())
                .findViewById(R.id.textViewAdapterInicioTitulo)).getText().toString();
    }

    private static void tocar(ListView lista, int posicao) {
        // The row must already be on screen, as titulo or setSelection leaves it, or getChildAt
        // returns null. The position is passed both as the position and as the id.
        lista.performItemClick(lista.getChildAt(posicao - lista.getFirstVisiblePosition()), posicao, posicao);
    }

    @Test
    public void startedDirectlyItListsTheCvsSectionsAndOpensAnEditor() {
        InicioActivity activity = Robolectric.buildActivity(InicioActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView lista = activity.findViewById(R.id.listViewInicio);

        assertEquals("Foto", titulo(lista, 0));
        assertEquals("Dados Pessoais", titulo(lista, 1));
        assertEquals("Objetivo", titulo(lista, 2));
        // The number in brackets is the count of education entries saved for the CV, zero right
        // after setup.
        assertEquals("Formação Acadêmica(0)", titulo(lista, 4));

        tocar(lista, 1);

        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UsuarioEditActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The editor is started for a result with REQ_RETORNO_FORMULARIOS, the request code the
        // return test replays.
        assertEquals(InicioActivity.REQ_RETORNO_FORMULARIOS, editor.requestCode);
        assertEquals(cv.getId(), ((Usuario) editor.intent.getSerializableExtra("usuario")).getId());
    }

    @Test
    public void aSectionSavedInItsEditorShowsItsNewCountOnReturn() {
        ActivityController<InicioActivity> controller = Robolectric.buildActivity(InicioActivity.class).setup();
        InicioActivity activity = controller.get();
        ListView lista = activity.findViewById(R.id.listViewInicio);
        // Called only to scroll row 4 into view, so that tocar finds its child view.
        titulo(lista, 4);
        tocar(lista, 4);
        Intent formacao = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoEducacionalListActivity.class.getName(), formacao.getComponent().getClassName());

        // what the education editor saves
        InfoEducacionalDAO.getInstance(context).save(new InfoEducacional(cv.getId(), "Administração", "Universidade", 1, "2018-02-01", "2022-12-01"));
        // Pause, receiveResult, resume replays a return from the editor. The RESULT_OK result is
        // delivered while the screen is paused, and the count is read after the resume.
        controller.pause();
        shadowOf(activity).receiveResult(formacao, Activity.RESULT_OK, null);
        controller.resume();

        // The list is looked up again after the resume rather than reused from before the editor
        // was opened.
        lista = activity.findViewById(R.id.listViewInicio);
        assertEquals("Formação Acadêmica(1)", titulo(lista, 4));
    }

    @Test
    public void renamingASectionFromItsMenuSavesTheTypedTitle() {
        InicioActivity activity = Robolectric.buildActivity(InicioActivity.class).setup().get();

        // the Objetivo row's rename entry (MENU_DB_OBEJTIVO)
        activity.onContextItemSelected(new RoboMenuItem(1002));
        // Menu id 1002 selects the rename entry for the Objetivo row, as the comment above notes.
        // The typed text is confirmed and then read back from the CV's section at index 2, the
        // Objetivo row in the first test.
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialogo.findViewById(R.id.editTextDialog)).setText("Meta profissional");
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Meta profissional", cv.getTopicoUsuario(context, 2).getTopicoNome());
    }

    @Test
    public void backLeavesThroughTheExitScreen() {
        InicioActivity activity = Robolectric.buildActivity(InicioActivity.class).setup().get();

        activity.onBackPressed();

        // Back both finishes this screen and starts NovoInicioActivity in its place.
        assertTrue(activity.isFinishing());
        assertEquals(NovoInicioActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPersonalDataTheCvIsNotReadyAndGeneratingIsRefused() {
        // The CV gets an objective and one education entry but no personal data, the incomplete
        // case this test covers.
        cv.setObjetivo("Analista de dados");
        UsuarioDAO.getInstance(context).updade(cv);
        InfoEducacionalDAO.getInstance(context).save(new InfoEducacional(cv.getId(), "Administração", "Universidade", 1, "2018-02-01", "2022-12-01"));
        InicioActivity activity = Robolectric.buildActivity(InicioActivity.class).setup().get();
        ListView lista = activity.findViewById(R.id.listViewInicio);

        // Adapter position 10 holds the menu entry with id 9, checked first so that the tap lands
        // on the intended row. The row is scrolled into view before tocar, as titulo does.
        assertEquals(9, ((MenuList) lista.getAdapter().getItem(10)).getId());
        lista.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        tocar(lista, 10);

        // The refusal is seen as two things: no activity is started and the generate error toast
        // is shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(context.getString(R.string.inicio_info_gerar_erro_toast), ShadowToast.getTextOfLatestToast());
    }
}
