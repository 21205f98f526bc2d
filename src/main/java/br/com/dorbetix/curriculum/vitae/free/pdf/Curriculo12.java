/*
 * Builds an A4 PDF résumé for one user with iText and writes it to a file under the app's external
 * files directory. The constructor stores the style options and derives six fonts and the spacing
 * values, which are scaled by the line-spacing percentage. criarCurriculo loads the text labels
 * and registers page events. It then writes a header table with an optional photo and walks the
 * user's active topics, handing each topic id to a getTopico method that adds a shaded subtitle
 * band and the topic's content. The topic methods and grid builders share the fonts, spacing
 * fields and label fields. The labels are filled only inside criarCurriculo, so those methods rely
 * on running from there after the labels are loaded.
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
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the style state of one résumé. Each instance is set up by the constructor and then used by
 * criarCurriculo, which fills the label fields and calls the topic methods in the order of the
 * user's topics.
 */
public class Curriculo12 {
    boolean fl_titulo_curriculo = false;
    boolean fl_autorizacao_europeu = false;
    public boolean fl_bonus = false;
    boolean isAssinatura = false;
    boolean isFontItalic = false;
    /**
     * Topic id that gets a page break before it. The default 0 matches no case in the topic
     * switch, so it causes no break.
     */
    int id_topico_quebra_linha = 0;
    /***
     * Qtd. de espaco entre linha (espaçamento), em percentual
     */
    public int porcentual_espaco_entre_linha = 100;
    /**
     * When true, getSubtitle upper-cases every topic title.
     */
    boolean caixaAltaTopico = false;
    /**
     * Base left padding for the header text cell when a photo is shown. criarCurriculo adds +4, +2
     * or -4 to it depending on the total side margins.
     */
    private float PAGRAGRO_MARGIN = 20;
    /**
     * Chooses how the birth date is rendered through Util.getCampoDataNascimentoVerso. The value 0
     * also switches the row label to the age label instead of the birth-date label.
     */
    int como_exibir_dt_nascimento = 2;
    /**
     * These initializers run before the constructor body, while porcentual_espaco_entre_linha
     * still holds its default of 100. The constructor therefore recomputes them after storing the
     * caller's percentage.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1);
    /**
     * Taken unscaled from Configuracao. Unlike the other spacings, it does not follow the
     * line-spacing percentage.
     */
    float ESPACO_BEFORE_TOPIC = Configuracao.ESPACO_BEFORE_TOPIC;
    /**
     * The label fields start empty and are filled by criarCurriculo from DicionarioDadosDAO, with
     * a string resource as the fallback. Code that reads them, such as the personal-data grid,
     * sees empty strings if it runs before that.
     */
    String label_anos = "";
    String label_telefone = "";
    String label_email = "";
    String label_emprego_atual = "";
    String label_instituicao = "";
    String  label_periodo = "";

    String label_titulo_cv = "";
    String label_cnh = "";
    String label_data_nacimento = "";

    Context context = null;

    String font = null;
    boolean fl_foto = false;
    int tamanho_font;
    BaseColor baseColor;
    /**
     * The value 1 adds a red footer watermark and 2 adds a gray centred one. Both are added only
     * as criarCurriculo decides, and any other value adds none.
     */
    int tipoWaterMark = 0;


    UsuarioDAO usuarioDAO ;
    Usuario usuario;

    /**
     * All six fonts share the family, colour and italic choice given to the constructor. They
     * differ only in size offset and in bold or regular weight.
     */
    Font fontTitulo;
    Font fontBold;
    Font fontText ;
    Font fontTopicos;
    Font fontObjetivo;
    Font fontTextMenor;
    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * Stores every style option and then derives the spacing and fonts. With font_size 10, the
     * title is 23, topics 12, objective 14, body and bold 10, and the smaller detail text 8.
     */
    public Curriculo12(Context context, Usuario usuario,
                       String font,
                       boolean fl_foto,
                       int font_size,
                       BaseColor baseColor,
                       boolean fl_titulo_curriculo,
                       boolean isAssinatura,
                       boolean isFontItalic,
                       int tipoWaterMark,
                       int como_exibir_dt_nascimento,
                       int id_topico_quebra_linha,
                       int porcentual_espaco_entre_linha,
                       boolean caixaAltaTopico) {

        this.context = context;
        this.font = font;
        this.fl_foto = fl_foto;
        this.tamanho_font = font_size;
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

        // Recomputed here because the field initializers ran with the default percentage. With a
        // percentage of 150, line spacing becomes 24, spacing before a paragraph 1.5 and spacing
        // after it 2.25.
        ESPACO_ENTRE_LINHAS = getPecentual(16);
        ESPACO_BEFORE_P = getPecentual(1);
        ESPACO_AFTER_P = getPecentual(1.5f);

        int estiloTexto = Font.NORMAL;
        int estiloNegrito = Font.BOLD;

        // Italic mode swaps the regular style for ITALIC and the bold style for BOLDITALIC, so
        // every font below stays italic.
        if(isFontItalic){
            estiloTexto = Font.ITALIC;
            estiloNegrito = Font.BOLDITALIC;
        }

        this.fontTitulo = FontFactory.getFont(font, font_size+13, estiloNegrito, baseColor);
        this.fontBold = FontFactory.getFont(font, font_size, estiloNegrito, baseColor);
        this.fontText = FontFactory.getFont(font, font_size, estiloTexto, baseColor);
        this.fontTopicos = FontFactory.getFont(font, font_size + 2, estiloNegrito, baseColor);
        this.fontObjetivo = FontFactory.getFont(font, font_size + 4, estiloNegrito, baseColor);
        this.fontTextMenor = FontFactory.getFont(font, font_size  - 2, estiloTexto, baseColor);
        configGeneratorPreference=new ConfigGeneratorPreference(context);
    }

    /**
     * Writes the whole PDF in one pass: margins, output file, labels, page events, open, header
     * table, topics in order, optional signature, then close. Any failure is reported and rethrown
     * as a RuntimeException, and the document is closed in every case.
     */
    public void criarCurriculo() {
        // The stored margin preferences are converted through
        // ConfigGeneratorPreference.getMarginToCentimentro before being passed to the iText
        // Document.
        float margin_leftC = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float margin_rightC = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float margin_topC = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float margin_bottomC = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        Document document = new Document(PageSize.A4, margin_leftC, margin_rightC, margin_topC, margin_bottomC);


        try {
            // The target folder is the DIR_CURRICULO subfolder of the app-specific external files
            // directory.
            String Extstoragedir = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;

            File dir = new File(Extstoragedir);
            if (!dir.exists()) {
                // If the folder cannot be created, the failure is only emailed to the server when
                // the device is online, and execution continues. If the folder is still missing,
                // opening the output stream below throws and lands in the catch block.
                if (!dir.mkdirs()) {
                    String msg_error = "CV: gratis Curriculo12:  não foi possivel criar o diretorio: " + Extstoragedir;
                    if (Util.isOnline(context)) {
                        Util.enviarEmailServidor(context, "Error cv1", msg_error);
                    }
                }
            }

            // The output file name comes from the user record, so a second run for the same user
            // writes to the same file.
            File file_cv = new File(dir, this.usuario.getNome_cv_file());

            // The writer must be bound to the document before it is opened, so that the page
            // events registered below take effect.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file_cv));

            DicionarioDadosDAO.getInstance(context);

            // Each label is read from the data dictionary by its numeric key, with the localized
            // string resource as the fallback.
            label_anos = DicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone = DicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));

            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
            label_data_nacimento = DicionarioDadosDAO.getValueLabel(context, 9, context.getString(R.string.usuario_label_data_nascimento));

            //marca d'água
            if(!Configuracao.isModeloAtivo12) {
                // These watermarks apply only while Configuracao.isModeloAtivo12 is false.
                if(this.tipoWaterMark == 1) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape),30, Watermark.TIPO_RED));
                } else if (this.tipoWaterMark == 2) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center),50, Watermark.TIPO_CINZA));
                }
            }


            // This check does not depend on isModeloAtivo12, so type 2 registers a gray watermark
            // event even when the model is active.
            if(this.tipoWaterMark == 2) {
                writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center),50, Watermark.TIPO_CINZA));
            }


            // The footer event prints the data-processing authorization text with the chosen font
            // family.
            if(this.fl_autorizacao_europeu) {
                String texto = DicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
                MyFooter event = new MyFooter(texto, font);
                writer.setPageEvent(event);
            }

            // Page events are all registered before this call, and content can only be added after
            // it.
            document.open();

            Image foto = null;

            //resize image to '72x96'
            boolean temFoto = false;
            // A photo is attempted only when photos are enabled and the stored photo path is not
            // empty.
            if(fl_foto && ! this.usuario.getFoto().equals("")) {
                try {

                    // The file is decoded into a Bitmap and re-encoded as PNG bytes, because
                    // iText's Image.getInstance takes encoded image data rather than an Android
                    // Bitmap.
                    Bitmap bMap = BitmapFactory.decodeFile(this.usuario.getFoto());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] bitMapData = stream.toByteArray();

                    foto = Image.getInstance(bitMapData);
                    // Fixed size of 72 by 96 points, with no attempt to keep the original aspect
                    // ratio.
                    foto.scaleAbsolute(72, 96);

                    temFoto = true;

                } catch (Exception ignored) {
                    // Any failure while loading the photo, including a file that cannot be
                    // decoded, falls back to the layout without a photo.
                    foto = null;
                    temFoto = false;
                }
            }


            //var para título e table da foto
            String var_titulo = this.usuario.getNome();

            // In title mode the large heading shows the résumé-title label, and the user's name
            // moves to a second line beneath it.
            if(fl_titulo_curriculo) {
                var_titulo = label_titulo_cv;
            }

            Paragraph pTitulo = new Paragraph();

            pTitulo.add(new Phrase(var_titulo + "", fontTitulo));
            // Only 2 points after the title keep the name or objective close under it.
            pTitulo.setSpacingAfter(2);
            pTitulo.setAlignment(Element.ALIGN_CENTER);

            Paragraph pNome = null;

            if(fl_titulo_curriculo) {
                pNome = new Paragraph(this.usuario.getNome(),fontObjetivo) ;
                pNome.setAlignment(Element.ALIGN_CENTER);
                pNome.setSpacingAfter(6);
            }

            // The centred objective text is shown in the topic font, followed by the address when
            // there is one.
            Paragraph parag_objetivo = new Paragraph();
            parag_objetivo.setAlignment(Element.ALIGN_CENTER);

            parag_objetivo.add(new Phrase(this.usuario.getObjetivo(), fontTopicos));

            // A fixed leading of 23 is used here, not ESPACO_ENTRE_LINHAS, so this block does not
            // follow the spacing percentage.
            parag_objetivo.setLeading(23);

            //obter o endereço

            String endereco = Util.nullStr(Util.getFormatEndereco(usuario)).trim();

            if(!endereco.equals("")) {

                // The leading newline puts the address on its own line under the objective, in
                // body text.
                parag_objetivo.add(new Phrase("\n" + endereco, fontText));
            }
            //table do título/objetivo
            PdfPCell cel_sub = new PdfPCell();
            // The title, name and objective are stacked in one borderless cell, which is centred
            // vertically next to the photo when a photo is present.
            cel_sub.setVerticalAlignment(Element.ALIGN_MIDDLE);

            cel_sub.setBorder(Rectangle.NO_BORDER);

            cel_sub.addElement(pTitulo); //título
            if(fl_titulo_curriculo) {
                cel_sub.addElement(pNome); //nome
            }
            cel_sub.addElement(parag_objetivo); //objetivo

            //se houver foto carregada pelo usuario
            PdfPCell cel_foto = null;
            // The photo cell is built only when the photo loaded, and the text cell's left padding
            // is tuned only in that case.
            if(temFoto) {

                cel_foto = new PdfPCell();
                cel_foto.setUseAscender(true);
                cel_foto.setVerticalAlignment(Element.ALIGN_TOP);
                cel_foto.setHorizontalAlignment(Element.ALIGN_RIGHT);

                cel_foto.addElement(foto);

                cel_foto.setBorder(Rectangle.NO_BORDER);


                // Setando margin letf
                double total_margens = this.configGeneratorPreference.getMargensEsquerda() + this.configGeneratorPreference.getMargensDireita();


                // The sum of the stored left and right margins picks the padding. With 4 + 3.5 =
                // 7.5 the padding is 24, with 3 + 3 = 6 it is 22, and with 2 + 2 = 4 it is 16.
                if(total_margens >= 7) {
                    cel_sub.setPaddingLeft(PAGRAGRO_MARGIN+4);
                } else if(total_margens >= 5.5) {
                    cel_sub.setPaddingLeft(PAGRAGRO_MARGIN + 2);
                } else {
                    cel_sub.setPaddingLeft(PAGRAGRO_MARGIN - 4);
                }

            }

            //cria a table para foto e dados
            PdfPTable table = null;

            // Without a photo the header is a single full-width column with 12 points after it.
            if(!temFoto) {
                table = new PdfPTable(1);
                table.setWidthPercentage(100);
                table.addCell(cel_sub);
                table.setSpacingAfter(12);
            } else {
                table = new PdfPTable(2);
                table.setWidthPercentage(100);

                try {
                    // Relative widths 1:5 give the photo column one sixth of the page width and
                    // the text column five sixths.
                    table.setWidths(new float[]{1, 5});

                } catch (DocumentException e1) {
                    e1.printStackTrace();
                }

                table.addCell(cel_foto); // foto
                table.addCell(cel_sub); // nome, objetivo
                table.setSpacingAfter(5);
            }

            // Only the header table is added here. Everything after it comes from the topic loop.
            document.add(table);

            // Only the user's active topics are rendered, in the order the DAO returns them, which
            // sets the section order in the PDF.
            List<TopicoUsuario> topicoUsuarios = TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(this.usuario));

            for(TopicoUsuario topico : topicoUsuarios) {

                // Each topic id is mapped to its rendering method, and ids without a case are
                // skipped. Every case except 1 first starts a new page when its id equals
                // id_topico_quebra_linha.
                switch(topico.getIdTopico()) {

                    // Personal data never gets the configured page break, even when
                    // id_topico_quebra_linha is 1.
                    case 1:
                        getTopicoDadosPessoais(document, topico);
                        break;

                    case 11:
                        if(topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoInformacoesAdicionais(document, topico);
                        break;

                    case 10:
                        if(topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoReferencias(document, topico);
                        break;

                    case 9:
                        if(topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoApresentacao(document, topico);
                        break;

                    case 8:
                        if(topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoIdiomas(document, topico);
                        break;

                    case 3:
                        if(topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoResumoQualificacoes(document, topico);
                        break;

                    case 7:
                        if(topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoQualificacoes(document, topico);
                        break;

                    case 6:
                        if(topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoCursoExtraCurriculares(document, topico);
                        break;

                    case 4:
                        if(topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoFormacaoEducacional(document, topico);
                        break;

                    case 5:
                        if(topico.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }

                        getTopicoExperienciaProfissional(document, topico);
                        break;
                }

            }

            //Adicionada a assinatura se houver
            if(this.isAssinatura) {

                // Three blank lines leave room for a handwritten signature above the place/date
                // and name lines.
                document.add(new Paragraph("\n\n\n"));

                // The place/date line and the name line below it use the same spacing and are
                // right-aligned.
                Paragraph p = new Paragraph();
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.setFont(fontText);

                p.setAlignment(Element.ALIGN_RIGHT);
                p.add(new Phrase(this.usuario.getAss_cv_local_data(), fontText));
                p.setIndentationLeft(3);
                document.add(p);

                document.add(new Paragraph("\n"));


                Paragraph p3 = new Paragraph();
                p3.setLeading(ESPACO_ENTRE_LINHAS);
                p3.setSpacingBefore(ESPACO_BEFORE_P);
                p3.setSpacingAfter(ESPACO_AFTER_P);
                p3.setFont(fontText);

                p3.setAlignment(Element.ALIGN_RIGHT);
                p3.add(new Phrase(this.usuario.getNome(), fontText));
                p3.setIndentationLeft(3);
                document.add(p3);
            }

        } catch (Exception e) {
            // The message collects the exception text and, when available, the line number of the
            // first stack frame. It is emailed when online and then rethrown.
            String msg_error = "arquivo: curriculo3:: " + e.getMessage();

            String linha = "";
            try{
                // Wrapped in its own try so that a missing or empty stack trace cannot hide the
                // original error.
                linha = " - linha: " + e.getStackTrace()[0].getLineNumber() + ": ";
            }catch(Exception ex){}

            msg_error += linha;

            if(Util.isOnline(context)) {
                Util.enviarEmailServidor(context, "Error cv1", "CV: gratis Curriculo12:  não foi possivel criar o diretorio: " + msg_error);
            }
            // The original exception is kept as the cause, so callers see both the summary and the
            // stack.
            throw new RuntimeException(msg_error, e);
        } finally {
            // Runs on success and on failure so the document is finished and the file stream
            // released.
            document.close();
        }
    }

    /**
     * Returns key, dotted leader and value on one line. The leader stretches to fill the space
     * between them, so the value sits at the right edge. Used for the personal-data grid cells.
     */
    public Paragraph getParagrafoSeperadosPorPontos(String chave, String valor){
        Paragraph paragraph = new Paragraph();

        paragraph.setFont(fontText);
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        Chunk dottedline = new Chunk(new DottedLineSeparator());
        paragraph.add(new Chunk(chave));
        paragraph.add(dottedline);
        paragraph.add(new Chunk(valor));

        return paragraph;
    }

    /**
     * Same layout as the two-argument version, except that the key is bold and the value is
     * regular body text.
     */
    public Paragraph getParagrafoSeperadosPorPontos(int nivel ,String chave, String valor){
        Paragraph paragraph = new Paragraph();
        paragraph.setFont(fontText);
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        Chunk dottedline = new Chunk(new DottedLineSeparator());

        paragraph.add(new Chunk(chave, fontBold));
        paragraph.add(dottedline);
        paragraph.add(new Chunk(valor, fontText));

        return paragraph;
    }

    /**
     * Builds "key: value" and then puts the dotted leader after the value, so the dots fill the
     * rest of the line. A null or empty key drops the colon prefix, leaving the value followed by
     * dots.
     */
    public Paragraph getParagrafoSeperadosPorPontosJuntos(int nivel ,String chave, String valor){
        Paragraph paragraph = new Paragraph();
        paragraph.setFont(fontText);
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        Chunk dottedline = new Chunk(new DottedLineSeparator());
        String two_point =(!Util.nullStr(chave).equals("")) ? chave + ": " : "";
        paragraph.add(new Chunk(two_point, fontBold));
        paragraph.add(new Chunk(valor, fontText));
        paragraph.add(dottedline);

        return paragraph;
    }

    /**
     * Collects the non-empty personal fields as label/value pairs in a fixed order and lays them
     * out two per row. It returns null when no field is filled, so callers must check before
     * adding.
     */
    public PdfPTable getGridDadosPessoaisEmDuasColuna(Usuario u){

        // A local pair type that keeps each label next to its value until the table is built.
        class Pares{

            String key = "";
            String value = "";

            public Pares(String key, String value){
                this.key = key;
                this.value = value;
            }
        }

        List<Pares> list = new ArrayList<>();

        if(!Util.nullStr(u.getNacionalidade()).equals("")){
            list.add( new Pares(this.context.getString(R.string.usuario_label_nacionalidade), u.getNacionalidade()) );
        }

        if(!Util.nullStr(u.getEstado_civil()).equals("")){
            list.add( new Pares(this.context.getString(R.string.usuario_label_id_estado_civil), u.getEstado_civil()) );
        }


        if(!Util.nullStr(u.getLocal_nascimento()).equals("")){
            // The place of birth and its state are joined with " - " through Util.implodeJava.
            list.add( new Pares(this.context.getString(R.string.usuario_label_local_nascimento), Util.implodeJava(" - ", new String[]{u.getLocal_nascimento(), u.getNascimento_uf()})) );
        }

        // The birth date is trimmed before the emptiness check, so a value of only spaces produces
        // no row.
        if(!Util.nullStr(u.getData_nascimento()).trim().equals("")){

            // Text formatting is delegated to Util using the display mode and the years label, so
            // label_anos must already be loaded.
            String data_nacimento = Util.getCampoDataNascimentoVerso(u, como_exibir_dt_nascimento, context, label_anos);

            //0 = idade
            String lbl_dt_nascimento = (como_exibir_dt_nascimento == 0) ? this.context.getString(R.string.cv_idade) : this.label_data_nacimento;



            // The label is the age label when the display mode is 0, and the birth-date label
            // otherwise.
            list.add( new Pares(lbl_dt_nascimento, data_nacimento) );
        }

        if(!Util.nullStr(u.getFilhos()).equals("")){
            list.add( new Pares(this.context.getString(R.string.usuario_label_filhos), u.getFilhos()) );
        }

        if(!Util.nullStr(u.getLinkedin()).equals("")){
            list.add( new Pares(this.context.getString(R.string.label_linkedin), ""+u.getLinkedin()) );
        }

        if(!Util.nullStr(u.getWebsite()).equals("")){
            // The website row is labelled with the user's own site type rather than a fixed label.
            list.add( new Pares(u.getSiteTipo(), ""+u.getWebsite()) );
        }

        if(!Util.nullStr(u.getCnh()).equals("")){
            list.add( new Pares(this.label_cnh, ""+u.getCnh()) );
        }
        
        // With no filled fields there is nothing to draw, and callers treat null as "skip".
        if(list.size() == 0){
            return null;
        }

        int colunas = 2;

        // A single pair gets one full-width column, so it is not squeezed into half the page.
        if(list.size() == 1){
            colunas = 1;
        }

        PdfPTable table = new PdfPTable(colunas);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setWidthPercentage(100);
        // The spacing above the grid also follows the line-spacing percentage: 7 at 100 percent,
        // 10.5 at 150.
        table.setSpacingBefore(getPecentual(7));

        // The counter starts at 1, so odd positions fall in the left column and even positions in
        // the right. Left cells get 8 points of right padding and right cells 8 points of left
        // padding, giving a 16-point gap between the columns.
        int i = 1;
        for(Pares pares: list){

            String key = pares.key;
            String value = pares.value;

            PdfPCell cell = new PdfPCell();
            cell.addElement(getParagrafoSeperadosPorPontos(key, value));
            cell.setBorder(Rectangle.NO_BORDER);

            if(i % 2 == 0){
                cell.setPaddingLeft(8);
            }else{
                cell.setPaddingRight(8);
            }

            table.addCell(cell);

            i++;
        }

        //preenche uma posicao para ficar a table no formato
        if(list.size() > 1){
            // An odd count above one leaves the last row half full, so a blank borderless cell
            // completes it. With 3 pairs the cells go left, right, left, and then the blank fills
            // the right side.
            if(list.size() % 2 != 0){
                PdfPCell cell = new PdfPCell();
                cell.addElement(new Paragraph(""));
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            }
        }

        return table;
    }

    /**
     * Lays out languages two per row, each as a bold language name, dotted leader, and level plus
     * institution. It returns null for an empty list and uses one column for a single language.
     */
    public PdfPTable getGridIdiomasEmDuasColuna(List<Idioma> list, Context context){
        if(list.size() == 0){
            return null;
        }

        int colunas = 2;

        if(list.size() == 1){
            colunas = 1;
        }

        PdfPTable table = new PdfPTable(colunas);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setWidthPercentage(100);
        table.setSpacingBefore(ESPACO_BEFORE_P);
        table.setSpacingAfter(ESPACO_AFTER_P);

        int i = 1;
        for(Idioma idioma: list){
            // The level text comes from the language's level record, and it is joined to the
            // institution with ", ".
            Paragraph p = getParagrafoSeperadosPorPontos(1, idioma.getIdioma(), Util.implodeJava(", ", new String[]{idioma.getIdiomaNivel(context).getIdioma_nivel(), idioma.getInstituicao()}));
            p.setAlignment(Element.ALIGN_RIGHT);

            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);

            PdfPCell cell = new PdfPCell();
            cell.addElement(p);
            cell.setBorder(Rectangle.NO_BORDER);

            // Same odd/even padding rule as the personal-data grid, leaving a 16-point gap between
            // the columns.
            if(i % 2 == 0){
                cell.setPaddingLeft(8);
            }else{
                cell.setPaddingRight(8);
            }

            table.addCell(cell);

            i++;
        }

        //preenche uma posicao para ficar a table no formato
        if(list.size() > 1){
            // Pads an odd count above one with a blank cell so the last row is complete.
            if(list.size() % 2 != 0){
                PdfPCell cell = new PdfPCell();
                cell.addElement(new Paragraph(""));
                cell.setBorder(Rectangle.NO_BORDER);
                table.addCell(cell);
            }
        }

        return table;
    }

    /**
     * Always adds the phone/email band, then adds the personal-data grid only when at least one
     * personal field is filled.
     */
    public void getTopicoDadosPessoais(Document document, TopicoUsuario topico) throws DocumentException {
        //Telefone/Email
        document.add(getTelefoneEmail(this.usuario));
        //Dados Pessoais
        PdfPTable dadosPessoais = getGridDadosPessoaisEmDuasColuna(this.usuario);

        if( dadosPessoais != null){

            document.add(dadosPessoais);
        }
    }

    /**
     * Adds the objective as an indented body paragraph under a subtitle, but only when the
     * objective text is not blank.
     */
    public void getTopicoObjetivo(Document document, TopicoUsuario topico) throws DocumentException {

        //OBJETIVO
        if(!Util.nullStr(this.usuario.getObjetivo()).trim().equals("")) {
            document.add(getSubtitle(topico.getTopicoNome()));

            Paragraph p = new Paragraph();
            p.setIndentationLeft(3);
            p.setFont(fontText);
            p.add(new Phrase(this.usuario.getObjetivo()));
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);
            document.add(p);

        }
    }
    /**
     * Renders the user's presentation text centred under the topic's subtitle. The whole section
     * is skipped when that text is blank after trimming.
     */
    public void getTopicoResumoQualificacoes(Document document, TopicoUsuario topico) throws DocumentException {
        if(!Util.nullStr(this.usuario.getApresentacao()).trim().equals("")){

            document.add(getSubtitle(topico.getTopicoNome()));

            Paragraph p = new Paragraph();
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);
            p.setFont(fontText);
            p.add(new Phrase(this.usuario.getApresentacao(), fontText));
            // Centring is set after the text is added, and it still applies to the whole
            // paragraph.
            p.setAlignment(Element.ALIGN_CENTER);
            p.setIndentationLeft(3);
            document.add(p);
        }
    }

    /**
     * Renders each education entry as a bullet item. The entry line is degree and course, dotted
     * leader, then dates, with the course status added unless the status id is 2. Smaller detail
     * and description paragraphs are nested under it.
     */
    public void getTopicoFormacaoEducacional(Document document, TopicoUsuario topico) throws DocumentException {

        List<InfoEducacional> informacoes = this.usuario.getInfoEducacionals(context);

        if(informacoes.size() > 0){
            document.add(getSubtitle(topico.getTopicoNome()));

            // The list is created as numbered and then switched to unnumbered with a bullet
            // symbol. Its 15-point symbol indent sets how far item text sits from the bullet.
            com.itextpdf.text.List listReferencia = new com.itextpdf.text.List(true, 15);
            listReferencia.setNumbered(false);
            listReferencia.setListSymbol(new Chunk("\u2022"));


            for(InfoEducacional i: informacoes){
                // For any status id other than 2, status and period are joined and wrapped in
                // parentheses, for example " (status - period)". Status id 2 adds nothing.
                String strCursando = ( (i.getId_curso_status() != 2) ) ?   " (" + Util.implodeJava(" - ", new String[]{i.getCursoStatus(context).getCurso_status(), i.getPeriodoCursando()}) + ")" : "";
                String strPeriodo = Util.implodeJava(" - ", new String[]{i.getDt_inicio(), i.getDt_fim()}) ;

                // The bold key is degree and course joined with ", ", and the value is the date
                // range plus any status suffix.
                Paragraph p = getParagrafoSeperadosPorPontos(2, Util.implodeJava(", ", new String[]{i.getGrauFormacao(),  i.getCurso()}), strPeriodo + strCursando );
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingAfter(ESPACO_AFTER_P);

                String strLocal = Util.implodeJava(" - ", new String[]{i.getCidade(), i.getUf()});

                // This joined string only decides whether the detail line appears. The line itself
                // shows the institution, a dotted leader, and then city and state.
                String detFacul = Util.implodeJava(" - ", new String[]{i.getCidade(), i.getUf(), i.getInstituicao()});

                if(!detFacul.equals("")){
                    Paragraph detalhesCurso = new Paragraph();
                    detalhesCurso.setFont(fontTextMenor);
                    detalhesCurso.setLeading(ESPACO_ENTRE_LINHAS);
                    detalhesCurso.setSpacingBefore(ESPACO_BEFORE_P);
                    detalhesCurso.setSpacingAfter(ESPACO_AFTER_P);
                    Chunk dottedline = new Chunk(new DottedLineSeparator());
                    // The white background sits behind the dots of this detail leader.
                    dottedline.setBackground(BaseColor.WHITE);
                    detalhesCurso.add(new Chunk(i.getInstituicao()));
                    detalhesCurso.add(dottedline);
                    detalhesCurso.add(new Chunk(strLocal));
                    p.add(detalhesCurso);
                }

                // A non-empty description is nested as its own body paragraph inside the entry, so
                // it stays within the same bullet.
                if (!Util.nullStr(i.getDescricao()).equals("")) {
                    Paragraph para = new Paragraph(i.getDescricao(), fontText);
                    para.setLeading(ESPACO_ENTRE_LINHAS);
                    para.setSpacingBefore(ESPACO_BEFORE_P);
                    para.setSpacingAfter(ESPACO_AFTER_P);
                    p.add(para);
                }

                ListItem listItem = new ListItem(p);
                listReferencia.add(listItem);
            }
            // The list is wrapped in a paragraph so it gets the standard leading and spacing
            // around it.
            document.add(setIdentarList(listReferencia));

        }
    }

    /**
     * Renders each job as a bullet item: position, company and segment, a dotted leader, then the
     * period. Under it come the right-aligned location, the activities text, and a nested,
     * indented bullet list of that job's highlights when there are any.
     */
    public void getTopicoExperienciaProfissional(Document document, TopicoUsuario topico) throws DocumentException {
        List<ExperienciaProfissional> experienciaProfissionais = this.usuario.getExperienciaProfissionals(context);

        if(experienciaProfissionais.size() > 0){
            //adiciona subtitulo
            document.add(getSubtitle(topico.getTopicoNome()));

            com.itextpdf.text.List listReferencia = new com.itextpdf.text.List(true, 15);
            listReferencia.setNumbered(false);
            listReferencia.setListSymbol("\u2022");

            for (ExperienciaProfissional i : experienciaProfissionais){
                // The start and end dates are joined with " - ". Location is city and state joined
                // the same way.
                String periodo = Util.implodeJava(" - ", new String[]{i.getDt_inicio(), i.getDt_fim()});
                String local = Util.implodeJava(" - ", new String[]{i.getCidade(), i.getUf()});

                // The key joins position, company and segment with ", ", and the value is the
                // period shown after the dotted leader.
                Paragraph cargoEmpresa = getParagrafoSeperadosPorPontos(2, Util.implodeJava(", ", new String[]{i.getCargo(), i.getEmpresa(), i.getSegmentoEmpresa()}),periodo);

                // The smaller, right-aligned location paragraph is added only when city or state
                // produced text.
                if (!local.equals("")) {
                    Paragraph chunk = new Paragraph(local, fontTextMenor);
                    chunk.setAlignment(Element.ALIGN_RIGHT);
                    chunk.setLeading(ESPACO_ENTRE_LINHAS);
                    chunk.setSpacingBefore(ESPACO_BEFORE_P);
                    chunk.setSpacingAfter(ESPACO_AFTER_P);

                    cargoEmpresa.add(chunk);
                }

                if (!Util.nullStr(i.getAtividades()).equals("")) {
                    Paragraph chunk = new Paragraph(i.getAtividades(), fontText);
                    chunk.setLeading(ESPACO_ENTRE_LINHAS);
                    chunk.setSpacingBefore(ESPACO_BEFORE_P);
                    chunk.setSpacingAfter(ESPACO_AFTER_P);
                    cargoEmpresa.add(chunk);
                }

                listReferencia.add(cargoEmpresa);

                // Highlights are loaded per job from their own DAO, one query for each experience.
                List<ExperienciaProfissionalDestaque> destaques = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(i);

                if(destaques.size() > 0){
                    com.itextpdf.text.List listReferenciaDestaque = new com.itextpdf.text.List(true, 15);
                    listReferenciaDestaque.setNumbered(false);
                    listReferenciaDestaque.setListSymbol("\u2022");
                    // The highlight list is indented 15 points more than its parent, so its
                    // bullets sit visibly under the job entry.
                    listReferenciaDestaque.setIndentationLeft(15);

                    for(ExperienciaProfissionalDestaque d: destaques){
                        Paragraph paragraph = new Paragraph(d.getDestaque() , fontText);
                        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                        paragraph.setSpacingAfter(ESPACO_AFTER_P);

                        ListItem listItemDestaque = new ListItem(paragraph);
                        listReferenciaDestaque.add(listItemDestaque);

                    }

                    cargoEmpresa.add(listReferenciaDestaque);
                }

                ListItem listItem = new ListItem(cargoEmpresa);
                // The extra space after each job item scales with the spacing percentage: 6 at 100
                // percent.
                listItem.setSpacingAfter(getPecentual(6));
                listReferencia.add(listItem);
            }
            document.add(setIdentarList(listReferencia));
        }
    }

    /**
     * Renders extra-curricular courses as bullet items. Each has the course name, a dotted leader,
     * then dates, optional hours in parentheses and optional status. Detail and description
     * paragraphs are nested under it.
     */
    public void getTopicoCursoExtraCurriculares(Document document, TopicoUsuario topico) throws DocumentException {
        List<CursoExtraCurricular> cursos = this.usuario.getExtraCurriculars(context);

        if(cursos.size() > 0){
            com.itextpdf.text.List listReferencia = new com.itextpdf.text.List(true, 15);
            listReferencia.setNumbered(false);
            listReferencia.setListSymbol("\u2022");

            //adiciona subtitulo
            document.add(getSubtitle(topico.getTopicoNome()));

            for(CursoExtraCurricular curso: cursos){
                //anexa o status do curso quando diferente de 2
                String statusStr = "";
                // The status is appended only when the status id differs from 2, for example
                // "01/20 - 03/20 (40h) - status".
                if(curso.getId_curso_status() != 2){
                    statusStr = " - " + curso.getCursoStatus(context).getCurso_status();
                }

                // Hours are shown in parentheses only when not empty, right after the date range.
                String text_carga = Util.nullStr(curso.getCargaHoraria()).equals("") ? "" : " (" + curso.getCargaHoraria() + ")";

                String text = Util.implodeJava(" - ", new String[]{curso.getDt_inicio(), curso.getDt_fim()});

                Paragraph p = getParagrafoSeperadosPorPontos(2, curso.getCurso(), text+text_carga+statusStr );
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.setFont(fontText);

                // The detail line appears when either the institution or the hours is filled. It
                // shows the institution, a dotted leader, and the certificate URL, which is empty
                // when absent.
                if (!Util.nullStr(curso.getInstituicao()).equals("") || !Util.nullStr(curso.getCargaHoraria()).equals("")) {
                    Paragraph detalhesCurso = new Paragraph();
                    detalhesCurso.setFont(fontTextMenor);
                    detalhesCurso.setLeading(ESPACO_ENTRE_LINHAS);
                    detalhesCurso.setSpacingBefore(ESPACO_BEFORE_P);
                    detalhesCurso.setSpacingAfter(ESPACO_AFTER_P);
                    Chunk dottedline = new Chunk(new DottedLineSeparator());
                    dottedline.setBackground(BaseColor.WHITE);
                    detalhesCurso.add(new Chunk(curso.getInstituicao()));
                    detalhesCurso.add(dottedline);
                    detalhesCurso.add(new Chunk(Util.nullStr(curso.getUrlCertificado())));
                    p.add(detalhesCurso);
                }

                if (!Util.nullStr(curso.getDescricao()).equals("")) {
                    Paragraph paragraph  = new Paragraph(curso.getDescricao(), fontText);
                    paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                    paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                    paragraph.setSpacingAfter(ESPACO_AFTER_P);
                    p.add(paragraph);
                }

                ListItem listItem = new ListItem(p);
                listReferencia.add(listItem);

            }

            // Same wrapper as the other lists, for consistent spacing around the section.
            document.add(setIdentarList(listReferencia));
        }
    }

    /**
     * Lists each professional qualification as a bullet of "activity: description" followed by
     * dots to the line end, and skips the section when there are none.
     */
    public void getTopicoQualificacoes(Document document, TopicoUsuario topico) throws DocumentException {
        List<QualificacaoProfissional> qualificacoes = this.usuario.getQualificacaoProfissionals(context);

        if(qualificacoes.size() > 0){
            //adiciona subtitulo
            document.add(getSubtitle(topico.getTopicoNome()));

            com.itextpdf.text.List listReferencia = new com.itextpdf.text.List(true, 15);
            listReferencia.setNumbered(false);
            listReferencia.setListSymbol("\u2022");

            for (QualificacaoProfissional i : qualificacoes)
            {
                // Uses the variant that puts the leader after the value, so an empty activity
                // shows only the description followed by dots.
                Paragraph p = getParagrafoSeperadosPorPontosJuntos(1, i.getAtividade(),  i.getDescricao());
                p.setFont(fontText);
                p.setAlignment(Element.ALIGN_RIGHT);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                ListItem listItem = new ListItem(p);
                listReferencia.add(listItem);
            }

            document.add(setIdentarList(listReferencia));
        }
    }

    /**
     * Adds the subtitle and then the two-column language grid, only when the user has at least one
     * language. The non-empty check here keeps the grid method from returning null.
     */
    public void getTopicoIdiomas(Document document, TopicoUsuario topico) throws DocumentException {

        List<Idioma> idiomas = this.usuario.getIdiomas(context);

        if(idiomas.size() > 0){
            //adiciona subtitulo
            document.add(getSubtitle(topico.getTopicoNome()));

            document.add(getGridIdiomasEmDuasColuna(idiomas, context));

        }
    }

    /**
     * Renders the current presentation text centred under the subtitle, and skips the section when
     * that text is blank after trimming.
     */
    public void getTopicoApresentacao(Document document, TopicoUsuario topico) throws DocumentException {

    if(!Util.nullStr(this.usuario.getApresentacaoAtual()).trim().equals("")){
            document.add(getSubtitle(topico.getTopicoNome()));

            Paragraph p = new Paragraph();
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);
            p.setFont(fontText);
            p.add(new Phrase(this.usuario.getApresentacaoAtual(), fontText));
            p.setIndentationLeft(3);
            p.setAlignment(Element.ALIGN_CENTER);
            document.add(p);
        }
    }

    /**
     * Lists references as bullet items. Each has the name with the position in parentheses, a
     * dotted leader, and the phone, followed by a smaller line with company, dotted leader and
     * email.
     */
    public void getTopicoReferencias(Document document, TopicoUsuario topico) throws DocumentException {
        List<Referencia> referencias = this.usuario.getReferencias(context);

        if(referencias.size() > 0){
            //adiciona subtitulo
            document.add(getSubtitle(topico.getTopicoNome()));

            com.itextpdf.text.List listReferencia = new com.itextpdf.text.List(true, 15);
            listReferencia.setNumbered(false);
            listReferencia.setListSymbol(new Chunk("\u2022"));

            for (Referencia r : referencias)
            {

                String cargo = Util.nullStr(r.getCargo());
                String cargo_format = "";
                // The parentheses are added only for a non-empty position, so a reference without
                // one shows just the name.
                if(!cargo.equals("")){
                    cargo_format = " (" + r.getCargo() + ")";
                }

                // Key is name plus position, value is the phone after the dotted leader.
                Paragraph p = getParagrafoSeperadosPorPontos(2,r.getNome() + cargo_format, r.getTelefone());
                p.setFont(fontText);

                // This detail line is always added, even when both company and email are empty, in
                // which case it shows only the dotted leader.
                Paragraph detalhesCurso = new Paragraph();
                detalhesCurso.setFont(fontTextMenor);
                detalhesCurso.setLeading(ESPACO_ENTRE_LINHAS);
                detalhesCurso.setSpacingBefore(ESPACO_BEFORE_P);
                detalhesCurso.setSpacingAfter(ESPACO_AFTER_P);
                Chunk dottedline = new Chunk(new DottedLineSeparator());
                dottedline.setBackground(BaseColor.WHITE);
                // Null company or email values become empty text through Util.nullStr.
                detalhesCurso.add(new Chunk(Util.nullStr(r.getEmpresa())));
                detalhesCurso.add(dottedline);
                detalhesCurso.add(new Chunk(Util.nullStr(r.getEmail())));
                p.add(detalhesCurso);

                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingAfter(ESPACO_AFTER_P);
                ListItem listItem = new ListItem(p);
                listReferencia.add(listItem);
            }

            document.add(setIdentarList(listReferencia));
        }
    }

    /**
     * Lists each additional-information entry as a bullet of its description, with a dotted leader
     * filling the rest of the line.
     */
    public void getTopicoInformacoesAdicionais(Document document, TopicoUsuario topico) throws DocumentException {

        List<InformacaoAdicional> informacaoAdicionals = this.usuario.getInformacaoAdicionals(context);

        if(informacaoAdicionals.size() > 0){
            //adiciona subtitulo
            document.add(getSubtitle(topico.getTopicoNome()));
            com.itextpdf.text.List listInformacaoAdicional = new com.itextpdf.text.List(true, 15);
            listInformacaoAdicional.setNumbered(false);
            listInformacaoAdicional.setListSymbol("\u2022");

            for(InformacaoAdicional i : informacaoAdicionals) {
                //cria parágrafos

                Paragraph p = new Paragraph(i.getDescricao(), fontText);
                // The leader is added after the description, so the dots run to the right margin
                // after the text.
                p.add(new Chunk(new DottedLineSeparator()));
                p.setAlignment(Element.ALIGN_LEFT);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);

                ListItem listInformacaoAdicionalItem = new ListItem(p);
                listInformacaoAdicional.add(listInformacaoAdicionalItem);
            }

            document.add(setIdentarList(listInformacaoAdicional));
        }
    }

    //PRIVATE =======================================================================================
    private PdfPTable getTelefoneEmail(Usuario u){
        // Phone numbers and mobile are joined with " / " into one bold line.
        String strTelefone= Util.implodeJava(" / ", new String[]{u.getTelefones(), u.getCelular()});
        Paragraph paraTelefone = new Paragraph(new Phrase(strTelefone, fontBold));
        paraTelefone.setAlignment(Element.ALIGN_LEFT);
        paraTelefone.setLeading(ESPACO_ENTRE_LINHAS);
        paraTelefone.setSpacingBefore(ESPACO_BEFORE_P);
        paraTelefone.setSpacingAfter(ESPACO_AFTER_P);

        // A null email becomes empty text, so the right cell is still drawn with its bottom rule.
        Paragraph paraEmail = new Paragraph(new Phrase(Util.nullStr(u.getEmail()), fontBold));
        paraEmail.setLeading(ESPACO_ENTRE_LINHAS);
        paraEmail.setSpacingBefore(ESPACO_BEFORE_P);
        paraEmail.setSpacingAfter(ESPACO_AFTER_P);
        paraTelefone.setAlignment(Element.ALIGN_CENTER);

        // The cells are built from the paragraphs, so their own horizontal alignment places the
        // phone at the left and the email at the right.
        PdfPCell cellTelefone = new PdfPCell(paraTelefone);
        PdfPCell cellEmail = new PdfPCell(paraEmail);

        // Only the bottom border is drawn, 2 points thick, which forms one rule under the contact
        // row across the full width.
        cellTelefone.setBorder(Rectangle.BOTTOM);
        cellTelefone.setPaddingBottom(8f);
        cellTelefone.setBorderWidth(2f);

        cellTelefone.setHorizontalAlignment(Element.ALIGN_LEFT);

        cellEmail.setBorder(Rectangle.BOTTOM);
        cellEmail.setPaddingBottom(8f);
        cellEmail.setBorderWidth(2f);
        cellEmail.setHorizontalAlignment(Element.ALIGN_RIGHT);

        // Two equal columns across the full page width.
        PdfPTable table = new PdfPTable(2);
        table.addCell(cellTelefone);
        table.addCell(cellEmail);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setWidthPercentage(100);

        return table;
    }

    /**
     * Adiciona sub-títulos às seções
     */
    private PdfPTable getSubtitle(String title){
        // Upper-casing follows the caixaAltaTopico option. A null title is not handled here.
        String title_verso = (caixaAltaTopico) ? title.toUpperCase() : title;

        Paragraph para = new Paragraph(new Phrase(title_verso, fontTopicos));
        para.setAlignment(Element.ALIGN_CENTER);

        PdfPCell cell = new PdfPCell(para);
        cell.setBorder(Rectangle.NO_BORDER);
        // A light gray band sits behind each section title, with no border drawn.
        cell.setBackgroundColor(new BaseColor(240, 240, 240));
        // The bottom padding scales with the spacing percentage: 4.5 at 100 percent, 6.75 at 150.
        cell.setPaddingBottom(getPecentual(4.5f));
        cell.setBorderWidth(0.1f);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);

        PdfPTable tableTitulo = new PdfPTable(1);
        tableTitulo.addCell(cell);

        tableTitulo.setHorizontalAlignment(Element.ALIGN_CENTER);
        tableTitulo.setWidthPercentage(100);
        // The space above each section is the shared topic spacing plus 3, and the space below is
        // a fixed 8.
        tableTitulo.setSpacingBefore(ESPACO_BEFORE_TOPIC + 3);
        tableTitulo.setSpacingAfter(8);
        return tableTitulo;
    }

    /**
     * Wraps an iText list in a body paragraph so the whole list gets the common leading and
     * before/after spacing, with no extra left indent.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list2){
        Paragraph p = new Paragraph();
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);
        p.setFont(fontText);
        p.add(list2);
        p.setIndentationLeft(0);
        return p;
    }

    /**
     * Scales a base spacing value by the line-spacing percentage. For example, 16 at 100 percent
     * stays 16, at 150 becomes 24, and at 0 becomes 0.
     */
    public float getPecentual(float i){
        return ((i * porcentual_espaco_entre_linha) / 100);
    }
}
