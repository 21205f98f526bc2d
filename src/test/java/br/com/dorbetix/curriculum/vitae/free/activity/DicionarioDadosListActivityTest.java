/*
 * Checks the data-dictionary list: editing the CV-title entry changes both its row and what
 * DicionarioDadosDAO.getValueLabel returns, and a blank value is refused with the required-field
 * message.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.DicionarioDadosDAO;

@RunWith(RobolectricTestRunner.class)
public class DicionarioDadosListActivityTest {

    private Context context;
    private DicionarioDadosListActivity lista;
    private ListView linhas;

    @Before
    public void setUp() {
        context = TestHost.start();
        lista = Robolectric.buildActivity(DicionarioDadosListActivity.class).setup().get();
        linhas = lista.findViewById(R.id.listViewDicionarioDados);
    }

    @Test
    public void theCvTitleEditedInTheDictionaryIsTheOneStoredAndListed() {
        int titulo = tocarLinha(context.getString(R.string.cv_titulo_curriculo));
        DicionarioDadosEditActivity editor = Tela.seguir(lista, DicionarioDadosEditActivity.class);
        ((EditText) editor.findViewById(R.id.editTextDicionarioDadosValor)).setText("Currículo Profissional");

        Tela.salvar(editor);
        Tela.devolver(lista, editor);

        assertEquals("Currículo Profissional", Tela.texto(linha(titulo), R.id.textViewAdapterDicionarioDadosValor));
        // Both the refreshed row and the stored value for entry 13 must read the new title.
        assertEquals("Currículo Profissional", DicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo)));
    }

    @Test
    public void anEmptyValueIsRefusedWithTheRequiredFieldMessage() {
        tocarLinha(context.getString(R.string.cv_titulo_curriculo));
        DicionarioDadosEditActivity editor = Tela.seguir(lista, DicionarioDadosEditActivity.class);
        EditText valor = editor.findViewById(R.id.editTextDicionarioDadosValor);
        // A single space is refused like an empty value, and the stored value stays the CV-title
        // label.
        valor.setText(" ");

        Tela.salvar(editor);

        assertEquals(context.getString(R.string.campo_obrigatorio), valor.getError().toString());
        assertFalse(editor.isFinishing());
        assertEquals(context.getString(R.string.cv_titulo_curriculo), DicionarioDadosDAO.getValueLabel(context, 13, ""));
    }

    /** Taps the row whose label is the given text; returns its position. */
    private int tocarLinha(String label) {
        // The row is found by its label, not a fixed position; fail throws, so the -1 after it is
        // never returned.
        for (int i = 0; i < linhas.getAdapter().getCount(); i++) {
            View linha = linha(i);
            if (Tela.texto(linha, R.id.textViewAdapterDicionarioDadosLabel).equals(label)) {
                // performItemClick sends the click through the ListView's item-click listener, as
                // a tap would.
                linhas.performItemClick(linha, i, linhas.getAdapter().getItemId(i));
                return i;
            }
        }
        fail("no entry " + label);
        return -1;
    }

    private View linha(int posicao) {
        // Each row is taken from the adapter rather than from the ListView's children, so rows can
        // be read without a layout pass.
        return linhas.getAdapter().getView(posicao, null, linhas);
    }
}
