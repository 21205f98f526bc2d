/*
 * Generates a curriculum PDF on A4 pages with iText from one Usuario's data. The constructor turns
 * the caller's options into shared fonts, color and spacing values. criarCurriculo then writes the
 * file: it opens the Document, adds a header table with the name or CV title, the personal-info
 * lines and an optional photo, and then adds one section for each active topic it recognizes. Each
 * section method builds a four-column table, with the topic name in the first column and the
 * content spanning the other three, and adds it to the shared Document. The label fields stay
 * empty strings until criarCurriculo loads them, so the header must be built after that lookup.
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
 * Holds per-render options and derived fonts as instance state. Create one instance for each
 * render, because criarCurriculo reassigns the label fields and the photo flag on every call.
 */
public class Curriculo10 {

    /**
     * Bottom spacing, in points, given to the wrapper paragraph built by setIdentarList.
     */
    private float PAGRAGRO_MARGIN = 20;
    /**
     * When true, the header's large title shows label_titulo_cv instead of the user's name, and
     * the name is repeated in bold below it.
     */
    boolean fl_titulo_curriculo = false;
    /**
     * When true, criarCurriculo registers a MyFooter page event that carries the authorization
     * text looked up under label key 16.
     */
    boolean fl_autorizacao_europeu = false;
    public boolean fl_bonus = false;
    /**
     * When true, a right-aligned block with the place/date text and the user's name is appended
     * after the last topic.
     */
    boolean isAssinatura = false;
    boolean isFontItalic = false;
    /**
     * Topic id before which criarCurriculo starts a new page. The default 0 matches none of the
     * handled ids 2 to 11, so by default no page break is forced.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Line-spacing scale in percent, applied through getPecentual. It is declared before the three
     * spacing fields so that their initializers see 100 rather than 0.
     */
    public int porcentual_espaco_entre_linha = 100;
    boolean caixaAltaTopico = false;
    /**
     * Display mode passed straight to Util.getCampoDataNascimento to format the birth-date part of
     * the header.
     */
    int como_exibir_dt_nascimento = 2;
    /**
     * Set to true only after the photo has been decoded and wrapped as an iText Image. It decides
     * whether the header gets a photo column.
     */
    boolean fl_foto_sem_err = false;
    /**
     * Leading for body paragraphs. At the declared 100% this is 16 points; the constructor
     * recomputes it once the caller's percentage is known.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16f);
    /**
     * These are the spacing after and before each paragraph, scaled like the leading: 1.5 and 1
     * point at 100%, or 2.25 and 1.5 at 150%.
     */
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1);
    Context context;
    String font;
    boolean fl_foto;
    int tamanho_font;
    /**
     * Color applied to every font and to cell border colors.
     */
    BaseColor baseColor;
    /**
     * Selects the demonstration watermark: 1 is the red footer text, 2 is the grey centered text,
     * and any other value adds none.
     */
    int tipoWaterMark;
    /**
     * Localized labels loaded from DicionarioDadosDAO at the start of criarCurriculo. They stay
     * empty until then.
     */
    String label_anos = "";
    String label_idade = "";
    String label_telefone = "";
    String label_email = "";
    String label_emprego_atual = "";
    String label_endereco = "";
    String label_nascionalidade = "";
    String label_titulo_cv = "";
    String label_estado_civil = "";
    String label_nome_cv = "";
    String label_data_nacimento = "";
    String label_cnh = "";
    UsuarioDAO usuarioDAO;
    Usuario usuario;
    /**
     * iText style codes for regular and bold text. The constructor sets them to 0 and 1, which are
     * Font.NORMAL and Font.BOLD, or to ITALIC and BOLDITALIC when italics are requested.
     */
    int tipo_fonte;
    int tipo_fonte_negrito;
    /**
     * Four fonts share family, style and color and differ in size: fontTitulo is the base size
     * plus 10, fontTitle is plus 1 for topic names, and fontBold and fontText use the base size.
     */
    Font fontTitulo;
    Font fontBold;
    Font fontText;
    Font fontTitle;
    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * Copies the rendering options into fields, then derives the spacing and fonts. The order
     * matters: porcentual_espaco_entre_linha is assigned before the spacing values are recomputed,
     * so a percentage of 150 turns the 16-point leading into 24.
     */
    public Curriculo10(Context context, Usuario usuario, String font, boolean fl_foto,
                       int tamanho_font, BaseColor baseColor, boolean fl_titulo_curriculo,
                       boolean isAssinatura, boolean isFontItalic, int tipoWaterMark,
                       int como_exibir_dt_nascimento, int id_topico_quebra_linha,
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
        // The field initializers already ran with the default 100%. These lines redo the scaling
        // with the percentage just stored.
        ESPACO_ENTRE_LINHAS = getPecentual(16f);
        ESPACO_BEFORE_P = getPecentual(1);
        ESPACO_AFTER_P = getPecentual(1.5f);
        tipo_fonte = 0;
        tipo_fonte_negrito = 1;

        // Italic mode swaps both style codes before any font is built, so every font created below
        // inherits the italic choice.
        if (isFontItalic) {
            tipo_fonte = Font.ITALIC;
            tipo_fonte_negrito = Font.BOLDITALIC;
        }
        // With tamanho_font 10, for example, the header title is 20 points, topic names are 11
        // points, and body text is 10 points.
        fontTitulo = FontFactory.getFont(font, tamanho_font + 10, tipo_fonte_negrito, baseColor);
        fontBold = FontFactory.getFont(font, tamanho_font, tipo_fonte_negrito, baseColor);
        fontText = FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor);
        fontTitle = FontFactory.getFont(font, tamanho_font + 1, tipo_fonte_negrito, baseColor);
        configGeneratorPreference = new ConfigGeneratorPreference(context);
    }

    /**
     * Builds the whole PDF in one pass: header with optional photo, the active topics in the order
     * the DAO returns them, then an optional signature block. Any exception is logged and rethrown,
     * and the document is still closed in finally.
     */
    public void criarCurriculo() {
        // Each margin comes from the user's generator preferences and is converted by
        // ConfigGeneratorPreference.getMarginToCentimentro before being passed to the Document
        // constructor as left, right, top and bottom.
        float dt_esquerda = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float dt_direita = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float dt_superior = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float dt_inferior = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        Document document = new Document(PageSize.A4, dt_esquerda, dt_direita, dt_superior, dt_inferior);
        try {
            // The output folder sits under the app's external files directory. If it can't be
            // created, an error report is emailed only when the device is online, and execution
            // continues; the FileOutputStream below then fails and the outer catch rethrows.
            String ROOT = this.context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            File rootDir = new File(ROOT);
            if (!rootDir.exists() && !rootDir.mkdirs()) {
                if (Util.isOnline(context)) {
                    Util.enviarEmailServidor(this.context, "Error cv1", "CV: gratis Curriculo1:  não foi possivel criar o diretorio: " + ROOT);
                }
            }
            // The file name comes from the user record, and FileOutputStream truncates any
            // existing file with that name.
            File arquivo = new File(rootDir, this.usuario.getNome_cv_file());
            // The writer must be bound to the document before document.open(), and page events
            // must be registered before opening so that they apply from the first page.
            PdfWriter w = PdfWriter.getInstance(document, new FileOutputStream(arquivo));
            DicionarioDadosDAO.getInstance(this.context);
            // Each label is fetched by a numeric dictionary key together with a localized string
            // resource. Keys 1 to 4 and 7 to 13 cover the header captions, and 17 covers the
            // driver-license caption.
            label_anos = DicionarioDadosDAO.getValueLabel(this.context, 1, this.context.getString(R.string.cv_anos));
            label_idade = DicionarioDadosDAO.getValueLabel(this.context, 2, this.context.getString(R.string.cv_idade));
            label_telefone = DicionarioDadosDAO.getValueLabel(this.context, 3, this.context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(this.context, 4, this.context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(this.context, 11, this.context.getString(R.string.cv_emprego_atual));
            label_endereco = DicionarioDadosDAO.getValueLabel(this.context, 7, this.context.getString(R.string.cv_Endereco));
            label_nascionalidade = DicionarioDadosDAO.getValueLabel(this.context, 8, this.context.getString(R.string.cv_Nascionalidade));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(this.context, 13, this.context.getString(R.string.cv_titulo_curriculo));
            label_estado_civil = DicionarioDadosDAO.getValueLabel(this.context, 10, this.context.getString(R.string.cv_estado_civil));
            label_nome_cv = DicionarioDadosDAO.getValueLabel(this.context, 12, this.context.getString(R.string.cv_nome));
            label_data_nacimento = DicionarioDadosDAO.getValueLabel(this.context, 9, this.context.getString(R.string.cv_data_nascimento));
            label_cnh = DicionarioDadosDAO.getValueLabel(this.context, 17, this.context.getString(R.string.cnh_label));
            if (fl_autorizacao_europeu) {
                String autorizacao_europeu = DicionarioDadosDAO.getValueLabel(this.context, 16, this.context.getString(R.string.cv_autorizacao_tratamento));
                MyFooter event = new MyFooter(autorizacao_europeu, this.font);
                w.setPageEvent(event);
            }
            // Demonstration watermarks are added only while Configuracao.isModeloAtivo10 is false.
            // Type 1 uses size 30 in red and type 2 uses size 50 in grey.
            if (!Configuracao.isModeloAtivo10) {
                if (this.tipoWaterMark == 1) {
                    w.setPageEvent(new Watermark(this.context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                } else if (this.tipoWaterMark == 2) {
                    w.setPageEvent(new Watermark(this.context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
                }
            }
            if (this.tipoWaterMark == 2) {

                w.setPageEvent(new Watermark(this.context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
            }
            document.open();
            Image image = null;
            // Reset on every call so that a previous render's photo state can't leak into this
            // one.
            fl_foto_sem_err = false;
            // A photo is attempted only when the caller asked for one and the stored path is
            // non-empty.
            if (fl_foto && !Util.nullStr(usuario.getFoto()).equals("")) {
                try {
                    String path = usuario.getFoto();
                    // BitmapFactory.decodeFile returns null for a missing or unreadable file. The
                    // compress call then throws, the catch below clears the flag, and the header
                    // is built without a photo column.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The bitmap is re-encoded as PNG into memory so that iText can build its
                    // Image from bytes. PNG is lossless, so the quality argument of 100 has no
                    // effect on the result.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    image = Image.getInstance(stream.toByteArray());
                    // Fixes the photo at 72 × 96 points, which is 1 × 1.33 inches at 72 points per
                    // inch, regardless of the source aspect ratio.
                    image.scaleAbsolute(72f, 96f);
                    fl_foto_sem_err = true;

                } catch (Exception e) {
                    fl_foto_sem_err = false;
                }
            }
            // The large centered title is normally the user's name. With fl_titulo_curriculo it
            // becomes the CV-title label, and the name moves into pItem below it.
            String titulo = usuario.getNome();
            if (fl_titulo_curriculo) {
                titulo = label_titulo_cv;
            }
            PdfPCell cell_foto = null;
            PdfPTable table_cabecalho = null;
            Paragraph pTitulo = new Paragraph();
            pTitulo.setSpacingAfter(3);
            pTitulo.add(new Phrase(titulo, fontTitulo));
            pTitulo.setAlignment(Paragraph.ALIGN_CENTER);
            // Holds the centered personal-info block under the title. It uses the scaled leading
            // so that it follows the same line-spacing setting as the topic sections.
            Paragraph pItem = new Paragraph();
            pItem.setFont(fontText);
            pItem.setLeading(ESPACO_ENTRE_LINHAS);
            pItem.setSpacingBefore(ESPACO_BEFORE_P);
            pItem.setSpacingAfter(ESPACO_AFTER_P);

            pItem.setAlignment(Paragraph.ALIGN_CENTER);
            if (fl_titulo_curriculo) {
                pItem.add(new Phrase("\n" + usuario.getNome(), fontBold));
            }
            String dt_nascimento_texto = Util.getCampoDataNascimento(this.usuario, this.como_exibir_dt_nascimento, this.context, label_anos);

            // The first info line combines nationality, marital status, formatted birth date and
            // children, joined with ", " by Util.implodeJava.
            String info1 = Util.nullStr(usuario.getNacionalidade()).trim();
            info1 = Util.implodeJava(", ", new String[]{info1, Util.nullStr(usuario.getEstado_civil()).trim(), dt_nascimento_texto, usuario.getFilhos()});
            String info2 = Util.getFormatEndereco(usuario);
            // The contact line joins the two phone fields and the email with " | ".
            String info3 = Util.implodeJava(" | ", new String[]{usuario.getTelefones(), usuario.getCelular(), usuario.getEmail()});

            String info4 = "";
            String linkedin = Util.nullStr(usuario.getLinkedin()).trim();
            // The website part, labelled with its site type, is built only when a website is
            // stored. The LinkedIn value, when non-blank, goes through Util.validaLinkedin and is
            // joined after it with " | ".
            if (!Util.nullStr(usuario.getWebsite()).equals("")) {
                info4 = Util.implodeJava(": ", new String[]{usuario.getSiteTipo(), usuario.getWebsite()});
            }

            info4 = Util.implodeJava(" | ", new String[]{info4, (!linkedin.trim().equals("") ? Util.validaLinkedin(context, Util.nullStr(usuario.getLinkedin())) : "")});
            String info5 = "";
            // The birthplace line is built only when a place is stored. It prefixes the localized
            // label and joins the place with the state using " - ".
            if (!Util.nullStr(usuario.getLocal_nascimento()).trim().equals("")) {
                String texto_label_local_nascimento = this.context.getString(R.string.usuario_label_local_nascimento);
                info5 = texto_label_local_nascimento + ": " + Util.implodeJava(" - ", new String[]{usuario.getLocal_nascimento(), usuario.getNascimento_uf()});
            }
            String info6 = "";
            if (!Util.nullStr(usuario.getCnh()).trim().equals("")) {
                info6 = label_cnh + ": " + usuario.getCnh();
            }
            // The six info strings become separate lines of one text block inside pItem.
            String texto = Util.implodeJava("\n", new String[]{info1, info2, info3, info4, info5, info6});
            pItem.add(texto);
            // Overrides the scaled spacing-after set earlier with a fixed 5 points, because this
            // paragraph closes the header cell.
            pItem.setSpacingAfter(5);
            // A single borderless cell, vertically centered, carries both the title and the info
            // block, so they stay together whether or not a photo sits beside it.
            PdfPCell cell_dados_pessoais = new PdfPCell();
            cell_dados_pessoais.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell_dados_pessoais.setBorder(PdfPCell.NO_BORDER);
            cell_dados_pessoais.addElement(pTitulo);
            cell_dados_pessoais.addElement(pItem);
            if (fl_foto_sem_err) {
                cell_foto = new PdfPCell();
                cell_foto.setUseAscender(true);
                cell_foto.setVerticalAlignment(Element.ALIGN_TOP);
                cell_foto.addElement(image);
                cell_foto.setBorder(0);
                // Left padding between photo and text grows with the summed left and right margin
                // preferences. For example, 3 + 3 = 6 falls in the 5.5 band and gets 22 points, 4
                // + 3 = 7 gets 24, and 2 + 2 = 4 gets 16.
                double margem_total = configGeneratorPreference.getMargensEsquerda() + configGeneratorPreference.getMargensDireita();

                if (margem_total >= 7) {
                    cell_dados_pessoais.setPaddingLeft(24f);
                } else if (margem_total >= 5.5) {
                    cell_dados_pessoais.setPaddingLeft(22f);
                } else {
                    cell_dados_pessoais.setPaddingLeft(16f);
                }
            }
            // Without a usable photo the header is a single full-width column holding only the
            // text cell.
            if (!fl_foto_sem_err) {
                table_cabecalho = new PdfPTable(1);
                table_cabecalho.setWidthPercentage(100f);

                try {
                    table_cabecalho.setWidths(new float[]{5f, 3f});
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                table_cabecalho.addCell(cell_dados_pessoais);
                table_cabecalho.setSpacingAfter(5f);
            } else {
                // With a photo, the relative widths 1:5 give the photo column one sixth of the
                // page width and the text the remaining five sixths.
                table_cabecalho = new PdfPTable(2);
                table_cabecalho.setWidthPercentage(100f);

                try {
                    table_cabecalho.setWidths(new float[]{1f, 5f});
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

                table_cabecalho.addCell(cell_foto);
                table_cabecalho.addCell(cell_dados_pessoais);
                table_cabecalho.setSpacingAfter(5);
            }
            document.add(table_cabecalho);
            TopicoUsuario topicoUsuario;
            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(this.context);
            // Only the topics that the DAO's active filter returns for this user are rendered, in
            // the returned order. Ids other than 2 to 11 fall through the switch and are skipped
            // silently.
            List<TopicoUsuario> topicoUsuarios = topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(usuario));
            for (int i = 0; i < topicoUsuarios.size(); i++) {
                topicoUsuario = topicoUsuarios.get(i);
                switch (topicoUsuario.getIdTopico()) {
                    case 2:
                        // Each case repeats the same check: when this topic is the one chosen for
                        // a page break, a new page starts before its section is added.
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoObjetivo(document, topicoUsuario);
                        break;
                    case 3:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoResumoQualificacoes(document, topicoUsuario);
                        break;
                    case 4:

                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoFormacaoEducacional(document, topicoUsuario);
                        break;
                    case 5:

                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoExperienciaProfissional(document, topicoUsuario);
                        break;
                    case 6:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoCursoExtraCurriculares(document, topicoUsuario);
                        break;
                    case 7:

                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoQualificacoes(document, topicoUsuario);
                        break;
                    case 8:

                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoIdiomas(document, topicoUsuario);
                        break;
                    case 9:

                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoApresentacao(document, topicoUsuario);
                        break;
                    case 10:

                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoReferencias(document, topicoUsuario);
                        break;
                    case 11:

                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoInformacoesAdicionais(document, topicoUsuario);
                        break;

                }
            }
            Paragraph p;
            // The signature block begins with three blank lines, then adds the right-aligned
            // place/date text, a blank line, and the user's name right-aligned below it.
            if (isAssinatura) {
                p = new Paragraph("\n\n\n");
                document.add(p);
                p = new Paragraph();
                p.setAlignment(Paragraph.ALIGN_RIGHT);

                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.add(new Phrase(usuario.getAss_cv_local_data(), fontText));
                p.setIndentationLeft(3);
                document.add(p);
                document.add(new Paragraph("\n"));
                p = new Paragraph();
                p.setAlignment(Paragraph.ALIGN_RIGHT);
                p.add(new Phrase(usuario.getNome(), fontText));
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.setIndentationLeft(3);
                document.add(p);
            }

        } catch (Exception e) {
            // The error is logged under the tag "modelo" and rethrown unchecked with the original
            // as its cause, so callers can catch a RuntimeException.
            Log.i("modelo", "modelo5: " + e.getMessage());
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            document.close();
        }
    }

    /**
     * Adds the objective section only when the objective text is non-empty after Util.nullStr and
     * trim. Its row is name cell (1 column), text cell (3 columns), then a full-width spacer cell.
     */
    public void getTopicoObjetivo(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        PdfPTable otable = createTableEstruturaTopico();

        if (!Util.nullStr(usuario.getObjetivo()).trim().equals("")) {
            otable.addCell(getSeparator(topicoUsuario.getTopicoNome()));
            otable.addCell(setCellInfo(usuario.getObjetivo()));
            otable.addCell(getSeparatorCell());
            document.add(otable);
        }

    }

    /**
     * Same layout as the objective section, driven by getApresentacao(); nothing is added when the
     * trimmed text is empty.
     */
    public void getTopicoResumoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        PdfPTable otable = createTableEstruturaTopico();
        if (!usuario.getApresentacao().trim().equals("")) {
            otable.addCell(getSeparator(topicoUsuario.getTopicoNome()));
            otable.addCell(setCellInfo(usuario.getApresentacao()));
            otable.addCell(getSeparatorCell());
            document.add(otable);
        }
    }

    /**
     * Adds the education section when the user has at least one entry. All entries accumulate in
     * one paragraph, each as a bold heading line, an optional description line and a blank line.
     */
    public void getTopicoFormacaoEducacional(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        PdfPTable otable = createTableEstruturaTopico();
        List<InfoEducacional> educacionalList = usuario.getInfoEducacionals(context);
        if (educacionalList.size() > 0) {
            otable.addCell(getSeparator(topicoUsuario.getTopicoNome()));
            Paragraph p;
            p = new Paragraph();
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);
            InfoEducacional educacional;
            String local, periodo, info;
            String status_estudo;
            for (int i = 0; i < educacionalList.size(); i++) {
                educacional = educacionalList.get(i);
                status_estudo = "";
                // Status id 2 adds no suffix. Any other status appends " - " plus the status name
                // and the current period, joined with ", ".
                if (educacional.getId_curso_status() != 2) {
                    status_estudo = " - " + Util.implodeJava(", ", new String[]{educacional.getCursoStatus(context).getCurso_status(), educacional.getPeriodoCursando()});
                }

                periodo = Util.implodeJava(" - ", new String[]{educacional.getDt_inicio(), educacional.getDt_fim()});
                local = Util.implodeJava(" - ", new String[]{educacional.getCidade(), educacional.getUf()});
                info = Util.implodeJava(", ", new String[]{educacional.getGrauFormacao(), educacional.getCurso(), local});
                // The period is parenthesised only when present. For example, "2010 - 2014"
                // becomes " (2010 - 2014)", while an empty period adds nothing.
                periodo = (periodo.equals("") ? "" : " (" + periodo + ")");
                p.add(new Phrase(Util.implodeJava(", ", new String[]{educacional.getInstituicao(), info}) + periodo + status_estudo, fontBold));
                if (!Util.nullStr(educacional.getDescricao()).equals("")) {
                    p.add(new Phrase("\n" + educacional.getDescricao(), fontText));
                }
                p.add(new Phrase("\n\n"));
            }
            otable.addCell(setCellInfoP(p));
            document.add(otable);
        }
    }

    /**
     * Adds the experience section when at least one job exists. Every job becomes a paragraph
     * inside one shared cell, and its highlight bullets follow directly after it, so each job is
     * immediately followed by its own bullets.
     */
    public void getTopicoExperienciaProfissional(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        PdfPTable otable = createTableEstruturaTopico();
        List<ExperienciaProfissional> expProfList = usuario.getExperienciaProfissionals(context);
        ExperienciaProfissional expPro;
        Paragraph p;
        if (expProfList.size() > 0) {
            otable.addCell(getSeparator(topicoUsuario.getTopicoNome()));
            PdfPTable subTable = new PdfPTable(1);
            subTable.setWidthPercentage(100f);
            PdfPCell cellAtividades = new PdfPCell();
            cellAtividades.setBorder(PdfPCell.NO_BORDER);
            // The negative top padding pulls the first job up toward the topic-name row, and 12
            // points at the bottom separate this section from the next.
            cellAtividades.setPaddingBottom(12);
            cellAtividades.setPaddingTop(-4);

            for (int i = 0; i < expProfList.size(); i++) {
                expPro = expProfList.get(i);
                p = new Paragraph();
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                String empresa, periodo, periodo_fim, local, segmento_empresa;
                periodo_fim = expPro.getDt_fim();
                local = Util.implodeJava(" - ", new String[]{expPro.getCidade(), expPro.getUf()});
                // When a business segment is stored, it is prefixed with the localized segment
                // label and trimmed before joining with job title, company and location.
                segmento_empresa = Util.nullStr(expPro.getSegmentoEmpresa()).equals("") ? "" : context.getString(R.string.label_segmento) + " " + expPro.getSegmentoEmpresa().trim();
                empresa = Util.implodeJava(", ", new String[]{expPro.getCargo(), expPro.getEmpresa(), segmento_empresa, local});
                periodo = Util.implodeJava(" - ", new String[]{expPro.getDt_inicio(), periodo_fim});
                periodo = (periodo.equals("") ? "" : " (" + periodo + ")");
                p.add(new Phrase(empresa + periodo, fontBold));

                // The activities text goes on its own line after the bold heading only when it is
                // non-empty.
                if (!expPro.getAtividades().equals("")) {
                    p.add(new Phrase("\n"));
                    p.add(new Phrase(expPro.getAtividades(), fontText));
                }

                cellAtividades.addElement(p);
                //selecionar destaques
                ExperienciaProfissionalDestaqueDAO experienciaProfissionalDestaqueDAO = ExperienciaProfissionalDestaqueDAO.getInstance(context);
                // Highlights are loaded per job through the DAO, so this is one lookup for every
                // experience entry.
                List<ExperienciaProfissionalDestaque> destaqueList = experienciaProfissionalDestaqueDAO.list(expPro);
                if (destaqueList.size() > 0) {

                    // This is a bulleted, non-numbered list with a bullet character, a 15-point
                    // symbol indent and a 15-point left indent. Each highlight is a paragraph with
                    // the shared scaled spacing.
                    com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 15f);
                    lista.setNumbered(false);
                    lista.setListSymbol("\u2022");
                    lista.setIndentationLeft(15f);
                    ExperienciaProfissionalDestaque destaque;
                    Paragraph itemP;
                    for (int j = 0; j < destaqueList.size(); j++) {
                        destaque = destaqueList.get(j);
                        itemP = new Paragraph(destaque.getDestaque(), fontText);
                        itemP.setLeading(ESPACO_ENTRE_LINHAS);
                        itemP.setSpacingBefore(ESPACO_BEFORE_P);
                        itemP.setSpacingAfter(ESPACO_AFTER_P);
                        lista.add(new ListItem(itemP));
                    }
                    cellAtividades.addElement(lista);
                }
                p.add(new Phrase("\n\n"));
            }
            // The shared cell is wrapped in a one-column, full-width nested table, and that table
            // fills the three content columns of the topic row.
            subTable.addCell(cellAtividades);

            otable.addCell(setCellInfoP(subTable));
            document.add(otable);
        }
    }

    /**
     * Adds the extra-curricular courses section when any course exists, building all courses into
     * one paragraph.
     */
    public void getTopicoCursoExtraCurriculares(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        PdfPTable otable = createTableEstruturaTopico();
        List<CursoExtraCurricular> cursoExtraCurriculars = usuario.getExtraCurriculars(context);
        CursoExtraCurricular cursoExtraCurricular;
        Paragraph p;
        if (cursoExtraCurriculars.size() > 0) {
            otable.addCell(getSeparator(topicoUsuario.getTopicoNome()));
            p = new Paragraph();
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);
            String status_curso, carga_horaria, separador, periodo, text;
            for (int i = 0; i < cursoExtraCurriculars.size(); i++) {
                cursoExtraCurricular = cursoExtraCurriculars.get(i);

                Paragraph item = new Paragraph();
                item.setSpacingAfter(4);
                // Status id 2 yields no suffix. Any other status adds its name in parentheses, for
                // example " (In progress)".
                status_curso = (cursoExtraCurricular.getId_curso_status() == 2 ? "" : " (" + cursoExtraCurricular.getCursoStatus(context).getCurso_status() + ")");
                carga_horaria = Util.nullStr(cursoExtraCurricular.getCargaHoraria()).equals("") ? "" : context.getString(R.string.curso_extra_curricular_label_carga_horaria) + ": " + cursoExtraCurricular.getCargaHoraria();

                // The dash appears only when an end date exists. A start of "2019" with an empty
                // end gives "2019"; with an end of "2020" it gives "2019 - 2020".
                separador = (cursoExtraCurricular.getDt_fim().trim().equals("") ? "" : " - ");
                periodo = cursoExtraCurricular.getDt_inicio() + separador + cursoExtraCurricular.getDt_fim();
                // The heading reads as course name, then institution, period and status, with the
                // workload label joined after " - " when a workload is stored.
                text = cursoExtraCurricular.getCurso() + ", " + Util.implodeJava(" - ", new String[]{cursoExtraCurricular.getInstituicao() + " - " + periodo + status_curso, carga_horaria});

                p.add(new Phrase(text, fontBold));
                // The certificate URL and the description are each placed on their own line, and
                // only when non-empty.
                if (!Util.nullStr(cursoExtraCurricular.getUrlCertificado()).equals("")) {
                    p.add(new Phrase("\n"));
                    p.add(new Phrase(context.getString(R.string.curso_extra_curricular_label_url_certificado) + ": " + cursoExtraCurricular.getUrlCertificado(), fontText));
                }
                if (!cursoExtraCurricular.getDescricao().equals("")) {
                    p.add(new Phrase("\n"));
                    p.add(new Phrase(cursoExtraCurricular.getDescricao(), fontText));
                }
                p.add(new Phrase("\n\n"));
            }
            otable.addCell(setCellInfoP(p));
            document.add(otable);
        }
    }

    /**
     * Adds the qualifications section when any qualification exists. Each entry is a bold activity
     * name, its description on the next line, and a blank line.
     */
    public void getTopicoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        PdfPTable otable = createTableEstruturaTopico();
        List<QualificacaoProfissional> qualificacaoProfissionals = usuario.getQualificacaoProfissionals(context);
        QualificacaoProfissional qualificacaoProfissional;
        Paragraph p;
        if (qualificacaoProfissionals.size() > 0) {
            otable.addCell(getSeparator(topicoUsuario.getTopicoNome()));
            PdfPTable subTable = new PdfPTable(1);
            subTable.setWidthPercentage(100f);
            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 15f);
            lista.setNumbered(false);
            lista.setListSymbol("\u2022");
            p = new Paragraph();
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);
            for (int i = 0; i < qualificacaoProfissionals.size(); i++) {
                qualificacaoProfissional = qualificacaoProfissionals.get(i);
                p.add(new Phrase(qualificacaoProfissional.getAtividade(), fontBold));
                p.add(new Phrase("\n"));
                p.add(new Phrase(qualificacaoProfissional.getDescricao(), fontText));
                p.add(new Phrase("\n\n"));
            }
            otable.addCell(setCellInfoP(p));
            document.add(otable);
        }
    }

    /**
     * Adds the languages section when any language exists. Each language fills one line: the bold
     * name, then ": ", then the level and institution joined with ", ".
     */
    public void getTopicoIdiomas(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        PdfPTable otable = createTableEstruturaTopico();
        List<Idioma> idiomaList = usuario.getIdiomas(context);
        Idioma idioma;
        Paragraph p;
        if (idiomaList.size() > 0) {
            otable.addCell(getSeparator(topicoUsuario.getTopicoNome()));
            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 12f);
            lista.setNumbered(false);
            lista.setListSymbol("\u2022");
            p = new Paragraph();
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);
            for (int i = 0; i < idiomaList.size(); i++) {
                idioma = idiomaList.get(i);
                p.add(new Phrase(idioma.getIdioma(), fontBold));
                p.add(new Phrase(": ", fontText));
                p.add(new Phrase(Util.implodeJava(", ", new String[]{idioma.getIdiomaNivel(context).getIdioma_nivel(), Util.nullStr(idioma.getInstituicao())}), fontText));
                p.add(new Phrase("\n"));
            }
            // One extra newline after the last language leaves a gap before the next section.
            p.add(new Phrase("\n"));
            otable.addCell(setCellInfoP(p));
            document.add(otable);
        }
    }

    /**
     * Same single-text layout as the objective section, driven by getApresentacaoAtual() and
     * skipped when that text is empty after Util.nullStr and trim.
     */
    public void getTopicoApresentacao(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        PdfPTable otable = createTableEstruturaTopico();

        if (!Util.nullStr(usuario.getApresentacaoAtual()).trim().equals("")) {
            otable.addCell(getSeparator(topicoUsuario.getTopicoNome()));
            otable.addCell(setCellInfo(usuario.getApresentacaoAtual()));
            otable.addCell(getSeparatorCell());
            document.add(otable);
        }

    }

    /**
     * Adds the references section when any reference exists, one line per reference, with a blank
     * line after the last.
     */
    public void getTopicoReferencias(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        PdfPTable otable = createTableEstruturaTopico();
        List<Referencia> referencias = usuario.getReferencias(context);
        Referencia referencia;
        Paragraph p;
        if (referencias.size() > 0) {
            otable.addCell(getSeparator(topicoUsuario.getTopicoNome()));
            com.itextpdf.text.List lista = new com.itextpdf.text.List(true, 12f);
            lista.setNumbered(false);
            lista.setListSymbol("\u2022");
            p = new Paragraph();
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);
            for (int i = 0; i < referencias.size(); i++) {
                referencia = referencias.get(i);
                String cargo = Util.nullStr(referencia.getCargo());
                String formato_cargo = "";
                // The job title is added in parentheses after the name only when present, giving
                // for example "Name (Manager)". The company then follows after ", ".
                if (!cargo.equals("")) {
                    formato_cargo = " (" + referencia.getCargo() + ")";
                }
                String texto_empresa = Util.implodeJava(", ", new String[]{referencia.getNome() + formato_cargo, referencia.getEmpresa()});
                // Email and phone are joined with " | " and printed in the regular font after the
                // bold name part.
                String contato = Util.implodeJava(" | ", new String[]{referencia.getEmail(), referencia.getTelefone()});
                p.add(new Phrase(texto_empresa, fontBold));
                p.add(new Phrase(": ", fontText));
                p.add(new Phrase(contato, fontText));
                p.add(new Phrase("\n"));
            }
            p.add(new Phrase("\n"));
            otable.addCell(setCellInfoP(p));
            document.add(otable);
        }

    }

    /**
     * Adds the additional-information section when any entry exists. Each description becomes its
     * own paragraph inside one zero-padded cell, wrapped in a one-column nested table.
     */
    public void getTopicoInformacoesAdicionais(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        PdfPTable otable = createTableEstruturaTopico();
        List<InformacaoAdicional> informacaoAdicionals = usuario.getInformacaoAdicionals(context);
        InformacaoAdicional informacaoAdicional;
        Paragraph p;
        if (informacaoAdicionals.size() > 0) {
            otable.addCell(getSeparator(topicoUsuario.getTopicoNome()));
            PdfPTable subTable = new PdfPTable(1);
            subTable.setWidthPercentage(100f);
            PdfPCell cellAtividades = new PdfPCell();
            cellAtividades.setBorder(PdfPCell.NO_BORDER);
            cellAtividades.setPaddingBottom(0);
            cellAtividades.setPaddingTop(0);

            for (int i = 0; i < informacaoAdicionals.size(); i++) {
                informacaoAdicional = informacaoAdicionals.get(i);
                p = new Paragraph();
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.add(new Phrase(informacaoAdicional.getDescricao(), fontText));

                cellAtividades.addElement(p);
            }
            subTable.addCell(cellAtividades);

            otable.addCell(setCellInfoP(subTable));
            document.add(otable);
        }

    }

    /**
     * Every topic section uses this four-column, full-width table. Columns default to equal
     * widths, so the name cell (span 1) takes a quarter and the content cells (span 3) take the
     * remaining three quarters. Spacing is 7 points before and 2 after.
     */
    public PdfPTable createTableEstruturaTopico() {
        PdfPTable otable = new PdfPTable(4);
        otable.setWidthPercentage(100f);
        otable.setSpacingAfter(2);
        otable.setSpacingBefore(7);
        return otable;
    }

    /**
     * Wraps an iText list in a paragraph so that it gains a 15-point left indent and
     * PAGRAGRO_MARGIN points of space after it.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List lista) {
        Paragraph grande = new Paragraph();
        grande.setSpacingAfter(PAGRAGRO_MARGIN);
        grande.add(lista);
        grande.setIndentationLeft(15);
        return grande;
    }

    /**
     * Builds a full-width, one-cell table with right-aligned text in the large title font and a
     * thin 0.1-point bottom border in the theme color.
     */
    private PdfPTable getSubtituloNovo(String texto) {
        Phrase f = new Phrase(texto, fontTitulo);
        Paragraph p = new Paragraph(f);
        p.setAlignment(Paragraph.ALIGN_RIGHT);
        PdfPCell c1 = new PdfPCell(p);
        c1.setBorder(Rectangle.BOTTOM);
        c1.setPaddingBottom(10);
        c1.setBorderColor(baseColor);
        c1.setBorderWidth(0.1f);
        c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
        PdfPTable table = new PdfPTable(1);
        table.addCell(c1);
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.setWidthPercentage(100);
        return table;
    }

    /**
     * Builds the one-column topic-name cell in the topic-title font, upper-casing the text when
     * caixaAltaTopico is set. Its spacing follows the same scaled values as the content
     * paragraphs, so name and content start at matching heights.
     */
    private PdfPCell getSeparator(String texto) {
        String txt = texto;
        if (caixaAltaTopico) {
            txt = txt.toUpperCase();
        }
        Paragraph p = new Paragraph(txt, fontTitle);
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(p);
        cell.setBorder(0);
        cell.setBorderColor(baseColor);
        cell.setColspan(1);
        cell.setPaddingLeft(2f);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        return cell;
    }

    /**
     * Builds a two-column-span cell with the text in the topic-title font.
     */
    private PdfPCell getCellTitulo(String texto) {

        PdfPCell cell = new PdfPCell(new Paragraph(texto, fontTitle));
        cell.setBorder(0);
        cell.setBorderColor(baseColor);
        cell.setColspan(2);
        cell.setPaddingLeft(15f);
        cell.setPadding(5f);
        return cell;
    }

    /**
     * Wraps plain text in a paragraph with the scaled spacing and returns a borderless cell
     * spanning the three content columns. The 16-point left padding separates it from the topic
     * name. The font it builds matches fontText.
     */
    private PdfPCell setCellInfo(String texto) throws BadElementException {

        Font os = FontFactory.getFont(font, tamanho_font, tipo_fonte, baseColor);
        Paragraph p = new Paragraph(texto, os);
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);
        PdfPCell cell = new PdfPCell();
        cell.addElement(p);
        cell.setBorder(0);
        cell.setBorderColor(baseColor);
        cell.setColspan(3);
        cell.setPaddingLeft(16f);
        return cell;
    }

    /**
     * Same three-column content cell as setCellInfo, but for a paragraph already built by the
     * caller.
     */
    private PdfPCell setCellInfoP(Paragraph p) throws BadElementException {
        PdfPCell cell = new PdfPCell();
        cell.addElement(p);
        cell.setBorder(0);
        cell.setBorderColor(baseColor);
        cell.setColspan(3);
        cell.setPaddingLeft(16f);
        return cell;
    }

    /**
     * The overload used when the content is a nested table, as in the experience and
     * additional-information sections.
     */
    private PdfPCell setCellInfoP(PdfPTable table) throws BadElementException {

        PdfPCell cell = new PdfPCell();
        cell.addElement(table);
        cell.setBorder(0);
        cell.setBorderColor(baseColor);
        cell.setColspan(3);
        cell.setPaddingLeft(16f);
        return cell;
    }

    /**
     * Returns an empty, borderless paragraph cell spanning all four columns and two rows. It is
     * used as vertical spacing after single-text sections.
     */
    private PdfPCell getSeparatorCell() throws BadElementException {
        Paragraph p = new Paragraph();
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingAfter(ESPACO_AFTER_P);
        p.setSpacingBefore(ESPACO_BEFORE_P);

        PdfPCell cell = new PdfPCell();
        cell.addElement(p);
        cell.setColspan(4);
        cell.setRowspan(2);
        cell.setBorder(PdfPCell.NO_BORDER);
        return cell;

    }

    /**
     * Scales a base spacing value by the line-spacing percentage. For example, 16 points at 125%
     * gives 16 × 125 / 100 = 20, and at 100% the value is unchanged.
     */
    public float getPecentual(float valor) {
        return (valor * this.porcentual_espaco_entre_linha) / 100;
    }
}
