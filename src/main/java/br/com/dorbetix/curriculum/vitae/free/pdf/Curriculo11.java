/*
 * Renders one user's CV as an A4 PDF with iText and writes it to a file under the app's external
 * files directory. The constructor fixes fonts, colors and line spacing. criarCurriculo then loads
 * the printed labels, registers footer and watermark page events, and adds a header holding the
 * name or CV title and an optional photo. It then walks the user's active topics, and each topic
 * method appends cells to a shared three-column table: a colored bar, a title spanning two
 * columns, label/info rows, and a full-width spacer. The topic methods read label fields that
 * criarCurriculo fills, so they depend on it having loaded them first.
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

import com.itextpdf.text.BadElementException;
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
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The constructor sets the options that shape every cell, and criarCurriculo fills the label,
 * photo flag and image fields during generation.
 */
public class Curriculo11 {

    private float PAGRAGRO_MARGIN = 20;
    /**
     * When true, the header shows label_titulo_cv instead of the user's name, and
     * getTopicoDadosPessoais adds the name as a labelled row instead.
     */
    boolean fl_titulo_curriculo = false;
    /**
     * When true, criarCurriculo registers a MyFooter page event carrying the consent text. It
     * starts false, and the constructor does not set it.
     */
    boolean fl_autorizacao_europeu = false;
    public boolean fl_bonus = false;

    boolean isAssinatura = false;
    boolean isFontItalic = false;

    /**
     * Topic id that must begin on a new page. Only ids 2 to 11 trigger the break, so the default
     * 0, or topic 1, never breaks.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Scales the three spacing values through getPecentual. The default 100 leaves the base values
     * unchanged.
     */
    public int porcentual_espaco_entre_linha = 100;
    boolean caixaAltaTopico = false;
    /**
     * These initializers run before the constructor body assigns the percentage, so they always
     * compute with 100. The constructor recomputes all three with the caller's value.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16f);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1f);

    /**
     * Every label starts as "" and is filled only inside criarCurriculo. If a topic method is
     * called without that run, it prints empty labels.
     */
    String label_anos = "", label_idade = "", label_telefone = "", label_email = "", label_emprego_atual = "", label_endereco = "", label_nascionalidade = "", label_titulo_cv = "", label_estado_civil = "";
    String label_nome_cv = "", label_cnh = "";

    /**
     * Becomes true only after the photo has been decoded and turned into an iText Image.
     * getSubtitle reads it to choose between the one-column and two-column header.
     */
    boolean fl_foto_sem_err = false;
    Context context;


    String font;
    boolean fl_foto;
    int tamanho_font;
    BaseColor baseColor;
    /**
     * como_exibir_dt_nascimento is passed to Util.getCampoDataNascimentoVerso and also picks the
     * row label: 0 labels the row as age, and any other value labels it as date of birth.
     */
    int tipoWaterMark, como_exibir_dt_nascimento;

    UsuarioDAO usuarioDAO;
    Usuario usuario;

    int tipo_fonte, tipo_fonte_negrito;
    /**
     * Built once in the constructor from the font name, size, italic choice and color. Label and
     * info cells rebuild an equivalent font on each call instead of using these.
     */
    Font fontTitulo, fontBold, fontText, fontTitle;
    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * Photo already scaled for the header. It is set only on the path that also sets
     * fl_foto_sem_err.
     */
    Image image;

    /**
     * Stores every option first, because the spacing and font lines below read the fields just
     * assigned (the percentage and italic flag in particular).
     */
    public Curriculo11(Context context, Usuario usuario, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, boolean fl_titulo_curriculo, boolean isAssinatura, boolean isFontItalic, int tipoWaterMark, int como_exibir_dt_nascimento, int id_topico_quebra_linha, int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {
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

        // With porcentual_espaco_entre_linha = 150, these become 16*150/100 = 24 for leading, 1.5
        // before and 2.25 after each paragraph.
        this.ESPACO_ENTRE_LINHAS = getPecentual(16f);
        this.ESPACO_BEFORE_P = getPecentual(1f);
        this.ESPACO_AFTER_P = getPecentual(1.5f);

        this.usuarioDAO = UsuarioDAO.getInstance(context);

        this.usuario = usuario;

        this.tipo_fonte = Font.NORMAL;
        this.tipo_fonte_negrito = Font.BOLD;

        // Italic output swaps both styles, so bold text becomes bold-italic rather than losing the
        // italic.
        if (isFontItalic) {
            this.tipo_fonte = Font.ITALIC;
            this.tipo_fonte_negrito = Font.BOLDITALIC;
        }

        // Relative sizes: 10 points above the base for fontTitulo, 1 point above for topic titles,
        // and the base size for body and bold text. With tamanho_font = 10, that gives 20, 11 and
        // 10.
        this.fontTitulo = FontFactory.getFont(font, tamanho_font + 10, this.tipo_fonte_negrito, baseColor);
        this.fontBold = FontFactory.getFont(font, tamanho_font, this.tipo_fonte_negrito, baseColor);
        this.fontText = FontFactory.getFont(font, tamanho_font, this.tipo_fonte, baseColor);
        this.fontTitle = FontFactory.getFont(font, tamanho_font + 1, this.tipo_fonte_negrito, baseColor);
        // Read later for the page margins in criarCurriculo and for the photo padding in
        // getSubtitle.
        this.configGeneratorPreference = new ConfigGeneratorPreference(this.context);
    }

    /**
     * Writes the whole CV to the user's file in one pass. Any exception is logged and rethrown, and
     * the finally block always closes the document, so a failure can leave a partial or empty PDF.
     */
    public void criarCurriculo() {
        // Each preference margin goes through getMarginToCentimentro before it reaches the
        // Document constructor, which takes the four margins in left, right, top, bottom order.
        float margem_left = ConfigGeneratorPreference.getMarginToCentimentro(this.configGeneratorPreference.getMargensEsquerda());
        float margem_right = ConfigGeneratorPreference.getMarginToCentimentro(this.configGeneratorPreference.getMargensDireita());
        float margem_top = ConfigGeneratorPreference.getMarginToCentimentro(this.configGeneratorPreference.getMargensSuperior());
        float margem_botton = ConfigGeneratorPreference.getMarginToCentimentro(this.configGeneratorPreference.getMargensInferior());

        Document document = new Document(PageSize.A4, margem_left, margem_right, margem_top, margem_botton);

        try {
            // getExternalFilesDir returns null when external storage is unavailable. The resulting
            // exception lands in the catch below and is rethrown.
            String diretorioString = this.context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;

            File diretorio = new File(diretorioString);

            // A failed mkdirs is only reported by email, and only when the device is online.
            // Execution continues, so the FileOutputStream below then fails and ends in the catch.
            if (!diretorio.exists()) {
                if (!diretorio.mkdirs()) {
                    if (Util.isOnline(this.context)) {
                        String mensagem = "CV: gratis Curriculo11:  não foi possivel criar o diretorio: " + diretorioString;
                        Util.enviarEmailServidor(this.context, "Error cv1", mensagem);
                    }
                }
            }

            // The file name comes from the user record. FileOutputStream truncates an existing
            // file of the same name, so regenerating replaces the earlier PDF.
            File file = new File(diretorio, this.usuario.getNome_cv_file());
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));

            // Called before the static getValueLabel lookups; its return value is not kept.
            DicionarioDadosDAO.getInstance(this.context);
            // Each label is looked up by a numeric id, with the matching string resource passed
            // along. All of them are loaded here, before any topic method reads the fields.
            this.label_anos = DicionarioDadosDAO.getValueLabel(this.context, 1, this.context.getString(R.string.cv_anos));
            this.label_idade = DicionarioDadosDAO.getValueLabel(this.context, 2, this.context.getString(R.string.cv_idade));
            this.label_telefone = DicionarioDadosDAO.getValueLabel(this.context, 3, this.context.getString(R.string.cv_telefones));
            this.label_email = DicionarioDadosDAO.getValueLabel(this.context, 4, this.context.getString(R.string.cv_email));
            this.label_emprego_atual = DicionarioDadosDAO.getValueLabel(this.context, 11, this.context.getString(R.string.cv_emprego_atual));
            this.label_endereco = DicionarioDadosDAO.getValueLabel(this.context, 7, this.context.getString(R.string.cv_Endereco));
            this.label_nascionalidade = DicionarioDadosDAO.getValueLabel(this.context, 8, this.context.getString(R.string.cv_Nascionalidade));
            this.label_titulo_cv = DicionarioDadosDAO.getValueLabel(this.context, 13, this.context.getString(R.string.cv_titulo_curriculo));
            this.label_estado_civil = DicionarioDadosDAO.getValueLabel(this.context, 10, this.context.getString(R.string.cv_estado_civil));
            this.label_nome_cv = DicionarioDadosDAO.getValueLabel(this.context, 12, this.context.getString(R.string.cv_nome));
            this.label_cnh = DicionarioDadosDAO.getValueLabel(this.context, 17, this.context.getString(R.string.cnh_label));

            // The consent text is fetched only when the footer is needed, and is handed to
            // MyFooter with the CV font name.
            if (fl_autorizacao_europeu) {
                String autorizao_tratamento = DicionarioDadosDAO.getValueLabel(this.context, 16, this.context.getString(R.string.cv_autorizacao_tratamento));
                writer.setPageEvent(new MyFooter(autorizao_tratamento, this.font));
            }

            // While isModeloAtivo11 is false, tipo 1 adds a red footer watermark and tipo 2 a gray
            // center one. Other values add none.
            if (!Configuracao.isModeloAtivo11) {
                if (this.tipoWaterMark == 1) {
                    writer.setPageEvent(new Watermark(this.context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                } else if (this.tipoWaterMark == 2) {
                    writer.setPageEvent(new Watermark(this.context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
                }
            }

            // This check does not look at isModeloAtivo11, so tipo 2 registers the gray center
            // watermark even when the model is active.
            if (this.tipoWaterMark == 2) {
                writer.setPageEvent(new Watermark(this.context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
            }

            // Page events must be registered before open() so they apply from the first page
            // onward.
            document.open();
            String tituloCV = this.usuario.getNome();

            if (this.fl_titulo_curriculo) {
                tituloCV = this.label_titulo_cv;
            }

            // The photo is prepared before getSubtitle runs two steps later, because the header
            // reads both image and fl_foto_sem_err.
            if (this.fl_foto) {
                if (!Util.nullStr(this.usuario.getFoto()).equals("")) {
                    try {
                        // decodeFile returns null for a missing or unreadable file. The following
                        // compress call then throws, the empty catch swallows it, and the header
                        // is built without the photo.
                        Bitmap bitmap = BitmapFactory.decodeFile(this.usuario.getFoto());
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument has no effect. The bitmap is
                        // re-encoded only to obtain bytes that Image.getInstance accepts.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        this.image = Image.getInstance(byteArray);
                        // 72 by 96 points is 1 by 1.33 inches, a 3:4 portrait frame. The source
                        // image is stretched to it regardless of its own aspect ratio.
                        this.image.scaleAbsolute(72f, 96f);

                        this.fl_foto_sem_err = true;
                    } catch (Exception e) {
                    }
                }
            }

            document.add(getSubtitle(tituloCV));

            // Three columns: the label and separator cells take one column, and the titles and
            // info take the other two. The 100% width spans the page between the margins.
            PdfPTable table = new PdfPTable(3);
            table.setWidthPercentage(100);
            table.setSpacingAfter(12f);
            table.setSpacingBefore(14f);

            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(this.context);
            // Only the user's active topics are rendered, in the order the DAO returns them. An id
            // outside 1 to 11 matches no case and adds nothing.
            List<TopicoUsuario> topicos = topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(this.usuario));

            for (TopicoUsuario mTopico : topicos) {
                // The rows gathered so far are placed before the page break, and the chosen topic
                // starts a new table of the same layout.
                if (mTopico.getIdTopico() == this.id_topico_quebra_linha && mTopico.getIdTopico() >= 2 && mTopico.getIdTopico() <= 11) {
                    document.add(table);
                    table = new PdfPTable(3);
                    table.setWidthPercentage(100);
                    table.setSpacingAfter(12f);
                    table.setSpacingBefore(14f);
                }
                // For a matching break id, the earlier rows have just been added and a fresh table
                // started, so document.newPage puts the whole topic on the next page. For example,
                // with id_topico_quebra_linha = 5, everything before the experience topic stays on
                // the current page. Topic 1 has no newPage call.
                switch (mTopico.getIdTopico()) {
                    case 1:
                        getTopicoDadosPessoais(table, mTopico);
                        break;
                    case 2:
                        if (mTopico.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoObjetivo(table, mTopico);
                        break;
                    case 3:
                        if (mTopico.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoResumoQualificacoes(table, mTopico);
                        break;
                    case 4:
                        if (mTopico.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoFormacaoEducacional(table, mTopico);
                        break;
                    case 5:
                        if (mTopico.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoExperienciaProfissional(table, mTopico);
                        break;
                    case 6:
                        if (mTopico.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoCursoExtraCurriculares(table, mTopico);
                        break;
                    case 7:
                        if (mTopico.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoQualificacoes(table, mTopico);
                        break;
                    case 8:
                        if (mTopico.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoIdiomas(table, mTopico);
                        break;
                    case 9:
                        if (mTopico.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoApresentacao(table, mTopico);
                        break;
                    case 10:
                        if (mTopico.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoReferencias(table, mTopico);
                        break;
                    case 11:
                        if (mTopico.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoInformacoesAdicionais(table, mTopico);
                        break;
                }
            }

            // The remaining table is added to the document after every topic has appended its
            // cells.
            document.add(table);

            // Optional signature block, right-aligned after all topics.
            if (this.isAssinatura) {
                // Five empty lines push the place/date and name down, below the last table.
                document.add(new Paragraph("\n\n\n\n\n"));

                Paragraph paragraph = new Paragraph();
                paragraph.setAlignment(Element.ALIGN_RIGHT);
                paragraph.setLeading(this.ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(this.ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(this.ESPACO_AFTER_P);
                // The place/date text is taken as stored on the user and printed unchanged.
                paragraph.add(new Phrase(this.usuario.getAss_cv_local_data(), this.fontText));
                paragraph.setIndentationLeft(3f);

                document.add(paragraph);
                document.add(new Paragraph("\n"));

                Paragraph paragraph2 = new Paragraph();
                paragraph2.setAlignment(Element.ALIGN_RIGHT);
                paragraph2.setLeading(this.ESPACO_ENTRE_LINHAS);
                paragraph2.setSpacingBefore(this.ESPACO_BEFORE_P);
                paragraph2.setSpacingAfter(this.ESPACO_AFTER_P);
                paragraph2.add(new Phrase(this.usuario.getNome(), this.fontText));
                paragraph2.setIndentationLeft(3f);

                document.add(paragraph2);
            }
        } catch (Exception e) {
            // The message is logged, and the exception is wrapped with the cause kept so callers
            // see the original stack.
            Log.i("modelo", "modelo5: " + e.getMessage());
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            document.close();
        }
    }

    /**
     * TOPICO
     */
    public void getTopicoDadosPessoais(PdfPTable table, TopicoUsuario mTopico) throws DocumentException {
        Paragraph parag = new Paragraph();
        parag.setLeading(this.ESPACO_ENTRE_LINHAS);
        parag.setSpacingBefore(this.ESPACO_BEFORE_P);
        parag.setSpacingAfter(this.ESPACO_AFTER_P);
        parag.setFont(this.fontText);
        parag.setIndentationLeft(5f);

        // The one-column separator plus the two-column title fill exactly one row of the
        // three-column table. Every topic opens with this pair.
        table.addCell(getSeparator());
        table.addCell(getCellTitulo(Util.nullStr(mTopico.getTopicoNome())));

        // The name appears here only when the header shows the CV title instead of the name.
        if (fl_titulo_curriculo) {
            table.addCell(setCellLabel(this.label_nome_cv));
            table.addCell(setCellInfo("" + Util.nullStr(this.usuario.getNome())));
        }

        // Each field adds a label cell (one column) and an info cell (two columns) only when its
        // trimmed value is non-empty, which keeps the rows aligned.
        String endereco = Util.getFormatEndereco(this.usuario);
        if (!Util.nullStr(endereco).trim().equals("")) {
            table.addCell(setCellLabel(this.label_endereco));
            table.addCell(setCellInfo(endereco));
        }

        // Landline and mobile share one row, joined by Util.implodeJava with " | ".
        String telefones = Util.implodeJava(" | ", new String[]{this.usuario.getTelefones(), this.usuario.getCelular()});
        if (!Util.nullStr(telefones).trim().equals("")) {
            table.addCell(setCellLabel(this.label_telefone));
            table.addCell(setCellInfo(telefones));
        }

        if (!Util.nullStr(this.usuario.getEmail()).trim().equals("")) {
            table.addCell(setCellLabel(this.label_email));
            table.addCell(setCellInfo(this.usuario.getEmail()));
        }

        if (!Util.nullStr(this.usuario.getWebsite()).trim().equals("")) {
            // The label comes from getSiteTipo rather than a fixed resource, so the row names the
            // kind of site.
            table.addCell(setCellLabel(this.usuario.getSiteTipo()));
            table.addCell(setCellInfo(this.usuario.getWebsite()));
        }

        // Unlike the surrounding fields, this check does not trim, so a whitespace-only value
        // still produces a row. The value is passed through Util.validaLinkedin.
        if (!Util.nullStr(this.usuario.getLinkedin()).equals("")) {
            table.addCell(setCellLabel(this.context.getString(R.string.label_linkedin)));
            table.addCell(setCellInfo(Util.validaLinkedin(this.context, Util.nullStr(this.usuario.getLinkedin()))));
        }

        if (!Util.nullStr(this.usuario.getData_nascimento()).trim().equals("")) {
            int tipo = this.como_exibir_dt_nascimento;
            String v_dt_nascimento = Util.getCampoDataNascimentoVerso(this.usuario, tipo, this.context, this.label_anos);

            // Choice 0 labels the row with the age resource, and any other choice with the
            // date-of-birth resource. Both have "*" characters removed.
            if (tipo == 0) {
                table.addCell(setCellLabel(this.context.getResources().getString(R.string.cv_idade).replace("*", "")));
            } else {
                table.addCell(setCellLabel(this.context.getResources().getString(R.string.usuario_label_data_nascimento).replace("*", "")));
            }

            table.addCell(setCellInfo("" + v_dt_nascimento));
        }

        if (!Util.nullStr(this.usuario.getLocal_nascimento()).trim().equals("")) {
            table.addCell(setCellLabel(this.context.getString(R.string.usuario_label_local_nascimento)));
            // Birthplace and state are joined with " - " in a single cell.
            table.addCell(setCellInfo(Util.implodeJava(" - ", new String[]{this.usuario.getLocal_nascimento(), this.usuario.getNascimento_uf()})));
        }

        if (!Util.nullStr(this.usuario.getNacionalidade()).trim().equals("")) {
            table.addCell(setCellLabel(this.label_nascionalidade));
            table.addCell(setCellInfo(this.usuario.getNacionalidade()));
        }

        if (!Util.nullStr(this.usuario.getEstado_civil()).trim().equals("")) {
            table.addCell(setCellLabel(this.label_estado_civil));
            table.addCell(setCellInfo(this.usuario.getEstado_civil()));
        }

        if (!Util.nullStr(this.usuario.getFilhos()).trim().equals("")) {
            table.addCell(setCellLabel(this.context.getString(R.string.usuario_label_filhos)));
            table.addCell(setCellInfo(this.usuario.getFilhos()));
        }

        if (!Util.nullStr(this.usuario.getCnh()).trim().equals("")) {
            table.addCell(setCellLabel(this.label_cnh));
            table.addCell(setCellInfo(this.usuario.getCnh()));
        }

        // The full-width spacer closes the topic and separates it from the next one.
        table.addCell(getSeparatorCell());
    }

    /**
     * The whole topic is skipped when the objective is blank. The empty label cell pushes the text
     * into columns two and three.
     */
    public void getTopicoObjetivo(PdfPTable table, TopicoUsuario mTopico) throws DocumentException {
        if (!this.usuario.getObjetivo().trim().equals("")) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(mTopico.getTopicoNome()));
            table.addCell(setCellLabel(""));
            table.addCell(setCellInfo(this.usuario.getObjetivo()));
            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Despite the method name, this prints getApresentacao; getTopicoApresentacao prints
     * getApresentacaoAtual instead.
     */
    public void getTopicoResumoQualificacoes(PdfPTable table, TopicoUsuario mTopico) throws DocumentException {
        if (!this.usuario.getApresentacao().trim().equals("")) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(mTopico.getTopicoNome()));
            table.addCell(setCellLabel(""));
            table.addCell(setCellInfo(this.usuario.getApresentacao()));
            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Nothing is added when there are no education entries, so no orphan title appears.
     */
    public void getTopicoFormacaoEducacional(PdfPTable table, TopicoUsuario mTopico) throws DocumentException {
        List<InfoEducacional> infoEducacionals = this.usuario.getInfoEducacionals(this.context);
        if (infoEducacionals.size() > 0) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(mTopico.getTopicoNome()));

            for (InfoEducacional infoEducacional : infoEducacionals) {
                String periodoCurso = "";

                // Status id 2 gets no suffix. Any other status appends the status text and the
                // current period in parentheses, joined by " - ".
                if (infoEducacional.getId_curso_status() != 2) {
                    periodoCurso = " (" + Util.implodeJava(" - ", new String[]{infoEducacional.getCursoStatus(this.context).getCurso_status(), infoEducacional.getPeriodoCursando()}) + ")";
                }

                // The start and end dates form the label. The info cell joins the degree level,
                // the course and the city/state with ", ".
                String periodo = Util.implodeJava(" - ", new String[]{infoEducacional.getDt_inicio(), infoEducacional.getDt_fim()});
                String lugar = Util.implodeJava(" - ", new String[]{infoEducacional.getCidade(), infoEducacional.getUf()});
                String titulo_descricao_like_list = Util.implodeJava(", ", new String[]{
                        infoEducacional.getGrauFormacao(), infoEducacional.getCurso(), lugar});

                table.addCell(setCellLabel(periodo));
                // When periodoCurso is empty, the info text ends with a single trailing space.
                table.addCell(setCellInfo(titulo_descricao_like_list + " " + periodoCurso));

                // The institution and description get their own rows under an empty label. These
                // checks do not trim.
                if (!Util.nullStr(infoEducacional.getInstituicao()).equals("")) {
                    table.addCell(setCellLabel(""));
                    table.addCell(setCellInfo(infoEducacional.getInstituicao()));
                }

                if (!Util.nullStr(infoEducacional.getDescricao()).equals("")) {
                    table.addCell(setCellLabel(""));
                    table.addCell(setCellInfo(infoEducacional.getDescricao()));
                }
            }

            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Each experience yields at least two rows: date range with company, then job title. The
     * activities and the highlight list are added only when present.
     */
    public void getTopicoExperienciaProfissional(PdfPTable table, TopicoUsuario mTopico) throws DocumentException {
        List<ExperienciaProfissional> experienciaProfissionals = this.usuario.getExperienciaProfissionals(this.context);
        if (experienciaProfissionals.size() > 0) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(mTopico.getTopicoNome()));

            for (ExperienciaProfissional experienciaProfissional : experienciaProfissionals) {
                String dt_fim = experienciaProfissional.getDt_fim();
                String localidade = Util.implodeJava(" - ", new String[]{
                        experienciaProfissional.getCidade(), experienciaProfissional.getUf()
                });

                // The segment is shown prefixed by its resource label, such as label plus " " plus
                // the trimmed segment, or it is left out when empty.
                String segmento = Util.nullStr(experienciaProfissional.getSegmentoEmpresa()).equals("") ? "" : this.context.getString(R.string.label_segmento) + " " + experienciaProfissional.getSegmentoEmpresa().trim();
                String lugar = Util.implodeJava(", ", new String[]{experienciaProfissional.getEmpresa(), segmento, localidade});

                // This row and the job-title row below are always added, even when the title is
                // empty.
                table.addCell(setCellLabel(Util.implodeJava(" - ", new String[]{experienciaProfissional.getDt_inicio(), dt_fim})));
                table.addCell(setCellInfo(lugar));
                table.addCell(setCellLabel(""));
                table.addCell(setCellInfo(experienciaProfissional.getCargo()));

                if (!Util.nullStr(experienciaProfissional.getAtividades()).trim().equals("")) {
                    table.addCell(setCellLabel(""));
                    table.addCell(setCellInfo(Util.nullStr(experienciaProfissional.getAtividades())));
                }

                // Highlights are fetched separately from the DAO for each experience, one query
                // per entry.
                List<ExperienciaProfissionalDestaque> experiencaProfissionalDestaques = ExperienciaProfissionalDestaqueDAO.getInstance(this.context).list(experienciaProfissional);
                if (experiencaProfissionalDestaques.size() > 0) {
                    // An ORDERED list with numbering turned off and a bullet symbol renders as a
                    // bulleted list. The 15 is the space reserved for the symbol.
                    com.itextpdf.text.List list = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15f);
                    list.setNumbered(false);
                    list.setListSymbol("\u2022");
                    list.setIndentationLeft(15f);

                    for (ExperienciaProfissionalDestaque destaque : experiencaProfissionalDestaques) {
                        Paragraph item = new Paragraph(destaque.getDestaque(), this.fontText);

                        item.setLeading(this.ESPACO_ENTRE_LINHAS);
                        item.setSpacingBefore(this.ESPACO_BEFORE_P);
                        item.setSpacingAfter(this.ESPACO_AFTER_P);

                        list.add(new ListItem(item));
                    }

                    table.addCell(setCellLabel(""));
                    // The List overload of setCellInfo places the bullets in columns two and
                    // three.
                    table.addCell(setCellInfo(list));
                }
            }

            table.addCell(getSeparatorCell());
        }
    }

    public void getTopicoCursoExtraCurriculares(PdfPTable table, TopicoUsuario mTopico) throws DocumentException {
        List<CursoExtraCurricular> cursoExtraCurriculars = this.usuario.getExtraCurriculars(this.context);
        if (cursoExtraCurriculars.size() > 0) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(mTopico.getTopicoNome()));

            for (CursoExtraCurricular cursoExtraCurricular : cursoExtraCurriculars) {
                Paragraph paragraph = new Paragraph();
                paragraph.setLeading(this.ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(this.ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(this.ESPACO_AFTER_P);
                String status = "";
                String decoradorDate = "";
                String cargaHoraria = "";

                // As in the education topic, status 2 gets no suffix. The others append "
                // (status)" to the course name.
                if (cursoExtraCurricular.getId_curso_status() != 2) {
                    status = " (" + cursoExtraCurricular.getCursoStatus(this.context).getCurso_status() + ")";
                }

                // The dash is added only when there is an end date. A start "A" alone prints "A",
                // and with an end "B" it prints "A - B".
                if (!cursoExtraCurricular.getDt_fim().trim().equals("")) {
                    decoradorDate = " - ";
                }

                // The workload text includes its resource label and is joined to the course with "
                // - ".
                if (!Util.nullStr(cursoExtraCurricular.getCargaHoraria()).equals("")) {
                    cargaHoraria = this.context.getString(R.string.curso_extra_curricular_label_carga_horaria) + ": " + cursoExtraCurricular.getCargaHoraria();
                }

                table.addCell(setCellLabel(cursoExtraCurricular.getDt_inicio() + decoradorDate + cursoExtraCurricular.getDt_fim()));
                table.addCell(setCellInfo(Util.implodeJava(" - ", new String[]{cursoExtraCurricular.getCurso() + status, cargaHoraria})));

                // getInstituicao and getDescricao are compared without a null check. Only the empty
                // string (or a null URL) suppresses their rows.
                if (!cursoExtraCurricular.getInstituicao().equals("")) {
                    table.addCell(setCellLabel(""));
                    table.addCell(setCellInfo(cursoExtraCurricular.getInstituicao()));
                }

                // The certificate URL is printed as text with its label, on its own row.
                if (!Util.nullStr(cursoExtraCurricular.getUrlCertificado()).equals("")) {
                    table.addCell(setCellLabel(""));
                    table.addCell(setCellInfo(this.context.getString(R.string.curso_extra_curricular_label_url_certificado) + ": " + cursoExtraCurricular.getUrlCertificado()));
                }

                if (!cursoExtraCurricular.getDescricao().equals("")) {
                    table.addCell(setCellLabel(""));
                    table.addCell(setCellInfo(cursoExtraCurricular.getDescricao()));
                }
            }

            table.addCell(getSeparatorCell());
        }
    }

    /**
     * The activity goes in the right-aligned label column and its description spans columns two
     * and three.
     */
    public void getTopicoQualificacoes(PdfPTable table, TopicoUsuario mTopico) throws DocumentException {
        List<QualificacaoProfissional> qualificacaoProfissionals = this.usuario.getQualificacaoProfissionals(this.context);
        if (qualificacaoProfissionals.size() > 0) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(mTopico.getTopicoNome()));

            com.itextpdf.text.List olListQuali = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15f);
            olListQuali.setNumbered(false);
            olListQuali.setListSymbol("\u2022");

            for (QualificacaoProfissional qualificacaoProfissional : qualificacaoProfissionals) {
                table.addCell(setCellLabel(qualificacaoProfissional.getAtividade()));
                table.addCell(setCellInfo(qualificacaoProfissional.getDescricao()));
            }

            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Each language takes one row of the form "language: level, institution". A null institution
     * is passed through nullStr as "".
     */
    public void getTopicoIdiomas(PdfPTable table, TopicoUsuario mTopico) throws DocumentException {
        List<Idioma> idiomas = this.usuario.getIdiomas(this.context);
        if (idiomas.size() > 0) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(mTopico.getTopicoNome()));

            com.itextpdf.text.List olListIdiomas = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 12f);
            olListIdiomas.setNumbered(false);
            olListIdiomas.setListSymbol("\u2022");

            for (Idioma idiomaUsuario : idiomas) {
                table.addCell(setCellLabel(""));
                table.addCell(setCellInfo(idiomaUsuario.getIdioma() + ": " +
                        Util.implodeJava(", ", new String[]{idiomaUsuario.getIdiomaNivel(this.context).getIdioma_nivel(), Util.nullStr(idiomaUsuario.getInstituicao())})));
            }

            table.addCell(getSeparatorCell());
        }
    }

    public void getTopicoApresentacao(PdfPTable table, TopicoUsuario mTopico) throws DocumentException {
        if (!this.usuario.getApresentacaoAtual().trim().equals("")) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(mTopico.getTopicoNome()));
            table.addCell(setCellLabel(""));
            table.addCell(setCellInfo(this.usuario.getApresentacaoAtual()));
            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Each reference becomes one info row under an empty label.
     */
    public void getTopicoReferencias(PdfPTable table, TopicoUsuario mTopico) throws DocumentException {
        List<Referencia> referencias = this.usuario.getReferencias(this.context);
        if (referencias.size() > 0) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(mTopico.getTopicoNome()));

            com.itextpdf.text.List referenciaList = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 12f);
            referenciaList.setNumbered(false);
            referenciaList.setListSymbol("\u2022");

            for (Referencia referencia : referencias) {
                String cargo = "";
                if (!Util.nullStr(referencia.getCargo()).equals("")) {
                    cargo = " (" + referencia.getCargo() + ")";
                }

                // The result has the shape "name (role), company: email | phone". The role
                // parentheses appear only when a role is stored.
                String descricao = Util.implodeJava(": ", new String[]{
                        Util.implodeJava(", ", new String[]{referencia.getNome() + cargo, referencia.getEmpresa()}),
                        Util.implodeJava(" | ", new String[]{referencia.getEmail(), referencia.getTelefone()})
                });

                table.addCell(setCellLabel(""));
                table.addCell(setCellInfo(descricao));
            }

            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Each additional-information entry is printed as its own row, with no label.
     */
    public void getTopicoInformacoesAdicionais(PdfPTable table, TopicoUsuario mTopico) throws DocumentException {
        List<InformacaoAdicional> informacaoAdicionals = this.usuario.getInformacaoAdicionals(this.context);
        if (informacaoAdicionals.size() > 0) {
            table.addCell(getSeparator());
            table.addCell(getCellTitulo(mTopico.getTopicoNome()));

            com.itextpdf.text.List informacaoAdicionalListList = new com.itextpdf.text.List(com.itextpdf.text.List.ORDERED, 15f);
            informacaoAdicionalListList.setNumbered(false);
            informacaoAdicionalListList.setListSymbol("\u2022");

            for (InformacaoAdicional informacaoAdicional : informacaoAdicionals) {
                table.addCell(setCellLabel(""));
                table.addCell(setCellInfo(informacaoAdicional.getDescricao()));
            }

            table.addCell(getSeparatorCell());
        }
    }

    /**
     * Util
     */
    private PdfPTable getSubtitle(String FULL_NAME) {
        // Header text is 18 points above the base size, so a base of 10 yields 28.
        Font font = FontFactory.getFont(this.font, tamanho_font + 18, this.tipo_fonte_negrito, baseColor);
        Paragraph mPhrase = new Paragraph(new Phrase(FULL_NAME, font));
        mPhrase.setAlignment(Element.ALIGN_RIGHT);

        PdfPCell cellNome = new PdfPCell(mPhrase);
        cellNome.setBorder(Rectangle.BOTTOM);
        cellNome.setPaddingBottom(5f);
        // The photo cell gets the same light-gray bottom border, so the rule runs unbroken across
        // both cells.
        cellNome.setBorderColor(new BaseColor(198, 198, 198));
        cellNome.setBorderWidth(0.1f);
        cellNome.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cellNome.setVerticalAlignment(Element.ALIGN_BOTTOM);

        if (this.fl_foto_sem_err) {
            PdfPCell cellFoto = new PdfPCell();
            cellFoto.setUseAscender(true);
            cellFoto.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellFoto.setBorder(Rectangle.BOTTOM);
            cellFoto.setBorderColor(new BaseColor(198, 198, 198));
            cellFoto.setBorderWidth(0.1f);
            cellFoto.addElement(this.image);

            // The padding grows with the summed side margins. For example, 3.0 + 3.0 = 6.0 falls
            // in the 5.5 band and gets 22.
            double sumMargens = this.configGeneratorPreference.getMargensEsquerda() + this.configGeneratorPreference.getMargensDireita();

            if (sumMargens >= 7) {
                cellNome.setPaddingLeft(24);
            } else if (sumMargens >= 5.5) {
                cellNome.setPaddingLeft(22);
            } else {
                cellNome.setPaddingLeft(16);
            }

            // Relative widths 1:5 give the photo one sixth of the header width.
            PdfPTable table = new PdfPTable(2);

            try {
                // The two widths match the two columns. A DocumentException is only printed, and
                // the table is still returned.
                table.setWidths(new float[]{1f, 5f});
            } catch (DocumentException e) {
                e.printStackTrace();
            }

            table.addCell(cellFoto);
            table.addCell(cellNome);

            table.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.setWidthPercentage(100f);

            return table;
        } else {
            // Without a usable photo, the name cell alone spans the full width.
            PdfPTable table = new PdfPTable(1);
            table.addCell(cellNome);
            table.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table.setWidthPercentage(100f);

            return table;
        }
    }

    private Paragraph setIdentarList(com.itextpdf.text.List mList) {
        Paragraph mPar = new Paragraph();
        mPar.setSpacingAfter(PAGRAGRO_MARGIN);
        mPar.add(mList);
        mPar.setIndentationLeft(15f);
        return mPar;
    }

    private PdfPTable getSubtituloNovo(String titulo_topico) {
        Paragraph mPhrase = new Paragraph(new Phrase(titulo_topico, this.fontTitulo));
        mPhrase.setAlignment(Element.ALIGN_RIGHT);

        PdfPCell cell = new PdfPCell(mPhrase);
        cell.setBorder(Rectangle.BOTTOM);
        cell.setPaddingBottom(10f);
        cell.setBorderColor(baseColor);
        cell.setBorderWidth(0.1f);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

        PdfPTable table = new PdfPTable(1);
        table.addCell(cell);
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.setWidthPercentage(100f);

        return table;
    }

    /**
     * Builds a colored bar for the first column of a topic's opening row. It is an empty one-cell
     * inner table whose background is the CV color.
     */
    private PdfPCell getSeparator() {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100f);

        PdfPCell line = new PdfPCell();
        line.setBackgroundColor(baseColor);
        line.setBorder(Rectangle.NO_BORDER);
        table.addCell(line);

        // Wrapping the inner table in a borderless cell lets the padding set the bar's offset: 8
        // above, 5 below and 5 from the title.
        PdfPCell cell = new PdfPCell(table);

        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPaddingTop(8f);
        cell.setPaddingBottom(5f);
        cell.setPaddingRight(5f);
        // One column, so together with the two-column title it completes a row.
        cell.setColspan(1);

        return cell;
    }

    private PdfPCell getCellTitulo(String titulo_topico) {
        if (this.caixaAltaTopico) {
            // toUpperCase uses the device's default locale.
            titulo_topico = titulo_topico.toUpperCase();
        }

        PdfPCell cell_titulo = new PdfPCell(new Paragraph(titulo_topico, this.fontTitle));
        cell_titulo.setBorder(Rectangle.NO_BORDER);
        cell_titulo.setBorderColor(baseColor);
        // Two columns, following the separator cell in the first column.
        cell_titulo.setColspan(2);
        cell_titulo.setPaddingLeft(15f);
        cell_titulo.setPadding(5f);

        return cell_titulo;
    }

    /**
     * Label cells take the first column, with text aligned right toward the info column.
     */
    private PdfPCell setCellLabel(String label) throws BadElementException {
        // Same font settings as fontText, rebuilt on each call from the current fields.
        Font font = FontFactory.getFont(this.font, tamanho_font, this.tipo_fonte, baseColor);
        Paragraph mPhrase = new Paragraph(label, font);
        mPhrase.setLeading(this.ESPACO_ENTRE_LINHAS);
        mPhrase.setSpacingBefore(this.ESPACO_BEFORE_P);
        mPhrase.setSpacingAfter(this.ESPACO_AFTER_P);
        // The content is added with addElement, so the paragraph's own alignment positions the
        // text. The cell's horizontal alignment does not override it.
        mPhrase.setAlignment(Element.ALIGN_RIGHT);

        PdfPCell cell = new PdfPCell();

        cell.addElement(mPhrase);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBorderColor(this.baseColor);
        cell.setColspan(1);
        cell.setPaddingLeft(20f);
        cell.setPadding(5f);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

        return cell;
    }

    /**
     * Info cells span columns two and three and use the same spacing as labels, so paired rows
     * line up.
     */
    private PdfPCell setCellInfo(String title) throws BadElementException {
        Paragraph mPhrase = new Paragraph();
        // The font is set before add, so the string added next is rendered in it.
        mPhrase.setFont(FontFactory.getFont(this.font, tamanho_font, this.tipo_fonte, baseColor));
        mPhrase.add(title);
        mPhrase.setLeading(this.ESPACO_ENTRE_LINHAS);
        mPhrase.setSpacingBefore(this.ESPACO_BEFORE_P);
        mPhrase.setSpacingAfter(this.ESPACO_AFTER_P);
        PdfPCell cell = new PdfPCell();

        cell.addElement(mPhrase);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBorderColor(this.baseColor);
        cell.setColspan(2);
        cell.setPaddingLeft(15f);

        return cell;
    }

    /**
     * Holds a bulleted list. The 15-point bottom padding separates it from the next entry.
     */
    private PdfPCell setCellInfo(com.itextpdf.text.List list) throws BadElementException {
        PdfPCell cell = new PdfPCell();

        cell.addElement(list);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setBorderColor(this.baseColor);
        cell.setColspan(2);
        cell.setPaddingLeft(1f);
        cell.setPaddingBottom(15f);

        return cell;
    }

    /**
     * Full-width spacer made of one blank line with the standard spacing.
     */
    private PdfPCell getSeparatorCell() throws BadElementException {
        Paragraph paragraph = new Paragraph("\n");
        paragraph.setLeading(this.ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(this.ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(this.ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(paragraph);
        // Three columns span the whole row, so the next topic's separator starts in column one.
        cell.setColspan(3);
        cell.setRowspan(2);
        cell.setBorder(Rectangle.NO_BORDER);

        return cell;
    }

    /**
     * Scales a base spacing by porcentual_espaco_entre_linha. For example, 16 at 125% gives
     * 16*125/100 = 20, and at 0% all spacing becomes 0.
     */
    public float getPecentual(float pecentual) {
        float f = this.porcentual_espaco_entre_linha;
        return (pecentual * f) / 100f;
    }


}
