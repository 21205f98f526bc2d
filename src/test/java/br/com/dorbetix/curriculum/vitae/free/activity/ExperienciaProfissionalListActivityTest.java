/*
 * Runs a full flow through the professional experience screens, from the home section to the list
 * and its form. Two experiences are created: the first with two highlights reordered on the
 * highlights screen, the second with one highlight. Robolectric does not chain activities, so each
 * started intent is taken from the shadow and built by hand, and each result is handed back with
 * receiveResult. At the end the test checks the DAO contents for the current resume and the rows
 * the list shows. Both put the Caixa experience first, so index 1 refers to the Vendedor one.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDestaqueDAO;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissionalDestaque;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class ExperienciaProfissionalListActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void twoExperiencesAddedWithHighlightsAndTheHighlightsReordered() {
        Intent abrir = Inicio.tocarSecao(5);
        // Confirms that home section 5 targets the experience list before that intent is used.
        assertEquals(ExperienciaProfissionalListActivity.class.getName(), abrir.getComponent().getClassName());
        ExperienciaProfissionalListActivity lista = Robolectric.buildActivity(ExperienciaProfissionalListActivity.class, abrir).setup().get();

        ExperienciaProfissionalEditActivity form = abrirForm(lista, "Vendedor", "Loja Centro", "03/2018");
        // With the three required fields filled, tapping highlights is expected to start the
        // highlights screen instead of refusing.
        form.findViewById(R.id.linearDestaque).performClick();
        Intent abrirDestaques = shadowOf(form).getNextStartedActivity();
        ExperienciaProfissionalDestaquesListActivity destaques = Robolectric.buildActivity(ExperienciaProfissionalDestaquesListActivity.class, abrirDestaques).setup().get();
        // Added in this order, so "Meta batida..." sits at row 0 and "Vendedor do ano" at row 1.
        adicionar(destaques, "Meta batida 12 meses seguidos");
        adicionar(destaques, "Vendedor do ano");
        RecyclerView linhasDestaque = destaques.findViewById(R.id.recyclerViewExperienciaProfissionalDestaquesList);
        // Moving row 0 down swaps the two, so "Vendedor do ano" comes first; the DAO check below
        // expects this order.
        linhasDestaque.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayoutOrdenarDown).performClick();
        // The home button leaves the highlights screen and the form then gets RESULT_CANCELED with
        // no data, yet both highlights must still show in the form.
        destaques.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(form).receiveResult(abrirDestaques, Activity.RESULT_CANCELED, null);
        // The form lists its highlights in a ListView under this id.
        ListView noForm = form.findViewById(R.id.linearExpProfissionalDestaques);
        assertEquals(2, noForm.getAdapter().getCount());
        // First experience saved; the list screen instance stays the same for the second one.
        salvar(lista, form);

        // The form variable now points to a fresh form for the second experience.
        form = abrirForm(lista, "Caixa", "Mercado Bom Preço", "01/2020");
        form.findViewById(R.id.linearDestaque).performClick();
        abrirDestaques = shadowOf(form).getNextStartedActivity();
        destaques = Robolectric.buildActivity(ExperienciaProfissionalDestaquesListActivity.class, abrirDestaques).setup().get();
        adicionar(destaques, "Fechamento de caixa sem diferenças");
        salvar(lista, form);

        // Experiences stored for the resume selected in AppPreference.
        List<ExperienciaProfissional> salvas = ExperienciaProfissionalDAO.getInstance(context).list(new AppPreference(context).getResumeAtual());
        assertEquals(2, salvas.size());
        // Index 1 is the Vendedor experience; its highlights must come back in the reordered
        // sequence.
        List<ExperienciaProfissionalDestaque> primeira = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(salvas.get(1));
        assertEquals("Vendedor do ano", primeira.get(0).getDestaque());
        assertEquals("Meta batida 12 meses seguidos", primeira.get(1).getDestaque());
        // The Caixa experience holds only the single highlight added for it.
        assertEquals(1, ExperienciaProfissionalDestaqueDAO.getInstance(context).getTotal(salvas.get(0)));
        RecyclerView linhas = lista.findViewById(R.id.recyclerViewExperienciaProfissionalList);
        // Each row shows the job title and company joined by ", ".
        assertEquals("Caixa, Mercado Bom Preço", texto(linhas, 0));
        assertEquals("Vendedor, Loja Centro", texto(linhas, 1));
    }

    /**
     * Opens a fresh form from the list's add button and fills the three required fields, returning
     * without saving so the caller can add highlights first.
     */
    private ExperienciaProfissionalEditActivity abrirForm(ExperienciaProfissionalListActivity lista, String cargo, String empresa, String inicio) {
        lista.findViewById(R.id.fabExperienciaProfissionalList).performClick();
        Intent intent = shadowOf(lista).getNextStartedActivity();
        ExperienciaProfissionalEditActivity form = Robolectric.buildActivity(ExperienciaProfissionalEditActivity.class, intent).setup().get();
        escrever(form, R.id.editTextExperienciaProfissionalCargo, cargo);
        escrever(form, R.id.editTextExperienciaProfissionalEmpresa, empresa);
        escrever(form, R.id.editTextExperienciaProfissionalDtInicio, inicio);
        return form;
    }

    /**
     * Saves through the menu item, requires the form to finish, then hands back its code and data
     * using the form's own starting intent as the request, and idles so the list refresh runs
     * before any assertion.
     */
    private void salvar(ExperienciaProfissionalListActivity lista, ExperienciaProfissionalEditActivity form) {
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(form.isFinishing());
        shadowOf(lista).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
    }

    /**
     * Opens the add dialog with the floating button, types the text into its field, confirms and
     * idles.
     */
    private static void adicionar(ExperienciaProfissionalDestaquesListActivity destaques, String texto) {
        destaques.findViewById(R.id.fabExperienciaProfissionalDestaquesList).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialog)).setText(texto);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * These fields are TextInputLayouts, so the text goes into their inner EditText.
     */
    private static void escrever(Activity activity, int id, String texto) {
        ((TextInputLayout) activity.findViewById(id)).getEditText().setText(texto);
    }

    /**
     * Reads a row's text; the holder must already be laid out, or findViewHolderForAdapterPosition
     * returns null.
     */
    private static String texto(RecyclerView lista, int posicao) {
        return ((TextView) lista.findViewHolderForAdapterPosition(posicao).itemView
                .findViewById(R.id.textViewExperienciaProfissionalRecyclerViewAdapterDestaque)).getText().toString();
    }

    /**
     * Same 100 ms main looper advance used after every dialog and result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
