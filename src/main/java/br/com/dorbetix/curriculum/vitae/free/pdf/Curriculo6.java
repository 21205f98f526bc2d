/*
 * Builds one PDF résumé layout for a Usuario with iText and writes it to the app's external files
 * folder under Configuracao.DIR_CURRICULO. The constructor fixes fonts and spacing from the chosen
 * style. criarCurriculo registers page events, opens the A4 document and places an optional photo.
 * It then walks the user's active topics in the order TopicoUsuarioDAO returns them: personal data
 * goes straight into the document, while every other topic appends rows to a shared four-column
 * table. That table is flushed at an optional page break and again at the end, followed by an
 * optional signature block.
 */
package br.com.dorbetix.curriculum.vitae.free.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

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

import com.itextpdf.text.BadElementException;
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
import com.itextpdf.text.pdf.draw.DottedLineSeparator;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Each instance holds one set of style options and one Usuario; criarCurriculo must run to fill
 * the label fields that the topic methods read.
 */
public class Curriculo6 {
    /**
     * When true, the personal-data header shows the résumé title label above the name, and the
     * name drops to the regular bold size.
     */
    boolean fl_titulo_curriculo = false;
    /**
     * Only decides whether criarCurriculo registers the footer page event carrying dictionary
     * label 16.
     */
    boolean fl_autorizacao_europeu = false;
    public boolean fl_bonus = false;
    /**
     * Adds the place/date and name block, right-aligned, after all topics.
     */
    boolean isAssinatura = false;
    /**
     * Switches every font in this class to ITALIC or BOLDITALIC in the constructor.
     */
    boolean isFontItalic = false;
    /**
     * Topic id that should start on a new page; only ids 2 to 11 trigger a break, so 0 or any
     * other value means no break.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Line-spacing scale in percent, applied by getPecentual to every leading and spacing value
     * below.
     */
    public int porcentual_espaco_entre_linha = 100;
    /**
     * Upper-cases topic titles in setCellTitulo and setCellEsquerdaNegrito.
     */
    boolean caixaAltaTopico = false;

    /**
     * These initializers run while porcentual_espaco_entre_linha still holds its initial 100, so
     * they give 16, 1.5 and 1; the constructor recomputes them once the real percentage is stored.
     */
    float ESPACO_ENTRE_LINHAS = this.getPecentual(16);
    float ESPACO_AFTER_P = this.getPecentual(1.5f);
    float ESPACO_BEFORE_P = this.getPecentual(1);

    /**
     * Filled from DicionarioDadosDAO in criarCurriculo; a topic method called before that sees the
     * empty initial value.
     */
    String label_telefone = "";
    String label_email = "";
    String label_emprego_atual = "";
    String label_nascionalidade = "";
    String label_data_nacimento = "";
    String label_estado_civil = "";
    String label_titulo_cv = "";
    String label_cnh = "";
    String label_anos = "";

    boolean fl_foto_sucess = false;
    Context context;
    String font;
    boolean fl_foto;
    int tamanho_font;
    BaseColor baseColor;
    /**
     * 1 adds a red footer watermark, 2 a grey centred one; any other value adds none.
     */
    int tipoWaterMark = 0;
    /**
     * Passed unchanged to Util.getCampoDataNascimento to choose how the birth date is shown.
     */
    int como_exibir_dt_nascimento;

    UsuarioDAO usuarioDAO;
    Usuario usuario;
    int tipo_fonte;
    int tipo_fonte_negrito;

    /**
     * fontNome is four points above the base size; the other three use tamanho_font, and only
     * fontText is the non-bold style.
     */
    Font fontNome;
    Font fontTitulo;
    Font fontBold;
    Font fontText;

    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * Stores the style options, then derives spacing and fonts from them; the porcentual field
     * must be set before the getPecentual calls, so the assignment order matters.
     */
    public Curriculo6(Context context, Usuario usuario, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor,
                      boolean fl_titulo_curriculo, boolean isAssinatura, boolean isFontItalic,
                      int tipoWaterMark, int como_exibir_dt_nascimento, int id_topico_quebra_linha,
                      int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {
        super();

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

        // Recomputed here because the field initializers used 100 percent; at 150 percent these
        // become 24, 1.5 and 2.25.
        ESPACO_ENTRE_LINHAS = this.getPecentual(16);
        ESPACO_BEFORE_P = this.getPecentual(1);
        ESPACO_AFTER_P = this.getPecentual(1.5f);

        // The italic flag swaps both styles together, so bold text stays distinguishable from
        // regular text.
        tipo_fonte = Font.NORMAL;
        tipo_fonte_negrito = Font.BOLD;
        if (this.isFontItalic) {
            tipo_fonte = Font.ITALIC;
            tipo_fonte_negrito = Font.BOLDITALIC;
        }

        // Example: with tamanho_font 10 the name is drawn at 18 and titles and body at 10.
        fontNome = FontFactory.getFont(font, tamanho_font + 8, tipo_fonte_negrito, baseColor);
        fontTitulo = FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor);
        fontBold = FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor);
        fontText = FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor);

        configGeneratorPreference = new ConfigGeneratorPreference(context);
    }

    /**
     * Writes the whole PDF in one pass: page events before open, photo, topics, then signature.
     * Any exception shows a short Toast with its message, and the finally block closes the
     * document in every case.
     */
    public void criarCurriculo() {
        // Each margin comes from the saved preferences and is converted by
        // ConfigGeneratorPreference before it reaches the A4 Document constructor.
        float margensEsquerda = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float margensDireita = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float margensSuperior = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float margensInferior = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        Document doc = new Document(PageSize.A4, margensEsquerda, margensDireita, margensSuperior, margensInferior);
        try {
            // The target folder sits under the app-specific external files directory and is
            // created with mkdirs when it does not exist yet.
            String folder_main = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;

            File f = new File(folder_main);
            if (!f.exists()) {
                if (!f.mkdirs()) {
                    Util.isOnline(context);
                }
            }

            // The file name comes from the user record, so a later run with the same name
            // overwrites the earlier PDF.
            File filePath = new File(f, usuario.getNome_cv_file());
            PdfWriter pdfWriter = PdfWriter.getInstance(doc, new FileOutputStream(filePath));

            // Each label is looked up by its dictionary id, with the string resource passed as the
            // fallback text.
            DicionarioDadosDAO.getInstance(context);
            label_anos = DicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone = DicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));

            // Page events must be set on the writer before doc.open so they fire for every page,
            // the first included.
            if (fl_autorizacao_europeu) {
                String msgEuropeu = DicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));

                MyFooter myFooter = new MyFooter(msgEuropeu, font);
                pdfWriter.setPageEvent(myFooter);
            }

            // When Configuracao.isModeloAtivo6 is false, type 1 gets a red footer at size 30 and
            // type 2 a grey centred mark at size 50.
            if (!Configuracao.isModeloAtivo6) {
                if (tipoWaterMark == 1) {
                    Watermark watermark = new Watermark(context.getResources().
                            getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED);
                    pdfWriter.setPageEvent(watermark);
                } else if (tipoWaterMark == 2) {
                    Watermark watermark = new Watermark(context.getResources().
                            getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA);
                    pdfWriter.setPageEvent(watermark);
                }
            }

            // This registers the grey centred watermark for type 2 whatever isModeloAtivo6 holds;
            // type 1 is only handled in the block above.
            if (tipoWaterMark == 2) {
                Watermark watermark = new Watermark(context.getResources().
                        getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA);
                pdfWriter.setPageEvent(watermark);
            }

            // Content can only be added after open; every add above this point is page-event
            // setup.
            doc.open();

            // A photo is attempted only when enabled and the stored path is non-empty; otherwise a
            // blank paragraph keeps a little space at the top.
            if (fl_foto && !usuario.getFoto().equals("")) {
                try {
                    // The file is decoded and re-encoded as PNG at quality 100 so iText receives
                    // bytes in a format it reads.
                    Bitmap myBitmap = BitmapFactory.decodeFile(usuario.getFoto());
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();

                    Image image = Image.getInstance(byteArray);
                    image.setAbsolutePosition(250, 700);
                    // Scaled to 72 by 96 points, which is one by one and a third inches.
                    image.scaleAbsolute(72, 96);

                    image.setAlignment(Image.ALIGN_CENTER);

                    // The image sits in a borderless right-aligned cell of a one-column,
                    // full-width table, so it lands at the top right above the topics.
                    PdfPCell cellImagem = new PdfPCell();
                    cellImagem.setUseAscender(true);
                    cellImagem.setVerticalAlignment(Element.ALIGN_TOP);
                    cellImagem.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cellImagem.addElement(image);
                    cellImagem.setBorder(0);

                    PdfPTable pdfPTableImage = new PdfPTable(1);
                    pdfPTableImage.setWidthPercentage(100);
                    pdfPTableImage.addCell(cellImagem);
                    pdfPTableImage.setSpacingAfter(1);

                    doc.add(pdfPTableImage);
                    fl_foto_sucess = true;
                } catch (Exception e) {
                    fl_foto_sucess = false;
                }
            } else {
                doc.add(new Paragraph("\n"));
            }

            // Shared by topics 2 to 11, and added to the document before a page break and after
            // the loop. Topic 1 writes to the document directly, so it appears above the rows
            // collected so far, whatever its position in the topic order.
            PdfPTable pdfPTable = new PdfPTable(4);
            pdfPTable.setWidthPercentage(100);

            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);

            for (TopicoUsuario topicoUsuario : topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(usuario))) {
                // The rows collected so far are written before the page break, so the chosen
                // section starts on the new page in a table of its own.
                if (topicoUsuario.getIdTopico() == id_topico_quebra_linha
                        && id_topico_quebra_linha >= 2 && id_topico_quebra_linha <= 11) {
                    doc.add(pdfPTable);
                    pdfPTable = new PdfPTable(4);
                    pdfPTable.setWidthPercentage(100);
                }
                // Ids outside 1 to 11 match no case and add nothing.
                switch (topicoUsuario.getIdTopico()) {
                    // Topic 1 writes its paragraphs straight into the document rather than the
                    // table, and a page break set to id 1 is never applied here.
                    case 1: // Dados pessoais
                        getTopicoDadosPessoais(doc, topicoUsuario);
                        break;
                    case 2:  // Objetivo
                        // The table was already flushed by the check above the switch, so the new
                        // page starts with this topic's rows in a fresh table.
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }
                        getTopicoObjetivo(pdfPTable, topicoUsuario);
                        break;
                    case 3: // Resumo de Qualificações
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }
                        getTopicoResumoQualificacoes(pdfPTable, topicoUsuario);
                        break;
                    case 4: // Formação Educacional
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }

                        getTopicoFormacaoEducacional(pdfPTable, topicoUsuario);
                        break;
                    case 5: // Experiência Profissional
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }

                        getTopicoExperienciaProfissional(pdfPTable, topicoUsuario);
                        break;
                    case 6: // Cursos extracurriculares
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }

                        getTopicoCursoExtraCurriculares(pdfPTable, topicoUsuario);
                        break;
                    case 7: // Qualificações Profissionais
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }

                        getTopicoQualificacoes(pdfPTable, topicoUsuario);
                        break;
                    case 8: // Idiomas
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }

                        getTopicoIdiomas(pdfPTable, topicoUsuario);
                        break;
                    case 9: // Apresentacao Atual
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }
                        getTopicoApresentacao(pdfPTable, topicoUsuario);
                        break;
                    case 10: // Referencias
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }
                        getTopicoReferencias(pdfPTable, topicoUsuario);
                        break;
                    case 11:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            doc.newPage();
                        }

                        getTopicoInformacoesAdicionais(pdfPTable, topicoUsuario);
                        break;
                }
            }

            // Added after all topics, so the rows since the last page break are laid out together.
            doc.add(pdfPTable);

            // Five blank lines push the signature down from the last table before the place/date
            // line and the name.
            if (isAssinatura) {
                doc.add(new Paragraph("\n\n\n\n\n"));
                Paragraph paragraphAssinatura = new Paragraph();
                paragraphAssinatura.setAlignment(Paragraph.ALIGN_RIGHT);
                paragraphAssinatura.setLeading(ESPACO_ENTRE_LINHAS);
                paragraphAssinatura.setSpacingBefore(ESPACO_BEFORE_P);
                paragraphAssinatura.setSpacingAfter(ESPACO_AFTER_P);
                // Both signature lines use the regular font and the scaled leading, aligned right.
                paragraphAssinatura.add(new Phrase(usuario.getAss_cv_local_data(), fontText));
                paragraphAssinatura.setIndentationLeft(3);

                doc.add(paragraphAssinatura);

                doc.add(new Paragraph("\n"));
                Paragraph paragraphAssinaturaName = new Paragraph();
                paragraphAssinaturaName.setAlignment(Paragraph.ALIGN_RIGHT);
                paragraphAssinaturaName.setLeading(ESPACO_ENTRE_LINHAS);
                paragraphAssinaturaName.setSpacingBefore(ESPACO_BEFORE_P);
                paragraphAssinaturaName.setSpacingAfter(ESPACO_AFTER_P);
                paragraphAssinaturaName.add(new Phrase(usuario.getNome(), fontText));
                paragraphAssinaturaName.setIndentationLeft(3);

                doc.add(paragraphAssinaturaName);
            }
        } catch (Exception ex) {
            Toast.makeText(context, "Erro: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // Closing flushes the PDF to the file; it also runs after an error so the output
            // stream is released.
            doc.close();
        }
    }

    /**
     * Writes a centred block to the document: a header with the name, then one paragraph whose
     * lines appear only when their text is non-empty. It reads label_titulo_cv, label_anos and
     * label_cnh, so criarCurriculo must have filled them first.
     */
    public void getTopicoDadosPessoais(Document doc, TopicoUsuario topicoUsuario) throws DocumentException {
        // ---------- MONTANDO DADOS PESSOAIS ----------
        Paragraph paragraphDadosPessoais = new Paragraph();
        paragraphDadosPessoais.setFont(fontText);
        paragraphDadosPessoais.setSpacingAfter(4.0f);
        paragraphDadosPessoais.setSpacingBefore(0.0f);
        paragraphDadosPessoais.setAlignment(Paragraph.ALIGN_CENTER);
        // With the title flag, the title label takes the large name font and the name follows on
        // its own line in the base bold font.
        if (fl_titulo_curriculo) {
            paragraphDadosPessoais.add(new Phrase(label_titulo_cv, fontNome));
            paragraphDadosPessoais.add(new Phrase("\n" + usuario.getNome(), fontBold));

        } else {
            paragraphDadosPessoais.add(new Phrase(usuario.getNome(), fontNome));
        }

        doc.add(paragraphDadosPessoais);

        Paragraph paragraph = new Paragraph();
        paragraph.setFont(fontText);
        paragraph.setAlignment(Paragraph.ALIGN_CENTER);

        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);
        // This overrides the ESPACO_AFTER_P value set just above; at 100 percent it leaves 18
        // points after the contact block.
        paragraph.setSpacingAfter(this.getPecentual(18));

        // The birth-date text, including any age built with label_anos, is formatted by Util from
        // the display mode.
        String dataNascimento = Util.getCampoDataNascimento(usuario, como_exibir_dt_nascimento, context, label_anos);

        // Nationality, marital status, birth date and children form one comma-separated line;
        // whether empty parts are dropped depends on Util.implodeJava.
        String linhaDadosPessoais = Util.implodeJava(", ", new String[]{Util.nullStr(usuario.getNacionalidade()).trim(),
                Util.nullStr(usuario.getEstado_civil()).trim(), dataNascimento, usuario.getFilhos()});
        // Each later line is added with a leading newline, so when this first line is empty the
        // paragraph opens with a blank line.
        if (!linhaDadosPessoais.equals("")) {
            paragraph.add(linhaDadosPessoais);
        }

        if (!Util.nullStr(Util.getFormatEndereco(usuario)).trim().equals("")) {
            paragraph.add("\n" + Util.getFormatEndereco(usuario));
        }

        String site = Util.nullStr(usuario.getLinkedin()).trim().equals("") ? "" :
                Util.validaLinkedin(context, Util.nullStr(usuario.getLinkedin()));

        // Phones, mobile and e-mail share one pipe-separated line; the mobile number is not
        // trimmed, unlike the other two.
        String separadorPipe = Util.implodeJava(" | ", new String[]{
                Util.nullStr(usuario.getTelefones()).trim(),
                Util.nullStr(usuario.getCelular()),
                Util.nullStr(usuario.getEmail()).trim()});

        if (!Util.nullStr(separadorPipe).equals("")) {
            paragraph.add("\n" + separadorPipe);
        }

        // The website is first joined to its type with a colon, and that pair is then joined with
        // the LinkedIn text on one pipe-separated line.
        String separadorLinkLinkedIn = Util.implodeJava(" | ", new String[]{
                Util.implodeJava(": ", new String[]{usuario.getSiteTipo(), usuario.getWebsite()}), site});

        if(!separadorLinkLinkedIn.equals("")) {
            paragraph.add("\n" + separadorLinkLinkedIn);
        }

        // Birthplace with its state and the driver's licence each form a labelled line and are
        // joined with a newline; a part whose source is blank becomes an empty string.
        String extras = Util.implode("\n",
                !Util.nullStr(usuario.getLocal_nascimento()).trim().equals("") ? context.getString(R.string.usuario_label_local_nascimento) + ": " +
                Util.implodeJava(" - ", new String[]{usuario.getLocal_nascimento(),
                        usuario.getNascimento_uf()}) : "",
                !Util.nullStr(usuario.getCnh()).trim().equals("") ? label_cnh + ": " +
                        usuario.getCnh() : "");
        if(!extras.equals("")) {
            paragraph.add("\n" + extras);
        }

        doc.add(paragraph);
    }

    /**
     * Adds one row: the topic name with a colon in a one-column cell and the objective in a
     * three-column cell, both with a top border in baseColor, then two spacer cells.
     */
    public void getTopicoObjetivo(PdfPTable pdfPTable, TopicoUsuario topicoUsuario) throws DocumentException {
        if (!usuario.getObjetivo().trim().equals("")) {
            pdfPTable.addCell(setCellEsquerdaNegrito(topicoUsuario.getTopicoNome() + ":"));
            // The trailing newline adds an extra blank line under the objective text inside its
            // cell.
            pdfPTable.addCell(setCellDireitaObjetivo(usuario.getObjetivo() + "\n"));

            // Two spacers give this topic more space below than the other topics, which add one.
            pdfPTable.addCell(setCellLine());
            pdfPTable.addCell(setCellLine());
        }
    }

    /**
     * Same layout as the objective row, without the colon and with one spacer; skipped when the
     * presentation text is blank.
     */
    public void getTopicoResumoQualificacoes(PdfPTable pdfPTable, TopicoUsuario topicoUsuario) throws DocumentException {
        if (!usuario.getApresentacao().trim().equals("")) {
            pdfPTable.addCell(setCellEsquerdaNegrito(topicoUsuario.getTopicoNome() + ""));
            pdfPTable.addCell(setCellDireitaObjetivo(usuario.getApresentacao()));

            pdfPTable.addCell(setCellLine());
        }
    }

    /**
     * Adds a full-width title, then for each course a row of dates on the left and a dotted-leader
     * line on the right, plus an optional description row; nothing is added when the list is
     * empty.
     */
    public void getTopicoFormacaoEducacional(PdfPTable pdfPTable, TopicoUsuario topicoUsuario) throws DocumentException {
        List<InfoEducacional> infoEducacionals = usuario.getInfoEducacionals(context);
        if (infoEducacionals.size() > 0) {
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 10);
            list.setNumbered(false);

            Chunk symbol = new Chunk("\u2022");
            list.setListSymbol(symbol);

            pdfPTable.addCell(setCellTitulo(topicoUsuario.getTopicoNome()));
            for (InfoEducacional infoEducacional : infoEducacionals) {
                String o = "";
                // Status id 2 is shown with no suffix; any other status appends the status name
                // and current period in parentheses after the institution.
                if (infoEducacional.getId_curso_status() != 2) {
                    o = " (" + Util.implodeJava(" - ", new String[]{infoEducacional.getCursoStatus(context).getCurso_status(),
                            infoEducacional.getPeriodoCursando()}) + ")";
                }

                // Start and end dates fill the one-column left cell; the right cell that follows
                // spans three, completing the four-column row.
                pdfPTable.addCell(setCellEsquerda(Util.implodeJava(" - ", new String[]{infoEducacional.getDt_inicio(),
                        infoEducacional.getDt_fim()})));

                String d = Util.implodeJava(" - ", new String[]{
                        infoEducacional.getCidade(),
                        infoEducacional.getUf()});

                // Degree, course and institution in bold sit left of the dotted leader, and city
                // and state sit at its right end.
                Paragraph paragraph = getParagrafoSeperadosPorPontos(
                        Util.implodeJava(", ", new String[]{
                                infoEducacional.getGrauFormacao(), infoEducacional.getCurso(),
                                infoEducacional.getInstituicao()}) + o, d);

                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);

                pdfPTable.addCell(setCellDireitaNegrito(paragraph));

                // The description gets its own row, with an empty left cell so the text lines up
                // under the course line.
                if (!Util.nullStr(infoEducacional.getDescricao()).equals("")) {
                    pdfPTable.addCell(setCellEsquerda(""));
                    pdfPTable.addCell(setCellDireita(infoEducacional.getDescricao()));
                }
            }

            pdfPTable.addCell(setCellLine());
        }
    }

    /**
     * Returns a right-aligned paragraph with texto01 in bold, a dotted separator that fills the
     * rest of the line, then texto02, so texto02 ends at the right edge.
     */
    public Paragraph getParagrafoSeperadosPorPontos(String texto01, String texto02) {
        Paragraph paragraphText = new Paragraph();
        paragraphText.setAlignment(Paragraph.ALIGN_RIGHT);
        paragraphText.setFont(fontText);

        paragraphText.setLeading(ESPACO_ENTRE_LINHAS);
        paragraphText.setSpacingBefore(ESPACO_BEFORE_P);
        paragraphText.setSpacingAfter(ESPACO_AFTER_P);

        // The white background keeps the dots from showing a coloured fill behind them.
        Chunk dottedLine = new Chunk(new DottedLineSeparator());
        dottedLine.setBackground(BaseColor.WHITE);

        Chunk chunkTitle = new Chunk(texto01);
        chunkTitle.setFont(fontBold);

        paragraphText.add(chunkTitle);
        paragraphText.add(dottedLine);
        paragraphText.add(new Chunk(texto02));

        return paragraphText;
    }

    /**
     * Same row pattern as education, using job title, company and business segment, followed by
     * activities and highlights for each job.
     */
    public void getTopicoExperienciaProfissional(PdfPTable pdfPTable, TopicoUsuario topicoUsuario) throws DocumentException {
        List<ExperienciaProfissional> experienciaProfissionals = usuario.getExperienciaProfissionals(context);
        if (experienciaProfissionals.size() > 0) {
            pdfPTable.addCell(setCellTitulo(topicoUsuario.getTopicoNome()));
            for (ExperienciaProfissional experienciaProfissional : experienciaProfissionals) {
                pdfPTable.addCell(setCellEsquerda(Util.implodeJava(" - ", new String[]{experienciaProfissional.getDt_inicio(),
                        experienciaProfissional.getDt_fim()})));

                String d = Util.implodeJava(" - ", new String[]{experienciaProfissional.getCidade(),
                        experienciaProfissional.getUf()});
                // The segment part is prefixed by its label only when the value is present, and is
                // empty otherwise.
                String segmento = Util.nullStr(experienciaProfissional.getSegmentoEmpresa()).equals("") ?
                        "" : context.getString(R.string.label_segmento) + " " + experienciaProfissional.getSegmentoEmpresa().trim();
                Paragraph paragraph = getParagrafoSeperadosPorPontos(
                        Util.implodeJava(", ", new String[]{experienciaProfissional.getCargo(), experienciaProfissional.getEmpresa
                                (), segmento}), d);

                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);

                pdfPTable.addCell(setCellDireitaNegrito(paragraph));
                if (!Util.nullStr(experienciaProfissional.getAtividades()).equals("")) {
                    pdfPTable.addCell(setCellEsquerda(""));
                    pdfPTable.addCell(setCellDireita(experienciaProfissional.getAtividades()));
                }

                // Highlights are loaded per job from their own DAO, so each job with highlights
                // costs one extra query.
                ExperienciaProfissionalDestaqueDAO experienciaProfissionalDestaqueDAO = ExperienciaProfissionalDestaqueDAO.getInstance(context);
                List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaques = experienciaProfissionalDestaqueDAO.list(experienciaProfissional);
                if (experienciaProfissionalDestaques.size() > 0) {
                    // Bullet list with a symbol indent of 15 and a left indent of 15, placed in a
                    // three-column cell padded 10 points below.
                    com.itextpdf.text.List destaques = new com.itextpdf.text.List(true, 15);
                    destaques.setNumbered(false);

                    destaques.setListSymbol("\u2022");
                    destaques.setIndentationLeft(15);

                    for (ExperienciaProfissionalDestaque experienciaProfissionalDestaque : experienciaProfissionalDestaques) {
                        Paragraph p = new Paragraph(experienciaProfissionalDestaque.getDestaque(), fontText);
                        p.setLeading(ESPACO_ENTRE_LINHAS);
                        p.setSpacingBefore(ESPACO_BEFORE_P);
                        p.setSpacingAfter(ESPACO_AFTER_P);
                        destaques.add(new ListItem(p));
                    }

                    // The empty left cell fills column one so the bullet list spans columns two to
                    // four of the same row.
                    pdfPTable.addCell(setCellEsquerda(""));
                    pdfPTable.addCell(setCellDireitaDestaque(destaques));
                }
            }

            pdfPTable.addCell(setCellLine());
        }
    }

    /**
     * For each extra course: dates on the left, course and institution on a dotted-leader line
     * with the workload at its right end, then optional certificate URL and description rows.
     */
    public void getTopicoCursoExtraCurriculares(PdfPTable pdfPTable, TopicoUsuario topicoUsuario) throws DocumentException {
        List<CursoExtraCurricular> extraCurriculars = usuario.getExtraCurriculars(context);
        if (extraCurriculars.size() > 0) {
            pdfPTable.addCell(setCellTitulo(topicoUsuario.getTopicoNome()));
            for (CursoExtraCurricular cursoExtraCurricular : extraCurriculars) {
                String o = "";
                // As in education, status id 2 adds no suffix; other statuses show the status name
                // in parentheses.
                if (cursoExtraCurricular.getId_curso_status() != 2) {
                    o = " (" + cursoExtraCurricular.getCursoStatus(context).getCurso_status() + ")";
                }

                // The workload label is added only when a workload is present, so a course without
                // one has nothing after the dots.
                String cargaHoraria = Util.nullStr(cursoExtraCurricular.getCargaHoraria()).equals("") ? "" :
                        context.getString(R.string.curso_extra_curricular_label_carga_horaria) + ": " +
                        cursoExtraCurricular.getCargaHoraria();

                pdfPTable.addCell(setCellEsquerda(Util.implodeJava(" - ", new String[]{cursoExtraCurricular.getDt_inicio(),
                        cursoExtraCurricular.getDt_fim()})));

                Paragraph paragraph = getParagrafoSeperadosPorPontos(Util.implodeJava(", ", new String[]{
                        cursoExtraCurricular.getCurso(),
                        cursoExtraCurricular.getInstituicao()}) + o, cargaHoraria);

                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);

                pdfPTable.addCell(setCellDireitaNegrito(paragraph));

                // The certificate URL is printed as labelled text in its own row.
                if (!Util.nullStr(cursoExtraCurricular.getUrlCertificado()).equals("")) {
                    pdfPTable.addCell(setCellEsquerda(""));
                    pdfPTable.addCell(setCellDireita(context.getString(R.string.curso_extra_curricular_label_url_certificado) +
                            ": " + cursoExtraCurricular.getUrlCertificado()));
                }

                if (!Util.nullStr(cursoExtraCurricular.getDescricao()).equals("")) {
                    pdfPTable.addCell(setCellEsquerda(""));
                    pdfPTable.addCell(setCellDireita(cursoExtraCurricular.getDescricao()));
                }
            }

            pdfPTable.addCell(setCellLine());
        }
    }

    /**
     * Each qualification is one row: the activity in the left column and its description across
     * the other three.
     */
    public void getTopicoQualificacoes(PdfPTable pdfPTable, TopicoUsuario topicoUsuario) throws DocumentException {
        List<QualificacaoProfissional> qualificacaoProfissionals = usuario.getQualificacaoProfissionals(context);
        if (qualificacaoProfissionals.size() > 0) {
            pdfPTable.addCell(setCellTitulo(topicoUsuario.getTopicoNome()));
            for (QualificacaoProfissional qualificacaoProfissional : qualificacaoProfissionals) {
                pdfPTable.addCell(setCellEsquerda("" + qualificacaoProfissional.getAtividade()));
                pdfPTable.addCell(setCellDireita(qualificacaoProfissional.getDescricao()));
            }

            pdfPTable.addCell(setCellLine());
        }
    }

    /**
     * Each language is one row: the language name on the left and its level joined with the
     * institution on the right.
     */
    public void getTopicoIdiomas(PdfPTable pdfPTable, TopicoUsuario topicoUsuario) throws DocumentException {
        List<Idioma> idiomas = usuario.getIdiomas(context);
        if (idiomas.size() > 0) {
            pdfPTable.addCell(setCellTitulo(topicoUsuario.getTopicoNome()));
            for (Idioma idioma : idiomas) {
                pdfPTable.addCell(setCellEsquerda("" + idioma.getIdioma()));
                pdfPTable.addCell(setCellDireita(Util.implodeJava(", ", new String[]{idioma.getIdiomaNivel(context).getIdioma_nivel(),
                        Util.nullStr(idioma.getInstituicao())})));
            }

            pdfPTable.addCell(setCellLine());
        }
    }

    /**
     * Same layout as the summary topic, read from the current-presentation field and skipped when
     * that field is blank or null.
     */
    public void getTopicoApresentacao(PdfPTable pdfPTable, TopicoUsuario topicoUsuario) throws DocumentException {
        if (!Util.nullStr(usuario.getApresentacaoAtual()).trim().equals("")) {
            pdfPTable.addCell(setCellEsquerdaNegrito("" + topicoUsuario.getTopicoNome()));
            pdfPTable.addCell(setCellDireitaObjetivo(usuario.getApresentacaoAtual()));

            pdfPTable.addCell(setCellLine());
        }
    }

    /**
     * Each reference adds a bold line with name, optional role in parentheses and company, then an
     * optional contact row with e-mail and phone separated by a pipe.
     */
    public void getTopicoReferencias(PdfPTable pdfPTable, TopicoUsuario topicoUsuario) throws DocumentException {
        List<Referencia> referencias = usuario.getReferencias(context);
        if (referencias.size() > 0) {
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 10);
            list.setNumbered(false);

            Chunk symbol = new Chunk("\u2022");
            list.setListSymbol(symbol);

            pdfPTable.addCell(setCellTitulo(topicoUsuario.getTopicoNome()));
            for (Referencia referencia : referencias) {
                pdfPTable.addCell(setCellEsquerda(""));
                // The role is wrapped in parentheses and appended to the name only when it is
                // non-empty.
                pdfPTable.addCell(setCellDireitaNegrito(
                        Util.implodeJava(", ", new String[]{
                                referencia.getNome() +
                                        (!Util.nullStr(referencia.getCargo()).equals("") ?
                                                " (" + referencia.getCargo() + ")" : ""),
                                referencia.getEmpresa()})));

                // The contact row is added only when the joined e-mail and phone text is
                // non-empty.
                String r = Util.implodeJava(" | ", new String[]{referencia.getEmail(), referencia.getTelefone()});
                if (!Util.nullStr(r).equals("")) {
                    pdfPTable.addCell(setCellEsquerda(""));
                    pdfPTable.addCell(setCellDireita(r));
                }
            }

            pdfPTable.addCell(setCellLine());
        }
    }

    /**
     * Each additional-information entry becomes one row, with an empty left cell and its
     * description across the other three columns.
     */
    public void getTopicoInformacoesAdicionais(PdfPTable pdfPTable, TopicoUsuario topicoUsuario) throws DocumentException {
        List<InformacaoAdicional> informacaoAdicionals = usuario.getInformacaoAdicionals(context);
        if (informacaoAdicionals.size() > 0) {
            pdfPTable.addCell(setCellTitulo(topicoUsuario.getTopicoNome()));
            for (InformacaoAdicional informacaoAdicional : informacaoAdicionals) {
                pdfPTable.addCell(setCellEsquerda(""));
                pdfPTable.addCell(setCellDireita(informacaoAdicional.getDescricao()));
            }

            pdfPTable.addCell(setCellLine());
        }
    }

    /**
     * Full-width section title: a top border in baseColor spanning all four columns acts as the
     * section rule, with 5 points of padding under the text.
     */
    private PdfPCell setCellTitulo(String title) throws BadElementException {
        String novoTitulo = caixaAltaTopico ? title.toUpperCase() : title;

        Paragraph paragraphTitle = new Paragraph(novoTitulo,
                FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor));
        paragraphTitle.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraphTitle);

        // The title text comes first and the border is set on the same cell, so the rule is drawn
        // above the text.
        cell.setBorder(Rectangle.TOP);
        cell.setPaddingBottom(5.0f);
        cell.setBorderColor(baseColor);
        cell.setColspan(4);

        return cell;
    }

    /**
     * Full-width borderless cell whose paragraph takes no font argument, so it does not use the
     * configured font.
     */
    private PdfPCell setCellUnicaLinha(String value) throws BadElementException {
        PdfPCell cell = new PdfPCell(new Paragraph(value));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setColspan(4);

        return cell;
    }

    /**
     * Left-column cell of one column with regular text and scaled spacing; a three-column right
     * cell must follow it to complete a row.
     */
    private PdfPCell setCellEsquerda(String value) throws BadElementException {
        Paragraph paragraphEsquerda = new Paragraph(value, FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));

        paragraphEsquerda.setLeading(ESPACO_ENTRE_LINHAS);
        paragraphEsquerda.setSpacingBefore(ESPACO_BEFORE_P);
        paragraphEsquerda.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraphEsquerda);

        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }

    /**
     * Bold left-column cell with a top border in baseColor; paired with setCellDireitaObjetivo,
     * which also has a top border, so the rule runs the full row width.
     */
    private PdfPCell setCellEsquerdaNegrito(String value) throws BadElementException {
        String novoTitulo = caixaAltaTopico ? value.toUpperCase() : value;

        Paragraph paragraphTitle = new Paragraph(novoTitulo, FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor));
        paragraphTitle.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraphTitle);
        cell.setBorderColor(baseColor);

        cell.setBorder(Rectangle.TOP);
        return cell;
    }

    /**
     * Right-side cell spanning three columns, borderless, with regular text and scaled spacing.
     */
    private PdfPCell setCellDireita(String value) throws BadElementException {
        Paragraph paragraphDireita = new Paragraph(value, FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));

        paragraphDireita.setLeading(ESPACO_ENTRE_LINHAS);
        paragraphDireita.setSpacingBefore(ESPACO_BEFORE_P);
        paragraphDireita.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraphDireita);
        cell.setColspan(3);

        cell.setBorder(Rectangle.NO_BORDER);

        return cell;
    }

    /**
     * Wraps a highlight list in a three-column borderless cell with 10 points below it, separating
     * it from the next job.
     */
    private PdfPCell setCellDireitaDestaque(com.itextpdf.text.List list) throws BadElementException {
        PdfPCell cell = new PdfPCell();
        cell.addElement(list);
        cell.setColspan(3);

        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingBottom(10f);
        return cell;
    }

    /**
     * Like setCellDireita but with a top border in baseColor, so it matches the bold left cell of
     * the same row.
     */
    private PdfPCell setCellDireitaObjetivo(String value) throws BadElementException {
        Paragraph p = new Paragraph(value, FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor));

        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(p);
        cell.setColspan(3);

        cell.setBorder(Rectangle.TOP);
        cell.setBorderColor(baseColor);
        return cell;
    }

    /**
     * Holds a paragraph the caller has already built and styled, such as the dotted-leader line,
     * in a borderless three-column cell.
     */
    private PdfPCell setCellDireitaNegrito(Paragraph paragraph) throws BadElementException {
        PdfPCell cellDireita = new PdfPCell();
        cellDireita.addElement(paragraph);
        cellDireita.setColspan(3);

        cellDireita.setBorder(Rectangle.NO_BORDER);
        return cellDireita;
    }

    /**
     * Builds a bold paragraph from plain text with the library's default leading, unlike the
     * scaled spacing used by the other cells.
     */
    private PdfPCell setCellDireitaNegrito(String value) throws BadElementException {
        Paragraph paragraphDireita = new Paragraph(value, FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor));

        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraphDireita);
        cell.setColspan(3);

        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }

    /**
     * Returns an empty borderless cell spanning all four columns and three rows.
     */
    private PdfPCell setCellSeperator() throws BadElementException {
        LineSeparator lineSeparator = new LineSeparator();
        lineSeparator.setLineColor(baseColor);

        PdfPCell cell = new PdfPCell();
        cell.setColspan(4);
        cell.setRowspan(3);
        cell.setBorder(Rectangle.NO_BORDER);

        return cell;
    }

    /**
     * Spacer that closes a section: a single blank line whose leading and spacing follow the
     * line-spacing percentage, in a borderless cell over all four columns.
     */
    private PdfPCell setCellLine() throws BadElementException {
        Paragraph paragraph = new Paragraph("\n");
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraph);

        cell.setColspan(4);
        // Spanning all four columns means no other cell can share the rows this spacer covers.
        cell.setRowspan(3);
        cell.setBorder(Rectangle.NO_BORDER);

        return cell;
    }

    /**
     * Scales a point value by porcentual_espaco_entre_linha in float arithmetic: 16 at 120 percent
     * gives 19.2, and a percentage of 0 turns every spacing to 0.
     */
    public float getPecentual(float value) {
        return (value * porcentual_espaco_entre_linha) / 100;
    }
}
