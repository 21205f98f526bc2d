/*
 * Exercises the CEP lookup of the address form, opened here with no intent extras. pesquisar types
 * a CEP one digit at a time, presses the search button, then waits through Espera.ate until the
 * progress bar is GONE, which the tests take as the answer having arrived. A known CEP must fill
 * street, district, city and state. An unknown CEP must show the not-found toast and leave the
 * street empty.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import br.com.dorbetix.curriculum.vitae.free.Espera;
import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;

@RunWith(RobolectricTestRunner.class)
public class UsuarioEnderecoFormActivityCepTest {

    private UsuarioEnderecoFormActivity form;

    @Before
    public void setUp() {
        TestHost.start();
        form = Robolectric.buildActivity(UsuarioEnderecoFormActivity.class).setup().get();
    }

    /** Types the digits one by one, as the keyboard does: the mask adds the hyphen. */
    private void pesquisar(String digitos) throws InterruptedException {
        EditText cep = campo(R.id.textInputLayoutUsuarioFormCep);
        for (char c : digitos.toCharArray()) {
            // Appending one character per call runs the text watchers once per key, as real typing
            // does.
            cep.append(String.valueOf(c));
        }
        form.findViewById(R.id.buttonPesquisarCEP).performClick();
        Espera.ate("a resposta do CEP", () -> form.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    private EditText campo(int id) {
        return ((TextInputLayout) form.findViewById(id)).getEditText();
    }

    @Test
    public void aTypedCepFillsStreetDistrictCityAndState() throws Exception {
        pesquisar("01451000");

        // Eight typed digits read back as 01451-000, with the hyphen placed by the mask.
        assertEquals("01451-000", campo(R.id.textInputLayoutUsuarioFormCep).getText().toString());
        assertEquals("Av. Brigadeiro Faria Lima", campo(R.id.textInputLayoutUsuarioFormEndereco).getText().toString());
        assertEquals("Jd. Paulistano", campo(R.id.textInputLayoutUsuarioFormEnderecoBairro).getText().toString());
        assertEquals("São Paulo", campo(R.id.textInputLayoutUsuarioFormEnderecoCidade).getText().toString());
        assertEquals("SP", campo(R.id.textInputLayoutUsuarioFormEnderecoUf).getText().toString());
    }

    @Test
    public void anUnknownCepShowsTheNotFoundMessageAndLeavesTheFields() throws Exception {
        pesquisar("99999999");

        assertEquals("Não foi possível encontrar o CEP: 99999-999.\nSe não souber o CEP, preencha os campos abaixo.",
                ShadowToast.getTextOfLatestToast());
        // The empty street shows that the failed lookup wrote nothing into the fields.
        assertEquals("", campo(R.id.textInputLayoutUsuarioFormEndereco).getText().toString());
    }
}
