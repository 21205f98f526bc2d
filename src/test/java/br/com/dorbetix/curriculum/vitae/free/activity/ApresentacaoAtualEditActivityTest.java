/*
 * Checks the presentation editor that a tap on home section 11 opens: filling it from a model and
 * storing it on the current CV, then its previous and next buttons.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.pdf.GeradorPDFActivity;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class ApresentacaoAtualEditActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void presentationPickedFromTheModelsEditedAndSaved() {
        Intent abrir = Inicio.tocarSecao(11);
        assertEquals(ApresentacaoAtualEditActivity.class.getName(), abrir.getComponent().getClassName());
        ApresentacaoAtualEditActivity activity = Robolectric.buildActivity(ApresentacaoAtualEditActivity.class, abrir).setup().get();
        TextInputLayout apresentacao = activity.findViewById(R.id.editTextApresentacao);

        // The field's end icon opens a bottom sheet of models; idle lets its list lay out before
        // row 0 is read and tapped.
        apresentacao.findViewById(R.id.text_input_end_icon).performClick();
        BottomSheetDialog modelos = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView lista = modelos.findViewById(R.id.recycler_view_resumos);
        idle();
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Text appended after picking the model shows the model replaces the field first, so the
        // saved value must start with the model and end with the added sentence.
        apresentacao.getEditText().append(" Tenho CNH categoria B.");
        // Finishing after save means the editor accepted the input; the stored value is then read
        // back for the current CV.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));

        assertTrue(activity.isFinishing());
        String salvo = UsuarioDAO.getInstance(context).objetct(new AppPreference(context).getResumeAtual()).getApresentacaoAtual();
        assertTrue(salvo, salvo.startsWith("Estou à disposição para aprender"));
        assertTrue(salvo, salvo.endsWith("Tenho CNH categoria B."));
    }

    @Test
    public void theLastSectionLeadsBackToAdditionalInformationAndOnToThePdf() {
        Intent abrir = Inicio.tocarSecao(11);

        ApresentacaoAtualEditActivity activity = Robolectric.buildActivity(ApresentacaoAtualEditActivity.class, abrir).setup().get();
        // The preview button leads to the previous section, additional information.
        activity.findViewById(R.id.ApresentacaoPreview).performClick();
        assertEquals(InformacaoAdicionalListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A new editor is built from the same intent, so the next button is tried on a screen that
        // has not yet navigated away.
        activity = Robolectric.buildActivity(ApresentacaoAtualEditActivity.class, abrir).setup().get();
        Button proximo = activity.findViewById(R.id.ApresentacaoNext);
        assertEquals(context.getString(R.string.apresentacao_btn), proximo.getText().toString());
        proximo.performClick();
        // The next button's label is apresentacao_btn, and it leads to PDF generation.
        assertEquals(GeradorPDFActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void idle() {
        // idleFor moves the looper clock forward 100 ms, so delayed tasks within that window run,
        // not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
