/*
 * Drives the education section end to end under Robolectric. The home's row at position 4 opens
 * the list, and two entries are saved through the edit form; before the first one, a new course
 * status is created in a nested editor. One entry is then moved down and the other deleted. Each
 * screen is built from the intent the previous one started, and results are passed back by hand
 * with receiveResult. Every check reads both the visible rows and what the DAO stores for the
 * current résumé.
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
import br.com.dorbetix.curriculum.vitae.free.dao.InfoEducacionalDAO;
import br.com.dorbetix.curriculum.vitae.free.object.InfoEducacional;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class InfoEducacionalListActivityTest {

    /**
     * Set once per test by TestHost.start(); salvos() needs it for both the DAO and the preference
     * holding the current résumé id.
     */
    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void twoEntriesAddedWithANewStatusReorderedAndOneDeleted() {
        // The assertion below fails if the section order on the home changes and position 4 no
        // longer opens the education list.
        Intent abrir = Inicio.tocarSecao(4);
        assertEquals(InfoEducacionalListActivity.class.getName(), abrir.getComponent().getClassName());
        InfoEducacionalListActivity lista = Robolectric.buildActivity(InfoEducacionalListActivity.class, abrir).setup().get();

        // first entry, with a status created from the form
        InfoEducacionalEditActivity form = abrirForm(lista);
        // The new-status button starts CursoStatusEditActivity. Its result is handed back to the
        // form before saving, and the "(Trancado)" subtitle checked later shows that the status
        // reached the saved entry.
        form.findViewById(R.id.imageButtonInfoEducacionalNovoStatus).performClick();
        Intent novoStatus = shadowOf(form).getNextStartedActivity();
        CursoStatusEditActivity status = Robolectric.buildActivity(CursoStatusEditActivity.class, novoStatus).setup().get();
        escrever(status, R.id.editTextCursoStatusCursoStatus, "Trancado");
        status.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        shadowOf(form).receiveResult(novoStatus, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        salvar(lista, form, "Graduação", "Administração", "USP");

        // second entry
        form = abrirForm(lista);
        // An empty course is allowed; the row text below shows it is skipped, with no empty slot
        // between commas.
        salvar(lista, form, "Ensino Médio", "", "Escola Estadual");

        RecyclerView linhas = lista.findViewById(R.id.recyclerViewInfoEducacionalList);
        // The entry saved last shows at row 0, so the first entry has moved to row 1.
        assertEquals("Ensino Médio, Escola Estadual", texto(linhas, 0, R.id.textViewInfoEducacionalRecyclerViewAdapterDestaque));
        assertEquals("Graduação, Administração, USP", texto(linhas, 1, R.id.textViewInfoEducacionalRecyclerViewAdapterDestaque));
        // trim() makes the check ignore any spacing the adapter puts around the parentheses.
        assertEquals("(Trancado)", texto(linhas, 1, R.id.textViewInfoEducacionalRecyclerViewAdapterViewAdapterSubtitulo).trim());

        // Moving row 0 down swaps the two entries. The DAO order must already reflect the swap
        // here, with no looper run in between.
        linhas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayoutOrdenarDown).performClick();
        assertEquals("Graduação", salvos().get(0).getGrauFormacao());
        assertEquals("Ensino Médio", salvos().get(1).getGrauFormacao());

        // Lets pending list updates run before the row at position 1 is looked up; a holder that
        // has not been rebound could still show the old entry.
        idle();
        // Deleting asks for confirmation first, so nothing is removed until the dialog's positive
        // button is clicked.
        linhas.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearLayoutDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(1, salvos().size());
        assertEquals("Graduação", salvos().get(0).getGrauFormacao());
        assertEquals(1, linhas.getAdapter().getItemCount());
    }

    /**
     * The floating button starts the form, and the form is built from exactly that started intent,
     * so its result can later be matched to it.
     */
    private InfoEducacionalEditActivity abrirForm(InfoEducacionalListActivity lista) {
        lista.findViewById(R.id.fabInfoEducacionalList).performClick();
        Intent intent = shadowOf(lista).getNextStartedActivity();
        return Robolectric.buildActivity(InfoEducacionalEditActivity.class, intent).setup().get();
    }

    /**
     * Save must finish the form, otherwise no result exists to return. The idle afterwards lets
     * the list reload before any row is read.
     */
    private void salvar(InfoEducacionalListActivity lista, InfoEducacionalEditActivity form, String grau, String curso, String instituicao) {
        escrever(form, R.id.textInputLayoutInfoEducacionalFormGrauFormacao, grau);
        escrever(form, R.id.editTextInfoEducacionalCurso, curso);
        escrever(form, R.id.editTextInfoEducacionalInstituicao, instituicao);
        form.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(form.isFinishing());
        shadowOf(lista).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
    }

    /**
     * Reads entries for the résumé id stored as current in AppPreference, in the order the DAO
     * returns them.
     */
    private List<InfoEducacional> salvos() {
        return InfoEducacionalDAO.getInstance(context).list(new AppPreference(context).getResumeAtual());
    }

    /**
     * Each id passed here must be a TextInputLayout; any other view type fails with a
     * ClassCastException.
     */
    private static void escrever(Activity activity, int id, String texto) {
        ((TextInputLayout) activity.findViewById(id)).getEditText().setText(texto);
    }

    /**
     * Returns null-safe only for rows that are laid out; a position with no bound holder throws a
     * NullPointerException.
     */
    private static String texto(RecyclerView lista, int posicao, int id) {
        return ((TextView) lista.findViewHolderForAdapterPosition(posicao).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Advancing the clock by 100 ms also runs tasks posted with a short delay, not just those that
     * are due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
