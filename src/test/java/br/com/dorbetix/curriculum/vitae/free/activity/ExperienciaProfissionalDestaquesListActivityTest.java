/*
 * Checks the highlights screen for one professional experience: editing a highlight through its
 * dialog, refusing a blank new highlight, and deleting a highlight after confirmation. setUp
 * stores an experience for the current resume and two highlights for it directly through the DAOs.
 * The test opens the screen with that experience as the "experienciaProfissional" extra. After
 * each action it compares the stored records from salvos() with the visible rows, idling the main
 * looper first so queued work has run.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDestaqueDAO;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissionalDestaque;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class ExperienciaProfissionalDestaquesListActivityTest {

    private Context context;
    /**
     * Experience stored in setUp; its id, read after save, links the highlights to it and selects
     * them in salvos().
     */
    private ExperienciaProfissional experiencia;

    @Before
    public void setUp() {
        context = TestHost.start();
        experiencia = new ExperienciaProfissional();
        // Ties the experience to the resume currently selected in AppPreference.
        experiencia.setId_usuario(new AppPreference(context).getResumeAtual());
        experiencia.setCargo("Vendedor");
        experiencia.setEmpresa("Loja Centro");
        experiencia.setDt_inicio("03/2018");
        ExperienciaProfissionalDAO.getInstance(context).save(experiencia);
        for (String texto : new String[]{"Meta batida", "Vendedor do ano"}) {
            ExperienciaProfissionalDestaque destaque = new ExperienciaProfissionalDestaque();
            destaque.setIdExperienciaProfissional(experiencia.getId());
            destaque.setDestaque(texto);
            // The sequence equals the number of highlights already stored for the experience: 0
            // for "Meta batida" and 1 for "Vendedor do ano", so they are ordered as inserted.
            destaque.setSequencia(salvos().size());
            ExperienciaProfissionalDestaqueDAO.getInstance(context).save(destaque);
        }
    }

    @Test
    public void aHighlightIsEditedABlankOneRefusedAndOneDeleted() {
        Intent intent = new Intent(context, ExperienciaProfissionalDestaquesListActivity.class).putExtra("experienciaProfissional", experiencia);
        ExperienciaProfissionalDestaquesListActivity activity = Robolectric.buildActivity(ExperienciaProfissionalDestaquesListActivity.class, intent).setup().get();
        RecyclerView linhas = activity.findViewById(R.id.recyclerViewExperienciaProfissionalDestaquesList);
        // Lets the RecyclerView lay out, so findViewHolderForAdapterPosition returns holders
        // instead of null.
        idle();

        // Tapping the first row opens the dialog that responder then fills and confirms.
        linhas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linerLayoutExperienciaProfissionalDestaquesRecyclerViewAdapterLine).performClick();
        EditText texto = responder("Meta batida 12 meses seguidos");
        // Both the stored record and the row must show the new text, so the edit is saved and the
        // row is refreshed.
        assertEquals("Meta batida 12 meses seguidos", salvos().get(0).getDestaque());
        assertEquals("Meta batida 12 meses seguidos", linha(linhas, 0));

        activity.findViewById(R.id.fabExperienciaProfissionalDestaquesList).performClick();
        // Whitespace-only text counts as blank: the test expects a toast and still only the two
        // highlights from setUp.
        responder("   ");
        assertEquals("Campo obrigatório", ShadowToast.getTextOfLatestToast());
        assertEquals(2, salvos().size());

        // Deletes the second row, "Vendedor do ano"; the record is removed only after the dialog's
        // positive button is pressed.
        linhas.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearLayoutDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles before counting, so both the store and the adapter reflect the removal.
        idle();
        assertEquals(1, salvos().size());
        assertEquals(1, linhas.getAdapter().getItemCount());
    }

    /** Types the text into the open highlight dialog and confirms it. */
    private static EditText responder(String texto) {
        // Takes the most recently shown dialog, so this must be called right after the action that
        // opens it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText campo = dialog.findViewById(R.id.editTextDialog);
        campo.setText(texto);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's effect reach the list before the caller asserts.
        idle();
        return campo;
    }

    /**
     * Reads the experience's highlights straight from the DAO, independent of the screen; setUp
     * also uses its size as the next sequence number.
     */
    private List<ExperienciaProfissionalDestaque> salvos() {
        return ExperienciaProfissionalDestaqueDAO.getInstance(context).list(experiencia);
    }

    /**
     * Text of the highlight at a position; the holder must already be laid out, otherwise itemView
     * is read from null and a NullPointerException is thrown.
     */
    private static String linha(RecyclerView linhas, int posicao) {
        return ((TextView) linhas.findViewHolderForAdapterPosition(posicao).itemView
                .findViewById(R.id.textViewExperienciaProfissionalDestaquesRecyclerViewAdapterDestaque)).getText().toString();
    }

    private static void idle() {
        // Advances the main looper clock by 100 ms, running tasks that become due in that window,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
