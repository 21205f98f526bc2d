package br.com.dorbetix.curriculum.vitae.free.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Page event that writes the data-processing authorization text (dictionary code 16) at the
 * bottom of every page, in small grey letters of the curriculum's font. It must be registered
 * before document.open() to reach the first page.
 */
public class MyFooter extends PdfPageEventHelper {

    private static final int TAMANHO_FONT = 7;

    String text;
    Font font;

    public MyFooter(String text, String fontName) {
        this.text = text;
        this.font = FontFactory.getFont(fontName, TAMANHO_FONT, Font.NORMAL, BaseColor.GRAY);
    }

    /**
     * One borderless cell as wide as the text area, written with its top on the bottom margin
     * line, so a long text wraps inside the margin instead of running off the page.
     */
    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        PdfPTable table = new PdfPTable(1);
        table.setTotalWidth(document.right() - document.left());

        PdfPCell cell = new PdfPCell(new Phrase(text, font));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(cell);

        table.writeSelectedRows(0, -1, document.left(), document.bottom(), writer.getDirectContent());
    }
}
