/*
 * Follows the real path into the address form. setUp opens the personal-data screen, taps its
 * address field and builds the form from the intent that tap started, so the form receives the
 * same "usuario" extra. The save test checks the row in the DAO. It then passes the form's result
 * back to the personal-data screen to see the address summary updated. The lookup test covers only
 * the checks made before a CEP is searched.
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

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

/** In Brazil (pt-rBR) the personal-data screen's address field opens this form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class UsuarioEnderecoFormActivityTest {

    private Context context;
    private UsuarioEditActivity dadosPessoais;
    private Intent abrirEndereco;
    private UsuarioEnderecoFormActivity activity;

    @Before
    public void setUp() {
        context = TestHost.start();
        dadosPessoais = Robolectric.buildActivity(UsuarioEditActivity.class, Inicio.tocarSecao(Inicio.DADOS_PESSOAIS)).setup().get();
        campo(dadosPessoais, R.id.editTextUsuarioEndereco).performClick();
        // getNextStartedActivity removes the intent from the recorded queue. It is kept because
        // the save test needs it twice: to read the user id and as the request passed to
        // receiveResult.
        abrirEndereco = shadowOf(dadosPessoais).getNextStartedActivity();
        activity = Robolectric.buildActivity(UsuarioEnderecoFormActivity.class, abrirEndereco).setup().get();
        // Lets any work the form posts on creation finish before the tests type.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedAddressIsSavedAndShownOnThePersonalDataScreen() {
        digitar(R.id.textInputLayoutUsuarioFormCep, "01001000");
        // The keys 0,1,0,0,1,0,0,0 must read back as 01001-000, with the hyphen after the fifth
        // digit.
        assertEquals("01001-000", campo(activity, R.id.textInputLayoutUsuarioFormCep).getText().toString());
        campo(activity, R.id.textInputLayoutUsuarioFormEndereco).setText("Praça da Sé");
        campo(activity, R.id.textInputLayoutUsuarioFormEnderecoNumero).setText("100");
        campo(activity, R.id.textInputLayoutUsuarioFormEnderecoBairro).setText("Sé");
        campo(activity, R.id.textInputLayoutUsuarioFormEnderecoCidade).setText("São Paulo");
        campo(activity, R.id.textInputLayoutUsuarioFormEnderecoUf).setText("SP");

        // No looper idle follows, so the row must already be written when the click returns.
        activity.findViewById(R.id.buttonSalvar).performClick();

        assertTrue(activity.isFinishing());
        Usuario usuario = (Usuario) abrirEndereco.getSerializableExtra("usuario");
        Usuario salvo = UsuarioDAO.getInstance(context).objetct(usuario.getId());
        assertEquals("01001-000", salvo.getCep());
        assertEquals("Praça da Sé", salvo.getEndereco());
        assertEquals("100", salvo.getEndereco_numero());
        assertEquals("Sé", salvo.getEndereco_bairro());
        assertEquals("São Paulo", salvo.getEndereco_cidade());
        assertEquals("SP", salvo.getEndereco_uf());

        // Passes the form's result code and intent to the personal-data screen as an activity
        // result; that is what updates the address field read below.
        shadowOf(dadosPessoais).receiveResult(abrirEndereco, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String endereco = campo(dadosPessoais, R.id.editTextUsuarioEndereco).getText().toString();
        // Only the start of the text is checked; the message argument prints the actual text if
        // the check fails.
        assertTrue(endereco, endereco.startsWith("Praça da Sé, 100 - Sé, São Paulo"));
    }

    @Test
    public void theCepLookupRefusesAnEmptyOrIncompleteCepBeforeAnyRequest() {
        activity.findViewById(R.id.buttonPesquisarCEP).performClick();
        // With an empty CEP, the search is refused with a toast.
        assertEquals("Necessário informar CEP para pesquisar o endereço.", ShadowToast.getTextOfLatestToast());

        // Four digits are too few, so the invalid-format message is expected instead.
        digitar(R.id.textInputLayoutUsuarioFormCep, "0100");
        activity.findViewById(R.id.buttonPesquisarCEP).performClick();
        assertEquals("CEP inválido. Exemplo.: 00000-000", ShadowToast.getTextOfLatestToast());
    }

    /** Types one key at a time, as the keyboard does (the mask works on each keystroke). */
    private void digitar(int id, String teclas) {
        EditText editText = campo(activity, id);
        for (char tecla : teclas.toCharArray()) {
            editText.append(String.valueOf(tecla));
        }
    }

    private static EditText campo(Activity activity, int id) {
        // Both screens wrap their inputs in TextInputLayout; the text lives in the inner EditText.
        return ((TextInputLayout) activity.findViewById(id)).getEditText();
    }
}
