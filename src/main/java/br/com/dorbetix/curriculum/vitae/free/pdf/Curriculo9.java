/*
 * Builds a one-file A4 PDF résumé for one Usuario with iText and writes it under the app's
 * external files directory. The constructor fixes fonts, colours and spacing, and criarCurriculo
 * then does the whole job. It opens the writer, registers page events and loads the custom labels.
 * It draws the header, photo and logo images, then walks the user's active topics. Each topic
 * method appends cells to a left or a right single-column table, and addColunas places the pair
 * side by side as one row. The topic methods read the label fields, which are filled only inside
 * criarCurriculo, so they rely on that method having run first.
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

import com.itextpdf.text.BaseColor;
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
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class Curriculo9 {

    /**
     * Layout switches copied from the constructor; fl_foto asks for the user's photo and
     * fl_titulo_curriculo swaps the big heading from the user's name to the résumé-title label.
     */
    boolean fl_foto, fl_titulo_curriculo = false, fl_autorizacao_europeu = false, isAssinatura = false, isFontItalic = false;
    public boolean fl_bonus = false;
    String font;
    private float PAGRAGRO_MARGIN = 20f;

    //Style
    Font fontTitulo, fontBold, fontText;
    /**
     * id_topico_quebra_linha names the topic before which the columns are flushed and a new page
     * is started; its default 0 matches none of the switch cases in criarCurriculo.
     * como_exibir_dt_nascimento 0 selects the age label instead of the birth-date label.
     */
    int tamanho_font, tipoWaterMark, como_exibir_dt_nascimento = 2, id_topico_quebra_linha = 0,
            tipo_fonte, tipo_fonte_negrito;
    /**
     * Percentage applied by getPecentual to every spacing value, so 100 keeps the base sizes
     * unchanged.
     */
    public int porcentual_espaco_entre_linha = 100;
    BaseColor baseColor;
    Usuario usuario;
    UsuarioDAO usuarioDAO;
    Context context;
    /**
     * Set only after the photo image was added without an exception; it decides whether the
     * heading is indented away from the photo.
     */
    boolean fl_foto_sem_err = false;

    /**
     * Field initializers run in textual order, so these use the default percentage of 100 (for
     * example, 16 points of leading). The constructor recomputes them once the real percentage is
     * known.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16), ESPACO_AFTER_P = getPecentual(1.5f), ESPACO_BEFORE_P = getPecentual(1f);
    boolean caixaAltaTopico = false;
    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * Filled by criarCurriculo from DicionarioDadosDAO before any topic is written; until then
     * every label is the empty string.
     */
    String label_celular = "", label_telefone = "", label_email = "", label_emprego_atual = "", label_endereco = "", label_nascionalidade = "", label_data_nacimento = "", label_titulo_cv = "",
            label_estado_civil = "", label_nome_cv = "", label_cnh = "", label_anos = "";

    /**
     * Stores the layout options and derives the shared fonts and spacings; nothing is written to
     * disk until criarCurriculo is called.
     */
    public Curriculo9(Context context, Usuario usuario, String font, boolean fl_foto, int tamanho_font,
                      BaseColor baseColor, boolean fl_titulo_curriculo, boolean isAssinatura, boolean isFontItalic,
                      int tipoWaterMark, int como_exibir_dt_nascimento, int id_topico_quebra_linha,
                      int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {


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

        // Recomputed here because the field initializers ran before porcentual_espaco_entre_linha
        // received the caller's value. With 150, leading becomes 16 * 150 / 100 = 24 and the
        // spacing before a paragraph becomes 1.5.
        ESPACO_ENTRE_LINHAS = getPecentual(16);
        ESPACO_BEFORE_P = getPecentual(1f);
        ESPACO_AFTER_P = getPecentual(1.5f);

        tipo_fonte = Font.NORMAL;
        tipo_fonte_negrito = Font.BOLD;

        // Italic output swaps both styles at once, so every later font built from tipo_fonte or
        // tipo_fonte_negrito follows the choice.
        if (isFontItalic) {
            tipo_fonte = Font.ITALIC;
            tipo_fonte_negrito = Font.BOLDITALIC;
        }


        // The title font is ten points above the base size, so a base of 10 gives 20. The bold and
        // text fonts keep the base size, and all three carry baseColor.
        fontTitulo = FontFactory.getFont(font, tamanho_font + 10, tipo_fonte_negrito, baseColor);
        fontBold = FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor);
        fontText = FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor);
        configGeneratorPreference = new ConfigGeneratorPreference(context);
    }

    public void criarCurriculo() {
        // The four page margins come from the generator preferences, converted by
        // getMarginToCentimentro, and are handed straight to the A4 Document. The left one is
        // reused later as the logo's x position.
        float margensEsquerda = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float margensDireita = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float margensSuperior = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float margensInferior = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        Document document = new Document(PageSize.A4, margensEsquerda, margensDireita,
                margensSuperior, margensInferior);
        try {
            // The output folder is the app's external files directory plus
            // Configuracao.DIR_CURRICULO, created on demand. The file name comes from
            // usuario.getNome_cv_file(), and FileOutputStream truncates any earlier file with that
            // name.
            File file = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO);
            if (!file.exists() && !file.mkdirs())
                Util.isOnline(context);
            file = new File(file, usuario.getNome_cv_file());

            // The writer is bound to the document before open so that the page events registered
            // below take effect from the first page.
            PdfWriter writer = PdfWriter.getInstance(document,
                    new FileOutputStream(file));
            //WaterMark
            if (!Configuracao.isModeloAtivo9) {
                // When the model is not active, type 1 registers a red footer text of size 30 and
                // type 2 a grey centered text of size 50.
                if (tipoWaterMark == 1) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape),
                            30, Watermark.TIPO_RED));
                } else if (tipoWaterMark == 2) {

                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center),
                            50, Watermark.TIPO_CINZA));
                }
            }
            // Type 2 registers the grey centered text here whatever the value of
            // Configuracao.isModeloAtivo9.
            if (tipoWaterMark == 2) {
                writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center),
                        50, Watermark.TIPO_CINZA));
            }

            //load labels custom
            DicionarioDadosDAO.getInstance(context);
            // Each label is looked up by a numeric key together with a localized string resource.
            // The results are kept in fields because the topic methods read them later.
            label_anos = DicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone = DicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
            label_celular = DicionarioDadosDAO.getValueLabel(context, 18, context.getString(R.string.cv_celular));

            label_data_nacimento = DicionarioDadosDAO.getValueLabel(context, 9, context.getString(R.string.usuario_label_data_nascimento));
            label_estado_civil = DicionarioDadosDAO.getValueLabel(context, 10, context.getString(R.string.usuario_label_id_estado_civil));
            label_endereco = DicionarioDadosDAO.getValueLabel(context, 7, context.getString(R.string.usuario_label_endereco));
            label_nascionalidade = DicionarioDadosDAO.getValueLabel(context, 8, context.getString(R.string.usuario_label_nacionalidade));

            //Rodape de autorizacao de tratamento de dados
            if (fl_autorizacao_europeu)
                writer.setPageEvent(new MyFooter(DicionarioDadosDAO.getValueLabel(context, 16,
                        context.getString(R.string.cv_autorizacao_tratamento)), font));

            //WaterMark
            if (!Configuracao.isModeloAtivo9) {
                // The same watermark choices as above are applied again after the labels are
                // loaded and the footer event is set.
                if (tipoWaterMark == 1) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape),
                            30, Watermark.TIPO_RED));
                } else if (tipoWaterMark == 2) {

                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center),
                            50, Watermark.TIPO_CINZA));
                }
            }
            if (tipoWaterMark == 2) {
                writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center),
                        50, Watermark.TIPO_CINZA));
            }


            // Opening must follow the writer creation and event registration. Every add call below
            // needs an open document.
            document.open();

            // The photo is drawn only when requested and when a path is stored. Util.nullStr
            // guards a null path before the comparison.
            if (fl_foto && !Util.nullStr(this.usuario.getFoto()).equals("")) {
                try {

                    //Resize Imagem
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // If the file cannot be decoded, bitmap is null and compress throws. The empty
                    // catch then skips the photo and fl_foto_sem_err stays false.
                    Bitmap bitmap = BitmapFactory.decodeFile(usuario.getFoto());
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    Image image = Image.getInstance(stream.toByteArray());

                    // Absolute placement keeps the image out of the text flow. A 72 by 96 point
                    // box at x 496, y 705 spans up to x 568 and y 801 on the 595 by 842 point A4
                    // page.
                    image.setAbsolutePosition(496f, 705f);
                    image.scaleAbsolute(72f, 96f);
                    document.add(image);
                    fl_foto_sem_err = true;
                } catch (Exception er) {
                }
            }


            Paragraph p_main;

            //Linhas Vazia para não ficar em cima do logo
            document.add(new Paragraph("\n"));
            document.add(new Paragraph("\n"));
            document.add(new Paragraph("\n"));

            String nome = usuario.getNome();


            // With the title option the résumé-title label replaces the name in the heading.
            // getTopicoDadosPessoais then lists the name as a row of its own.
            if (fl_titulo_curriculo)
                nome = label_titulo_cv;

            // The heading is eighteen points above the base size and uses the regular (non-bold)
            // style, so a base of 10 gives 28.
            p_main = new Paragraph(new Phrase(nome, FontFactory.getFont(font, tamanho_font + 18,
                    tipo_fonte, baseColor)));
            p_main.setSpacingAfter(20f);
            // The right indentation of 50 keeps a long heading from running under the photo, and
            // it applies only when the photo was actually drawn.
            if (fl_foto_sem_err) {
                p_main.setIndentationRight(50f);
            }
            document.add(p_main);


            //Geração do Logo
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The header artwork is placed by absolute coordinates at the left margin and y 770.
            // Adding it after the heading therefore does not move the heading.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.topo);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            Image image = Image.getInstance(stream.toByteArray());
            image.setAbsolutePosition(margensEsquerda, 770);

            document.add(image);

            stream = new ByteArrayOutputStream();
            // A second artwork is scaled to the same 72 by 96 size as the photo and placed at x
            // 568, y 705. This is the x where the photo box ends.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.topo_foto);

            bitmap = Bitmap.createScaledBitmap(bitmap, 72, 96, true);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            image = Image.getInstance(stream.toByteArray());
            image.setAbsolutePosition(568, 705);
            document.add(image);


            //Propriedade Inicial dos paragrafos
            p_main = new Paragraph();
            p_main.setLeading(ESPACO_ENTRE_LINHAS);    //ESPACO ENTRE LINHAS
            p_main.setSpacingBefore(ESPACO_BEFORE_P);    //ESPACO ANTES DO PARAGRAFO
            p_main.setSpacingAfter(ESPACO_AFTER_P);    //ESPACO DEPOIS DO PARAGRAFO
            p_main.setFont(fontText);
            p_main.setIndentationLeft(5f);

            //Colunas da Esquerda
            PdfPTable tableE = new PdfPTable(1);

            //Colunas da Direita
            PdfPTable tableD = new PdfPTable(1);

            // Topics come from TopicoUsuarioDAO filtered to those active for this user and are
            // written in the order the query returns them.
            for (TopicoUsuario topico : TopicoUsuarioDAO.getInstance(context)
                    .where(TopicoUsuarioDAO.getWhereAtivo(usuario))) {

                // Columns filled so far are written out before the break topic, so the page break
                // falls at that topic.
                if (topico.getIdTopico() == id_topico_quebra_linha && tableE.size() + tableD.size() > 0) {
                    addColunas(document, tableE, tableD);
                    tableE = new PdfPTable(1);
                    tableD = new PdfPTable(1);
                }

                // Each handler decides for itself whether anything is added; an empty topic leaves
                // both tables unchanged.
                switch (topico.getIdTopico()) {
                    case 1:
                        getTopicoDadosPessoais(tableE, topico);
                        break;
                    case 2:
                        // Case 1 has no page break. For ids 2 to 11 the break follows the flush
                        // above, so content gathered before the break topic stays on the earlier
                        // page. When the break topic comes first, the tables are empty, nothing is
                        // flushed and only the new page is started.
                        if (topico.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoObjetivo(tableE, topico);
                        break;

                    case 3:
                        if (topico.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoResumoQualificacoes(tableE, topico);
                        break;

                    case 4:
                        if (topico.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoFormacaoEducacional(tableE, topico);
                        break;

                    case 5:
                        if (topico.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoExperienciaProfissional(tableD, topico);
                        break;
                    case 6:
                        if (topico.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoCursoExtraCurriculares(tableD, topico);
                        break;

                    case 7:
                        if (topico.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoQualificacoes(tableD, topico);
                        break;

                    case 8:
                        if (topico.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoIdiomas(tableE, topico);
                        break;

                    case 9:
                        if (topico.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoApresentacao(tableE, topico);
                        break;

                    case 10:
                        if (topico.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoReferencias(tableD, topico);
                        break;

                    case 11:
                        if (topico.getIdTopico() == id_topico_quebra_linha)
                            document.newPage();
                        getTopicoInformacoesAdicionais(tableD, topico);
                        break;

                    // Ids without a handler are ignored, so unknown topics produce no output.
                    default:
                        break;
                }
            }


            // The remaining columns are added to the document after every topic has been written
            // into its sub-table.
            addColunas(document, tableE, tableD);

            //Assinatura
            if (isAssinatura) {
                // Five blank lines separate the signature block from the last column row.
                document.add(new Paragraph("\n\n\n\n\n"));
                p_main = new Paragraph();
                p_main.setAlignment(Element.ALIGN_RIGHT);
                p_main.setLeading(ESPACO_ENTRE_LINHAS);    //ESPACO ENTRE LINHAS
                p_main.setSpacingBefore(ESPACO_BEFORE_P);    //ESPACO ANTES DO PARAGRAFO
                p_main.setSpacingAfter(ESPACO_AFTER_P);    //ESPACO DEPOIS DO PARAGRAFO

                // The place-and-date line comes from the user record as stored, right aligned
                // above the name.
                p_main.add(new Phrase(usuario.getAss_cv_local_data(),
                        fontText));
                p_main.setIndentationLeft(3f);
                document.add(p_main);

                document.add(new Paragraph("\n"));

                p_main = new Paragraph();
                p_main.setAlignment(Element.ALIGN_RIGHT);
                p_main.add(new Phrase(usuario.getNome(),
                        fontText));

                p_main.setLeading(ESPACO_ENTRE_LINHAS);    //ESPACO ENTRE LINHAS
                p_main.setSpacingBefore(ESPACO_BEFORE_P);    //ESPACO ANTES DO PARAGRAFO
                p_main.setSpacingAfter(ESPACO_AFTER_P);    //ESPACO DEPOIS DO PARAGRAFO
                p_main.setIndentationLeft(3f);
                document.add(p_main);
            }


        } catch (Exception e) {
            // Any failure while building, including I/O and DocumentException, is reported to the
            // user as a short toast with the exception message. The finally block still closes the
            // document.
            Toast.makeText(context, "Erro: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            document.close();
        }
    }//criarCurriculo

    /**
     * Builds a two-column sub-table of label and value pairs under a header that spans both
     * columns, then adds it to the given table as one borderless cell. Rows whose value is empty
     * are skipped entirely, so label and value cells are always added together and the grid stays
     * aligned.
     */
    public void getTopicoDadosPessoais(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        PdfPCell cell;

        //Sub-Tabela para subdivisão maior das informações, para
        // poder alinhar as informações
        PdfPTable tableSub = new PdfPTable(2);

        String subTitulo;


        // The title must span both columns (getCellTitulo_2); a single-column title would shift
        // every later label into the value column.
        tableSub.addCell(getCellTitulo_2(Util.nullStr(topicoUsuario.getTopicoNome())));

        if (fl_titulo_curriculo) {

            tableSub.addCell(getCellLabel_(label_nome_cv));
            tableSub.addCell(getCellValor_(usuario.getNome()));

        }

        // The address text is built by Util.getFormatEndereco and trimmed before the emptiness
        // test, so a value of only spaces adds no row.
        String endereco = Util.getFormatEndereco(usuario);
        if (!Util.nullStr(endereco).trim().equals("")) {

            tableSub.addCell(getCellLabel_(label_endereco));
            tableSub.addCell(getCellValor_(endereco));

        }

        if (!Util.nullStr(usuario.getNacionalidade()).trim().equals("")) {

            tableSub.addCell(getCellLabel_(label_nascionalidade));
            tableSub.addCell(getCellValor_(usuario.getNacionalidade()));

        }

        if (!Util.nullStr(usuario.getFilhos()).trim().equals("")) {
            tableSub.addCell(getCellLabel_(context.getString(R.string.usuario_label_filhos)));
            tableSub.addCell(getCellValor_(usuario.getFilhos()));
        }

        // The row label names only the kinds of number present. With a mobile number and no
        // landline, only label_celular is offered to the join.
        subTitulo = Util.implodeJava("/", new String[]{
                Util.nullStr(usuario.getTelefones()).equals("") ? "" : label_telefone,
                Util.nullStr(usuario.getCelular()).equals("") ? "" : label_celular});

        // The landline and mobile numbers are joined with " | ", and the row is added only when
        // the joined text is not empty.
        String telefones = Util.implodeJava(" | ", new String[]{
                usuario.getTelefones(),//Telefone Fixo
                usuario.getCelular()});//Celular

        if (!Util.nullStr(telefones).equals("")) {

            tableSub.addCell(getCellLabel_(subTitulo));
            tableSub.addCell(getCellValor_(telefones));

        }

        if (!Util.nullStr(usuario.getEmail()).equals("")) {

            tableSub.addCell(getCellLabel_(label_email));
            tableSub.addCell(getCellValor_(usuario.getEmail()));
        }

        if (!Util.nullStr(usuario.getWebsite()).equals("")) {

            // The label for the website row is the site type stored for the user rather than a
            // fixed label.
            tableSub.addCell(getCellLabel_(usuario.getSiteTipo()));
            tableSub.addCell(getCellValor_(usuario.getWebsite()));
        }
        if (!Util.nullStr(usuario.getLinkedin()).equals("")) {
            tableSub.addCell(getCellLabel_(context.getString(R.string.label_linkedin)));
            // The LinkedIn value is passed through Util.validaLinkedin before display.
            tableSub.addCell(getCellValor_(Util.validaLinkedin(context, Util.nullStr(usuario.getLinkedin()))));
        }

        if (!Util.nullStr(usuario.getData_nascimento()).equals("")) {
            // The displayed text is shaped by como_exibir_dt_nascimento. Mode 0 pairs it with the
            // age label and every other mode with the birth-date label.
            String dtNasc = Util.getCampoDataNascimentoVerso(usuario, como_exibir_dt_nascimento, context, label_anos);
            if (como_exibir_dt_nascimento == 0) {
                tableSub.addCell(getCellLabel_(context.getString(R.string.cv_idade)));
            } else {

                tableSub.addCell(getCellLabel_(label_data_nacimento));
            }

            tableSub.addCell(getCellValor_(dtNasc));
        }

        if (!Util.nullStr(usuario.getEstado_civil()).equals("")) {
            tableSub.addCell(getCellLabel_(label_estado_civil));
            tableSub.addCell(getCellValor_(usuario.getEstado_civil()));
        }

        if (!Util.nullStr(usuario.getLocal_nascimento()).equals("")) {

            tableSub.addCell(getCellLabel_(context.getString(R.string.usuario_label_local_nascimento)));
            // The birthplace and its state are joined with " - ".
            tableSub.addCell(getCellValor_(Util.implodeJava(" - ", new String[]{
                    usuario.getLocal_nascimento(),
                    usuario.getNascimento_uf()
            })));

        }

        // This check tests null itself before trimming instead of using Util.nullStr.
        if (usuario.getCnh() != null && !usuario.getCnh().trim().equals("")) {
            tableSub.addCell(getCellLabel_(label_cnh));
            tableSub.addCell(getCellValor_(usuario.getCnh()));
        }

        cell = new PdfPCell(tableSub);
        cell.setBorder(0);
        table.addCell(cell);

    }//TopicoDadosPessoais

    /**
     * Adds a blank spacer, the topic title and the objective text, and adds nothing when the
     * objective is empty or blank.
     */
    public void getTopicoObjetivo(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        if (!Util.nullStr(usuario.getObjetivo()).trim().equals("")) {
            table.addCell(getCellBr_());
            table.addCell(getCellTitulo_(topicoUsuario.getTopicoNome()));

            table.addCell(getCellValor_(usuario.getObjetivo()));
        }

    }//getTopicoObjetivo

    /**
     * Despite the topic, this writes the user's apresentacao field; the same spacer, title and
     * value pattern applies.
     */
    public void getTopicoResumoQualificacoes(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        if (!Util.nullStr(usuario.getApresentacao()).trim().equals("")) {
            table.addCell(getCellBr_());
            table.addCell(getCellTitulo_(Util.nullStr(topicoUsuario.getTopicoNome())));

            table.addCell(getCellValor_(usuario.getApresentacao()));
        }

    }//getTopicoResumoQualificacoes

    /**
     * Writes one block per education entry: a date-range label, a summary line, the optional
     * institution and description, and a rule cell that separates entries.
     */
    public void getTopicoFormacaoEducacional(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        List<InfoEducacional> infoEducacionals = usuario.getInfoEducacionals(context);

        // A user with no entries gets neither the spacer nor the title.
        if (infoEducacionals.size() > 0) {

            table.addCell(getCellBr_());
            table.addCell(getCellTitulo_(topicoUsuario.getTopicoNome()));

            for (InfoEducacional educacional : infoEducacionals) {

                String periodo = "";
                // status 2: curso concluido
                if (educacional.getId_curso_status() != 2)
                    periodo =
                            " - " + Util.implodeJava(", ",
                                    new String[]{
                                            educacional.getCursoStatus(context).getCurso_status(),
                                            educacional.getPeriodoCursando()
                                    }

                            );

                // The start and end dates are joined with " - "; the same dash joins city and
                // state just below.
                String dataFormacao = Util.implodeJava(" - ",
                        new String[]{
                                educacional.getDt_inicio(),
                                educacional.getDt_fim()

                        });

                String localidade = Util.implodeJava(" - ",
                        new String[]{
                                educacional.getCidade(),
                                educacional.getUf()

                        });

                // The degree, course and location are joined with commas. The status text built
                // above is appended after a space, so an unfinished course reads like "degree,
                // course, location  - status, period".
                String descricao =
                        Util.implodeJava(", ", new String[]{
                                educacional.getGrauFormacao(),
                                educacional.getCurso(),
                                localidade
                        });

                table.addCell(getCellLabel_(dataFormacao));
                table.addCell(getCellValor_(descricao + " " + periodo));

                if (!Util.nullStr(educacional.getInstituicao()).equals("")) {
                    table.addCell(getCellValor_(educacional.getInstituicao()));
                }

                if (!Util.nullStr(educacional.getDescricao()).equals("")) {
                    table.addCell(getCellValor_(educacional.getDescricao()));
                }

                table.addCell(getCellLine_());

            }//For

        }//If

    }//TopicoFormacaoEducacional


    /**
     * Right-column experience block. Each job yields a date label, the role, a company line, the
     * activities and, when present, a bulleted list of highlights, followed by a rule cell.
     */
    public void getTopicoExperienciaProfissional(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        List<ExperienciaProfissional> experienciaProfissionals = usuario.getExperienciaProfissionals(context);

        if (experienciaProfissionals.size() > 0) {
            // Unlike the other topics, no blank spacer cell precedes this title.
            table.addCell(getCellTitulo_(topicoUsuario.getTopicoNome()));

            for (ExperienciaProfissional profissional : experienciaProfissionals) {

                String dtFim = profissional.getDt_fim();
                String locationEmpresa = Util.implodeJava(" - ", new String[]{
                        profissional.getCidade(),
                        profissional.getUf()

                });

                // The segment text is prefixed with its label only when present; an empty segment
                // is still handed to the company join.
                String segmento = Util.nullStr(profissional.getSegmentoEmpresa());
                if (!segmento.equals("")) {
                    segmento = context.getString(R.string.label_segmento) + " " + profissional
                            .getSegmentoEmpresa().trim();
                }

                String empresa = Util.implodeJava(", ", new String[]{
                        profissional.getEmpresa(),
                        segmento,
                        locationEmpresa
                });

                String dtCargo = Util.implodeJava(" - ", new String[]{profissional.getDt_inicio(), dtFim});
                table.addCell(getCellLabel_(dtCargo));

                table.addCell(getCellValor_(profissional.getCargo()));
                table.addCell(getCellValor_(empresa));
                table.addCell(getCellValor_(profissional.getAtividades()));

                // Highlights are loaded per job from their own DAO, one query for each experience
                // entry.
                List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaques = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(profissional);

                if (experienciaProfissionalDestaques.size() > 0) {
                    // The list is created as numbered and then switched to a bullet symbol, with
                    // 15 points of symbol indent and left indent. Each item paragraph reuses the
                    // shared leading and spacing.
                    com.itextpdf.text.List listE = new com.itextpdf.text.List(true, 15f);
                    listE.setNumbered(false);
                    listE.setListSymbol("\u2022");
                    listE.setIndentationLeft(15F);
                    for (ExperienciaProfissionalDestaque destaque : experienciaProfissionalDestaques) {
                        Paragraph temp = new Paragraph(destaque.getDestaque(), fontText);
                        temp.setLeading(ESPACO_ENTRE_LINHAS);
                        temp.setSpacingBefore(ESPACO_BEFORE_P);
                        temp.setSpacingAfter(ESPACO_AFTER_P);
                        listE.add(new ListItem(temp));
                    }
                    // The list goes through the List overload of getCellValor_, which pads 15
                    // below instead of 5.
                    table.addCell(getCellValor_(listE));
                }


                table.addCell(getCellLine_());

            }//For

        }//If

    }//getTopicoExperienciaProfissional

    /**
     * Writes extra-curricular courses with the same spacer, title, entries and rule pattern.
     */
    public void getTopicoCursoExtraCurriculares(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        List<CursoExtraCurricular> extraCurriculars = usuario.getExtraCurriculars(context);

        if (extraCurriculars.size() > 0) {

            table.addCell(getCellBr_());
            table.addCell(getCellTitulo_(topicoUsuario.getTopicoNome()));

            for (CursoExtraCurricular extraCurricular : extraCurriculars) {

                // This paragraph is configured but its cells are built from strings below, so the
                // spacing comes from getCellLabel_ and getCellValor_.
                Paragraph paragraph = new Paragraph();
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);    //ESPACO ENTRE LINHAS
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);    //ESPACO ANTES DO PARAGRAFO
                paragraph.setSpacingAfter(ESPACO_AFTER_P);

                String strCursoCursando = "";
                String strDtFim = "";
                // status 2: curso concluido
                if (extraCurricular.getId_curso_status() != 2)
                    strCursoCursando = " - " + extraCurricular.getCursoStatus(context).getCurso_status();

                // getDt_fim, getInstituicao and getDescricao are trimmed without a null guard, so
                // they must return non-null strings. The dash is added only when there is an end
                // date.
                if (!extraCurricular.getDt_fim().trim().equals(""))
                    strDtFim = " - ";

                // Status and workload are joined with " - ". The status part already starts with "
                // - ", so a course in progress reads like "course -  - status - workload: N" after
                // the course name.
                String strCargaHoraria = Util.implodeJava(" - ", new String[]{strCursoCursando,
                        (Util.nullStr(extraCurricular.getCargaHoraria()).equals("") ? "" :
                                context.getString(R.string.curso_extra_curricular_label_carga_horaria) + ": " + extraCurricular.getCargaHoraria())});

                // Without an end date the label is just the start date, because both the separator
                // and the empty end date add nothing.
                table.addCell(getCellLabel_(extraCurricular.getDt_inicio() + strDtFim + extraCurricular.getDt_fim()));
                table.addCell(getCellValor_(extraCurricular.getCurso() + " - " + strCargaHoraria));
                if (!extraCurricular.getInstituicao().trim().equals(""))
                    table.addCell(getCellValor_(extraCurricular.getInstituicao()));
                //URL Certificado
                if (!Util.nullStr(extraCurricular.getUrlCertificado()).trim().equals(""))
                    table.addCell(getCellValor_(context.getString(R.string.curso_extra_curricular_label_url_certificado)
                            + ": " + extraCurricular.getUrlCertificado()));

                if (!extraCurricular.getDescricao().trim().equals("")) {
                    table.addCell(getCellValor_(extraCurricular.getDescricao()));
                }
                table.addCell(getCellLine_());

            }//For

        }//If


    }//getTopicoCursoExtraCurriculares

    /**
     * Each qualification becomes an activity label, its description and a rule; an empty list adds
     * nothing.
     */
    public void getTopicoQualificacoes(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        List<QualificacaoProfissional> qualificacaoProfissionals = usuario.getQualificacaoProfissionals(context);

        if (qualificacaoProfissionals.size() > 0) {
            table.addCell(getCellBr_());
            table.addCell(getCellTitulo_(topicoUsuario.getTopicoNome()));

            for (QualificacaoProfissional qualificacaoProfissional : qualificacaoProfissionals) {


                table.addCell(getCellLabel_(qualificacaoProfissional.getAtividade()));
                table.addCell(getCellValor_(qualificacaoProfissional.getDescricao()));
                table.addCell(getCellLine_());

            }//For

        }//If

    }//getTopicoQualificacoes

    /**
     * Each language is written as one value line, "language: level, institution", with no rule
     * between languages.
     */
    public void getTopicoIdiomas(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        List<Idioma> idiomas = usuario.getIdiomas(context);

        if (idiomas.size() > 0) {

            table.addCell(getCellBr_());
            table.addCell(getCellTitulo_(Util.nullStr(topicoUsuario.getTopicoNome())));

            for (Idioma idioma : idiomas) {
                // The level text comes from the language's level record, looked up through the
                // context. The institution is null-guarded before the join.
                String niveIdioma = Util.implodeJava(", ", new String[]{
                        idioma.getIdiomaNivel(context).getIdioma_nivel(),
                        Util.nullStr(idioma.getInstituicao())
                });

                niveIdioma = Util.nullStr(idioma.getIdioma()) + ": " + niveIdioma;
                table.addCell(getCellValor_(niveIdioma));
            }//for

        }//If

    }//getTopicoIdiomas

    public void getTopicoApresentacao(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        if (!Util.nullStr(usuario.getApresentacaoAtual()).trim().equals("")) {

            table.addCell(getCellBr_());
            table.addCell(getCellTitulo_(Util.nullStr(topicoUsuario.getTopicoNome())));

            table.addCell(getCellValor_(usuario.getApresentacaoAtual()));
        }

    }//getTopicoApresentacao

    /**
     * Each reference gives a header label and a contact line, followed by a rule.
     */
    public void getTopicoReferencias(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        //Referencia
        List<Referencia> referencias = usuario.getReferencias(context);

        if (referencias.size() > 0) {
            table.addCell(getCellBr_());
            table.addCell(getCellTitulo_(topicoUsuario.getTopicoNome()));

            for (Referencia referencia : referencias) {

                String[] str;
                String cargoEmpresa = "";
                // Nome (Cargo), Empresa
                if (!Util.nullStr(referencia.getCargo()).equals("")) {
                    // The role is wrapped in parentheses after the name only when present;
                    // otherwise the name stands alone.
                    cargoEmpresa = " (" + referencia.getCargo() + ")";
                }

                String nomeRef = referencia.getNome() + cargoEmpresa;

                str = new String[]{nomeRef,
                        referencia.getEmpresa()
                };

                String header = Util.implodeJava(", ", str);

                // Email | Telefone
                str = new String[]{referencia.getEmail(),
                        referencia.getTelefone()
                };
                // Email and telephone are joined with " | " into the contact line beneath the
                // header.
                String implodeJava = Util.implodeJava(" | ", str);


                table.addCell(getCellLabel_(header));
                table.addCell(getCellValor_(implodeJava));
                table.addCell(getCellLine_());

            }

        }//if


    }//getTopicoReferencias


    /**
     * Each additional-information entry becomes one value cell followed by a rule.
     */
    public void getTopicoInformacoesAdicionais(PdfPTable table, TopicoUsuario topicoUsuario) throws DocumentException {

        //Informacao Adicionais
        List<InformacaoAdicional> informacaoAdicionals = usuario.getInformacaoAdicionals(context);

        if (informacaoAdicionals.size() > 0) {
            table.addCell(getCellBr_());
            table.addCell(getCellTitulo_(topicoUsuario.getTopicoNome()));
            for (InformacaoAdicional informacaoAdicional : informacaoAdicionals) {

                table.addCell(getCellValor_(informacaoAdicional.getDescricao()));
                table.addCell(getCellLine_());

            }
        }//if


    }//TopicoInformacoesAdicionais


    /**
     * Builds a topic heading cell two points above the base size in the bold style. No colour is
     * passed, unlike label cells, which use baseColor. When caixaAltaTopico is set, str must be
     * non-null because it is uppercased.
     */
    private PdfPCell getCellTitulo_(String str) {
        if (caixaAltaTopico)
            str = str.toUpperCase();

        Paragraph p_temp = new Paragraph(str, FontFactory.getFont(font, tamanho_font + 2, tipo_fonte_negrito));
        p_temp.setLeading(ESPACO_ENTRE_LINHAS);    //ESPACO ENTRE LINHAS
        p_temp.setSpacingBefore(ESPACO_BEFORE_P);    //ESPACO ANTES DO PARAGRAFO
        p_temp.setSpacingAfter(ESPACO_AFTER_P);    //ESPACO DEPOIS DO PARAGRAFO
        PdfPCell cellTitulo = new PdfPCell();
        cellTitulo.addElement(p_temp);
        // Border mask 2 is iText's bottom side, so only a light grey underline half a point wide
        // is drawn beneath the heading.
        cellTitulo.setBorder(2);
        cellTitulo.setPaddingBottom(5);
        cellTitulo.setBorderColor(new BaseColor(198, 198, 198));
        cellTitulo.setBorderWidth(.5f);


        return cellTitulo;

    }//getCellTitulo_

    /**
     * Same heading as getCellTitulo_. The extra column span of 2 lets it sit across both columns
     * of the personal-data sub-table.
     */
    private PdfPCell getCellTitulo_2(String str) {
        if (caixaAltaTopico)
            str = str.toUpperCase();

        Paragraph p_temp = new Paragraph(str, FontFactory.getFont(font, tamanho_font + 2, tipo_fonte_negrito));
        p_temp.setLeading(ESPACO_ENTRE_LINHAS);    //ESPACO ENTRE LINHAS
        p_temp.setSpacingBefore(ESPACO_BEFORE_P);    //ESPACO ANTES DO PARAGRAFO
        p_temp.setSpacingAfter(ESPACO_AFTER_P);    //ESPACO DEPOIS DO PARAGRAFO
        PdfPCell cellTitulo = new PdfPCell();
        cellTitulo.addElement(p_temp);
        cellTitulo.setBorder(2);
        cellTitulo.setPaddingBottom(5);
        cellTitulo.setBorderColor(new BaseColor(198, 198, 198));
        cellTitulo.setBorderWidth(.5f);

        cellTitulo.setColspan(2);

        return cellTitulo;

    }//getCellTitulo_2

    /**
     * Label cell in the base size and style, coloured with baseColor, with no border and 5 points
     * of padding on top.
     */
    private PdfPCell getCellLabel_(String str) {
        Paragraph p_temp = new Paragraph(str, FontFactory.getFont(font, tamanho_font,
                tipo_fonte, baseColor));
        p_temp.setLeading(ESPACO_ENTRE_LINHAS);    //ESPACO ENTRE LINHAS
        p_temp.setSpacingBefore(ESPACO_BEFORE_P);    //ESPACO ANTES DO PARAGRAFO
        p_temp.setSpacingAfter(ESPACO_AFTER_P);
        PdfPCell cellTitulo = new PdfPCell();

        cellTitulo.addElement(p_temp);
        cellTitulo.setBorder(0);
        cellTitulo.setPaddingTop(5);

        return cellTitulo;

    }//getCellLabel_


    /**
     * Value cell in the base size and style, left aligned, with no colour argument, no border and
     * 5 points of padding below.
     */
    private PdfPCell getCellValor_(String str) {

        Paragraph p_temp = new Paragraph(str, FontFactory.getFont(font, tamanho_font,
                tipo_fonte));
        p_temp.setAlignment(Element.ALIGN_LEFT);
        p_temp.setLeading(ESPACO_ENTRE_LINHAS);    //ESPACO ENTRE LINHAS
        p_temp.setSpacingBefore(ESPACO_BEFORE_P);    //ESPACO ANTES DO PARAGRAFO
        p_temp.setSpacingAfter(ESPACO_AFTER_P);
        PdfPCell cellTitulo = new PdfPCell();

        cellTitulo.addElement(p_temp);
        cellTitulo.setBorder(0);
        cellTitulo.setPaddingBottom(5);

        return cellTitulo;

    }//getCellValor_


    /**
     * A list's items carry their own paragraph settings, so only the border and the larger
     * 15-point bottom padding are set here.
     */
    private PdfPCell getCellValor_(com.itextpdf.text.List list) {

        PdfPCell cellTitulo = new PdfPCell();
        cellTitulo.addElement(list);
        cellTitulo.setBorder(0);
        cellTitulo.setPaddingBottom(15);

        return cellTitulo;

    }//getCellValor_

    /**
     * An empty paragraph that still gets leading and spacing gives the cell height. Its thin
     * 0.1-point bottom border then acts as a horizontal rule between entries.
     */
    private PdfPCell getCellLine_() {
        Paragraph p_temp = new Paragraph("");
        p_temp.setAlignment(Element.ALIGN_JUSTIFIED_ALL);
        p_temp.setLeading(ESPACO_ENTRE_LINHAS);    //ESPACO ENTRE LINHAS
        p_temp.setSpacingBefore(ESPACO_BEFORE_P);    //ESPACO ANTES DO PARAGRAFO
        p_temp.setSpacingAfter(ESPACO_AFTER_P);


        PdfPCell cellTitulo = new PdfPCell();
        cellTitulo.addElement(p_temp);

        cellTitulo.setBorder(2);
        cellTitulo.setBorderColor(new BaseColor(198, 198, 198));
        cellTitulo.setBorderWidth(.1f);

        return cellTitulo;

    }//getCellLine_

    /**
     * A borderless cell holding a single line break, used as a vertical gap before topic titles.
     */
    private PdfPCell getCellBr_() {

        PdfPCell cellTitulo = new PdfPCell(new Paragraph("\n"));

        cellTitulo.setBorder(0);

        return cellTitulo;

    }//getCellBr_

    /**
     * Adds the left and right column tables side by side as one full-width two-column row.
     * Padding of 25 on the right of the left cell is the gutter between the two columns. Borders
     * are removed so only the topic rules show.
     */
    private void addColunas(Document document, PdfPTable tableE, PdfPTable tableD) throws DocumentException {
        // Both column tables become cells of one two-column table set to 100 percent of the text
        // width, with equal column widths by default.
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);
        PdfPCell cellE = new PdfPCell(tableE);
        cellE.setBorder(0);
        cellE.setPaddingRight(25f);
        PdfPCell cellD = new PdfPCell(tableD);
        cellD.setBorder(0);
        cellD.setPaddingRight(0f);
        // The left cell is added first, so it fills the first column and the right cell completes
        // the single row.
        table.addCell(cellE);
        table.addCell(cellD);
        document.add(table);
    }

    /**
     * Scales a base spacing by the percentage field: valor * percentage / 100. With 80 percent, 16
     * becomes 12.8 and 1.5 becomes 1.2.
     */
    public float getPecentual(float valor) {
        return (valor * porcentual_espaco_entre_linha) / 100f;
    }
}//class
