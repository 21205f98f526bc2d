/*
 * Builds a curriculum-vitae PDF for one Usuario with iText and writes it to a file under the app's
 * external files directory. The constructor sets the fonts, colour and spacing scale.
 * criarCurriculo then opens an A4 document with margins taken from preferences, loads localized
 * labels, and registers the optional footer and watermark page events. It draws a header table
 * with the title and an optional photo, then walks the user's active topics in order, handing each
 * topic id to one getTopico method. Those methods share the fonts, the ESPACO_* spacing fields and
 * the label fields, and build their output with getSubtitle and setIdentarList. Failures are
 * emailed to a server and rethrown.
 */
package br.com.dorbetix.curriculum.vitae.free.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.dao.DicionarioDadosDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.ExperienciaProfissionalDestaqueDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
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
import br.com.dorbetix.curriculum.vitae.free.preference.ConfigGeneratorPreference;
import br.com.dorbetix.curriculum.vitae.free.util.Configuracao;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.ListItem;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Each instance holds one set of rendering options, passed to the constructor and kept in
 * package-private fields. The topic methods read these fields while criarCurriculo runs, so the
 * labels and spacing must be in place before any topic is drawn.
 */
public class Curriculo1 {
    Context context;
    String font;
    boolean fl_foto;
    /**
     * Base point size for body text. The other fonts derive from it: with 10, body and bold text
     * are 10, topic headings 12 and the main title 21.
     */
    int tamanho_font;
    BaseColor baseColor;
    boolean fl_titulo_curriculo = false;
    boolean fl_autorizacao_europeu = false;
    boolean isAssinatura = false;
    boolean isFontItalic = false;
    /**
     * Selects the watermark page event in criarCurriculo: 1 uses the rodape text at size 30 with
     * Watermark.TIPO_RED, 2 uses the center text at size 50 with Watermark.TIPO_CINZA, and any
     * other value adds none.
     */
    int tipoWaterMark;
    UsuarioDAO usuarioDAO;
    Usuario usuario;
    Font fontTitulo;
    Font fontBold;
    Font fontText;
    Font fontTopicos;
    /**
     * Topic id before which criarCurriculo starts a new page. Only ids 2 to 11 are checked, so the
     * default 0, or 1, never forces a break.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Percentage applied by getPecentual to every scaled spacing value: 100 keeps the base numbers
     * and 150 makes them half again as large.
     */
    public int porcentual_espaco_entre_linha = 100;
    boolean caixaAltaTopico = false;
    /**
     * Passed unchanged to Util.getCampoDataNascimento, which decides how the birth date appears.
     * The constructor always overwrites this default.
     */
    int como_exibir_dt_nascimento = 2;
    /**
     * Field initializers run in declaration order, after porcentual_espaco_entre_linha has been
     * set to 100. These three therefore start at 16, 1.5 and 1, and the constructor recomputes
     * them once the real percentage is known.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1);
    /**
     * These label fields stay empty until criarCurriculo loads them from DicionarioDadosDAO. A
     * topic method called outside criarCurriculo would print empty labels.
     */
    String label_anos = "";
    String label_telefone = "";
    String label_celular = "";
    String label_email = "";
    String label_emprego_atual = "";
    String label_instituicao = "";
    String label_periodo = "";
    String label_titulo_cv = "";
    String label_cnh = "";
    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * Copies every option into fields, then derives the spacing and fonts from them. Both depend
     * on porcentual_espaco_entre_linha, tamanho_font, font, baseColor and isFontItalic, so those
     * assignments must come first.
     */
    public Curriculo1(Context context, Usuario usuario, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, boolean fl_titulo_curriculo, boolean isAssinatura, boolean isFontItalic, int tipoWaterMark, int como_exibir_dt_nascimento, int id_topico_quebra_linha, int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {
        this.context = context;
        this.font = font;
        this.fl_foto = fl_foto;
        this.tamanho_font = tamanho_font;
        this.baseColor = baseColor;
        this.fl_titulo_curriculo = fl_titulo_curriculo;
        this.isAssinatura = isAssinatura;
        this.isFontItalic = isFontItalic;
        this.tipoWaterMark = tipoWaterMark;
        this.como_exibir_dt_nascimento = como_exibir_dt_nascimento;
        this.id_topico_quebra_linha = id_topico_quebra_linha;
        this.porcentual_espaco_entre_linha = porcentual_espaco_entre_linha;
        this.caixaAltaTopico = caixaAltaTopico;
        usuarioDAO = UsuarioDAO.getInstance(context);
        this.usuario = usuario;
        // This recomputation is needed because the field initializers used the default percentage.
        // Example: with 120, leading becomes 120 * 16 / 100 = 19.2, spacing before 1.2 and spacing
        // after 1.8.
        ESPACO_ENTRE_LINHAS = getPecentual(16);
        ESPACO_BEFORE_P = getPecentual(1);
        ESPACO_AFTER_P = getPecentual(1.5f);
        // Every font uses the same family and colour. isFontItalic switches bold to BOLDITALIC and
        // normal to ITALIC. The title adds 11 points to the base size and the topic headings add
        // 2.
        fontTitulo = FontFactory.getFont(font, tamanho_font + 11, isFontItalic ? Font.BOLDITALIC : Font.BOLD, baseColor);
        fontBold = FontFactory.getFont(font, tamanho_font, isFontItalic ? Font.BOLDITALIC : Font.BOLD, baseColor);
        fontText = FontFactory.getFont(font, tamanho_font, isFontItalic ? Font.ITALIC : Font.NORMAL, baseColor);
        fontTopicos = FontFactory.getFont(font, tamanho_font + 2, isFontItalic ? Font.BOLDITALIC : Font.BOLD, baseColor);
        configGeneratorPreference = new ConfigGeneratorPreference(context);
    }

    /**
     * Writes the PDF into the app's external files directory. Any exception is logged, reported
     * and rethrown, and the finally block always closes the document.
     */
    public void criarCurriculo() {

        // The four stored margin preferences are converted by
        // ConfigGeneratorPreference.getMarginToCentimentro. They are passed to Document in its
        // left, right, top, bottom order.
        float left_0 = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float right_0 = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float up_0 = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float down_0 = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        Document document = new Document(PageSize.A4, left_0, right_0, up_0, down_0);

        String mensagem = "";
        try {
            // The PDF goes into the Configuracao.DIR_CURRICULO subfolder of the app-specific
            // external files directory.
            String path = this.context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;

            String state = Environment.getExternalStorageState();
            // An unmounted storage state is only reported by email. Execution continues, and any
            // later failure to write ends up in the catch block.
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                // error externalStorage is not available.
                Util.enviarEmailServidor(this.context, "versionCode: 107 - A area de armazenamento nao estoa ok ", "Aramazenamento desse dispostivo está com status: " + state + ". Se esse for o motivo, então achar uma solução");
            }

            File d = new File(path);
            // If the directory cannot be created, the failure is emailed only when the device is
            // online. The code carries on, and opening the FileOutputStream in that missing folder
            // then throws into the catch block.
            if (!d.exists()) {
                if (!d.mkdirs()) {
                    if (Util.isOnline(this.context)) {
                        mensagem = "CV: gratis Curriculo1:  não foi possivel criar o diretorio: "+path+" -  tentar pelo dir downloads: status: "+state+" :: versionCode107";
                        Util.enviarEmailServidor(this.context, mensagem,mensagem);
                    }
                }
            }

            // The stored file name goes through Util.trataNomeFile before use. FileOutputStream
            // replaces an existing file with the same name.
            String nome_cv_file = Util.trataNomeFile(usuario.getNome_cv_file());

            File myFile = new File(d, nome_cv_file);

            // Binding the writer to the document here is what later lets setPageEvent attach
            // footer and watermark handlers before the document is opened.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(myFile));

            // Each label is looked up by a numeric key, with the localized resource string passed
            // along. These must be loaded before the topic loop, because getTopicoDadosPessoais,
            // getTopicoCursoExtraCurriculares and the header title read these fields.
            DicionarioDadosDAO dicionarioDAO = DicionarioDadosDAO.getInstance(context);
            this.label_anos = dicionarioDAO.getValueLabel(this.context, 1, this.context.getString(R.string.cv_anos));
            this.label_telefone = dicionarioDAO.getValueLabel(this.context, 3, this.context.getString(R.string.cv_telefones));
            this.label_email = dicionarioDAO.getValueLabel(this.context, 4, this.context.getString(R.string.cv_email));
            this.label_emprego_atual = dicionarioDAO.getValueLabel(this.context, 11, this.context.getString(R.string.cv_emprego_atual));
            this.label_instituicao = dicionarioDAO.getValueLabel(this.context, 5, this.context.getString(R.string.cv_Instituicao));
            this.label_periodo = dicionarioDAO.getValueLabel(this.context, 6, this.context.getString(R.string.cv_Periodo));
            this.label_titulo_cv = dicionarioDAO.getValueLabel(this.context, 13, this.context.getString(R.string.cv_titulo_curriculo));
            this.label_cnh = dicionarioDAO.getValueLabel(this.context, 17, this.context.getString(R.string.cnh_label));
            this.label_celular = dicionarioDAO.getValueLabel(this.context, 18, this.context.getString(R.string.cv_celular));

            // When the flag is true, a MyFooter page event carrying the looked-up authorization
            // text and the chosen font is registered.
            if (fl_autorizacao_europeu) {
                String autorizacao_tratamento = this.context.getString(R.string.cv_autorizacao_tratamento);
                autorizacao_tratamento = dicionarioDAO.getValueLabel(this.context, 16, autorizacao_tratamento);
                writer.setPageEvent(new MyFooter(autorizacao_tratamento, this.font));
            }

            // marca d'agua
            if (!Configuracao.isModeloAtivo1) {
                // Only in this branch, reached when Configuracao.isModeloAtivo1 is false, does
                // type 1 get a watermark: the rodape string at size 30 in the red style.
                if (tipoWaterMark == 1) {
                    writer.setPageEvent(new Watermark(this.context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED ));
                } else if (tipoWaterMark == 2) {
                    writer.setPageEvent(new Watermark(this.context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA ));
                }
            }
            // This check does not depend on Configuracao.isModeloAtivo1, so type 2 gets the
            // centered gray watermark whatever that flag holds.
            if (this.tipoWaterMark == 2) {
                writer.setPageEvent(new Watermark(this.context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA ));
            }

            // Page events are all registered before opening. Every element below is added only
            // after this call, because iText rejects content on a document that is not open.
            document.open();

            // Foto
            Image jpg = null;
            boolean isExistFoto = false;
            // The photo is used only when it is enabled and the stored path is non-empty. Any
            // failure inside the try, including BitmapFactory.decodeFile returning null for an
            // unreadable file, is logged, and the header is then laid out without a photo.
            if (fl_foto) {
                if (!usuario.getFoto().equals("")) {
                    try {
                        // The file is decoded to an Android Bitmap and re-encoded losslessly as
                        // PNG into memory, because iText's Image.getInstance takes the raw bytes,
                        // not a Bitmap.
                        Bitmap bm = BitmapFactory.decodeFile(usuario.getFoto());
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        jpg = Image.getInstance(stream.toByteArray());
                        // The photo is forced to 72 by 96 points whatever its original aspect
                        // ratio.
                        jpg.scaleAbsolute(72f, 96f);
                        isExistFoto = true;
                    } catch (Exception e) {
                        Log.i("PDFS", "curriculo1 " + e.getMessage());
                        isExistFoto = false;
                    }
                }
            }

            PdfPCell celLeft_1 = new PdfPCell();
            celLeft_1.setVerticalAlignment(Element.ALIGN_MIDDLE);
            celLeft_1.setBorder(Rectangle.NO_BORDER);
            String nome = usuario.getNome();
            String titulo = nome;
            // When a curriculum title is requested, the header shows label_titulo_cv in place of
            // the name. getTopicoDadosPessoais then prints the name as the first personal-data
            // line instead.
            if (fl_titulo_curriculo) titulo = this.label_titulo_cv;
            Paragraph pCellTextoMain = new Paragraph();
            Phrase pfrase = new Phrase(titulo, fontTitulo);
            pCellTextoMain.add(pfrase);
            pCellTextoMain.setAlignment(Element.ALIGN_CENTER);
            // The title's leading is fixed at 30 and is not scaled by getPecentual.
            pCellTextoMain.setLeading(30);
            celLeft_1.addElement(pCellTextoMain);

            PdfPCell celRgiht_1 = null;
            // The photo cell exists only when decoding succeeded. Its presence decides the header
            // layout below.
            if (isExistFoto) {
                celRgiht_1 = new PdfPCell();
                celRgiht_1.setUseAscender(true);
                celRgiht_1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                celRgiht_1.addElement(jpg);
                celRgiht_1.setBorder(Rectangle.NO_BORDER);

                double left = configGeneratorPreference.getMargensEsquerda();
                double right = configGeneratorPreference.getMargensDireita();
                double soma = left + right;

                // The title's left padding grows with the raw sum of the left and right margin
                // preferences. Example: 3 + 3 = 6 falls in the 5.5 branch and gets 22; 4 + 3.5 =
                // 7.5 gets 24; 2 + 2 = 4 gets the default 16.
                if (soma >= 7) {
                    celLeft_1.setPaddingLeft(24);
                } else if (soma >= 5.5) {
                    celLeft_1.setPaddingLeft(22);
                } else {
                    celLeft_1.setPaddingLeft(16); // default
                }
            }

            PdfPTable tabela_1 = null;
            // Without a photo, the header is a full-width single-column table holding only the
            // title cell, followed by 14 points of unscaled space.
            if (!isExistFoto) {
                tabela_1 = new PdfPTable(1);
                tabela_1.setWidthPercentage(100);
                try {
                    tabela_1.setWidths(new float[]{5, 3});
                }catch (DocumentException e) {
                    e.printStackTrace();
                }
                tabela_1.addCell(celLeft_1);
                tabela_1.setSpacingAfter(14);
            } else {
                // With a photo, the two columns split the width 1 to 5, so the photo gets one
                // sixth. Because the photo cell is added first, it sits on the left.
                tabela_1 = new PdfPTable(2);
                tabela_1.setWidthPercentage(100);
                try {
                    tabela_1.setWidths(new float[] {1, 5});
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

                tabela_1.addCell(celRgiht_1);
                tabela_1.addCell(celLeft_1);
                tabela_1.setSpacingAfter(getPecentual(1));
            }
            document.add(tabela_1);

            // Active topics come from TopicoUsuarioDAO through a where clause built for this user.
            // They are rendered in the order the DAO returns them, which sets the order of
            // sections in the PDF.
            TopicoUsuarioDAO topicoCurriculoDAO = TopicoUsuarioDAO.getInstance(this.context);
            String where = topicoCurriculoDAO.getWhereAtivo(usuario);
            List<TopicoUsuario> list = topicoCurriculoDAO.where(where);
            for (TopicoUsuario topico : list) {
                // Each topic id maps to one rendering method; ids outside 1 to 11 fall through the
                // switch and are skipped silently. For ids 2 to 11, a match with
                // id_topico_quebra_linha starts a new page just before that section.
                switch (topico.getIdTopico()) {
                    // The personal-data case has no page-break check, so choosing id 1 as the
                    // break topic has no effect.
                    case 1:
                        getTopicoDadosPessoais(document, topico);
                        break;
                    case 2:
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoObjetivo(document, topico);
                        break;
                    case 3:
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoResumoQualificacoes(document, topico);
                        break;
                    case 4:
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoFormacaoEducacional(document, topico);
                        break;
                    case 5:
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoExperienciaProfissional(document, topico);
                        break;
                    case 6:
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoCursoExtraCurriculares(document, topico);
                        break;
                    case 7:
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoQualificacoes(document, topico);
                        break;
                    case 8:
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoIdiomas(document, topico);
                        break;
                    case 9:
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoApresentacao(document, topico);
                        break;
                    case 10:
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoReferencias(document, topico);
                        break;
                    case 11:
                        if (topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoInformacoesAdicionais(document, topico);
                        break;
                }
            }

            // The signature block follows the last topic. It adds three blank lines, a
            // right-aligned place-and-date line, one blank line and the user's name, all in the
            // body font.
            if (this.isAssinatura) {
                document.add(new Paragraph("\n\n\n"));

                Paragraph pCellTextoLocalData = new Paragraph();
                pCellTextoLocalData.setAlignment(Element.ALIGN_RIGHT);
                Phrase phraseTextoLocalData = new Phrase(usuario.getAss_cv_local_data(), fontText);
                pCellTextoLocalData.add(phraseTextoLocalData);
                pCellTextoLocalData.setIndentationLeft(3);
                pCellTextoLocalData.setLeading(ESPACO_ENTRE_LINHAS);
                document.add(pCellTextoLocalData);

                document.add(new Paragraph("\n"));

                Paragraph pCellTextoNome = new Paragraph();
                pCellTextoNome.setAlignment(Element.ALIGN_RIGHT);
                Phrase pfraseNome = new Phrase(usuario.getNome(), fontText);
                pCellTextoNome.add(pfraseNome);
                pCellTextoNome.setIndentationLeft(3);
                pCellTextoNome.setLeading(ESPACO_ENTRE_LINHAS);
                document.add(pCellTextoNome);
            }

        } catch (Exception e) {
            // Any exception from the steps above is turned into a report. The report holds the SDK
            // level, the device name and, when available, the source line of the first stack
            // frame.
            Log.i("PDFS", "curriculo1 end" + e.getMessage());
            mensagem = "arquivo: curriculo1:: " + Build.VERSION.SDK_INT + " - " + e.getMessage() ;
            mensagem += "versionCode: 107 - android: " + Build.VERSION.SDK_INT +"  || "+ Util.getDeviceName();
            String localcao = "";
            // The stack trace can be empty, so indexing element 0 may itself throw. The inner
            // catch then simply leaves the location out.
            try {
                localcao = " - linha: " + e.getStackTrace()[0].getLineNumber() + ": ";
            } catch (Exception ex){
                localcao = "";
            }
            mensagem += localcao;
            Util.enviarEmailServidor(this.context, "Error cv1", mensagem);
            // The original exception is wrapped, so callers see a RuntimeException with the report
            // text as its message and the cause attached.
            throw new RuntimeException(mensagem, e);
        } finally {
            document.close();
        }

    }

    /**
     * Always writes the topic heading. It then builds one paragraph in which each present field
     * becomes its own line ending in a newline, and empty fields produce no line.
     */
    public void getTopicoDadosPessoais(Document document, TopicoUsuario topico) throws DocumentException {
        document.add(getSubtitle(Util.nullStr(topico.getTopicoNome())));

        Paragraph pDadosPessoais = new Paragraph();
        pDadosPessoais.setSpacingBefore(ESPACO_BEFORE_P);
        pDadosPessoais.setSpacingAfter(ESPACO_AFTER_P);
        pDadosPessoais.setLeading(ESPACO_ENTRE_LINHAS);
        pDadosPessoais.setFont(fontText);
        pDadosPessoais.setIndentationLeft(3);

        // Printed only in title mode, because otherwise the name already appears as the header
        // title.
        if (fl_titulo_curriculo) {
            pDadosPessoais.add(Util.nullStr(usuario.getNome()).trim()+"\n");
        }
        // The birth-date text is prepared by Util and joined with nationality, marital status and
        // children into one comma-separated line. The line is added only if the joined result is
        // not empty.
        String data_nascimento = Util.getCampoDataNascimento(this.usuario, como_exibir_dt_nascimento, context, this.label_anos);
        String[] arrayDadosPessoais = {
                Util.nullStr(usuario.getNacionalidade()).trim(),
                Util.nullStr(usuario.getEstado_civil()).trim(),
                data_nascimento,
                usuario.getFilhos()
        };
        String dadosPessoais = Util.implodeJava(", ", arrayDadosPessoais);
        if (!dadosPessoais.equals("")) pDadosPessoais.add(dadosPessoais+"\n");

        String endereco = Util.nullStr(Util.getFormatEndereco(usuario)).trim();
        if (!endereco.equals("")) pDadosPessoais.add(endereco+"\n");

        // The local variables shadow the label fields of the same name, so this.label_telefone
        // reads the field. Each part is empty when its number is missing, otherwise it reads
        // label, colon, number.
        String label_telefone = Util.nullStr(usuario.getTelefones()).equals("")?"":this.label_telefone+": "+usuario.getTelefones();
        String label_celular = Util.nullStr(usuario.getCelular()).equals("")?"":this.label_celular+": "+usuario.getCelular();
        String[] array = {label_telefone, label_celular};
        // With both numbers present this gives a single line such as "Phone: 1111 | Mobile: 2222".
        // The line is skipped when the joined text is empty.
        String telefones = Util.implodeJava(" | ", array);
        if (!telefones.equals("")) pDadosPessoais.add(telefones+"\n");

        if (!Util.nullStr(usuario.getEmail()).equals("")) pDadosPessoais.add(this.label_email+": "+Util.nullStr(usuario.getEmail())+"\n");

        if (!Util.nullStr(usuario.getWebsite()).equals("")) {
            // The site type and address are joined with a colon, so a type such as a portfolio
            // label prints before the URL.
            String campoSite = Util.implodeJava(": ", new String[]{usuario.getSiteTipo(), usuario.getWebsite()});
            pDadosPessoais.add(campoSite+"\n");
        }

        // The stored LinkedIn value is passed through Util.validaLinkedin before printing, after
        // the resource label.
        if (!Util.nullStr(usuario.getLinkedin()).equals("")) {
            pDadosPessoais.add(context.getString(R.string.label_linkedin)+": "+ Util.validaLinkedin(
                    context, Util.nullStr(usuario.getLinkedin()))+"\n");
        }

        // Shown only when the birthplace is non-blank. The state is appended after a hyphen
        // through implodeJava.
        if (!Util.nullStr(usuario.getLocal_nascimento()).trim().equals("")) {
            String localNascimento = Util.implodeJava(" - ", new String[]{usuario.getLocal_nascimento(), usuario.getNascimento_uf()});
            pDadosPessoais.add(context.getString(R.string.usuario_label_local_nascimento)+": "+localNascimento+"\n");
        }
        // The driving-licence value is checked for null directly, not through Util.nullStr, and
        // must be non-blank to be printed.
        if (usuario.getCnh() != null && !usuario.getCnh().trim().equals("")) {
            pDadosPessoais.add(this.label_cnh+": "+usuario.getCnh()+"\n");
        }

        document.add(pDadosPessoais);
    }

    /**
     * The whole section, heading included, is skipped when the objective is blank after trimming.
     */
    public void getTopicoObjetivo(Document document, TopicoUsuario topico) throws DocumentException {
        if (!Util.nullStr(usuario.getObjetivo()).trim().equals("")) {
            document.add(getSubtitle(Util.nullStr(topico.getTopicoNome())));

            Paragraph pTextoObjetivo = new Paragraph();
            pTextoObjetivo.setIndentationLeft(3);
            pTextoObjetivo.setFont(fontText);
            pTextoObjetivo.add(new Phrase(usuario.getObjetivo()+"\n"));
            pTextoObjetivo.setLeading(ESPACO_ENTRE_LINHAS);
            pTextoObjetivo.setSpacingBefore(ESPACO_BEFORE_P);
            pTextoObjetivo.setSpacingAfter(ESPACO_AFTER_P);
            document.add(pTextoObjetivo);
        }
    }

    /**
     * Renders the user's apresentacao text as one justified paragraph. The section, heading
     * included, is omitted when that text is blank.
     */
    public void getTopicoResumoQualificacoes(Document document, TopicoUsuario topico) throws DocumentException {
        if (!Util.nullStr(usuario.getApresentacao()).trim().equals("")) {
            document.add(getSubtitle(topico.getTopicoNome()));

            Paragraph pTextoApresentacao = new Paragraph();
            pTextoApresentacao.setAlignment(Element.ALIGN_JUSTIFIED);
            Phrase phraseResumo = new Phrase(this.usuario.getApresentacao(), fontText);
            pTextoApresentacao.add(phraseResumo);
            pTextoApresentacao.setIndentationLeft(3);
            pTextoApresentacao.setLeading(ESPACO_ENTRE_LINHAS);
            pTextoApresentacao.setSpacingBefore(ESPACO_BEFORE_P);
            pTextoApresentacao.setSpacingAfter(ESPACO_AFTER_P);
            document.add(pTextoApresentacao);
        }
    }

    /**
     * Produces nothing when the user has no education records. Otherwise each record becomes one
     * bullet item with a bold heading line, followed by the institution and description lines in
     * body text.
     */
    public void getTopicoFormacaoEducacional(Document document, TopicoUsuario topico) throws DocumentException{
        List<InfoEducacional> infoEducacionals = usuario.getInfoEducacionals(context);
        if (infoEducacionals.size() > 0) {
            document.add(getSubtitle(topico.getTopicoNome()));

            // An ORDERED list with numbering turned off shows the bullet chunk, with 15 points
            // reserved for the symbol. The other list topics follow the same pattern.
            com.itextpdf.text.List listInstituicoes = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15);
            listInstituicoes.setNumbered(false);
            listInstituicoes.setListSymbol(new Chunk("\u2022"));

            for (InfoEducacional infoEducacional: infoEducacionals){
                InfoEducacional instituicoesEducacionalRel = infoEducacional;
                // The period is wrapped in parentheses only when it is non-blank. Example: start
                // 2015 and end 2019 give " (2015 - 2019)".
                String periodo = Util.implodeJava(" - ", new String[]{instituicoesEducacionalRel.getDt_inicio(), instituicoesEducacionalRel.getDt_fim()});
                if (!periodo.trim().equals("")) periodo = " ("+periodo+")";
                String cursando = "";
                // status 2: curso concluido, sem situacao a exibir
                if (instituicoesEducacionalRel.getId_curso_status() != 2) {
                    String periodo_cursando = instituicoesEducacionalRel.getPeriodoCursando();
                    // For courses not yet finished, the status text and the current period are
                    // joined with a comma and appended after a hyphen.
                    cursando = " - " + Util.implodeJava(", ", new String[]{instituicoesEducacionalRel.getCursoStatus(context).getCurso_status(), periodo_cursando});
                }

                Paragraph textoInstituicao = new Paragraph();
                textoInstituicao.setFont(fontText);
                textoInstituicao.setLeading(ESPACO_ENTRE_LINHAS);
                textoInstituicao.setSpacingBefore(ESPACO_BEFORE_P);
                textoInstituicao.setSpacingAfter(ESPACO_AFTER_P);
                String local = Util.implodeJava(" - ", new String[]{instituicoesEducacionalRel.getCidade(), instituicoesEducacionalRel.getUf()});
                // The heading reads grade, course and "city - state", joined by commas, then the
                // period and status. Example: "Degree, Course, City - ST (2015 - 2019) - In
                // progress, 3rd year".
                String curso = Util.implodeJava(", ", new String[]{instituicoesEducacionalRel.getGrauFormacao(), instituicoesEducacionalRel.getCurso(), local});
                Phrase frase = new Phrase(curso+periodo+cursando, fontBold);
                textoInstituicao.add(frase);
                // The institution and description each go on their own line under the heading, and
                // only when the joined text is non-empty.
                String localDescricao = Util.implodeJava("\n", new String[]{instituicoesEducacionalRel.getInstituicao(), instituicoesEducacionalRel.getDescricao()});
                if (!localDescricao.equals("")) textoInstituicao.add("\n"+localDescricao);

                com.itextpdf.text.ListItem li = new ListItem(textoInstituicao);
                listInstituicoes.add(li);
            }

            Paragraph pList = setIdentarList(listInstituicoes);
            document.add(pList);
        }
    }

    /**
     * Produces nothing without experience records. Each job becomes a bullet item containing a
     * bold company line, the job title, an activities paragraph and a nested bullet list of
     * highlights.
     */
    public void getTopicoExperienciaProfissional(Document document, TopicoUsuario topico) throws DocumentException{
        List<ExperienciaProfissional> experienciaProfissionals = usuario.getExperienciaProfissionals(context);
        if (experienciaProfissionals.size() > 0) {
            document.add(getSubtitle(topico.getTopicoNome()));
            com.itextpdf.text.List li_experiencias_profissionais = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15);
            li_experiencias_profissionais.setNumbered(false);
            li_experiencias_profissionais.setListSymbol("\u2022");

            for (ExperienciaProfissional item : experienciaProfissionals) {

                String periodo = Util.implodeJava(" - ", new String[]{item.getDt_inicio(), item.getDt_fim()});
                String local = Util.implodeJava(" - ", new String[]{item.getCidade(), item.getUf()});
                // The segment is prefixed with its resource label and trimmed, then joined with
                // the company and "city - state" by commas.
                String segmento = Util.nullStr(item.getSegmentoEmpresa()).equals("") ? "" : context.getString(R.string.label_segmento)+" "+item.getSegmentoEmpresa().trim();
                String empresa = Util.implodeJava(", ", new String[]{item.getEmpresa(), segmento, local});

                Paragraph textoExpProfisssional = new Paragraph();
                textoExpProfisssional.setFont(fontText);
                textoExpProfisssional.setSpacingBefore(ESPACO_BEFORE_P);
                textoExpProfisssional.setSpacingAfter(ESPACO_AFTER_P);
                textoExpProfisssional.setLeading(ESPACO_ENTRE_LINHAS);
                // The period always follows the company text inside parentheses in the bold
                // heading.
                Phrase frase = new Phrase(empresa+" ("+periodo+")", fontBold);
                textoExpProfisssional.add(frase);
                if (!Util.nullStr(item.getCargo()).equals("")) {
                    textoExpProfisssional.add("\n" + item.getCargo());
                }
                String atividades = item.getAtividades();
                // Activities go into a nested paragraph with the same spacing, so multi-line text
                // keeps its own block under the job title.
                if (!Util.nullStr(atividades).equals("")) {
                    Paragraph pAtividades = new Paragraph(atividades, fontText);
                    pAtividades.setSpacingBefore(ESPACO_BEFORE_P);
                    pAtividades.setSpacingAfter(ESPACO_AFTER_P);
                    pAtividades.setLeading(ESPACO_ENTRE_LINHAS);
                    textoExpProfisssional.add(pAtividades);
                }

                // Highlights are fetched from the DAO per experience, one query per job. They are
                // shown as an inner bullet list indented a further 15 points.
                ExperienciaProfissionalDestaqueDAO exp_prof_dest_dao = ExperienciaProfissionalDestaqueDAO.getInstance(context);
                List<ExperienciaProfissionalDestaque> destaques = exp_prof_dest_dao.list(item);
                if (destaques.size() > 0) {
                    com.itextpdf.text.List listDestaques = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15);
                    listDestaques.setNumbered(false);
                    listDestaques.setListSymbol("\u2022");
                    listDestaques.setIndentationLeft(15);

                    for (ExperienciaProfissionalDestaque destaque: destaques) {
                        Paragraph textoDestaque = new Paragraph(destaque.getDestaque(), fontText);
                        textoDestaque.setLeading(ESPACO_ENTRE_LINHAS);
                        textoDestaque.setSpacingBefore(ESPACO_BEFORE_P);
                        textoDestaque.setSpacingAfter(ESPACO_AFTER_P);
                        com.itextpdf.text.ListItem liSubitem = new ListItem(textoDestaque);
                        listDestaques.add(liSubitem);
                    }
                    textoExpProfisssional.add(listDestaques);
                }

                com.itextpdf.text.ListItem ce = new ListItem(textoExpProfisssional);
                // Extra space after each job, scaled like the rest: 6 points at 100 percent, 9 at
                // 150.
                ce.setSpacingAfter(getPecentual(6));
                li_experiencias_profissionais.add(ce);
            }

            Paragraph pList = setIdentarList(li_experiencias_profissionais);
            document.add(pList);
        }
    }

    /**
     * Each extra course becomes a bullet item. The variables declared before the loop are
     * reassigned on every pass, so no value leaks from one course into the next.
     */
    public void getTopicoCursoExtraCurriculares(Document document, TopicoUsuario topico) throws DocumentException{
        List<CursoExtraCurricular> cursoExtraCurriculars = usuario.getExtraCurriculars(context);
        if (cursoExtraCurriculars.size() > 0) {
            String periodo = "";
            String label_status = "";
            String label_carga_horaria = "";

            com.itextpdf.text.List listCursos = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15);
            listCursos.setNumbered(false);
            listCursos.setListSymbol("\u2022");

            document.add(getSubtitle(topico.getTopicoNome()));

            String hifem = "";

            for (CursoExtraCurricular extraCurricular: cursoExtraCurriculars) {
                label_status = "";
                // status 2: curso concluido, sem situacao a exibir
                if (extraCurricular.getId_curso_status() != 2) {
                    label_status = "" + extraCurricular.getCursoStatus(context).getCurso_status();
                }
                // The hyphen is inserted only when an end date exists. Example: start "03/2020"
                // with no end gives "03/2020"; with end "06/2020" it gives "03/2020 - 06/2020".
                if (!Util.nullStr(extraCurricular.getDt_fim()).trim().equals("")) {
                    hifem = " - ";
                } else {
                    hifem = "";
                }
                periodo = extraCurricular.getDt_inicio() + hifem + extraCurricular.getDt_fim();
                // Status and workload are joined with a hyphen into one suffix. Either part drops
                // out when it is empty, for example for a finished course with no workload.
                String carga_horaria = Util.nullStr(extraCurricular.getCargaHoraria()).equals("") ? "" : context.getString(R.string.curso_extra_curricular_label_carga_horaria)+": "+extraCurricular.getCargaHoraria();
                label_carga_horaria = Util.implodeJava(" - ", new String[]{label_status, carga_horaria});

                Paragraph pTextoCursosExtras = new Paragraph();
                pTextoCursosExtras.setFont(fontText);
                pTextoCursosExtras.setLeading(ESPACO_ENTRE_LINHAS);
                pTextoCursosExtras.setSpacingBefore(ESPACO_BEFORE_P);
                pTextoCursosExtras.setSpacingAfter(ESPACO_AFTER_P);

                // Heading example: "Course (03/2020 - 06/2020) - In progress - Workload: 40h". The
                // parenthesized period is always present; the suffix appears only when implodeJava
                // keeps it.
                Phrase frase = new Phrase(extraCurricular.getCurso() + Util.implodeJava(" - ", new String[]{" ("+periodo+")", label_carga_horaria}), fontBold);
                pTextoCursosExtras.add(frase);

                String instituicao = Util.nullStr(extraCurricular.getInstituicao()).equals("") ? "" : this.label_instituicao+": "+extraCurricular.getInstituicao();
                String url_certificado = Util.nullStr(extraCurricular.getUrlCertificado()).equals("") ? "" : context.getString(R.string.curso_extra_curricular_label_url_certificado)+": "+extraCurricular.getUrlCertificado();
                String descricao = extraCurricular.getDescricao();
                // The institution, certificate URL and description each become a separate line
                // under the heading, when any of them is present.
                String descricaoInstituicoes = Util.implodeJava("\n", new String[]{instituicao, url_certificado, descricao});
                if (!descricaoInstituicoes.equals("")) pTextoCursosExtras.add("\n"+descricaoInstituicoes);

                com.itextpdf.text.ListItem li = new ListItem(pTextoCursosExtras);
                listCursos.add(li);
            }

            Paragraph pList = setIdentarList(listCursos);
            document.add(pList);
        }
    }

    /**
     * Each professional qualification becomes a bullet item. An optional bold activity prefix
     * comes first, followed by the description in body text.
     */
    public void getTopicoQualificacoes(Document document, TopicoUsuario topico) throws DocumentException{
        List<QualificacaoProfissional> qualificacoes = usuario.getQualificacaoProfissionals(context);
        if (qualificacoes.size() > 0) {
            document.add(getSubtitle(topico.getTopicoNome()));

            com.itextpdf.text.List listQualificacoes = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15);
            listQualificacoes.setNumbered(false);
            listQualificacoes.setListSymbol("\u2022");

            for (QualificacaoProfissional qualificacao: qualificacoes){
                Paragraph pQualificacoes = new Paragraph();
                pQualificacoes.setFont(fontText);
                pQualificacoes.setLeading(ESPACO_ENTRE_LINHAS);
                pQualificacoes.setSpacingBefore(ESPACO_BEFORE_P);
                pQualificacoes.setSpacingAfter(ESPACO_AFTER_P);

                Phrase frase_detaque = null;
                String dest = "";
                // The bold prefix is "activity: " only when an activity exists. Otherwise an empty
                // bold phrase is added, and the description starts the line.
                if (!Util.nullStr(qualificacao.getAtividade()).equals("")) {
                    dest = qualificacao.getAtividade() + ": ";
                }
                frase_detaque = new Phrase(dest, fontBold);
                pQualificacoes.add(frase_detaque);
                Phrase frase = new Phrase(qualificacao.getDescricao()+"\n", fontText);
                pQualificacoes.add(frase);

                com.itextpdf.text.ListItem li = new ListItem(pQualificacoes);
                listQualificacoes.add(li);
            }

            Paragraph pList = setIdentarList(listQualificacoes);
            document.add(pList);
        }

    }

    /**
     * Each language becomes a bullet line in the form "Language: level, institution", with only
     * the language name in bold.
     */
    public void getTopicoIdiomas(Document document, TopicoUsuario topico) throws DocumentException{
        List<Idioma> idiomas = usuario.getIdiomas(context);

        if (idiomas.size() > 0) {
            document.add(getSubtitle(topico.getTopicoNome()));

            // This list reserves 12 points for the bullet symbol, where the other topics use 15.
            com.itextpdf.text.List listIdiomas = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 12);
            listIdiomas.setNumbered(false);
            listIdiomas.setListSymbol("\u2022");

            for (Idioma idioma: idiomas) {
                Paragraph pIdioma = new Paragraph();
                pIdioma.setFont(fontText);
                pIdioma.setLeading(ESPACO_ENTRE_LINHAS);
                pIdioma.setSpacingBefore(ESPACO_BEFORE_P);
                pIdioma.setSpacingAfter(ESPACO_AFTER_P);

                Phrase frase_idioma = new Phrase(idioma.getIdioma()+": ", fontBold);
                pIdioma.add(frase_idioma);

                // The level text comes from the related level object. The institution is
                // null-safe, so a missing institution leaves just the level.
                String nivel = idioma.getIdiomaNivel(context).getIdioma_nivel();
                String descricao = Util.nullStr(idioma.getInstituicao());
                String nivelIdiomaInstituicao = Util.implodeJava(", ", new String[]{nivel, descricao});
                Phrase frase = new Phrase(nivelIdiomaInstituicao, fontText);
                pIdioma.add(frase);

                com.itextpdf.text.ListItem li = new ListItem(pIdioma);
                listIdiomas.add(li);
            }

            Paragraph pList = setIdentarList(listIdiomas);
            document.add(pList);
        }
    }

    /**
     * Renders the apresentacao-atual text as a justified paragraph. The section is omitted when
     * that text is blank.
     */
    public void getTopicoApresentacao(Document document, TopicoUsuario topico) throws DocumentException{
        if (!Util.nullStr(usuario.getApresentacaoAtual()).trim().equals("")) {
            String titulo_capa = context.getString(R.string.label_apresentacao_atual);
            // This is the only topic that falls back to a resource heading, used when the topic
            // has no stored name.
            String titulo = Util.nullStr(topico.getTopicoNome()).equals("")?titulo_capa:topico.getTopicoNome();
            document.add(getSubtitle(titulo));

            Paragraph pTextoApresentacaoAtual = new Paragraph();
            pTextoApresentacaoAtual.setAlignment(Element.ALIGN_JUSTIFIED);
            Phrase pfraseApresentacaoAtual = new Phrase(this.usuario.getApresentacaoAtual(), fontText);
            pTextoApresentacaoAtual.add(pfraseApresentacaoAtual);
            pTextoApresentacaoAtual.setIndentationLeft(3);
            pTextoApresentacaoAtual.setLeading(ESPACO_ENTRE_LINHAS);
            pTextoApresentacaoAtual.setSpacingBefore(ESPACO_BEFORE_P);
            pTextoApresentacaoAtual.setSpacingAfter(ESPACO_AFTER_P);
            document.add(pTextoApresentacaoAtual);
        }
    }

    /**
     * Each reference becomes a bullet item: a bold "Name (Role), Company" line, then a "email |
     * phone" line when either contact is present.
     */
    public void getTopicoReferencias(Document document, TopicoUsuario topico) throws DocumentException{

        List<Referencia> referencias = usuario.getReferencias(context);

        if (referencias.size() > 0) {
            document.add(getSubtitle(topico.getTopicoNome()));

            com.itextpdf.text.List listReferenciasPessoal = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15);
            listReferenciasPessoal.setNumbered(false);
            listReferenciasPessoal.setListSymbol(new Chunk("\u2022"));

            for (Referencia referencia: referencias ) {
                Paragraph pReferencia = new Paragraph();
                pReferencia.setFont(fontText);
                pReferencia.setLeading(ESPACO_ENTRE_LINHAS);
                pReferencia.setSpacingBefore(ESPACO_BEFORE_P);
                pReferencia.setSpacingAfter(ESPACO_AFTER_P);

                // The role is wrapped in parentheses and attached directly to the name. Example:
                // "Ana (Manager), Acme".
                String cargo = Util.nullStr(referencia.getCargo()).equals("") ? "" : " ("+referencia.getCargo()+")" ;
                String dados_pessoais = Util.implodeJava(", ", new String[]{referencia.getNome() + cargo, referencia.getEmpresa()});
                Phrase frase_nome = new Phrase(dados_pessoais, fontBold);
                pReferencia.add(frase_nome);

                String email_telefone = Util.implodeJava(" | ", new String[]{referencia.getEmail(), referencia.getTelefone()});
                if (!email_telefone.equals("")) {
                    pReferencia.add("\n"+email_telefone);
                }

                com.itextpdf.text.ListItem li = new ListItem(pReferencia);
                listReferenciasPessoal.add(li);
            }

            Paragraph pList = setIdentarList(listReferenciasPessoal);
            document.add(pList);
        }
    }

    /**
     * Each additional-information entry becomes a bullet item holding only its description text.
     */
    public void getTopicoInformacoesAdicionais(Document document, TopicoUsuario topico) throws DocumentException{

        List<InformacaoAdicional> informacaoAdicionals = usuario.getInformacaoAdicionals(context);

        if (informacaoAdicionals.size() > 0) {
            document.add(getSubtitle(topico.getTopicoNome()));

            com.itextpdf.text.List listInfoAdicionais = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15);
            listInfoAdicionais.setNumbered(false);
            listInfoAdicionais.setListSymbol("\u2022");

            for (InformacaoAdicional informacaoAdicional: informacaoAdicionals ) {
                Paragraph pTextoInfoAdicionais = new Paragraph();
                pTextoInfoAdicionais.setFont(fontText);
                pTextoInfoAdicionais.setLeading(ESPACO_ENTRE_LINHAS);
                pTextoInfoAdicionais.setSpacingBefore(ESPACO_BEFORE_P);
                pTextoInfoAdicionais.setSpacingAfter(ESPACO_AFTER_P);

                Phrase frase = new Phrase(informacaoAdicional.getDescricao()+"\n", fontText);
                pTextoInfoAdicionais.add(frase);

                com.itextpdf.text.ListItem li = new ListItem(pTextoInfoAdicionais);
                listInfoAdicionais.add(li);
            }

            Paragraph pList = setIdentarList(listInfoAdicionais);

            document.add(pList);
        }
    }

    /**
     * Builds a section heading as a one-cell, full-width table. Only the bottom border is drawn,
     * as a 0.1-point rule in the text colour under the title. Topic methods add this table
     * directly before their content.
     */
    private PdfPTable getSubtitle(String texto) {
        // With caixaAltaTopico set, the heading text is converted with toUpperCase in the default
        // locale.
        if (this.caixaAltaTopico) texto = texto.toUpperCase();
        Paragraph c1 = new Paragraph(new Phrase(texto, fontTopicos));
        PdfPCell cell = new PdfPCell(c1);
        cell.setBorder(Rectangle.BOTTOM);
        // The padding below the text and the gap before the heading both scale with getPecentual:
        // 4.5 and 18 points at 100 percent, 6.75 and 27 at 150.
        cell.setPaddingBottom(getPecentual(4.5f));
        cell.setBorderWidth(0.1f);
        cell.setBorderColor(baseColor);
        PdfPTable table = new PdfPTable(1);
        table.addCell(cell);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);
        table.setSpacingBefore(getPecentual(18));
        return table;
    }

    /**
     * Wraps an iText list in a paragraph, so the list inherits the shared leading and spacing and
     * is indented 15 points from the left margin.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list) {
        Paragraph paragraphIndentation = new Paragraph();
        paragraphIndentation.add(list);
        paragraphIndentation.setLeading(ESPACO_ENTRE_LINHAS);
        paragraphIndentation.setSpacingBefore(ESPACO_BEFORE_P);
        paragraphIndentation.setSpacingAfter(ESPACO_AFTER_P);
        paragraphIndentation.setIndentationLeft(15);
        return paragraphIndentation;
    }

    /**
     * Scales a base spacing value by porcentual_espaco_entre_linha, read as a percentage. Example:
     * value 16 at 100 gives 16, at 80 gives 12.8 and at 125 gives 20. Any percentage is accepted,
     * and zero collapses all scaled spacing to 0.
     */
    public float getPecentual(float value) {
        float total = this.porcentual_espaco_entre_linha;
        float d = total * value / 100;
        return d;
    }
}
