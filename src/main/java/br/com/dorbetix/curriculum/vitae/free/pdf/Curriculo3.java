/*
 * Builds an A4 curriculum PDF with iText for one Usuario. It writes a header holding the name or a
 * configured title, optionally beside a photo, and then one section for each active topic. The
 * constructor fixes fonts, color and spacing. criarCurriculo then reads margins from
 * ConfigGeneratorPreference, fills the label fields from DicionarioDadosDAO and hands each
 * TopicoUsuario, by its id, to a getTopico method. Each section method adds a subtitle table from
 * getSubtitle plus content, usually a bulleted list wrapped by setIdentarList. Every gap is scaled
 * through getPecentual.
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

/**
 * One instance describes one rendering configuration. Calling criarCurriculo writes the file. The
 * section methods read the label fields that criarCurriculo fills, so if they are called on their
 * own those labels print as empty strings.
 */
public class Curriculo3 {
    /**
     * Used for string resources, DAO lookups and the external files directory where the PDF is
     * written.
     */
    Context context;
    /**
     * Only requests a photo. The header shows one only when the stored photo path is non-empty and
     * the image decodes without an exception.
     */
    boolean fl_foto;
    public boolean fl_bonus = false;
    /**
     * Value 1 adds the red footer mark, but only while Configuracao.isModeloAtivo3 is false. Value
     * 2 adds the gray centered mark. Any other value adds no watermark.
     */
    int tipoWaterMark;
    ConfigGeneratorPreference configGeneratorPreference;
    UsuarioDAO usuarioDAO;
    Usuario usuario;
    /**
     * All four fonts are built once in the constructor from the same name, color and style choice,
     * differing only in size and weight.
     */
    Font fontTitulo;
    Font fontBold;
    Font fontText;
    Font fontTopicos;
    /**
     * Font name passed to FontFactory and also to MyFooter when the footer page event is
     * registered.
     */
    String font;
    int tamanho_font;
    /**
     * Colors every font and the bottom border of each section subtitle.
     */
    BaseColor baseColor;
    /**
     * When true, the header shows label_titulo_cv instead of the name, and the name moves to the
     * first line of the personal data section.
     */
    boolean fl_titulo_curriculo = false;
    /**
     * When true, criarCurriculo registers a MyFooter page event carrying the text of dictionary
     * entry 16 in the chosen font.
     */
    boolean fl_autorizacao_europeu = false;
    /**
     * When true, the document ends with a right-aligned place and date line followed by the user's
     * name.
     */
    boolean isAssinatura = false;
    /**
     * Switches normal text to italic and bold text to bold-italic, so every font becomes slanted
     * together.
     */
    boolean isFontItalic = false;
    /**
     * Topic id before which a page break is inserted. Topic 1 has no break check, so only ids 2 to
     * 11 can start a new page.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Percentage applied by getPecentual to every spacing value. 100 keeps the base measures
     * unchanged.
     */
    public int porcentual_espaco_entre_linha = 100;
    /**
     * When true, getSubtitle upper-cases each section title before rendering it.
     */
    boolean caixaAltaTopico = false;
    /**
     * Passed unchanged to Util.getCampoDataNascimento, which decides how the birth date or age is
     * shown.
     */
    int como_exibir_dt_nascimento = 2;

    /**
     * Field initializers run before the constructor body, while the percentage still holds its
     * initializer value of 100. These therefore start at 16, 1.5 and 1.0 points, and the
     * constructor recomputes them after storing the real percentage.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16f);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1.0f);

    /**
     * Filled at the start of criarCurriculo and then concatenated into section text, for example
     * label_email + ": " + email.
     */
    String label_anos = "", label_telefone = "", label_celular = "", label_email = "", label_emprego_atual = "", label_instituicao = "", label_periodo = "", label_titulo_cv = "", label_cnh = "";

    /**
     * Stores every rendering option and creates the fonts and the preference reader. It opens no
     * file; all PDF output happens in criarCurriculo.
     */
    public Curriculo3(Context context, Usuario usuario, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, boolean fl_titulo_curriculo,
                      boolean isAssinatura, boolean isFontItalic, int tipoWaterMark, int como_exibir_dt_nascimento, int id_topico_quebra_linha, int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {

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
        // The DAO singleton is fetched from the context. The Usuario rendered is the one passed
        // in, not one loaded here.
        this.usuarioDAO = UsuarioDAO.getInstance(context);
        this.usuario = usuario;
        // espacamentos recalculados com o percentual informado
        this.ESPACO_ENTRE_LINHAS = getPecentual(16f);
        // Recomputed from the stored percentage. For example, 120 gives 19.2, 1.2 and 1.8 points.
        this.ESPACO_BEFORE_P = getPecentual(1.0f);
        this.ESPACO_AFTER_P = getPecentual(1.5f);
        // Defaults for the non-italic case; the branch below replaces both styles together.
        int styleItalic = Font.NORMAL;
        int styleBold = Font.BOLD;
        if (isFontItalic) {
            styleItalic = Font.ITALIC;
            styleBold = Font.BOLDITALIC;
        }
        // The title is 11 points larger and topic headings 2 points larger than the base size. For
        // example, a base of 10 gives 21 for the title, 12 for headings and 10 for bold and body
        // text.
        fontTitulo = FontFactory.getFont(font, tamanho_font + 11, styleBold, baseColor);
        fontBold = FontFactory.getFont(font, tamanho_font, styleBold, baseColor);
        fontText = FontFactory.getFont(font, tamanho_font, styleItalic, baseColor);
        fontTopicos = FontFactory.getFont(font, tamanho_font + 2, styleBold, baseColor);

        // Read later for the four page margins and for the photo padding decision.
        this.configGeneratorPreference = new ConfigGeneratorPreference(context);
    }

    /**
     * Builds the whole PDF in one pass. It registers page events, opens the document, writes the
     * header, writes each active topic in stored order, and optionally adds a signature block. Any
     * exception stops the remaining content and is rethrown, but the document is still closed in
     * finally.
     */
    public void criarCurriculo() {
        // Each stored margin preference passes through getMarginToCentimentro before becoming a
        // Document margin, in the order left, right, top, bottom.
        float marginLeft = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float marginRight = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float marginTop = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float marginBottom = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());
        // Created outside the try so that the finally block can always reach it and close it.
        Document document = new Document(PageSize.A4, marginLeft, marginRight, marginTop, marginBottom);
        try {

            //Local para armazenar o arquivo gerado
            File localSave = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO);
            // When the folder is missing and mkdirs fails, execution still continues. Opening the
            // output stream below then throws, and the catch block wraps that exception.
            if (!localSave.exists() && !localSave.mkdirs()) {
                Util.isOnline(context);
            }

            // The file name comes from the user record. FileOutputStream truncates any existing
            // file with that name, so regenerating overwrites the previous PDF.
            File pdfFile = new File(localSave, usuario.getNome_cv_file());

            // The writer must be bound before document.open so that the page events registered
            // below already apply to the first page.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            // Each getValueLabel call takes a dictionary entry id and the matching string
            // resource. The result is stored in the label fields used by the section methods.
            DicionarioDadosDAO dicionarioDadosDAO = DicionarioDadosDAO.getInstance(context);
            label_anos = dicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone = dicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email = dicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = dicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
            label_instituicao = dicionarioDadosDAO.getValueLabel(context, 5, context.getString(R.string.cv_Instituicao));
            label_periodo = dicionarioDadosDAO.getValueLabel(context, 6, context.getString(R.string.cv_Periodo));
            label_titulo_cv = dicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh = dicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
            label_celular = dicionarioDadosDAO.getValueLabel(context, 18, context.getString(R.string.cv_celular));

            // setPageEvent in iText accumulates handlers, so a watermark and the footer can both
            // be active on the same writer.
            if (!Configuracao.isModeloAtivo3) {
                if (this.tipoWaterMark == 1) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                } else if (this.tipoWaterMark == 2) {
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
                }
            }


            // Type 2 registers the gray centered mark here regardless of isModeloAtivo3.
            if (tipoWaterMark == 2) {
                writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
            }

            // The footer label is read only when needed, so dictionary entry 16 is not queried
            // otherwise.
            if (fl_autorizacao_europeu) {
                String label = dicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
                writer.setPageEvent(new MyFooter(label, font));
            }


            // iText requires open before any add. Headers, topics and the signature all follow
            // this call.
            document.open();


            //Foto
            Image is = null;
            // Stays null unless a photo is rendered; it is created only inside the isFoto branch.
            PdfPCell cellFoto = null;

            // Becomes true only after the image has been decoded, re-encoded and scaled. The
            // header layout and the title padding depend on it.
            boolean isFoto = false;

            // The photo is decoded from the stored path, re-encoded as PNG bytes and wrapped as an
            // iText Image. Any exception, including decodeFile returning null for an unreadable
            // file, leaves isFoto false and the header text-only.
            if (fl_foto && !usuario.getFoto().equals("")) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(usuario.getFoto());
                    ByteArrayOutputStream streamBitmap = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, streamBitmap);
                    is = Image.getInstance(streamBitmap.toByteArray());
                    // Forces a 72 by 96 point box, which is 1 by 1.33 inches at 72 points per
                    // inch, whatever the source proportions.
                    is.scaleAbsolute(72f, 96f);
                    isFoto = true;
                } catch (Exception e) {
                    // sem foto: o cabecalho segue apenas com o titulo
                }
            }
            //END FOTO - adicionar mais abaixo uma tabela para alinhar a foto com o texto

            PdfPCell cellTitulo = new PdfPCell();
            // Middle alignment keeps the title centered vertically against the 96-point photo in
            // the two-column layout.
            cellTitulo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cellTitulo.setBorder(PdfPCell.NO_BORDER);
            // The name is the default caption; fl_titulo_curriculo replaces it with the dictionary
            // title label.
            String caption = usuario.getNome();
            if (fl_titulo_curriculo) {
                caption = label_titulo_cv;
            }
            Paragraph p = new Paragraph();
            p.add(new Phrase(caption, fontTitulo));
            p.setAlignment(Paragraph.ALIGN_CENTER);
            // A fixed 30-point leading, not scaled by getPecentual, leaves room for the enlarged
            // title font.
            p.setLeading(30);
            cellTitulo.addElement(p);
            // Built in one of two shapes below, depending on whether a photo was rendered.
            PdfPTable tableHeader;
            if (isFoto) {
                cellFoto = new PdfPCell();
                cellFoto.setUseAscender(true);
                cellFoto.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cellFoto.addElement(is);
                cellFoto.setBorder(PdfPCell.NO_BORDER);

                // Left padding grows with the sum of the left and right margin preferences. For
                // example, 3 + 3 = 6 reaches the 5.5 step and gives 22, 4 + 3 = 7 gives 24, and 2
                // + 2 = 4 falls to 16.
                double soma = configGeneratorPreference.getMargensEsquerda() + configGeneratorPreference.getMargensDireita();
                if (soma >= 7) {
                    cellTitulo.setPaddingLeft(24);
                } else if (soma >= 5.5) {
                    cellTitulo.setPaddingLeft(22);
                } else {
                    cellTitulo.setPaddingLeft(16);
                }
            }


            //adiciona foto
            if (!isFoto) {
                // Without a photo, the title alone spans the full page width and 14 points of
                // space follow the header.
                tableHeader = new PdfPTable(1);
                tableHeader.setWidthPercentage(100);
                try {
                    float[] columnAligns = {5f, 3f};
                    tableHeader.setWidths(columnAligns);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                tableHeader.addCell(cellTitulo);
                tableHeader.setSpacingAfter(14);
            } else {

                // With a photo, the columns split 1:5, so the photo cell gets about one sixth of
                // the width. Only 1 point of spacing follows, because the photo already adds
                // height.
                tableHeader = new PdfPTable(2);
                tableHeader.setWidthPercentage(100);
                try {
                    float[] columnAligns = {1f, 5f};
                    tableHeader.setWidths(columnAligns);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                tableHeader.addCell(cellFoto);
                tableHeader.addCell(cellTitulo);
                tableHeader.setSpacingAfter(1);
            }
            // The header is written before any topic, so it always opens the first page.
            document.add(tableHeader);

            // Only topics returned by the active-topic filter are rendered, and in the order the
            // DAO returns them. That list order therefore decides the section order in the PDF.
            List<TopicoUsuario> topicoUsuarios = TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(usuario));

            for (TopicoUsuario topicoUsuario : topicoUsuarios) {
                // Ids 1 to 11 map to fixed section methods, and any other id is skipped silently.
                // Case 1 has no page-break check, so personal data never starts a new page.
                switch (topicoUsuario.getIdTopico()) {
                    case 1:
                        getTopicoDadosPessoais(document, topicoUsuario);
                        break;
                    case 2:
                        // A topic whose id equals id_topico_quebra_linha starts on a fresh page.
                        // For example, a value of 5 places Experiência Profissional at the top of
                        // a new page.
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
                    default:
                        break;
                }
            }


            // Three blank lines separate the last section from the right-aligned place and date.
            // One more blank line precedes the name, leaving space for a handwritten signature.
            if (isAssinatura) {

                document.add(new Paragraph("\n\n\n"));
                Paragraph pLocalUltimo = new Paragraph();
                pLocalUltimo.setLeading(ESPACO_ENTRE_LINHAS);
                pLocalUltimo.setSpacingBefore(ESPACO_BEFORE_P);
                pLocalUltimo.setSpacingAfter(ESPACO_AFTER_P);
                pLocalUltimo.setFont(fontText);
                pLocalUltimo.setAlignment(Paragraph.ALIGN_RIGHT);
                pLocalUltimo.add(new Phrase(usuario.getAss_cv_local_data(), fontText));
                // The small left indent matches the 3-point indent used by the plain-paragraph
                // sections.
                pLocalUltimo.setIndentationLeft(3);
                document.add(pLocalUltimo);


                document.add(new Paragraph("\n"));
                Paragraph pNome = new Paragraph();
                pNome.setLeading(ESPACO_ENTRE_LINHAS);
                pNome.setSpacingAfter(ESPACO_AFTER_P);
                pNome.setFont(fontText);
                pNome.setAlignment(Paragraph.ALIGN_RIGHT);
                pNome.add(new Phrase(usuario.getNome(), fontText));
                pNome.setIndentationLeft(3);
                document.add(pNome);
            }

        } catch (Exception e) {
            // The message names this generator and, when available, the line of the first stack
            // frame. The original exception is kept as the cause of the RuntimeException.
            StringBuilder msgError = new StringBuilder();
            msgError.append("arquivo: curriculo3:: " + e.getMessage());
            // Guarded separately because an exception may carry an empty stack trace, and indexing
            // element 0 would then throw.
            try {
                msgError.append(" - linha: " + e.getStackTrace()[0].getLineNumber() + ": ");
            } catch (Exception e1) {
                // sem informacao de linha disponivel
            }
            throw new RuntimeException(msgError.toString(), e);
        } finally {
            // Runs on both success and failure, so the writer always gets a close call and the
            // output stream is released.
            document.close();
        }
    }


    /**
     * Dados pessoais
     */
    public void getTopicoDadosPessoais(Document documentGeral, TopicoUsuario topicoUsuario) throws DocumentException {

        // Unlike every other section, this subtitle is added even when all personal fields are
        // empty.
        PdfPTable pTitulo = getSubtitle(topicoUsuario.getTopicoNome());
        documentGeral.add(pTitulo);

        Paragraph pDadosPessoais = new Paragraph();
        pDadosPessoais.setFont(fontText);
        pDadosPessoais.setIndentationLeft(3);
        pDadosPessoais.setLeading(ESPACO_ENTRE_LINHAS);
        pDadosPessoais.setSpacingBefore(ESPACO_BEFORE_P);
        pDadosPessoais.setSpacingAfter(ESPACO_AFTER_P);
        // The name goes here only when the header shows the curriculum title instead of the name,
        // so it is never printed twice.
        if (fl_titulo_curriculo) {
            pDadosPessoais.add(new Phrase(usuario.getNome().trim() + "\n"));
        }

        //Aniversário e/ou idade
        String dtNascimento = Util.getCampoDataNascimento(usuario, como_exibir_dt_nascimento, context, label_anos);

        // Nationality, marital status, the birth field and children share one line joined by ", ".
        // The line is omitted when the joined text is empty.
        String nacionalidade = Util.nullStr(usuario.getNacionalidade()).trim();
        String estadoCivil = Util.nullStr(usuario.getEstado_civil()).trim();
        String filhos = usuario.getFilhos();
        String dadosPessoais = Util.implodeJava(", ", new String[]{nacionalidade, estadoCivil, dtNascimento, filhos});
        if (!dadosPessoais.equals("")) {
            pDadosPessoais.add(new Phrase(dadosPessoais + "\n"));
        }

        // The address string is built by Util.getFormatEndereco and null-guarded before the
        // emptiness check.
        String endereco = Util.getFormatEndereco(usuario);
        endereco = Util.nullStr(endereco).trim();
        if (!endereco.equals("")) {
            pDadosPessoais.add(endereco + "\n");
        }

        // Each number gets its own label only when present, and the two are joined on one line
        // with " | ". When both are blank the line is skipped.
        String telefoneFixo = (Util.nullStr(usuario.getTelefones()).equals("")) ? "" : label_telefone + ": " + usuario.getTelefones();
        String celular = (Util.nullStr(usuario.getCelular()).equals("")) ? "" : label_celular + ": " + usuario.getCelular();
        String telefone = Util.implodeJava(" | ", new String[]{telefoneFixo, celular});
        if (!telefone.equals("")) {
            pDadosPessoais.add(telefone + "\n");
        }
        if (!Util.nullStr(usuario.getEmail()).equals("")) {
            pDadosPessoais.add(label_email + ": " + usuario.getEmail() + "\n");
        }
        // The website line is written only when a website exists, prefixed by its type and joined
        // with ": ".
        if (!Util.nullStr(usuario.getWebsite()).equals("")) {
            String site = Util.implodeJava(": ", new String[]{usuario.getSiteTipo(), usuario.getWebsite()});
            pDadosPessoais.add(site + "\n");
        }

        //Link linkedin
        if (!Util.nullStr(usuario.getLinkedin()).equals("")) {
            // The stored LinkedIn value passes through Util.validaLinkedin before printing, so the
            // printed text can differ from the stored one.
            String linkedin = Util.validaLinkedin(context, Util.nullStr(usuario.getLinkedin()));
            pDadosPessoais.add(context.getString(R.string.label_linkedin) + ": " + linkedin + "\n");
        }
        //Local de nascimento
        String nascimento = Util.nullStr(usuario.getLocal_nascimento()).trim();
        // The birthplace check uses only the city; the state is appended with " - " when the join
        // includes it.
        if (!nascimento.equals("")) {
            String local_nascimento = Util.implodeJava(" - ", new String[]{usuario.getLocal_nascimento(), usuario.getNascimento_uf()});
            pDadosPessoais.add(context.getString(R.string.usuario_label_local_nascimento) + ": " + local_nascimento + "\n");
        }

        // Checked against null and blank directly, so a whitespace-only CNH value prints nothing.
        if (usuario.getCnh() != null && !usuario.getCnh().trim().equals("")) {
            pDadosPessoais.add(label_cnh + ": " + usuario.getCnh() + "\n");
        }

        // Every piece above ends with "\n" and lives in one paragraph, so all personal data shares
        // a single leading and spacing block.
        documentGeral.add(pDadosPessoais);
    }


    //OBJETIVO
    public void getTopicoObjetivo(Document documentGeral, TopicoUsuario topicoUsuario) throws DocumentException {

        // A null or whitespace-only objective suppresses the whole section, subtitle included.
        if (!Util.nullStr(usuario.getObjetivo()).trim().equals("")) {

            PdfPTable pTitulo = getSubtitle(topicoUsuario.getTopicoNome());
            documentGeral.add(pTitulo);


            Paragraph pObjetivo = new Paragraph();
            pObjetivo.setIndentationLeft(3);
            pObjetivo.setFont(fontText);
            pObjetivo.add(new Phrase(usuario.getObjetivo()));
            pObjetivo.setLeading(ESPACO_ENTRE_LINHAS);
            pObjetivo.setSpacingBefore(ESPACO_BEFORE_P);
            pObjetivo.setSpacingAfter(ESPACO_AFTER_P);
            documentGeral.add(pObjetivo);

        }
    }

    //RESUMO DE QUALIFICACOES
    public void getTopicoResumoQualificacoes(Document documentGeral, TopicoUsuario topicoUsuario) throws DocumentException {

        // Topic 3 renders getApresentacao, while topic 9 renders getApresentacaoAtual, a separate
        // field.
        if (!Util.nullStr(usuario.getApresentacao()).trim().equals("")) {

            PdfPTable pTitulo = getSubtitle(topicoUsuario.getTopicoNome());
            documentGeral.add(pTitulo);

            Paragraph pResumoQualificacoes = new Paragraph();
            pResumoQualificacoes.setLeading(ESPACO_ENTRE_LINHAS);
            pResumoQualificacoes.setSpacingBefore(ESPACO_BEFORE_P);
            pResumoQualificacoes.setSpacingAfter(ESPACO_AFTER_P);
            pResumoQualificacoes.setFont(fontText);
            pResumoQualificacoes.add(new Phrase(usuario.getApresentacao(), fontText));
            pResumoQualificacoes.setIndentationLeft(3);
            documentGeral.add(pResumoQualificacoes);
        }

    }

    //Formacao Educacional
    public void getTopicoFormacaoEducacional(Document documentGeral, TopicoUsuario topicoUsuario) throws DocumentException {

        // The list is loaded through the Usuario with the context. A non-empty list is required
        // before the subtitle is written.
        List<InfoEducacional> infoEducacionals = usuario.getInfoEducacionals(context);

        if (infoEducacionals.size() > 0) {

            //Titulo
            PdfPTable pTitulo = getSubtitle(topicoUsuario.getTopicoNome());
            documentGeral.add(pTitulo);


            // The true passed to the constructor is overridden by setNumbered(false). The 15 is
            // the space reserved for the bullet symbol.
            com.itextpdf.text.List lsFormacao = new com.itextpdf.text.List(true, 15);
            lsFormacao.setNumbered(false);
            com.itextpdf.text.Chunk ckFormacao = new com.itextpdf.text.Chunk("•");
            lsFormacao.setListSymbol(ckFormacao);

            for (InfoEducacional infoEducacional : infoEducacionals) {

                String StatusCursando = "";
                // Status id 2 prints no status. Any other id appends the status name and current
                // period in parentheses after the course text.
                if (infoEducacional.getId_curso_status() != 2) {
                    String[] dados = {infoEducacional.getCursoStatus(context).getCurso_status(), infoEducacional.getPeriodoCursando()};
                    StatusCursando = " (" + Util.implodeJava(" - ", dados) + ")";
                }
                //data
                String periodo = Util.implodeJava(" - ", new String[]{infoEducacional.getDt_inicio(), infoEducacional.getDt_fim()});
                // Two spaces separate the date range from the course text, but only when a date
                // exists.
                if (!periodo.trim().equals("")) {
                    periodo += "  ";
                }
                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                String local = Util.implodeJava(" - ", new String[]{infoEducacional.getCidade(), infoEducacional.getUf()});
                String[] conteudo = {infoEducacional.getGrauFormacao(), infoEducacional.getCurso(), local};
                String textoForm = Util.implodeJava(", ", conteudo);
                // The first line is bold and combines the period, degree, course, location and
                // status. The institution and description follow in body font.
                p.add(new Phrase(periodo + textoForm + StatusCursando, fontBold));

                // Institution and description go on separate lines, and the leading newline is
                // added only when at least one of them has content.
                String instituicao_descricao = Util.implodeJava("\n", new String[]{infoEducacional.getInstituicao(), infoEducacional.getDescricao()});
                if (!instituicao_descricao.equals("")) {
                    p.add("\n" + instituicao_descricao);
                }
                ListItem listItemFormacao = new ListItem(p);
                lsFormacao.add(listItemFormacao);
            }

            // Wrapping in an indented paragraph pushes the whole bullet list 15 points in from the
            // margin.
            documentGeral.add(setIdentarList(lsFormacao));

        }
    }

    //EXPERIENCIA PROFISSIONAL
    public void getTopicoExperienciaProfissional(Document documentGeral, TopicoUsuario topicoUsuario) throws DocumentException {

        List<ExperienciaProfissional> experienciaProfissionals = usuario.getExperienciaProfissionals(context);

        if (experienciaProfissionals.size() > 0) {

            //Titulo
            PdfPTable pTitulo = getSubtitle(topicoUsuario.getTopicoNome());
            documentGeral.add(pTitulo);

            com.itextpdf.text.List lsExperiencia = new com.itextpdf.text.List(true, 15);
            lsExperiencia.setNumbered(false);
            String ckExperiencia = "•";
            lsExperiencia.setListSymbol(ckExperiencia);

            for (ExperienciaProfissional experienciaProfissional : experienciaProfissionals) {
                String cidadeUf = Util.implodeJava(" - ", new String[]{experienciaProfissional.getCidade(), experienciaProfissional.getUf()});
                // The segment appears in parentheses, prefixed by its localized label, and only
                // when it is non-empty.
                String segmento = (Util.nullStr(experienciaProfissional.getSegmentoEmpresa()).equals("")) ? "" : " (" + context.getString(R.string.label_segmento) + " " + experienciaProfissional.getSegmentoEmpresa().trim() + ")";
                String data = Util.implodeJava(" - ", new String[]{experienciaProfissional.getDt_inicio(), experienciaProfissional.getDt_fim()});
                // The local part is the segment followed by ", city - UF". Either half can be
                // empty, and the whole part can be empty.
                String local = segmento + (Util.nullStr(cidadeUf).equals("") ? "" : ", " + cidadeUf);
                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                // The bold first line reads date range, " - ", company, then the local part. The "
                // - " is always present, even when no dates exist.
                p.add(new Phrase(data + " - " + experienciaProfissional.getEmpresa() + local, fontBold));
                if (!Util.nullStr(experienciaProfissional.getCargo()).equals("")) {
                    p.add("\n" + experienciaProfissional.getCargo());
                }
                // Activities are a nested paragraph, so they break onto their own block with the
                // same scaled spacing.
                if (!Util.nullStr(experienciaProfissional.getAtividades()).equals("")) {
                    Paragraph pAtividades = new Paragraph(experienciaProfissional.getAtividades(), fontText);
                    pAtividades.setLeading(ESPACO_ENTRE_LINHAS);
                    pAtividades.setSpacingBefore(ESPACO_BEFORE_P);
                    pAtividades.setSpacingAfter(ESPACO_AFTER_P);
                    p.add(pAtividades);
                }
                //Destaques
                List<ExperienciaProfissionalDestaque> destaques = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(experienciaProfissional);
                if (destaques.size() > 0) {
                    com.itextpdf.text.List lsDestaques = new com.itextpdf.text.List(true, 15);
                    lsDestaques.setNumbered(false);
                    String ckDestaque = "•";
                    lsDestaques.setListSymbol(ckDestaque);

                    // The extra 15-point indent nests the highlight bullets inside the experience
                    // bullet.
                    lsDestaques.setIndentationLeft(15);

                    //ListItem
                    for (ExperienciaProfissionalDestaque destaque : destaques) {
                        Paragraph pDestaque = new Paragraph(destaque.getDestaque(), fontText);
                        pDestaque.setLeading(ESPACO_ENTRE_LINHAS);
                        pDestaque.setSpacingBefore(ESPACO_BEFORE_P);
                        pDestaque.setSpacingAfter(ESPACO_AFTER_P);

                        ListItem listItem = new ListItem(pDestaque);
                        lsDestaques.add(listItem);

                    }
                    p.add(lsDestaques);
                }
                ListItem listItem = new ListItem(p);
                // Adds 6 points, scaled, after each experience so that consecutive jobs are
                // visibly separated.
                listItem.setSpacingAfter(getPecentual(6f));
                lsExperiencia.add(listItem);

            }
            documentGeral.add(setIdentarList(lsExperiencia));
        }
    }


    //Cursos Extra Curriculares
    public void getTopicoCursoExtraCurriculares(Document documentGeral, TopicoUsuario topicoUsuario) throws DocumentException {
        List<CursoExtraCurricular> cursoExtraCurriculars = usuario.getExtraCurriculars(context);

        if (cursoExtraCurriculars.size() > 0) {


            com.itextpdf.text.List lsExtraCurricular = new com.itextpdf.text.List(true, 15);
            lsExtraCurricular.setNumbered(false);
            // Passed as a plain string here, while other sections pass a Chunk or a String
            // variable; the result is the same bullet.
            lsExtraCurricular.setListSymbol("•");


            //Titulo
            PdfPTable pTitulo = getSubtitle(topicoUsuario.getTopicoNome());
            // The subtitle is added after the list object is created but before any item, so it
            // still appears above the list.
            documentGeral.add(pTitulo);

            for (CursoExtraCurricular cursoExtraCurricular : cursoExtraCurriculars) {


                Paragraph p = new Paragraph();
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.setFont(fontText);

                //data
                String StatusCursando = "";
                // As in education, status id 2 prints nothing; other ids show the status name in
                // parentheses.
                if (cursoExtraCurricular.getId_curso_status() != 2) {
                    StatusCursando = "(" + cursoExtraCurricular.getCursoStatus(context).getCurso_status() + ")";
                }

                // The dash between dates appears only when an end date exists.
                String separador = "";
                if (!Util.nullStr(cursoExtraCurricular.getDt_fim()).trim().equals("")) {
                    separador = " - ";
                }
                // The status and workload are joined first. The start date, optional end date, two
                // spaces and the course name are then placed before them, giving "start - end
                // course - (status) - workload label: hours".
                String data = Util.implodeJava(" - ", new String[]{StatusCursando, (Util.nullStr(cursoExtraCurricular.getCargaHoraria()).equals(""))
                        ? "" : context.getString(R.string.curso_extra_curricular_label_carga_horaria) + ": " + cursoExtraCurricular.getCargaHoraria()});
                data = cursoExtraCurricular.getDt_inicio() + separador + cursoExtraCurricular.getDt_fim() + "  " + Util.implodeJava(" - ", new String[]{cursoExtraCurricular.getCurso(), data});


                p.add(new Phrase(data, fontBold));

                //instituicao
                String instituicao = (Util.nullStr(cursoExtraCurricular.getInstituicao()).equals("")) ? "" : label_instituicao + ": " + cursoExtraCurricular.getInstituicao();
                instituicao = Util.implodeJava("\n", new String[]{instituicao,
                        (Util.nullStr(cursoExtraCurricular.getUrlCertificado()).equals("")) ? "" : context.getString(R.string.curso_extra_curricular_label_url_certificado) + ": " + cursoExtraCurricular.getUrlCertificado(), cursoExtraCurricular.getDescricao()});
                if (!instituicao.equals("")) {
                    p.add("\n" + instituicao);
                }

                ListItem presta = new ListItem(p);
                lsExtraCurricular.add(presta);

            }
            documentGeral.add(setIdentarList(lsExtraCurricular));

        }
    }

    //QUALIFICACOES
    public void getTopicoQualificacoes(Document documentGeral, TopicoUsuario topicoUsuario) throws DocumentException {

        List<QualificacaoProfissional> qualificacaoProfissionals = usuario.getQualificacaoProfissionals(context);

        if (qualificacaoProfissionals.size() > 0) {

            //Titulo
            PdfPTable pTitulo = getSubtitle(topicoUsuario.getTopicoNome());
            documentGeral.add(pTitulo);

            com.itextpdf.text.List lsQualificacoes = new com.itextpdf.text.List(true, 15);
            lsQualificacoes.setNumbered(false);
            String ckQualificacoes = "•";
            lsQualificacoes.setListSymbol(ckQualificacoes);

            for (QualificacaoProfissional qualificacaoProfissional : qualificacaoProfissionals) {

                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                p.setFont(fontText);
                String atividade = "";
                // The activity prefix, followed by ": ", is printed bold only when present. The
                // description then follows in body font.
                if (!Util.nullStr(qualificacaoProfissional.getAtividade()).equals("")) {
                    atividade = qualificacaoProfissional.getAtividade() + ": ";
                }
                p.add(new Phrase(atividade, fontBold));
                p.add(new Phrase(qualificacaoProfissional.getDescricao() + "\n", fontText));
                ListItem list = new ListItem(p);
                lsQualificacoes.add(list);

            }
            documentGeral.add(setIdentarList(lsQualificacoes));
        }
    }

    //IDIOMAS
    public void getTopicoIdiomas(Document documentGeral, TopicoUsuario topicoUsuario) throws DocumentException {

        List<Idioma> idiomas = usuario.getIdiomas(context);

        if (idiomas.size() > 0) {

            //Titulo
            PdfPTable pTitulo = getSubtitle(topicoUsuario.getTopicoNome());
            documentGeral.add(pTitulo);

            // A smaller symbol indent, 12 instead of 15, makes language bullets sit slightly
            // tighter than other lists.
            com.itextpdf.text.List lsIdiomas = new com.itextpdf.text.List(true, 12);
            lsIdiomas.setNumbered(false);
            String ckIdiomas = "•";
            lsIdiomas.setListSymbol(ckIdiomas);

            for (Idioma idioma : idiomas) {
                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                // The language name is printed bold with a trailing colon, and the level and
                // institution follow in body font.
                p.add(new Phrase(idioma.getIdioma() + ": ", fontBold));
                // The level comes from getIdiomaNivel, and the institution is null-guarded before
                // joining with ", ".
                p.add(new Phrase(Util.implodeJava(", ", new String[]{idioma.getIdiomaNivel(context).getIdioma_nivel(), Util.nullStr(idioma.getInstituicao())}), fontText));

                ListItem list = new ListItem(p);
                lsIdiomas.add(list);
            }
            documentGeral.add(setIdentarList(lsIdiomas));
        }
    }


    //APRESENTACAO ATUAL
    public void getTopicoApresentacao(Document documentGeral, TopicoUsuario topicoUsuario) throws DocumentException {

        // A null or blank current presentation suppresses the section entirely, subtitle included.
        if (!Util.nullStr(usuario.getApresentacaoAtual()).trim().equals("")) {

            PdfPTable pTitulo = getSubtitle(topicoUsuario.getTopicoNome());
            documentGeral.add(pTitulo);


            Paragraph pResumoQualificacoes = new Paragraph();
            pResumoQualificacoes.setLeading(ESPACO_ENTRE_LINHAS);
            pResumoQualificacoes.setSpacingBefore(ESPACO_BEFORE_P);
            pResumoQualificacoes.setSpacingAfter(ESPACO_AFTER_P);
            pResumoQualificacoes.setFont(fontText);
            pResumoQualificacoes.add(new Phrase(usuario.getApresentacaoAtual(), fontText));
            pResumoQualificacoes.setIndentationLeft(3);
            documentGeral.add(pResumoQualificacoes);
        }

    }

    //REFERENCIAS
    public void getTopicoReferencias(Document documentGeral, TopicoUsuario topicoUsuario) throws DocumentException {

        List<Referencia> referencias = usuario.getReferencias(context);

        if (referencias.size() > 0) {

            //Titulo
            PdfPTable pTitulo = getSubtitle(topicoUsuario.getTopicoNome());
            documentGeral.add(pTitulo);


            com.itextpdf.text.List lsReferencia = new com.itextpdf.text.List(true, 15);
            lsReferencia.setNumbered(false);
            com.itextpdf.text.Chunk ckReferencia = new com.itextpdf.text.Chunk("•");
            lsReferencia.setListSymbol(ckReferencia);

            for (Referencia referencia : referencias) {


                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                // The job title is appended to the name in parentheses only when present. The
                // company follows after ", ".
                String cargo = (Util.nullStr(referencia.getCargo()).equals("")) ? "" : " (" + referencia.getCargo() + ")";
                String[] desReferencia = {referencia.getNome() + cargo, referencia.getEmpresa()};
                String descricaoReferencia = Util.implodeJava(", ", desReferencia);
                p.add(new Phrase(descricaoReferencia, fontBold));
                // Email and phone share one line joined by " | ". The line is omitted when the
                // joined text is empty.
                String[] desReferenciaContato = {referencia.getEmail(), referencia.getTelefone()};
                String descricaoReferenciaContato = Util.implodeJava(" | ", desReferenciaContato);
                if (!descricaoReferenciaContato.equals("")) {
                    p.add("\n" + descricaoReferenciaContato);
                }
                ListItem list = new ListItem(p);
                lsReferencia.add(list);
            }
            documentGeral.add(setIdentarList(lsReferencia));
        }
    }


    //INFORMACAO ADICIONAL
    public void getTopicoInformacoesAdicionais(Document documentGeral, TopicoUsuario topicoUsuario) throws DocumentException {

        List<InformacaoAdicional> informacaoAdicionals = usuario.getInformacaoAdicionals(context);

        if (informacaoAdicionals.size() > 0) {

            //Titulo
            PdfPTable pTitulo = getSubtitle(topicoUsuario.getTopicoNome());
            documentGeral.add(pTitulo);

            com.itextpdf.text.List lsInformacoesAdicionais = new com.itextpdf.text.List(true, 15);
            lsInformacoesAdicionais.setNumbered(false);
            String ckInformacoesAdicionais = "•";
            lsInformacoesAdicionais.setListSymbol(ckInformacoesAdicionais);

            for (InformacaoAdicional informacaoAdicional : informacaoAdicionals) {

                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingBefore(ESPACO_BEFORE_P);
                p.setSpacingAfter(ESPACO_AFTER_P);
                // Each entry is a single body-font paragraph ending with a newline, and no bold
                // prefix is used.
                p.add(new Phrase(informacaoAdicional.getDescricao() + "\n", fontText));
                ListItem list = new ListItem(p);
                lsInformacoesAdicionais.add(list);
            }
            documentGeral.add(setIdentarList(lsInformacoesAdicionais));
        }
    }


    /**
     * Builds each section heading as a one-cell, full-width table with a light gray background.
     * Only the bottom border is drawn, at width 0.1, and it ends up in baseColor because that
     * setBorderColor call comes last.
     */
    private PdfPTable getSubtitle(String textoTopico) {
        if (caixaAltaTopico) {
            textoTopico = textoTopico.toUpperCase();
        }
        Paragraph paragraph = new Paragraph(new Phrase(textoTopico, fontTopicos));

        PdfPCell pdfPCell = new PdfPCell(paragraph);
        pdfPCell.setBorder(PdfPCell.BOTTOM);
        pdfPCell.setBackgroundColor(new BaseColor(225, 225, 225));

        // Padding and the space before each heading both pass through getPecentual, so the
        // line-spacing option also widens or narrows the gaps between sections.
        pdfPCell.setPaddingBottom(getPecentual(4.5f));
        pdfPCell.setBorderColor(new BaseColor(198, 198, 198));
        pdfPCell.setBorderWidth(0.1f);
        pdfPCell.setBorderColor(baseColor);
        PdfPTable table = new PdfPTable(1);
        table.addCell(pdfPCell);
        table.setHorizontalAlignment(Element.ALIGN_LEFT);
        table.setWidthPercentage(100);
        table.setSpacingBefore(getPecentual(18f));
        return table;
    }

    /**
     * Wraps a bullet list in a paragraph indented 15 points, with scaled leading and spacing
     * after. Every list section shares this one indentation.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List listObject) {
        Paragraph p = new Paragraph();
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingAfter(ESPACO_AFTER_P);
        p.setFont(fontText);
        p.add(listObject);
        p.setIndentationLeft(15);
        return p;
    }


    /**
     * Scales a base measure by porcentual_espaco_entre_linha. For example, 16 at 120 percent gives
     * 16 * 120 / 100 = 19.2, and at 80 percent gives 12.8.
     */
    public float getPecentual(float medidaDefault) {
        return (medidaDefault * porcentual_espaco_entre_linha) / 100;
    }

}
