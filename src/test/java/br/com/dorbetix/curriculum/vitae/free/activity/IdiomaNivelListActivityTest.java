/*
 * Checks the language level list on its own: adding a level through the add menu item and the
 * editor, and filtering the list with a submitted search. After the editor saves, its result is
 * handed back to the list with Tela.devolver. The test then checks that the returned level, the
 * last stored record and the new adapter row agree. The activity itself serves as the DAO context.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaNivelDAO;
import br.com.dorbetix.curriculum.vitae.free.object.IdiomaNivel;

@RunWith(RobolectricTestRunner.class)
public class IdiomaNivelListActivityTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void aNewLevelIsSavedReturnedAndListed() {
        IdiomaNivelListActivity lista = Robolectric.buildActivity(IdiomaNivelListActivity.class).setup().get();
        ListView linhas = lista.findViewById(R.id.listViewIdiomaNivel);
        // Row count before adding; the new row is expected at this index.
        int antes = linhas.getAdapter().getCount();

        // Calls the menu handler directly with a fake item instead of clicking a menu.
        lista.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        IdiomaNivelEditActivity editor = Tela.seguir(lista, IdiomaNivelEditActivity.class);
        Tela.campo(editor, R.id.editTextIdiomaNivelIdiomaNivel).setText("Nativo");
        Tela.salvar(editor);
        Tela.devolver(lista, editor);

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor returns the saved level under RESULT_IDIOMA_NIVEL.
        IdiomaNivel devolvido = (IdiomaNivel) shadowOf(editor).getResultIntent().getSerializableExtra("RESULT_IDIOMA_NIVEL");
        List<IdiomaNivel> gravados = IdiomaNivelDAO.getInstance(lista).list();
        // The last entry of the DAO list is expected to be the level just saved.
        IdiomaNivel novo = gravados.get(gravados.size() - 1);
        assertEquals("Nativo", novo.getIdioma_nivel());
        // Matching ids show that the returned object is the stored record.
        assertEquals(novo.getId(), devolvido.getId());
        assertEquals(antes + 1, linhas.getAdapter().getCount());
        // getView builds the row at index antes, the end of the list, so its text can be read.
        assertEquals("Nativo", Tela.texto(linhas.getAdapter().getView(antes, null, linhas), R.id.textViewAdapterIdiomaNivelIdiomaNivel));
    }

    @Test
    public void aSubmittedSearchKeepsOnlyTheMatchingLevel() {
        IdiomaNivelListActivity lista = Robolectric.buildActivity(IdiomaNivelListActivity.class).setup().get();
        MenuBuilder menu = new MenuBuilder(lista);
        lista.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.action_activity_times_seach).getActionView()).setQuery("Avan", true);

        ListView linhas = lista.findViewById(R.id.listViewIdiomaNivel);
        assertEquals(1, linhas.getAdapter().getCount());
        assertEquals("Avançado", ((IdiomaNivel) linhas.getAdapter().getItem(0)).getIdioma_nivel());
    }
}
