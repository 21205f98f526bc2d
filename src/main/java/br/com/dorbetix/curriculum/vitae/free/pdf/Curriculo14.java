/*
 * Renders a user's résumé as a two-column A4 PDF with iText. A full-height colored bar on the left
 * holds the photo, name, objective, personal data and languages in white text. The right column
 * holds the other active topics, in the order the topic DAO returns them. The constructor fixes
 * fonts and spacings from the chosen font, size, color and line-spacing percentage, and every
 * spacing passes through getPecentual. criarCurriculo loads dictionary labels into fields, asks
 * the right-column builders for a one-column table each (null when the topic has no data), and
 * places both columns in one two-column table. The bar is a bitmap painted under each page by the
 * Header page event, so setBaseColorBarra must be called between construction and criarCurriculo
 * to change the bar from black.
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

/**
 * Holds every layout setting as instance state. The constructor fills the settings and fonts, and
 * criarCurriculo fills the labels, so each builder method reads those fields rather than taking
 * them as parameters.
 */
public class Curriculo14 {

    /**
     * Color of the left background bar. The constructor sets it to black, and criarCurriculo reads
     * it when it paints the bar bitmap.
     */
    private BaseColor baseColorBarra;
    public Image image;

    /**
     * Takes effect only if called after the constructor, which resets the bar color, and before
     * criarCurriculo, which reads it.
     */
    public void setBaseColorBarra(BaseColor baseColorBarra){
        this.baseColorBarra = baseColorBarra;
    }

    /**
     * Returns a bitmap of the given size filled with one color. criarCurriculo passes the bar
     * width and the A4 height computed in PDF points. ARGB_8888 keeps the alpha byte of the color
     * int, so a translucent color stays translucent in the PNG made from it.
     */
    public static Bitmap createImage(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setColor(color);

        // The rectangle spans the whole bitmap, so no pixel is left transparent except through the
        // color's own alpha.
        canvas.drawRect(0F, 0F, width, height, paint);

        return bitmap;
    }

    /**
     * Page event that stamps one image at a fixed absolute position on every page as the page is
     * finished. criarCurriculo uses it for the left bar, so pages created when the content table
     * splits also get the bar.
     */
    public static class Header extends PdfPageEventHelper {
        Image image;
        float absoluteX;
        float absoluteY;

        /**
         * The coordinates are in PDF user space, whose origin is the bottom-left corner of the
         * page.
         */
        public Header(Image image, float absoluteX, float absoluteY){
            this.image = image;
            this.absoluteX = absoluteX;
            this.absoluteY = absoluteY;
        }

        /**
         * The same Image object is reused on every page; its absolute position is set again each
         * time before it is drawn. Any exception is printed and swallowed, so a drawing failure on
         * one page does not abort the document.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            try{
                // The "under" layer sits below the page's normal content, so the white text of the
                // left column is drawn on top of the bar rather than hidden by it.
                PdfContentByte cb = writer.getDirectContentUnder();

                Image image = this.image;
                image.setAbsolutePosition(this.absoluteX, this.absoluteY);

                cb.addImage(image);
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the whole PDF into the file named by usuario.getNome_cv_file() in the app's external
     * files dir. The left column holds photo, name, objective, personal data and languages; the
     * right column holds the remaining active topics. An error that reaches the outer catch is
     * logged and rethrown, and the document is always closed in the finally block.
     */
    public void criarCurriculo(){
        // The four margins come from the stored preferences through getMarginToCentimentro, and
        // the results are passed directly to the Document as its margins.
        float margem_esquerda = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float margem_direita = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float margem_superior = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float margem_inferior = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());

        // The test truncates to int before comparing. For example 56.7 becomes 56, which is over
        // 50, so the left margin is replaced by 30. A value of 50.9 truncates to 50 and is kept as
        // 50.9.
        if((int)margem_esquerda > 50){
            margem_esquerda = 30;
        }

        // This keeps a minimum top margin. A value of 26.5 truncates to 26 and is raised to 28,
        // while 27.9 truncates to 27 and is kept as 27.9.
        if((int)margem_superior < 27){
            margem_superior = 28;
        }

        Document document = new Document(PageSize.A4, margem_esquerda, margem_direita, margem_superior, margem_inferior);
        try{
            // getExternalFilesDir can return null when external storage is unavailable. In that
            // case getAbsolutePath throws, and the outer catch logs the error and rethrows it.
            String root = context.getExternalFilesDir(null).getAbsolutePath()+"/"+ Configuracao.DIR_CURRICULO;
            File dir = new File(root);
            // If the directory cannot be created, the FileOutputStream constructor below throws
            // and the outer catch handles it.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // FileOutputStream truncates an existing file of the same name, so regenerating a
            // résumé replaces the earlier PDF.
            File curriculo_file = new File(dir, usuario.getNome_cv_file());
            FileOutputStream outputStream = new FileOutputStream(curriculo_file);

            // The writer ties the document to the output stream. It must exist before
            // document.open and before any page event is registered on it.
            PdfWriter writer = PdfWriter.getInstance(document, outputStream);

            DicionarioDadosDAO.getInstance(context);
            // Each label is looked up in the data dictionary by a numeric key, and the string
            // resource passed alongside it is the second argument. The results are stored in
            // fields that later builders read: label_titulo_cv in the title table, and label_anos
            // and label_cnh in the personal data box.
            label_anos = DicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
            label_telefone = DicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
            label_email = DicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
            label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh = DicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
            label_celular = DicionarioDadosDAO.getValueLabel(context, 18, context.getString(R.string.cv_celular));

            // This field starts as false and no constructor argument sets it. The footer event is
            // therefore registered only when code in the same package sets the field before this
            // call. The event is built from a dictionary label and the font name.
            if (fl_autorizacao_europeu) {
                String selecionar_label_autorizacao = DicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
                MyFooter event = new MyFooter(selecionar_label_autorizacao, font);
                writer.setPageEvent(event);
            }

            document.open();
            // A single borderless cell is added twice to fill both columns of this placeholder
            // table.
            PdfPCell cell = new PdfPCell();
            cell.setBorder(0);
            PdfPTable tableColunas = new PdfPTable(2);
            tableColunas.setWidthPercentage(100);
            tableColunas.addCell(cell);
            tableColunas.addCell(cell);
            tableColunas.setWidths(new float[]{2,4});
            // Adding the empty table lets iText lay it out at 100% of the text width, which fills
            // in the total width read just below. The 2:4 widths make the left column one third of
            // the table, matching the content table added at the end.
            document.add(tableColunas);

            // Width of the left colored bar: one third of the table plus the left margin
            int pageWidth = (int) (tableColunas.getTotalWidth()/3 + margem_esquerda);
            // For example, with 30-point left and right margins, A4's 595-point width leaves a
            // 535-point table. One third of that is 178.3, and adding the left margin gives a bar
            // 208 wide, reaching from the page edge to the column boundary. The height is A4's
            // full 842 points.
            int pageHeight = (int) PageSize.A4.getHeight();

            // A failure while building the bar (for example a null bar color) is only logged. The
            // PDF is then produced without the bar.
            try {
                // BaseColor packs its color as an ARGB int, the same layout Android uses for color
                // ints, so it can be handed to Paint unchanged.
                int color = baseColorBarra.getRGB();
                Bitmap bmp = createImage(pageWidth, pageHeight, color);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                Image image_fundo = Image.getInstance(byteArray);
                // Anchoring at (0,0) places the bar's lower-left corner at the page's lower-left
                // corner. Because it is as tall as the page, it covers the full height.
                writer.setPageEvent(new Header(image_fundo, 0,0));
            }catch (Exception e){
                Log.i("pdfdebug","capa pdf: "+e.getMessage());
            }

            // This local flag, not the field of the same name, decides below whether the photo
            // table is built and added.
            boolean fl_foto_sem_err = false;
            Image image_foto = null;
            // A photo is attempted only when photos are enabled and the stored path is not blank.
            if(fl_foto && usuario.getFoto() != null && !usuario.getFoto().trim().equals("")){
                try {
                    // Any exception while decoding, rounding or encoding the photo is logged, and
                    // the résumé is built without it.
                    Bitmap imgBitmap = BitmapFactory.decodeFile(usuario.getFoto());
                    imgBitmap = Util.getRoundedBitmap(imgBitmap, 50);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    imgBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();

                    image_foto = Image.getInstance(byteArray);

                    // This scales to 72 by 96 points, a 1 by 1.33 inch portrait box, whatever the
                    // source aspect ratio.
                    image_foto.scaleAbsolute(72f, 96f);
                    image_foto.setAlignment(Image.ALIGN_CENTER);
                    fl_foto_sem_err = true;
                } catch (Exception e) {
                    Log.i("GERAR","fotoErro: "+e.getMessage());
                }
            }

            // The name uses the white name font carried by its Phrase. The fixed 20-point leading
            // is not scaled by the spacing percentage, while the spacing after it is.
            Paragraph paragrafo_nome = new Paragraph();
            paragrafo_nome.setFont(fontText);
            paragrafo_nome.setSpacingBefore(0);
            paragrafo_nome.setSpacingAfter(getPecentual(6));
            paragrafo_nome.setAlignment(Element.ALIGN_CENTER);
            paragrafo_nome.setLeading(20f);
            paragrafo_nome.add(new Phrase(usuario.getNome(), fontNomeWhite));

            // The objective paragraph is added to the left column even when the objective is
            // empty; it then contributes only its 15-point spacing after.
            Paragraph paragrafo_objetivo = new Paragraph();
            paragrafo_objetivo.setFont(fontTextWhite);
            paragrafo_objetivo.setAlignment(Element.ALIGN_CENTER);
            paragrafo_objetivo.setSpacingAfter(15);

            if(usuario.getObjetivo() != null && !usuario.getObjetivo().equals("")){
                paragrafo_objetivo.add(new Phrase(usuario.getObjetivo(), fontTextOjetivoWhite));
            }

            // The photo is placed inside a one-cell, full-width table so that it gets scaled
            // spacing after it before the name.
            PdfPTable table_interno_photo = null;
            if(fl_foto_sem_err) {
                PdfPCell cell_photo = new PdfPCell();
                cell_photo.setUseAscender(true);
                cell_photo.setVerticalAlignment(Element.ALIGN_TOP);
                cell_photo.addElement(image_foto);
                cell_photo.setBorder(0);
                table_interno_photo = new PdfPTable(1);
                table_interno_photo.setWidthPercentage(100);
                table_interno_photo.addCell(cell_photo);
                table_interno_photo.setSpacingAfter(getPecentual(8));
            }

            // The 20-point left padding keeps the right column's text away from the edge of the
            // colored bar.
            PdfPCell cell_bio_right = new PdfPCell();
            cell_bio_right.setBorder(0);
            cell_bio_right.setPaddingLeft(20);
            // The title text comes from label_titulo_cv, which was loaded from the dictionary
            // earlier in this method.
            if(fl_titulo_curriculo){
                cell_bio_right.addElement(getTituloCurriculoVitae(label_titulo_cv));
            }

            // Only the right-column topics are handled in this loop; ids 1 and 8 match no case
            // here and are handled in the second loop. Sections appear in the order the DAO
            // returns the active topics.
            List<TopicoUsuario> topicoUsuarios = TopicoUsuarioDAO.getInstance(this.context).where(TopicoUsuarioDAO.getWhereAtivo(usuario));

            for(TopicoUsuario topicoUsuario : topicoUsuarios) {
                PdfPTable table;
                switch (topicoUsuario.getIdTopico()) {
                    case 7:
                        // Each case first compares the topic id with the configured page-break
                        // topic and calls document.newPage when they match.
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        table = getTopicoQualificacoes(topicoUsuario);
                        // A builder returns null when its topic has no data, so empty topics add
                        // neither a heading nor any space.
                        if (table != null) cell_bio_right.addElement(table);
                        break;
                    case 5:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        table = getTopicoExperienciaProfissional(topicoUsuario);
                        if (table != null) cell_bio_right.addElement(table);
                        break;
                    case 3:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        table = getTopicoResumoQualificacoes(topicoUsuario);
                        if (table != null) cell_bio_right.addElement(table);
                        break;
                    case 10:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        table = getTopicoReferencias(topicoUsuario);
                        if (table != null) cell_bio_right.addElement(table);
                        break;
                    case 11:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        table = getTopicoInformacoesAdicionais(topicoUsuario);
                        if (table != null) cell_bio_right.addElement(table);
                        break;
                    case 4:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        table = getTopicoFormacaoEducacional(topicoUsuario);
                        if (table != null) cell_bio_right.addElement(table);
                        break;
                    case 6:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        table = getTopicoCursoExtraCurriculares(topicoUsuario);
                        if (table != null) cell_bio_right.addElement(table);
                        break;
                    case 9:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        table = getTopicoApresentacao(topicoUsuario);
                        if (table != null) cell_bio_right.addElement(table);
                        break;
                }
            }

            // The left column holds, in order: the photo table, the name, the objective, and then
            // the personal data and languages topics in DAO order.
            PdfPCell cell_left = new PdfPCell();
            cell_left.setPaddingRight(8);
            cell_left.setBorderColor(baseColor);
            cell_left.setBorder(0);

            if(fl_foto_sem_err) {
                cell_left.addElement(table_interno_photo);
            }

            cell_left.addElement(paragrafo_nome);
            cell_left.addElement(paragrafo_objetivo);

            // The active topics are queried a second time for the left column; only ids 1 and 8
            // are acted on.
            List<TopicoUsuario> topicoUsuariosLeft = TopicoUsuarioDAO.getInstance(this.context).where(TopicoUsuarioDAO.getWhereAtivo(usuario));

            for(TopicoUsuario topicoUsuario : topicoUsuariosLeft) {
                switch (topicoUsuario.getIdTopico()) {
                    case 1:
                        // getTopicoDadosPessoais returns null when every personal field is empty.
                        cell_left.addElement(getTopicoDadosPessoais(topicoUsuario));
                        break;
                    case 8:
                        if(topicoUsuario.getIdTopico() == id_topico_quebra_linha) document.newPage();
                        // Unlike the right-column builders, this method appends its table straight
                        // into the cell it is given and returns nothing.
                        getTopicoIdiomas(cell_left, topicoUsuario);
                        break;
                }
            }

            // The signature block goes at the bottom of the right column, after every topic. It
            // holds blank lines, the right-aligned place/date text, one more blank line, and the
            // user's name right-aligned.
            if(isAssinatura) {
                Phrase localData = new Phrase(usuario.getAss_cv_local_data(), fontText);
                Paragraph local_data = new Paragraph();
                local_data.setLeading(ESPACO_ENTRE_LINHAS);
                local_data.setSpacingBefore(ESPACO_BEFORE_P);
                local_data.setSpacingAfter(ESPACO_AFTER_P);
                local_data.setFont(fontText);
                local_data.setAlignment(Paragraph.ALIGN_RIGHT);
                local_data.add(localData);
                local_data.setIndentationLeft(3);

                Phrase assinatura = new Phrase(usuario.getNome(), fontText);
                Paragraph paragrafo_assinatura = new Paragraph();
                paragrafo_assinatura.setLeading(ESPACO_ENTRE_LINHAS);
                paragrafo_assinatura.setSpacingBefore(ESPACO_BEFORE_P);
                paragrafo_assinatura.setSpacingAfter(ESPACO_AFTER_P);
                paragrafo_assinatura.setFont(fontText);
                paragrafo_assinatura.setAlignment(Paragraph.ALIGN_RIGHT);
                paragrafo_assinatura.add(assinatura);
                paragrafo_assinatura.setIndentationLeft(3);

                PdfPTable table_assinatura = new PdfPTable(1);

                PdfPTable table_assinatura_txt = new PdfPTable(1);
                table_assinatura_txt.setWidthPercentage(100);
                table_assinatura_txt.setSpacingAfter(ESPACO_ENTRE_LINHAS);

                PdfPCell cell_assinatura = new PdfPCell();
                cell_assinatura.setBorder(0);

                // Three blank lines push the place/date line down, leaving empty space above it.
                cell_assinatura.addElement(new Paragraph("\n\n\n"));
                cell_assinatura.addElement(local_data);
                cell_assinatura.addElement(new Paragraph("\n"));
                cell_assinatura.addElement(paragrafo_assinatura);
                table_assinatura_txt.addCell(cell_assinatura);

                cell_bio_right.addElement(table_assinatura_txt);

            }

            // This table uses the same 2:4 widths as the placeholder table, so the left column
            // lines up with the bar. Each column is a single cell. When the content runs past a
            // page, the Header event still draws the bar on the following pages.
            PdfPTable  tableColuns = new PdfPTable(2);
            tableColuns.setWidthPercentage(100);
            tableColuns.addCell(cell_left);
            tableColuns.addCell(cell_bio_right);
            tableColuns.setWidths(new float[]{2,4});
            tableColuns.setSpacingAfter(getPecentual(6));
            document.add(tableColuns);

        }catch(Exception ex){
            // The message carries the exception text plus the line number of the first stack
            // frame.
            String out_Msg = "";
            out_Msg += "arquivo: curriculo3:: "+ex.getMessage();
            // The inner try guards reading frame 0, which throws when the stack trace is empty;
            // the message is then sent without a line number.
            try{
                out_Msg += " - linha: "+ex.getStackTrace()[0].getLineNumber()+": ";
            }catch (Exception exx){
                Log.i("GERAR","erro: "+exx.getMessage());
            }
            // The error is logged with its cause and rethrown wrapped in a RuntimeException, so
            // callers see the failure after the finally block closes the document.
            Log.e("GERAR", out_Msg, ex);
            throw new RuntimeException(out_Msg, ex);
        }finally{
            document.close();
        }
    }

    /**
     * Builds "label, dotted leader, value" on one line. A Chunk built from a DottedLineSeparator
     * works as a filler that stretches across the free space between the two texts. Both texts use
     * the paragraph's default fontText.
     */
    public Paragraph getParagrafoSeperadosPorPontos(String label, String valor){
        Paragraph paragraph = new Paragraph();
        paragraph.setFont(fontText);
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        DottedLineSeparator linha = new DottedLineSeparator();
        Chunk linebreak = new Chunk(linha);

        paragraph.add(new Chunk(label));
        paragraph.add(linebreak);
        paragraph.add(new Chunk(valor));
        return paragraph;
    }

    /**
     * Same layout as the two-argument version, but with the label in bold and the value in
     * fontText. The id_topico argument is not read.
     */
    public Paragraph getParagrafoSeperadosPorPontos(int id_topico, String label, String valor){
        Paragraph paragraph = new Paragraph();
        paragraph.setFont(fontText);
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        DottedLineSeparator linha = new DottedLineSeparator();
        Chunk linebreak = new Chunk(linha);

        paragraph.add(new Chunk(label, fontBold));
        paragraph.add(linebreak);
        paragraph.add(new Chunk(valor, fontText));

        return paragraph;
    }

    /**
     * Places "label: value" first and the dotted filler after it, so the dots run to the end of
     * the line. When the label is empty or null, neither the label nor the ": " separator is
     * written.
     */
    public Paragraph getParagrafoSeperadosPorPontosJuntos(int id_topico, String label, String valor){
        Paragraph paragraph = new Paragraph();
        paragraph.setFont(fontText);
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        DottedLineSeparator linha = new DottedLineSeparator();
        Chunk linebreak = new Chunk(linha);

        String labelP = "";
        if (!Util.nullStr(label).equals("")) {
            labelP = label + ": ";
        }

        paragraph.add(new Chunk(labelP, fontBold));

        paragraph.add(new Chunk(valor, fontText));

        paragraph.add(linebreak);
        return paragraph;
    }

    /**
     * Builds the "personal data" box for the left column in white text on the colored bar. It
     * returns null only when address, phones, email, LinkedIn, the mobile number and every other
     * personal field (birth date, nationality and so on) are empty.
     */
    public PdfPTable getTopicoDadosPessoais(TopicoUsuario topicoUsuario) throws DocumentException {
        // Each contact piece is passed through Util.implodeJava. The emptiness checks below
        // compare its result with the empty string.
        String contatos = Util.implodeJava(", ", new String[]{Util.nullStr(Util.getFormatEndereco(usuario)).trim()});

        String telefones = Util.implodeJava("", new String[]{usuario.getTelefones()});
        String email = Util.implodeJava(" | ", new String[]{usuario.getEmail()});

        String linkdin = Util.implodeJava("", new String[]{usuario.getLinkedin()});
        // LinkedIn is prefixed with its label string only when a value is present; otherwise it
        // stays empty.
        linkdin = linkdin.equals("") ? "" : context.getString(R.string.label_linkedin)+usuario.getLinkedin();

        // The newline-joined contact text is used only in the null test below. The displayed
        // contacts are rebuilt piece by piece in par_contatos.
        String contatosCompletos = Util.implodeJava("\n", new String[]{contatos, telefones, email, linkdin});

        String IDADE = "";
        // Mode 1 is rewritten as mode 3 in the field itself, so any later call on this object also
        // sees 3. Mode 0 switches the heading from the birth-date label to the age label. Either
        // way the block is "heading, newline, value".
        if(!Util.nullStr(usuario.getData_nascimento()).equals("")){
            if(como_exibir_dt_nascimento == 1) como_exibir_dt_nascimento = 3;

            String valor = Util.getCampoDataNascimento(usuario, como_exibir_dt_nascimento, context, label_anos);
            String txt = context.getString(R.string.usuario_label_data_nascimento);
            txt = (como_exibir_dt_nascimento == 0) ? context.getString(R.string.cv_idade) : txt;
            IDADE = Util.implodeJava("\n", new String[]{
                    txt,
                    valor
            });
        }

        String DATA_NASCIMENTO_IDADE = IDADE;
        String LONCAL_NASCIMENTO = "";


        // The birthplace block depends on a birth date being filled in, not on the place. It is
        // present whenever a birth date exists, with place and state joined by " - ".
        if(!Util.nullStr(usuario.getData_nascimento()).equals("")){
            LONCAL_NASCIMENTO = Util.implodeJava("\n", new String[]{
                    context.getString(R.string.usuario_label_local_nascimento),
                    Util.implodeJava(" - ", new String[]{
                            usuario.getLocal_nascimento(),
                            usuario.getNascimento_uf()
                    })
            });
        }

        String NACIONALIDADE = "";
        if(!Util.nullStr(usuario.getNacionalidade()).equals("")){
            NACIONALIDADE = Util.implodeJava("\n", new String[]{
                    context.getString(R.string.usuario_label_nacionalidade),
                    usuario.getNacionalidade()
            });
        }

        String s_estado_civil = "";
        // The trimmed value decides whether marital status is shown, but the untrimmed value is
        // the one printed.
        s_estado_civil = Util.nullStr(Util.nullStr(usuario.getEstado_civil()).trim());
        s_estado_civil = s_estado_civil.equals("") ? "" : context.getResources().getString(R.string.estado_civil_label_estado_civil)+"\n"+usuario.getEstado_civil();

        String FILHOS = "";
        if(!Util.nullStr(usuario.getFilhos()).equals("")){
            FILHOS = Util.implodeJava("\n", new String[]{
                    context.getString(R.string.usuario_label_filhos),
                    usuario.getFilhos()
            });
        }

        String SITE = "";
        if(!Util.nullStr(usuario.getWebsite()).equals("")){
            // SITE holds only the heading. The website itself is appended as a link to par_site
            // further down.
            SITE = Util.implodeJava("\n", new String[]{context.getString(R.string.site_blog)});
        }

        String CNH = "";
        if(!Util.nullStr(usuario.getCnh()).equals("")){
            CNH = Util.implodeJava("\n", new String[]{
                    label_cnh,
                    usuario.getCnh()
            });
        }

        // Every paragraph is built up front, but each one is added to the cell only when its text
        // is non-empty. All of them use white text with scaled 14-point leading and 10-point
        // spacing.
        Paragraph par_nascimento = new Paragraph(DATA_NASCIMENTO_IDADE, fontTextWhite);
        par_nascimento.setLeading(getPecentual(14));
        par_nascimento.setSpacingAfter(getPecentual(10));

        Paragraph par_loc_nasc = new Paragraph(LONCAL_NASCIMENTO, fontTextWhite);
        par_loc_nasc.setLeading(getPecentual(14));
        par_loc_nasc.setSpacingAfter(getPecentual(10));

        Paragraph par_nacionalidade = new Paragraph(NACIONALIDADE, fontTextWhite);
        par_nacionalidade.setLeading(getPecentual(14));
        par_nacionalidade.setSpacingAfter(getPecentual(10));



        Paragraph par_estado_civil = new Paragraph(s_estado_civil, fontTextWhite);
        par_estado_civil.setLeading(getPecentual(14));
        par_estado_civil.setSpacingAfter(getPecentual(10));

        Paragraph par_filhos = new Paragraph(FILHOS, fontTextWhite);
        par_filhos.setLeading(getPecentual(14));
        par_filhos.setSpacingAfter(getPecentual(10));

        Paragraph par_cnh = new Paragraph(CNH, fontTextWhite);
        par_cnh.setLeading(getPecentual(14));
        par_cnh.setSpacingAfter(getPecentual(10));

        Paragraph par_site = new Paragraph(SITE, fontTextWhite);
        par_site.setLeading(getPecentual(14));
        par_site.setSpacingAfter(getPecentual(10));
        // The website link is added even when the site is empty, but par_site itself is added to
        // the cell only when SITE is non-empty.
        par_site.add("\n");
        par_site.add(Util.addLink(usuario.getWebsite(), "site",true));

        // Null is returned only when the contacts, the mobile number and every other field are empty.
        if(contatosCompletos.equals("") && Util.nullStr(usuario.getCelular()).isEmpty() && DATA_NASCIMENTO_IDADE.equals("")
                && LONCAL_NASCIMENTO.equals("") && NACIONALIDADE.equals("") && s_estado_civil.equals("")
                && FILHOS.equals("") && CNH.equals("") && SITE.equals("")){
            return null;
        }

        // Order of lines: address, phones, mobile, email, LinkedIn. Each line after the address is
        // preceded by a newline and passed to Util.addLink with its own type string.
        Paragraph par_contatos = new Paragraph();
        par_contatos.setFont(fontTextWhite);
        par_contatos.setAlignment(Paragraph.ALIGN_LEFT);
        par_contatos.setLeading(getPecentual(14));
        par_contatos.setSpacingAfter(getPecentual(10));

        par_contatos.add(contatos);

        if(!telefones.equals("")) {
            par_contatos.add("\n");
            par_contatos.add(Util.addLink(telefones, "tel",false));
        }

        // The mobile number is not part of contatosCompletos; the null check above counts it itself.
        if(!Util.nullStr(usuario.getCelular()).isEmpty()) {
            par_contatos.add("\n");
            par_contatos.add(Util.addLink(usuario.getCelular(), "tel",false));
        }

        if(!email.equals("")) {
            par_contatos.add("\n");
            par_contatos.add(Util.addLink(email, "email",true));
        }

        if(!linkdin.equals("")) {
            par_contatos.add("\n");
            par_contatos.add(Util.addLink(linkdin, "site",true));
        }

        PdfPTable  tableColuns = new PdfPTable(1);

        // 95% width aligned right leaves a 5% gap on the left of the column.
        tableColuns = new PdfPTable(1);
        tableColuns.setWidthPercentage(95);
        tableColuns.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tableColuns.setSpacingBefore(ESPACO_BEFORE_P);

        PdfPCell cell_bio_right = new PdfPCell();

        // "Details" is used only when no topic is passed; criarCurriculo always passes its loop
        // topic.
        String nome_topico = "Details";
        if(topicoUsuario != null){
            nome_topico = topicoUsuario.getTopicoNome();
        }

        cell_bio_right.addElement(getTopicoRightWhite((caixaAltaTopico)?nome_topico.toUpperCase():nome_topico));

        cell_bio_right.addElement(par_contatos);
        if(!DATA_NASCIMENTO_IDADE.equals("")) cell_bio_right.addElement(par_nascimento);
        if(!LONCAL_NASCIMENTO.equals("")) cell_bio_right.addElement(par_loc_nasc);
        if(!NACIONALIDADE.equals("")) cell_bio_right.addElement(par_nacionalidade);

        if(!s_estado_civil.equals("")) cell_bio_right.addElement(par_estado_civil);

        if(!FILHOS.equals("")) cell_bio_right.addElement(par_filhos);
        if(!CNH.equals("")) cell_bio_right.addElement(par_cnh);
        if(!SITE.equals("")) cell_bio_right.addElement(par_site);

        cell_bio_right.setBorder(PdfPCell.NO_BORDER);
        tableColuns.addCell(cell_bio_right);

        return  tableColuns;
    }

    /**
     * Writes directly into the document rather than returning a table. It adds the gray subtitle
     * band and then the centered objective, and adds nothing when the objective is blank.
     */
    public void getTopicoObjetivo(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        if(!Util.nullStr(usuario.getObjetivo()).trim().equals("")){
            document.add(getSubtitle(topicoUsuario.getTopicoNome()));

            Paragraph paragraph = new Paragraph();
            paragraph.setIndentationLeft(3);
            paragraph.setFont(fontText);
            paragraph.add(new Phrase(usuario.getObjetivo()));
            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);
            paragraph.setSpacingBefore(ESPACO_BEFORE_P);
            paragraph.setSpacingAfter(ESPACO_AFTER_P);
            document.add(paragraph);
        }
    }

    /**
     * Builds the large résumé title (base size + 13) as a full-width, borderless one-cell table at
     * the top of the right column.
     */
    public PdfPTable getTituloCurriculoVitae(String titulo) throws DocumentException{
        PdfPTable  tableColuns = new PdfPTable(1);

        tableColuns = new PdfPTable(1);
        tableColuns.setWidthPercentage(100);
        tableColuns.setSpacingAfter(ESPACO_ENTRE_LINHAS);

        PdfPCell cell_bio_right = new PdfPCell();

        titulo = (caixaAltaTopico)?titulo.toUpperCase():titulo;

        Paragraph paragraph = new Paragraph();
        paragraph.setSpacingAfter(0f);
        paragraph.setFont(fontTituloViate);
        paragraph.setLeading(ESPACO_BEFORE_TOPIC);
        paragraph.add(titulo);
        cell_bio_right.addElement(paragraph);

        cell_bio_right.setBorder(PdfPCell.NO_BORDER);
        tableColuns.addCell(cell_bio_right);

        return  tableColuns;
    }

    /**
     * Shows the user's getApresentacao text under the topic heading, or returns null when that
     * text is blank. getTopicoRightFist does not change case, so the uppercasing is done here.
     */
    public PdfPTable getTopicoResumoQualificacoes(TopicoUsuario topicoUsuario) throws DocumentException{

        if(Util.nullStr(usuario.getApresentacao()).trim().equals("")){
            return null;
        }

        PdfPTable  tableColuns = new PdfPTable(1);

        tableColuns = new PdfPTable(1);
        tableColuns.setWidthPercentage(100);
        tableColuns.setSpacingAfter(ESPACO_ENTRE_LINHAS);

        PdfPCell cell_bio_right = new PdfPCell();

        String nome_topico = topicoUsuario.getTopicoNome();
        nome_topico = (caixaAltaTopico)?nome_topico.toUpperCase():nome_topico;

        Paragraph paragraph = new Paragraph();
        paragraph.setSpacingAfter(0f);
        paragraph.setFont(fontText);
        paragraph.setLeading(ESPACO_BEFORE_TOPIC);
        paragraph.add(usuario.getApresentacao());

        cell_bio_right.addElement(getTopicoRightFist(nome_topico));

        cell_bio_right.setBorder(PdfPCell.NO_BORDER);
        cell_bio_right.addElement(paragraph);
        tableColuns.addCell(cell_bio_right);

        return  tableColuns;
    }

    /**
     * Returns null when there are no education entries. Otherwise each entry becomes a bold
     * "degree, course" followed by institution, place, dates and status, plus an optional
     * description paragraph.
     */
    public PdfPTable getTopicoFormacaoEducacional(TopicoUsuario topicoUsuario) throws DocumentException{

        List<InfoEducacional> infoEducacionals = usuario.getInfoEducacionals(context);

        if(!(infoEducacionals.size() > 0)){
            return null;
        }

        PdfPTable  tableColuns = new PdfPTable(1);

        tableColuns = new PdfPTable(1);
        tableColuns.setWidthPercentage(100);
        tableColuns.setSpacingAfter(ESPACO_ENTRE_LINHAS);

        PdfPCell cell_bio_right = new PdfPCell();

        cell_bio_right.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));

        cell_bio_right.setBorder(PdfPCell.NO_BORDER);

        String instituicao, periodo, status, localidade;

        for(InfoEducacional infoEducacional : infoEducacionals){
            Paragraph paragraph_curso = new Paragraph();
            paragraph_curso.setFont(fontText);
            paragraph_curso.setLeading(ESPACO_ENTRE_LINHAS);

            // An entry without a description gets 3 (scaled) points after it. An entry with one
            // gets only 1, because the description paragraph adds its own 5 after.
            paragraph_curso.setSpacingAfter((Util.nullStr(infoEducacional.getDescricao()).equals(""))?getPecentual(3):getPecentual(1));

            String s_curso = Util.implodeJava(", ",new String[]{
                    infoEducacional.getGrauFormacao(),
                    infoEducacional.getCurso()
            });

            instituicao = (infoEducacional.getInstituicao() == null || infoEducacional.getInstituicao().equals("")) ? "" : infoEducacional.getInstituicao();
            localidade = Util.implodeJava(", ", new String[]{
                    infoEducacional.getCidade(),
                    infoEducacional.getUf()
            });
            // Place and period get their separators only when non-empty. For example, "Porto"
            // becomes " | Porto" and the dates "2010 - 2014" become " 2010 - 2014".
            localidade = localidade.equals("") ? "" : " | "+localidade;
            periodo = Util.implodeJava(" - ", new String[]{
                    infoEducacional.getDt_inicio(),
                    infoEducacional.getDt_fim()
            });
            periodo = (periodo.equals("")) ? "" : " "+periodo;

            status = "";
            // Status id 2 contributes no status name; only the current-period text can then fill
            // the parentheses. An empty result adds no parentheses at all.
            if(infoEducacional.getId_curso_status() != 2){
                status += Util.implodeJava(" - ", new String[]{
                        infoEducacional.getCursoStatus(context).getCurso_status()
                });
            }
            status = Util.implodeJava(" - ", new String[]{
                    status,
                    infoEducacional.getPeriodoCursando()
            });
            status = Util.nullStr(status).equals("") ? "" : " ("+status+")";
            periodo += status;

            String s_outro = instituicao + localidade + periodo;
            // The " | " prefix is added only when a course text precedes it. Continuing the
            // example: "Inst" + " | Porto" + " 2010 - 2014" is printed after the bold course as "
            // | Inst | Porto 2010 - 2014".
            s_outro = s_curso.equals("") ? s_outro : " | "+s_outro;

            paragraph_curso.add(new Phrase(s_curso, fontBold));
            paragraph_curso.add(s_outro);

            cell_bio_right.addElement(paragraph_curso);

            if(!Util.nullStr(infoEducacional.getDescricao()).equals("")){
                Paragraph paragraph_descricao = new Paragraph();
                paragraph_descricao.setFont(fontText);

                paragraph_descricao.setSpacingBefore(getPecentual(1));
                paragraph_descricao.setSpacingAfter(getPecentual(5));

                paragraph_descricao.setLeading(ESPACO_ENTRE_LINHAS);
                paragraph_descricao.add(infoEducacional.getDescricao());
                cell_bio_right.addElement(paragraph_descricao);
            }
        }

        tableColuns.addCell(cell_bio_right);
        return  tableColuns;
    }

    /**
     * Returns null when there are no experiences. Otherwise each job prints the bold company, " |
     * city, state", then on the next line the title with its dates, followed by the activities
     * paragraph and the bullet list of highlights from the DAO.
     */
    public PdfPTable getTopicoExperienciaProfissional(TopicoUsuario topicoUsuario) throws DocumentException {

        List<ExperienciaProfissional> experienciaProfissionals = usuario.getExperienciaProfissionals(context);

        if(!(experienciaProfissionals.size() > 0)){
            return null;
        }

        PdfPTable  tableColuns = new PdfPTable(1);

        tableColuns = new PdfPTable(1);
        tableColuns.setWidthPercentage(100);
        tableColuns.setSpacingAfter(ESPACO_ENTRE_LINHAS);

        PdfPCell cell_bio_right = new PdfPCell();
        cell_bio_right.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
        cell_bio_right.setBorder(PdfPCell.NO_BORDER);

        // indice counts entries from 1, so the blank line between jobs is added after every entry
        // except the last; three jobs get two separators.
        int qtdRegistros = experienciaProfissionals.size(), indice = 1;
        List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaques;
        for(ExperienciaProfissional experienciaProfissional : experienciaProfissionals){

            Paragraph paragraph = new Paragraph();
            paragraph.setFont(fontText);
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);

            paragraph.add(new Phrase(experienciaProfissional.getEmpresa(), fontBold));

            String horas, inst = "";

            List<String> input = new ArrayList<>();

            horas = "";


            if(experienciaProfissional.getCidade() != null && !experienciaProfissional.getCidade().equals("")){
                input.add(experienciaProfissional.getCidade());
            }

            if(experienciaProfissional.getUf() != null && !experienciaProfissional.getUf().equals("")){
                input.add(experienciaProfissional.getUf());
            }

            inst = TextUtils.join(", ", input);
            // For example, city "Lisbon" with an empty state gives " | Lisbon", and no city or
            // state gives an empty string.
            inst = (inst.equals("")) ? inst : " | "+inst;

            String localCompleto = inst;

            input = new ArrayList<>();
            if( experienciaProfissional.getDt_inicio() != null && !experienciaProfissional.getDt_inicio().equals("")){
                input.add(experienciaProfissional.getDt_inicio());
            }

            if(experienciaProfissional.getDt_fim() != null && !experienciaProfissional.getDt_fim().equals("")){
                input.add(experienciaProfissional.getDt_fim());
            }

            // For example, a start of "2019" with no end gives " (2019) ". Trimming the "title +
            // dates" text below removes the trailing space, giving "Analyst (2019)".
            horas = (input.size() > 0) ? " ("+TextUtils.join(" - ", input)+") " : "";

            paragraph.add(localCompleto+"\n"+(experienciaProfissional.getCargo()+horas).trim());

            cell_bio_right.addElement(paragraph);

            if(!(experienciaProfissional.getAtividades() == null || experienciaProfissional.getAtividades().equals(""))){
                Paragraph paragraph_atv = new Paragraph();
                paragraph_atv.setFont(fontText);
                paragraph_atv.setSpacingBefore(getPecentual(8));
                paragraph_atv.setSpacingAfter(getPecentual(9));
                paragraph_atv.setLeading(ESPACO_ENTRE_LINHAS);

                paragraph_atv.add(experienciaProfissional.getAtividades());

                cell_bio_right.addElement(paragraph_atv);
            }

            // Highlights are queried per experience, so each job makes its own DAO call.
            experienciaProfissionalDestaques = ExperienciaProfissionalDestaqueDAO
                    .getInstance(this.context)
                    .list(experienciaProfissional);

            if(experienciaProfissionalDestaques.size() > 0){
                // A bullet list with a 10-point symbol indent, indented 16 points from the cell's
                // left edge.
                com.itextpdf.text.List destaque_lista = new com.itextpdf.text.List(false, 10f);
                destaque_lista.setListSymbol(new Chunk("\u2022"));
                destaque_lista.setIndentationLeft(16f);

                for (ExperienciaProfissionalDestaque experienciaProfissionalDestaque : experienciaProfissionalDestaques) {

                    Paragraph parDestaque = new Paragraph();
                    parDestaque.setFont(fontText);
                    parDestaque.setLeading(ESPACO_ENTRE_LINHAS);

                    parDestaque.add(experienciaProfissionalDestaque.getDestaque());

                    destaque_lista.add(new ListItem(parDestaque));
                }

                cell_bio_right.addElement(destaque_lista);
            }

            if(indice < qtdRegistros) {
                Paragraph par = new Paragraph();
                par.setSpacingBefore(getPecentual(10));
                cell_bio_right.addElement(new Chunk("\n"));
            }



            indice++;
        }

        tableColuns.addCell(cell_bio_right);
        return  tableColuns;
    }

    /**
     * Returns null when there are no courses. Otherwise each course shows a bold "course,
     * institution", then dates, hours and status in brackets, and an optional certificate link
     * nested in the same paragraph.
     */
    public PdfPTable getTopicoCursoExtraCurriculares(TopicoUsuario topicoUsuario) throws DocumentException {

        List<CursoExtraCurricular> extraCurriculars = usuario.getExtraCurriculars(context);

        if(!(extraCurriculars.size() > 0)){
            return null;
        }

        PdfPTable  tableColuns = new PdfPTable(1);

        tableColuns = new PdfPTable(1);
        tableColuns.setWidthPercentage(100);
        tableColuns.setSpacingAfter(ESPACO_ENTRE_LINHAS);

        PdfPCell cell_bio_right = new PdfPCell();
        cell_bio_right.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
        cell_bio_right.setBorder(PdfPCell.NO_BORDER);

        for(CursoExtraCurricular extraCurricular : extraCurriculars){

            Paragraph paragraph = new Paragraph();
            paragraph.setFont(fontText);

            paragraph.setSpacingAfter(getPecentual(3));

            paragraph.setLeading(ESPACO_ENTRE_LINHAS);

            String curso_inst = Util.implodeJava(", ", new String[]{
                extraCurricular.getCurso(),
                extraCurricular.getInstituicao()
            });

            String periodo = Util.implodeJava(" - ", new String[]{
                    extraCurricular.getDt_inicio(),
                    extraCurricular.getDt_fim()
            });
            // The " | " before the dates is added only when a course or institution text precedes
            // it.
            periodo = curso_inst.equals("") ? periodo : " | " + periodo;
            String CARGA_HORARIA = Util.implodeJava(" | ", new String[]{periodo, extraCurricular.getCargaHoraria()});

            String status = "";
            // As with education, status id 2 adds no status name. An empty status adds no
            // parentheses.
            if(extraCurricular.getId_curso_status() != 2){
                status += extraCurricular.getCursoStatus(context).getCurso_status();
            }

            status = status.equals("") ? "" : " ("+status+")";

            CARGA_HORARIA += status;

            paragraph.add(new Phrase(curso_inst, fontBold));
            paragraph.add(CARGA_HORARIA);

            if(!Util.nullStr(extraCurricular.getUrlCertificado()).equals("")){
                Paragraph linkCertificado = new Paragraph();
                linkCertificado.setFont(fontText);
                linkCertificado.setLeading(ESPACO_ENTRE_LINHAS);
                linkCertificado.add(Util.addLink(extraCurricular.getUrlCertificado(), "site", true));
                paragraph.add(linkCertificado);
            }

            cell_bio_right.addElement(paragraph);
        }

        tableColuns.addCell(cell_bio_right);
        return  tableColuns;
    }

    /**
     * Returns null when there are no qualifications. Each entry shows the activity in bold, with
     * ": " inserted only when an activity precedes the description.
     */
    public PdfPTable getTopicoQualificacoes(TopicoUsuario topicoUsuario) throws DocumentException {

        List<QualificacaoProfissional> qualificacaoProfissionais = usuario.getQualificacaoProfissionals(context);

        if(!(qualificacaoProfissionais.size() > 0)){
            return null;
        }

        PdfPTable  tableColuns = new PdfPTable(1);

        tableColuns = new PdfPTable(1);
        tableColuns.setWidthPercentage(100);
        tableColuns.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell_bio_right = new PdfPCell();
        cell_bio_right.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
        cell_bio_right.setBorder(PdfPCell.NO_BORDER);

        for(QualificacaoProfissional qualificacaoProfissional : qualificacaoProfissionais){

            Paragraph paragraph = new Paragraph();
            paragraph.setFont(fontText);
            paragraph.setSpacingAfter(getPecentual(3));
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);

            String separador = "";

            if(!Util.nullStr(qualificacaoProfissional.getAtividade()).equals("")) {
                paragraph.add(new Phrase(qualificacaoProfissional.getAtividade(), fontBold));
                separador = ": ";
            }

            if(!Util.nullStr(qualificacaoProfissional.getDescricao()).equals("")){
                paragraph.add(separador+qualificacaoProfissional.getDescricao());
            }

            cell_bio_right.addElement(paragraph);
        }

        tableColuns.addCell(cell_bio_right);
        return  tableColuns;
    }

    /**
     * Returns without adding anything when there are no languages. Each language is printed as
     * "language - level", with the institution on a second line when present.
     */
    public void getTopicoIdiomas(PdfPCell cell_bio_right, TopicoUsuario topicoUsuario) throws DocumentException {

        List<Idioma> idiomas = usuario.getIdiomas(context);

        if(!(idiomas.size() > 0)){
            return;
        }

        PdfPTable  tableColuns = new PdfPTable(1);
        tableColuns.setWidthPercentage(95);
        tableColuns.setHorizontalAlignment(Element.ALIGN_RIGHT);
        tableColuns.setSpacingAfter(ESPACO_ENTRE_LINHAS);
        tableColuns.setSpacingBefore(ESPACO_ENTRE_LINHAS);

        PdfPCell cellIdi = new PdfPCell();
        cellIdi.addElement(getTopicoRightWhite(topicoUsuario.getTopicoNome()));
        cellIdi.setBorder(PdfPCell.NO_BORDER);

        int cont = 0;

        for(Idioma idioma : idiomas){

            Paragraph paragraph = new Paragraph();
            paragraph.setFont(fontTextWhite);
            paragraph.setLeading(ESPACO_BEFORE_TOPIC);

            String s_idioma = idioma.getIdioma();

            // The first language sits right under the heading. Each later one gets 8.5 (scaled)
            // points before and 2 after, separating entries.
            if(cont > 0){
                paragraph.setSpacingAfter(getPecentual(2));
                paragraph.setSpacingBefore(getPecentual(8.5f));
            }

            s_idioma += (!Util.nullStr(idioma.getIdiomaNivel(context).getIdioma_nivel()).equals("")) ? " - "+idioma.getIdiomaNivel(context).getIdioma_nivel() : "";
            s_idioma += (!Util.nullStr(idioma.getInstituicao()).equals("")) ? "\n"+idioma.getInstituicao() : "";
            paragraph.add(s_idioma);

            cellIdi.addElement(paragraph);

            cont++;
        }

        tableColuns.addCell(cellIdi);

        cell_bio_right.addElement(tableColuns);
    }

    /**
     * White heading for the left column. nullStr keeps uppercasing from failing on a null name.
     */
    private Paragraph getTopicoRightWhite(String nome_topico){
        nome_topico = (caixaAltaTopico)?Util.nullStr(nome_topico).toUpperCase():nome_topico;

        Paragraph paragraph = new Paragraph();
        paragraph.setFont(fontTituloWhite);

        paragraph.add(nome_topico);

        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setSpacingAfter(getPecentual(4.5f));

        return paragraph;
    }

    /**
     * Heading that applies no case change itself; its callers uppercase the name beforehand when
     * caixaAltaTopico is set.
     */
    private Paragraph getTopicoRightFist(String nome_topico){
        Paragraph paragraph = new Paragraph(nome_topico, fontTitulo);

        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        return paragraph;
    }

    /**
     * Standard right-column heading. At 100% spacing it has 1.5 points above it (ESPACO_AFTER_P)
     * and 1 point below it (ESPACO_BEFORE_P).
     */
    private Paragraph getTopicoRight(String nome_topico){

        nome_topico = (caixaAltaTopico)?Util.nullStr(nome_topico).toUpperCase():nome_topico;

        Paragraph paragraph = new Paragraph(nome_topico, fontTitulo);

        paragraph.setAlignment(Paragraph.ALIGN_LEFT);
        paragraph.setSpacingAfter(ESPACO_BEFORE_P);
        paragraph.setSpacingBefore(ESPACO_AFTER_P);

        return paragraph;
    }


    /**
     * Same layout as the qualifications summary, but the text comes from getApresentacaoAtual.
     * Returns null when that text is blank.
     */
    public PdfPTable getTopicoApresentacao(TopicoUsuario topicoUsuario) throws DocumentException {

        if(Util.nullStr(usuario.getApresentacaoAtual()).trim().equals("")){
            return null;
        }

        PdfPTable  tableColuns = new PdfPTable(1);

        tableColuns = new PdfPTable(1);
        tableColuns.setWidthPercentage(100);
        tableColuns.setSpacingAfter(ESPACO_ENTRE_LINHAS);

        PdfPCell cell_bio_right = new PdfPCell();

        String nome_topico = topicoUsuario.getTopicoNome();
        nome_topico = (caixaAltaTopico)?nome_topico.toUpperCase():nome_topico;

        Paragraph paragraph = new Paragraph();
        paragraph.setSpacingAfter(0f);
        paragraph.setFont(fontText);
        paragraph.setLeading(ESPACO_BEFORE_TOPIC);
        paragraph.add(usuario.getApresentacaoAtual());

        cell_bio_right.addElement(getTopicoRightFist(nome_topico));

        cell_bio_right.setBorder(PdfPCell.NO_BORDER);
        cell_bio_right.addElement(paragraph);
        tableColuns.addCell(cell_bio_right);

        return  tableColuns;
    }


    /**
     * Returns null when there are no references. Each reference is printed as "name - company |
     * phone", then " | " and an email link when an email exists.
     */
    public PdfPTable getTopicoReferencias(TopicoUsuario topicoUsuario) throws DocumentException {

        List<Referencia> referencias = usuario.getReferencias(context);

        if(!(referencias.size() > 0)){
            return null;
        }

        PdfPTable  tableColuns = new PdfPTable(1);

        tableColuns = new PdfPTable(1);
        tableColuns.setWidthPercentage(100);
        tableColuns.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell_bio_right = new PdfPCell();
        cell_bio_right.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
        cell_bio_right.setBorder(PdfPCell.NO_BORDER);

        for(Referencia referencia : referencias){

            Paragraph paragraph = new Paragraph();
            paragraph.setFont(fontText);
            paragraph.setSpacingAfter(getPecentual(3));
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);

            String str_ref = Util.implodeJava(" - ", new String[]{
                referencia.getNome(),
                referencia.getEmpresa(),
            });

            str_ref += (Util.nullStr(referencia.getTelefone()).equals("")) ? "" : " | " + referencia.getTelefone();

            if(Util.nullStr(referencia.getEmail()).equals("")){
                paragraph.add(str_ref);
            }else{
                paragraph.add(str_ref+" | ");
            }

            if(!Util.nullStr(referencia.getEmail()).equals("")){
                paragraph.add(Util.addLink(referencia.getEmail(), "email", true));
            }

            cell_bio_right.addElement(paragraph);
        }

        tableColuns.addCell(cell_bio_right);
        return  tableColuns;
    }

    /**
     * Returns null when there are no entries. An entry with an empty description still adds an
     * empty paragraph, which contributes only its spacing.
     */
    public PdfPTable getTopicoInformacoesAdicionais(TopicoUsuario topicoUsuario) throws DocumentException {

        List<InformacaoAdicional> informacaoAdicionals = usuario.getInformacaoAdicionals(context);

        if(!(informacaoAdicionals.size() > 0)){
            return null;
        }

        PdfPTable  tableColuns = new PdfPTable(1);

        tableColuns = new PdfPTable(1);
        tableColuns.setWidthPercentage(100);
        tableColuns.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cell_bio_right = new PdfPCell();
        cell_bio_right.addElement(getTopicoRight(topicoUsuario.getTopicoNome()));
        cell_bio_right.setBorder(PdfPCell.NO_BORDER);

        for(InformacaoAdicional informacaoAdicional : informacaoAdicionals){

            Paragraph paragraph = new Paragraph();
            paragraph.setFont(fontText);
            paragraph.setSpacingAfter(getPecentual(3));
            paragraph.setLeading(ESPACO_ENTRE_LINHAS);



            if(!Util.nullStr(informacaoAdicional.getDescricao()).equals("")){
                paragraph.add(informacaoAdicional.getDescricao());
            }

            cell_bio_right.addElement(paragraph);
        }

        tableColuns.addCell(cell_bio_right);
        return  tableColuns;
    }

    /**
     * Centered subtitle in a light gray (240,240,240) full-width band. getTopicoObjetivo uses it.
     */
    private PdfPTable getSubtitle(String title){

        title = (caixaAltaTopico)?title.toUpperCase():title;


        Paragraph paragraph = new Paragraph(new Phrase(title,fontTopicos));
        paragraph.setAlignment(Paragraph.ALIGN_CENTER);

        PdfPCell cell = new PdfPCell(paragraph);
        cell.setBorder(0);
        cell.setBackgroundColor(new BaseColor(240,240,240));
        cell.setPaddingBottom(getPecentual(5));
        cell.setBorderWidth(0.1F);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);

        PdfPTable t = new PdfPTable(1);
        t.addCell(cell);
        t.setHorizontalAlignment(Element.ALIGN_CENTER);
        t.setWidthPercentage(100);
        t.setSpacingBefore(ESPACO_BEFORE_TOPIC+3f);
        t.setSpacingAfter(getPecentual(8));

        return t;
    }


    /**
     * Wraps an iText list in a paragraph so the list gets the standard body leading, spacing and
     * font.
     */
    private Paragraph setIdentarList(com.itextpdf.text.List list){
        Paragraph par = new Paragraph();
        par.setLeading(ESPACO_ENTRE_LINHAS);
        par.setSpacingBefore(ESPACO_BEFORE_P);
        par.setSpacingAfter(ESPACO_AFTER_P);
        par.setFont(fontText);
        par.add(list);
        par.setIndentationLeft(0f);

        return par;
    }


    boolean fl_titulo_curriculo = false;

    /**
     * fl_autorizacao_europeu stays false unless set directly; it controls whether criarCurriculo
     * registers the authorization footer.
     */
    boolean fl_foto,
            fl_autorizacao_europeu = false;

    Context context;
    Font fontObjetivo,
            fontTextMenor,
            fontTopicos;
    String font;
    public boolean fl_bonus = false;
    int tamanho_font;
    BaseColor baseColor;
    boolean isAssinatura = false,
            isFontItalic = false;
    /**
     * id_topico_quebra_linha is the topic id before which criarCurriculo calls document.newPage.
     */
    int tipoWaterMark,
            id_topico_quebra_linha = 0;

    /**
     * Percentage that scales every spacing through getPecentual. It is declared before the spacing
     * fields further down, so their initializers run with this default of 100 until the
     * constructor recomputes them.
     */
    public int porcentual_espaco_entre_linha = 100;

    boolean caixaAltaTopico = false;


    /**
     * Stores the settings, computes the scaled spacings, and builds every font from the chosen
     * family, size and color. The title fonts and the white variants differ only in size offset
     * and color.
     */
    public Curriculo14(Context context,
                       Usuario usuario,
                       String font,
                       boolean fl_foto,
                       int tamanho_font,
                       BaseColor baseColor,
                       boolean fl_titulo_curriculo,
                       boolean isAssinatura,
                       boolean isFontItalic,
                       int tipoMarcaDaguaSelecionada,
                       int como_exibir_dt_nascimento,
                       int id_topico_quebra_linha,
                       int porcentual_espaco_entre_linha,
                       boolean caixaAltaTopico){
        this.context = context;
        this.font = font;
        this.fl_foto = fl_foto;
        this.tamanho_font = tamanho_font;
        this.baseColor = baseColor;
        this.fl_titulo_curriculo = fl_titulo_curriculo;
        this.isAssinatura = isAssinatura;
        this.isFontItalic = isFontItalic;
        this.tipoWaterMark = tipoMarcaDaguaSelecionada;
        this.como_exibir_dt_nascimento = como_exibir_dt_nascimento;
        this.id_topico_quebra_linha = id_topico_quebra_linha;
        this.porcentual_espaco_entre_linha = porcentual_espaco_entre_linha;
        this.caixaAltaTopico = caixaAltaTopico;

        usuarioDAO = UsuarioDAO.getInstance(context);

        this.usuario = usuario;

        // These must be recomputed here because the field initializers ran before the supplied
        // percentage was stored. For example, at 150% the line spacing becomes 16 × 1.5 = 24.
        ESPACO_ENTRE_LINHAS = getPecentual(16);
        ESPACO_BEFORE_P = getPecentual(1);
        ESPACO_AFTER_P = getPecentual(1.5f);
        // The field initializer uses the raw constant; only this assignment scales it.
        ESPACO_BEFORE_TOPIC = getPecentual(Configuracao.ESPACO_BEFORE_TOPIC);

        // Style for titles/bold items and style for body text
        int font_style_item = 0;
        int font_style_text = 0;

        // The italic option changes both weights: bold becomes bold-italic and normal becomes
        // italic.
        if(isFontItalic){
            font_style_item = Font.BOLDITALIC;
            font_style_text = Font.ITALIC;
        }else{
            font_style_item = Font.BOLD;
            font_style_text = Font.NORMAL;
        }


        // Sizes are offsets from tamanho_font. With 10, this gives a title of 23, a name of 19,
        // headings of 14, a white objective of 11, a colored objective of 12, and body text of 10.
        this.fontTituloViate = FontFactory.getFont(font, tamanho_font+13, font_style_item, baseColor);

        this.fontNome = FontFactory.getFont(font, tamanho_font+9, font_style_item, baseColor);

        this.fontNomeWhite = FontFactory.getFont(font, tamanho_font+9, font_style_item, BaseColor.WHITE);

        this.fontTitulo = FontFactory.getFont(font, tamanho_font+4, font_style_item, baseColor);

        this.fontTituloWhite = FontFactory.getFont(font, tamanho_font+4, font_style_item, BaseColor.WHITE);

        this.fontBold =  FontFactory.getFont(font, tamanho_font, font_style_item, baseColor);

        this.fontText = FontFactory.getFont(font, tamanho_font, font_style_text, baseColor);

        this.fontTextWhite = FontFactory.getFont(font, tamanho_font, font_style_text, BaseColor.WHITE);

        this.fontTextOjetivo = FontFactory.getFont(font, tamanho_font+2, font_style_item, baseColor);

        this.fontTextOjetivoWhite = FontFactory.getFont(font, tamanho_font+1, font_style_item, BaseColor.WHITE);

        this.fontItalico = FontFactory.getFont(font, tamanho_font, font_style_text, baseColor);

        this.fontIBoldItalico = FontFactory.getFont(font, tamanho_font, Font.BOLDITALIC, baseColor);

        // criarCurriculo reads the four page margins from this preference object.
        configGeneratorPreference = new ConfigGeneratorPreference(context);

        // The bar starts black, so setBaseColorBarra must follow the constructor to change it.
        baseColorBarra = new BaseColor(0,0,0);
    }

    UsuarioDAO usuarioDAO;
    Usuario usuario;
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
    /**
     * These starting values are computed with the default 100% and are replaced in the
     * constructor.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1);
    float ESPACO_BEFORE_TOPIC = Configuracao.ESPACO_BEFORE_TOPIC;
    int como_exibir_dt_nascimento = 2;

    /**
     * These labels stay empty until criarCurriculo loads them, so builders called before it see
     * empty labels.
     */
    String label_anos = "";
    String label_email = "";
    String label_telefone = "";
    String label_celular = "";
    String label_titulo_cv = "";
    String label_cnh = "";
    String label_emprego_atual = "";

    boolean fl_foto_sem_err;

    ConfigGeneratorPreference configGeneratorPreference;

    /**
     * Scales a point value by the percentage: valor × percent / 100, computed in float. For
     * example, 16 at 80% gives 12.8, and a percentage of 0 turns every scaled spacing into 0.
     */
    public float getPecentual(float valor){
        valor = (valor * this.porcentual_espaco_entre_linha)/100;
        return valor;
    }

}
