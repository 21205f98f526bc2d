/*
 * Checks the additional-information section, which is opened from the home by its title. Entries
 * are typed into a text dialog rather than a separate screen, and are then edited, reordered and
 * deleted. A blank text must be refused. The Tela helpers do the taps and dialog answers, and
 * stored rows are read back through the DAO for the user carried in the list screen's intent.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.InformacaoAdicionalDAO;
import br.com.dorbetix.curriculum.vitae.free.object.InformacaoAdicional;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

@RunWith(RobolectricTestRunner.class)
public class InformacaoAdicionalListActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void additionalInformationIsAddedEditedReorderedAndDeletedFromTheHome() {
        InformacaoAdicionalListActivity lista = Tela.secao("Informações Adicionais", InformacaoAdicionalListActivity.class);
        RecyclerView linhas = lista.findViewById(R.id.recyclerViewInformacaoAdicionalList);

        lista.findViewById(R.id.fabInformacaoAdicionalList).performClick();
        Tela.responder("Disponibilidade para viagens");
        lista.findViewById(R.id.fabInformacaoAdicionalList).performClick();
        Tela.responder("CNH categoria B");
        // Newest entries appear first, so the second text added sits at row 0.
        assertEquals("CNH categoria B", titulo(linhas, 0));
        assertEquals("Disponibilidade para viagens", titulo(linhas, 1));

        // Tapping a row opens the same text dialog, prefilled with that entry's text, and
        // answering it replaces the entry.
        Tela.tocar(linhas, 1, R.id.linerLayoutInformacaoAdicionalRecyclerViewAdapterLine);
        EditText texto = ShadowDialog.getLatestDialog().findViewById(R.id.editTextDialog);
        assertEquals("Disponibilidade para viagens", texto.getText().toString());
        Tela.responder("Disponibilidade para mudança");
        // Trace: after the edit, row 0 is "CNH categoria B" and row 1 is "Disponibilidade para
        // mudança". Moving row 0 down swaps them, and deleting row 1 removes "CNH categoria B".
        Tela.tocar(linhas, 0, R.id.linearLayoutOrdenarDown);
        Tela.tocar(linhas, 1, R.id.linearLayoutDelete);
        Tela.confirmar();

        assertEquals(1, linhas.getAdapter().getItemCount());
        assertEquals("Disponibilidade para mudança", titulo(linhas, 0));
        List<InformacaoAdicional> gravadas = InformacaoAdicionalDAO.getInstance(context).list(usuario(lista).getId());
        assertEquals(1, gravadas.size());
        assertEquals("Disponibilidade para mudança", gravadas.get(0).getDescricao());
    }

    @Test
    public void aBlankTextIsRefusedWithTheRequiredFieldMessage() {
        InformacaoAdicionalListActivity lista = Tela.secao("Informações Adicionais", InformacaoAdicionalListActivity.class);

        lista.findViewById(R.id.fabInformacaoAdicionalList).performClick();
        // Three spaces count as blank. A required-field toast is shown and nothing is stored, so
        // the total stays 0.
        Tela.responder("   ");

        assertEquals(context.getString(R.string.campo_obrigatorio), ShadowToast.getTextOfLatestToast());
        assertEquals(0, InformacaoAdicionalDAO.getInstance(context).getTotal(usuario(lista)));
    }

    /**
     * The list screen carries the user as a Serializable extra under "usuario"; its id selects
     * which rows the DAO returns.
     */
    private static Usuario usuario(InformacaoAdicionalListActivity lista) {
        return (Usuario) lista.getIntent().getSerializableExtra("usuario");
    }

    private static String titulo(RecyclerView linhas, int posicao) {
        return Tela.texto(Tela.linha(linhas, posicao), R.id.textViewInformacaoAdicionalRecyclerViewAdapterTitulo);
    }
}
