/*
 * Builds a one-column A4 résumé PDF with iText from a Usuario and the app's stored layout
 * settings. The constructor stores the layout options and rescales the spacing fields by
 * porcentual_espaco_entre_linha. criarCurriculo then opens the document, registers page events,
 * builds the four fonts and writes a header table with the personal data and an optional photo. It
 * next walks the user's active topics in the order the DAO returns them, calling one getTopico*
 * method per known topic id. Those methods read the fonts, labels and spacing fields that
 * criarCurriculo sets, so they depend on it running first.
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
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the layout options for one generation run, plus the fonts, labels and spacing values that
 * criarCurriculo computes and the topic methods read.
 */
public class Curriculo2 {

    public static float PARAGRAGO_ESPACO_BOTOOM = 12;
    /**
     * fl_titulo_curriculo swaps the big header line from the user's name to the CV title label.
     * isAssinatura appends a signature block at the end, and isFontItalic switches every font to
     * its italic variant. fl_autorizacao_europeu starts false here, and the footer is registered
     * only when it is true.
     */
    boolean fl_titulo_curriculo = false, fl_autorizacao_europeu = false, isAssinatura = false, isFontItalic = false;
    public boolean fl_bonus = false;
    /**
     * Id of the topic that must start on a new page. The switch only handles ids 2 to 11, so the
     * default 0 never triggers a page break.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Percentage applied by getPecentual to every scaled spacing value, where 100 leaves values
     * unchanged. It is declared before ESPACO_BEFORE_P, so it already holds 100 when that field's
     * initializer runs.
     */
    public int porcentual_espaco_entre_linha = 100;
    boolean caixaAltaTopico = false;
    /**
     * Forwarded to Util.getCampoDataNascimento to choose how the birth date or age appears in the
     * header.
     */
    int como_exibir_dt_nascimento = 2;
    /**
     * These start from Configuracao defaults, but the constructor replaces all of them except
     * ESPACO_BEFORE_TOPIC with scaled values.
     */
    float ESPACO_ENTRE_LINHAS = Configuracao.ESPACO_ENTRE_LINHAS;
    float ESPACO_AFTER_P = Configuracao.ESPACO_AFTER_P;
    /**
     * Field initializers run before the constructor body, so this evaluates with porcentual 100 to
     * 1.0. The constructor then overwrites it with getPecentual(1.5f).
     */
    float ESPACO_BEFORE_P = getPecentual(1);
    float ESPACO_BEFORE_TOPIC = Configuracao.ESPACO_BEFORE_TOPIC;
    /**
     * These labels start empty and are filled at the start of criarCurriculo. Topic methods that
     * read label_instituicao must therefore run after that point.
     */
    String label_anos = "", label_telefone = "", label_celular = "", label_email = "", label_emprego_atual = "", label_instituicao = "",
            label_periodo = "", label_titulo_cv = "", label_cnh = "";
    Context context;
    String font;
    boolean fl_foto;
    int tamanho_font;
    BaseColor baseColor;
    int tipoWaterMark;
    UsuarioDAO usuarioDAO;
    Usuario usuario;
    /**
     * These fonts are null until criarCurriculo builds them after document.open(), so calling a
     * getTopico* method on its own would pass null fonts to iText.
     */
    Font fontNome, fontTitulo, fontBold, fontText;
    /**
     * Set by the photo step in criarCurriculo. It decides whether the header table has one column
     * or two.
     */
    boolean foto_existe;
    /**
     * Source of the page margins, and of their sum, which picks the data cell padding when a photo
     * is shown.
     */
    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * The constructor only stores options and prepares spacing. No file is touched until
     * criarCurriculo runs.
     */
    public Curriculo2(Context context, Usuario usuario, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, boolean fl_titulo_curriculo, boolean isAssinatura, boolean isFontItalic, int tipoWaterMark, int como_exibir_dt_nascimento, int id_topico_quebra_linha, int porcentual_espaco_entre_linha, boolean caixaAltaTopico) {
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

        // usuarioDAO is obtained here, but the Usuario passed in is what every topic method
        // actually reads.
        usuarioDAO = UsuarioDAO.getInstance(context);
        this.usuario = usuario;

        // Rescales spacing by the user's percentage. For example, with
        // porcentual_espaco_entre_linha 150, leading becomes 16*150/100 = 24, spacing after
        // becomes 1.5, and spacing before becomes 2.25.
        ESPACO_ENTRE_LINHAS = getPecentual(16);
        ESPACO_AFTER_P = getPecentual(1);
        ESPACO_BEFORE_P = getPecentual(1.5f);

        // Reads the margin preferences that criarCurriculo converts into document margins.
        configGeneratorPreference = new ConfigGeneratorPreference(context);
    }

    /**
     * Writes the PDF to the app's external files directory, under the user's CV file name. Any
     * exception stops generation and is rethrown, but the finally block still closes the document.
     */
    public void criarCurriculo() {

        // Each stored margin goes through getMarginToCentimentro before it is used as an iText
        // margin in the Document constructor. The raw values are reused later without conversion
        // for the padding choice.
        float mLE = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float mRI = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float mTO = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float mBO = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        // The margins are fixed when the Document is created, so they must be computed before this
        // line.
        Document document =  new Document(PageSize.A4, mLE, mRI, mTO, mBO);

        try {

            // The output folder sits under the app's external files directory. mkdirs is attempted
            // only when the folder is missing.
            String caminho = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
            File file = new File(caminho);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    if (Util.isOnline(context)) ;
                }
            }

            // The writer must be bound to the document before open(). The target file name comes
            // from the user record, inside the folder built above.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(new File(file,usuario.getNome_cv_file())));

            // Called only for its side effect; the returned instance is not kept. The static
            // getValueLabel calls below follow it.
            DicionarioDadosDAO.getInstance(context);
            // Each label is looked up by a fixed numeric key, with the matching app string
            // resource passed alongside.
            label_anos = DicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone = DicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
            label_instituicao = DicionarioDadosDAO.getValueLabel(context, 5, context.getString(R.string.cv_Instituicao));
            label_periodo = DicionarioDadosDAO.getValueLabel(context, 6, context.getString(R.string.cv_Periodo));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
            label_celular = DicionarioDadosDAO.getValueLabel(context, 18, context.getString(R.string.cv_celular));

            // Page events must be registered before document.open() so they apply from the first
            // page. The red footer text (size 30) is added only for type 1 and only when
            // isModeloAtivo2 is false.
            if (!Configuracao.isModeloAtivo2) {
                if (this.tipoWaterMark == 1)
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
                else if (this.tipoWaterMark == 2)
                    writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
            }

            // The grey centred watermark for type 2 is registered here whatever isModeloAtivo2
            // holds.
            if (this.tipoWaterMark == 2)
                writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));

            // Adds a footer page event carrying the data-processing consent text in the chosen
            // font.
            if (fl_autorizacao_europeu) {
                String autorizacao_tratamento = DicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
                writer.setPageEvent(new MyFooter(autorizacao_tratamento, font));
            }

            // Content can be added only after open(). Every document.add below depends on this
            // call.
            document.open();

            //SETANDO AS FONTES
            fontNome = FontFactory.getFont(font, (tamanho_font + 8), (isFontItalic ? Font.BOLDITALIC : Font.BOLD), baseColor);
            // The sizes are derived from tamanho_font. With base size 10, the name is 18, topic
            // titles are 12, and bold and body text are 10. All four fonts use baseColor.
            fontTitulo = FontFactory.getFont(font, (tamanho_font + 2), (isFontItalic ? Font.BOLDITALIC : Font.BOLD), baseColor);
            fontBold = FontFactory.getFont(font, tamanho_font, (isFontItalic ? Font.BOLDITALIC : Font.BOLD), baseColor);
            fontText = FontFactory.getFont(font, tamanho_font, (isFontItalic ? Font.ITALIC : Font.NORMAL), baseColor);

            //tamanho da imagem em pontos
            float largura = 72;
            // Photo box in points: 72 by 96 is 1 inch wide by about 1.33 inches tall at 72 points
            // per inch.
            float altura = 96;

            Image foto = null;
            foto_existe = false;
            // The photo is tried only when it is enabled and a path is stored. The file is decoded
            // to a Bitmap and re-encoded as PNG bytes for iText.
            if (fl_foto && !usuario.getFoto().equals("")) {
                try {
                    // If the file cannot be decoded, compress throws on a null bitmap. The catch
                    // then clears foto_existe and the header is laid out without a photo.
                    Bitmap bm = BitmapFactory.decodeFile(usuario.getFoto());
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byte_array = stream.toByteArray();

                    foto = Image.getInstance(byte_array);
                    foto.scaleAbsolute(largura, altura);
                    foto_existe = true;
                } catch (Exception e) {
                    foto_existe = false;
                }
            }

            String nameCv = usuario.getNome();
            // With the title option on, the large header line shows the CV title label, and the
            // user's name moves to the first bold line of the subtitle.
            if (fl_titulo_curriculo) nameCv = label_titulo_cv;

            Paragraph paragraphPessao = new Paragraph();
            // The name line uses a fixed leading of 20 that does not follow the spacing
            // percentage. Only its spacing after is scaled.
            paragraphPessao.setLeading(20);
            paragraphPessao.setSpacingAfter(getPecentual(1.5f));
            paragraphPessao.add(new Phrase(nameCv, fontNome));

            //DADOS PESSOAIS DENTRO DA TABELA
            Paragraph subtitulo = new Paragraph();
            subtitulo.setFont(fontText);
            subtitulo.setLeading(ESPACO_ENTRE_LINHAS);
            subtitulo.setSpacingBefore(ESPACO_BEFORE_P);
            subtitulo.setSpacingAfter(ESPACO_AFTER_P);

            paragraphPessao.setAlignment(Element.ALIGN_CENTER);
            subtitulo.setAlignment(Element.ALIGN_CENTER);
            if (fl_titulo_curriculo) {
                subtitulo.add(new Phrase(usuario.getNome() + "\n", fontBold));
            }

            String anos = "";
            // The birth date text is formatted according to como_exibir_dt_nascimento, with
            // label_anos passed in for the age wording.
            anos = Util.getCampoDataNascimento(usuario, como_exibir_dt_nascimento, context, label_anos);

            // The first subtitle line joins nationality, marital status, the age text and children
            // with commas.
            String dados_pessoais = Util.implodeJava(", ", new String[]{Util.nullStr(usuario.getNacionalidade()).trim(), Util.nullStr(usuario.getEstado_civil()).trim(), anos, usuario.getFilhos()});
            String endereco = Util.implodeJava(", ", new String[]{Util.nullStr(Util.getFormatEndereco(usuario)).trim()});
            String str_telefone = (Util.nullStr(usuario.getTelefones()).equals("") ? "" : label_telefone + ": " + usuario.getTelefones());
            String str_celular = (Util.nullStr(usuario.getCelular()).equals("") ? "" : label_celular + ": " + usuario.getCelular());
            // Phone and mobile each carry their own label prefix and share one line separated by "
            // | ".
            String contatos = Util.implodeJava(" | ", new String[]{str_telefone, str_celular});
            // Builds the centred contact block with one entry per line: personal data, address,
            // contacts, email, website as "type: url", LinkedIn, birthplace as "city - state" and
            // driver's licence. An optional field whose trimmed value is blank becomes an empty
            // string instead of a labelled entry.
            subtitulo.add(Util.implode("\n", dados_pessoais, endereco,
                    (contatos.equals("") ? "" : contatos),
                    (Util.nullStr(usuario.getEmail()).trim().equals("") ? "" : label_email + ": " + Util.nullStr(usuario.getEmail())),
                    ((Util.nullStr(usuario.getWebsite()).trim().equals("") ? "" : Util.implodeJava(": ", new String[]{usuario.getSiteTipo(), usuario.getWebsite()}))),
                    ((Util.nullStr(usuario.getLinkedin()).trim().equals("") ? "" : context.getString(R.string.label_linkedin) + ": " + Util.validaLinkedin(context, Util.nullStr(usuario.getLinkedin())))),
                    ((Util.nullStr(usuario.getLocal_nascimento()).trim().equals("") ? "" : context.getString(R.string.usuario_label_local_nascimento) + ": " + Util.implodeJava(" - ", new String[]{usuario.getLocal_nascimento(), usuario.getNascimento_uf()}))),
                    (Util.nullStr(usuario.getCnh()).trim().equals("") ? "" : label_cnh + ": " + usuario.getCnh())));

            PdfPTable tabela_pessao = null;
            PdfPCell cel_pessoal_foto = null;
            // The text cell is borderless and vertically centred, so the name and contact block
            // line up with the photo's height when a photo is present.
            PdfPCell cel_pessoal_dados = new PdfPCell();
            cel_pessoal_dados.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cel_pessoal_dados.setBorder(PdfPCell.NO_BORDER);
            cel_pessoal_dados.addElement(paragraphPessao);
            cel_pessoal_dados.addElement(subtitulo);

            //FORMATAR FOTO
            if (foto_existe) {

                cel_pessoal_foto = new PdfPCell();
                // The photo is anchored to the top of its own borderless cell.
                cel_pessoal_foto.setUseAscender(true);
                cel_pessoal_foto.setVerticalAlignment(Element.ALIGN_TOP);
                cel_pessoal_foto.addElement(foto);

                cel_pessoal_foto.setBorder(PdfPCell.NO_BORDER);
                // The raw left and right margin preferences are summed to choose the gap between
                // photo and text. A sum of 7 or more gives 24, 5.5 or more gives 22, and anything
                // less gives 16; for example, 3 + 3 = 6 gives 22.
                double somaMargens = configGeneratorPreference.getMargensEsquerda() + configGeneratorPreference.getMargensDireita();

                if (somaMargens >= 7) {
                    cel_pessoal_dados.setPaddingLeft(24);
                } else if (somaMargens >= 5.5) {
                    cel_pessoal_dados.setPaddingLeft(22);
                } else {
                    cel_pessoal_dados.setPaddingLeft(16);
                }
            }

            // Without a photo the header is a single full-width cell. With a photo it has two
            // columns in a 1:5 ratio, so the photo column takes one sixth of the width.
            if (!foto_existe) {
                tabela_pessao = new PdfPTable(1);
                tabela_pessao.setWidthPercentage(100);
                try {
                    float[] medidaCelulas = {5f, 3f};
                    tabela_pessao.setWidths(medidaCelulas);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                tabela_pessao.addCell(cel_pessoal_dados);
                // The scaled spacing after the header separates it from the first topic heading.
                tabela_pessao.setSpacingAfter(getPecentual(1));
            } else {
                tabela_pessao = new PdfPTable(2);
                tabela_pessao.setWidthPercentage(100);
                try {
                    float[] medidaCelulas = {1f, 5f};
                    tabela_pessao.setWidths(medidaCelulas);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                tabela_pessao.addCell(cel_pessoal_foto);
                tabela_pessao.addCell(cel_pessoal_dados);
                tabela_pessao.setSpacingAfter(getPecentual(1));
            }
            // The header is always written first, before any topic, even when the contact block is
            // empty.
            document.add(tabela_pessao);

            //pega tópicos do usuario;
            List<TopicoUsuario> topicoUsuarios = TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(usuario));
            //varre os tópicos gerando o conteudo
            for (TopicoUsuario topicoUsuario : topicoUsuarios) {
                // Each case starts a new page first when its id equals id_topico_quebra_linha,
                // then renders the topic. Ids 7, 3, 5, 4, 6, 8, 9, 10, 2 and 11 are handled, and
                // any other id is skipped silently.
                switch (topicoUsuario.getIdTopico()) {
                    case 7:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoQualificacoes(document, topicoUsuario);
                        break;
                    // Id 3 renders the summary from getApresentacao. Id 9 below renders
                    // getApresentacaoAtual, so the two topics read different fields.
                    case 3:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoResumoQualificacoes(document, topicoUsuario);
                        break;
                    case 5:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoExperienciaProfissional(document, topicoUsuario);
                        break;
                    case 4:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoFormacaoEducacional(document, topicoUsuario);
                        break;
                    case 6:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoCursoExtraCurriculares(document, topicoUsuario);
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
                    case 2:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoObjetivo(document, topicoUsuario);
                        break;
                    case 11:
                        if (topicoUsuario.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoInformacoesAdicionais(document, topicoUsuario);
                        break;
                }
            }
            // The signature block goes after all topics. Three blank lines come first, then the
            // right-aligned place and date, a blank line, and the user's name.
            if (isAssinatura) {
                document.add(new Paragraph("\n\n\n"));
                //ASSINATURA
                Paragraph paragrafoAss = new Paragraph();
                paragrafoAss.setAlignment(Element.ALIGN_RIGHT);
                paragrafoAss.add(new Phrase(usuario.getAss_cv_local_data(), fontText));
                paragrafoAss.setIndentationLeft(3);
                // Leading is set on the place-and-date line only. The name line below keeps the
                // default leading.
                paragrafoAss.setLeading(ESPACO_ENTRE_LINHAS);
                paragrafoAss.setSpacingBefore(ESPACO_BEFORE_P);
                paragrafoAss.setSpacingAfter(ESPACO_AFTER_P);
                document.add(paragrafoAss);

                document.add(new Paragraph("\n"));

                Paragraph paragrafoAss2 = new Paragraph();
                paragrafoAss2.setAlignment(Element.ALIGN_RIGHT);
                paragrafoAss2.add(new Phrase(usuario.getNome(), fontText));
                paragrafoAss2.setIndentationLeft(3);
                paragrafoAss2.setSpacingBefore(ESPACO_BEFORE_P);
                paragrafoAss2.setSpacingAfter(ESPACO_AFTER_P);
                document.add(paragrafoAss2);
            }

        } catch (Exception e) {
            // Any failure is rethrown as a RuntimeException whose message names this generator
            // and, when a stack frame exists, the line where the error was raised. The inner try
            // keeps an empty stack trace from masking the original error.
            String msg = "arquivo: curriculo2:: " + e.getMessage();
            try {
                msg += " - linha: " + e.getStackTrace()[0].getLineNumber() + ": ";
            } catch (Exception ex) {
            }
            throw new RuntimeException(msg, e);
        } finally {
            // Closing runs on success and failure alike, so the output stream is released in both
            // cases.
            document.close();
        }
    }

    /**
     * Writes the objective heading and one indented paragraph. Both are skipped when the trimmed
     * objective is empty.
     */
    public void getTopicoObjetivo(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        if (!usuario.getObjetivo().trim().equals("")) {
            document.add(getTopico(topicoUsuario.getTopicoNome()));
            Paragraph paragrafo = new Paragraph();
            paragrafo.setIndentationLeft(3);
            paragrafo.setLeading(ESPACO_ENTRE_LINHAS);
            paragrafo.setSpacingBefore(ESPACO_BEFORE_P);
            paragrafo.setSpacingAfter(ESPACO_AFTER_P);
            paragrafo.setFont(fontText);
            paragrafo.add(new Phrase(usuario.getObjetivo()));
            document.add(paragrafo);
        }
    }

    /**
     * Renders topic 3 from the user's apresentacao text, with a 3-point left indent. Nothing is
     * added, not even the heading, when that text trims to empty.
     */
    public void getTopicoResumoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        if (!usuario.getApresentacao().trim().equals("")) {
            document.add(getTopico(topicoUsuario.getTopicoNome()));
            //SOBRE O USUARIO USANDO PARAGRAFO
            Paragraph paragrafo = new Paragraph();
            paragrafo.setLeading(ESPACO_ENTRE_LINHAS);
            paragrafo.setSpacingBefore(ESPACO_BEFORE_P);
            paragrafo.setSpacingAfter(ESPACO_AFTER_P);
            paragrafo.add(new Phrase(usuario.getApresentacao(), fontText));
            paragrafo.setIndentationLeft(3);
            document.add(paragrafo);
        }
    }

    /**
     * Renders every professional experience as a bullet item. Each item has a bold header
     * "company, segment, city - state (start - end)", then the role, the activities paragraph and
     * a nested bullet list of highlights. Nothing is written when the list is empty.
     */
    public void getTopicoExperienciaProfissional(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //EXPERIENCIA PROFISSIONAL ITEM
        List<ExperienciaProfissional> experienciaProfissionals = usuario.getExperienciaProfissionals(context);
        if (experienciaProfissionals.size() > 0) {

            document.add(getTopico(topicoUsuario.getTopicoNome()));
            // The constructor asks for a numbered list with a 10-point symbol indent. The next two
            // lines turn numbering off and use a bullet symbol instead, so only the indent remains
            // from the constructor.
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 10);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            for (ExperienciaProfissional experienciaProfissional : experienciaProfissionals) {

                String data = experienciaProfissional.getDt_fim();
                String periodo = Util.implodeJava(" - ", new String[]{experienciaProfissional.getDt_inicio(), data});
                String regiao = Util.implodeJava(" - ", new String[]{experienciaProfissional.getCidade(), experienciaProfissional.getUf()});
                // The segment text is included only when present, prefixed by its label and
                // trimmed.
                String str_seg = (Util.nullStr(experienciaProfissional.getSegmentoEmpresa()).equals("")) ? "" : context.getString(R.string.label_segmento) + " " + experienciaProfissional.getSegmentoEmpresa().trim();
                String localidade = Util.implodeJava(", ", new String[]{experienciaProfissional.getEmpresa(), str_seg, regiao});

                Paragraph paragrafoExp = new Paragraph();
                paragrafoExp.setFont(fontText);
                paragrafoExp.setLeading(ESPACO_ENTRE_LINHAS);
                paragrafoExp.setSpacingBefore(ESPACO_BEFORE_P);
                paragrafoExp.setSpacingAfter(ESPACO_AFTER_P);
                paragrafoExp.add(new Phrase(localidade + " (" + periodo + ")", fontBold));
                // Role and activities are optional. A missing role adds no blank line, and a
                // missing activities text adds no empty nested paragraph.
                if (!Util.nullStr(experienciaProfissional.getCargo()).equals(""))
                    paragrafoExp.add("\n" + experienciaProfissional.getCargo());
                if (!Util.nullStr(experienciaProfissional.getAtividades()).equals("")) {
                    Paragraph paragrafoAtividades = new Paragraph(experienciaProfissional.getAtividades(), fontText);
                    paragrafoAtividades.setSpacingBefore(ESPACO_BEFORE_P);
                    paragrafoAtividades.setSpacingAfter(ESPACO_AFTER_P);
                    paragrafoExp.add(paragrafoAtividades);
                }
                // Highlights are queried per experience, so each job costs one extra DAO lookup.
                List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaques = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(experienciaProfissional);
                if (experienciaProfissionalDestaques.size() > 0) {
                    // The highlight list is indented 15 points beyond the outer list, so
                    // highlights sit visibly under their job.
                    com.itextpdf.text.List listDestaque = new com.itextpdf.text.List(true, 15);
                    listDestaque.setNumbered(false);
                    listDestaque.setListSymbol("\u2022");
                    listDestaque.setIndentationLeft(15);
                    for (ExperienciaProfissionalDestaque experienciaProfissionalDestaque : experienciaProfissionalDestaques) {
                        Paragraph paragraphDestaque = new Paragraph(experienciaProfissionalDestaque.getDestaque(), fontText);
                        paragraphDestaque.setLeading(ESPACO_ENTRE_LINHAS);
                        paragraphDestaque.setSpacingBefore(ESPACO_BEFORE_P);
                        paragraphDestaque.setSpacingAfter(ESPACO_AFTER_P);
                        listDestaque.add(new ListItem(paragraphDestaque));
                    }
                    paragrafoExp.add(listDestaque);
                }

                ListItem listItem = new ListItem(paragrafoExp);
                // The gap after each job is scaled, for example 6 points at 100 percent or 9
                // points at 150 percent.
                listItem.setSpacingAfter(getPecentual(6));
                list.add(listItem);
            }
            // The list is wrapped so the whole block gets the shared spacing and a 5-point left
            // indent.
            document.add(setIdentarList(list));
        }
    }

    /**
     * Renders each education entry as a bullet item. The bold header reads "degree, course, city -
     * state (start - end) - status, current period", and the institution and description follow on
     * separate lines.
     */
    public void getTopicoFormacaoEducacional(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //FORMACAO EDUCACIONAL ITEM
        List<InfoEducacional> infoEducacionals = usuario.getInfoEducacionals(context);
        if (infoEducacionals.size() > 0) {

            document.add(getTopico(topicoUsuario.getTopicoNome()));
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 10);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("\u2022"));
            for (InfoEducacional infoEducacional : infoEducacionals) {

                String regiao = Util.implodeJava(" - ", new String[]{infoEducacional.getCidade(), infoEducacional.getUf()});

                // status 2: curso concluido, nao exibe o status
                String status = "";
                // For other statuses, the status name and current period are appended after " - ".
                if (infoEducacional.getId_curso_status() != 2) {
                    status = " - " + Util.implodeJava(", ", new String[]{infoEducacional.getCursoStatus(context).getCurso_status(), infoEducacional.getPeriodoCursando()});
                }

                String periodo = Util.implodeJava(" - ", new String[]{infoEducacional.getDt_inicio(), infoEducacional.getDt_fim()});
                // The parentheses are added only when some date text exists, so an undated entry
                // shows no empty "()".
                if (!periodo.trim().equals("")) periodo = " (" + periodo + ")";

                String localidade = Util.implodeJava(", ", new String[]{infoEducacional.getGrauFormacao(),
                        infoEducacional.getCurso(),
                        regiao});

                Paragraph paragrafoEdu = new Paragraph();
                paragrafoEdu.setFont(fontText);
                paragrafoEdu.setLeading(ESPACO_ENTRE_LINHAS);
                paragrafoEdu.setSpacingBefore(ESPACO_BEFORE_P);
                paragrafoEdu.setSpacingAfter(ESPACO_AFTER_P);
                paragrafoEdu.add(new Phrase(localidade + periodo + status, fontBold));
                String str_curso = Util.implodeJava("\n", new String[]{infoEducacional.getInstituicao(), infoEducacional.getDescricao()});
                if (!str_curso.equals("")) {
                    paragrafoEdu.add("\n" + str_curso);
                }
                list.add(new ListItem(paragrafoEdu));
            }
            document.add(setIdentarList(list));
        }
    }

    /**
     * Renders each extracurricular course with a bold line "course (dates) - status - workload",
     * followed by optional institution, certificate URL and description lines.
     */
    public void getTopicoCursoExtraCurriculares(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //CURSO EXTRACURRICULAR ITEM
        List<CursoExtraCurricular> extraCurriculars = usuario.getExtraCurriculars(context);
        if (extraCurriculars.size() > 0) {

            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 10);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            // The heading is added before the list because the list is written to the document
            // only at the end of this method.
            document.add(getTopico(topicoUsuario.getTopicoNome()));

            for (CursoExtraCurricular cursoExtraCurricular : extraCurriculars) {
                Paragraph paragrafoCour = new Paragraph();
                paragrafoCour.setLeading(ESPACO_ENTRE_LINHAS);
                paragrafoCour.setSpacingBefore(ESPACO_BEFORE_P);
                paragrafoCour.setSpacingAfter(ESPACO_AFTER_P);
                paragrafoCour.setFont(fontText);
                // Status 2 contributes an empty status text, matching the education rule. The
                // workload appears only when present, with its label.
                String status = Util.implodeJava(" - ",
                        new String[]{(cursoExtraCurricular.getId_curso_status() == 2 ?
                                "" : "" + cursoExtraCurricular.getCursoStatus(context).getCurso_status()),
                                (Util.nullStr(cursoExtraCurricular.getCargaHoraria()).equals("") ?
                                        "" : context.getString(R.string.curso_extra_curricular_label_carga_horaria) + ": " + cursoExtraCurricular.getCargaHoraria())});

                // The " - " separator is inserted only when an end date exists. For example, start
                // "2019" with end "" gives "2019", and with end "2020" gives "2019 - 2020".
                String sptr = cursoExtraCurricular.getDt_fim().trim().equals("") ? "" : " - ";
                String data = cursoExtraCurricular.getDt_inicio() + sptr + cursoExtraCurricular.getDt_fim();
                String qualificao = cursoExtraCurricular.getCurso() + Util.implodeJava(" - ", new String[]{" (" + data + ")", status});
                paragrafoCour.add(new Phrase(qualificao, fontBold));

                // Institution and certificate URL carry labels and are included only when present.
                // The description is passed as is.
                String str_desc = Util.implodeJava("\n", new String[]{
                        (Util.nullStr(cursoExtraCurricular.getInstituicao()).equals("") ?
                                "" : label_instituicao + ": " + cursoExtraCurricular.getInstituicao()),
                        (Util.nullStr(cursoExtraCurricular.getUrlCertificado()).equals("") ?
                                "" : context.getString(R.string.curso_extra_curricular_label_url_certificado) + ": " + cursoExtraCurricular.getUrlCertificado()),
                        cursoExtraCurricular.getDescricao()});
                if (!str_desc.equals("")) {
                    paragrafoCour.add("\n" + str_desc);
                }
                list.add(new ListItem(paragrafoCour));
            }

            document.add(setIdentarList(list));
        }
    }

    /**
     * Renders each professional qualification as "activity: description". The activity prefix is
     * bold and is left out when blank. Nothing is written when the list is empty.
     */
    public void getTopicoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //PROFESSIONAIS QUALIFICACOES ITEM
        List<QualificacaoProfissional> qualificacaoProfissionals = usuario.getQualificacaoProfissionals(context);
        if (qualificacaoProfissionals.size() > 0) {
            document.add(getTopico(topicoUsuario.getTopicoNome()));

            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 10);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            for (QualificacaoProfissional qualificacaoProfissional : qualificacaoProfissionals) {
                Paragraph paragraphQual = new Paragraph();
                paragraphQual.setLeading(ESPACO_ENTRE_LINHAS);
                paragraphQual.setSpacingBefore(ESPACO_BEFORE_P);
                paragraphQual.setSpacingAfter(ESPACO_AFTER_P);
                String atividade = "";
                if (!Util.nullStr(qualificacaoProfissional.getAtividade()).equals("")) {
                    atividade = qualificacaoProfissional.getAtividade() + ": ";
                }

                paragraphQual.add(new Phrase(atividade, fontBold));
                // The trailing newline adds an extra line at the end of each item.
                paragraphQual.add(new Phrase(qualificacaoProfissional.getDescricao() + "\n", fontText));

                list.add(new ListItem(paragraphQual));
            }
            document.add(setIdentarList(list));
        }
    }

    /**
     * Renders each language as a bold "language: " followed by its level name and the institution,
     * joined with a comma.
     */
    public void getTopicoIdiomas(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //IDIOMAS ITEM
        List<Idioma> idiomas = usuario.getIdiomas(context);
        if (idiomas.size() > 0) {
            document.add(getTopico(topicoUsuario.getTopicoNome()));

            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 10);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            for (Idioma idioma : idiomas) {
                Paragraph paragraphIdioma = new Paragraph();
                paragraphIdioma.setLeading(ESPACO_ENTRE_LINHAS);
                paragraphIdioma.setSpacingBefore(ESPACO_BEFORE_P);
                paragraphIdioma.setSpacingAfter(ESPACO_AFTER_P);
                paragraphIdioma.add(new Phrase(idioma.getIdioma() + ": ", fontBold));
                paragraphIdioma.add(new Phrase(Util.implodeJava(", ",
                        new String[]{
                                idioma.getIdiomaNivel(context).getIdioma_nivel(),
                                Util.nullStr(idioma.getInstituicao())
                        }), fontText));
                list.add(new ListItem(paragraphIdioma));
            }
            document.add(setIdentarList(list));
        }
    }

    /**
     * Renders topic 9 from getApresentacaoAtual, with a 3-point indent. Unlike topic 3, it guards
     * the text with nullStr before trimming.
     */
    public void getTopicoApresentacao(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        //APRESENTACAO ITEM
        if (!Util.nullStr(usuario.getApresentacaoAtual()).trim().equals("")) {
            document.add(getTopico(topicoUsuario.getTopicoNome()));
            Paragraph paragrafoUse = new Paragraph();
            paragrafoUse.setLeading(ESPACO_ENTRE_LINHAS);
            paragrafoUse.setSpacingBefore(ESPACO_BEFORE_P);
            paragrafoUse.setSpacingAfter(ESPACO_AFTER_P);
            paragrafoUse.add(new Phrase(usuario.getApresentacaoAtual(), fontText));
            paragrafoUse.setIndentationLeft(3);
            document.add(paragrafoUse);
        }
    }

    /**
     * Renders each additional note as a bullet item in body font. No heading is written when there
     * are no notes.
     */
    public void getTopicoInformacoesAdicionais(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<InformacaoAdicional> informacaoAdicionals = usuario.getInformacaoAdicionals(context);
        if (informacaoAdicionals.size() > 0) {
            document.add(getTopico(topicoUsuario.getTopicoNome()));
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 10);
            list.setNumbered(false);
            list.setListSymbol("\u2022");
            for (InformacaoAdicional informacaoAdicional : informacaoAdicionals) {
                Paragraph paragraph = new Paragraph();
                paragraph.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph.setSpacingBefore(ESPACO_BEFORE_P);
                paragraph.setSpacingAfter(ESPACO_AFTER_P);
                paragraph.add(new Phrase(informacaoAdicional.getDescricao() + "\n", fontText));
                list.add(new ListItem(paragraph));
            }
            document.add(setIdentarList(list));
        }
    }

    /**
     * Renders each reference as a bold "name (role), company" line, followed by email and phone
     * joined with " | " on the next line when any contact text exists.
     */
    public void getTopicoReferencias(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<Referencia> referencias = usuario.getReferencias(context);
        //REFERENCIAS ITEM
        if (referencias.size() > 0) {
            document.add(getTopico(topicoUsuario.getTopicoNome()));
            com.itextpdf.text.List list = new com.itextpdf.text.List(true, 10);
            list.setNumbered(false);
            list.setListSymbol(new Chunk("\u2022"));
            for (Referencia referencia : referencias) {

                Paragraph paragrafo = new Paragraph();
                paragrafo.setFont(fontText);
                paragrafo.setLeading(ESPACO_ENTRE_LINHAS);
                paragrafo.setSpacingBefore(ESPACO_BEFORE_P);
                paragrafo.setSpacingAfter(ESPACO_AFTER_P);
                // The role is wrapped in parentheses only when present, so a reference without a
                // role shows just the name.
                String cargo = Util.nullStr(referencia.getCargo()).equals("") ? "" : " (" + referencia.getCargo() + ")";
                String nome = Util.implodeJava(", ", new String[]{referencia.getNome() + cargo, referencia.getEmpresa()});
                paragrafo.add(new Phrase(nome, fontBold));
                String str_contatos = Util.implodeJava(" | ", new String[]{referencia.getEmail(), referencia.getTelefone()});
                if (!str_contatos.equals("")) {
                    paragrafo.add("\n" + str_contatos);
                }

                list.add(new ListItem(paragrafo));
            }
            document.add(setIdentarList(list));
        }
    }

    /**
     * Every topic heading comes from here. It uses the title font, is upper-cased when
     * caixaAltaTopico is set, and has a fixed spacing before (not scaled) and a scaled spacing of
     * 3 after.
     */
    private Paragraph getTopico(String text) {
        text = caixaAltaTopico ? text.toUpperCase() : text;
        Paragraph pR = new Paragraph(text, fontTitulo);
        pR.setSpacingBefore(ESPACO_BEFORE_TOPIC);
        pR.setSpacingAfter(getPecentual(3));
        return pR;
    }

    /**
     * Wraps a list in a paragraph so it picks up the shared leading and spacing and shifts 5
     * points right of the heading.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list) {
        Paragraph paragrafoQual = new Paragraph();
        paragrafoQual.setLeading(ESPACO_ENTRE_LINHAS);
        paragrafoQual.setSpacingBefore(ESPACO_BEFORE_P);
        paragrafoQual.setSpacingAfter(ESPACO_AFTER_P);
        paragrafoQual.add(list);
        paragrafoQual.setIndentationLeft(5);
        return paragrafoQual;
    }

    /**
     * Scales a base spacing value by the configured percentage. For example, valor 6 at 150
     * percent gives 6 * 150 / 100 = 9. The float cast keeps fractional results such as 1.5.
     */
    public float getPecentual(float valor) {
        return (valor * (float) porcentual_espaco_entre_linha) / 100;
    }
}
