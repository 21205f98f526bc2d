/*
 * Exercises the language section of a resume through the Tela helpers. It covers the list opened
 * from the home's "Idiomas" section, the language editor, and the level editor reached from a
 * button next to the level spinner. The first test adds, edits, reorders and deletes languages,
 * checking both the rows and the IdiomaDAO records for the user in the list's "usuario" extra. The
 * second checks that a level renamed in the level editor comes back selected and is the one stored
 * with the language. The third checks that both editors refuse empty names.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaNivelDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Idioma;
import br.com.dorbetix.curriculum.vitae.free.object.IdiomaNivel;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

@RunWith(RobolectricTestRunner.class)
public class IdiomaListActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void languagesAreAddedEditedReorderedAndDeletedFromTheHome() {
        IdiomaListActivity lista = Tela.secao("Idiomas", IdiomaListActivity.class);
        RecyclerView linhas = lista.findViewById(R.id.recyclerViewIdiomaList);

        lista.findViewById(R.id.fabIdiomaList).performClick();
        // First language: Inglês at CCAA with the level at spinner position 2.
        preencher(lista, "Inglês", "CCAA", 2);
        lista.findViewById(R.id.fabIdiomaList).performClick();
        // With an empty institution, the row is expected to show only the language name, as
        // asserted for "Espanhol".
        preencher(lista, "Espanhol", "", 0);
        // The language added last is expected first: Espanhol at 0, Inglês at 1.
        assertEquals("Espanhol", titulo(linhas, 0));
        assertEquals("Inglês, CCAA", titulo(linhas, 1));

        // Tapping row 1 opens the editor for Inglês; preencher changes its level to position 1.
        Tela.tocar(linhas, 1, R.id.linerLayoutIdiomaRecyclerViewAdapterLine);
        preencher(lista, "Inglês", "CCAA", 1);
        // Moving Espanhol down puts Inglês at 0 and Espanhol at 1, so the delete on row 1 removes
        // Espanhol.
        Tela.tocar(linhas, 0, R.id.linearLayoutOrdenarDown);
        Tela.tocar(linhas, 1, R.id.linearLayoutDelete);
        // The delete is expected to happen only once it is confirmed.
        Tela.confirmar();

        assertEquals(1, linhas.getAdapter().getItemCount());
        assertEquals("Inglês, CCAA", titulo(linhas, 0));
        // The level at position 1 of the DAO list is the one picked in the edit, so both the
        // subtitle and the stored id must match it.
        IdiomaNivel medio = IdiomaNivelDAO.getInstance(context).list().get(1);
        assertEquals(medio.getIdioma_nivel(), Tela.texto(Tela.linha(linhas, 0), R.id.textViewIdiomaRecyclerViewAdapterViewAdapterSubtitulo));
        // The list screen carries its user in the "usuario" extra, and the DAO query uses that
        // user's id.
        Usuario usuario = (Usuario) lista.getIntent().getSerializableExtra("usuario");
        List<Idioma> gravados = IdiomaDAO.getInstance(context).list(usuario.getId());
        assertEquals(1, gravados.size());
        assertEquals(medio.getId(), gravados.get(0).getId_idioma_nivel());
    }

    @Test
    public void aLevelSavedFromTheLanguageEditorComesBackSelectedAndIsStoredWithTheLanguage() {
        IdiomaListActivity lista = Tela.secao("Idiomas", IdiomaListActivity.class);
        lista.findViewById(R.id.fabIdiomaList).performClick();
        IdiomaEditActivity editor = Tela.seguir(lista, IdiomaEditActivity.class);
        Spinner niveis = editor.findViewById(R.id.spinnerIdiomaIdIdiomaNivel);
        // Position 2 is chosen so the later checks show that the renamed level keeps its place in
        // the spinner.
        niveis.setSelection(2);
        IdiomaNivel escolhido = (IdiomaNivel) niveis.getSelectedItem();

        // the edit button beside the level spinner (it has no id in the layout)
        ((ViewGroup) niveis.getParent()).getChildAt(2).performClick();
        IdiomaNivelEditActivity nivelEditor = Tela.seguir(editor, IdiomaNivelEditActivity.class);
        // The level editor opens holding the selected level's name, so saving renames that level
        // instead of adding a new one.
        assertEquals(escolhido.getIdioma_nivel(), Tela.campo(nivelEditor, R.id.editTextIdiomaNivelIdiomaNivel).getText().toString());
        Tela.campo(nivelEditor, R.id.editTextIdiomaNivelIdiomaNivel).setText("Avançado (C1)");
        Tela.salvar(nivelEditor);
        Tela.devolver(editor, nivelEditor);

        // After the result, the spinner stays at position 2 but shows the new name.
        assertEquals(2, niveis.getSelectedItemPosition());
        assertEquals("Avançado (C1)", niveis.getSelectedItem().toString());
        Tela.campo(editor, R.id.editTextIdiomaIdioma).setText("Francês");
        Tela.salvar(editor);
        Usuario usuario = (Usuario) lista.getIntent().getSerializableExtra("usuario");
        Idioma gravado = IdiomaDAO.getInstance(context).list(usuario.getId()).get(0);
        // The stored id is the one picked before the rename, and reading it through
        // getIdiomaNivel(context) gives the new name.
        assertEquals(escolhido.getId(), gravado.getId_idioma_nivel());
        assertEquals("Avançado (C1)", gravado.getIdiomaNivel(context).getIdioma_nivel());
    }

    @Test
    public void theLanguageAndLevelEditorsRefuseEmptyNames() {
        IdiomaListActivity lista = Tela.secao("Idiomas", IdiomaListActivity.class);
        lista.findViewById(R.id.fabIdiomaList).performClick();
        IdiomaEditActivity editor = Tela.seguir(lista, IdiomaEditActivity.class);
        // Only the institution is filled; the language name stays empty.
        Tela.campo(editor, R.id.editTextIdiomaInstituicao).setText("CCAA");

        Tela.salvar(editor);

        String obrigatorio = context.getString(R.string.campo_obrigatorio);
        // The expected error text comes from the campo_obrigatorio string resource.
        assertEquals(obrigatorio, Tela.erro(editor, R.id.editTextIdiomaIdioma));
        assertFalse(editor.isFinishing());
        Usuario usuario = (Usuario) lista.getIntent().getSerializableExtra("usuario");
        // No language is stored for the user after the refused save.
        assertEquals(0, IdiomaDAO.getInstance(context).getTotal(usuario));

        ((ViewGroup) editor.findViewById(R.id.spinnerIdiomaIdIdiomaNivel).getParent()).getChildAt(2).performClick();
        IdiomaNivelEditActivity nivelEditor = Tela.seguir(editor, IdiomaNivelEditActivity.class);
        // A name made only of spaces counts as empty for levels too.
        Tela.campo(nivelEditor, R.id.editTextIdiomaNivelIdiomaNivel).setText("  ");
        Tela.salvar(nivelEditor);

        assertEquals(obrigatorio, Tela.erro(nivelEditor, R.id.editTextIdiomaNivelIdiomaNivel));
        assertFalse(nivelEditor.isFinishing());
    }

    /** Fills the language editor the list has just opened, picks a level by position and saves. */
    private void preencher(IdiomaListActivity lista, String idioma, String instituicao, int nivel) {
        IdiomaEditActivity editor = Tela.seguir(lista, IdiomaEditActivity.class);
        Tela.campo(editor, R.id.editTextIdiomaIdioma).setText(idioma);
        Tela.campo(editor, R.id.editTextIdiomaInstituicao).setText(instituicao);
        ((Spinner) editor.findViewById(R.id.spinnerIdiomaIdIdiomaNivel)).setSelection(nivel);
        Tela.salvar(editor);
        // The save must finish the editor before its result is handed back to the list.
        assertTrue(editor.isFinishing());
        Tela.devolver(lista, editor);
    }

    private static String titulo(RecyclerView linhas, int posicao) {
        // Title text of a laid-out row.
        return Tela.texto(Tela.linha(linhas, posicao), R.id.textViewIdiomaRecyclerViewAdapterTitulo);
    }
}
