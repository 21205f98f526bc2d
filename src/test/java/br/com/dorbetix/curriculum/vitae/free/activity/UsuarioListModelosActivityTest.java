/*
 * Drives the sample-CV screen under Robolectric. Each test checks one path: a sample is shown in
 * the list, a sample is copied into a new CV of the user's own under a typed name with all its
 * sections, a sample is previewed through the PDF models screen, or a copy is refused when the
 * name is blank or no network is active. The static helpers are meant to run in order. linha
 * scrolls a row into view and settles the main looper so its view holder exists, usarModelo clicks
 * the row's duplicate area and returns the latest dialog, and nome takes the dialog's first child
 * as the name field.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.TopicoUsuarioListActivity;
import br.com.dorbetix.curriculum.vitae.free.dao.CursoExtraCurricularDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.InfoEducacionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.QualificacaoProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.pdf.GeradorPDFModelosActivity;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class UsuarioListModelosActivityTest {

    /**
     * Application context returned by TestHost.start, used for the DAO singletons and the string
     * resources in every test.
     */
    private Context context;

    @Before
    public void setUp() {
        // Runs before each test, so each test starts from what TestHost.start sets up; the tests
        // assert four samples and no CV of the user's own at that point.
        context = TestHost.start();
    }

    /**
     * Builds the screen through its whole lifecycle, then idles the main looper so that work
     * posted during setup has run before the test inspects any view.
     */
    private UsuarioListModelosActivity abrir() {
        UsuarioListModelosActivity activity = Robolectric.buildActivity(UsuarioListModelosActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Scrolling first matters because findViewHolderForAdapterPosition returns null for a row that
     * is not laid out; idling lets the scroll and the layout pass run before the holder is asked
     * for.
     */
    public static RecyclerView.ViewHolder linha(Activity activity, int position) {
        RecyclerView lista = activity.findViewById(R.id.recyclerViewUsuarioList);
        lista.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return lista.findViewHolderForAdapterPosition(position);
    }

    /** "Use this model" on the row: the dialog that asks for the name. */
    public static AlertDialog usarModelo(Activity activity, int position) {
        // Idling after the click lets a dialog shown from posted work appear before the latest one
        // is fetched; if no dialog appears, getLatestAlertDialog may return an older one, which is
        // why the offline test resets it first.
        linha(activity, position).itemView.findViewById(R.id.linearLayoutDuplicar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static EditText nome(AlertDialog dialog) {
        // Relies on the dialog's custom view being a ViewGroup whose first child is the name
        // EditText; any other layout makes one of the casts fail.
        return (EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
    }

    @Test
    public void aSampleCvIsUsedAsANewCvWithAllItsSections() {
        UsuarioListModelosActivity activity = abrir();
        // Four samples exist before anything is copied, and the adapter shows exactly those four.
        List<Usuario> modelos = UsuarioDAO.getInstance(context).list("S");
        assertEquals(4, modelos.size());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recyclerViewUsuarioList)).getAdapter().getItemCount());
        Usuario modelo = modelos.get(0);
        // Row 0's title must equal the first sample's name; String.valueOf turns a null name into
        // "null", so the comparison does not throw.
        assertEquals(String.valueOf(modelo.getNome()), ((TextView) linha(activity, 0).itemView
                .findViewById(R.id.textViewUsuarioNovoRecyclerViewAdapterTitulo)).getText().toString());

        AlertDialog dialog = usarModelo(activity, 0);
        nome(dialog).setText("Carla Dias");
        // Confirming with a name creates the copy, and idling lets the result and the finish take
        // place before they are checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Success ends the screen with RESULT_OK and returns the new CV, serialized under
        // RESULT_COMBO_USUARIO.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Usuario novo = (Usuario) shadowOf(activity).getResultIntent().getSerializableExtra("RESULT_COMBO_USUARIO");
        // The copy is the only CV marked "N" and has the returned id, while the sample count stays
        // at four, so copying added a user CV rather than another sample.
        List<Usuario> meus = UsuarioDAO.getInstance(context).list("N");
        assertEquals(1, meus.size());
        Usuario cv = meus.get(0);
        assertEquals(novo.getId(), cv.getId());
        assertEquals("Carla Dias", cv.getNome());
        assertEquals(modelo.getObjetivo(), cv.getObjetivo());
        assertEquals(4, UsuarioDAO.getInstance(context).list("S").size());
        // de is the source sample's id and para is the copy's id; each section list is looked up
        // by these ids.
        int de = modelo.getId(), para = cv.getId();
        // The copy's experience count equals the sample's and is 1; then education must be 1,
        // extra courses 1, qualifications 2 and languages 3.
        assertEquals(ExperienciaProfissionalDAO.getInstance(context).list(de).size(), ExperienciaProfissionalDAO.getInstance(context).list(para).size());
        assertEquals(1, ExperienciaProfissionalDAO.getInstance(context).list(para).size());
        assertEquals(1, InfoEducacionalDAO.getInstance(context).list(para).size());
        assertEquals(1, CursoExtraCurricularDAO.getInstance(context).list(para).size());
        assertEquals(2, QualificacaoProfissionalDAO.getInstance(context).list(para).size());
        assertEquals(3, IdiomaDAO.getInstance(context).list(para).size());
        // The copy gets 12 topics, of which 11 pass the active filter built by getWhereAtivo.
        assertEquals(12, TopicoUsuarioDAO.getInstance(context).list(cv).size());
        assertEquals(11, TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(cv)).size());
    }

    @Test
    public void fromTheHomeACopyOfTheThirdSampleBecomesTheCurrentCv() {
        // Follows the real navigation: the home menu opens the CV list, whose menu opens the
        // samples screen. Each activity is built on its own controller, so the started intents are
        // taken from the shadows and the results are passed back by hand.
        ActivityController<TopicoUsuarioListActivity> controller = Robolectric.buildActivity(TopicoUsuarioListActivity.class).setup();
        TopicoUsuarioListActivity home = controller.get();
        home.onOptionsItemSelected(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cv_multiplo_user));
        Intent trocar = shadowOf(home).getNextStartedActivity();
        UsuarioListActivity cvs = Robolectric.buildActivity(UsuarioListActivity.class, trocar).setup().get();
        cvs.onOptionsItemSelected(((Toolbar) cvs.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_usuario_modelos));
        Intent aberto = shadowOf(cvs).getNextStartedActivity();
        // The samples screen must be the activity that the CV list starts.
        assertEquals(UsuarioListModelosActivity.class.getName(), aberto.getComponent().getClassName());
        UsuarioListModelosActivity modelos = Robolectric.buildActivity(UsuarioListModelosActivity.class, aberto).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // This is the third sample, which matches row position 2, the row clicked below.
        Usuario amostra = UsuarioDAO.getInstance(context).list("S").get(2);

        AlertDialog dialog = usarModelo(modelos, 2);
        nome(dialog).setText("Rita Gomes");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The CV list receives the samples screen's result and finishes in turn, and its own
        // result is then handed to the home.
        shadowOf(cvs).receiveResult(aberto, shadowOf(modelos).getResultCode(), shadowOf(modelos).getResultIntent());
        assertTrue(cvs.isFinishing());
        shadowOf(home).receiveResult(trocar, shadowOf(cvs).getResultCode(), shadowOf(cvs).getResultIntent());
        // The home is paused and resumed before the checks, which expect its title and topic list
        // to show the new current CV.
        controller.pause().resume();

        assertEquals("Rita Gomes", home.getTitle().toString());
        // The current CV is read through AppPreference.getResumeAtual and must be the copy named
        // Rita Gomes; the home list holds exactly that CV's active topics.
        Usuario copia = UsuarioDAO.getInstance(context).objetct(new AppPreference(context).getResumeAtual());
        assertEquals("Rita Gomes", copia.getNome());
        assertEquals(TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(copia)).size(),
                ((RecyclerView) home.findViewById(R.id.recyclerViewTopicoUsuario)).getAdapter().getItemCount());
        // The copy's experience and language counts match the third sample's, and its
        // qualification list is not empty.
        assertEquals(ExperienciaProfissionalDAO.getInstance(context).list(amostra.getId()).size(), ExperienciaProfissionalDAO.getInstance(context).list(copia.getId()).size());
        assertEquals(IdiomaDAO.getInstance(context).list(amostra.getId()).size(), IdiomaDAO.getInstance(context).list(copia.getId()).size());
        assertTrue(QualificacaoProfissionalDAO.getInstance(context).list(copia.getId()).size() > 0);
    }

    @Test
    public void theSamplePreviewOpensThePdfModelsWithTheSample() {
        UsuarioListModelosActivity activity = abrir();
        Usuario modelo = UsuarioDAO.getInstance(context).list("S").get(1);

        // Clicking the row's generate area starts the PDF models screen, with the second sample
        // passed as the serializable extra usuario.
        linha(activity, 1).itemView.findViewById(R.id.linearLayoutGerarCurriculo).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeradorPDFModelosActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(modelo.getId(), ((Usuario) intent.getSerializableExtra("usuario")).getId());
    }

    @Test
    public void noCvIsMadeWithoutANameOrOffline() {
        UsuarioListModelosActivity activity = abrir();

        // Confirming with an empty name leaves the name field flagged with the required-field
        // error, and no CV is stored.
        AlertDialog dialog = usarModelo(activity, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.campo_obrigatorio), nome(dialog).getError().toString());
        assertEquals(0, UsuarioDAO.getInstance(context).list("N").size());

        // With no active network, the duplicate click shows the internet-required toast instead of
        // a dialog; ShadowAlertDialog.reset clears the earlier dialog, so assertNull really proves
        // that none was shown.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ShadowAlertDialog.reset();
        linha(activity, 0).itemView.findViewById(R.id.linearLayoutDuplicar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.necessario_internet), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
