/*
 * Drives the personal-data form that the home's personal-data section opens. setUp builds
 * UsuarioEditActivity from the intent returned by Inicio.tocarSecao and keeps its "usuario" extra,
 * so each test can reload the row by id. Tests type with digitar, then save through the next
 * button, the save menu item or the back key. They then check what the DAO holds, which dialog
 * appeared and whether the screen finishes. A refused save must store nothing: when the name is
 * rejected, the email typed in the same session is not saved either.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

@RunWith(RobolectricTestRunner.class)
public class UsuarioEditActivityTest {

    private Context context;
    private Usuario usuario;
    private UsuarioEditActivity activity;

    @Before
    public void setUp() {
        context = TestHost.start();
        Intent intent = Inicio.tocarSecao(Inicio.DADOS_PESSOAIS);
        // Only this object's id is used later, to fetch the stored row for comparison.
        usuario = (Usuario) intent.getSerializableExtra("usuario");
        activity = Robolectric.buildActivity(UsuarioEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedPersonalDataIsSavedByTheNextButtonWhichOpensTheNextSection() {
        digitar(R.id.editTextUsuarioNome, "Maria Souza");
        digitar(R.id.editTextUsuarioEmail, "maria@exemplo.com");
        digitar(R.id.editTextUsuarioTelefones, "(11) 3333-4444");
        TextInputLayout estadoCivil = activity.findViewById(R.id.editUsuarioEstadoCivil);
        // Marital status is not typed: it is chosen from a list dialog that the layout's end icon
        // opens.
        estadoCivil.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView opcoes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of that list must be saved as the text "Casado(a)".
        opcoes.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // One click both saves and moves on. The asserts below expect the row updated,
        // ObjetivoEditActivity started, and this screen finishing with RESULT_OK.
        activity.findViewById(R.id.usuarioBtnNext).performClick();

        Usuario salvo = UsuarioDAO.getInstance(context).objetct(usuario.getId());
        assertEquals("Maria Souza", salvo.getNome());
        assertEquals("maria@exemplo.com", salvo.getEmail());
        assertEquals("(11) 3333-4444", salvo.getTelefones());
        assertEquals("Casado(a)", salvo.getEstado_civil());
        Intent proxima = shadowOf(activity).getNextStartedActivity();
        assertEquals(ObjetivoEditActivity.class.getName(), proxima.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void leavingWithChangesAsksToSaveAndNoLeavesTheRowAsItWas() {
        // The name is read before typing, so the last check can prove that answering "No" wrote
        // nothing.
        String nomeAntes = UsuarioDAO.getInstance(context).objetct(usuario.getId()).getNome();
        digitar(R.id.editTextUsuarioNome, "Outro Nome");

        // Because a field changed, back must not close the screen. It shows the save-and-exit
        // question as a DialogFragment tagged "fragment_alert".
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment pergunta = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        assertNotNull(pergunta);
        assertFalse(activity.isFinishing());
        TextView titulo = pergunta.getView().findViewById(R.id.textViewTitle);
        assertEquals(context.getString(R.string.save_exit_questian), titulo.getText().toString());

        pergunta.getView().findViewById(R.id.buttonNo).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(nomeAntes, UsuarioDAO.getInstance(context).objetct(usuario.getId()).getNome());
    }

    @Test
    public void anEmptyNameIsRefusedWithTheRequiredFieldMessage() {
        // The email is typed first so the last assert can show that the refused save did not store
        // it either.
        digitar(R.id.editTextUsuarioEmail, "maria@exemplo.com");
        // A name made only of spaces counts as empty for the required-field check.
        digitar(R.id.editTextUsuarioNome, "  ");

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

        TextInputLayout nome = activity.findViewById(R.id.editTextUsuarioNome);
        assertEquals(context.getString(R.string.campo_obrigatorio), nome.getError().toString());
        assertFalse(activity.isFinishing());
        assertFalse("maria@exemplo.com".equals(UsuarioDAO.getInstance(context).objetct(usuario.getId()).getEmail()));
    }

    @Test
    public void withoutABirthDateTheDateFieldOpensThePickerTwentyYearsBack() {
        // A new activity is built from this changed object because the one from setUp was opened
        // with the stored birth date.
        usuario.setData_nascimento(null);
        Intent intent = new Intent(context, UsuarioEditActivity.class).putExtra("usuario", usuario);
        activity = Robolectric.buildActivity(UsuarioEditActivity.class, intent).setup().get();

        ((TextInputLayout) activity.findViewById(R.id.editTextUsuarioDataNascimento)).getEditText().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's year must be the device clock's current year minus 20.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 20, picker.getDatePicker().getYear());
    }

    private void digitar(int id, String texto) {
        // Sets the whole text in one call on the layout's inner EditText, not key by key.
        TextInputLayout campo = activity.findViewById(id);
        campo.getEditText().setText(texto);
    }
}
