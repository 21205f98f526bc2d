/*
 * Renders a user's résumé as an A4 PDF with iText, in two columns: a narrow left column in white
 * text drawn over a coloured bar image, and a wider right column holding the main topics. The
 * constructor stores the layout options, rescales the spacing fields through getPecentual and
 * builds every font the builders use. criarCurriculo then reads margins from preferences, opens
 * the writer, loads labels, registers page events and walks the user's active topics twice, once
 * for the right column and once for the left. Each getTopico builder wraps one topic in a
 * single-cell table and returns null when there is nothing to show, so the caller adds only
 * non-null results; getTopicoIdiomas instead adds its table straight into the left cell.
 */
package br.com.dorbetix.curriculum.vitae.free.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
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
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Curriculo15 {

    boolean fl_titulo_curriculo = false;
    boolean fl_autorizacao_europeu = false;
    public boolean fl_bonus = false;
    boolean isAssinatura = false;
    boolean isFontItalic = false;
    boolean fl_foto_sem_err;
    /**
     * Topic id that triggers document.newPage inside criarCurriculo; the default 0 is replaced by
     * the constructor argument.
     */
    int id_topico_quebra_linha = 0;
    /**
     * Percentage that getPecentual applies to every scaled spacing value; 100 leaves values
     * unchanged, 150 makes them half again as large.
     */
    public int porcentual_espaco_entre_linha = 100;
    boolean caixaAltaTopico = false;
    /**
     * Mode passed to Util.getCampoDataNascimento; getTopicoDadosPessoais rewrites 1 to 3 on this
     * field and switches the label to the age label when it is 0.
     */
    int como_exibir_dt_nascimento = 2;
    /**
     * Field initializers run before the constructor body, while porcentual_espaco_entre_linha is
     * still 100, so these start at the base values 16, 1.5 and 1; the constructor recomputes them
     * with the real percentage.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1);
    /**
     * Starts as the unscaled Configuracao value; only the constructor replaces it with the scaled
     * one.
     */
    float ESPACO_BEFORE_TOPIC = Configuracao.ESPACO_BEFORE_TOPIC;

    /**
     * These labels stay empty until criarCurriculo loads them from DicionarioDadosDAO, so the
     * topic builders must run after that lookup to print them.
     */
    String label_anos = "";
    String label_telefone = "";
    String label_celular = "";
    String label_email = "";
    String label_emprego_atual = "";
    String label_titulo_cv = "";
    String label_cnh = "";

    Context context;
    String font;
    boolean fl_foto;
    int tamanho_font;
    /**
     * Colour of every non-white font; it is also passed to the left cell as a border colour.
     */
    BaseColor baseColor;
    int tipoWaterMark;
    UsuarioDAO usuarioDAO;
    Usuario usuario;
    /**
     * Font set filled by the constructor with sizes offset from tamanho_font: with tamanho_font 10
     * the résumé title is 23, the name 19, topic titles 14 and body text 10. The White variants
     * are the ones drawn on the coloured left bar.
     */
    Font fontTituloViate;
    Font fontNome;
    Font fontNomeWhite;
    Font fontTitulo;
    Font fontTituloWhite;
    Font fontBold;
    Font fontText;
    Font fontTextWhite;
    Font fontTextOjetivo;
    Font fontTextOjetivoWhite;
    Font fontItalico;
    Font fontIBoldItalico;
    Font fontObjetivo;
    Font fontTextMenor;
    Font fontTopicos;
    ConfigGeneratorPreference configGeneratorPreference;
    public Image image;
    /**
     * Colour of the left bar image. The constructor sets it to black and criarCurriculo reads it
     * when drawing the bar, so setBaseColorBarra takes effect only if it is called between the
     * two.
     */
    private BaseColor baseColorBarra;
    public void setBaseColorBarra(BaseColor baseColorBarra) {
        this.baseColorBarra = baseColorBarra;
    }

    /**
     * Page event that stamps one image at a fixed absolute position at the end of each page;
     * criarCurriculo uses it for the left column's background bar.
     */
    public static class Header extends PdfPageEventHelper {

        Image image;
        float absoluteY;
        float absoluteX;

        public Header(Image image, float absoluteX, float absoluteY) {
            this.image = image;
            this.absoluteX = absoluteX;
            this.absoluteY = absoluteY;
        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            try {
                // The under-content layer places the image beneath the page text, so the white
                // left-column text stays visible on top of the bar.
                PdfContentByte cb = writer.getDirectContentUnder();
                // The same Image instance is drawn on every page, so its position is set again on
                // each call before it is added.
                this.image.setAbsolutePosition(this.absoluteX, this.absoluteY);
                cb.addImage(image);
            } catch (Exception e) {
                // Drawing failures are printed and swallowed so they do not interrupt the page
                // end.
                e.printStackTrace();
            }
        }
    }

    /**
     * Argument order matters to callers: fourteen positional values, several of them booleans and
     * ints that are easy to swap.
     */
    public Curriculo15(Context context,
                       Usuario usuario,
                       String font,
                       boolean fl_foto,
                       int tamanho_font,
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

        // The DAO is fetched here, but the user record itself comes from the caller and is not
        // reloaded.
        usuarioDAO = UsuarioDAO.getInstance(context);
        this.usuario = usuario;
        this.porcentual_espaco_entre_linha = porcentual_espaco_entre_linha;

        // Recomputed because the field initializers ran with the default 100; with
        // porcentual_espaco_entre_linha 150, ESPACO_ENTRE_LINHAS becomes 16 * 150 / 100 = 24 and
        // ESPACO_AFTER_P becomes 2.25.
        ESPACO_ENTRE_LINHAS = getPecentual(16);
        ESPACO_BEFORE_P = getPecentual(1);
        ESPACO_AFTER_P = getPecentual(1.5f);
        // ESPACO_BEFORE_TOPIC is scaled only here; before this line it holds the raw Configuracao
        // value.
        ESPACO_BEFORE_TOPIC = getPecentual(Configuracao.ESPACO_BEFORE_TOPIC);

        // isFontItalic turns every bold style into bold italic and every normal style into italic,
        // so one flag switches the whole document; fontIBoldItalico is bold italic in both cases.
        int f_style_bold = (isFontItalic ? Font.BOLDITALIC : Font.BOLD);
        int f_style = (isFontItalic ? Font.ITALIC : Font.NORMAL);
        fontTituloViate = FontFactory.getFont(font, (tamanho_font + 13), f_style_bold, baseColor);

        fontNome = FontFactory.getFont(font, (tamanho_font + 9), f_style_bold, baseColor);
        fontNomeWhite = FontFactory.getFont(font, (tamanho_font + 9), f_style_bold, BaseColor.WHITE);

        fontTitulo = FontFactory.getFont(font, (tamanho_font + 4), f_style_bold, baseColor);
        fontTituloWhite = FontFactory.getFont(font, (tamanho_font + 4), f_style_bold, BaseColor.WHITE);

        fontBold = FontFactory.getFont(font, tamanho_font, f_style_bold, baseColor);
        fontText = FontFactory.getFont(font, tamanho_font, f_style, baseColor);
        fontTextWhite = FontFactory.getFont(font, tamanho_font, f_style, BaseColor.WHITE);

        fontTextOjetivo = FontFactory.getFont(font, (tamanho_font + 2), f_style_bold, baseColor);
        // The white objective font is one point smaller than its coloured counterpart (+1 against
        // +2), so the objective under the name is slightly smaller on the bar.
        fontTextOjetivoWhite = FontFactory.getFont(font, (tamanho_font + 1), f_style_bold, BaseColor.WHITE);

        fontItalico = FontFactory.getFont(font, tamanho_font, f_style, baseColor);
        fontIBoldItalico = FontFactory.getFont(font, tamanho_font, Font.BOLDITALIC, baseColor);

        // Read by criarCurriculo for the four page margins.
        configGeneratorPreference = new ConfigGeneratorPreference(context);

        // Default bar colour; it overrides any value set earlier, since this runs at construction.
        baseColorBarra = new BaseColor(0, 0, 0);
    }

    /**
     * Returns an ARGB_8888 bitmap filled entirely with one colour, by drawing a rectangle that
     * covers the whole canvas; color is an Android ARGB int, and criarCurriculo passes
     * BaseColor.getRGB().
     */
    public static Bitmap createImage(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0F, 0F, (float) width, (float) height, paint);
        return bitmap;
    }

    /**
     * Writes the whole PDF to external app storage in one pass; any failure is logged and rethrown
     * as RuntimeException, and the document is closed in every case.
     */
    public void criarCurriculo() {

        // Preference margins are converted by getMarginToCentimentro and then passed to Document
        // as they are.
        float margin_E = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float margin_D = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float margin_S = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float margin_I = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        // Caps the left margin: a value whose integer part is above 50 becomes 30, so 56.7 turns
        // into 30 while 50.9 is kept.
        if ((int) margin_E > 50)
            margin_E = 30;

        // Raises a small top margin: a value whose integer part is below 27 becomes 28, so 20
        // turns into 28 while 27.5 is kept.
        if ((int) margin_S < 27)
            margin_S = 28;


        Document document = new Document(PageSize.A4, margin_E, margin_D, margin_S, margin_I);
        try {
            // getExternalFilesDir can return null when external storage is unavailable;
            // getAbsolutePath then throws, and the outer catch rethrows it as RuntimeException.
            String sdCardPath = context.getExternalFilesDir(null).getAbsolutePath();
            File file_dir = new File(sdCardPath + "/" + Configuracao.DIR_CURRICULO);

            // If the directory is missing and cannot be created, only Util.isOnline runs and
            // execution continues; opening the FileOutputStream in that directory then throws and
            // reaches the outer catch.
            if (!file_dir.exists() && !file_dir.mkdirs()) {
                Util.isOnline(context);
            }

            // The file name comes from the user record; FileOutputStream truncates an existing
            // file of that name.
            File file = new File(file_dir, usuario.getNome_cv_file());
            // The writer has to be bound to the document before document.open and before any page
            // event is registered.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));

            DicionarioDadosDAO.getInstance(context);
            // All labels are loaded before any topic builder runs; label_anos and label_cnh feed
            // getTopicoDadosPessoais and label_titulo_cv feeds the résumé title.
            label_anos = DicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone = DicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh  = DicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
            label_celular   = DicionarioDadosDAO.getValueLabel(context, 18, context.getString(R.string.cv_celular));

            // The footer event is registered before document.open so it also applies to the first
            // page.
            if (fl_autorizacao_europeu) {
                String autorizacaoTratamento = DicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
                writer.setPageEvent(new MyFooter(autorizacaoTratamento, font));
            }
            document.open();

            // One borderless empty cell reused twice gives a two-column 2:4 header table with no
            // visible content; it is added to the document before its width is read below.
            PdfPCell cellMain = new PdfPCell();
            cellMain.setBorder(Rectangle.NO_BORDER);

            PdfPTable tHead = new PdfPTable(2);
            tHead.setWidthPercentage(100);
            tHead.addCell(cellMain);
            tHead.addCell(cellMain);
            tHead.setWidths(new float[]{2, 4});

            document.add(tHead);

            // The bar width is a third of tHead's total width, matching the 2:4 split, plus 60% of
            // the left margin; with a total width of 510 and margin_E 30 that is 170 + 18 = 188.
            float width_img = (tHead.getTotalWidth() / 3) + ((int) (margin_E * .6));
            try {
                // The bar height is the A4 height of 842 points minus the top margin, so with
                // margin_S 28 the bitmap is 814 pixels tall.
                Bitmap bitmap = createImage((int) width_img, (int) PageSize.A4.getHeight() - (int) margin_S, baseColorBarra.getRGB());
                Bitmap resultBitmap = Util.getRoundedBitmap(bitmap, 50f);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                Image imageBack = Image.getInstance(stream.toByteArray());

                // The bar is drawn at x = 60% of the left margin (18 for a margin of 30) and y =
                // the bottom margin. It is registered after document.open, but onEndPage still
                // runs when the first page ends.
                writer.setPageEvent(new Curriculo15.Header(imageBack, ((int) (margin_E * .6)), margin_I));


            } catch (Exception err) {
                // A failure building the bar only logs; the PDF is then produced without the bar.
                Log.i("marone123", "capa pdf: " + err.getMessage());
            }


            // _fl_foto records whether the photo was actually converted, separately from fl_foto,
            // which only asks for it; the image table below depends on this flag.
            boolean _fl_foto = false;
            Image img = null;

            if (fl_foto && usuario.getFoto() != null && !usuario.getFoto().trim().equals("")) {
                try {
                    // Any exception while decoding the file or converting it to PNG is logged and
                    // the photo is left out, with _fl_foto still false.
                    Bitmap resultBitmap = Util.getRoundedBitmap(BitmapFactory.decodeFile(usuario.getFoto()), 50f);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    img = Image.getInstance(stream.toByteArray());
                    float altura_da_folha_A4 = document.getPageSize().getHeight();
                    // The photo is forced to 72 by 96 points whatever the source aspect ratio.
                    img.scaleAbsolute(72, 96);
                    img.setAlignment(Image.MIDDLE);
                    _fl_foto = true;
                } catch (Exception err) {
                    Log.i("GERAR", "fotoErro: " + err.getMessage());
                }
            }

            // Name in white, centred at the top of the left column; the leading of 20 is fixed,
            // while the spacing after is scaled.
            Paragraph pName = new Paragraph();
            pName.setFont(fontText);
            pName.setSpacingBefore(0);
            pName.setSpacingAfter(getPecentual(6));
            pName.setAlignment(Element.ALIGN_CENTER);
            pName.setLeading(20);
            pName.add(new Phrase(usuario.getNome(), fontNomeWhite));

            // The objective paragraph is always added under the name; when there is no objective
            // it stays empty but still contributes its 15-point spacing.
            Paragraph pOjetivo = new Paragraph();
            pOjetivo.setFont(fontTextWhite);
            pOjetivo.setAlignment(Element.ALIGN_CENTER);
            pOjetivo.setSpacingAfter(15);

            if (usuario.getObjetivo() != null && !usuario.getObjetivo().equals("")) {
                pOjetivo.add(new Phrase(usuario.getObjetivo(), fontTextOjetivoWhite));
            }

            // The image table is built only when the photo succeeded; it stays null otherwise, and
            // its use below is guarded by the same flag.
            PdfPTable tableImagem = null;
            if (_fl_foto) {
                PdfPCell cellImg = new PdfPCell();
                cellImg.setUseAscender(true);
                cellImg.setVerticalAlignment(Element.ALIGN_TOP);

                cellImg.addElement(img);
                cellImg.setBorder(0);

                tableImagem = new PdfPTable(1);
                tableImagem.setWidthPercentage(100);
                tableImagem.addCell(cellImg);
                tableImagem.setSpacingAfter(getPecentual(8));
            }

            // Right-column cell that collects the title, topic tables and signature; the 20-point
            // left padding keeps its text off the bar.
            PdfPCell cell1 = new PdfPCell();
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setPaddingLeft(20);


            if (fl_titulo_curriculo) {
                cell1.addElement(getTituloCurriculoVitae(label_titulo_cv));
            }

            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);

            PdfPTable pdfPTable = null;

            // coluna da direita
            for (TopicoUsuario topicoUsuarioX : topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(usuario))) {
                switch (topicoUsuarioX.getIdTopico()) {

                    // Because topic tables are only collected into cell1 here and the two-column
                    // table is added to the document at the end, this newPage call takes effect
                    // before that whole table, not at the topic's position inside it.
                    case 9:

                        //quebra a página por página completa mais o id correspondente
                        if (topicoUsuarioX.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }

                        // pdfPTable is reassigned in every case, so a null from one builder never
                        // re-adds an earlier table.
                        pdfPTable = getTopicoApresentacao(topicoUsuarioX);

                        if (pdfPTable != null)
                            cell1.addElement(pdfPTable);
                        break;

                    case 4:

                        //quebra a página por página completa mais o id correspondente
                        if (topicoUsuarioX.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }

                        // Every builder in this loop returns null for an empty topic, which the
                        // null checks skip.
                        pdfPTable = getTopicoFormacaoEducacional(topicoUsuarioX);
                        if (pdfPTable != null)
                            cell1.addElement(pdfPTable);
                        break;

                    case 5:

                        //quebra a página por página completa mais o id correspondente
                        if (topicoUsuarioX.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }

                        pdfPTable = getTopicoExperienciaProfissional(topicoUsuarioX);
                        if (pdfPTable != null)
                            cell1.addElement(pdfPTable);
                        break;

                    case 7:
                        //quebra a página por página completa mais o id correspondente
                        if (topicoUsuarioX.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }
                        // Topic id 7 maps to getTopicoQualificacoes.
                        pdfPTable = getTopicoQualificacoes(topicoUsuarioX);
                        if (pdfPTable != null)
                            cell1.addElement(pdfPTable);
                        break;

                    case 6:
                        //quebra a página por página completa mais o id correspondente
                        if (topicoUsuarioX.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }
                        pdfPTable = getTopicoCursoExtraCurriculares(topicoUsuarioX);
                        if (pdfPTable != null)
                            cell1.addElement(pdfPTable);
                        break;

                    case 3:
                        //quebra a página por página completa mais o id correspondente
                        if (topicoUsuarioX.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }

                        // Topic id 3 maps to getTopicoResumoQualificacoes, which prints the user's
                        // getApresentacao text, while id 9 above prints getApresentacaoAtual.
                        pdfPTable = getTopicoResumoQualificacoes(topicoUsuarioX);
                        if (pdfPTable != null)
                            cell1.addElement(pdfPTable);
                        break;

                    case 10:

                        //quebra a página por página completa mais o id correspondente
                        if (topicoUsuarioX.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }

                        pdfPTable = getTopicoReferencias(topicoUsuarioX);
                        if (pdfPTable != null)
                            cell1.addElement(pdfPTable);
                        break;

                    case 11:

                        //quebra a página por página completa mais o id correspondente
                        if (topicoUsuarioX.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }

                        pdfPTable = getTopicoInformacoesAdicionais(topicoUsuarioX);

                        if (pdfPTable != null)
                            cell1.addElement(pdfPTable);
                        break;

                }
            }

            // Left-column cell: photo, name and objective are added first, then the topics of the
            // second pass.
            PdfPCell cellLeft = new PdfPCell();
            cellLeft.setPaddingRight(8);
            cellLeft.setBorderColor(baseColor);
            cellLeft.setBorder(Rectangle.NO_BORDER);

            if (_fl_foto)
                cellLeft.addElement(tableImagem);

            cellLeft.addElement(pName);
            cellLeft.addElement(pOjetivo);

            PdfPTable pdfPTableLeft = null;

            // coluna da esquerda: dados pessoais e idiomas
            for (TopicoUsuario topicoUsuarioX : TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(usuario))) {
                switch (topicoUsuarioX.getIdTopico()) {

                    case 1:
                        pdfPTableLeft = getTopicoDadosPessoais(topicoUsuarioX);

                        if (pdfPTableLeft != null)
                            cellLeft.addElement(pdfPTableLeft);
                        break;

                    case 8:

                        //quebra a página por página completa mais o id correspondente
                        if (topicoUsuarioX.getIdTopico() == this.id_topico_quebra_linha) {
                            document.newPage();
                        }

                        // getTopicoIdiomas adds its table directly to cellLeft instead of
                        // returning it.
                        getTopicoIdiomas(cellLeft, topicoUsuarioX);
                        break;
                }
            }

            // The signature block goes to the end of the right column, after every topic: three
            // blank lines, the place and date, a blank line, then the name, all right-aligned.
            if (isAssinatura) {

                Paragraph pLocalData = new Paragraph();
                pLocalData.setLeading(ESPACO_ENTRE_LINHAS);
                pLocalData.setSpacingBefore(ESPACO_BEFORE_P);
                pLocalData.setSpacingAfter(ESPACO_AFTER_P);
                pLocalData.setFont(fontText);
                pLocalData.setAlignment(Element.ALIGN_RIGHT);
                pLocalData.add(new Phrase(usuario.getAss_cv_local_data(), fontText));
                pLocalData.setIndentationLeft(3);

                Paragraph pName2 = new Paragraph();
                pName2.setLeading(ESPACO_ENTRE_LINHAS);
                pName2.setSpacingBefore(ESPACO_BEFORE_P);
                pName2.setSpacingAfter(ESPACO_AFTER_P);
                pName2.setFont(fontText);
                pName2.setAlignment(Element.ALIGN_RIGHT);
                pName2.add(new Phrase(usuario.getNome(), fontText));
                pName2.setIndentationLeft(3);

                PdfPTable pdfPTable2 = new PdfPTable(1);
                pdfPTable2 = new PdfPTable(1);
                pdfPTable2.setWidthPercentage(100);
                pdfPTable2.setSpacingAfter(ESPACO_ENTRE_LINHAS);

                PdfPCell cell = new PdfPCell();

                cell.setBorder(PdfPCell.NO_BORDER);
                // The newline paragraphs provide the vertical gap above the place and date.
                cell.addElement(new Paragraph("\n\n\n"));
                cell.addElement(pLocalData);
                cell.addElement(new Paragraph("\n"));
                cell.addElement(pName2);

                pdfPTable2.addCell(cell);

                cell1.addElement(pdfPTable2);
            }

            // Body table with the same 2:4 ratio as tHead, so the left column takes one third of
            // the width and lines up with the bar computed from that third.
            PdfPTable tBodyChave = new PdfPTable(2);
            tBodyChave.setWidthPercentage(100);

            tBodyChave.addCell(cellLeft);
            tBodyChave.addCell(cell1);
            tBodyChave.setWidths(new float[]{2, 4});
            tBodyChave.setSpacingAfter(getPecentual(6));

            // The whole résumé is added as this one table row; nothing is written to the document
            // before it except tHead and any page breaks.
            document.add(tBodyChave);


        } catch (Exception e) {
            // The exception is logged here. The builder below is discarded, and only an exception
            // thrown while reading the stack trace reaches the log from it.
            Log.e("GERAR", "arquivo: curriculo3:: " + e.getMessage(), e);
            try {
                new StringBuilder().append(" - linha: ").append(e.getStackTrace()[0].getLineNumber()).append(": ");
            } catch (Exception x) {
                Log.i("GERAR", "erro: " + x.getMessage());
            }
            // Wraps the original exception so callers see the failure, after it has been logged.
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            // Runs on success and failure alike, closing the document the writer is bound to.
            document.close();
        }
    }

    /**
     * Builds one line with arg1, a dotted leader and arg2, both in the paragraph font, using the
     * shared body spacing.
     */
    public Paragraph getParagrafoSeperadosPorPontos(String arg1, String arg2) {

        Paragraph p = new Paragraph();
        p.setFont(fontText);
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);
        Chunk dottedLine = new Chunk(new DottedLineSeparator());
        p.add(new Chunk(arg1));
        p.add(dottedLine);
        p.add(new Chunk(arg2));

        return p;
    }

    /**
     * Same layout as the two-argument overload, but arg1 is bold and arg2 uses the body font.
     */
    public Paragraph getParagrafoSeperadosPorPontos(int flagLi, String arg1, String arg2) {

        Paragraph p = new Paragraph();
        p.setFont(fontText);
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);
        Chunk dottedLine = new Chunk(new DottedLineSeparator());
        p.add(new Chunk(arg1, fontBold));
        p.add(dottedLine);
        p.add(new Chunk(arg2, fontText));

        return p;
    }

    /**
     * Writes the label with ": " only when it is non-empty, then the value, then a dotted leader
     * running to the end of the line; an empty label leaves the value at the start.
     */
    public Paragraph getParagrafoSeperadosPorPontosJuntos(int flagLi, String arg1, String arg2) {

        Paragraph p = new Paragraph();
        p.setFont(fontText);
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);
        Chunk dottedLine = new Chunk(new DottedLineSeparator());
        p.add(new Chunk((!Util.nullStr(arg1).equals("") ? arg1 + ": " : ""), fontBold));
        p.add(new Chunk(arg2, fontText));
        p.add(dottedLine);

        return p;
    }

    /**
     * Builds the white-text personal data block for the left bar. It returns null when the contact
     * text (address, phones, email and LinkedIn), the cell phone and every other personal field are
     * empty.
     */
    public PdfPTable getTopicoDadosPessoais(TopicoUsuario topicoUsuario) throws DocumentException {

        String telefones = "";
        String email = "";
        String linkedin = "";
        String contato = "";

        // Formatted address, trimmed, passed through implodeJava; it is printed first in the
        // contact block.
        String endereco = Util.implodeJava(", ", Util.nullStr(Util.getFormatEndereco(usuario)).trim());

        telefones = Util.implodeJava("", usuario.getTelefones());
        email = Util.implodeJava(" | ", usuario.getEmail());

        linkedin = Util.implodeJava("", usuario.getLinkedin());
        // When set, the printed LinkedIn text is the label resource followed by the raw
        // getLinkedin value, not the imploded string.
        linkedin = linkedin.equals("") ? "" : context.getString(R.string.label_linkedin) + usuario.getLinkedin();
        // contato joins address, phones, email and LinkedIn only for the emptiness test further
        // down; the printed block is built separately in p.
        contato = Util.implodeJava("\n", endereco, telefones, email, linkedin);

        String nascimento = "";
        if (!Util.nullStr(usuario.getData_nascimento()).equals("")) {

            // Mode 1 is rewritten to 3 on the field itself, so the change persists for later calls
            // on this instance.
            if (como_exibir_dt_nascimento == 1)
                como_exibir_dt_nascimento = 3;

            String dt_nascimento = Util.getCampoDataNascimento(usuario, como_exibir_dt_nascimento, context, label_anos);
            String label_data_nascimento = context.getString(R.string.usuario_label_data_nascimento);
            // Mode 0 replaces the birth-date label with the age label.
            label_data_nascimento = como_exibir_dt_nascimento == 0 ? context.getString(R.string.cv_idade) : label_data_nascimento;
            nascimento = Util.implodeJava("\n", label_data_nascimento, dt_nascimento);
        }

        String local_nascimento = "";
        // The birthplace block is gated on the birth date being set, not on the birthplace fields.
        if (!Util.nullStr(usuario.getData_nascimento()).equals("")) {
            local_nascimento = Util.implodeJava("\n", context.getString(R.string.usuario_label_local_nascimento), Util.implodeJava(" - ", usuario.getLocal_nascimento(), usuario.getNascimento_uf()));
        }

        String nacionalidade = "";
        if (!Util.nullStr(usuario.getNacionalidade()).equals("")) {
            nacionalidade = Util.implodeJava("\n", context.getString(R.string.usuario_label_nacionalidade), usuario.getNacionalidade());
        }

        String estado_civil = "";
        // Estado civil is tested after trimming, so a value of only spaces is skipped.
        if (!Util.nullStr(Util.nullStr(usuario.getEstado_civil()).trim()).equals("")) {
            estado_civil = context.getResources().getString(R.string.estado_civil_label_estado_civil) + ("\n" + usuario.getEstado_civil());
        }
        String filhos = "";
        if (!Util.nullStr(usuario.getFilhos()).equals("")) {
            filhos = Util.implodeJava("\n", context.getString(R.string.usuario_label_filhos), usuario.getFilhos());
        }

        String website = "";
        // website holds only the label; the address itself is appended as a link to pWebsite
        // below.
        if (!Util.nullStr(usuario.getWebsite()).equals("")) {
            website = Util.implodeJava("\n", context.getString(R.string.site_blog));
        }

        String cnh = "";
        if (!Util.nullStr(usuario.getCnh()).equals("")) {
            cnh = Util.implodeJava("\n", label_cnh, usuario.getCnh());
        }

        // Each optional paragraph uses leading 14 and spacing after 10, both scaled; at 120% that
        // is 16.8 and 12.
        Paragraph pNascimento = new Paragraph(nascimento, fontTextWhite);
        pNascimento.setLeading(getPecentual(14));
        pNascimento.setSpacingAfter(getPecentual(10));

        Paragraph pLocalNascimento = new Paragraph(local_nascimento, fontTextWhite);
        pLocalNascimento.setLeading(getPecentual(14));
        pLocalNascimento.setSpacingAfter(getPecentual(10));

        Paragraph pNacionalidade = new Paragraph(nacionalidade, fontTextWhite);
        pNacionalidade.setLeading(getPecentual(14));
        pNacionalidade.setSpacingAfter(getPecentual(10));

        Paragraph pEstadoCivil = new Paragraph(estado_civil, fontTextWhite);
        pEstadoCivil.setLeading(getPecentual(14));
        pEstadoCivil.setSpacingAfter(getPecentual(10));

        Paragraph pFilhos = new Paragraph(filhos, fontTextWhite);
        pFilhos.setLeading(getPecentual(14));
        pFilhos.setSpacingAfter(getPecentual(10));

        Paragraph pCnh = new Paragraph(cnh, fontTextWhite);
        pCnh.setLeading(getPecentual(14));
        pCnh.setSpacingAfter(getPecentual(10));

        Paragraph pWebsite = new Paragraph(website, fontTextWhite);
        pWebsite.setLeading(getPecentual(14));
        pWebsite.setSpacingAfter(getPecentual(10));
        pWebsite.add("\n");
        pWebsite.add(Util.addLink(usuario.getWebsite(), "site", true));

        // Every text is tested before any paragraph is assembled, so an empty profile produces no
        // table at all and the caller skips it.
        if (contato.equals("") && Util.nullStr(usuario.getCelular()).isEmpty() && nascimento.equals("")
                && local_nascimento.equals("") && nacionalidade.equals("") && estado_civil.equals("")
                && filhos.equals("") && cnh.equals("") && website.equals(""))
            return null;

        Paragraph p = new Paragraph();
        p.setFont(fontTextWhite);
        p.setAlignment(Paragraph.ALIGN_LEFT);
        p.setLeading(getPecentual(14));
        p.setSpacingAfter(getPecentual(10));

        // The address goes first with no line break before it, and every later item is prefixed
        // with one, so an empty address makes the block start with a line break.
        p.add(endereco);

        if (!telefones.equals("")) {
            p.add("\n");
            // Phones, cell phone, email and LinkedIn each go through Util.addLink with a kind
            // string and a flag.
            p.add(Util.addLink(telefones, "tel", false));
        }

        // The cell phone is shown whenever it is set, even though contato does not count it.
        if (!Util.nullStr(usuario.getCelular()).isEmpty()) {
            p.add("\n");
            p.add(Util.addLink(usuario.getCelular(), "tel", false));
        }

        if (!email.equals("")) {
            p.add("\n");
            p.add(Util.addLink(email, "email", true));
        }

        if (!linkedin.equals("")) {
            p.add("\n");
            p.add(Util.addLink(linkedin, "site", true));
        }

        PdfPTable pdfPTable2 = new PdfPTable(1);
        pdfPTable2 = new PdfPTable(1);
        // 95% width aligned right leaves a small gap on the bar's left edge; getTopicoIdiomas uses
        // the same geometry so the two blocks line up.
        pdfPTable2.setWidthPercentage(95);
        pdfPTable2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        pdfPTable2.setSpacingBefore(ESPACO_BEFORE_P);

        PdfPCell cell = new PdfPCell();

        // A null topic falls back to the title "Details"; getTopicoRightWhite upper-cases it again
        // when caixaAltaTopico is set, which changes nothing further.
        String topicoNome = topicoUsuario != null ? topicoUsuario.getTopicoNome() : "Details";
        if (caixaAltaTopico)
            topicoNome = topicoNome.toUpperCase();
        cell.addElement(getTopicoRightWhite(topicoNome));

        cell.addElement(p);

        // Optional paragraphs are added in a fixed order and only when their text is non-empty.
        if (!nascimento.equals("")) {
            cell.addElement(pNascimento);
        }

        if (!local_nascimento.equals("")) {
            cell.addElement(pLocalNascimento);
        }

        if (!nacionalidade.equals("")) {
            cell.addElement(pNacionalidade);
        }

        if (!estado_civil.equals("")) {
            cell.addElement(pEstadoCivil);
        }

        if (!filhos.equals("")) {
            cell.addElement(pFilhos);
        }

        if (!cnh.equals(""))
            cell.addElement(pCnh);

        if (!website.equals(""))
            cell.addElement(pWebsite);

        cell.setBorder(PdfPCell.NO_BORDER);
        pdfPTable2.addCell(cell);

        return pdfPTable2;
    }

    /**
     * Adds a grey subtitle bar and the centred objective straight to the document, and only when
     * the objective is not blank.
     */
    public void getTopicoObjetivo(Document document, TopicoUsuario topicoUsuario) throws DocumentException {

        if (!Util.nullStr(usuario.getObjetivo()).trim().equals("")) {
            document.add(getSubtitle(topicoUsuario.getTopicoNome()));

            Paragraph p = new Paragraph();
            p.setIndentationLeft(3);
            p.setFont(fontText);
            p.add(new Phrase(usuario.getObjetivo()));
            p.setAlignment(Element.ALIGN_CENTER);
            p.setLeading(ESPACO_ENTRE_LINHAS);
            p.setSpacingBefore(ESPACO_BEFORE_P);
            p.setSpacingAfter(ESPACO_AFTER_P);

            document.add(p);
        }
    }

    /**
     * Wraps the résumé title in a borderless single-cell table; caixaAltaTopico upper-cases it,
     * and its leading uses the scaled ESPACO_BEFORE_TOPIC.
     */
    public PdfPTable getTituloCurriculoVitae(String tituloCurriculoVitae) throws DocumentException {

        if (caixaAltaTopico)
            tituloCurriculoVitae = tituloCurriculoVitae.toUpperCase();

        Paragraph p = new Paragraph();
        p.setSpacingAfter(0);
        p.setFont(fontTituloViate);
        p.setLeading(ESPACO_BEFORE_TOPIC);
        p.add(tituloCurriculoVitae);

        PdfPTable pdfPTable2 = new PdfPTable(1);

        pdfPTable2 = new PdfPTable(1);
        pdfPTable2.setWidthPercentage(100);
        pdfPTable2.setSpacingAfter(ESPACO_ENTRE_LINHAS);

        PdfPCell cell = new PdfPCell();
        cell.addElement(p);
        cell.setBorder(PdfPCell.NO_BORDER);
        pdfPTable2.addCell(cell);

        return pdfPTable2;
    }

    /**
     * Returns null when getApresentacao is blank after trimming. getTopicoRightFist does not
     * upper-case, so that happens here.
     */
    public PdfPTable getTopicoResumoQualificacoes(TopicoUsuario topicoUsuario) throws DocumentException {

        if (!Util.nullStr(usuario.getApresentacao()).trim().equals("")) {

            String topicoNome = topicoUsuario.getTopicoNome();
            if (caixaAltaTopico)
                topicoNome = topicoNome.toUpperCase();

            Paragraph p = new Paragraph();
            p.setSpacingAfter(0);
            p.setFont(fontText);
            p.setLeading(ESPACO_BEFORE_TOPIC);
            // The body text uses ESPACO_BEFORE_TOPIC as leading, not ESPACO_ENTRE_LINHAS.
            p.add(usuario.getApresentacao());

            PdfPTable pdfPTable2 = new PdfPTable(1);

            pdfPTable2 = new PdfPTable(1);
            pdfPTable2.setWidthPercentage(100);
            pdfPTable2.setSpacingAfter(ESPACO_ENTRE_LINHAS);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRightFist(topicoNome));
            cell.setBorder(PdfPCell.NO_BORDER);
            cell.addElement(p);
            pdfPTable2.addCell(cell);

            return pdfPTable2;
        }

        return null;
    }

    /**
     * One paragraph per education entry: a bold title, then institution, place, dates and status
     * in body text, with an optional description below; returns null when the list is empty.
     */
    public PdfPTable getTopicoFormacaoEducacional(TopicoUsuario topicoUsuario) throws DocumentException {

        List<InfoEducacional> infoEducacionals = usuario.getInfoEducacionals(context);
        if (infoEducacionals.size() > 0) {

            PdfPTable pdfPTable2 = new PdfPTable(1);

            pdfPTable2 = new PdfPTable(1);
            pdfPTable2.setWidthPercentage(100);
            pdfPTable2.setSpacingAfter(ESPACO_ENTRE_LINHAS);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
            cell.setBorder(PdfPCell.NO_BORDER);

            for (InfoEducacional infoEducacional : infoEducacionals) {

                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);
                // An entry followed by a description gets less space after it, since the
                // description paragraph adds its own spacing (1 before, 5 after).
                if (Util.nullStr(infoEducacional.getDescricao()).equals("")) {
                    p.setSpacingAfter(getPecentual(3));
                } else {
                    p.setSpacingAfter(getPecentual(1));
                }

                String titulo = Util.implodeJava(", ", infoEducacional.getGrauFormacao(), infoEducacional.getCurso());

                String instituicao = (infoEducacional.getInstituicao() != null && !infoEducacional.getInstituicao().equals("") ? infoEducacional.getInstituicao() : "");

                String local = "";
                local = Util.implodeJava(", ", infoEducacional.getCidade(), infoEducacional.getUf());
                // The separator is added only when a place exists, so an entry without city and
                // state has no dangling " | ".
                if (!local.equals(""))
                    local = " | " + local;

                String data = Util.implodeJava(" - ", infoEducacional.getDt_inicio(), infoEducacional.getDt_fim());
                if (!data.equals(""))
                    data = " " + data;
                String status = "";
                // status 2 não é exibido
                status = (infoEducacional.getId_curso_status() != 2 ? status +
                        Util.implodeJava(" - ", infoEducacional.getCursoStatus(context).getCurso_status()) : "");

                // The period is still joined when the status itself is left out.
                status = Util.implodeJava(" - ", status, infoEducacional.getPeriodoCursando());

                if (!status.equals("")) {
                    status = " (" + status + ")";
                    // With institution I, place L, dates D and status S, the detail reads "I | L D
                    // (S)" after the bold title.
                    data += status;
                }

                String detail = instituicao + local + data;
                // The leading " | " appears only after a non-empty title, so a missing title does
                // not start the line with a separator.
                if (!titulo.equals(""))
                    detail = " | " + detail;

                p.add(new Phrase(titulo, fontBold));
                p.add(detail);

                cell.addElement(p);

                if (!Util.nullStr(infoEducacional.getDescricao()).equals("")) {
                    Paragraph pd = new Paragraph();
                    pd.setFont(fontText);
                    pd.setSpacingBefore(getPecentual(1));
                    pd.setSpacingAfter(getPecentual(5f));
                    pd.setLeading(ESPACO_ENTRE_LINHAS);
                    pd.add(infoEducacional.getDescricao());

                    cell.addElement(pd);
                }
            }

            pdfPTable2.addCell(cell);

            return pdfPTable2;
        }

        return null;
    }

    /**
     * Per job: bold company with " | city, state", a line break, then the position and "(start -
     * end)"; activities and a bullet list of highlights follow. Returns null when there are no
     * jobs.
     */
    public PdfPTable getTopicoExperienciaProfissional(TopicoUsuario topicoUsuario) throws DocumentException {

        List<ExperienciaProfissional> experienciaProfissionals = usuario.getExperienciaProfissionals(context);
        if (experienciaProfissionals.size() > 0) {

            PdfPTable pdfPTable = new PdfPTable(1);

            pdfPTable = new PdfPTable(1);
            pdfPTable.setWidthPercentage(100);

            pdfPTable.setSpacingAfter(ESPACO_ENTRE_LINHAS);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));

            cell.setBorder(PdfPCell.NO_BORDER);

            int i = 1;
            int qtd = experienciaProfissionals.size();

            for (ExperienciaProfissional experienciaProfissional : experienciaProfissionals) {

                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setLeading(ESPACO_ENTRE_LINHAS);

                p.add(new Phrase(experienciaProfissional.getEmpresa(), fontBold));

                ArrayList<String> list = new ArrayList<>();
                // Null and empty city or state are filtered before TextUtils.join, so no separator
                // is left over; with city C and state S the result is " | C, S".
                if (experienciaProfissional.getCidade() != null && !experienciaProfissional.getCidade().equals("")) {
                    list.add(experienciaProfissional.getCidade());
                }

                if (experienciaProfissional.getUf() != null && !experienciaProfissional.getUf().equals("")) {
                    list.add(experienciaProfissional.getUf());
                }

                String local = "";
                local += TextUtils.join(", ", list);
                if (!local.equals(""))
                    local = " | " + local;

                String detail = "" + local;

                ArrayList<String> list1 = new ArrayList<>();
                if (experienciaProfissional.getDt_inicio() != null && !experienciaProfissional.getDt_inicio().equals("")) {
                    list1.add(experienciaProfissional.getDt_inicio());
                }

                if (experienciaProfissional.getDt_fim() != null && !experienciaProfissional.getDt_fim().equals("")) {
                    list1.add(experienciaProfissional.getDt_fim());
                }

                // The dates are wrapped in parentheses only when at least one exists; trim removes
                // the trailing space left after the closing parenthesis.
                String data = list1.size() > 0 ? " (" + TextUtils.join(" - ", list1) + ") " : "";
                p.add(detail + "\n" + (experienciaProfissional.getCargo() + data).trim());

                cell.addElement(p);

                // atividades
                if (experienciaProfissional.getAtividades() != null && !experienciaProfissional.getAtividades().equals("")) {
                    Paragraph pd = new Paragraph();
                    pd.setFont(fontText);
                    pd.setSpacingBefore(getPecentual(8));
                    pd.setSpacingAfter(getPecentual(9));
                    pd.setLeading(ESPACO_ENTRE_LINHAS);
                    pd.add(experienciaProfissional.getAtividades());

                    cell.addElement(pd);
                }

                // destaques da experiência profissional
                List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaques = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(experienciaProfissional);
                if (experienciaProfissionalDestaques.size() > 0) {
                    com.itextpdf.text.List list2 = new com.itextpdf.text.List(false, 10);
                    list2.setListSymbol(new Chunk("\u2022"));
                    list2.setIndentationLeft(16);
                    for (ExperienciaProfissionalDestaque p1 : experienciaProfissionalDestaques) {

                        Paragraph pd = new Paragraph();
                        pd.setFont(fontText);
                        pd.setLeading(ESPACO_ENTRE_LINHAS);

                        pd.add(p1.getDestaque());

                        ListItem o = new ListItem(pd);
                        list2.add(o);
                    }

                    cell.addElement(list2);
                }

                // i starts at 1, so the line break goes between jobs only: with three jobs it
                // follows the first and second but not the last.
                if (i < qtd) {
                    Paragraph ps = new Paragraph();
                    ps.setSpacingBefore(getPecentual(10));
                    cell.addElement(new Chunk("\n"));
                }

                i++;
            }

            pdfPTable.addCell(cell);

            return pdfPTable;
        }

        return null;
    }

    /**
     * One paragraph per extra course: bold course and institution, then dates, workload and
     * status, with an optional certificate link nested inside the same paragraph. Returns null
     * when the list is empty.
     */
    public PdfPTable getTopicoCursoExtraCurriculares(TopicoUsuario topicoUsuario) throws DocumentException {

        List<CursoExtraCurricular> curriculars = usuario.getExtraCurriculars(context);
        if (curriculars.size() > 0) {

            PdfPTable pdfPTable = new PdfPTable(1);

            pdfPTable = new PdfPTable(1);
            pdfPTable.setWidthPercentage(100);

            pdfPTable.setSpacingAfter(ESPACO_ENTRE_LINHAS);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
            cell.setBorder(PdfPCell.NO_BORDER);

            for (CursoExtraCurricular extraCurricular : curriculars) {

                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setSpacingAfter(getPecentual(3));
                p.setLeading(ESPACO_ENTRE_LINHAS);

                String curso = Util.implodeJava(", ", extraCurricular.getCurso(), extraCurricular.getInstituicao());

                String data = Util.implodeJava(" - ", extraCurricular.getDt_inicio(), extraCurricular.getDt_fim());
                // The " | " prefix depends on the course text, not on the dates, so it is added
                // even when no dates exist.
                if (!curso.equals(""))
                    data = " | " + data;

                String detail = Util.implodeJava(" | ", data, extraCurricular.getCargaHoraria());

                String status = "";
                // status 2 não é exibido
                status = (extraCurricular.getId_curso_status() != 2 ?
                        (status + extraCurricular.getCursoStatus(context).getCurso_status()) : "");

                // Unlike education, no period is appended to the status here.
                if (!status.equals("")) {
                    status = " (" + status + ")";
                    detail += status;
                }

                p.add(new Phrase(curso, fontBold));
                p.add(detail);

                if (!Util.nullStr(extraCurricular.getUrlCertificado()).equals("")) {
                    Paragraph pp = new Paragraph();
                    pp.setFont(fontText);
                    pp.setLeading(ESPACO_ENTRE_LINHAS);
                    pp.add(Util.addLink(extraCurricular.getUrlCertificado(), "site", true));
                    p.add(pp);
                }

                cell.addElement(p);
            }

            pdfPTable.addCell(cell);

            return pdfPTable;
        }

        return null;
    }

    /**
     * One paragraph per qualification: the activity in bold, then ": " and the description in body
     * text. Without an activity the description is printed alone with no colon.
     */
    public PdfPTable getTopicoQualificacoes(TopicoUsuario topicoUsuario) throws DocumentException {

        List<QualificacaoProfissional> qualificacaoProfissionals = usuario.getQualificacaoProfissionals(context);
        if (qualificacaoProfissionals.size() > 0) {

            PdfPTable pdfPTable = new PdfPTable(1);

            pdfPTable = new PdfPTable(1);
            pdfPTable.setWidthPercentage(100);

            // This table's spacing after is ESPACO_AFTER_P, smaller than the ESPACO_ENTRE_LINHAS
            // used by the education and job tables.
            pdfPTable.setSpacingAfter(ESPACO_AFTER_P);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
            cell.setBorder(PdfPCell.NO_BORDER);

            for (QualificacaoProfissional profissional : qualificacaoProfissionals) {
                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setSpacingAfter(getPecentual(3));
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingAfter(getPecentual(3));

                String c1 = "";
                if (!Util.nullStr(profissional.getAtividade()).equals("")) {
                    c1 = profissional.getAtividade();
                    p.add(new Phrase(c1, fontBold));
                    // c1 is reused: after the bold activity it becomes the ": " separator, so the
                    // description is printed after the activity with a colon.
                    c1 = ": ";
                }

                if (!Util.nullStr(profissional.getDescricao()).equals("")) {
                    c1 += profissional.getDescricao();
                    p.add(c1);
                }
                cell.addElement(p);
            }

            pdfPTable.addCell(cell);

            return pdfPTable;
        }

        return null;
    }

    /**
     * Builds the languages block in white for the left bar and adds it straight into cellLeft;
     * nothing is added when the list is empty.
     */
    public void getTopicoIdiomas(PdfPCell cellLeft, TopicoUsuario topicoUsuario) throws DocumentException {

        List<Idioma> idiomas = usuario.getIdiomas(context);
        if (idiomas.size() > 0) {

            PdfPTable pdfPTable2 = new PdfPTable(1);
            pdfPTable2.setWidthPercentage(95);
            pdfPTable2.setHorizontalAlignment(Element.ALIGN_RIGHT);
            pdfPTable2.setSpacingAfter(ESPACO_ENTRE_LINHAS);
            pdfPTable2.setSpacingBefore(ESPACO_ENTRE_LINHAS);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRightWhite(topicoUsuario.getTopicoNome()));
            cell.setBorder(PdfPCell.NO_BORDER);

            int i = 0;
            for (Idioma idioma : idiomas) {
                Paragraph p = new Paragraph();
                p.setFont(fontTextWhite);
                p.setLeading(ESPACO_BEFORE_TOPIC);
                String c1 = idioma.getIdioma();

                // Only the second and later languages get extra spacing (8.5 before, 2 after,
                // scaled), so the first sits directly under the title.
                if (i > 0) {
                    p.setSpacingAfter(getPecentual(2f));
                    p.setSpacingBefore(getPecentual(8.5f));
                }

                // Each entry reads "language - level", with the institution on a new line when
                // present; the level is fetched a second time to append it.
                if (!Util.nullStr(idioma.getIdiomaNivel(context).getIdioma_nivel()).equals(""))
                    c1 += " - " + idioma.getIdiomaNivel(context).getIdioma_nivel();

                if (!Util.nullStr(idioma.getInstituicao()).equals(""))
                    c1 += "\n" + idioma.getInstituicao();

                p.add(c1);
                cell.addElement(p);
                i++;
            }

            pdfPTable2.addCell(cell);

            cellLeft.addElement(pdfPTable2);
        }
    }

    /**
     * White topic title for the left bar; it upper-cases through Util.nullStr when caixaAltaTopico
     * is set, and its spacing after is 4.5 scaled.
     */
    private Paragraph getTopicoRightWhite(String paragrafo) {
        if (caixaAltaTopico)
            paragrafo = Util.nullStr(paragrafo).toUpperCase();
        Paragraph p = new Paragraph();
        p.setFont(fontTituloWhite);
        p.add(paragrafo);
        p.setAlignment(Paragraph.ALIGN_LEFT);
        p.setSpacingAfter(getPecentual(4.5f));

        return p;

    }

    /**
     * Title for the first-style topics; it does not apply caixaAltaTopico itself, so its callers
     * upper-case beforehand.
     */
    private Paragraph getTopicoRightFist(String titulo) {
        Paragraph p = new Paragraph(titulo, fontTitulo);
        p.setAlignment(Paragraph.ALIGN_LEFT);
        p.setSpacingAfter(ESPACO_AFTER_P);

        return p;
    }

    /**
     * Right-column topic title that upper-cases when caixaAltaTopico is set. Spacing before takes
     * ESPACO_AFTER_P and spacing after ESPACO_BEFORE_P, so at 100% that is 1.5 points above and 1
     * below.
     */
    private Paragraph getTopicoRight(String titulo) {
        if (caixaAltaTopico)
            titulo = Util.nullStr(titulo).toUpperCase();

        Paragraph p = new Paragraph(titulo, fontTitulo);
        p.setAlignment(Paragraph.ALIGN_LEFT);
        p.setSpacingAfter(ESPACO_BEFORE_P);
        p.setSpacingBefore(ESPACO_AFTER_P);

        return p;

    }

    /**
     * Same layout as getTopicoResumoQualificacoes, but it reads getApresentacaoAtual; returns null
     * when that text is blank after trimming.
     */
    public PdfPTable getTopicoApresentacao(TopicoUsuario topicoUsuario) throws DocumentException {

        if (!Util.nullStr(usuario.getApresentacaoAtual()).trim().equals("")) {

            String topicoNome = topicoUsuario.getTopicoNome();
            if (caixaAltaTopico)
                topicoNome = topicoNome.toUpperCase();
            Paragraph p = new Paragraph();
            p.setSpacingAfter(0);
            p.setFont(fontText);
            p.setLeading(ESPACO_BEFORE_TOPIC);
            p.add(usuario.getApresentacaoAtual());

            PdfPTable pdfPTable2 = new PdfPTable(1);

            pdfPTable2 = new PdfPTable(1);
            pdfPTable2.setWidthPercentage(100);
            pdfPTable2.setSpacingAfter(ESPACO_ENTRE_LINHAS);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRightFist(topicoNome));
            cell.setBorder(PdfPCell.NO_BORDER);
            cell.addElement(p);
            pdfPTable2.addCell(cell);

            return pdfPTable2;
        }

        return null;
    }

    /**
     * One line per reference, "name - company | phone", followed by " | " and an email link only
     * when an email exists; returns null when there are no references.
     */
    public PdfPTable getTopicoReferencias(TopicoUsuario topicoUsuario) throws DocumentException {

        List<Referencia> referencias = usuario.getReferencias(context);
        if (referencias.size() > 0) {

            PdfPTable pdfPTable = new PdfPTable(1);

            pdfPTable = new PdfPTable(1);
            pdfPTable.setWidthPercentage(100);

            pdfPTable.setSpacingAfter(ESPACO_AFTER_P);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
            cell.setBorder(PdfPCell.NO_BORDER);

            for (Referencia referencia : referencias) {
                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setSpacingAfter(getPecentual(3));
                p.setLeading(ESPACO_ENTRE_LINHAS);
                p.setSpacingAfter(getPecentual(3));

                String c1 = Util.implodeJava(" - ", referencia.getNome(), referencia.getEmpresa());

                if (!Util.nullStr(referencia.getTelefone()).equals("")) {
                    c1 += " | " + referencia.getTelefone();
                }

                if (Util.nullStr(referencia.getEmail()).equals("")) {
                    p.add(c1);
                } else {
                    p.add(c1 + " | ");
                }

                if (!Util.nullStr(referencia.getEmail()).equals("")) {
                    p.add(Util.addLink(referencia.getEmail(), "email", true));
                }

                cell.addElement(p);
            }

            pdfPTable.addCell(cell);

            return pdfPTable;
        }

        return null;
    }

    /**
     * One paragraph per entry; an entry with an empty description still adds an empty paragraph
     * with its scaled spacing of 3.
     */
    public PdfPTable getTopicoInformacoesAdicionais(TopicoUsuario topicoUsuario) throws DocumentException {

        List<InformacaoAdicional> informacaoAdicionals = usuario.getInformacaoAdicionals(context);
        if (informacaoAdicionals.size() > 0) {

            PdfPTable pdfPTable = new PdfPTable(1);

            pdfPTable = new PdfPTable(1);
            pdfPTable.setWidthPercentage(100);

            pdfPTable.setSpacingAfter(ESPACO_AFTER_P);

            PdfPCell cell = new PdfPCell();
            cell.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
            cell.setBorder(PdfPCell.NO_BORDER);

            for (InformacaoAdicional informacaoAdicional : informacaoAdicionals) {

                Paragraph p = new Paragraph();
                p.setFont(fontText);
                p.setSpacingAfter(getPecentual(3));
                p.setLeading(ESPACO_ENTRE_LINHAS);
                if (!Util.nullStr(informacaoAdicional.getDescricao()).equals("")) {
                    p.add(informacaoAdicional.getDescricao());
                }
                cell.addElement(p);
            }

            pdfPTable.addCell(cell);

            return pdfPTable;
        }

        return null;
    }

    /**
     * Monta uma barra cinza centralizada com o título do tópico.
     *
     * @param str título do tópico
     * @return PdfPTable
     */
    private PdfPTable getSubtitle(String str) {

        if (caixaAltaTopico)
            str = str.toUpperCase();

        Paragraph p = new Paragraph(new Phrase(str, fontTopicos));
        p.setAlignment(Element.ALIGN_CENTER);

        PdfPCell cell = new PdfPCell(p);
        cell.setBorder(0);

        // Light grey background; getTopicoObjetivo is the caller that places this bar in the
        // document.
        cell.setBackgroundColor(new BaseColor(240, 240, 240));
        cell.setPaddingBottom(getPecentual(5));
        cell.setBorderWidth(0.1f);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);

        PdfPTable tableUnderlined = new PdfPTable(1);
        tableUnderlined.addCell(cell);
        tableUnderlined.setHorizontalAlignment(Element.ALIGN_CENTER);
        tableUnderlined.setWidthPercentage(100);
        // Only ESPACO_BEFORE_TOPIC is scaled here; the added 3 points are fixed, so at 200% a base
        // of 10 gives 23.
        tableUnderlined.setSpacingBefore(ESPACO_BEFORE_TOPIC + 3);
        tableUnderlined.setSpacingAfter(getPecentual(8));

        return tableUnderlined;
    }

    /**
     * Envolve a lista em um parágrafo sem recuo à esquerda.
     *
     * @param list lista a ser envolvida
     * @return parágrafo contendo a lista
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list) {

        Paragraph paragraph = new Paragraph();
        // Uses the same leading and paragraph spacing as the body text, so a wrapped list lines up
        // with the paragraphs around it.
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        paragraph.setFont(fontText);
        paragraph.add(list);
        paragraph.setIndentationLeft(0);

        return paragraph;
    }

    /**
     * Scales v by the current percentage: 16 at 125 gives 20, and a percentage of 0 makes every
     * scaled spacing 0. The field is read live on every call, so values computed before the
     * constructor sets it use the default 100.
     */
    public float getPecentual(float v) {
        float i = (v * porcentual_espaco_entre_linha) / 100;
        return i;
    }
}
