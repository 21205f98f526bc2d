/*
 * Tests the CV list in its two modes. In pick mode, reached from the home's change-CV menu item, a
 * tap makes that CV current in AppPreference and finishes with RESULT_OK. In the plain list,
 * opened after a home has run, a tap starts the home for that CV instead. Helpers create a CV
 * through the floating button's dialog, find rows by adapter position and drive each row's option
 * dialog. Tests check the DAO, the section count and the home's title. The counts of 1 and 2
 * assume exactly one CV exists when each test starts.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.TopicoUsuarioListActivity;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class UsuarioListActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    private static void idle() {
        // Runs the main-looper tasks that clicks and dialogs posted, before the next step reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home's "change CV" item: the CV list in pick mode. */
    private UsuarioListActivity trocarCurriculo(TopicoUsuarioListActivity home) {
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_cv_multiplo_user));
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Checked here so that wrong menu wiring fails with the class name instead of failing
        // further on.
        assertEquals(UsuarioListActivity.class.getName(), intent.getComponent().getClassName());
        UsuarioListActivity lista = Robolectric.buildActivity(UsuarioListActivity.class, intent).setup().get();
        idle();
        return lista;
    }

    /** The menu's "my CVs" after the home has opened: the CV list without pick mode. */
    private UsuarioListActivity meusCurriculos() {
        // The home is set up and then dropped. Only after that is the list built with no intent,
        // so it opens without pick mode.
        Robolectric.buildActivity(TopicoUsuarioListActivity.class).setup();
        UsuarioListActivity lista = Robolectric.buildActivity(UsuarioListActivity.class).setup().get();
        idle();
        return lista;
    }

    /** Names a new CV in the dialog the floating button opens and saves it. */
    private DialogFragment novoCurriculo(UsuarioListActivity lista, String nome) {
        lista.findViewById(R.id.fabUsuarioListNovo).performClick();
        idle();
        // The idle above lets the fragment transaction commit, so the dialog can be found by its
        // tag.
        DialogFragment dialog = (DialogFragment) lista.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        ((EditText) dialog.getView().findViewById(R.id.editTextTopico)).setText(nome);
        dialog.getView().findViewById(R.id.buttonSalvar).performClick();
        idle();
        // Returned so callers can check the field error and whether the dialog is still added.
        return dialog;
    }

    private static View linha(ListView listView, int position) {
        // Converts an adapter position into a child index. A ListView only has children for rows
        // on screen, so a scrolled-off row gives null.
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    private static String nome(ListView listView, int position) {
        return ((TextView) linha(listView, position).findViewById(R.id.textViewAdapterUsuarioNome)).getText().toString();
    }

    /** Opens the row's options and picks one (0 PDF, 1 duplicate, 2 delete). */
    private static AlertDialog opcao(ListView listView, int position, int item) {
        linha(listView, position).findViewById(R.id.imageViewAdapterOpcao).performClick();
        idle();
        // clickOnItem picks by index in the dialog's list. The dialog returned is the latest one
        // after that click, such as the name or confirm dialog the choice opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aSecondCvIsCreatedAndChosenAndTheHomeShowsIt() {
        ActivityController<TopicoUsuarioListActivity> homeController = Robolectric.buildActivity(TopicoUsuarioListActivity.class).setup();
        TopicoUsuarioListActivity home = homeController.get();
        // The current CV at the start, kept to show that the new CV gets a different id.
        int primeiro = new AppPreference(context).getResumeAtual();

        UsuarioListActivity lista = trocarCurriculo(home);
        novoCurriculo(lista, "Ana Lima");

        ListView listView = lista.findViewById(R.id.listViewUsuario);
        // The existing CV plus the new one.
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals("Ana Lima", nome(listView, 1));
        Usuario nova = (Usuario) listView.getAdapter().getItem(1);
        // Each new CV must come with 12 sections.
        assertEquals(12, TopicoUsuarioDAO.getInstance(context).list(nova).size());
        // pick mode marks the current CV only
        assertEquals(View.VISIBLE, linha(listView, 0).findViewById(R.id.imageViewAdapterUsuarioCombo).getVisibility());
        assertTrue(primeiro != nova.getId());

        // In pick mode, a tap makes the row current and finishes the list instead of opening
        // another screen.
        listView.performItemClick(linha(listView, 1), 1, 1);

        assertTrue(lista.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lista).getResultCode());
        assertEquals(nova.getId(), new AppPreference(context).getResumeAtual());
        // Pausing and resuming the home makes it read the current CV again, so its title and
        // section list follow the choice.
        homeController.pause().resume();
        assertEquals("Ana Lima", home.getTitle().toString());
        RecyclerView secoes = home.findViewById(R.id.recyclerViewTopicoUsuario);
        assertEquals(12, secoes.getAdapter().getItemCount());
    }

    @Test
    public void fromMyCvsATapMakesTheCvCurrentAndOpensItsSections() {
        UsuarioListActivity lista = meusCurriculos();
        novoCurriculo(lista, "Bruno Costa");
        ListView listView = lista.findViewById(R.id.listViewUsuario);
        Usuario bruno = (Usuario) listView.getAdapter().getItem(1);

        listView.performItemClick(linha(listView, 1), 1, 1);

        // Without pick mode, the tap starts the home instead of finishing.
        Intent home = shadowOf(lista).getNextStartedActivity();
        assertEquals(TopicoUsuarioListActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(bruno.getId(), new AppPreference(context).getResumeAtual());
        TopicoUsuarioListActivity inicio = Robolectric.buildActivity(TopicoUsuarioListActivity.class, home).setup().get();
        assertEquals("Bruno Costa", inicio.getTitle().toString());
    }

    @Test
    public void aCvIsDuplicatedWithItsSectionsUnderTheTypedName() {
        UsuarioListActivity lista = meusCurriculos();
        ListView listView = lista.findViewById(R.id.listViewUsuario);
        Usuario original = (Usuario) listView.getAdapter().getItem(0);
        int idOriginal = original.getId();

        AlertDialog nomear = opcao(listView, 0, 1);
        // The name field is the first child of the dialog's custom view.
        EditText nome = (EditText) ((ViewGroup) shadowOf(nomear).getView()).getChildAt(0);
        nome.setText("Cópia para vendas");
        nomear.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        listView = lista.findViewById(R.id.listViewUsuario);
        assertEquals(2, listView.getAdapter().getCount());
        Usuario copia = (Usuario) listView.getAdapter().getItem(1);
        assertEquals("Cópia para vendas", copia.getNome());
        assertTrue(copia.getId() != idOriginal);
        assertEquals(12, TopicoUsuarioDAO.getInstance(context).list(copia).size());
        Usuario origem = UsuarioDAO.getInstance(context).objetct(idOriginal);
        // The original keeps its own empty name and its 12 sections, so the copy must duplicate
        // the sections rather than move them.
        assertEquals("", origem.getNome());
        assertEquals(12, TopicoUsuarioDAO.getInstance(context).list(origem).size());
    }

    @Test
    public void aConfirmedDeleteRemovesTheCvAndTheHomeFallsBackToAnother() {
        UsuarioListActivity lista = meusCurriculos();
        novoCurriculo(lista, "Para excluir");
        ListView listView = lista.findViewById(R.id.listViewUsuario);
        Usuario excluir = (Usuario) listView.getAdapter().getItem(1);
        AppPreference atual = new AppPreference(context);
        // The CV is made current first so the delete also tests how the home picks a new current
        // CV.
        atual.setResumeAtual(excluir.getId());
        atual.save();

        // cancel keeps it
        opcao(listView, 1, 2).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancelling must leave the row in the database.
        assertNotNull(UsuarioDAO.getInstance(context).objetct(excluir.getId()));

        // The same row's options are opened again, and this time the positive button deletes it.
        opcao(listView, 1, 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(UsuarioDAO.getInstance(context).objetct(excluir.getId()));
        // The same adapter now holds only the remaining CV.
        assertEquals(1, listView.getAdapter().getCount());
        TopicoUsuarioListActivity home = Robolectric.buildActivity(TopicoUsuarioListActivity.class).setup().get();
        List<Usuario> restantes = UsuarioDAO.getInstance(context).list("N");
        // A freshly built home must switch the current CV to the first one that list("N") returns.
        assertEquals(restantes.get(0).getId(), new AppPreference(context).getResumeAtual());
        assertEquals(context.getString(R.string.app_name), home.getTitle().toString());
    }

    @Test
    public void anEmptyCvNameIsRefused() {
        UsuarioListActivity lista = meusCurriculos();
        ListView listView = lista.findViewById(R.id.listViewUsuario);

        // the new-CV dialog marks the field and stays open
        DialogFragment dialog = novoCurriculo(lista, "   ");
        EditText campo = dialog.getView().findViewById(R.id.editTextTopico);
        assertEquals(context.getString(R.string.campo_obrigatorio), campo.getError().toString());
        // isAdded being true shows the refused save did not dismiss the dialog.
        assertTrue(dialog.isAdded());
        // its reset button sends the empty name, which creates nothing
        dialog.getView().findViewById(R.id.buttonResetar).performClick();
        idle();
        // Still only the starting CV.
        assertEquals(1, UsuarioDAO.getInstance(context).list("N").size());

        // the duplicate dialog says the field is required and copies nothing
        AlertDialog nomear = opcao(listView, 0, 1);
        ((EditText) ((ViewGroup) shadowOf(nomear).getView()).getChildAt(0)).setText(" ");
        nomear.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The duplicate dialog reports the required field as a toast instead of marking the field.
        assertEquals(context.getString(R.string.campo_obrigatorio), ShadowToast.getTextOfLatestToast());
        // No copy was made.
        assertEquals(1, UsuarioDAO.getInstance(context).list("N").size());
    }
}
