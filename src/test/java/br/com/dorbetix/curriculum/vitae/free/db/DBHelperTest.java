/*
 * Exercises the SQLite schema behind the app's DAOs. It covers the seeded lookup tables and the
 * twelve sections, then saves, clones and deletes a CV together with its child rows. It also
 * checks that an update keeps fields no screen edits, that the list methods take their ids or
 * clause as text, and what onUpgrade does when called directly on the open database. Every check
 * reads back through a DAO singleton from getInstance(context), so it sees what was written to the
 * database.
 */
package br.com.dorbetix.curriculum.vitae.free.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.contract.TopicoUsuarioContract;
import br.com.dorbetix.curriculum.vitae.free.dao.CursoStatusDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.DicionarioDadosDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.EstadoCivilDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDestaqueDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaNivelDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.InformacaoAdicionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ReferenciaDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissionalDestaque;
import br.com.dorbetix.curriculum.vitae.free.object.InformacaoAdicional;
import br.com.dorbetix.curriculum.vitae.free.object.Referencia;
import br.com.dorbetix.curriculum.vitae.free.object.Topico;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void createsTheTablesWithTheirSeeds() {
        assertEquals(3, EstadoCivilDAO.getInstance(context).getTotal());
        assertEquals(3, IdiomaNivelDAO.getInstance(context).getTotal());
        assertEquals(3, CursoStatusDAO.getInstance(context).getTotal());
        assertTrue(DicionarioDadosDAO.getInstance(context).getTotal() > 0);

        List<Topico> topicos = TopicoDAO.getInstance(context).list();
        assertEquals(12, topicos.size());
        for (Topico topico : topicos) {
            // every section names an icon that exists and an editor in the app package
            assertNotEquals(topico.getIcone(), 0,
                    context.getResources().getIdentifier(topico.getIcone(), "drawable", context.getPackageName()));
            assertTrue(topico.getClassName(), topico.getClassName().endsWith("Activity"));
        }
        // Class names are stored relative to the app package, as the value for section 1 shows.
        assertEquals("activity.UsuarioEditActivity", TopicoDAO.getInstance(context).objetct(1).getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "pt-rBR")
    public void brazilianLanguageLevelsAreAddedInBrazil() {
        // Under the pt-rBR qualifier the language-level table holds five rows instead of three.
        assertEquals(5, IdiomaNivelDAO.getInstance(context).getTotal());
    }

    @Test
    public void savesListsUpdatesClonesAndDeletesACv() {
        // addNewResumo creates the CV row and gives it an id. The name and profession are set
        // afterwards and written with updade.
        Usuario usuario = Usuario.addNewResumo(context);
        usuario.setNome("Ana Souza");
        usuario.setProfissao("Analista");
        UsuarioDAO.getInstance(context).updade(usuario);
        // Three parallel arrays of twelve entries each. The first lists 9 last and the second runs
        // in plain order. Every flag is "S". The test then expects twelve section rows for this
        // CV.
        TopicoUsuario.createTopicosUsuario(usuario, context,
                new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 9},
                new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
                new String[]{"S", "S", "S", "S", "S", "S", "S", "S", "S", "S", "S", "S"});

        ExperienciaProfissional experiencia = new ExperienciaProfissional();
        experiencia.setId_usuario(usuario.getId());
        experiencia.setEmpresa("Acme");
        ExperienciaProfissionalDAO.getInstance(context).save(experiencia);
        ExperienciaProfissionalDestaque destaque = new ExperienciaProfissionalDestaque();
        // The highlight links to the experience by id, so the experience must be saved first: save
        // is expected to set the generated id on the object.
        destaque.setIdExperienciaProfissional(experiencia.getId());
        destaque.setDestaque("Liderou a equipe");
        ExperienciaProfissionalDestaqueDAO.getInstance(context).save(destaque);
        Referencia referencia = new Referencia();
        referencia.setIdUsuario(usuario.getId());
        referencia.setNome("Carlos");
        ReferenciaDAO.getInstance(context).save(referencia);
        InformacaoAdicional informacao = new InformacaoAdicional();
        informacao.setIdUsuario(usuario.getId());
        informacao.setDescricao("Disponível para viagens");
        InformacaoAdicionalDAO.getInstance(context).save(informacao);

        assertEquals("Ana Souza", UsuarioDAO.getInstance(context).objetct(usuario.getId()).getNome());
        assertEquals(12, TopicoUsuarioDAO.getInstance(context).getTotalTopicoPorUsuario(usuario.getId()));

        int original = usuario.getId();
        // A fresh read, so the clone works on a different object from usuario.
        Usuario copia = UsuarioDAO.getInstance(context).objetct(original);
        // Per the assertions that follow, the clone copies the CV under the new name together with
        // its references, additional information, experiences with their highlights, and section
        // rows.
        Usuario.clonar(context, copia, "Ana Souza (cópia)");
        assertNotEquals(original, copia.getId());
        assertEquals("Ana Souza (cópia)", UsuarioDAO.getInstance(context).objetct(copia.getId()).getNome());
        assertEquals(1, ReferenciaDAO.getInstance(context).list(copia.getId()).size());
        assertEquals(1, InformacaoAdicionalDAO.getInstance(context).list(copia.getId()).size());
        List<ExperienciaProfissional> experiencias = ExperienciaProfissionalDAO.getInstance(context).list(copia.getId());
        assertEquals(1, experiencias.size());
        assertEquals("Liderou a equipe",
                ExperienciaProfissionalDestaqueDAO.getInstance(context).list(experiencias.get(0)).get(0).getDestaque());
        assertEquals(12, TopicoUsuarioDAO.getInstance(context).getTotalTopicoPorUsuario(copia.getId()));
        // The original still has exactly one reference, so cloning adds rows rather than moving
        // them.
        assertEquals(1, ReferenciaDAO.getInstance(context).list(original).size());

        UsuarioDAO.getInstance(context).delete(copia);
        // objetct returns null for an id with no row. The original CV survives the copy's
        // deletion.
        assertEquals(null, UsuarioDAO.getInstance(context).objetct(copia.getId()));
        assertEquals("Ana Souza", UsuarioDAO.getInstance(context).objetct(original).getNome());
    }

    @Test
    public void fieldsNoScreenEditsSurviveAnEditOfTheCv() {
        Usuario usuario = Usuario.addNewResumo(context);
        usuario.setApelido("Aninha");
        usuario.setSexo("F");
        usuario.setPretensao_salarial("5000");
        usuario.setEnderecoPais("Brasil");
        usuario.setFumante("N");
        usuario.setCelularIsWhatsapp("S");
        UsuarioDAO.getInstance(context).updade(usuario);

        Usuario lido = UsuarioDAO.getInstance(context).objetct(usuario.getId());
        lido.setNome("Ana Souza");
        // A read, rename and update cycle. Every field set before the read must come back
        // unchanged, so updade is expected to write back all columns it read and not reset them.
        UsuarioDAO.getInstance(context).updade(lido);

        Usuario depois = UsuarioDAO.getInstance(context).objetct(usuario.getId());
        assertEquals("Ana Souza", depois.getNome());
        assertEquals("Aninha", depois.getApelido());
        assertEquals("F", depois.getSexo());
        assertEquals("5000", depois.getPretensao_salarial());
        assertEquals("Brasil", depois.getEnderecoPais());
        assertEquals("N", depois.getFumante());
        assertEquals("S", depois.getCelularIsWhatsapp());
    }

    @Test
    public void theListsByTextKeepTheRowsTheirArgumentNames() {
        int id = Usuario.addNewResumo(context).getId();
        Referencia[] referencias = new Referencia[3];
        for (int i = 0; i < referencias.length; i++) {
            referencias[i] = new Referencia();
            referencias[i].setIdUsuario(id);
            referencias[i].setNome("Referência " + i);
            ReferenciaDAO.getInstance(context).save(referencias[i]);
        }
        InformacaoAdicional informacao = new InformacaoAdicional();
        informacao.setIdUsuario(id);
        informacao.setDescricao("Disponível para viagens");
        InformacaoAdicionalDAO.getInstance(context).save(informacao);

        // The list methods take ids as comma-separated text. Asking for the first and third
        // reference must return exactly two rows, neither of them the second reference.
        List<Referencia> escolhidas = ReferenciaDAO.getInstance(context).list(referencias[0].getId() + ", " + referencias[2].getId());
        assertEquals(2, escolhidas.size());
        assertNotEquals(referencias[1].getId(), escolhidas.get(0).getId());
        assertNotEquals(referencias[1].getId(), escolhidas.get(1).getId());
        assertEquals("Disponível para viagens",
                InformacaoAdicionalDAO.getInstance(context).list(String.valueOf(informacao.getId())).get(0).getDescricao());
        // TopicoDAO.list takes the text of a filter clause, here "ID = 2", which the test expects
        // to select the "Objetivo" section.
        assertEquals("Objetivo", TopicoDAO.getInstance(context).list("ID = 2").get(0).getTopico());
    }

    @Test
    public void anUpgradeWhoseColumnsAlreadyExistKeepsTheCvs() {
        Usuario usuario = Usuario.addNewResumo(context);
        usuario.setNome("Ana Souza");
        UsuarioDAO.getInstance(context).updade(usuario);
        // The writable database is taken so onUpgrade can be called directly, without a change of
        // schema version.
        SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();

        // The database is already current, so the upgrade steps from 5 to 10 meet columns that
        // exist. They must neither fail nor drop the saved CV.
        DBHelper.getInstance(context).onUpgrade(db, 5, 10);

        assertEquals("Ana Souza", UsuarioDAO.getInstance(context).objetct(usuario.getId()).getNome());
    }

    @Test
    public void anUpgradeFromVersionSixRunsEveryLaterStep() {
        SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();
        // The per-CV section table is dropped first, so the upgrade from 6 has to recreate it.
        // Afterwards it is empty and the twelve sections remain.
        db.execSQL(TopicoUsuarioContract.DROP_TABLE);

        DBHelper.getInstance(context).onUpgrade(db, 6, 9);

        assertEquals(0, TopicoUsuarioDAO.getInstance(context).getTotal());
        assertEquals(12, TopicoDAO.getInstance(context).getTotal());
    }
}
