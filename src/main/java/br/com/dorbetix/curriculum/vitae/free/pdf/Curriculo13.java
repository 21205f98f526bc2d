/*
 * Builds an A4 résumé PDF with iText from a Usuario and its related records, with centered
 * headings on gray bands. The constructor fixes every font and every scaled spacing value from the
 * caller's options. criarCurriculo then opens the document, loads the labels and the optional
 * photo into fields, and walks the user's active topics in stored order, sending each topic id to
 * a getTopico method that appends its block. Those methods share the fonts, the spacing values,
 * the labels and the photo fields, so they depend on the constructor and on criarCurriculo having
 * set those fields first. The dotted-leader paragraph builders, the language grid, getSubtitle and
 * setIdentarList are the shared pieces the topic methods reuse.
 */
package br.com.dorbetix.curriculum.vitae.free.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

public class Curriculo13 {

    /**
     * Holds the decoded photo scaled to 72 by 96 points; criarCurriculo sets it, and
     * getTopicoDadosPessoais places it only when fl_foto_sem_err is true.
     */
    public Image image;
    public boolean fl_bonus = false;

    /**
     * Font family name passed to FontFactory.getFont for all six fonts built in the constructor.
     */
    String font;

    /**
     * Chooses the watermark page event in criarCurriculo: 1 registers the footer text in red at
     * size 30, 2 the centered text in gray at size 50, and any other value registers neither.
     */
    int tipoWaterMark;
    boolean fl_titulo_curriculo = false, fl_autorizacao_europeu = false;
    boolean isAssinatura = false, isFontItalic = false;
    /**
     * Passed unchanged to Util.getCampoDataNascimento, which decides how the birth date appears in
     * the personal data block.
     */
    int como_exibir_dt_nascimento = 2;
    int tamanho_font;


    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * fl_foto is the caller's request to show a photo; fl_foto_sem_err becomes true only after the
     * photo was decoded and scaled, and it alone decides between the one-column and two-column
     * header.
     */
    boolean fl_foto, fl_foto_sem_err;
    BaseColor baseColor;

    /**
     * Topic id before which criarCurriculo starts a new page; topic 1 is never compared, and the
     * default 0 equals none of the ids the switch compares, so by default there is no forced
     * break.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Percentage applied by getPecentual to the spacing values; at 100 every value is used as
     * written.
     */
    public int porcentual_espaco_entre_linha = 100;
    /**
     * When true, getSubtitle upper-cases each topic heading before drawing it.
     */
    boolean caixaAltaTopico = false;

    /**
     * All six are derived from font, tamanho_font, baseColor and isFontItalic in the constructor
     * and shared by every topic method.
     */
    Font font_titulo, font_text_bold, font_text, font_topicos, font_objetivo, font_menor;

    /**
     * Field initializers run before the constructor body, so these calls see
     * porcentual_espaco_entre_linha at its declared 100; the constructor computes them again once
     * the caller's percentage is stored.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16f);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1f);
    /**
     * Copied unscaled here; the constructor replaces it with the value scaled by the caller's
     * percentage.
     */
    float ESPACO_BEFORE_TOPIC = Configuracao.ESPACO_BEFORE_TOPIC;
    Context context;
    UsuarioDAO usuarioDAO;
    Usuario usuario;

    /**
     * All start empty; criarCurriculo fills the ones it reads from DicionarioDadosDAO before any
     * topic is written, and getTopicoDadosPessoais prints them as prefixes.
     */
    String label_anos = "",
            label_telefone = "",
            label_celular = "",
            label_email = "",
            label_emprego_atual = "",
            label_instituicao = "",
            label_periodo = "",
            label_titulo_cv = "",
            label_cnh = "",
            label_data_nacimento = "";


    /**
     * Stores the layout options, then recomputes the spacing and builds the fonts; the percentage
     * must be assigned before the spacing lines below, because getPecentual reads it from the
     * field.
     */
    public Curriculo13(Context context, Usuario usuario, String font, boolean fl_foto, int tamanho_font,
                       BaseColor baseColor, boolean fl_titulo_curriculo, boolean isAssinatura,
                       boolean isFontItalic, int tipoWaterMark, int como_exibir_dt_nascimento,
                       int id_topico_quebra_linha, int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {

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
        this.usuarioDAO = UsuarioDAO.getInstance(context);
        this.usuario = usuario;

        // With a percentage of 80, for example, leading 16 becomes 12.8, spacing before 1 becomes
        // 0.8 and spacing after 1.5 becomes 1.2.
        this.ESPACO_ENTRE_LINHAS = getPecentual(16f);
        this.ESPACO_BEFORE_P = getPecentual(1f);
        this.ESPACO_AFTER_P = getPecentual(1.5f);
        this.ESPACO_BEFORE_TOPIC = getPecentual(Configuracao.ESPACO_BEFORE_TOPIC);

        //defini o tipo de font, negrito ou normal
        int text_fontStyle = Font.NORMAL, bold_fontStyle = Font.BOLD;

        // Italic touches both font sets: regular text becomes ITALIC and bold text becomes BOLD
        // combined with ITALIC through the bit flags.
        if (this.isFontItalic) {
            text_fontStyle = Font.ITALIC;
            bold_fontStyle = Font.BOLD | Font.ITALIC;
        }
        // Sizes are offsets from tamanho_font; with 10 the title is 23, bold and regular text 10,
        // topic headings 12, the objective font 14 and the smaller font 8. Every font uses the
        // chosen color.
        this.font_titulo = FontFactory.getFont(font, this.tamanho_font + 13, bold_fontStyle, baseColor);
        this.font_text_bold = FontFactory.getFont(font, this.tamanho_font, bold_fontStyle, baseColor);
        this.font_text = FontFactory.getFont(font, this.tamanho_font, text_fontStyle, baseColor);
        this.font_topicos = FontFactory.getFont(font, this.tamanho_font + 2, bold_fontStyle, baseColor);

        this.font_objetivo = FontFactory.getFont(font, this.tamanho_font + 4, bold_fontStyle, baseColor);
        this.font_menor = FontFactory.getFont(font, (this.tamanho_font - 2), text_fontStyle, baseColor);

        // Read later for the page margins in criarCurriculo and for the margin sum that sets the
        // text padding beside the photo.
        this.configGeneratorPreference = new ConfigGeneratorPreference(context);
    }

    /**
     * Writes the whole PDF to the app's external files directory, using the file name taken from
     * the user. Any exception in this process is rethrown, and the document is still closed in
     * finally.
     */
    public void criarCurriculo() {

        float margensEsquerda = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float margensDireita = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float margensSuperior = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float margensInferior = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());
        // Each stored margin goes through ConfigGeneratorPreference.getMarginToCentimentro before
        // Document receives it as left, right, top and bottom.
        Document document = new Document(PageSize.A4, margensEsquerda, margensDireita, margensSuperior, margensInferior);
        DicionarioDadosDAO dicionarioDadosDAO;

        try {
            // When the folder cannot be created, an error report is emailed if the device is
            // online and the method goes on; the FileOutputStream below then throws
            // FileNotFoundException, which the outer catch rethrows.
            String path = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            File dir = new File(path);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    // enviar retorno ao servidor do erro
                    // passa uma mensagem se possivel para algum email
                    if (Util.isOnline(context)) {
                        // tem internet
                        Util.enviarEmailServidor(context, "Error cv1", "CV: gratis Curriculo13:  não foi possivel criar o diretorio: " + path);
                    }
                }
            }
            // The file name comes from the user record; FileOutputStream truncates a file that
            // already has that name.
            File file = new File(dir, usuario.getNome_cv_file());

            // The writer is bound to the document before open, so the page events registered below
            // take effect from the first page.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
            dicionarioDadosDAO = DicionarioDadosDAO.getInstance(this.context);

            // Each label is looked up by a numeric key with the localized resource string passed
            // along; they are loaded before any topic because the topic methods read these fields.
            this.label_anos = dicionarioDadosDAO.getValueLabel(this.context, 1, this.context.getString(R.string.cv_anos));
            this.label_telefone = dicionarioDadosDAO.getValueLabel(this.context, 3, this.context.getString(R.string.cv_telefones));
            this.label_email = dicionarioDadosDAO.getValueLabel(this.context, 4, this.context.getString(R.string.cv_email));
            this.label_emprego_atual = dicionarioDadosDAO.getValueLabel(this.context, 11, this.context.getString(R.string.cv_emprego_atual));
            this.label_titulo_cv = dicionarioDadosDAO.getValueLabel(this.context, 13, this.context.getString(R.string.cv_titulo_curriculo));
            this.label_cnh = dicionarioDadosDAO.getValueLabel(this.context, 17, this.context.getString(R.string.cnh_label));
            this.label_celular = dicionarioDadosDAO.getValueLabel(this.context, 18, this.context.getString(R.string.cv_celular));

            // Watermarks in this block are registered only while Configuracao.isModeloAtivo13 is
            // false.
            if (!Configuracao.isModeloAtivo13) {
                if (this.tipoWaterMark == 1) {

                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));

                } else if (this.tipoWaterMark == 2) {

                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));

                }
            }
            // == fim water mark

            if(this.tipoWaterMark == 2){
                writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center),50, Watermark.TIPO_CINZA));
            }

            // The footer text is fetched by its own key and attached as a page event, so it must
            // be registered before document.open.
            if (fl_autorizacao_europeu) {

                String autorizacao = dicionarioDadosDAO.getValueLabel(this.context, 16, this.context.getString(R.string.cv_autorizacao_tratamento));
                MyFooter myfooter1 = new MyFooter(autorizacao, font);
                writer.setPageEvent(myfooter1);
            }

            // Content can be added only after open; every add from here on goes through the writer
            // created above.
            document.open();
            //pegar a foto
            fl_foto_sem_err = false;
            if (fl_foto) {
                // The stored path is decoded and re-encoded as PNG bytes for Image.getInstance;
                // decodeFile returns null for a file it cannot read, the compress call then throws
                // inside this try, and the flag stays false so the header uses one column.
                if (!this.usuario.getFoto().equals("")) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(this.usuario.getFoto());
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                        this.image = Image.getInstance(stream.toByteArray());
                        // 72 by 96 points is 1 by 1.33 inches at the PDF's 72 points per inch,
                        // applied whatever the source image's proportions.
                        this.image.scaleAbsolute(72, 96);
                        this.fl_foto_sem_err = true;

                    } catch (Exception e) {
                        this.fl_foto_sem_err = false;
                    }
                }
            }
            // Only active topics are fetched, and the document follows the order in which where
            // returns them.
            List<TopicoUsuario> list_titulo_usuario = TopicoUsuarioDAO.getInstance(this.context).where(TopicoUsuarioDAO.getWhereAtivo(this.usuario));

            for (TopicoUsuario titulo_usuario : list_titulo_usuario) {

                // Each id maps to one topic method and ids outside 1 to 11 add nothing. For ids 2
                // to 11 the page break comes before the method, so the new page opens with that
                // topic's heading.
                switch (titulo_usuario.getIdTopico()) {
                    case 1:
                        this.getTopicoDadosPessoais(document, titulo_usuario);
                        break;
                    case 2:
                        if (titulo_usuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();

                        this.getTopicoObjetivo(document, titulo_usuario);
                        break;
                    case 3:
                        if (titulo_usuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();

                        this.getTopicoResumoQualificacoes(document, titulo_usuario);
                        break;
                    case 4:
                        if (titulo_usuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();

                        this.getTopicoFormacaoEducacional(document, titulo_usuario);
                        break;
                    case 5:
                        if (titulo_usuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();

                        this.getTopicoExperienciaProfissional(document, titulo_usuario);
                        break;
                    case 6:
                        if (titulo_usuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();

                        this.getTopicoCursoExtraCurriculares(document, titulo_usuario);
                        break;
                    case 7:
                        if (titulo_usuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();

                        this.getTopicoQualificacoes(document, titulo_usuario);
                        break;
                    case 8:
                        if (titulo_usuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();

                        this.getTopicoIdiomas(document, titulo_usuario);
                        break;
                    case 9:
                        if (titulo_usuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();

                        this.getTopicoApresentacao(document, titulo_usuario);
                        break;
                    case 10:
                        if (titulo_usuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();

                        this.getTopicoReferencias(document, titulo_usuario);
                        break;
                    case 11:
                        if (titulo_usuario.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();

                        this.getTopicoInformacoesAdicionais(document, titulo_usuario);
                        break;
                }
            } // fim do primeiro loop

            // Written after all topics: three blank lines, the place-and-date line, one blank
            // line, then the user's name, both right-aligned with the standard paragraph spacing.
            if (isAssinatura) {
                document.add(new Paragraph("\n\n\n"));
                Paragraph pAssinatura = new Paragraph();
                // valores padrão para o restante do currículo
                pAssinatura.setLeading(ESPACO_ENTRE_LINHAS);
                pAssinatura.setSpacingBefore(ESPACO_BEFORE_P);
                pAssinatura.setSpacingAfter(ESPACO_AFTER_P);
                pAssinatura.setFont(font_text);
                pAssinatura.setAlignment(Element.ALIGN_RIGHT);
                pAssinatura.add(new Phrase(this.usuario.getAss_cv_local_data(), font_text));
                pAssinatura.setIndentationLeft(3);

                document.add(pAssinatura);

                document.add(new Paragraph("\n"));
                Paragraph pAssinatura2 = new Paragraph();
                // valores padrão para o restante do currículo
                pAssinatura2.setLeading(ESPACO_ENTRE_LINHAS);
                pAssinatura2.setSpacingBefore(ESPACO_BEFORE_P);
                pAssinatura2.setSpacingAfter(ESPACO_AFTER_P);
                pAssinatura2.setFont(font_text);
                pAssinatura2.setAlignment(Element.ALIGN_RIGHT);
                pAssinatura2.add(new Phrase(this.usuario.getNome(), font_text));
                pAssinatura2.setIndentationLeft(3);
                document.add(pAssinatura2);
            }

        } catch (Exception e) {
            //adicionar mensagem de falha
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            // Closing writes the finished PDF and runs after a failure too.
            document.close();
        }

    }

    /**
     * Title, a dotted leader that fills the rest of the line, then the description, so the
     * description ends at the right edge; neither chunk sets a font of its own, while the
     * paragraph font is font_text.
     */
    public Paragraph getParagrafoSeperadosPorPontos(String titulo, String desc) {

        Paragraph p = new Paragraph();
        p.setFont(font_text);
        // valores padrão para o restante do currículo
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        Chunk dottedline = new Chunk(new DottedLineSeparator());

        p.add(new Chunk(titulo));
        p.add(dottedline);
        p.add(new Chunk(desc));

        return p;
    }

    /**
     * Same leader layout, but the title is drawn in font_text_bold and the description in
     * font_text.
     */
    public Paragraph getParagrafoSeperadosPorPontos(int fonttype, String titulo, String desc) {

        Paragraph p = new Paragraph();
        p.setFont(font_text);
        // valores padrão para o restante do currículo
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        Chunk dottedline = new Chunk(new DottedLineSeparator());

        p.add(new Chunk(titulo, font_text_bold));
        p.add(dottedline);
        p.add(new Chunk(desc, font_text));

        return p;
    }

    /**
     * Label and description stay together on the left and the leader fills the rest of the line
     * after them. For example "Excel" and "advanced" give "Excel: advanced" followed by dots; an
     * empty title leaves only the description and the dots.
     */
    public Paragraph getParagrafoSeperadosPorPontosJuntos(int fonttype, String titulo, String desc) {

        Paragraph p = new Paragraph();
        p.setFont(font_text);
        // valores padrão para o restante do currículo
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        Chunk dottedline = new Chunk(new DottedLineSeparator());
        String borderTop = "";
        if (!Util.nullStr(titulo).equals("")) {
            borderTop = titulo + ": ";
        }

        p.add(new Chunk(borderTop, font_text_bold));
        p.add(new Chunk(desc, font_text));
        p.add(dottedline);

        return p;
    }

    /**
     * Returns null for an empty list; one language gets a single full-width column, and two or
     * more get two columns filled left to right.
     */
    public PdfPTable getGridIdiomasEmDuasColuna(List<Idioma> idiomaList, Context context) {

        if (idiomaList.size() == 0) return null;

        int numColumns = 2;
        if (idiomaList.size() == 1) {
            numColumns = 1;
        }
        PdfPTable table = new PdfPTable(numColumns);
        table.setHorizontalAlignment(PdfPTable.ALIGN_CENTER);
        table.setWidthPercentage(100);
        table.setSpacingBefore(0);

        Idioma idioma;
        int i = 1;
        for (Iterator<Idioma> iterator = idiomaList.iterator(); iterator.hasNext(); i++) {

            idioma = iterator.next();
            String idiomaNome = idioma.getIdioma();
            // The printed detail is the level from getIdiomaNivel and the institution, joined with
            // ", " by Util.implodeJava.
            String labelPersonalizado = idioma.getIdiomaNivel(context).getIdioma_nivel();
            String certificado = idioma.getInstituicao();

            Paragraph child = getParagrafoSeperadosPorPontos(1, idiomaNome, Util.implodeJava(", ", labelPersonalizado, certificado));
            child.setAlignment(Paragraph.ALIGN_RIGHT);

            PdfPCell cellLeft = new PdfPCell();

            cellLeft.addElement(child);
            cellLeft.setBorder(Rectangle.NO_BORDER);

            // i starts at 1 and grows once per language, so odd cells sit in the left column with
            // 8 points on their right and even cells in the right column with 8 points on their
            // left, leaving a 16-point gutter.
            if (i % 2 == 0) {
                cellLeft.setPaddingLeft(8f);
            } else {
                cellLeft.setPaddingRight(8f);
            }
            table.addCell(cellLeft);
        }
        // With an odd count above one the last row has one cell; for 3 languages the cells go
        // left, right, left, and one empty borderless cell completes the second row.
        if(idiomaList.size() > 1){
            if (idiomaList.size() % 2 != 0) {
                PdfPCell cellLeftTmp = new PdfPCell();
                cellLeftTmp.addElement(new Paragraph(""));
                cellLeftTmp.setBorder(Rectangle.NO_BORDER);
                table.addCell(cellLeftTmp);
            }
        }

        return table;
    }

    /**
     * Header block: the name centered at leading 30 (after the CV title when fl_titulo_curriculo
     * is set), then the centered contact lines, placed in a table that has a photo column only
     * when the photo loaded.
     */
    public void getTopicoDadosPessoais(Document document, TopicoUsuario titulo_usuario) throws DocumentException {
        Paragraph p1 = new Paragraph();
        p1.setFont(font_text);
        p1.setLeading(30f);
        p1.setSpacingAfter(ESPACO_AFTER_P + 5F);

        p1.setAlignment(Paragraph.ALIGN_CENTER);

        if (fl_titulo_curriculo) {
            p1.add(new Phrase(label_titulo_cv, font_titulo));
            p1.add(new Phrase("\n" + this.usuario.getNome() + "\n", font_text_bold));
        } else {
            p1.add(new Phrase(this.usuario.getNome() + "\n", font_titulo));
        }

        Paragraph p3 = new Paragraph();
        p3.setFont(font_text);
        // valores padrão para o restante do currículo
        p3.setLeading(ESPACO_ENTRE_LINHAS);
        p3.setSpacingBefore(ESPACO_BEFORE_P);
        p3.setSpacingAfter(ESPACO_AFTER_P);
        p3.setAlignment(Paragraph.ALIGN_CENTER);

        String str2, str3, str4, str5, str6, str7;

        // The birth date text depends on como_exibir_dt_nascimento and the years label loaded in
        // criarCurriculo.
        String data_nascimento_str = Util.getCampoDataNascimento(this.usuario, this.como_exibir_dt_nascimento, this.context, this.label_anos);

        // str2 to str7 each become one line of the contact block; nationality, marital status,
        // birth date and children share the first line, separated by ", ".
        str2 = Util.implodeJava(", ", Util.nullStr(this.usuario.getNacionalidade()).trim(),
                Util.nullStr(this.usuario.getEstado_civil()).trim(), data_nascimento_str, this.usuario.getFilhos());

        str3 = Util.implodeJava(", ", Util.nullStr(Util.getFormatEndereco(this.usuario)).trim());

        // Phone and mobile share one line separated by " | ", and each carries its label only when
        // its value is present.
        str4 = Util.implodeJava(" | ",
                (Util.nullStr(this.usuario.getTelefones()).equals("") ? "" : label_telefone + ": " + this.usuario.getTelefones()),
                (Util.nullStr(this.usuario.getCelular()).equals("") ? "" : label_celular + ": " + this.usuario.getCelular())
        );

        // Email, website and LinkedIn each become "" when blank after trimming, so nothing but an
        // empty value reaches the join below.
        str5 = !Util.nullStr(this.usuario.getEmail()).trim().equals("") ? this.label_email + ": " + Util.nullStr(this.usuario.getEmail()) : "";
        if (Util.nullStr(this.usuario.getWebsite()).trim().equals("")) {
            // nada cadastrado
            str6 = "";
        } else {
            str6 = Util.implodeJava(": ", this.usuario.getSiteTipo(), this.usuario.getWebsite());
        }

        if (Util.nullStr(this.usuario.getLinkedin()).trim().equals("")) {
            // nada cadastrado
            str7 = "";
        } else {
            // The LinkedIn value goes through Util.validaLinkedin before printing, behind the
            // localized LinkedIn label.
            str7 = context.getString(R.string.label_linkedin) + ": " + Util.validaLinkedin(this.context, Util.nullStr(this.usuario.getLinkedin()));
        }

        // The lines are joined with "\n"; the birthplace line appends the state after " - ", and
        // the license line uses label_cnh.
        p3.add(Util.implode("\n", str2,
                str3,
                str4.equals("") ? "" : str4,
                str5,
                str6,
                str7,
                !Util.nullStr(this.usuario.getLocal_nascimento()).trim().equals("") ? context.getString(R.string.usuario_label_local_nascimento) + ": " + Util.implodeJava(" - ", this.usuario.getLocal_nascimento(), this.usuario.getNascimento_uf()) : "",
                !Util.nullStr(this.usuario.getCnh()).trim().equals("") ? this.label_cnh + ": " + this.usuario.getCnh() : ""
        ));
        // Fixed leading 16 replaces the scaled ESPACO_ENTRE_LINHAS set above, so this block keeps
        // the same line spacing whatever percentage was chosen.
        p3.setLeading(16);

        //Adicionar ao CELL
        // Primeira celula
        PdfPCell cell;

        cell = new PdfPCell();
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setBorder(Rectangle.NO_BORDER);

        cell.addElement(p1);

        cell.addElement(p3);

        PdfPCell cellFot = null;
        // The photo cell exists only after a successful decode. The text cell's left padding grows
        // with the summed side margins: for example 3 plus 3 gives 6, which falls in the 5.5 band
        // and gets 22 points.
        if (fl_foto_sem_err) {
            cellFot = new PdfPCell();
            cellFot.setUseAscender(true);
            cellFot.setVerticalAlignment(Element.ALIGN_TOP);

            cellFot.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellFot.addElement(image);
            cellFot.setBorder(Rectangle.NO_BORDER);

            double sumMargins = this.configGeneratorPreference.getMargensEsquerda() + this.configGeneratorPreference.getMargensDireita();

            if (sumMargins >= 7) {
                cell.setPaddingLeft(24f);
            } else if (sumMargins >= 5.5) {
                cell.setPaddingLeft(22f);
            } else {
                cell.setPaddingLeft(16f);
            }

        }

        PdfPTable table;
        // Without a photo the table has one full-width column and a fixed 12 points after; with a
        // photo the widths 1 to 5 give the photo one sixth of the width, and the spacing after is
        // the scaled value of 5.
        if (!fl_foto_sem_err) {

            table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.addCell(cell);
            table.setSpacingAfter(12f);

        } else {

            table = new PdfPTable(2);
            table.setWidthPercentage(100);
            // setWidths throws DocumentException when the array length differs from the column
            // count; both are 2 here, and the catch only prints the trace.
            try {
                table.setWidths(new float[]{1f, 5f});
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            table.addCell(cellFot);
            table.addCell(cell);
            table.setSpacingAfter(getPecentual(5f));
        }
        document.add(table);
    }

    public void getTopicoObjetivo(Document document,
                                  TopicoUsuario titulo_usuario) throws DocumentException {


        // The heading and the centered paragraph are added only when the objective text is not
        // blank after trimming.
        if (!Util.nullStr(this.usuario.getObjetivo()).trim().equals("")) {

            document.add(getSubtitle(titulo_usuario.getTopicoNome()));

            Paragraph p = new Paragraph();
            p.setIndentationLeft(3f);
            p.setFont(font_text);
            p.add(new Phrase(this.usuario.getObjetivo()));
            p.setAlignment(Paragraph.ALIGN_CENTER);

            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);

            document.add(p);
        }
    }

    public void getTopicoResumoQualificacoes(Document document,
                                             TopicoUsuario titulo_usuario) throws DocumentException {

        // The summary block prints getApresentacao and is skipped entirely when that text is
        // blank.
        if (!Util.nullStr(this.usuario.getApresentacao()).trim().equals("")) {

            document.add(getSubtitle(titulo_usuario.getTopicoNome()));

            Paragraph p3 = new Paragraph();
            p3.setLeading(ESPACO_ENTRE_LINHAS);
            p3.setSpacingBefore(ESPACO_BEFORE_P);
            p3.setSpacingAfter(ESPACO_AFTER_P);
            p3.setFont(font_text);
            p3.add(new Phrase(this.usuario.getApresentacao(), font_text));
            p3.setAlignment(Paragraph.ALIGN_CENTER);

            p3.setIndentationLeft(3f);

            document.add(p3);
        }
    }

    public void getTopicoFormacaoEducacional(Document document,
                                             TopicoUsuario titulo_usuario) throws DocumentException {

        // Nothing is added, heading included, when the user has no education records.
        List<InfoEducacional> infoEducacionalList = this.usuario.getInfoEducacionals(this.context);

        if (infoEducacionalList.size() > 0) {

            InfoEducacional infoEducacional;

            document.add(getSubtitle(titulo_usuario.getTopicoNome()));
            // The true flag with 15 builds a numbered list with a 15-point symbol indent;
            // setNumbered(false) then turns it into a bullet list drawn with "•".
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("\u2022"));

            for (Iterator<InfoEducacional> iterator = infoEducacionalList.iterator(); iterator.hasNext(); ) {
                infoEducacional = iterator.next();

                String curso_label = "";

                // The status suffix is added for any status id other than 2 and joins the status
                // name and the current period as " (status - period)".
                if (infoEducacional.getId_curso_status() != 2) {
                    curso_label = " (" + Util.implodeJava(" - ", infoEducacional.getCursoStatus(context).getCurso_status(), infoEducacional.getPeriodoCursando()) + ")";
                }

                String periodo = Util.implodeJava(" - ", infoEducacional.getDt_inicio(), infoEducacional.getDt_fim());
                // The first line shows degree and course on the left and the period with that
                // suffix after the dotted leader.
                Paragraph child = getParagrafoSeperadosPorPontos(2, Util.implodeJava(", ", infoEducacional.getGrauFormacao(), infoEducacional.getCurso()), periodo + curso_label);

                child.setFont(font_text);

                String localidade = Util.implodeJava(" - ", infoEducacional.getCidade(), infoEducacional.getUf());
                // The sub-line is added only when city, state or institution yields text; it shows
                // the institution, a leader on a white background and the locality in the smaller
                // font.
                if (!Util.implodeJava(" - ", infoEducacional.getCidade(), infoEducacional.getUf(), infoEducacional.getInstituicao()).equals("")) {

                    Paragraph p = new Paragraph();
                    p.setFont(font_menor);
                    // valores padrão para o restante do currículo
                    p.setLeading(ESPACO_ENTRE_LINHAS);
                    p.setSpacingBefore(ESPACO_BEFORE_P);
                    p.setSpacingAfter(ESPACO_AFTER_P);

                    Chunk dottedLine = new Chunk(new DottedLineSeparator());
                    dottedLine.setBackground(BaseColor.WHITE);

                    String instituicao = infoEducacional.getInstituicao();
                    p.add(new Chunk(instituicao));
                    p.add(dottedLine);
                    p.add(new Chunk(localidade));

                    child.add(p);
                }

                // A non-empty description is nested inside the same item as its own paragraph, so
                // it stays under that bullet.
                if (!Util.nullStr(infoEducacional.getDescricao()).equals("")) {
                    Paragraph par = new Paragraph(infoEducacional.getDescricao(), font_text);
                    // valores padrão para o restante do currículo
                    par.setLeading(ESPACO_ENTRE_LINHAS);
                    par.setSpacingBefore(ESPACO_BEFORE_P);
                    par.setSpacingAfter(ESPACO_AFTER_P);

                    child.add(par);
                }

                list.add(new ListItem(child));
            }
            document.add(setIdentarList(list));
        }
    }

    public void getTopicoExperienciaProfissional(Document document,
                                                 TopicoUsuario titulo_usuario) throws DocumentException {

        // Each experience becomes one item: a title line, optional locality, optional activities
        // and optional highlight bullets.
        List<ExperienciaProfissional> experienciaProfissionalList = this.usuario.getExperienciaProfissionals(this.context);

        if (experienciaProfissionalList.size() > 0) {

            ExperienciaProfissional experienciaProfissional;

            document.add(getSubtitle(titulo_usuario.getTopicoNome()));
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");

            for (Iterator<ExperienciaProfissional> iterator = experienciaProfissionalList.iterator(); iterator.hasNext(); ) {

                experienciaProfissional = iterator.next();

                // Position, company and segment join on the left with ", ", and the period follows
                // the leader on the right.
                String periodo = Util.implodeJava(" - ", experienciaProfissional.getDt_inicio(), experienciaProfissional.getDt_fim());
                String localidade = Util.implodeJava(" - ", experienciaProfissional.getCidade(), experienciaProfissional.getUf());

                Paragraph p = getParagrafoSeperadosPorPontos(2,
                        Util.implodeJava(", ", experienciaProfissional.getCargo(),
                                experienciaProfissional.getEmpresa(),
                                experienciaProfissional.getSegmentoEmpresa()),
                        periodo);

                // The locality is right-aligned in the smaller font under the title and appears
                // only when city or state is present.
                if (!localidade.equals("")) {

                    Paragraph pLocalidade = new Paragraph(localidade, font_menor);
                    pLocalidade.setAlignment(Paragraph.ALIGN_RIGHT);
                    pLocalidade.setLeading(ESPACO_ENTRE_LINHAS);
                    pLocalidade.setSpacingBefore(ESPACO_BEFORE_P);
                    pLocalidade.setSpacingAfter(ESPACO_AFTER_P);

                    p.add(pLocalidade);
                }

                if (!Util.nullStr(experienciaProfissional.getAtividades()).equals("")) {

                    Paragraph pAtividades = new Paragraph(experienciaProfissional.getAtividades(), font_text);
                    pAtividades.setLeading(ESPACO_ENTRE_LINHAS);
                    pAtividades.setSpacingBefore(ESPACO_BEFORE_P);
                    pAtividades.setSpacingAfter(ESPACO_AFTER_P);

                    p.add(pAtividades);
                }
                list.add(p);

                //lista de itens de destaque
                List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaqueList = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(experienciaProfissional);
                if (experienciaProfissionalDestaqueList.size() > 0) {

                    com.itextpdf.text.List listDestaque = new com.itextpdf.text.List(true, 15);
                    listDestaque.setNumbered(false);
                    listDestaque.setListSymbol("\u2022");
                    listDestaque.setIndentationLeft(15);

                    ExperienciaProfissionalDestaque destaque;

                    for (Iterator<ExperienciaProfissionalDestaque> iterator1 = experienciaProfissionalDestaqueList.iterator(); iterator1.hasNext(); ) {
                        destaque = iterator1.next();

                        Paragraph pDestaque = new Paragraph(destaque.getDestaque(), font_text);
                        pDestaque.setLeading(ESPACO_ENTRE_LINHAS);
                        pDestaque.setSpacingBefore(ESPACO_BEFORE_P);
                        pDestaque.setSpacingAfter(ESPACO_AFTER_P);
                        listDestaque.add(new ListItem(pDestaque));
                    }
                    p.add(listDestaque);
                }
                ListItem listItem = new ListItem(p);
                // Scaled gap after each experience: 6 points at 100 percent, 4.8 at 80.
                listItem.setSpacingAfter(getPecentual(6));
                list.add(listItem);
            }
            document.add(setIdentarList(list));
        }
    }

    public void getTopicoCursoExtraCurriculares(Document document, TopicoUsuario titulo_usuario)
            throws DocumentException {

        List<CursoExtraCurricular> cursoExtraCurricularList = this.usuario.getExtraCurriculars(this.context);

        // Nothing is added, heading included, when there are no extra-curricular courses.
        if (cursoExtraCurricularList.size() > 0) {

            CursoExtraCurricular extraCurricular;
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");

            document.add(getSubtitle(titulo_usuario.getTopicoNome()));

            for (Iterator<CursoExtraCurricular> iterator = cursoExtraCurricularList.iterator(); iterator.hasNext(); ) {
                extraCurricular = iterator.next();

                String curso_status = "";
                // The same status rule as education: any id other than 2 appends " - " and the
                // status name.
                if (extraCurricular.getId_curso_status() != 2) {
                    curso_status = " - " + extraCurricular.getCursoStatus(context).getCurso_status();
                }

                // The workload follows the period in parentheses when present; a period P with
                // workload 40h gives "P (40h)".
                String chStr = Util.nullStr(extraCurricular.getCargaHoraria()).equals("") ? "" : " (" + extraCurricular.getCargaHoraria() + ")";
                String periodo = Util.implodeJava(" - ", extraCurricular.getDt_inicio(), extraCurricular.getDt_fim());

                Paragraph p = getParagrafoSeperadosPorPontos(2, extraCurricular.getCurso(), periodo + chStr + curso_status);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.setFont(font_text);

                // The sub-line appears when the institution or the workload is present, and shows
                // the institution, a leader and the certificate URL in the smaller font.
                if (!Util.nullStr(extraCurricular.getInstituicao()).equals("") || !Util.nullStr(extraCurricular.getCargaHoraria()).equals("")) {

                    Paragraph pSub = new Paragraph();
                    pSub.setFont(font_menor);
                    // valores padrão para o restante do currículo
                    pSub.setLeading(ESPACO_ENTRE_LINHAS);
                    pSub.setSpacingBefore(ESPACO_BEFORE_P);
                    pSub.setSpacingAfter(ESPACO_AFTER_P);

                    Chunk dottedLine = new Chunk(new DottedLineSeparator());
                    dottedLine.setBackground(BaseColor.WHITE);
                    String curso_label = extraCurricular.getInstituicao();

                    pSub.add(new Chunk(curso_label));
                    pSub.add(dottedLine);
                    pSub.add(new Chunk(Util.nullStr(extraCurricular.getUrlCertificado())));

                    p.add(pSub);
                }
                if (!Util.nullStr(extraCurricular.getDescricao()).equals("")) {

                    Paragraph pDesc = new Paragraph(extraCurricular.getDescricao(), font_text);
                    pDesc.setLeading(ESPACO_ENTRE_LINHAS);
                    pDesc.setSpacingBefore(ESPACO_BEFORE_P);
                    pDesc.setSpacingAfter(ESPACO_AFTER_P);

                    p.add(pDesc);

                }
                list.add(new ListItem(p));

            }
            document.add(setIdentarList(list));

        }
    }

    public void getTopicoQualificacoes(Document document, TopicoUsuario titulo_usuario)
            throws DocumentException {

        // Each qualification is one bullet of the form "activity: description" followed by a
        // dotted leader.
        List<QualificacaoProfissional> qualList = this.usuario.getQualificacaoProfissionals(this.context);

        if (qualList.size() > 0) {

            document.add(getSubtitle(titulo_usuario.getTopicoNome()));

            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");

            QualificacaoProfissional qualificacao;
            for (Iterator<QualificacaoProfissional> iterator = qualList.iterator(); iterator.hasNext(); ) {

                qualificacao = iterator.next();

                Paragraph p = getParagrafoSeperadosPorPontosJuntos(1, qualificacao.getAtividade(), qualificacao.getDescricao());
                p.setFont(font_text);
                p.setAlignment(Paragraph.ALIGN_RIGHT);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);

                list.add(new ListItem(p));
            }
            document.add(setIdentarList(list));
        }
    }

    public void getTopicoIdiomas(Document document, TopicoUsuario titulo_usuario) throws DocumentException {

        // The size check keeps the null that getGridIdiomasEmDuasColuna returns for an empty list
        // from ever reaching document.add.
        List<Idioma> idiomaList = this.usuario.getIdiomas(this.context);

        if (idiomaList.size() > 0) {

            document.add(getSubtitle(titulo_usuario.getTopicoNome()));

            document.add(getGridIdiomasEmDuasColuna(idiomaList,this.context));
        }
    }

    public void getTopicoApresentacao(Document document, TopicoUsuario titulo_usuario) throws DocumentException {

        // This block prints getApresentacaoAtual, unlike the summary topic, which prints
        // getApresentacao.
        if (!Util.nullStr(this.usuario.getApresentacaoAtual()).trim().equals("")) {

            document.add(getSubtitle(titulo_usuario.getTopicoNome()));
            Paragraph p = new Paragraph();
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);

            p.setFont(font_text);
            p.add(new Phrase(usuario.getApresentacaoAtual(), font_text));
            p.setIndentationLeft(3f);
            p.setAlignment(Paragraph.ALIGN_CENTER);

            document.add(p);

        }
    }

    public void getTopicoReferencias(Document document, TopicoUsuario titulo_usuario) throws DocumentException {

        // Each reference has two lines: name with its position on the left and the phone after the
        // leader, then company, leader and email in the smaller font.
        List<Referencia> referenciaList = this.usuario.getReferencias(this.context);

        if (referenciaList.size() > 0) {

            document.add(getSubtitle(titulo_usuario.getTopicoNome()));
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("\u2022"));

            Referencia ref;

            for (Iterator<Referencia> iterator = referenciaList.iterator(); iterator.hasNext(); ) {
                ref = iterator.next();

                // The position is wrapped in parentheses only when present, so "Name" or "Name
                // (Manager)".
                String cargo = Util.nullStr(ref.getCargo());
                if (!cargo.equals("")) {
                    cargo = " (" + ref.getCargo() + ")";
                }

                Paragraph child = getParagrafoSeperadosPorPontos(2, ref.getNome() + cargo, ref.getTelefone());
                child.setFont(font_text);

                Paragraph p = new Paragraph();
                p.setFont(font_menor);
                // valores padrão para o restante do currículo
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);

                Chunk dottedLine = new Chunk(new DottedLineSeparator());
                dottedLine.setBackground(BaseColor.WHITE);

                String empresa = Util.nullStr(ref.getEmpresa());
                p.add(new Chunk(empresa));
                p.add(dottedLine);
                p.add(new Chunk(Util.nullStr(ref.getEmail())));

                child.add(p);
                list.add(new ListItem(child));
            }
            document.add(setIdentarList(list));
        }
    }

    public void getTopicoInformacoesAdicionais(Document document,
                                               TopicoUsuario titulo_usuario) throws DocumentException {

        // Each entry becomes a bullet with its text followed by a dotted leader to the line's end.
        List<InformacaoAdicional> informacaoAdicionalsList = this.usuario.getInformacaoAdicionals(this.context);

        if (informacaoAdicionalsList.size() > 0) {

            document.add(getSubtitle(titulo_usuario.getTopicoNome()));
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
            list.setNumbered(false);
            list.setListSymbol("\u2022");

            InformacaoAdicional informacaoAdicional;

            for (Iterator<InformacaoAdicional> iterator = informacaoAdicionalsList.iterator(); iterator.hasNext(); ) {
                informacaoAdicional = iterator.next();

                Paragraph p = new Paragraph(informacaoAdicional.getDescricao(), font_text);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.add(new Chunk(new DottedLineSeparator()));
                p.setAlignment(Paragraph.ALIGN_LEFT);

                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingAfter(ESPACO_AFTER_P);

                list.add(new ListItem(p));
            }
            document.add(setIdentarList(list));

        }
    }


    /**
     * Builds each topic heading as a borderless full-width one-cell table with a light gray fill
     * of 240,240,240 and the centered title in font_topicos; toUpperCase uses the default locale.
     */
    private PdfPTable getSubtitle(String bookTitle) {

        if (this.caixaAltaTopico) {
            bookTitle = bookTitle.toUpperCase();
        }

        Paragraph p = new Paragraph(new Phrase(bookTitle, font_topicos));
        p.setAlignment(Element.ALIGN_CENTER);

        PdfPCell cellLeft = new PdfPCell((p));
        cellLeft.setBorder(Rectangle.NO_BORDER);

        // TODO setar essa cor nas configurações
        BaseColor baseColor = new BaseColor(240, 240, 240);
        cellLeft.setBackgroundColor(baseColor);

        // para alinhar o texto na parte de baixo
        cellLeft.setPaddingBottom(getPecentual(5f));
        cellLeft.setBorderWidth(0.1F);
        cellLeft.setHorizontalAlignment(Element.ALIGN_CENTER);

        PdfPTable table = new PdfPTable(1);
        table.addCell(cellLeft);
        table.setHorizontalAlignment(PdfPTable.ALIGN_CENTER);
        table.setWidthPercentage(100);
        // Only the 3 extra points are left unscaled; ESPACO_BEFORE_TOPIC was already scaled in the
        // constructor.
        table.setSpacingBefore(ESPACO_BEFORE_TOPIC + 3f);
        table.setSpacingAfter(getPecentual(8f));

        return table;
    }

    /**
     * Wraps a list in a paragraph so it gets the same leading and before and after spacing as the
     * other paragraphs, with no left indentation of its own.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list) {

        Paragraph pTmp = new Paragraph();

        pTmp.setLeading(ESPACO_ENTRE_LINHAS);
        pTmp.setSpacingBefore(ESPACO_BEFORE_P);
        pTmp.setSpacingAfter(ESPACO_AFTER_P);

        pTmp.setFont(font_text);
        pTmp.add(list);
        pTmp.setIndentationLeft(0);

        return pTmp;

    }

    /**
     * Scales a spacing value by the chosen percentage; 16 at 125 percent gives 20, and at the
     * default 100 the value is unchanged.
     */
    public float getPecentual(float campo) {
        return (campo * this.porcentual_espaco_entre_linha) / 100f;
    }
}
