/*
 * Drives the marital-status list and editor screens under Robolectric and checks the results
 * through the list's adapter. The first test adds a status through the add menu item and the
 * editor, and hands the editor's result back to the list. It then reopens the list with the
 * COMBO_ESTADO_CIVIL extra and taps the new row, expecting the screen to finish and return that
 * status. The second test submits a search through the options menu's SearchView and checks the
 * filtered adapter.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.object.EstadoCivil;

@RunWith(RobolectricTestRunner.class)
public class EstadoCivilListActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void aNewMaritalStatusIsAddedToTheListAndThenChosen() {
        EstadoCivilListActivity lista = Robolectric.buildActivity(EstadoCivilListActivity.class).setup().get();
        // Row count before adding, so the later check holds whatever number of statuses the list
        // starts with.
        int antes = ((ListView) lista.findViewById(R.id.listViewEstadoCivil)).getAdapter().getCount();
        shadowOf(lista).clickMenuItem(R.id.action_add);
        Intent abrirEditor = shadowOf(lista).getNextStartedActivity();
        EstadoCivilEditActivity editor = Robolectric.buildActivity(EstadoCivilEditActivity.class, abrirEditor).setup().get();
        ((EditText) editor.findViewById(R.id.editTextEstadoCivilEstadoCivil)).setText("União estável ");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // Robolectric does not deliver the editor's result on its own; passing the editor's result
        // code and intent to the list is what lets the list show the new row checked below.
        shadowOf(lista).receiveResult(abrirEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        ListView linhas = lista.findViewById(R.id.listViewEstadoCivil);
        assertEquals(antes + 1, linhas.getAdapter().getCount());
        // posicao throws an AssertionError when the trimmed name is not found, so this line also
        // checks the trimming.
        int posicao = posicao(linhas, "União estável");

        // With the COMBO_ESTADO_CIVIL extra, the test expects a row tap to finish the screen with
        // the chosen status as its result.
        Intent combo = new Intent(context, EstadoCivilListActivity.class).putExtra("COMBO_ESTADO_CIVIL", "0");
        EstadoCivilListActivity escolher = Robolectric.buildActivity(EstadoCivilListActivity.class, combo).setup().get();
        // Runs the queued main-thread work before the new screen's list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView opcoes = escolher.findViewById(R.id.listViewEstadoCivil);
        // performItemClick needs a row view, so getView builds one from the adapter for the found
        // position; that position is also passed as the row id.
        opcoes.performItemClick(opcoes.getAdapter().getView(posicao, null, opcoes), posicao, posicao);

        assertTrue(escolher.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(escolher).getResultCode());
        EstadoCivil escolhido = (EstadoCivil) shadowOf(escolher).getResultIntent().getSerializableExtra("RESULT_COMBO_ESTADO_CIVIL");
        assertEquals("União estável", escolhido.getEstado_civil());
    }

    /**
     * Linear search of the adapter by exact text, returning the first match; for the rows
     * [Casado(a), União estável] and "União estável" it returns 1.
     */
    private static int posicao(ListView linhas, String texto) {
        for (int i = 0; i < linhas.getAdapter().getCount(); i++) {
            if (texto.equals(((EstadoCivil) linhas.getAdapter().getItem(i)).getEstado_civil())) {
                return i;
            }
        }
        throw new AssertionError(texto + " not in the list");
    }

    @Test
    public void aSubmittedSearchKeepsOnlyTheMatchingStatus() {
        EstadoCivilListActivity lista = Robolectric.buildActivity(EstadoCivilListActivity.class).setup().get();
        MenuBuilder menu = new MenuBuilder(lista);
        lista.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.action_activity_times_seach).getActionView()).setQuery("Casado", true);

        ListView linhas = lista.findViewById(R.id.listViewEstadoCivil);
        // "Casado" is expected to match only "Casado(a)", so exactly one row remains.
        assertEquals(1, linhas.getAdapter().getCount());
        assertEquals("Casado(a)", ((EstadoCivil) linhas.getAdapter().getItem(0)).getEstado_civil());
    }
}
