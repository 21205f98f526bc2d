package br.com.dorbetix.curriculum.vitae.free.pdf;

import br.com.dorbetix.curriculum.vitae.free.util.Configuracao;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.PdfPageEventHelper;

/**
 * Page event that marks a demonstration PDF on every page. TIPO_RED writes the text in red at
 * the foot of the page, over the content; TIPO_CINZA writes it in grey at the page centre, under
 * the content. The callers pass size 30 for the red footer and 50 for the grey centred text.
 */
public class Watermark extends PdfPageEventHelper {

    /** Same codes as Configuracao.TIPO_WATERMARK_*, the tipoWaterMark the curricula receive. */
    public static final int TIPO_RED = Configuracao.TIPO_WATERMARK_PAGO;
    public static final int TIPO_CINZA = Configuracao.TIPO_WATERMARK_DEMOSTRACAO;

    String text;
    int fontSize;
    int tipo;

    public Watermark(String text, int fontSize, int tipo) {
        this.text = text;
        this.fontSize = fontSize;
        this.tipo = tipo;
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        Rectangle page = document.getPageSize();
        float x = (page.getLeft() + page.getRight()) / 2;

        if (tipo == TIPO_RED) {
            // Baseline a little above the page's bottom edge, drawn over the content.
            Font font = FontFactory.getFont(FontFactory.HELVETICA, fontSize, Font.NORMAL, BaseColor.RED);
            ColumnText.showTextAligned(writer.getDirectContent(), Element.ALIGN_CENTER,
                    new Phrase(text, font), x, page.getBottom() + 10, 0);
        } else if (tipo == TIPO_CINZA) {
            // Centred on the page and drawn under the content, so the text stays readable.
            Font font = FontFactory.getFont(FontFactory.HELVETICA, fontSize, Font.BOLD, BaseColor.LIGHT_GRAY);
            float y = (page.getBottom() + page.getTop()) / 2;
            ColumnText.showTextAligned(writer.getDirectContentUnder(), Element.ALIGN_CENTER,
                    new Phrase(text, font), x, y, 0);
        }
    }
}
