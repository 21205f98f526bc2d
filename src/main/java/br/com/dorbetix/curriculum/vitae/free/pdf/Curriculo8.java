/*
 * Builds an A4 résumé PDF with iText from one Usuario's stored data and writes it to a file in the
 * app's external files folder. The constructor fixes the fonts, colour, line spacing and display
 * options. criarCurriculo then opens the document, writes the centred name header and a thick
 * rule, and loads the optional photo. It then walks the user's active topics, sending each topic
 * id to a getTopico method that appends one table built from the shared cell helpers. Those
 * methods read state that criarCurriculo sets first: the looked-up labels, the decoded image and
 * fl_foto_sem_err. They therefore expect criarCurriculo to have reached its topic loop with the
 * Document open.
 */
package br.com.dorbetix.curriculum.vitae.free.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * One instance renders one résumé for the Usuario given to the constructor; its fields are filled
 * once and then read by every section writer during criarCurriculo.
 */
public class Curriculo8 {

    /**
     * Used to read string resources, open the DAOs and locate the external files folder.
     */
    Context context;

    /**
     * Set only when the photo decodes without error, and read later by getTopicoDadosPessoais when
     * it builds the photo cell.
     */
    Image image;

    /**
     * All four fonts share the chosen family and colour; fontNome is 16 points larger than the
     * base size, and fontTitulo, fontBold and fontText differ only in weight or style.
     */
    Font fontNome, fontTitulo, fontBold, fontText;
    public static float PARAGRAGO_ESPACO_BOTOOM = 12f;
    UsuarioDAO usuarioDAO;
    Usuario usuario;

    String font; // TIPO DA FONTE
    boolean fl_titulo_curriculo = false;
    boolean fl_autorizacao_europeu = false;
    int tamanho_font; // TAMANHO DA FONTE
    BaseColor baseColor; // COR DA LETRA
    /**
     * When true, criarCurriculo appends a right-aligned place/date line and the user's name after
     * the last topic.
     */
    boolean isAssinatura = false;
    boolean fl_foto, isFontItalic = false;
    /**
     * Style constants passed to FontFactory; the constructor sets them to NORMAL/BOLD, or
     * ITALIC/BOLDITALIC when italics are requested.
     */
    int tipo_fonte = 0;
    /**
     * Value 1 selects the red footer text at size 30 and value 2 the grey centred text at size 50;
     * any other value adds no watermark.
     */
    int tipoWaterMark;
    int tipo_fonte_negrito = 1;

    /**
     * Topic id that starts on a fresh page. Real topic ids run from 1 to 11, so 0 means no forced
     * page break.
     */
    int id_topico_quebra_linha = 0;

    /**
     * 0 makes the birth-date row use the age label; any other value uses the birth-date label.
     */
    int como_exibir_dt_nascimento;

    /**
     * Percentage applied by getPecentual to every spacing constant; 100 keeps the base values
     * unchanged.
     */
    public int porcentual_espaco_entre_linha = 100;

    /**
     * These initializers run before the constructor body, while the percentage is still 100, so
     * they hold the base values until the constructor recomputes them.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1f);

    /**
     * Labels start empty and are filled from DicionarioDadosDAO at the start of criarCurriculo, so
     * section methods called before that would print blank labels.
     */
    String label_celular = "", label_telefone = "", label_email = "",
            label_emprego_atual = "", label_endereco = "",
            label_nascionalidade = "", label_data_nacimento = "",
            label_estado_civil = "", label_titulo_cv = "", label_nome_cv = "",
            label_cnh = "", label_anos = "";

    /**
     * Source of the four page margins read in criarCurriculo.
     */
    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * True only after the photo has been decoded, recompressed and scaled. It decides whether the
     * personal-data block gets a photo column and which label/value proportions the other sections
     * use.
     */
    boolean fl_foto_sem_err = false;

    public Curriculo8(Context context, Usuario usuario, String font,
                      boolean fl_foto, int tamanho_font, BaseColor baseColor,
                      boolean fl_titulo_curriculo, boolean isAssinatura,
                      boolean isFontItalic, int tipoWaterMark,
                      int como_exibir_dt_nascimento,
                      int id_topico_quebra_linha, int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {

        // Plain copies of the display options. Nothing here touches the file system; the PDF is
        // only written when criarCurriculo is called.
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

        // Recomputed here because the field initializers ran with the default 100%. For example, a
        // percentage of 150 turns the line spacing 16 into 24, spacing before 1 into 1.5 and
        // spacing after 1.5 into 2.25.
        ESPACO_ENTRE_LINHAS = getPecentual(16);
        ESPACO_BEFORE_P = getPecentual(1f);
        ESPACO_AFTER_P = getPecentual(1.5f);

        // INICIANDO O BANCO DE DADOS
        usuarioDAO = UsuarioDAO.getInstance(context);
        this.usuario = usuario;

        // Font style constants chosen before the fonts below are built, so the italic switch
        // reaches every font made here and in the cell helpers.
        tipo_fonte = Font.NORMAL;
        tipo_fonte_negrito = Font.BOLD;

        if (isFontItalic) {
            tipo_fonte = Font.ITALIC;
            tipo_fonte_negrito = Font.BOLDITALIC;
        }

        // With a base size of 10, the name font is 26 points while the other three fonts stay at
        // 10.
        fontNome = FontFactory.getFont(font, tamanho_font + 16,
                tipo_fonte_negrito, baseColor);
        fontTitulo = FontFactory.getFont(font, tamanho_font,
                tipo_fonte_negrito, baseColor);

        fontBold = FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito,
                baseColor);

        fontText = FontFactory.getFont(font, tamanho_font, tipo_fonte,
                baseColor);

        // Built after the fonts; criarCurriculo reads its margin values when it sizes the page.
        configGeneratorPreference = new ConfigGeneratorPreference(context);

    }

    /**
     * Writes the PDF into the app's external files folder under Configuracao.DIR_CURRICULO, named
     * by usuario.getNome_cv_file(). Any exception is logged and rethrown, so the caller learns of
     * the failure; a partial or empty file may remain.
     */
    public void criarCurriculo() {

        // RESPONSAVEL PELA CRIAÇÂO DO CV
        float margem_left, margem_right, margen_top, margin_bottom;

        // Each of the four margin preferences goes through
        // ConfigGeneratorPreference.getMarginToCentimentro before being handed to the Document
        // constructor as left, right, top and bottom.
        margem_left = ConfigGeneratorPreference
                .getMarginToCentimentro(configGeneratorPreference
                        .getMargensEsquerda());
        margem_right = ConfigGeneratorPreference
                .getMarginToCentimentro(configGeneratorPreference
                        .getMargensDireita());
        margen_top = ConfigGeneratorPreference
                .getMarginToCentimentro(configGeneratorPreference
                        .getMargensSuperior());
        margin_bottom = ConfigGeneratorPreference
                .getMarginToCentimentro(configGeneratorPreference
                        .getMargensInferior());

        // A4 page with the converted margins. The Document is created outside the try so the
        // finally block can always close it.
        Document document = new Document(PageSize.A4, margem_left, margem_right,
                margen_top, margin_bottom);
        try {
            // The output folder sits under the app-specific external files directory, joined with
            // Configuracao.DIR_CURRICULO.
            String pathFolder = context.getExternalFilesDir(null)
                    .getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;

            File dir = new File(pathFolder);
            if (!dir.exists() && !dir.mkdirs()) {
                Util.isOnline(context);
            }

            // CRIANDO UM AQUIVO.pdf
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(new File(dir, usuario.getNome_cv_file())));

            // Each label is fetched by a fixed numeric key, with the matching localized string
            // resource passed in the same call. Keys used here are 1, 3, 4, 11, 13, 17, 18, 9, 10,
            // 7 and 8.
            DicionarioDadosDAO.getInstance(context);
            label_anos = DicionarioDadosDAO.getValueLabel(context, 1,
                    context.getString(R.string.cv_anos));
            label_telefone = DicionarioDadosDAO.getValueLabel(context,
                    3,
                    context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4,
                    context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context,
                    11,
                    context.getString(R.string.cv_emprego_atual));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context,
                    13,
                    context.getString(R.string.cv_titulo_curriculo));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17,
                    context.getString(R.string.cnh_label));
            label_celular = DicionarioDadosDAO.getValueLabel(context,
                    18,
                    context.getString(R.string.cv_celular));

            label_data_nacimento = DicionarioDadosDAO.getValueLabel(context,
                    9,
                    context.getString(R.string.usuario_label_data_nascimento));
            label_estado_civil = DicionarioDadosDAO.getValueLabel(context,
                    10,
                    context.getString(R.string.usuario_label_id_estado_civil));
            label_endereco = DicionarioDadosDAO.getValueLabel(context,
                    7,
                    context.getString(R.string.usuario_label_endereco));
            label_nascionalidade = DicionarioDadosDAO.getValueLabel(context,
                    8,
                    context.getString(R.string.usuario_label_nacionalidade));

            // SE AUTORIZAÇÂO FOR ATIVADA O PageEvent SERÁ RESPONSAVEL POR
            // EXIBIR O TEXTO DE AUTORIZAÇÂO
            if (fl_autorizacao_europeu) {
                // Key 16 supplies the consent text that MyFooter receives along with the font
                // name.
                String text_autorizacao = DicionarioDadosDAO.getValueLabel(context,
                        16,
                        context.getString(R.string.cv_autorizacao_tratamento));
                // Page events attached to the writer run on each page as iText lays it out, so
                // they must be registered before document.open.
                writer.setPageEvent(new MyFooter(text_autorizacao, font));
            }

            // SE O MODELO NÃO ESTIVER ATIVO O PageEvent SERÁ RESPONSAVEL POR
            // EXIBIR A MARCA D'AGUA DE DEMONSTRAÇÃO
            if (!Configuracao.isModeloAtivo8) {
                // Demonstration marks apply only while Configuracao.isModeloAtivo8 is false. Type
                // 1 puts red text at size 30 and type 2 puts grey text at size 50.
                if (tipoWaterMark == 1) {
                    writer.setPageEvent(new Watermark(context.getResources()
                            .getString(R.string.demostracao_rodape), 30,
                            Watermark.TIPO_RED));
                } else if (tipoWaterMark == 2) {
                    writer.setPageEvent(new Watermark(context.getResources()
                            .getString(R.string.demostracao_center), 50,
                            Watermark.TIPO_CINZA));
                }
            }

            // SE ATIVADO MARCA D'AGUA
            if (tipoWaterMark == 2) {
                writer.setPageEvent(new Watermark(context.getResources()
                        .getString(R.string.demostracao_center), 50,
                        Watermark.TIPO_CINZA));
            }

            // INICIANDO O CURRCULO
            document.open();

            // CAMPOS DO CABEÇALHO HEAD
            Paragraph textoNome = new Paragraph();
            // Header paragraph: centred, no space above, 18 points below, and one Phrase in the
            // large name font.
            textoNome.setFont(fontText);
            textoNome.setAlignment(Paragraph.ALIGN_CENTER);
            textoNome.setSpacingBefore(0);
            textoNome.setSpacingAfter(18);
            String title = usuario.getNome();
            // When the CV-title option is on, the header shows the CV title label instead of the
            // person's name; getTopicoDadosPessoais then adds the name as the first personal-data
            // row.
            if (fl_titulo_curriculo)
                title = label_titulo_cv;
            textoNome.add(new Phrase(title, fontNome));
            document.add(textoNome);

            // TRAÇANDO UMA LINHA SEPARADORA DO TÓPICO
            LineSeparator linea = new LineSeparator();
            // A 10-point-thick rule drawn in the text colour separates the header from the
            // sections.
            linea.setLineWidth(10f);
            linea.setLineColor(baseColor);
            document.add(linea);

            // An empty line paragraph adds vertical space before the first section.
            document.add(new Paragraph("\n"));

            // ADICIONADO FOTO SE EXISTIR
            if (fl_foto && !usuario.getFoto().equals("")) {
                // Any failure while loading the photo is caught here. In that case fl_foto_sem_err
                // stays false and every section falls back to the no-photo layout, without
                // aborting the PDF.
                try {
                    // A path that BitmapFactory cannot decode yields a null bitmap, so the
                    // compress call below throws and lands in the catch.
                    Bitmap bMap = BitmapFactory
                            .decodeFile(usuario.getFoto());

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The bitmap is re-encoded as PNG at quality 100 into memory, so iText can
                    // build its Image from plain bytes whatever the source format was.
                    bMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    image = Image.getInstance(stream.toByteArray());
                    // 72 by 96 points, which at 72 points per inch is 1 by about 1.33 inches, a
                    // portrait ratio of 3:4.
                    image.scaleAbsolute(72, 96);
                    // Set last, so the flag is true only if every step above succeeded.
                    fl_foto_sem_err = true;
                } catch (Exception e) {
                }
            }

            // Only topics matched by TopicoUsuarioDAO.getWhereAtivo for this user are returned.
            // They are written in the order the query yields them, so that order is the section
            // order in the PDF.
            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO
                    .getInstance(context);

            // INICIANDO LOOP REPSONAVEL POR TRAZER DADOS DE CADA É SEUS
            // TÓPICOS RELACIONADOS
            for (TopicoUsuario topico : topicoUsuarioDAO.where(TopicoUsuarioDAO
                    .getWhereAtivo(usuario))) {

                // Ids outside 1 to 11 match no case and are skipped silently. Cases 2 to 4 and 6
                // to 11 first start a new page when their id equals id_topico_quebra_linha. For
                // example, with id_topico_quebra_linha = 8 the languages section begins on a fresh
                // page.
                switch (topico.getIdTopico()) {
                    case 1:
                        getTopicoDadosPessoais(document, topico);
                        break;
                    case 2:
                        // document.newPage adds a break only when the current page already has
                        // content, so a break on an empty page adds no blank page.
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
                        // Work experience goes straight to its writer, with no
                        // id_topico_quebra_linha check.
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

            // Runs after all topics, so the signature always closes the last page that has
            // content.
            if (isAssinatura) {

                // ASSINATURA
                // INSERINDO ESPAÇOS
                document.add(new Paragraph("\n\n\n\n\n"));

                // INSERINDO LOCAL E DATA
                Paragraph local_data = new Paragraph();
                // Both signature lines use the same right alignment, scaled leading and spacing as
                // the body text, plus a 3-point left indent.
                local_data.setAlignment(Paragraph.ALIGN_RIGHT);
                local_data.setLeading(ESPACO_ENTRE_LINHAS); // ESPAÇO ENTRE LINHAS
                local_data.setSpacingBefore(ESPACO_BEFORE_P); // ESPAÇO ANTES DO
                // PARAGRAFO
                local_data.setSpacingAfter(ESPACO_AFTER_P); // ESPAÇO DEPOIS DO
                // PARAGRAFO
                local_data.add(new Phrase(usuario.getAss_cv_local_data(), fontText));
                local_data.setIndentationLeft(3); // ESPAÇO DA ESQUERDA
                document.add(local_data);

                // INSERINDO ESAÇOS
                document.add(new Paragraph("\n"));

                // INSERENDO ASSINATURA NOME
                Paragraph nome_ass = new Paragraph();
                nome_ass.setAlignment(Paragraph.ALIGN_RIGHT);
                nome_ass.setLeading(ESPACO_ENTRE_LINHAS); // ESPAÇO ENTRE LINHAS
                nome_ass.setSpacingBefore(ESPACO_BEFORE_P); // ESPAÇO ANTES DO
                // PARAGRAFO
                nome_ass.setSpacingAfter(ESPACO_AFTER_P); // ESPAÇO DEPOIS DO
                // PARAGRAFO
                nome_ass.add(new Phrase(usuario.getNome(), fontText));
                nome_ass.setIndentationLeft(3); // ESPAÇO DA ESQUERDA
                document.add(nome_ass);

            }

        } catch (Exception e) {
            Log.i("PDFS", "ERRO PDF: " + e.getMessage());
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            document.close();
        }

    }

    // DADOS PESSOAIS
    public void getTopicoDadosPessoais(Document doc, TopicoUsuario topico)
            throws DocumentException {

        // Three columns so that a label cell (colspan 1) and a value cell (colspan 2) fill exactly
        // one row; each field below adds such a pair.
        PdfPTable tbRaiz = new PdfPTable(3); // CRIANDO UMA TABELA HEADER (CALULAS,
        // COLUNAS)
        tbRaiz.setWidthPercentage(97); // TAMANHO DA TABELA 97%
        // Rows are appended in a fixed order: name, address, phones, e-mail, website, LinkedIn,
        // birth date, nationality, marital status, children, birthplace, licence. Each row appears
        // only if its value is non-blank after Util.nullStr and trim.
        tbRaiz.setSpacingAfter(12f);

        // Pairs with the header choice in criarCurriculo: the name moves here when the header
        // shows the CV title.
        if (fl_titulo_curriculo) {
            tbRaiz.addCell(setLabelLateral(label_nome_cv));
            tbRaiz.addCell(setValorLateral(usuario.getNome()));
        }

        // Util.getFormatEndereco builds the whole address from the Usuario; a blank result drops
        // the address row.
        String endereco = Util.getFormatEndereco(usuario);

        if (!Util.nullStr(endereco).trim().equals("")) {
            tbRaiz.addCell(setLabelLateral(label_endereco));
            tbRaiz.addCell(setValorLateral(endereco));
        }

        // Each label slot is left empty when its own number is empty. The label then names only
        // the kinds of number present, joined by "/".
        String labelTelefone = Util.implodeJava("/", new String[]{
                Util.nullStr(usuario.getTelefones()).equals("") ? "" : label_telefone,
                Util.nullStr(usuario.getCelular()).equals("") ? "" : label_celular});

        // The two numbers share one value cell, separated by " | ".
        String telefones = Util.implodeJava(" | ",
                new String[]{usuario.getTelefones(), usuario.getCelular()});

        if (!Util.nullStr(telefones).trim().equals("")) {
            tbRaiz.addCell(setLabelLateral(labelTelefone));
            tbRaiz.addCell(setValorLateral(telefones));
        }

        if (!Util.nullStr(usuario.getEmail()).trim().equals("")) {
            tbRaiz.addCell(setLabelLateral(label_email));
            tbRaiz.addCell(setValorLateral(usuario.getEmail()));
        }

        if (!Util.nullStr(usuario.getWebsite()).trim().equals("")) {
            // The website row's label comes from usuario.getSiteTipo rather than from a fixed
            // resource.
            tbRaiz.addCell(setLabelLateral(usuario.getSiteTipo()));
            tbRaiz.addCell(setValorLateral(usuario.getWebsite()));
        }

        if (!Util.nullStr(usuario.getLinkedin()).trim().equals("")) {
            tbRaiz.addCell(setLabelLateral(context.getString(R.string.label_linkedin)));
            // The LinkedIn value is passed through Util.validaLinkedin before display.
            tbRaiz.addCell(setValorLateral(
                    Util.validaLinkedin(context, Util.nullStr(usuario.getLinkedin()))));
        }

        if (!Util.nullStr(usuario.getData_nascimento()).trim().equals("")) {

            // The helper receives the display mode and the "years" label so it can render either
            // an age or a date.
            String txtDtNascimento = Util.getCampoDataNascimentoVerso(usuario, como_exibir_dt_nascimento, context, label_anos);

            // Mode 0 pairs the value with the resource label for age, so the label matches what
            // the helper printed.
            if (como_exibir_dt_nascimento == 0) {
                tbRaiz.addCell(setLabelLateral(context.getString(R.string.cv_idade)));
            } else {
                tbRaiz.addCell(setLabelLateral(label_data_nacimento));
            }

            tbRaiz.addCell(setValorLateral(txtDtNascimento));
        }

        if (!Util.nullStr(usuario.getNacionalidade()).trim().equals("")) {
            tbRaiz.addCell(setLabelLateral(label_nascionalidade));
            tbRaiz.addCell(setValorLateral(usuario.getNacionalidade()));
        }

        if (!Util.nullStr(usuario.getEstado_civil()).trim().equals("")) {
            tbRaiz.addCell(setLabelLateral(label_estado_civil));
            tbRaiz.addCell(setValorLateral(usuario.getEstado_civil()));
        }

        if (!Util.nullStr(usuario.getFilhos()).trim().equals("")) {
            tbRaiz.addCell(setLabelLateral(context.getString(R.string.usuario_label_filhos)));
            tbRaiz.addCell(setValorLateral(usuario.getFilhos()));
        }

        if (!Util.nullStr(usuario.getLocal_nascimento()).trim().equals("")) {
            tbRaiz.addCell(setLabelLateral(context.getString(R.string.usuario_label_local_nascimento)));
            // Birthplace city and state are joined with " - " into a single value.
            tbRaiz.addCell(setValorLateral(Util.implodeJava(" - ", new String[]{usuario.getLocal_nascimento(),
                    usuario.getNascimento_uf()})));
        }

        if (!Util.nullStr(usuario.getCnh()).trim().equals("")) {
            tbRaiz.addCell(setLabelLateral(label_cnh));
            tbRaiz.addCell(setValorLateral(usuario.getCnh()));
        }

        // DADOS DE CONTATO
        // DECLARANDO TABELA
        PdfPCell tableFoto = null;
        // The photo cell exists only when the image was built; it is aligned top-right with 5
        // points of padding and no border.
        if (fl_foto_sem_err) {
            tableFoto = new PdfPCell();
            tableFoto.setUseAscender(true);
            tableFoto.setVerticalAlignment(Element.ALIGN_TOP);
            tableFoto.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tableFoto.addElement(image);
            tableFoto.setPadding(5);
            tableFoto.setBorder(0);
            tableFoto.setBorderColor(new BaseColor(187, 187, 187));
        }

        // The personal-data table is wrapped in a borderless cell so it can sit beside the photo
        // cell in the outer table.
        PdfPCell tablePrincipal = new PdfPCell();
        tablePrincipal.setVerticalAlignment(Element.ALIGN_TOP);
        tablePrincipal.setBorder(0);
        tablePrincipal.addElement(tbRaiz);
        tablePrincipal.setBorderColor(new BaseColor(187, 187, 187));

        PdfPTable tblMain;
        // Without a photo the outer table has one column; with a photo it has two.
        if (!fl_foto_sem_err) {
            tablePrincipal.setBorder(0);
            tblMain = new PdfPTable(1); // CRIANDO UMA TABELA HEADER (CALULAS,
            // COLUNAS)
            tblMain.setWidthPercentage(100f);
            tblMain.addCell(setTitulo(topico.getTopicoNome())); // TITULO DO QUADRUPLO
            // CURRICULO
            tblMain.addCell(tablePrincipal); // CORPO DE VALORES
            tblMain.addCell(setLabelBottom()); // FINALIZANDO PARTE INFERIOR DO
            // CORPO
            tblMain.addCell(setValorBottom()); // FINALIZANDO PARTE INFERIOR DO
            // CORPO
            tblMain.setSpacingAfter(1f);
        } else {
            tblMain = new PdfPTable(2); // CRIANDO UMA TABELA HEADER (CALULAS,
            // COLUNAS)
            tblMain.setWidthPercentage(100f); // TAMANHO DA TABELA 100%
            // The 5:1 ratio gives the photo column one sixth of the page width and the data five
            // sixths.
            tblMain.setWidths(new float[]{5f, 1f});
            tblMain.addCell(setTitulo(topico.getTopicoNome())); // TITULO DO QUADRUPLO
            // CURRICULO
            tblMain.addCell(tablePrincipal); // CORPO DE VALORES
            tblMain.addCell(tableFoto); // CORPO DE VALORES
            tblMain.addCell(setLabelBottom()); // FINALIZANDO PARTE INFERIOR DO
            // CORPO
            tblMain.addCell(setValorBottom()); // FINALIZANDO PARTE INFERIOR DO
            // CORPO
            tblMain.setSpacingAfter(1f);
        }

        // This value replaces the 1f set in either branch, so the block always ends with 20 points
        // of space.
        tblMain.setSpacingAfter(20);
        doc.add(tblMain);
    }

    // COMEÇANDO DADOS RELACIONADOS A ÁREA OBJETIVO PROFISSIONAL
    public void getTopicoObjetivo(Document doc, TopicoUsuario topico)
            throws DocumentException {

        // The section is skipped when the objective is blank after trim.
        if (!usuario.getObjetivo().trim().equals("")) {

            // CORPO CENTRAL
            PdfPTable tbRaiz = new PdfPTable(3); // CRIANDO UMA TABELA HEADER
            // (CALULAS, COLUNAS)
            tbRaiz.setWidthPercentage(97); // TAMANHO DA TABELA 97%
            tbRaiz.setSpacingAfter(12f);
            // Title, one full-width text cell, then the empty closing cells; the 3-column table
            // lets the text span the whole row.
            tbRaiz.addCell(setTitulo(topico.getTopicoNome())); // TITULO DO QUADRUPLO
            // CURRICULO
            tbRaiz.addCell(setValorLinhaInteira(usuario.getObjetivo())); // CORPO DE VALORES
            tbRaiz.addCell(setLabelBottom()); // FINALIZANDO PARTE INFERIOR DO CORPO
            tbRaiz.addCell(setValorBottom()); // FINALIZANDO PARTE INFERIOR DO CORPO

            // FINALIZANDO TABELA HEADER
            doc.add(tbRaiz);

        }

    }

    // COMEÇANDO DADOS RELACIONADOS A RESUMOS DAS QUALIFICAÇÕES
    public void getTopicoResumoQualificacoes(Document doc, TopicoUsuario topico)
            throws DocumentException {

        // The summary-of-qualifications topic prints usuario.getApresentacao; topic 9 uses
        // getApresentacaoAtual instead.
        if (!usuario.getApresentacao().trim().equals("")) {

            // CORPO CENTRAL
            PdfPTable tbRaiz = new PdfPTable(3); // CRIANDO UMA TABELA HEADER
            // (CALULAS, COLUNAS)
            tbRaiz.setWidthPercentage(97); // TAMANHO DA TABELA 97%
            tbRaiz.setSpacingAfter(12f);
            tbRaiz.addCell(setTitulo(topico.getTopicoNome())); // TITULO DO QUADRUPLO
            // CURRICULO
            tbRaiz.addCell(setValorLinhaInteira(usuario.getApresentacao())); // CORPO DE VALORES
            tbRaiz.addCell(setLabelBottom()); // FINALIZANDO PARTE INFERIOR DO CORPO
            tbRaiz.addCell(setValorBottom()); // FINALIZANDO PARTE INFERIOR DO CORPO

            // FINALIZANDO TABELA HEADER
            doc.add(tbRaiz);

        }

    }

    // COMEÇANDO DADOS DA FORMAÇÂO EDUCACIONAL
    public void getTopicoFormacaoEducacional(Document doc, TopicoUsuario topico)
            throws DocumentException {

        // No table is produced for an empty list, so the topic title also disappears.
        List<InfoEducacional> array = usuario.getInfoEducacionals(context);

        if (array.size() > 0) {

            // CORPO CENTRAL
            PdfPTable tbRaiz = new PdfPTable(2); // CRIANDO UMA TABELA HEADER
            // (CALULAS, COLUNAS)
            tbRaiz.setWidthPercentage(97); // TAMANHO DA TABELA 97%
            tbRaiz.setSpacingAfter(12f);

            // Label-to-value ratio: with a photo 2:5 gives the date column about 28.6% of the
            // table, and without one 3:6 gives it about 33.3%. The same choice repeats in every
            // two-column section.
            if (fl_foto_sem_err) {
                tbRaiz.setWidths(new float[]{2f, 5f});
            } else {
                tbRaiz.setWidths(new float[]{3f, 6f});
            }

            tbRaiz.addCell(setTitulo(topico.getTopicoNome())); // TITULO DO QUADRUPLO
            // CURRICULO

            String dtInicio, dtFim, grau, cursos, cidade, uf, status;

            // ADICIONANDO FORMAÇÂO AO CURRICULO
            for (InfoEducacional infoEducacional : array) {

                dtInicio = infoEducacional.getDt_inicio();
                dtFim = infoEducacional.getDt_fim();

                grau = infoEducacional.getGrauFormacao();
                cursos = infoEducacional.getCurso();

                cidade = infoEducacional.getCidade();
                uf = infoEducacional.getUf();

                // STATUS 2 NÃO É EXIBIDO
                status = infoEducacional.getId_curso_status() != 2
                        ? " ("
                        + Util.implodeJava(" - ",
                        new String[]{infoEducacional
                                .getCursoStatus(context).getCurso_status(),
                                infoEducacional.getPeriodoCursando()})
                        + ")"
                        : "";

                // Courses with status id 2 get no suffix. Any other status adds the status text
                // and the current term, joined with " - " inside parentheses.
                String dt = Util.implodeJava(" - ", new String[]{dtInicio,
                        dtFim});

                String localidade = Util.implodeJava(" - ", new String[]{cidade, uf});

                // Degree, course and "city - state" are joined with ", ", and the status suffix is
                // appended after them. The whole line goes into the bold value cell next to the
                // date range.
                String _topico = Util.implodeJava(", ", new String[]{grau, cursos, localidade});
                _topico += status;

                tbRaiz.addCell(setLabelLateral(dt));
                tbRaiz.addCell(setValorLateralBold(_topico));

                // Institution and description each take an extra row with an empty label, and only
                // when present.
                if (!Util.nullStr(infoEducacional.getInstituicao()).equals("")) {
                    tbRaiz.addCell(setLabelLateral(""));
                    tbRaiz.addCell(setValorLateral(infoEducacional
                            .getInstituicao()));
                }

                if (!Util.nullStr(infoEducacional.getDescricao()).equals("")) {
                    tbRaiz.addCell(setLabelLateral(""));
                    tbRaiz.addCell(setValorLateral(infoEducacional
                            .getDescricao()));
                }

            }

            tbRaiz.addCell(setLabelBottom());
            tbRaiz.addCell(setValorBottom());

            // FINALIZANDO TABELA HEADER
            doc.add(tbRaiz);

        }

    }

    // COMEÇANDO A EXIBIR DADOS RELACIONADOS A EXPERIENCIA PROFISSIONAL
    public void getTopicoExperienciaProfissional(Document doc,
                                                 TopicoUsuario topico) throws DocumentException {

        // Each experience produces the same set of rows: the date range with a bold title, then
        // the job role, then the activities, then the highlight list when it has items.
        List<ExperienciaProfissional> array = usuario
                .getExperienciaProfissionals(context);

        if (array.size() > 0) {

            // CORPO CENTRAL
            PdfPTable tbRaiz = new PdfPTable(2); // CRIANDO UMA TABELA HEADER
            // (CALULAS, COLUNAS)
            tbRaiz.setWidthPercentage(97); // TAMANHO DA TABELA 97%
            tbRaiz.setSpacingAfter(12f);

            if (fl_foto_sem_err) {
                tbRaiz.setWidths(new float[]{2f, 5f});
            } else {
                tbRaiz.setWidths(new float[]{3f, 6f});
            }

            tbRaiz.addCell(setTitulo(topico.getTopicoNome())); // TITULO DO QUADRUPLO
            // CURRICULO

            String dtInicio, dtFim, cidade, uf, title, empresa, cargo, segmentoEmpresa;

            // ADICIONANDO EXPERIÊNCIAS AO CURRICULO
            for (ExperienciaProfissional experienciaProfissional : array) {

                dtInicio = experienciaProfissional.getDt_inicio();
                dtFim = experienciaProfissional.getDt_fim();

                cidade = experienciaProfissional.getCidade();
                uf = experienciaProfissional.getUf();

                empresa = experienciaProfissional.getEmpresa();
                cargo = experienciaProfissional.getCargo();

                segmentoEmpresa = experienciaProfissional.getSegmentoEmpresa();
                // A non-blank segment is prefixed with the segment label and trimmed. A blank one
                // becomes "", so the join below receives an empty slot for it.
                segmentoEmpresa = Util.nullStr(segmentoEmpresa).equals("") ? ""
                        : context.getString(R.string.label_segmento) + " "
                        + segmentoEmpresa.trim();

                String dt = Util.implodeJava(" - ", new String[]{dtInicio,
                        dtFim});

                String localidade = Util.implodeJava(" - ", new String[]{cidade, uf});
                // Title order is company, segment, then "city - state", joined with ", ".
                title = Util.implodeJava(", ", new String[]{empresa,
                        segmentoEmpresa, localidade});

                tbRaiz.addCell(setLabelLateral(dt));
                tbRaiz.addCell(setValorLateralBold(title));

                // CARGO
                tbRaiz.addCell(setLabelLateral(""));
                // The job role and the activities rows are always added, even when their text is
                // empty.
                tbRaiz.addCell(setValorLateral(cargo));

                // TAREFAS EXECUTADAS
                tbRaiz.addCell(setLabelLateral(""));
                tbRaiz.addCell(setValorLateral(experienciaProfissional
                        .getAtividades()));

                // The highlights are queried separately for each experience through
                // ExperienciaProfissionalDestaqueDAO.
                List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaques = ExperienciaProfissionalDestaqueDAO
                        .getInstance(context).list(experienciaProfissional);

                if (experienciaProfissionalDestaques.size() > 0) {

                    // The list is built with a 15-point symbol indent; setNumbered(false) and a
                    // bullet symbol then turn it into an unnumbered bullet list.
                    com.itextpdf.text.List listDestaque = new com.itextpdf.text.List(
                            true, 15);
                    listDestaque.setNumbered(false); // NUMERAÇÂO FALSE
                    listDestaque.setListSymbol("\u2022"); // USANDO UM SIMBOLO
                    // ESPECIFICO
                    listDestaque.setIndentationLeft(15);

                    Paragraph preface;
                    for (ExperienciaProfissionalDestaque destaque : experienciaProfissionalDestaques) {

                        preface = new Paragraph(destaque.getDestaque(),
                                fontText);
                        preface.setLeading(ESPACO_ENTRE_LINHAS); // ESPAÇO ENTRE
                        // LINHAS
                        preface.setSpacingBefore(ESPACO_BEFORE_P); // ESPAÇO ANTES DO
                        // PARAGRAFO
                        preface.setSpacingAfter(ESPACO_AFTER_P); // ESPAÇO DEPOIS DO
                        // PARAGRAFO

                        // ADICIONANDO DESTAQUES
                        listDestaque.add(new ListItem(preface));

                    }

                    // The whole list sits in one value cell with an empty label beside it, rather
                    // than one row per highlight.
                    tbRaiz.addCell(setLabelLateral(""));
                    tbRaiz.addCell(setValorLateralDestaque(listDestaque));

                }

            }

            tbRaiz.addCell(setLabelBottom()); // FINALIZANDO PARTE INFERIOR DO
            // CORPO
            tbRaiz.addCell(setValorBottom()); // FINALIZANDO PARTE INFERIOR DO
            // CORPO

            // FINALIZANDO TABELA HEADER
            doc.add(tbRaiz);

        }

    }

    // COMEÇANDO A TRAZER DA BASE DE BANCO DE DADOS TIPO DE FORMAÇÂO EXTRA
    // CURNRICULAR
    public void getTopicoCursoExtraCurriculares(Document doc,
                                                TopicoUsuario topico) throws DocumentException {

        // Each course row starts with its date range, then the bold course line, then optional
        // rows for the institution, the certificate link and the description.
        List<CursoExtraCurricular> array = usuario.getExtraCurriculars(context);

        if (array.size() > 0) {

            // CORPO CENTRAL
            PdfPTable tbRaiz = new PdfPTable(2); // CRIANDO UMA TABELA HEADER
            // (CALULAS, COLUNAS)
            tbRaiz.setWidthPercentage(97); // TAMANHO DA TABELA 97%
            tbRaiz.setSpacingAfter(12f);

            if (fl_foto_sem_err) {
                tbRaiz.setWidths(new float[]{2f, 5f});
            } else {
                tbRaiz.setWidths(new float[]{3f, 6f});
            }

            tbRaiz.addCell(setTitulo(topico.getTopicoNome())); // TITULO DO QUADRUPLO
            // CURRICULO

            String dtInicio, dtFim, status, curso, carga,
                    certificado, cxDate;

            // ADICIONANDO CURSOS AO CURRICULO
            for (CursoExtraCurricular extraCurricular : array) {

                // Read in full before dtInicio is reused below to hold the combined date text.
                dtInicio = extraCurricular.getDt_inicio();
                dtFim = extraCurricular.getDt_fim();

                curso = extraCurricular.getCurso();
                carga = extraCurricular.getCargaHoraria();

                certificado = extraCurricular.getUrlCertificado();

                // STATUS 2 NÃO É EXIBIDO
                status = extraCurricular.getId_curso_status() != 2
                        ? " ("
                        + extraCurricular.getCursoStatus(context)
                        .getCurso_status() + ")"
                        : "";

                // The dash is added only when an end date exists: "2019" with a blank end stays
                // "2019", while "2019" and "2020" become "2019 - 2020".
                cxDate = dtFim.trim().equals("") ? "" : " - ";

                dtInicio += cxDate + dtFim;

                // Hours appear as the workload label, then ": ", then the value, and only when a
                // value is present.
                String textCargaHoraria = Util.nullStr(carga).equals("") ? ""
                        : context
                        .getString(R.string.curso_extra_curricular_label_carga_horaria)
                        + ": " + carga;

                String textCurso = curso + status;
                // The course name with its status suffix is then joined to the workload text with
                // " - ".
                textCurso = Util.implodeJava(" - ",
                        new String[]{textCurso, textCargaHoraria});

                tbRaiz.addCell(setLabelLateral(dtInicio));
                tbRaiz.addCell(setValorLateralBold(textCurso));

                if (!Util.nullStr(extraCurricular.getInstituicao()).equals("")) {
                    tbRaiz.addCell(setLabelLateral(""));
                    tbRaiz.addCell(setValorLateral(extraCurricular
                            .getInstituicao()));
                }

                // The certificate row prints the certificate label followed by the URL as plain
                // text.
                if (!Util.nullStr(extraCurricular.getUrlCertificado()).equals(
                        "")) {
                    tbRaiz.addCell(setLabelLateral(""));

                    String certificadoTxt = context
                            .getString(R.string.curso_extra_curricular_label_url_certificado)
                            + ": " + certificado;

                    tbRaiz.addCell(setValorLateral(certificadoTxt));
                }

                if (!Util.nullStr(extraCurricular.getDescricao()).equals("")) {
                    tbRaiz.addCell(setLabelLateral(""));
                    tbRaiz.addCell(setValorLateral(extraCurricular
                            .getDescricao()));
                }

            }

            tbRaiz.addCell(setLabelBottom()); // FINALIZANDO PARTE INFERIOR DO
            // CORPO
            tbRaiz.addCell(setValorBottom()); // FINALIZANDO PARTE INFERIOR DO
            // CORPO

            // FINALIZANDO TABELA HEADER
            doc.add(tbRaiz);
        }

    }

    // COMEÇANDO A EXIBIR TÓPICOS RELACIONADOS A QUALIFICAÇOES PROFISSIONAIS
    public void getTopicoQualificacoes(Document doc, TopicoUsuario topico)
            throws DocumentException {

        List<QualificacaoProfissional> array = usuario
                .getQualificacaoProfissionals(context);

        if (array.size() > 0) {

            PdfPTable tbRaiz = new PdfPTable(2); // CRIANDO UMA TABELA HEADER
            // (CALULAS, COLUNAS)
            tbRaiz.setWidthPercentage(97); // TAMANHO DA TABELA 97%
            tbRaiz.setSpacingAfter(12f);

            if (fl_foto_sem_err) {
                tbRaiz.setWidths(new float[]{2f, 5f});
            } else {
                tbRaiz.setWidths(new float[]{3f, 6f});
            }

            tbRaiz.addCell(setTitulo(topico.getTopicoNome())); // TITULO DO QUADRUPLO
            // CURRICULO

            String atividade, desc;
            // One row per item: the activity in the bold label column and its description in the
            // value column.
            for (QualificacaoProfissional qualificacaoProfissional : array) {
                atividade = qualificacaoProfissional.getAtividade();
                desc = qualificacaoProfissional.getDescricao();
                tbRaiz.addCell(setLabelLateral(atividade));
                tbRaiz.addCell(setValorLateral(desc));
            }

            tbRaiz.addCell(setLabelBottom()); // FINALIZANDO PARTE INFERIOR DO
            // CORPO
            tbRaiz.addCell(setValorBottom()); // FINALIZANDO PARTE INFERIOR DO

            doc.add(tbRaiz);

        }

    }

    // COMEÇANDO A EXIBIR TÓPICOS RELACIONADOS A IDIOMAS
    public void getTopicoIdiomas(Document doc, TopicoUsuario topico)
            throws DocumentException {

        List<Idioma> array = usuario.getIdiomas(context);

        if (array.size() > 0) {

            PdfPTable tbRaiz = new PdfPTable(2); // CRIANDO UMA TABELA HEADER
            // (CALULAS, COLUNAS)
            tbRaiz.setWidthPercentage(97); // TAMANHO DA TABELA 97%
            tbRaiz.setSpacingAfter(12f);

            if (fl_foto_sem_err) {
                tbRaiz.setWidths(new float[]{2f, 5f});
            } else {
                tbRaiz.setWidths(new float[]{3f, 6f});
            }

            tbRaiz.addCell(setTitulo(topico.getTopicoNome())); // TITULO DO QUADRUPLO
            // CURRICULO

            String idioma, level, curso;
            // ADICIONANDO IDIOMAS AO CURRICULO
            for (Idioma _idioma : array) {

                idioma = _idioma.getIdioma();
                // The level text comes from the language's level record, and the institution is
                // passed through Util.nullStr.
                level = _idioma.getIdiomaNivel(context).getIdioma_nivel();
                curso = Util.nullStr(_idioma.getInstituicao());

                // The value cell reads "level, institution"; the language name itself goes in the
                // label cell.
                curso = Util.implodeJava(", ", new String[]{level, curso});

                tbRaiz.addCell(setLabelLateral(idioma));
                tbRaiz.addCell(setValorLateral(curso));

            }

            tbRaiz.addCell(setLabelBottom()); // FINALIZANDO PARTE INFERIOR DO
            // CORPO
            tbRaiz.addCell(setValorBottom()); // FINALIZANDO PARTE INFERIOR DO

            doc.add(tbRaiz);

        }

    }

    // COMEÇANDO A EXIBIR DADOS RELACIONADOS A APRESENTAÇÀO ATUAL
    public void getTopicoApresentacao(Document doc, TopicoUsuario topico)
            throws DocumentException {

        // Unlike the objective and summary checks, this one passes the text through Util.nullStr
        // before trim.
        if (!Util.nullStr(usuario.getApresentacaoAtual()).trim().equals("")) {

            PdfPTable tbRaiz = new PdfPTable(2); // CRIANDO UMA TABELA HEADER
            // (CALULAS, COLUNAS)
            tbRaiz.setWidthPercentage(97); // TAMANHO DA TABELA 97%
            tbRaiz.setSpacingAfter(12f);

            if (fl_foto_sem_err) {
                tbRaiz.setWidths(new float[]{2f, 5f});
            } else {
                tbRaiz.setWidths(new float[]{3f, 6f});
            }

            tbRaiz.addCell(setTitulo(topico.getTopicoNome()));
            // One full-width value cell holds the whole presentation text.
            tbRaiz.addCell(setValorLinhaInteira(usuario.getApresentacaoAtual())); // CORPO DE VALORES
            tbRaiz.addCell(setLabelBottom());
            tbRaiz.addCell(setValorBottom());

            doc.add(tbRaiz);

        }

    }

    // COMEÇANDO A EXIBIR DADOS RELACIONADOS A REFERENCIAS
    public void getTopicoReferencias(Document doc, TopicoUsuario topico)
            throws DocumentException {

        List<Referencia> array = usuario.getReferencias(context);

        if (array.size() > 0) {

            PdfPTable tbRaiz = new PdfPTable(2); // CRIANDO UMA TABELA HEADER
            // (CALULAS, COLUNAS)
            tbRaiz.setWidthPercentage(97); // TAMANHO DA TABELA 97%
            tbRaiz.setSpacingAfter(12f);

            if (fl_foto_sem_err) {
                tbRaiz.setWidths(new float[]{2f, 5f});
            } else {
                tbRaiz.setWidths(new float[]{3f, 6f});
            }

            tbRaiz.addCell(setTitulo(topico.getTopicoNome())); // TITULO DO QUADRUPLO
            // CURRICULO

            String ref, cargo, contato, nome, empresa, email, phone;
            // ADICIONANDO REFERENCIAS AO CURRICULO
            for (Referencia referencia : array) {

                // A non-empty job role is wrapped as " (role)" and appended to the reference's
                // name; an empty one adds nothing.
                cargo = Util.nullStr(referencia.getCargo());
                cargo = cargo.equals("") ? ""
                        : " (" + referencia.getCargo() + ")";

                nome = referencia.getNome();
                empresa = referencia.getEmpresa();
                email = referencia.getEmail();

                phone = referencia.getTelefone();

                // montando array de referencia
                ref = Util.implodeJava(", ", new String[]{nome + cargo, empresa});
                // The label column gets "name (role), company" and the value column gets "e-mail |
                // phone".
                contato = Util.implodeJava(" | ", new String[]{email, phone});

                tbRaiz.addCell(setLabelLateral(ref));
                tbRaiz.addCell(setValorLateral(contato));

            }

            tbRaiz.addCell(setLabelBottom());
            tbRaiz.addCell(setValorBottom());

            doc.add(tbRaiz);

        }

    }

    // COMEÇANDO A EXIBIR DADOS RELACIONADOS A INFORMAÇÕES ADICIONAIS
    public void getTopicoInformacoesAdicionais(Document doc, TopicoUsuario topico)
            throws DocumentException {

        List<InformacaoAdicional> array = usuario.getInformacaoAdicionals(context);

        if (array.size() > 0) {

            PdfPTable tbRaiz = new PdfPTable(2); // CRIANDO UMA TABELA HEADER
            // (CALULAS, COLUNAS)
            tbRaiz.setWidthPercentage(97); // TAMANHO DA TABELA 97%
            tbRaiz.setSpacingAfter(12f);

            if (fl_foto_sem_err) {
                tbRaiz.setWidths(new float[]{2f, 5f});
            } else {
                tbRaiz.setWidths(new float[]{3f, 6f});
            }

            tbRaiz.addCell(setTitulo(topico.getTopicoNome())); // TITULO DO QUADRUPLO
            // CURRICULO

            // ADICIONANDO INFORMAÇÕES AO CURRICULO
            for (InformacaoAdicional reference : array) {
                // Each entry becomes its own single-item bullet list in a full-width cell, so
                // consecutive entries read as one bulleted list.
                tbRaiz.addCell(setValorLinhaInteiraList(reference.getDescricao()));
            }

            tbRaiz.addCell(setLabelBottom());
            tbRaiz.addCell(setValorBottom());

            doc.add(tbRaiz);

        }

    }

    // CRIANDO ESTRUTURA DOS TITULOS
    private PdfPCell setTitulo(String title) {

        // Shared by every section; the title text is uppercased only when caixaAltaTopico is set.
        String _title = title;

        if (caixaAltaTopico)
            _title = title.toUpperCase();

        // White bold text two points larger than the body, so it shows on the coloured band drawn
        // behind it.
        Chunk chunk = new Chunk(_title, FontFactory.getFont(font, tamanho_font + 2, tipo_fonte_negrito, BaseColor.WHITE));
        // The band uses the text colour and extends 3.5 points left, 1.5 below, 2.5 right and 3.5
        // above the glyphs.
        chunk.setBackground(baseColor, 3.5f, 1.5f, 2.5f, 3.5f);

        Paragraph text = new Paragraph(chunk);
        text.setLeading(ESPACO_ENTRE_LINHAS); // ESPAÇO ENTRE LINHAS
        text.setSpacingBefore(ESPACO_BEFORE_P); // ESPAÇO ANTES DO PARAGRAFO
        text.setSpacingAfter(ESPACO_AFTER_P); // ESPAÇO DEPOIS DO PARAGRAFO

        PdfPCell cell = new PdfPCell(text);
        // Spans three columns so the title covers the full width of the three-column tables.
        cell.setColspan(3);
        cell.setBorder(0);
        cell.setPaddingTop(2);
        cell.setPaddingBottom(6);
        cell.setPaddingLeft(0);

        return cell;

    }

    // CRIANDO ESTRUTURA DO TITULO PRINCIPAL DO CV
    private PdfPTable setTituloNome(String title) {

        Paragraph text = new Paragraph(new Phrase(title, FontFactory.getFont(
                font, tamanho_font + 2, tipo_fonte_negrito, baseColor)));
        text.setAlignment(Paragraph.ALIGN_CENTER);
        text.setLeading(ESPACO_ENTRE_LINHAS); // ESPAÇO ENTRE LINHAS
        text.setSpacingBefore(ESPACO_BEFORE_P); // ESPAÇO ANTES DO PARAGRAFO
        text.setSpacingAfter(ESPACO_AFTER_P); // ESPAÇO DEPOIS DO PARAGRAFO

        PdfPCell cell = new PdfPCell(text);
        cell.setBorder(Rectangle.BOTTOM);
        cell.setBackgroundColor(new BaseColor(225, 225, 225));
        cell.setPaddingBottom(5);
        cell.setBorderColor(new BaseColor(198, 198, 198));
        cell.setBorderWidth(0.1f);

        PdfPTable table = new PdfPTable(1);
        table.addCell(cell);
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.setWidthPercentage(100F);

        return table;

    }

    // CRIANDO ESTRUTURA DAS LABELS
    private PdfPCell setLabelLateral(String _label) {

        // CRIANDO E INSERINDO VALOR E FONTE DEFINIDA DA LABEL
        Paragraph preface = new Paragraph(_label, FontFactory.getFont(font,
                tamanho_font, tipo_fonte_negrito, baseColor));
        // The label uses the bold style with the same scaled leading and spacing as the value
        // cells, so label and value rows line up.
        preface.setLeading(ESPACO_ENTRE_LINHAS); // ESPAÇO ENTRE LINHAS
        preface.setSpacingBefore(ESPACO_BEFORE_P); // ESPAÇO ANTES DO PARAGRAFO
        preface.setSpacingAfter(ESPACO_AFTER_P); // ESPAÇO DEPOIS DO PARAGRAFO

        PdfPCell cell = new PdfPCell();
        cell.addElement(preface);
        cell.setBorder(Rectangle.LEFT);
        // The cell ends up borderless because setBorder(0) is the last border call.
        cell.setBorder(0);
        cell.setColspan(1);
        // A 20-point left padding indents the labels away from the table edge.
        cell.setPaddingLeft(20);

        return cell;

    }

    // CRIANDO ESTRUTURA DOS VALORES
    private PdfPCell setValorLateral(String _label) {

        // CRIANDO E INSERINDO VALOR E FONTE DEFINIDA DO VALOR
        Paragraph preface = new Paragraph(_label, FontFactory.getFont(font,
                tamanho_font, tipo_fonte, baseColor));
        preface.setLeading(ESPACO_ENTRE_LINHAS); // ESPAÇO ENTRE LINHAS
        preface.setSpacingBefore(ESPACO_BEFORE_P); // ESPAÇO ANTES DO PARAGRAFO
        preface.setSpacingAfter(ESPACO_AFTER_P); // ESPAÇO DEPOIS DO PARAGRAFO

        PdfPCell cell = new PdfPCell();
        cell.setBorder(8);
        cell.addElement(preface);
        cell.setBorder(0);
        cell.setColspan(2);
        cell.setPaddingLeft(15);
        // setPadding sets all four sides, so the earlier left padding of 15 ends up as 5.
        cell.setPadding(5);

        return cell;

    }

    // CRIANDO ESTRUTURA DOS VALORES
    private PdfPCell setValorLateralDestaque(
            com.itextpdf.text.List _label) {

        // Holds an iText List, not a paragraph, and spans two columns like the other value cells,
        // with 10 points of padding below to separate the list from the next entry.
        PdfPCell cell = new PdfPCell();
        cell.setBorder(8);
        cell.addElement(_label);
        cell.setBorder(0);
        cell.setColspan(2);
        cell.setPaddingLeft(5);
        cell.setPaddingBottom(10);

        return cell;

    }

    // CRIANDO ESTRUTURA DOS VALORES
    private PdfPCell setValorLateralFoto(String _label) {

        // CRIANDO E INSERINDO VALOR E FONTE DEFINIDA DO VALOR
        Paragraph preface = new Paragraph(_label, FontFactory.getFont(font,
                tamanho_font, tipo_fonte, baseColor));
        preface.setLeading(ESPACO_ENTRE_LINHAS); // ESPAÇO ENTRE LINHAS
        preface.setSpacingBefore(ESPACO_BEFORE_P); // ESPAÇO ANTES DO PARAGRAFO
        preface.setSpacingAfter(ESPACO_AFTER_P); // ESPAÇO DEPOIS DO PARAGRAFO

        PdfPCell cell = new PdfPCell();
        cell.setBorder(8);
        cell.addElement(preface);
        cell.setBorder(0);
        cell.setColspan(2);
        cell.setPaddingLeft(5);
        cell.setPaddingBottom(5);
        cell.setPaddingTop(5);
        cell.setPaddingRight(110);

        return cell;

    }

    // CRIANDO ESTRUTURA DOS VALORES
    private PdfPCell setValorLateralBold(String _label) {

        // CRIANDO E INSERINDO VALOR E FONTE DEFINIDA DO VALOR
        Paragraph preface = new Paragraph(_label, FontFactory.getFont(font,
                tamanho_font, tipo_fonte_negrito, baseColor));
        preface.setLeading(ESPACO_ENTRE_LINHAS); // ESPAÇO ENTRE LINHAS
        preface.setSpacingBefore(ESPACO_BEFORE_P); // ESPAÇO ANTES DO PARAGRAFO
        preface.setSpacingAfter(ESPACO_AFTER_P); // ESPAÇO DEPOIS DO PARAGRAFO

        PdfPCell cell = new PdfPCell();
        cell.setBorder(8);
        cell.addElement(preface);
        cell.setBorder(0);
        cell.setColspan(2);
        cell.setPaddingLeft(15);
        cell.setPadding(5);

        return cell;

    }

    // CRIANDO ESTRUTURA DOS VALORES QUE OCUPAM UMA LINHA INTEIRA
    private PdfPCell setValorLinhaInteira(String _label) {

        // CRIANDO E INSERINDO VALOR E FONTE DEFINIDA DO VALOR
        Paragraph preface = new Paragraph(_label, FontFactory.getFont(font,
                tamanho_font, tipo_fonte, baseColor));
        preface.setLeading(ESPACO_ENTRE_LINHAS); // ESPAÇO ENTRE LINHAS
        preface.setSpacingBefore(ESPACO_BEFORE_P); // ESPAÇO ANTES DO PARAGRAFO
        preface.setSpacingAfter(ESPACO_AFTER_P); // ESPAÇO DEPOIS DO PARAGRAFO

        PdfPCell cell = new PdfPCell();
        cell.setBorder(15);
        cell.addElement(preface);
        cell.setBorder(0);
        // Spans three columns, so in the three-column tables the text takes a whole row.
        cell.setColspan(3);
        cell.setPaddingLeft(15);
        cell.setPadding(5);

        return cell;

    }

    // CRIANDO ESTRUTURA DOS VALORES QUE OCUPAM UMA LINHA INTEIRA
    private PdfPCell setValorLinhaInteiraList(String _label) {

        // CRIANDO E INSERINDO VALOR E FONTE DEFINIDA DO VALOR
        com.itextpdf.text.List listDestaque = new com.itextpdf.text.List(
                true, 15);
        // Same bullet setup as the experience highlights: a 15-point symbol indent and a bullet
        // symbol.
        listDestaque.setNumbered(false); // NUMERAÇÂO FALSE
        listDestaque.setListSymbol("\u2022"); // USANDO UM SIMBOLO ESPECIFICO

        Paragraph preface = new Paragraph(_label, FontFactory.getFont(font,
                tamanho_font, tipo_fonte, baseColor));
        preface.setLeading(ESPACO_ENTRE_LINHAS); // ESPAÇO ENTRE LINHAS
        preface.setSpacingBefore(ESPACO_BEFORE_P); // ESPAÇO ANTES DO PARAGRAFO
        preface.setSpacingAfter(ESPACO_AFTER_P); // ESPAÇO DEPOIS DO PARAGRAFO
        // The single paragraph becomes the only item of its own list.
        listDestaque.add(new ListItem(preface));

        PdfPCell cell = new PdfPCell();
        cell.addElement(listDestaque);
        cell.setBorder(15);
        cell.setBorder(0);
        // The three-column span lets each entry take a full row.
        cell.setColspan(3);
        cell.setPaddingLeft(15);
        cell.setPadding(5);

        return cell;

    }

    // CRIANDO ESTRUTURA PARTE INFERIOR DAS LABELS
    private PdfPCell setLabelBottom() {

        // This empty cell and the one from setValorBottom close a section, together spanning one
        // label column and two value columns.
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.TOP);
        cell.setBorder(0);
        cell.setColspan(1);

        return cell;

    }

    // CRIANDO ESTRUTURA PARTE INFERIOR DOS VALORES
    private PdfPCell setValorBottom() {

        // Value-side counterpart of setLabelBottom, with colspan 2 to match the value cells.
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.TOP);
        cell.setBorder(0);
        cell.setColspan(2);

        return cell;

    }

    // CRIANDO ESTRUTURA DOS VALORES QUE OCUPAM UMA LINHA INTEIRA
    private PdfPCell setDemononstracao(String _label) {

        // CRIANDO E INSERINDO VALOR E FONTE DEFINIDA DO VALOR
        Paragraph preface = new Paragraph(_label, FontFactory.getFont(font,
                10, tipo_fonte, new BaseColor(255, 0, 0)));
        PdfPCell cell = new PdfPCell(preface);
        cell.setBorder(15);
        cell.setBorder(0);
        cell.setColspan(3);
        cell.setPaddingLeft(15);
        cell.setPadding(5);

        return cell;

    }

    public float getPecentual(float px) {
        // Scales a base spacing by porcentual_espaco_entre_linha: 16 at 100% stays 16, and 16 at
        // 75% becomes 12.
        return (px * porcentual_espaco_entre_linha) / 100f;

    }

	/**
	 * Set by the constructor and read by setTitulo; when true, section titles are printed in upper
	 * case.
	 */
	boolean caixaAltaTopico = false;

}
