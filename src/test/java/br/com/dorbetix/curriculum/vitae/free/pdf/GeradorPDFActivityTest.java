/*
 * Generates CVs through GeradorPDFActivity in each layout model and reads the files back with
 * iText. It checks text, fonts, images, page breaks, the demo footer and the viewer and share
 * intents. Generation runs as an AsyncTask on a PausedExecutorService, so gerar picks a model,
 * deletes the previous file, taps generate and calls concluir, which drains the main looper, runs
 * the queued work and drains again. lancarComoAssinante queues an owned purchase and follows the
 * splash to the home. The static helpers also serve the cover-letter test.
 */
package br.com.dorbetix.curriculum.vitae.free.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.SplashActitivty;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.TopicoUsuarioListActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioListModelosActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioListModelosActivityTest;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.dao.CursoExtraCurricularDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDestaqueDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.InfoEducacionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.InformacaoAdicionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.QualificacaoProfissionalDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ReferenciaDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.CursoExtraCurricular;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.ExperienciaProfissionalDestaque;
import br.com.dorbetix.curriculum.vitae.free.object.Idioma;
import br.com.dorbetix.curriculum.vitae.free.object.InfoEducacional;
import br.com.dorbetix.curriculum.vitae.free.object.InformacaoAdicional;
import br.com.dorbetix.curriculum.vitae.free.object.QualificacaoProfissional;
import br.com.dorbetix.curriculum.vitae.free.object.Referencia;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

@RunWith(RobolectricTestRunner.class)
public class GeradorPDFActivityTest {

    /** The red footer that Curriculo4..13 write on a model that is not unlocked. */
    static final String DEMONSTRACAO = "Versão de demonstração";

    private Context context;
    /**
     * All AsyncTask work queues here and runs only when runAll is called.
     */
    private PausedExecutorService background;

    @Before
    public void setUp() throws Exception {
        context = TestHost.start();
        novoProcesso();
        background = new PausedExecutorService();
        // The override is set before any activity is built, so every generation lands in this
        // queue.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /**
     * What a new process starts with, for the process-wide state that the tests of one sandbox
     * share: the ad and unlock flags, and FileProvider's cache of roots (it holds the previous
     * test's files directory).
     */
    static void novoProcesso() throws Exception {
        Adkey.showAnuncio = true;
        GeradorPDFActivity.isPremiado = false;
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection is the only way to clear it. Clearing it
        // makes the provider rebuild its roots from this test's directories.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void generateFromTheHomeWritesTheChosenModelAndOpensIt() throws Exception {
        cvCompleto(context, "Joana Prado");
        TopicoUsuarioListActivity home = lancarComoAssinante();

        home.findViewById(R.id.buttonGerarCurriculo).performClick();
        Intent aberto = shadowOf(home).getNextStartedActivity();
        // The home opens the generator with a section extra whose id is 999, and the generator is
        // built with that same intent.
        assertEquals(999, ((TopicoUsuario) aberto.getSerializableExtra("topico_usuario")).getIdTopico());
        GeradorPDFActivity gerador = Robolectric.buildActivity(GeradorPDFActivity.class, aberto).setup().get();
        gerar(gerador, 7);

        // The first row of the follow-up list opens the PDF in a viewer.
        listaDoDialogo().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent visualizar = shadowOf(gerador).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visualizar.getAction());
        assertEquals("application/pdf", visualizar.getType());
        // The read-grant flag must be set, because the viewer app reads the file through the
        // content Uri.
        assertTrue((visualizar.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        apontaPara(visualizar.getData(), gerador.getFileCV_PDF());
        String pdf = texto(gerador.getFileCV_PDF());
        assertTrue(pdf.contains("Joana Prado"));
        assertTrue(pdf.contains("Oficina Horizonte"));
    }

    @Test
    public void everyModelWritesTheCvWithItsSections() throws Exception {
        // a name with a character that a file name can't keep: every model must write the file the screen opens
        cvCompleto(context, "Joana \"Jô\" Prado");
        // Reaching the generator as a subscriber leaves every model unlocked.
        GeradorPDFActivity gerador = geradorDoAssinante();

        // Spinner position modelo − 1 selects model modelo, so models 1 to 15 cover positions 0 to
        // 14.
        for (int modelo = 1; modelo <= 15; modelo++) {
            gerar(gerador, modelo);

            File arquivo = gerador.getFileCV_PDF();
            assertTrue("modelo " + modelo, arquivo.exists());
            // a narrow column may wrap the name
            String pdf = texto(arquivo).replaceAll("\\s+", " ");
            assertTrue("modelo " + modelo, pdf.contains("Joana \"Jô\" Prado"));
            assertTrue("modelo " + modelo, pdf.contains("Idiomas"));
            assertTrue("modelo " + modelo, pdf.contains("Alemão"));
            // the last section too: a section that fails ends the document early
            assertTrue("modelo " + modelo, pdf.contains("Disponível para viagens."));
            // a subscriber's models are all unlocked
            assertFalse("modelo " + modelo, pdf.contains(DEMONSTRACAO));
        }
    }

    @Test
    public void whenTheFileCantBeWrittenTheModelsReportTheFailure() throws Exception {
        cvCompleto(context, "Joana Prado");
        GeradorPDFActivity gerador = geradorDoAssinante();
        // storage that can't take the file: a plain file stands where the CV folder goes
        File pasta = gerador.getFileCV_PDF().getParentFile();
        pasta.mkdirs();
        for (File antigo : pasta.listFiles()) {
            antigo.delete();
        }
        assertTrue(pasta.delete() && pasta.createNewFile());

        // models 6, 7 and 9 show their own error toast
        for (int modelo : new int[]{1, 2, 3, 4, 5, 8, 10, 11, 12, 13, 14, 15}) {
            // The toast record is reset so the latest toast belongs to this model. It must exist
            // and must not be the success message.
            ShadowToast.reset();
            gerar(gerador, modelo);

            assertNotNull("modelo " + modelo, ShadowToast.getTextOfLatestToast());
            assertNotEquals("modelo " + modelo, context.getString(R.string.gerador_gerado_sucesso), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aCopyOfEachSampleGeneratesInEveryModelWithItsCourses() throws Exception {
        // Launching as a subscriber leaves the unlock state that the generations below rely on;
        // the returned home is not needed.
        lancarComoAssinante();
        for (int amostra = 0; amostra < 4; amostra++) {
            UsuarioListModelosActivity modelos = Robolectric.buildActivity(UsuarioListModelosActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Samples 0 to 3 are picked by position in the models list, and each is copied under
            // the name "Cópia n".
            AlertDialog nome = UsuarioListModelosActivityTest.usarModelo(modelos, amostra);
            UsuarioListModelosActivityTest.nome(nome).setText("Cópia " + amostra);
            nome.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Usuario copia = (Usuario) shadowOf(modelos).getResultIntent().getSerializableExtra("RESULT_COMBO_USUARIO");
            AppPreference preferencia = new AppPreference(context);
            preferencia.setResumeAtual(copia.getId());
            // The copy returned in RESULT_COMBO_USUARIO is saved as the current CV before the
            // generator is built, so the generator loads the copy.
            preferencia.save();
            List<CursoExtraCurricular> cursos = CursoExtraCurricularDAO.getInstance(context).list(copia.getId());
            GeradorPDFActivity gerador = Robolectric.buildActivity(GeradorPDFActivity.class).setup().get();

            for (int modelo = 1; modelo <= 15; modelo++) {
                gerar(gerador, modelo);
                String pdf = texto(gerador.getFileCV_PDF()).replaceAll("\\s+", " ");
                assertTrue("amostra " + amostra + ", modelo " + modelo, pdf.contains("Cópia " + amostra));
                for (CursoExtraCurricular curso : cursos) {
                    // Whitespace is collapsed on both sides, because a course name may wrap in the
                    // PDF.
                    assertTrue("amostra " + amostra + ", modelo " + modelo, pdf.contains(curso.getCurso().replaceAll("\\s+", " ")));
                }
            }
        }
    }

    @Test
    @Config(qualifiers = "pt-rPT")
    public void inEuropeTheConsentRowPutsTheConsentTextInTheFooter() throws Exception {
        cvCompleto(context, "Joana Prado");
        GeradorPDFActivity gerador = Robolectric.buildActivity(GeradorPDFActivity.class).setup().get();
        assertEquals(View.VISIBLE, gerador.findViewById(R.id.linerLayoutEuropaTratamento).getVisibility());

        // Under pt-rPT the consent row is visible. Ticking it makes model 2 print the consent
        // text.
        gerador.findViewById(R.id.checkBoxAutorizacaoTratamento).performClick();
        gerar(gerador, 2);

        assertTrue(texto(gerador.getFileCV_PDF()).replaceAll("\\s+", " ")
                .contains(context.getString(R.string.dicionario_dados_autorizacao_dados_europeu)));
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void inBrazilTheConsentRowIsHidden() throws Exception {
        cvCompleto(context, "Joana Prado");
        GeradorPDFActivity gerador = Robolectric.buildActivity(GeradorPDFActivity.class).setup().get();
        // Under pt-rBR the same row is GONE.
        assertEquals(View.GONE, gerador.findViewById(R.id.linerLayoutEuropaTratamento).getVisibility());
    }

    @Test
    public void withoutUnlockOnlyModels4To13CarryTheDemoWatermark() throws Exception {
        cvCompleto(context, "Joana Prado");
        GeradorPDFActivity gerador = Robolectric.buildActivity(GeradorPDFActivity.class).setup().get();
        Spinner modelos = gerador.findViewById(R.id.spinnerModelos);

        // The models are chosen at the edges of the locked range 4 to 13. Models 3 and 14 must
        // have no footer; models 4 and 13 must have it.
        for (int modelo : new int[]{3, 4, 13, 14}) {
            modelos.setSelection(modelo - 1);
            shadowOf(Looper.getMainLooper()).idle();
            // The old file is deleted so the assertion reads only what this model wrote.
            gerador.getFileCV_PDF().delete();
            // "send by e-mail" generates the chosen model as it stands, with no offer to unlock it
            gerador.onOptionsItemSelected(new RoboMenuItem(R.id.action_cv_pdf_enviar_email));
            concluir();

            // The expected value is the range test itself: 3 gives false, 4 and 13 give true, 14
            // gives false.
            assertEquals("modelo " + modelo, modelo >= 4 && modelo <= 13, texto(gerador.getFileCV_PDF()).contains(DEMONSTRACAO));
        }
    }

    @Test
    public void theVideoOfferWithNoAdToShowGeneratesTheModelUnlockedAndDecliningGeneratesNothing() throws Exception {
        cvCompleto(context, "Joana Prado");
        GeradorPDFActivity gerador = Robolectric.buildActivity(GeradorPDFActivity.class).setup().get();
        ((Spinner) gerador.findViewById(R.id.spinnerModelos)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        File arquivo = gerador.getFileCV_PDF();

        gerador.findViewById(R.id.buttonGerarCurriculo).performClick();
        AlertDialog oferta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.vc_pode_ativar_assistindo_video), shadowOf(oferta).getMessage().toString());
        // the positive slot carries "no"
        oferta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        concluir();
        // Answering "no" generates nothing, so the output file is never written.
        assertFalse(arquivo.exists());

        gerador.findViewById(R.id.buttonGerarCurriculo).performClick();
        // Accepting the offer with no ad to show still generates the model, and the file carries
        // no demo footer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        concluir();
        String pdf = texto(arquivo);
        assertTrue(pdf.contains("Joana Prado"));
        assertFalse(pdf.contains(DEMONSTRACAO));
    }

    @Test
    public void fontCapitalTitlesPhotoAndPageBreakChangeTheOutput() throws Exception {
        Usuario usuario = cvCompleto(context, "Joana Prado");
        File foto = new File(context.getFilesDir(), "foto.png");
        try (FileOutputStream out = new FileOutputStream(foto)) {
            Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            // A 30 by 40 blue PNG is written to the files directory and saved as the CV photo, so
            // the first PDF must contain an image object.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        usuario.setFoto(foto.getAbsolutePath());
        UsuarioDAO.getInstance(context).updade(usuario);
        GeradorPDFActivity gerador = Robolectric.buildActivity(GeradorPDFActivity.class).setup().get();

        gerar(gerador, 1);
        File arquivo = gerador.getFileCV_PDF();
        // The raw bytes are read so PDF names such as /BaseFont/Helvetica and /Subtype/Image can
        // be searched as text.
        String bruto = bruto(arquivo);
        assertTrue(bruto.contains("/BaseFont/Helvetica"));
        assertFalse(bruto.contains("/BaseFont/Courier"));
        assertTrue(bruto.contains("/Subtype/Image"));
        assertTrue(textoDaPagina(arquivo, 1).contains("Idiomas"));

        gerador.findViewById(R.id.radioFontCourier).performClick();
        gerador.findViewById(R.id.checkBoxCaixaAltaTopico).performClick();
        // Each click flips a default: Courier in place of Helvetica, capital section titles, and
        // the photo turned off, since the image disappears afterwards.
        gerador.findViewById(R.id.checkBoxShowPhoto).performClick();
        Spinner quebra = gerador.findViewById(R.id.spinnerQuebraDePagina);
        // The loop starts at 1, so position 0 is never cast to TopicoUsuario. It selects the entry
        // whose section id is 8, and the assertions below expect the capitalised language title to
        // open page 2.
        for (int i = 1; i < quebra.getCount(); i++) {
            if (((TopicoUsuario) quebra.getItemAtPosition(i)).getIdTopico() == 8) {
                quebra.setSelection(i);
            }
        }
        // The button is tapped directly rather than through gerar, which keeps model 1 and the
        // options just set.
        gerador.findViewById(R.id.buttonGerarCurriculo).performClick();
        concluir();
        bruto = bruto(arquivo);
        assertTrue(bruto.contains("/BaseFont/Courier"));
        assertFalse(bruto.contains("/Subtype/Image"));
        assertFalse(textoDaPagina(arquivo, 1).contains("IDIOMAS"));
        assertTrue(textoDaPagina(arquivo, 2).trim().startsWith("IDIOMAS"));
    }

    @Test
    public void theWhatsAppRowSharesThePdfThroughAChooser() throws Exception {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // A package of that name is installed so the follow-up list offers its row at position 3.
        shadowOf(context.getPackageManager()).installPackage(whatsapp);
        cvCompleto(context, "Joana Prado");
        GeradorPDFActivity gerador = Robolectric.buildActivity(GeradorPDFActivity.class).setup().get();
        gerar(gerador, 1);

        ListView opcoes = listaDoDialogo();
        assertEquals("WhatsApp", opcoes.getAdapter().getItem(3));
        opcoes.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(gerador).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        // The SEND intent is bound to that package and wrapped in a chooser.
        assertEquals("com.whatsapp", envio.getPackage());
        apontaPara(envio.getParcelableExtra(Intent.EXTRA_STREAM), gerador.getFileCV_PDF());
    }

    /** Chooses model n on the screen, taps "generate" and lets the job run to its follow-up dialog. */
    private void gerar(GeradorPDFActivity gerador, int modelo) {
        ((Spinner) gerador.findViewById(R.id.spinnerModelos)).setSelection(modelo - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The old file is deleted so that a generation which writes nothing cannot pass on the
        // previous model's output.
        gerador.getFileCV_PDF().delete();
        gerador.findViewById(R.id.buttonGerarCurriculo).performClick();
        concluir();
    }

    /** Lets the clicks posted on the main looper and the generation started by them run to the end. */
    private void concluir() {
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the app for a user who owns a subscription and returns the home it lands on. */
    private TopicoUsuarioListActivity lancarComoAssinante() throws Exception {
        BillingClientImpl.ownedPurchases.add(new Purchase(
                "{\"purchaseToken\":\"t1\",\"purchaseTime\":1700000000000,\"acknowledged\":true,\"autoRenewing\":true}", "sig"));
        Activity splash = Robolectric.buildActivity(SplashActitivty.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TopicoUsuarioListActivity home = null;
        // Each activity the splash started is consumed in order and built with its own intent.
        // Only the splash's starts are followed, and the last home built is returned.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            Class<? extends Activity> tela = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(tela, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            if (activity instanceof TopicoUsuarioListActivity) {
                home = (TopicoUsuarioListActivity) activity;
            }
        }
        // For a subscriber, the launch must switch the ad flag off.
        assertFalse(Adkey.showAnuncio);
        return home;
    }

    /** Opens the PDF screen from the home's "generate" button, for a subscriber. */
    private GeradorPDFActivity geradorDoAssinante() throws Exception {
        TopicoUsuarioListActivity home = lancarComoAssinante();
        home.findViewById(R.id.buttonGerarCurriculo).performClick();
        // The generator is built from the intent the home's button started, as the app itself
        // would start it.
        return Robolectric.buildActivity(GeradorPDFActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static ListView listaDoDialogo() {
        // The follow-up list lives in an AndroidX AlertDialog, hence the cast on the latest
        // dialog.
        return ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    static String texto(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        StringBuilder texto = new StringBuilder();
        // iText numbers pages from 1. The text of every page is joined with a newline after each.
        for (int pagina = 1; pagina <= reader.getNumberOfPages(); pagina++) {
            texto.append(PdfTextExtractor.getTextFromPage(reader, pagina)).append('\n');
        }
        reader.close();
        return texto.toString();
    }

    /** Asserts that the content Uri handed to another app is the provider's name for this file. */
    static void apontaPara(Uri uri, File arquivo) {
        assertEquals("content", uri.getScheme());
        assertEquals("br.com.dorbetix.curriculum.vitae.free.provider", uri.getAuthority());
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(arquivo.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // Querying the provider proves the Uri names this exact file: its display name and its
            // byte length must match.
            assertEquals(arquivo.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    private static String bruto(File pdf) throws Exception {
        return new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
    }

    private static String textoDaPagina(File pdf, int pagina) throws Exception {
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        String texto = PdfTextExtractor.getTextFromPage(reader, pagina);
        reader.close();
        return texto;
    }

    /** Makes the current CV one with every section filled, as its editors save them. */
    static Usuario cvCompleto(Context context, String nome) {
        // This reads the current CV from AppPreference. objetct returns null when no row has that
        // id, so a current CV must already exist.
        Usuario usuario = UsuarioDAO.getInstance(context).objetct(new AppPreference(context).getResumeAtual());
        usuario.setNome(nome);
        usuario.setTelefones("(19) 3333-4444");
        usuario.setEmail("joana@mail.example");
        usuario.setEndereco("Rua das Acácias, 45");
        usuario.setEndereco_cidade("Campinas");
        usuario.setObjetivo("Analista de logística");
        usuario.setApresentacao("Dez anos em cadeias de suprimento.");
        usuario.setApresentacaoAtual("Coordeno a expedição de um centro de distribuição.");
        UsuarioDAO.getInstance(context).updade(usuario);
        int id = usuario.getId();

        InfoEducacionalDAO.getInstance(context).save(new InfoEducacional(id, "Engenharia de Produção", "Universidade Estadual", 2, "Fev, 2008", "Dez, 2012"));
        ExperienciaProfissional experiencia = new ExperienciaProfissional(id, "Oficina Horizonte", "Supervisora de expedição", "Mar, 2013", "Jun, 2020", "Planejamento de rotas.");
        ExperienciaProfissionalDAO.getInstance(context).save(experiencia);
        // The highlight takes the experience's id, which exists only after the save on the line
        // above.
        ExperienciaProfissionalDestaqueDAO.getInstance(context).save(new ExperienciaProfissionalDestaque(0, experiencia.getId(), "Reduziu atrasos em 30%.", 1));
        CursoExtraCurricularDAO.getInstance(context).save(new CursoExtraCurricular(id, "Excel Avançado", "Escola Livre", 2, "Jan, 2014", "Jun, 2014", "Tabelas dinâmicas."));
        QualificacaoProfissionalDAO.getInstance(context).save(new QualificacaoProfissional(id, "Gestão de estoque", "Inventários cíclicos."));
        IdiomaDAO.getInstance(context).save(new Idioma(id, "Alemão", 2));
        Referencia referencia = new Referencia();
        referencia.setIdUsuario(id);
        referencia.setNome("Carlos Mendes");
        referencia.setEmpresa("Transportes Sul");
        referencia.setCargo("Gerente");
        referencia.setEmail("carlos@mail.example");
        referencia.setTelefone("(19) 3222-1111");
        referencia.setDescricao("");
        ReferenciaDAO.getInstance(context).save(referencia);
        InformacaoAdicional informacao = new InformacaoAdicional();
        informacao.setIdUsuario(id);
        informacao.setDescricao("Disponível para viagens.");
        InformacaoAdicionalDAO.getInstance(context).save(informacao);

        // The section rows are created after all content rows are saved. The CV is then read back,
        // so callers get the stored state.
        UsuarioListModelosActivity.createTopicoUsuario(usuario, context, new Integer[]{});
        return UsuarioDAO.getInstance(context).objetct(id);
    }
}
