/*
 * Checks the read-only CV card from save to delete. The test stores a new CV through the DAO,
 * reads the row back and opens the detail screen with that copy as the "usuario" extra. valor
 * finds each value by its label text, so the order of rows on the card does not matter. The delete
 * then goes through the menu item and the confirmation dialog. Afterwards the row must be gone,
 * the screen must be finishing and the result must be RESULT_OK.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

@RunWith(RobolectricTestRunner.class)
public class UsuarioDetailActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void theCardShowsTheSavedDataAndDeletesTheCv() {
        Usuario usuario = Usuario.addNewResumo(context);
        usuario.setNome("Maria Souza");
        usuario.setEmail("maria@exemplo.com");
        usuario.setEndereco_cidade("São Paulo");
        usuario.setId_estado_civil(2);
        UsuarioDAO.getInstance(context).updade(usuario);
        // The stored copy is passed instead of the edited object, so the card shows what the
        // database holds.
        Usuario salvo = UsuarioDAO.getInstance(context).objetct(usuario.getId());

        UsuarioDetailActivity activity = Robolectric.buildActivity(UsuarioDetailActivity.class,
                new Intent(context, UsuarioDetailActivity.class).putExtra("usuario", salvo)).setup().get();
        // Runs the tasks posted to the main looper so the list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView linhas = activity.findViewById(R.id.listView1);
        assertEquals("Maria Souza", valor(linhas, R.string.usuario_label_nome));
        assertEquals("maria@exemplo.com", valor(linhas, R.string.usuario_label_email));
        assertEquals("São Paulo", valor(linhas, R.string.usuario_label_endereco_cidade));
        // Marital status is saved as id 2. It must appear on the card as the text of
        // status_estado_civil_casado, not as the number.
        assertEquals(context.getString(R.string.status_estado_civil_casado), valor(linhas, R.string.usuario_label_id_estado_civil));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete).setTitle(context.getString(R.string.menu_action_deletar)));
        AlertDialog confirmar = ShadowAlertDialog.getLatestAlertDialog();
        // The looper idle after the click lets the delete and the finish run before the checks.
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(UsuarioDAO.getInstance(context).objetct(usuario.getId()));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** The value shown on the row with the given label. */
    private String valor(ListView linhas, int label) {
        String rotulo = context.getString(label);
        for (int i = 0; i < linhas.getAdapter().getCount(); i++) {
            // Each row is built from the adapter with a null convertView, so rows are found even
            // when the ListView has not laid them out.
            View linha = linhas.getAdapter().getView(i, null, linhas);
            if (rotulo.equals(((TextView) linha.findViewById(R.id.textViewAdapterSimpleListDescricao)).getText().toString())) {
                return ((TextView) linha.findViewById(R.id.textViewAdapterSimpleListDescricaoSub)).getText().toString();
            }
        }
        // Reached only when no row carries the label, so a missing field fails with the label in
        // the message.
        throw new AssertionError(rotulo + " not on the card");
    }
}
