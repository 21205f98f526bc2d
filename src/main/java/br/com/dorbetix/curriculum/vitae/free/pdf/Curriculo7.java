/*
 * Builds a résumé PDF on A4 pages with iText from a Usuario's data and writes it to a file in the
 * app's external files directory. The constructor stores the layout options, rescales the spacing
 * fields by the line-spacing percentage and prepares the fonts. criarCurriculo then opens the
 * document, registers any footer or watermark page events, loads the photo and writes a header. It
 * then walks the user's active topics and passes each topic id to its getTopico method. Each topic
 * method builds a PdfPTable with a grey frame from the private cell helpers, and all of them share
 * the fonts, the spacing fields and the fl_foto_sem_err flag set while loading the photo. Photo
 * loading must run before the topic loop because the personal data topic places the image and
 * every two-column topic picks its column widths from that flag.
 */
package br.com.dorbetix.curriculum.vitae.free.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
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
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * All state lives in instance fields. criarCurriculo fills the labels, the image and the photo
 * flag that the topic methods read later, so those methods depend on it having run first.
 */
public class Curriculo7 {
	Context context;
	String font;
	boolean fl_foto;
	/**
	 * Base point size for body text; the header name uses this plus 14 and topic titles use this
	 * plus 3.
	 */
	int tamanho_font;
    /**
     * Colour for every font except the topic titles, which are drawn in white on the grey title
     * bar.
     */
    BaseColor baseColor;

    UsuarioDAO usuarioDAO;
    Usuario usuario;

    /**
     * Public and static, so any change is shared by every instance.
     */
    public static float PARAGRAGO_ESPACO_BOTOOM = 12f;

    /**
     * Photo prepared in criarCurriculo and placed by getTopicoDadosPessoais; it is only read when
     * fl_foto_sem_err is true.
     */
    Image image;
    /**
     * When true, the header shows the CV title label and the user's name moves into the personal
     * data table as its first row.
     */
    boolean fl_titulo_curriculo = false;
    boolean fl_autorizacao_europeu = false;
    boolean isAssinatura = false;
    boolean isFontItalic = false;
    /**
     * Topic id before which a new page starts. The dispatch handles ids 1 to 11 and topic 1 never
     * breaks, so 0 leaves the layout unbroken.
     */
    int id_topico_quebra_linha = 0;

    /**
     * Percentage applied by getPecentual. Its initializer runs before the ESPACO field
     * initializers further down, so those fields start at 100 percent of their base values.
     */
    public int porcentual_espaco_entre_linha = 100;
    boolean caixaAltaTopico = false;
    /**
     * Passed to Util.getCampoDataNascimentoVerso; the value 0 also swaps the birth date label for
     * the age label.
     */
    int como_exibir_dt_nascimento = 2;
    /**
     * A value of 1 or 2 selects a watermark in criarCurriculo; any other value adds none.
     */
    int tipoWaterMark;

	/**
	 * Takes every layout option up front. The body order matters because the spacing and font
	 * fields below are derived from the values stored first.
	 */
	public Curriculo7(
            Context context,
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
            boolean caixaAltaTopico
    ){
		this.context                        = context;
		this.font                           = font;
		this.fl_foto                        = fl_foto;
		this.tamanho_font                   = tamanho_font;
		this.baseColor                      = baseColor;
        this.fl_titulo_curriculo            = fl_titulo_curriculo;
        this.isAssinatura                   = isAssinatura;
        this.isFontItalic                   = isFontItalic;
        this.tipoWaterMark                  = tipoWaterMark;
        this.como_exibir_dt_nascimento      = como_exibir_dt_nascimento;
        this.id_topico_quebra_linha         = id_topico_quebra_linha;
        this.porcentual_espaco_entre_linha  = porcentual_espaco_entre_linha;
        this.caixaAltaTopico                = caixaAltaTopico;

        this.usuarioDAO = UsuarioDAO.getInstance(this.context);
        this.usuario    = usuario;

        // The field initializers already applied getPecentual at the default 100, so these lines
        // scale the base values once by the caller's percentage. With 150, leading 16 becomes 24,
        // after-spacing 1.5 becomes 2.25 and before-spacing 1 becomes 1.5.
        ESPACO_ENTRE_LINHAS                 = getPecentual(ESPACO_ENTRE_LINHAS);
        ESPACO_BEFORE_P                     = getPecentual(ESPACO_BEFORE_P);
        ESPACO_AFTER_P                      = getPecentual(ESPACO_AFTER_P);

        // Italic changes both the regular and the bold style, so every font built from tipo_fonte
        // or tipo_fonte_negrito follows this choice.
        tipo_fonte = Font.NORMAL;
        tipo_fonte_negrito = Font.BOLD;
        if(this.isFontItalic){
            tipo_fonte = Font.ITALIC;
            tipo_fonte_negrito = Font.BOLDITALIC;
        }

        // Header font: with tamanho_font 10 the name or title is drawn at 24 points, in bold.
        fontNome = FontFactory.getFont(
                this.font,
                this.tamanho_font+14,
                tipo_fonte_negrito, this.baseColor);

        fontTitulo = FontFactory.getFont(
                this.font,
                this.tamanho_font,
                tipo_fonte_negrito, this.baseColor);

        fontBold = FontFactory.getFont(
                this.font,
                this.tamanho_font,
                tipo_fonte_negrito, this.baseColor);

        fontText = FontFactory.getFont(
                this.font,
                this.tamanho_font,
                tipo_fonte, this.baseColor);

        // Used for the margins in criarCurriculo and for the photo padding in
        // getTopicoDadosPessoais. The field's null initializer runs before this constructor body,
        // so this assignment is the value that stays.
        this.configGeneratorPreference = new ConfigGeneratorPreference(this.context);
	}

    /**
     * Paragraph leading used by every cell helper; the base is 16 points, scaled as shown in the
     * constructor.
     */
    float ESPACO_ENTRE_LINHAS = getPecentual(16);
    float ESPACO_AFTER_P = getPecentual(1.5f);
    float ESPACO_BEFORE_P = getPecentual(1f);

    /**
     * Writes the whole PDF in one pass: margins, output file, labels, page events, open, photo,
     * header, topics and the optional signature. Any exception stops the remaining steps and is
     * reported as a short Toast. The finally block still closes the document.
     */
    public void criarCurriculo() {
        ConfigGeneratorPreference configGeneratorPreference = this.configGeneratorPreference;
        // Margins come from the generator preferences and are converted by getMarginToCentimentro.
        // They are then passed to the A4 Document in the order left, right, top, bottom.
        float margimLeft = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
        float margimRigth = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
        float margimTop = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
        float margimBottom = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());
		Document document = new Document(PageSize.A4, margimLeft, margimRigth, margimTop, margimBottom);
        PdfWriter writer = null;
        try {

            // Output folder is Configuracao.DIR_CURRICULO inside the app-specific external files
            // directory. getExternalFilesDir returns null when shared storage is unavailable, and
            // the resulting exception ends in the catch below.
            String path = context.getExternalFilesDir(null).getAbsolutePath()+"/" +  Configuracao.DIR_CURRICULO;
            File file = new File(path);

            // Folders are created only when missing. If mkdirs fails, opening the FileOutputStream
            // below fails and the catch reports it.
            if (!file.exists()) {
                if (! file.mkdirs()) {
                    // Directory could not be created
                    Util.isOnline(this.context);
                }
            }


            // The file name comes from the user record, so a later run with the same name
            // overwrites the earlier PDF.
            file = new File(file, this.usuario.getNome_cv_file());
            // The writer must be bound to the document before open() so that content and page
            // events go to this file.
            writer = PdfWriter.getInstance(document, new FileOutputStream(file));

            // Labels are read from the data dictionary by numeric id, with the matching string
            // resource passed alongside each one. They are kept in fields because the topic
            // methods read them later.
            DicionarioDadosDAO dicionarioDadosDAO = DicionarioDadosDAO.getInstance(this.context);
            label_anos = dicionarioDadosDAO.getValueLabel(this.context, 1, context.getString(R.string.cv_anos));
            label_telefone = dicionarioDadosDAO.getValueLabel(this.context, 3, context.getString(R.string.cv_telefones));
            label_email = dicionarioDadosDAO.getValueLabel(this.context, 4, context.getString(R.string.cv_email));
            label_emprego_atual = dicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
            label_titulo_cv = dicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
            label_cnh = dicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
            label_celular = dicionarioDadosDAO.getValueLabel(context, 18, context.getString(R.string.cv_celular));

            label_data_nacimento = dicionarioDadosDAO.getValueLabel(context, 9, context.getString(R.string.usuario_label_data_nascimento));
            label_estado_civil = dicionarioDadosDAO.getValueLabel(context, 10, context.getString(R.string.usuario_label_id_estado_civil));
            label_endereco = dicionarioDadosDAO.getValueLabel(context, 7, context.getString(R.string.usuario_label_endereco));
            label_nascionalidade = dicionarioDadosDAO.getValueLabel(context, 8, context.getString(R.string.usuario_label_nacionalidade));

            // Footer page event with the authorization text, registered only when
            // fl_autorizacao_europeu is set.
            if(fl_autorizacao_europeu){
                MyFooter event = new MyFooter(dicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento)), font);
                writer.setPageEvent(event);
            }


            // While this template is not active, watermark type 1 adds the red text at size 30 and
            // type 2 adds the grey centred text at size 50.
            if(!Configuracao.isModeloAtivo7){
                if (tipoWaterMark == 1) {
                    Watermark watermark = new Watermark(this.context.getResources()
                            .getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED);
                    writer.setPageEvent(watermark);
                } else if (tipoWaterMark == 2) {
                    Watermark watermark = new Watermark(this.context.getResources()
                            .getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA);
                    writer.setPageEvent(watermark);
                }
            }

            // Type 2 is also registered here, whether or not the template is active.
            if (tipoWaterMark == 2) {
                Watermark watermark = new Watermark(this.context.getResources()
                        .getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA);
                writer.setPageEvent(watermark);
            }

            // Page events must be registered before open() to take part in the first page; all
            // content is added after this call.
            document.open();

            // Add a picture
            if(fl_foto == true && !usuario.getFoto().equals(""))
            {
                try {
                    /*
                     * We're calculating the size in pixels of our image.
                     */
                    int desiredWidth = (int)TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            240,
                            context.getResources().getDisplayMetrics());

                    int desiredHeight = (int)TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            180,
                            context.getResources().getDisplayMetrics());

                    // The stored file is decoded and re-encoded as PNG bytes because
                    // Image.getInstance needs encoded image data. PNG is lossless, so the quality
                    // argument 100 has no effect.
                    Bitmap bitmap = BitmapFactory.decodeFile(usuario.getFoto());

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                    image = Image.getInstance(stream.toByteArray());

                    // Fixed box of 72 by 96 points (one inch by one and a third inches), a 3:4
                    // portrait box whatever the source aspect ratio.
                    image.scaleAbsolute(72f,96f);
                    image.setAlignment(Image.RIGHT);
                    // Set only after decoding, encoding and wrapping all succeed. Any failure,
                    // such as decodeFile returning null, is swallowed and leaves the flag false,
                    // so the topics fall back to the layout without a photo.
                    fl_foto_sem_err = true;

                } catch (Exception e) {
                }
            }

            // Header: CV title or user name
            Paragraph paragraph = new Paragraph();
            paragraph.setFont(fontText);
            paragraph.setSpacingBefore(0);
            // The 18 points after the header separate it from the first topic table.
            paragraph.setSpacingAfter(18);

			// With the title flag, the dictionary title label replaces the name here, and
			// getTopicoDadosPessoais then adds the name as a row.
			if(fl_titulo_curriculo){
                paragraph.add(new Phrase(label_titulo_cv, fontNome));
            }else{
                paragraph.add(new Phrase(this.usuario.getNome(), fontNome));
            }
            document.add(paragraph);

            TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(this.context);
            // Only topics active for this user are rendered, in the order the DAO returns them;
            // that order becomes the section order of the PDF.
            List<TopicoUsuario> topicoUsuarios = topicoUsuarioDAO.where(topicoUsuarioDAO.getWhereAtivo(usuario));
            for (TopicoUsuario s: topicoUsuarios) {
                // Each case from 2 to 11 first checks the page-break topic. For example, with
                // id_topico_quebra_linha 5 the experience topic starts on a new page and the
                // topics after it follow there. Ids outside 1 to 11 are skipped.
                switch (s.getIdTopico()) {
                    case 1:
                        // Topic 1 has no page-break check, so personal data stays on the page
                        // where it falls.
                        getTopicoDadosPessoais(document, s);
                        break;
                    case 2:
                        if (s.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoObjetivo(document, s);
                        break;
                    case 3:
                        if (s.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoResumoQualificacoes(document, s);
                        break;
                    case 4:
                        if (s.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoFormacaoEducacional(document, s);
                        break;
                    case 5:
                        if (s.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoExperienciaProfissional(document, s);
                        break;
                    case 6:
                        if (s.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoCursoExtraCurriculares(document, s);
                        break;
                    case 7:
                        if (s.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoQualificacoes(document, s);
                        break;
                    case 8:
                        if (s.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoIdiomas(document, s);
                        break;
                    case 9:
                        if (s.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoApresentacao(document, s);
                        break;
                    case 10:
                        if (s.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoReferencias(document, s);
                        break;
                    case 11:
                        if (s.getIdTopico() == id_topico_quebra_linha) {
                            document.newPage();
                        }
                        getTopicoInformacoesAdicionais(document, s);
                        break;
                }
            }

            // Signature block: five empty lines of space, then the place and date text, one blank
            // paragraph and the user's name. Both texts are right-aligned with the shared spacing.
            if(this.isAssinatura){
                document.add(new Paragraph("\n\n\n\n\n"));

                Paragraph paragradoParametro = new Paragraph();

                paragradoParametro.setAlignment(Paragraph.ALIGN_RIGHT);
                paragradoParametro.setLeading(ESPACO_ENTRE_LINHAS);
                paragradoParametro.setSpacingBefore(ESPACO_BEFORE_P);
                paragradoParametro.setSpacingAfter(ESPACO_AFTER_P);

                paragradoParametro.add(new Phrase(this.usuario.getAss_cv_local_data(), fontText));
                paragradoParametro.setIndentationLeft(3);

                document.add(paragradoParametro);
                document.add(new Paragraph("\n"));


                paragradoParametro = new Paragraph();
                paragradoParametro.setAlignment(Paragraph.ALIGN_RIGHT);
                paragradoParametro.setLeading(ESPACO_ENTRE_LINHAS);
                paragradoParametro.setSpacingBefore(ESPACO_BEFORE_P);
                paragradoParametro.setSpacingAfter(ESPACO_AFTER_P);

                paragradoParametro.add(new Phrase(this.usuario.getNome(), fontText));
                paragradoParametro.setIndentationLeft(3);
                document.add(paragradoParametro);
            }


        } catch (Exception e) {
            // Every failure, from storage to iText, ends here as a short Toast with the exception
            // message, so no exception reaches the caller.
            Toast.makeText(this.context, "Erro: "+e.getMessage(), Toast.LENGTH_SHORT).show();
		} finally {
			// Closing finishes and flushes the PDF on success, and it also runs on the error path.
			document.close();
		}

	}

    /**
     * Filled from the data dictionary in criarCurriculo. The empty initializers are what the topic
     * methods see if they run before it.
     */
    String label_telefone = "";
    String label_celular = "";
    String label_email = "";
    String label_emprego_atual = "";
    String label_endereco = "";
    String label_nascionalidade = "";
    String label_data_nacimento = "";
    String label_estado_civil = "";
    String label_titulo_cv = "";
    String label_nome_cv = "";
    String label_cnh = "";
    String label_anos = "";

    /**
     * True only after the photo has been decoded and wrapped. It controls whether the photo is
     * placed and whether the two-column topics use the narrower 2:5 label column.
     */
    boolean fl_foto_sem_err = false;
    /**
     * Style constants chosen in the constructor: regular or italic.
     */
    int tipo_fonte;
    int tipo_fonte_negrito ;
    Font fontNome, fontTitulo, fontBold, fontText;
    ConfigGeneratorPreference configGeneratorPreference = null;

    /**
     * Renders personal data as a three-column inner table of label and value rows, with the label
     * spanning one column and the value two. A field is skipped when its value is blank. The inner
     * table is then wrapped in a framed outer table with the topic title and, if it loaded, the
     * photo.
     */
    public void getTopicoDadosPessoais(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        PdfPTable dadosUsuario = new PdfPTable(3);//Colunas
        dadosUsuario.setWidthPercentage(100); //% Tamanho da Tabela
        dadosUsuario.setSpacingAfter(20f);

        // With the title flag, the name was taken out of the header, so it opens this table.
        if (fl_titulo_curriculo == true) {
            dadosUsuario.addCell(this.setLabelDadosPessoais(label_nome_cv));
            dadosUsuario.addCell(this.setValorLateralDadosPessoais(this.usuario.getNome()));
        }

        // The address is formatted by Util.getFormatEndereco, and nullStr turns a null into an
        // empty string before the blank test.
        String valorStr = Util.getFormatEndereco(this.usuario);
        if (!Util.nullStr(valorStr).trim().equals("")) {
            dadosUsuario.addCell(this.setLabelDadosPessoais(label_endereco));
            dadosUsuario.addCell(this.setValorLateralDadosPessoais(valorStr));
        }

        // Phone and mobile share one row. The label array keeps a label only for a number that is
        // present, and the two values are joined with " | " by Util.implodeJava.
        String labelStr = "";
        String valorStr2 = "";
        String[] labelArray = {
                (Util.nullStr(this.usuario.getTelefones()).trim().equals("")) ? "" : label_telefone,
                (Util.nullStr(this.usuario.getCelular()).trim().equals("")) ? "" : label_celular
        };
        labelStr = Util.implodeJava("/", labelArray);

        String[] valorArray = {
                this.usuario.getTelefones(),
                this.usuario.getCelular()
        };
        valorStr = Util.implodeJava(" | ", valorArray);

        // The combined row is added only when the joined numbers are not blank.
        if (!Util.nullStr(valorStr).trim().equals("")) {
            dadosUsuario.addCell(this.setLabelDadosPessoais(labelStr));
            dadosUsuario.addCell(this.setValorLateralDadosPessoais(valorStr));
        }


        valorStr = Util.nullStr(this.usuario.getEmail());
        if (!valorStr.trim().equals("")) {
            dadosUsuario.addCell(this.setLabelDadosPessoais(label_email));
            dadosUsuario.addCell(this.setValorLateralDadosPessoais(this.usuario.getEmail()));
        }

        valorStr = Util.nullStr(this.usuario.getWebsite());
        if (!valorStr.trim().equals("")) {
            // The website row takes its label from the user's site type instead of a fixed label.
            dadosUsuario.addCell(this.setLabelDadosPessoais(this.usuario.getSiteTipo()));
            dadosUsuario.addCell(this.setValorLateralDadosPessoais(this.usuario.getWebsite()));
        }

        valorStr = Util.nullStr(this.usuario.getLinkedin());
        if (!valorStr.trim().equals("")) {
            // The LinkedIn row uses a fixed resource label, and its value is passed through
            // Util.validaLinkedin before display.
            dadosUsuario.addCell(this.setLabelDadosPessoais(context.getString(R.string.label_linkedin)));
            dadosUsuario.addCell(this.setValorLateralDadosPessoais(Util.validaLinkedin(this.context, Util.nullStr(this.usuario.getLinkedin()))));
        }



        valorStr = Util.nullStr(this.usuario.getData_nascimento());
        if (!valorStr.trim().equals("")) {
            // como_exibir_dt_nascimento sets both the text from Util.getCampoDataNascimentoVerso
            // and the label: 0 shows the age label, and any other value shows the birth date
            // label.
            int exibir_dt_nascimento = como_exibir_dt_nascimento;
            String dado = Util.getCampoDataNascimentoVerso(this.usuario, exibir_dt_nascimento, this.context, label_anos);
            if(exibir_dt_nascimento == 0){
                dadosUsuario.addCell(this.setLabelDadosPessoais(this.context.getString(R.string.cv_idade)));
            }else{
                dadosUsuario.addCell(this.setLabelDadosPessoais(label_data_nacimento));
            }
            dadosUsuario.addCell(this.setValorLateralDadosPessoais(dado));
        }

        valorStr = this.usuario.getNacionalidade();
        if (!valorStr.trim().equals("")) {
            dadosUsuario.addCell(this.setLabelDadosPessoais(label_nascionalidade));
            dadosUsuario.addCell(this.setValorLateralDadosPessoais(this.usuario.getNacionalidade()));
        }

        valorStr = Util.nullStr(this.usuario.getEstado_civil());
        if (!valorStr.trim().equals("")) {
            dadosUsuario.addCell(this.setLabelDadosPessoais(label_estado_civil));
            dadosUsuario.addCell(this.setValorLateralDadosPessoais(this.usuario.getEstado_civil()));
        }

        valorStr = Util.nullStr(this.usuario.getFilhos());
        if (!valorStr.trim().equals("")) {
            dadosUsuario.addCell(this.setLabelDadosPessoais(context.getString(R.string.usuario_label_filhos)));
            dadosUsuario.addCell(this.setValorLateralDadosPessoais(this.usuario.getFilhos()));
        }

        valorStr = Util.nullStr(this.usuario.getLocal_nascimento());
        // Birthplace and its state are joined with " - " on one row, which is shown only when the
        // birthplace itself is present.
        if (!valorStr.trim().equals("")) {
            dadosUsuario.addCell(this.setLabelDadosPessoais(context.getString(R.string.usuario_label_local_nascimento)));
            String[] valor = {
                    this.usuario.getLocal_nascimento(),
                    this.usuario.getNascimento_uf()
            };
            dadosUsuario.addCell(this.setValorLateralDadosPessoais(Util.implodeJava(" - ", valor)));
        }

        valorStr = Util.nullStr(this.usuario.getCnh());
        if (!valorStr.trim().equals("")) {
            dadosUsuario.addCell(this.setLabelDadosPessoais(label_cnh));
            dadosUsuario.addCell(this.setValorLateralDadosPessoais(this.usuario.getCnh()));
        }


        PdfPCell cellImageFoto = null;
        // The photo cell is built only when the photo loaded. Its right border and the data cell's
        // left border form the two sides of the frame.
        if(fl_foto_sem_err){
            cellImageFoto = new PdfPCell();
            cellImageFoto.setUseAscender(true);
            cellImageFoto.setVerticalAlignment(Element.ALIGN_TOP);
            cellImageFoto.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellImageFoto.addElement(image);
            cellImageFoto.setPadding(5f);
            cellImageFoto.setBorder(Rectangle.RIGHT);
            cellImageFoto.setBorderColor(new BaseColor(187, 187, 187));
        }

        PdfPCell cellDadosUsuario = new PdfPCell();
        cellDadosUsuario.setVerticalAlignment(Element.ALIGN_TOP);
        cellDadosUsuario.setBorder(Rectangle.LEFT);
        cellDadosUsuario.addElement(dadosUsuario);
        cellDadosUsuario.setBorderColor(new BaseColor(187, 187, 187));
        // With a photo, the data cell's right padding depends on the sum of the left and right
        // margin preferences. For example, 3 plus 3 gives 6, which is at least 5.5, so the padding
        // is 22 points; a sum of 7 or more gives 24 and a sum below 5.5 gives 16.
        if(fl_foto_sem_err){
            double auxLng = this.configGeneratorPreference.getMargensEsquerda() + this.configGeneratorPreference.getMargensDireita();

            if(auxLng >= 7){
                cellDadosUsuario.setPaddingRight(24f);
            }else if(auxLng >= 5.5){
                cellDadosUsuario.setPaddingRight(22f);
            }else{
                cellDadosUsuario.setPaddingRight(16f);
            }
        }




        // Without a photo, the data cell takes both side borders and sits in a one-column table.
        // iText limits each cell's span to the columns left in its row, so the rows are the title,
        // the data and the two closing top borders.
        if(!fl_foto_sem_err){
            cellDadosUsuario.setBorder(Rectangle.LEFT | Rectangle.RIGHT);

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);
            table.addCell(this.setTitulo(topicoUsuario.getTopicoNome()));
            table.addCell(cellDadosUsuario);
            table.addCell(this.setLabelBottom());
            table.addCell(this.setValorBottom());
            table.setSpacingAfter(1);

            table.setSpacingAfter(20f);
            document.add(table);
        }else{
            // With a photo, the outer table has two columns at 5:1. The title fills the first row,
            // the data and photo cells share the second, and the bottom pair closes the frame,
            // with the bottom value's span cut to the one column left.
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setWidths(new float[]{5f, 1f});
            table.addCell(this.setTitulo(topicoUsuario.getTopicoNome()));
            table.addCell(cellDadosUsuario);
            table.addCell(cellImageFoto);
            table.addCell(this.setLabelBottom());
            table.addCell(this.setValorBottom());
            table.setSpacingAfter(1);

            table.setSpacingAfter(20f);
            document.add(table);
        }
    }

    /**
     * Adds the objective as one full-width boxed row under the title, only when it is not blank.
     * In three columns the title (span 3), the full row (span 3) and the bottom pair (1 + 2) each
     * fill exactly one row.
     */
    public void getTopicoObjetivo(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        String valorStr = this.usuario.getObjetivo();
        if (!valorStr.trim().equals("")) {
            PdfPTable topicTabel = new PdfPTable(3);
            topicTabel.setWidthPercentage(100);
            topicTabel.setSpacingAfter(20f);


            topicTabel.addCell(this.setTitulo(topicoUsuario.getTopicoNome()));
            topicTabel.addCell(this.setValorLinhaInteira(this.usuario.getObjetivo()));
            topicTabel.addCell(this.setLabelBottom());
            topicTabel.addCell(this.setValorBottom());

            document.add(topicTabel);
        }
    }

    /**
     * Same layout as the objective, filled from getApresentacao.
     */
    public void getTopicoResumoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        String apresentacao = this.usuario.getApresentacao();
        if (!apresentacao.trim().equals("")) {
            PdfPTable topicTabel = new PdfPTable(3);
            topicTabel.setWidthPercentage(100);
            topicTabel.setSpacingAfter(20f);

            topicTabel.addCell(this.setTitulo(topicoUsuario.getTopicoNome()));
            topicTabel.addCell(this.setValorLinhaInteira(this.usuario.getApresentacao()));
            topicTabel.addCell(this.setLabelBottom());
            topicTabel.addCell(this.setValorBottom());

            document.add(topicTabel);
        }
    }

    /**
     * Adds one bold row per course, with its dates in the label column, followed by optional
     * institution and description rows. Their empty label cells keep them aligned under the bold
     * line, and nothing is added for an empty list.
     */
    public void getTopicoFormacaoEducacional(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<InfoEducacional> lists = this.usuario.getInfoEducacionals(context);
        if(lists.size() > 0) {
            PdfPTable InfoEducacionalTable = new PdfPTable(2);
            InfoEducacionalTable.setWidthPercentage(100);
            InfoEducacionalTable.setSpacingAfter(20f);
            // With the photo, the label column gets 2 of 7 parts (about 29 percent); otherwise it
            // gets 3 of 9 (one third).
            if(fl_foto_sem_err){
                InfoEducacionalTable.setWidths(new float[]{2f, 5f});
            }else{
                InfoEducacionalTable.setWidths(new float[]{3f, 6f});
            }

            // In this two-column table the title's span of 3 is cut to two columns, so it fills
            // one row. The value cell's span of 2 is likewise cut to the single column left after
            // each label.
            InfoEducacionalTable.addCell(this.setTitulo(topicoUsuario.getTopicoNome()));

            for (InfoEducacional s : lists){
                String[] dataArray = {
                        s.getDt_inicio(),
                        s.getDt_fim()
                };

                String data = Util.implodeJava(" - ", dataArray);

                String situacao = "";
                // Status id 2 adds no suffix. Any other status appends the status and period in
                // parentheses; for example, status "In progress" and period "3rd term" give " (In
                // progress - 3rd term)".
                if(s.getId_curso_status() != 2){
                    String[] situacaoArray = {
                            s.getCursoStatus(this.context).getCurso_status(),
                            s.getPeriodoCursando()
                    };
                    situacao = " ("+Util.implodeJava(" - ", situacaoArray)+")";
                }

                String[] localArray = {
                        s.getCidade(),
                        s.getUf()
                };
                String local = Util.implodeJava(" - ", localArray);

                // The bold line is degree, course and place joined with ", ", with the status
                // suffix after the last part.
                String valor = Util.implodeJava(", ", new String[]{
                        s.getGrauFormacao(),
                        s.getCurso(),
                        local
                })+situacao;



                InfoEducacionalTable.addCell(this.setLabelLateral(data));
                InfoEducacionalTable.addCell(this.setValorLateralBold(valor));

                valor = Util.nullStr(s.getInstituicao());
                if (!valor.equals("")) {
                    InfoEducacionalTable.addCell(this.setLabelLateral(""));
                    InfoEducacionalTable.addCell(this.setValorLateral(s.getInstituicao()));
                }

                valor = Util.nullStr(s.getDescricao());
                if (!valor.equals("")) {
                    InfoEducacionalTable.addCell(this.setLabelLateral(""));
                    InfoEducacionalTable.addCell(this.setValorLateral(s.getDescricao()));
                }

            }


            InfoEducacionalTable.addCell(this.setLabelBottom());
            InfoEducacionalTable.addCell(this.setValorBottom());

            document.add(InfoEducacionalTable);
        }
    }

    /**
     * For each job, the dates go on the label side and company, sector and place go in bold. These
     * are followed by optional role and activity rows and a bulleted list of highlights from
     * ExperienciaProfissionalDestaqueDAO.
     */
    public void getTopicoExperienciaProfissional(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<ExperienciaProfissional> lists = this.usuario.getExperienciaProfissionals(context);
        if(lists.size() > 0) {
            PdfPTable InfoEducacionalTable = new PdfPTable(2);
            InfoEducacionalTable.setWidthPercentage(100);
            InfoEducacionalTable.setSpacingAfter(20f);
            if(fl_foto_sem_err){
                InfoEducacionalTable.setWidths(new float[]{2f, 5f});
            }else{
                InfoEducacionalTable.setWidths(new float[]{3f, 6f});
            }

            InfoEducacionalTable.addCell(this.setTitulo(topicoUsuario.getTopicoNome()));


            for (ExperienciaProfissional s : lists){
                String valor = s.getDt_fim();
                String[] dataPeriodo = {
                        s.getDt_inicio(),
                        valor
                };



                // The sector gets the resource prefix only when it is present; otherwise an empty
                // string goes into the bold line's join.
                String segmento = Util.nullStr(s.getSegmentoEmpresa());
                if(segmento.equals("")){
                    segmento = "";
                }else{
                    segmento = context.getString(R.string.label_segmento)+" "+s.getSegmentoEmpresa().trim();
                }

                String[] localPeriodo = {
                        s.getCidade(),
                        s.getUf()
                };
                InfoEducacionalTable.addCell(this.setLabelLateral(Util.implodeJava(" - ", dataPeriodo)));
                InfoEducacionalTable.addCell(this.setValorLateralBold(Util.implodeJava(", ",
                        new String[]{
                                s.getEmpresa(),
                                segmento,
                                Util.implodeJava(" - ", localPeriodo)
                        }
                )));

                valor = Util.nullStr(s.getCargo());
                if (!valor.equals("")) {
                    InfoEducacionalTable.addCell(this.setLabelLateral(""));
                    InfoEducacionalTable.addCell(this.setValorLateral(s.getCargo()));
                }

                valor = Util.nullStr(s.getAtividades());
                if (!valor.equals("")) {
                    InfoEducacionalTable.addCell(this.setLabelLateral(""));
                    InfoEducacionalTable.addCell(this.setValorLateral(s.getAtividades()));
                }


                // Highlights are queried separately for each experience, inside the loop.
                ExperienciaProfissionalDestaqueDAO experienciaProfissionalDestaqueDAO = ExperienciaProfissionalDestaqueDAO.getInstance(context);
                List<ExperienciaProfissionalDestaque> listsDestaque = experienciaProfissionalDestaqueDAO.list(s);
                if(listsDestaque.size() > 0){
                    // List(true, 15) creates a numbered list with a 15-point symbol indent.
                    // setNumbered(false) and the bullet symbol then turn it into a bullet list,
                    // indented a further 15 points.
                    com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
                    list.setNumbered(false);
                    list.setListSymbol("\u2022");
                    list.setIndentationLeft(15f);

                    for (ExperienciaProfissionalDestaque sd : listsDestaque) {
                        Paragraph p = new Paragraph(sd.getDestaque(), fontText);
                        p.setLeading(ESPACO_ENTRE_LINHAS);
                        p.setSpacingBefore(ESPACO_BEFORE_P);
                        p.setSpacingAfter(ESPACO_AFTER_P);
                        list.add(new ListItem(p));
                    }
                    // The whole highlight list goes into one value cell beside an empty label
                    // cell.
                    InfoEducacionalTable.addCell(this.setLabelLateral(""));
                    InfoEducacionalTable.addCell(this.setValorLateralDestaque(list));
                }
            }


            InfoEducacionalTable.addCell(this.setLabelBottom());
            InfoEducacionalTable.addCell(this.setValorBottom());

            document.add(InfoEducacionalTable);
        }
    }

    /**
     * Extra-curricular courses: dates on the left, then course, status and workload in bold, then
     * optional institution, certificate and description rows.
     */
    public void getTopicoCursoExtraCurriculares(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<CursoExtraCurricular> lists = this.usuario.getExtraCurriculars(context);
        if(lists.size() > 0) {
            PdfPTable InfoEducacionalTable = new PdfPTable(2);
            InfoEducacionalTable.setWidthPercentage(100);
            InfoEducacionalTable.setSpacingAfter(20f);
            if(fl_foto_sem_err){
                InfoEducacionalTable.setWidths(new float[]{2f, 5f});
            }else{
                InfoEducacionalTable.setWidths(new float[]{3f, 6f});
            }
            InfoEducacionalTable.addCell(this.setTitulo(topicoUsuario.getTopicoNome()));

            for (CursoExtraCurricular s : lists){
                String situacao = "";
                // As in education, status id 2 adds no suffix, and any other status appends it in
                // parentheses.
                if(s.getId_curso_status() != 2) {
                    situacao = " (" + s.getCursoStatus(this.context).getCurso_status() + ")";
                }

                String cargaHoraria = Util.nullStr(s.getCargaHoraria());
                if(cargaHoraria.equals("")){
                    cargaHoraria = "";
                }else{
                    cargaHoraria = context.getString(R.string.curso_extra_curricular_label_carga_horaria)+
                            ": "+
                            s.getCargaHoraria();
                }

                // The " - " separator appears only when an end date exists: start "2019" with an
                // empty end prints "2019", and with end "2020" it prints "2019 - 2020".
                String aux = !s.getDt_fim().trim().equals("") ? " - " : "";
                InfoEducacionalTable.addCell(this.setLabelLateral(s.getDt_inicio() + aux + s.getDt_fim()));
                InfoEducacionalTable.addCell(this.setValorLateralBold(Util.implodeJava(" - ", new String[]{
                        s.getCurso() + situacao,
                        cargaHoraria
                })));

                String valor = Util.nullStr(s.getInstituicao());
                if (!valor.equals("")) {
                    InfoEducacionalTable.addCell(this.setLabelLateral(""));
                    InfoEducacionalTable.addCell(this.setValorLateral(s.getInstituicao()));
                }

                // The certificate URL is printed as plain text after its resource label.
                valor = Util.nullStr(s.getUrlCertificado());
                if (!valor.equals("")) {
                    InfoEducacionalTable.addCell(this.setLabelLateral(""));
                    InfoEducacionalTable.addCell(this.setValorLateral(
                            context.getString(R.string.curso_extra_curricular_label_url_certificado)+
                            ": "+
                            s.getUrlCertificado()
                    ));
                }

                valor = Util.nullStr(s.getDescricao());
                if (!valor.equals("")) {
                    InfoEducacionalTable.addCell(this.setLabelLateral(""));
                    InfoEducacionalTable.addCell(this.setValorLateral(s.getDescricao()));
                }

            }


            InfoEducacionalTable.addCell(this.setLabelBottom());
            InfoEducacionalTable.addCell(this.setValorBottom());

            document.add(InfoEducacionalTable);
        }
    }

    /**
     * Each qualification becomes one row, with the activity as the bold label and the description
     * as the value.
     */
    public void getTopicoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<QualificacaoProfissional> lists = this.usuario.getQualificacaoProfissionals(context);
        if(lists.size() > 0) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setSpacingAfter(20f);
            if(fl_foto_sem_err){
                table.setWidths(new float[]{2f, 5f});
            }else{
                table.setWidths(new float[]{3f, 6f});
            }

            table.addCell(this.setTitulo(topicoUsuario.getTopicoNome()));

            for (QualificacaoProfissional s : lists) {
                table.addCell(this.setLabelLateral(s.getAtividade()));
                table.addCell(this.setValorLateral(s.getDescricao()));
            }

            table.addCell(this.setLabelBottom());
            table.addCell(this.setValorBottom());

            document.add(table);
        }
    }

    /**
     * Each language row has the language as the label and, as the value, the level and institution
     * joined with ", "; the institution goes through nullStr first.
     */
    public void getTopicoIdiomas(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<Idioma> lists = this.usuario.getIdiomas(context);
        if(lists.size() > 0) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setSpacingAfter(20f);
            if(fl_foto_sem_err){
                table.setWidths(new float[]{2f, 5f});
            }else{
                table.setWidths(new float[]{3f, 6f});
            }

            table.addCell(this.setTitulo(topicoUsuario.getTopicoNome()));

            for (Idioma s : lists) {
                table.addCell(this.setLabelLateral(s.getIdioma()));
                table.addCell(this.setValorLateral(Util.implodeJava(", ", new String[]{
                        s.getIdiomaNivel(this.context).getIdioma_nivel(),
                        Util.nullStr(s.getInstituicao())
                })));
            }

            table.addCell(this.setLabelBottom());
            table.addCell(this.setValorBottom());

            document.add(table);
        }
    }

    /**
     * Current presentation as one full-width boxed row under the title, shown only when it is not
     * blank.
     */
    public void getTopicoApresentacao(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        String valorStr = Util.nullStr(this.usuario.getApresentacaoAtual());
        if (!valorStr.trim().equals("")) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setSpacingAfter(20f);
            if(fl_foto_sem_err){
                table.setWidths(new float[]{2f, 5f});
            }else{
                table.setWidths(new float[]{3f, 6f});
            }
            table.addCell(this.setTitulo(topicoUsuario.getTopicoNome()));
            table.addCell(this.setValorLinhaInteira(this.usuario.getApresentacaoAtual()));
            table.addCell(this.setLabelBottom());
            table.addCell(this.setValorBottom());

            document.add(table);
        }
    }

    /**
     * The columns carry different data here: the label column holds name, role and company, and
     * the value column holds email and phone joined with " | ".
     */
    public void getTopicoReferencias(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<Referencia> lists = this.usuario.getReferencias(context);
        if(lists.size() > 0) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setSpacingAfter(20f);
            if(fl_foto_sem_err){
                table.setWidths(new float[]{2f, 5f});
            }else{
                table.setWidths(new float[]{3f, 6f});
            }
            table.addCell(this.setTitulo(topicoUsuario.getTopicoNome()));

            for (Referencia s : lists) {
                // The role is added in parentheses after the name only when it is present; role
                // "Manager" appends " (Manager)".
                String cargo = Util.nullStr(s.getCargo());
                if(cargo.equals("")){
                    cargo = "";
                }else{
                    cargo = " ("+s.getCargo()+")";
                }


                String[] valorArray = {
                        s.getNome()+cargo,
                        s.getEmpresa()
                };

                String value = Util.implodeJava(", ", valorArray);

                String[] labelArray = {
                        s.getEmail(),
                        s.getTelefone(),
                };
                String lable = Util.implodeJava(" | ", labelArray);

                table.addCell(this.setLabelLateral(value));
                table.addCell(this.setValorLateral(lable));
            }

            table.addCell(this.setLabelBottom());
            table.addCell(this.setValorBottom());

            document.add(table);
        }
    }

    /**
     * Each additional item gets its own full-width cell holding a one-item bullet list.
     */
    public void getTopicoInformacoesAdicionais(Document document, TopicoUsuario topicoUsuario) throws DocumentException {
        List<InformacaoAdicional> lists = this.usuario.getInformacaoAdicionals(context);
        if(lists.size() > 0) {
            PdfPTable table = new PdfPTable(2);
            table.setWidthPercentage(100);
            table.setSpacingAfter(20f);
            if(fl_foto_sem_err){
                table.setWidths(new float[]{2f, 5f});
            }else{
                table.setWidths(new float[]{3f, 6f});
            }
            table.addCell(this.setTitulo(topicoUsuario.getTopicoNome()));

            for (InformacaoAdicional s : lists) {
                table.addCell(this.setValorLinhaInteiraSemBorda(s.getDescricao()));
            }

            table.addCell(this.setLabelBottom());
            table.addCell(this.setValorBottom());

            document.add(table);
        }
    }

    /**
     * Builds the title bar in white bold text three points larger than the body, upper-cased when
     * caixaAltaTopico is set. The background is the same grey as every frame border, so the bar
     * joins the frame.
     */
    private PdfPCell setTitulo(String titulo){
        if(this.caixaAltaTopico){
            titulo = titulo.toUpperCase();
        }
        Paragraph paragraphTopico = new Paragraph(titulo, FontFactory.getFont(this.font, this.tamanho_font + 3, tipo_fonte_negrito, BaseColor.WHITE));
        paragraphTopico.setLeading(ESPACO_ENTRE_LINHAS);
        paragraphTopico.setSpacingBefore(ESPACO_BEFORE_P);
        paragraphTopico.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cellTitulo = new PdfPCell();
        cellTitulo.addElement(paragraphTopico);
        cellTitulo.setColspan(3);
        cellTitulo.setBackgroundColor(new BaseColor(187, 187, 187));
        cellTitulo.setBorderColor(new BaseColor(187, 187, 187));
        cellTitulo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cellTitulo.setPaddingBottom(4f);
        cellTitulo.setPaddingLeft(8f);
        return cellTitulo;
    }

    /**
     * Label cell for the left column: bold text with only a left border, so stacked label cells
     * draw the left side of the frame.
     */
    private PdfPCell setLabelLateral(String label){
        Paragraph paragraphLabel = new Paragraph(label, FontFactory.getFont(this.font, this.tamanho_font, tipo_fonte_negrito, this.baseColor));
        paragraphLabel.setLeading(ESPACO_ENTRE_LINHAS);
        paragraphLabel.setSpacingBefore(ESPACO_BEFORE_P);
        paragraphLabel.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cellLabel = new PdfPCell();
        cellLabel.addElement(paragraphLabel);
        cellLabel.setBorder(Rectangle.LEFT);
        cellLabel.setBorderColor(new BaseColor(187, 187, 187));
        cellLabel.setColspan(1);
        cellLabel.setPaddingLeft(20f);
        cellLabel.setPadding(5f);
        return cellLabel;
    }

    /**
     * Value cell with regular text and only a right border, pairing with setLabelLateral to draw
     * the right side of the frame.
     */
    private PdfPCell setValorLateral(String valor){
        Paragraph paragraphLabel = new Paragraph(valor, FontFactory.getFont(this.font, this.tamanho_font, tipo_fonte, this.baseColor));
        paragraphLabel.setLeading(ESPACO_ENTRE_LINHAS);
        paragraphLabel.setSpacingBefore(ESPACO_BEFORE_P);
        paragraphLabel.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cellLabel = new PdfPCell();
        cellLabel.addElement(paragraphLabel);
        cellLabel.setBorder(Rectangle.RIGHT);
        cellLabel.setBorderColor(new BaseColor(187, 187, 187));
        cellLabel.setColspan(2);
        cellLabel.setPaddingLeft(15f);
        cellLabel.setPadding(5f);
        return cellLabel;
    }

    /**
     * Personal data label in bold with no border, since the outer cell that holds the inner table
     * draws the frame.
     */
    private PdfPCell setLabelDadosPessoais(String label){
        Paragraph paragraphLabel = new Paragraph(label, FontFactory.getFont(this.font, this.tamanho_font, tipo_fonte_negrito, this.baseColor));
        paragraphLabel.setLeading(ESPACO_ENTRE_LINHAS);
        paragraphLabel.setSpacingBefore(ESPACO_BEFORE_P);
        paragraphLabel.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cellLabel = new PdfPCell();
        cellLabel.addElement(paragraphLabel);
        cellLabel.setBorder(Rectangle.NO_BORDER);
        cellLabel.setColspan(1);
        cellLabel.setPaddingLeft(20f);
        cellLabel.setPadding(5f);
        return cellLabel;
    }

    /**
     * Personal data value spanning two of the inner table's three columns, with no border.
     */
    private PdfPCell setValorLateralDadosPessoais(String valor){
        Paragraph paragraphLabel = new Paragraph(valor, FontFactory.getFont(this.font, this.tamanho_font, tipo_fonte, this.baseColor));
        paragraphLabel.setLeading(ESPACO_ENTRE_LINHAS);
        paragraphLabel.setSpacingBefore(ESPACO_BEFORE_P);
        paragraphLabel.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cellLabel = new PdfPCell();
        cellLabel.addElement(paragraphLabel);
        cellLabel.setBorder(Rectangle.NO_BORDER);
        cellLabel.setColspan(2);
        cellLabel.setPaddingLeft(15f);
        cellLabel.setPadding(5f);

        return cellLabel;
    }

    /**
     * Holds a highlight list. The right border continues the frame, and the 10-point bottom
     * padding separates the bullets from the next job.
     */
    private PdfPCell setValorLateralDestaque(com.itextpdf.text.List list){
        PdfPCell cellLabel = new PdfPCell();
        cellLabel.addElement(list);
        cellLabel.setBorder(Rectangle.RIGHT);
        cellLabel.setBorderColor(new BaseColor(187, 187, 187));
        cellLabel.setColspan(2);
        cellLabel.setPaddingLeft(15f);
        cellLabel.setPaddingBottom(10f);
        return cellLabel;
    }

    /**
     * Regular-text value cell whose 110-point right padding keeps the text clear of the right side
     * of the cell.
     */
    private PdfPCell setValorLateralFoto(String valor){
        PdfPCell cellLabel = new PdfPCell(new Paragraph(valor, FontFactory.getFont(this.font, this.tamanho_font, tipo_fonte, this.baseColor)));
        cellLabel.setBorder(Rectangle.RIGHT);
        cellLabel.setBorderColor(new BaseColor(187, 187, 187));
        cellLabel.setColspan(2);
        cellLabel.setPaddingLeft(5f);
        cellLabel.setPaddingBottom(5f);
        cellLabel.setPaddingTop(5f);
        cellLabel.setPaddingRight(110f);

        return cellLabel;
    }

    /**
     * Bold value cell for the first line of an entry, otherwise styled like setValorLateral.
     */
    private PdfPCell setValorLateralBold(String value){
        Paragraph paragraph = new Paragraph(value, FontFactory.getFont(this.font, this.tamanho_font, tipo_fonte_negrito, this.baseColor));
        paragraph.setLeading(ESPACO_ENTRE_LINHAS);
        paragraph.setSpacingBefore(ESPACO_BEFORE_P);
        paragraph.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cellLabel = new PdfPCell();
        cellLabel.setBorder(Rectangle.RIGHT);
        cellLabel.addElement(paragraph);
        cellLabel.setBorderColor(new BaseColor(187, 187, 187));
        cellLabel.setColspan(2);
        cellLabel.setPaddingLeft(15f);
        cellLabel.setPadding(5f);
        return cellLabel;
    }

    /**
     * Full-row boxed cell spanning three columns, used by topics that hold a single free text.
     */
    private PdfPCell setValorLinhaInteira(String valor){
        Paragraph paragradoParametro = new Paragraph(valor, FontFactory.getFont(this.font, this.tamanho_font, tipo_fonte, this.baseColor));
        paragradoParametro.setLeading(ESPACO_ENTRE_LINHAS);
        paragradoParametro.setSpacingBefore(ESPACO_BEFORE_P);
        paragradoParametro.setSpacingAfter(ESPACO_AFTER_P);

        PdfPCell cellValor = new PdfPCell();
        cellValor.addElement(paragradoParametro);
        cellValor.setBorder(Rectangle.BOX);
        cellValor.setBorderColor(new BaseColor(187, 187, 187));
        cellValor.setColspan(3);
        cellValor.setPaddingLeft(15f);
        cellValor.setPadding(5f);
        return cellValor;
    }

    /**
     * Wraps one text in a single-item bullet list inside a full-row cell with only side borders,
     * so consecutive items form one continuous framed list.
     */
    private PdfPCell setValorLinhaInteiraSemBorda(String valor){
        com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
        list.setNumbered(false);
        list.setListSymbol("\u2022");

        Paragraph p = new Paragraph(valor, FontFactory.getFont(this.font, this.tamanho_font, tipo_fonte, this.baseColor));
        p.setLeading(ESPACO_ENTRE_LINHAS);
        p.setSpacingBefore(ESPACO_BEFORE_P);
        p.setSpacingAfter(ESPACO_AFTER_P);
        list.add(new ListItem(p));

        PdfPCell cellValor = new PdfPCell();
        cellValor.addElement(list);
        cellValor.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
        cellValor.setBorderColor(new BaseColor(187, 187, 187));
        cellValor.setColspan(3);
        cellValor.setPaddingLeft(15f);
        return cellValor;
    }

    /**
     * The bottom cells have only a top border, so this pair draws the line that closes the grey
     * frame under the last row.
     */
    private PdfPCell setLabelBottom(){
        PdfPCell cellLabelAss = new PdfPCell();
        cellLabelAss.setBorder(Rectangle.TOP);
        cellLabelAss.setBorderColor(new BaseColor(187, 187, 187));
        cellLabelAss.setColspan(1);
        return cellLabelAss;
    }

    private PdfPCell setValorBottom(){
        PdfPCell celValorAss = new PdfPCell();
        celValorAss.setBorder(Rectangle.TOP);
        celValorAss.setBorderColor(new BaseColor(187, 187, 187));
        celValorAss.setColspan(2);
        return celValorAss;
    }

    /**
     * Scales a base spacing by porcentual_espaco_entre_linha. Leading 16 at 125 percent gives 16 *
     * 125 / 100 = 20, and the float division keeps fractions, so 1.5 at 150 percent gives 2.25.
     */
    public float getPecentual(float valor){
        return valor * this.porcentual_espaco_entre_linha / 100f;
    }
}
