/*
 * Exercises the job-title picker on the objective screen, using served data, and checks that a
 * WebServiceV2 request with func=getCargos reaches its endpoint. The screen is opened from the
 * home's row at position 2. The picker appears when the end icon of the objective field is tapped,
 * and the test waits for it with Espera because the list dialog is not there right after the tap.
 * The pt-rBR qualifier makes the screens use their Brazilian Portuguese texts.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import br.com.dorbetix.curriculum.vitae.free.Espera;
import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.TopicoUsuarioListActivity;
import br.com.dorbetix.curriculum.vitae.free.servidor.WebServiceV2;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class ObjetivoEditActivityBackendTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void theJobTitlePickerShowsTheServedTitlesAndFillsTheObjective() throws Exception {
        TopicoUsuarioListActivity home = Robolectric.buildActivity(TopicoUsuarioListActivity.class).setup().get();
        // Runs the main looper so the home's list is bound before it is scrolled and its rows are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView secoes = home.findViewById(R.id.recyclerViewTopicoUsuario);
        secoes.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        secoes.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent aberto = shadowOf(home).getNextStartedActivity();
        assertEquals(ObjetivoEditActivity.class.getName(), aberto.getComponent().getClassName());
        ObjetivoEditActivity objetivo = Robolectric.buildActivity(ObjetivoEditActivity.class, aberto).setup().get();
        TextInputLayout campo = objetivo.findViewById(R.id.editTextObjetivo);

        // The end icon is the Material text field's own view; its id comes from the Material
        // library, not the app.
        campo.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        Espera.ate("a lista de cargos", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewGroups) != null);

        Dialog folha = ShadowDialog.getLatestDialog();
        RecyclerView cargos = folha.findViewById(R.id.recyclerViewGroups);
        // Group headers and items share one adapter. Position 0 is a header and position 1 is its
        // first item, so the 14 expected rows count headers and items together.
        assertEquals("Saúde", texto(cargos, 0, R.id.headerText));
        assertEquals("Enfermeiro(a)", texto(cargos, 1, R.id.itemText));
        assertEquals(3 + 4 + 4 + 3, cargos.getAdapter().getItemCount());

        // Tapping an item writes its title into the objective field, as the next assertion checks.
        cargos.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.itemText).performClick();
        assertEquals("Técnico(a) de Enfermagem", campo.getEditText().getText().toString());
    }

    @Test
    public void aRequestBuiltFromOneUrlReachesIt() {
        // The request is built directly, without any screen, from a single endpoint address and
        // one func parameter.
        WebServiceV2 webService = new WebServiceV2("https://api.example/apps/curriculo/trx.php");
        webService.addParam("func", "getCargos");

        webService.execute();

        // Status and body are read right after execute() returns, so the test relies on execute
        // having finished the call by then.
        assertEquals(200, webService.getCodeServer());
        assertTrue(webService.getResultString().contains("Enfermeiro"));
    }

    /**
     * Returns the text of a view inside a bound row; an unbound position throws a
     * NullPointerException.
     */
    private static String texto(RecyclerView lista, int posicao, int id) {
        return ((TextView) lista.findViewHolderForAdapterPosition(posicao).itemView.findViewById(id)).getText().toString();
    }
}
