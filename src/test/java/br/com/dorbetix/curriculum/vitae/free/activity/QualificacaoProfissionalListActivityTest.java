/*
 * Checks the professional qualifications section, opened from the home by its title. Entries are
 * added and edited through a separate editor screen, then reordered and deleted. An editor with an
 * empty description must refuse to save. preencher drives one editor round trip, from the started
 * intent through save to the result handed back to the list, and the stored rows are read back for
 * the user in the list's intent.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.QualificacaoProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.object.QualificacaoProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

@RunWith(RobolectricTestRunner.class)
public class QualificacaoProfissionalListActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void qualificationsAreAddedEditedReorderedAndDeletedFromTheHome() {
        QualificacaoProfissionalListActivity lista = Tela.secao("Qualificações Profissionais", QualificacaoProfissionalListActivity.class);
        RecyclerView linhas = lista.findViewById(R.id.recyclerViewQualificacaoProfissionalList);

        lista.findViewById(R.id.fabQualificacaoProfissionalList).performClick();
        preencher(lista, "Vendas", "Negociação com clientes");
        lista.findViewById(R.id.fabQualificacaoProfissionalList).performClick();
        preencher(lista, "Informática", "Pacote Office");
        // The entry added last shows first, so "Informática" is at row 0.
        assertEquals("Informática", titulo(linhas, 0));
        assertEquals("Vendas", titulo(linhas, 1));

        // Tapping the row starts the editor for that entry, and preencher then overwrites its
        // activity and keeps its description.
        Tela.tocar(linhas, 1, R.id.linerLayoutQualificacaoProfissionalRecyclerViewAdapterLine);
        preencher(lista, "Vendas externas", "Negociação com clientes");
        // Trace: after the edit, row 0 is "Informática" and row 1 is "Vendas externas". Moving row
        // 0 down swaps them, and deleting row 1 removes "Informática".
        Tela.tocar(linhas, 0, R.id.linearLayoutOrdenarDown);
        Tela.tocar(linhas, 1, R.id.linearLayoutDelete);
        Tela.confirmar();

        assertEquals(1, linhas.getAdapter().getItemCount());
        assertEquals("Vendas externas", titulo(linhas, 0));
        Usuario usuario = (Usuario) lista.getIntent().getSerializableExtra("usuario");
        List<QualificacaoProfissional> gravadas = QualificacaoProfissionalDAO.getInstance(context).list(usuario.getId());
        assertEquals(1, gravadas.size());
        assertEquals("Vendas externas", gravadas.get(0).getAtividade());
    }

    @Test
    public void theEditorRefusesAnEmptyDescription() {
        QualificacaoProfissionalListActivity lista = Tela.secao("Qualificações Profissionais", QualificacaoProfissionalListActivity.class);
        lista.findViewById(R.id.fabQualificacaoProfissionalList).performClick();
        // Only the activity field is filled, so the description is left empty.
        QualificacaoProfissionalEditActivity editor = Tela.seguir(lista, QualificacaoProfissionalEditActivity.class);
        Tela.campo(editor, R.id.editTextQualificacaoProfissionalAtividade).setText("Vendas");

        Tela.salvar(editor);

        // The refusal shows as the required-field error on the description field; the editor stays
        // open and nothing is stored.
        assertEquals(context.getString(R.string.campo_obrigatorio), Tela.erro(editor, R.id.editTextQualificacaoProfissionalDescricao));
        assertFalse(editor.isFinishing());
        Usuario usuario = (Usuario) lista.getIntent().getSerializableExtra("usuario");
        assertEquals(0, QualificacaoProfissionalDAO.getInstance(context).list(usuario.getId()).size());
    }

    /**
     * Must follow a tap that starts the editor, because the editor is built from the last started
     * intent of the list.
     */
    private void preencher(QualificacaoProfissionalListActivity lista, String atividade, String descricao) {
        QualificacaoProfissionalEditActivity editor = Tela.seguir(lista, QualificacaoProfissionalEditActivity.class);
        Tela.campo(editor, R.id.editTextQualificacaoProfissionalAtividade).setText(atividade);
        Tela.campo(editor, R.id.editTextQualificacaoProfissionalDescricao).setText(descricao);
        Tela.salvar(editor);
        assertTrue(editor.isFinishing());
        Tela.devolver(lista, editor);
    }

    /**
     * Reads the title text of a row after Tela.linha has laid out the list.
     */
    private static String titulo(RecyclerView linhas, int posicao) {
        return Tela.texto(Tela.linha(linhas, posicao), R.id.textViewQualificacaoProfissionalRecyclerViewAdapterTitulo);
    }
}
