/*
 * Works the extra-course section through the Tela helpers: adding, editing, reordering and
 * deleting courses, refusing empty required fields, and the previous and next chain across
 * sections. Each editor is built from the intent its list started, and its result is handed back
 * to the list with Tela.devolver, as would happen on a device.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.dao.CursoExtraCurricularDAO;
import br.com.dorbetix.curriculum.vitae.free.object.CursoExtraCurricular;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.pdf.GeradorPDFActivity;

@RunWith(RobolectricTestRunner.class)
public class CursoExtraCurricularListActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void coursesAreAddedEditedReorderedAndDeletedFromTheHome() {
        CursoExtraCurricularListActivity lista = Tela.secao("Cursos Extracurriculares", CursoExtraCurricularListActivity.class);
        RecyclerView linhas = lista.findViewById(R.id.recyclerViewCursoExtraCurricularList);

        lista.findViewById(R.id.fabCursoExtraCurricularList).performClick();
        preencher(lista, "Excel avançado", "Senac", "03/2020");
        lista.findViewById(R.id.fabCursoExtraCurricularList).performClick();
        preencher(lista, "Inglês técnico", "CCAA", "05/2021");
        // The course added last shows first, and each title reads "course, institution".
        assertEquals("Inglês técnico, CCAA", titulo(linhas, 0));
        assertEquals("Excel avançado, Senac", titulo(linhas, 1));

        // Example: after the edit the rows are Inglês técnico, Excel básico; down on row 0 gives
        // Excel básico, Inglês técnico; the delete on row 1 removes Inglês técnico once confirmed.
        Tela.tocar(linhas, 1, R.id.linerLayoutCursoExtraCurricularRecyclerViewAdapterLine);
        preencher(lista, "Excel básico", "Senac", "03/2020");
        Tela.tocar(linhas, 0, R.id.linearLayoutOrdenarDown);
        Tela.tocar(linhas, 1, R.id.linearLayoutDelete);
        Tela.confirmar();

        assertEquals(1, linhas.getAdapter().getItemCount());
        assertEquals("Excel básico, Senac", titulo(linhas, 0));
        // The database must agree with the list, read by the id of the user the list received in
        // its intent.
        List<CursoExtraCurricular> gravados = CursoExtraCurricularDAO.getInstance(context).list(usuario(lista).getId());
        assertEquals(1, gravados.size());
        assertEquals("Excel básico", gravados.get(0).getCurso());
    }

    @Test
    public void theEditorRefusesEachEmptyRequiredFieldInTurn() {
        CursoExtraCurricularListActivity lista = Tela.secao("Cursos Extracurriculares", CursoExtraCurricularListActivity.class);
        lista.findViewById(R.id.fabCursoExtraCurricularList).performClick();
        CursoExtraCurricularEditActivity editor = Tela.seguir(lista, CursoExtraCurricularEditActivity.class);

        int[] obrigatorios = {R.id.editTextCursoExtraCurricularCurso, R.id.editTextCursoExtraCurricularInstituicao,
                R.id.editTextCursoExtraCurricularDtInicio};
        // Each save flags the first still-empty field in order; filling it with "x" moves the
        // error to the next. The loop ends on a fill, not a save, so nothing is stored and the
        // total stays 0.
        for (int campo : obrigatorios) {
            Tela.salvar(editor);
            assertEquals(context.getString(R.string.campo_obrigatorio), Tela.erro(editor, campo));
            assertFalse(editor.isFinishing());
            Tela.campo(editor, campo).setText("x");
        }
        assertEquals(0, CursoExtraCurricularDAO.getInstance(context).getTotal(usuario(lista)));
    }

    @Test
    public void nextAndPreviousWalkTheSectionsFromExtraCoursesToThePdfAndBack() {
        Activity tela = Tela.secao("Cursos Extracurriculares", CursoExtraCurricularListActivity.class);
        Class<?>[] seguintes = {QualificacaoProfissionalListActivity.class, IdiomaListActivity.class, ReferenciaListActivity.class,
                InformacaoAdicionalListActivity.class, ApresentacaoAtualEditActivity.class, GeradorPDFActivity.class};
        Activity ultima = null;
        for (Class<?> seguinte : seguintes) {
            ultima = tela;
            // The presentation screen has its own next button, ApresentacaoNext; each screen must
            // finish as it hands over to the next.
            tela.findViewById(tela instanceof ApresentacaoAtualEditActivity ? R.id.ApresentacaoNext : R.id.buttonNext).performClick();
            assertTrue(tela.isFinishing());
            tela = Tela.seguir(tela, seguinte.asSubclass(Activity.class));
        }

        // The presentation screen seen in the forward walk has finished, so a new one is built
        // from its intent to start the walk back through six previous screens.
        tela = Robolectric.buildActivity(ApresentacaoAtualEditActivity.class, ultima.getIntent()).setup().get();
        Class<?>[] anteriores = {InformacaoAdicionalListActivity.class, ReferenciaListActivity.class, IdiomaListActivity.class,
                QualificacaoProfissionalListActivity.class, CursoExtraCurricularListActivity.class, ExperienciaProfissionalListActivity.class};
        for (Class<?> anterior : anteriores) {
            tela.findViewById(tela instanceof ApresentacaoAtualEditActivity ? R.id.ApresentacaoPreview : R.id.buttonPrev).performClick();
            assertTrue(tela.isFinishing());
            tela = Tela.seguir(tela, anterior.asSubclass(Activity.class));
        }
    }

    /** Fills the editor the list has just opened and saves; the list gets the editor's result. */
    private void preencher(CursoExtraCurricularListActivity lista, String curso, String instituicao, String inicio) {
        // The editor taken here must be the one the list's last click started; asserting it
        // finishes shows the save was accepted before the result goes back.
        CursoExtraCurricularEditActivity editor = Tela.seguir(lista, CursoExtraCurricularEditActivity.class);
        Tela.campo(editor, R.id.editTextCursoExtraCurricularCurso).setText(curso);
        Tela.campo(editor, R.id.editTextCursoExtraCurricularInstituicao).setText(instituicao);
        Tela.campo(editor, R.id.editTextCursoExtraCurricularDtInicio).setText(inicio);
        Tela.salvar(editor);
        assertTrue(editor.isFinishing());
        Tela.devolver(lista, editor);
    }

    private static Usuario usuario(Activity tela) {
        // The user arrives in the activity's intent as the serializable extra "usuario".
        return (Usuario) tela.getIntent().getSerializableExtra("usuario");
    }

    private static String titulo(RecyclerView linhas, int posicao) {
        return Tela.texto(Tela.linha(linhas, posicao), R.id.textViewCursoExtraCurricularRecyclerViewAdapterTitulo);
    }
}
