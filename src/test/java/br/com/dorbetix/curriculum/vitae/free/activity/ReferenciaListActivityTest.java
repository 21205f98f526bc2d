/*
 * Checks the references section, opened from the home by its title. References are added and
 * edited through a form, then reordered and deleted. A form with no name must be refused.
 * preencher drives one form round trip and hands its result back to the list. The stored rows are
 * checked for the user carried in the list's intent.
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
import br.com.dorbetix.curriculum.vitae.free.dao.ReferenciaDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Referencia;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

@RunWith(RobolectricTestRunner.class)
public class ReferenciaListActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void referencesAreAddedEditedReorderedAndDeletedFromTheHome() {
        ReferenciaListActivity lista = Tela.secao("Referências", ReferenciaListActivity.class);
        RecyclerView linhas = lista.findViewById(R.id.recyclerViewReferenciaList);

        lista.findViewById(R.id.fabReferenciaList).performClick();
        preencher(lista, "Ana Souza", "Loja Azul", "Gerente");
        lista.findViewById(R.id.fabReferenciaList).performClick();
        preencher(lista, "Bruno Lima", "Padaria Sol", "");
        // The title joins name, job title in parentheses, and company. An empty job title drops
        // the parentheses, giving "Bruno Lima, Padaria Sol".
        assertEquals("Bruno Lima, Padaria Sol", titulo(linhas, 0));
        assertEquals("Ana Souza (Gerente), Loja Azul", titulo(linhas, 1));

        // Editing row 1 changes Ana Souza's company from Loja Azul to Loja Verde and keeps her job
        // title.
        Tela.tocar(linhas, 1, R.id.linerLayoutReferenciaRecyclerViewAdapterLine);
        preencher(lista, "Ana Souza", "Loja Verde", "Gerente");
        // Trace: after the edit, row 0 is Bruno and row 1 is Ana. Moving row 0 down puts Ana
        // first, and deleting row 1 removes Bruno.
        Tela.tocar(linhas, 0, R.id.linearLayoutOrdenarDown);
        Tela.tocar(linhas, 1, R.id.linearLayoutDelete);
        Tela.confirmar();

        assertEquals(1, linhas.getAdapter().getItemCount());
        assertEquals("Ana Souza (Gerente), Loja Verde", titulo(linhas, 0));
        Usuario usuario = (Usuario) lista.getIntent().getSerializableExtra("usuario");
        List<Referencia> gravadas = ReferenciaDAO.getInstance(context).list(usuario.getId());
        assertEquals(1, gravadas.size());
        assertEquals("Gerente", gravadas.get(0).getCargo());
        assertEquals("Loja Verde", gravadas.get(0).getEmpresa());
    }

    @Test
    public void theFormRefusesAnEmptyName() {
        ReferenciaListActivity lista = Tela.secao("Referências", ReferenciaListActivity.class);
        lista.findViewById(R.id.fabReferenciaList).performClick();
        ReferenciaFormActivity form = Tela.seguir(lista, ReferenciaFormActivity.class);
        // Only the company is filled, so the name is left empty.
        Tela.campo(form, R.id.editTextReferenciaEmpresa).setText("Loja Azul");

        Tela.salvar(form);

        // The refusal appears as the required-field error on the name field. The form does not
        // finish and the stored total stays 0.
        assertEquals(context.getString(R.string.campo_obrigatorio), Tela.erro(form, R.id.editTextReferenciaNome));
        assertFalse(form.isFinishing());
        Usuario usuario = (Usuario) lista.getIntent().getSerializableExtra("usuario");
        assertEquals(0, ReferenciaDAO.getInstance(context).getTotal(usuario));
    }

    /**
     * Every field is set each time, including an empty job title, so an edit replaces all three
     * values.
     */
    private void preencher(ReferenciaListActivity lista, String nome, String empresa, String cargo) {
        ReferenciaFormActivity form = Tela.seguir(lista, ReferenciaFormActivity.class);
        Tela.campo(form, R.id.editTextReferenciaNome).setText(nome);
        Tela.campo(form, R.id.editTextReferenciaEmpresa).setText(empresa);
        Tela.campo(form, R.id.editTextReferenciaCargo).setText(cargo);
        Tela.salvar(form);
        assertTrue(form.isFinishing());
        Tela.devolver(lista, form);
    }

    /**
     * Returns the joined title shown in a row, built from name, job title and company.
     */
    private static String titulo(RecyclerView linhas, int posicao) {
        return Tela.texto(Tela.linha(linhas, posicao), R.id.textViewReferenciaRecyclerViewAdapterTitulo);
    }
}
