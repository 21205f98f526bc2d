/*
 * Builds a PDF curriculum on A4 pages with iText from one Usuario's stored data and writes it to
 * the app's external files directory. The constructor fixes fonts and spacing from the chosen
 * options. criarCurriculo opens the document, registers watermark and footer page events, and lays
 * out a header table holding the name, personal and contact details and an optional photo. It then
 * walks the user's active topics in query order and calls one getTopico method per topic id. Each
 * topic method adds a boxed subtitle from getSubtitle and usually a bullet list wrapped by
 * setIdentarList, and adds nothing when it has no data. Nearly every spacing value passes through
 * getPecentual, so one percentage scales the gaps of the whole document.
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
import com.itextpdf.text.List;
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

/**
 * State set by the constructor is read by every topic method, while criarCurriculo overwrites
 * foto_existe and the label fields on each call, so a second call on the same instance renders
 * again from fresh lookups.
 */
public class Curriculo4
{

  /**
   * True only after the photo was decoded, converted and scaled without error; it decides between
   * the one-column and the two-column header table.
   */
  boolean foto_existe;
  boolean fl_titulo_curriculo                         = false;
  boolean fl_autorizacao_europeu                      = false;
  public boolean fl_bonus                                   = false;
  boolean isAssinatura                                = false;
  boolean isFontItalic                                = false;
  /**
   * Topic id before which a new page is started; the field default 0 matches none of the handled
   * ids 2 to 11, and the constructor overwrites it with the caller's value.
   */
  int id_topico_quebra_linha                          = 0;
  /**
   * Percentage applied by getPecentual to the spacing values; 100 leaves the base numbers
   * unchanged.
   */
  public int porcentual_espaco_entre_linha                  = 100;
  boolean caixaAltaTopico                             = false;
  /**
   * Passed unchanged to Util.getCampoDataNascimento, which receives it together with the years
   * label when building the birth text of the header.
   */
  int como_exibir_dt_nascimento                       = 2;

  /**
   * Leading for body text; the initializer is replaced in the constructor by getPecentual(16).
   */
  float ESPACO_ENTRE_LINHAS                           = 16;
  /**
   * Space above each subtitle table; unlike the other gaps it comes straight from Configuracao and
   * is not scaled by the percentage.
   */
  float ESPACO_BEFORE_TOPIC                           = Configuracao.ESPACO_BEFORE_TOPIC;
  float ESPACO_AFTER_P;
  float ESPACO_BEFORE_P;
  /**
   * Header and topic labels start empty and are filled in criarCurriculo from DicionarioDadosDAO,
   * each lookup also receiving a string resource as its last argument.
   */
  String label_anos                                   = "";
  String label_telefone                               = "";
  String label_celular                                = "";
  String label_email                                  = "";
  String label_emprego_atual                          = "";
  String label_instituicao                            = "";
  String label_periodo                                = "";
  String label_titulo_cv                              = "";
  String label_data_nacimento                         = "";
  String label_estado_civil                           = "";
  String label_nascionalidade                         = "";
  String label_cnh                                    = "";
  Context context;
  String font;
  boolean fl_foto;
  int tamanho_font;
  BaseColor baseColor;
  int tipoWaterMark;

  UsuarioDAO usuarioDAO;
  Usuario usuario;
  /**
   * Four font variants built in the constructor from one family, one color and one base size; the
   * size offsets are set there.
   */
  Font fontTitulo;
  Font fontBold;
  Font fontText;
  Font fontTopicos;
  ConfigGeneratorPreference configGeneratorPreference;

  /**
   * Stores the options, then derives the spacing values and fonts; apart from fetching the
   * UsuarioDAO instance and creating the preference reader, no file or database work happens here.
   */
  public Curriculo4(Context context, Usuario usuario, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor, boolean fl_titulo_curriculo, boolean isAssinatura, boolean isFontItalic, int tipoWaterMark, int como_exibir_dt_nascimento, int id_topico_quebra_linha, int porcentual_espaco_entre_linha, boolean caixaAltaTopico)
  {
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

    // These calls must come after porcentual_espaco_entre_linha is assigned above, or they would
    // scale with the field default of 100. Example: at 125 percent the leading becomes 20, the
    // space before 1.25 and the space after 1.875.
    ESPACO_ENTRE_LINHAS = getPecentual(16);
    ESPACO_BEFORE_P = getPecentual(1);
    ESPACO_AFTER_P = getPecentual(1.5f);

    // The italic option swaps each style for its italic form, so bold text becomes BOLDITALIC and
    // keeps its weight.
    int isItalic = isFontItalic ? com.itextpdf.text.Font.ITALIC : com.itextpdf.text.Font.NORMAL;
    int isBoldItalic = isFontItalic ? com.itextpdf.text.Font.BOLDITALIC : com.itextpdf.text.Font.BOLD;

    // Sizes are offsets from the base size: with tamanho_font 10 the title is 19, bold and body
    // text are 10 and topic headings are 12.
    fontTitulo = FontFactory.getFont(font, tamanho_font + 9, isBoldItalic, baseColor);
    fontBold = FontFactory.getFont(font, tamanho_font, isBoldItalic, baseColor);
    fontText = FontFactory.getFont(font, tamanho_font, isItalic, baseColor);
    fontTopicos = FontFactory.getFont(font, tamanho_font + 2, isBoldItalic, baseColor);

    configGeneratorPreference = new ConfigGeneratorPreference(context);
  }

  /**
   * Generates the PDF in one pass; any exception is rethrown as a RuntimeException with the
   * original as its cause, and the finally block closes the document whether the run succeeded or
   * not.
   */
  public void criarCurriculo()
  {
    float left = configGeneratorPreference.getMargensEsquerda();
    float right = configGeneratorPreference.getMargensDireita();
    float top = configGeneratorPreference.getMargensSuperior();
    float bottom = configGeneratorPreference.getMargensInferior();
    // The preference values are converted with getMarginToCentimentro before reaching iText; the
    // raw values are read again later to choose the header padding.
    left = ConfigGeneratorPreference.getMarginToCentimentro(left);
    right = ConfigGeneratorPreference.getMarginToCentimentro(right);
    top = ConfigGeneratorPreference.getMarginToCentimentro(top);
    bottom = ConfigGeneratorPreference.getMarginToCentimentro(bottom);
    Document document = new Document(PageSize.A4, left, right, top, bottom);

    try
    {
      // Output goes to the Configuracao.DIR_CURRICULO folder under the app-specific external files
      // directory, which mkdirs creates together with any missing parents on first use.
      String caminhDir = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
      File dir = new File(caminhDir);
      if (!dir.exists())
      {
        boolean is = dir.mkdirs();
        if (!is)
        {
          Util.isOnline(context);
        }
      }

      // FileOutputStream truncates an existing file of the same name, so regenerating a curriculum
      // replaces the previous PDF.
      File arquivo = new File(dir, usuario.getNome_cv_file());
      PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(arquivo));

      //telas de dicionario de dados------------------------------------------------------------------------------------------------------
      //layout anos
      DicionarioDadosDAO dao = DicionarioDadosDAO.getInstance(context);
      // Each label is looked up in the data dictionary by its numeric key, with the matching
      // resource string passed along.
      label_anos = dao.getValueLabel(context, 1, context.getString(R.string.cv_anos));
      //layout telefones
      label_telefone = dao.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
      //layout email
      label_email = dao.getValueLabel(context, 4, context.getString(R.string.cv_email));
      //layout emprego atual
      label_emprego_atual = dao.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
      //layout instituicao
      label_instituicao = dao.getValueLabel(context, 5, context.getString(R.string.cv_Instituicao));
      //layout periodo
      label_periodo = dao.getValueLabel(context, 6, context.getString(R.string.cv_Periodo));
      //layout titulo
      label_titulo_cv = dao.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
      label_cnh = dao.getValueLabel(context, 17, context.getString(R.string.cnh_label));
      label_celular = dao.getValueLabel(context, 18, context.getString(R.string.cv_celular));
      //-----------------------------------------------------------------------------------------------------------------------------------

      if (tipoWaterMark == 2)
      {
        // Page events are attached before document.open() so that they already apply to the first
        // page.
        writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
      }

      if (fl_autorizacao_europeu)
      {
        String aut = dao.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
        // The footer text also comes from the dictionary and is drawn in the same font family as
        // the body.
        writer.setPageEvent(new MyFooter(aut, font));
      }

      //DEMOSTRACAO
      if (!Configuracao.isModeloAtivo4)
      {
        // Reached only while Configuracao.isModeloAtivo4 is false: type 1 adds the footer string
        // with 30 and TIPO_RED, type 2 the centre string with 50 and TIPO_CINZA, and any other
        // type adds nothing here.
        if (tipoWaterMark == 1)
        {
          writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
        }
        else if (tipoWaterMark == 2)
        {
          writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
        }
      }
      if (tipoWaterMark == 2)
      {
        writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
      }

      // Content can be added only after open(); everything before this only configures the writer
      // and loads labels.
      document.open();

      // Reset on each run and set to true only at the end of the inner try, so a failure while
      // decoding, compressing or scaling leaves the header without a photo.
      foto_existe = false;
      Image img = null;
      if (fl_foto && !usuario.getFoto().equals(""))
      {
        try
        {
          // The decoded bitmap is re-encoded as PNG into memory and handed to iText as bytes; a
          // file Android cannot decode yields null here, and the exception that follows lands in
          // the outer catch.
          Bitmap decodedByte = BitmapFactory.decodeFile(usuario.getFoto());
          ByteArrayOutputStream stream = new ByteArrayOutputStream();
          decodedByte.compress(Bitmap.CompressFormat.PNG, 100, stream);
          img = Image.getInstance(stream.toByteArray());

          try
          {
            // 72 by 96 points is one inch by one and a third inches at iText's 72 units per inch,
            // whatever the resolution of the source image.
            img.scaleAbsolute(72f, 96f);
            img.setAlignment(Image.RIGHT);
            foto_existe = true;
          }
          catch (Exception e)
          {
            // the photo is optional; the curriculum is generated without it
          }
        }
        catch (Exception e)
        {
          // the photo is optional; the curriculum is generated without it
        }
      }

      // With fl_titulo_curriculo the dictionary title heads the block and the name follows on a
      // second line in bold; otherwise the name alone is the title.
      String titulo = "";
      if (fl_titulo_curriculo)
      {
        titulo = label_titulo_cv;
      }
      else
      {
        titulo += usuario.getNome();
      }

      Paragraph pTituloPagina = new Paragraph();
      pTituloPagina.add(new Phrase(titulo + "", fontTitulo));
      pTituloPagina.setSpacingAfter(getPecentual(3));
      // A fixed leading of 20 keeps the title and the name under it close together, and it is not
      // scaled by the spacing percentage.
      pTituloPagina.setLeading(20f);
      if (fl_titulo_curriculo)
      {
        pTituloPagina.add(new Phrase("\n" + usuario.getNome().trim(), fontBold));
      }
      pTituloPagina.setAlignment(Element.ALIGN_LEFT);
      pTituloPagina.setIndentationLeft(3);

      String data_nascimento = Util.getCampoDataNascimento(usuario, como_exibir_dt_nascimento, context, label_anos);
      Paragraph pMeioPagina = new Paragraph();
      pMeioPagina.setFont(fontText);
      pMeioPagina.setLeading(ESPACO_ENTRE_LINHAS);
      pMeioPagina.setSpacingBefore(ESPACO_BEFORE_P);
      pMeioPagina.setSpacingAfter(ESPACO_AFTER_P);
      pMeioPagina.setIndentationLeft(3);
      // Builds the contact block as one string: nationality, birth text, marital status and
      // children joined by commas on the first line, then address, phones split by a bar, email,
      // site type and site, LinkedIn, birthplace and the CNH field on lines of their own. A label
      // is prefixed only when its value is not empty, so a missing phone leaves no lone label
      // behind.
      pMeioPagina.add(Util.implodeJava("\n", new String[]{Util.implodeJava(", ", new String[]{usuario.getNacionalidade(), data_nascimento, usuario.getEstado_civil(), usuario.getFilhos()}), Util.getFormatEndereco(usuario).trim(),
              Util.implodeJava(" | ", new String[]{
                      (Util.nullStr(usuario.getTelefones()).equals("") ? "" : label_telefone + ": " + usuario.getTelefones()),
                      (Util.nullStr(usuario.getCelular()).equals("") ? "" : label_celular + ": " + usuario.getCelular())
              }),
              Util.nullStr(usuario.getEmail()).trim().equals("") ? "" : label_email + ": " + usuario.getEmail(),
              Util.implodeJava(": ", new String[]{usuario.getSiteTipo(), usuario.getWebsite()}),
              Util.nullStr(usuario.getLinkedin()).trim().equals("") ? "" : context.getString(R.string.label_linkedin) + ": " + Util.validaLinkedin(context, Util.nullStr(usuario.getLinkedin())),
              Util.nullStr(usuario.getLocal_nascimento()).trim().equals("") ? "" : context.getString(R.string.usuario_label_local_nascimento) + ": " + Util.implodeJava(" - ", new String[]{usuario.getLocal_nascimento(), usuario.getNascimento_uf()}),
              (!Util.nullStr(usuario.getCnh()).equals("")) ? label_cnh + ": " + usuario.getCnh() : ""}));

      // The left cell stacks the title and contact paragraphs, and it has no border, so the header
      // reads as plain text.
      PdfPCell celld1 = new PdfPCell();
      celld1.setVerticalAlignment(Element.ALIGN_MIDDLE);
      celld1.setBorder(Rectangle.NO_BORDER);
      celld1.addElement(pTituloPagina);
      celld1.addElement(pMeioPagina);

      PdfPCell celld2 = null;
      if (foto_existe)
      {
        celld2 = new PdfPCell();
        celld2.setUseAscender(true);
        celld2.setVerticalAlignment(Element.ALIGN_TOP);
        celld2.addElement(img);
        celld2.setBorder(Rectangle.NO_BORDER);

        // The raw left plus right margin preference picks the text padding next to the photo: 7 or
        // more gives 24, from 5.5 gives 22, and anything below gives 16. Example: 3 + 3 = 6 falls
        // in the middle band and pads by 22.
        double soma = configGeneratorPreference.getMargensEsquerda() + configGeneratorPreference.getMargensDireita();
        if (soma >= 7)
        {
          celld1.setPaddingLeft(24);
        }
        else if (soma >= 5.5)
        {
          celld1.setPaddingLeft(22);
        }
        else
        {
          celld1.setPaddingLeft(16);
        }
      }

      PdfPTable table = null;
      if (!foto_existe)
      {
        // Without a photo the header is a single cell spanning the full width.
        table = new PdfPTable(1);
        table.setWidthPercentage(100);
        try
        {
          table.setWidths(new float[]{5, 3});
        }
        catch (DocumentException e)
        {
          e.printStackTrace();
        }
        table.addCell(celld1);
        table.setSpacingAfter(1);
      }
      else
      {
        // With a photo the columns split 5 to 1, so the text takes about 83 percent of the width
        // and the photo about 17 percent.
        table = new PdfPTable(2);
        table.setWidthPercentage(100);
        try
        {
          table.setWidths(new float[]{5, 1});
        }
        catch (DocumentException e)
        {
          e.printStackTrace();
        }

        table.addCell(celld1);
        table.addCell(celld2);
        table.setSpacingAfter(1);
      }
      document.add(table);

      //TOPICOS------------------------------------
      TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
      // Only topics selected by the getWhereAtivo clause are rendered, in the order the query
      // returns them, and that order fixes the order of the sections in the PDF.
      java.util.List<TopicoUsuario> listTopicoUsuario = topicoUsuarioDAO.where(topicoUsuarioDAO.getWhereAtivo(usuario));
      for (TopicoUsuario topicoUsuario : listTopicoUsuario)
      {
        // For each handled id a new page is started first when it equals id_topico_quebra_linha,
        // and then the section is rendered; ids outside 2 to 11 are skipped. The break comes
        // before the topic method runs, so it happens even when that method then finds no data.
        switch (topicoUsuario.getIdTopico())
        {
          case 2:
            if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
            {
              document.newPage();
            }
            getTopicoObjetivo(document, topicoUsuario);
            break;
          case 3:
            if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
            {
              document.newPage();
            }
            getTopicoResumoQualificacoes(document, topicoUsuario);
            break;
          case 4:
            if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
            {
              document.newPage();
            }
            getTopicoFormacaoEducacional(document, topicoUsuario);
            break;
          case 5:
            if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
            {
              document.newPage();
            }
            getTopicoExperienciaProfissional(document, topicoUsuario);
            break;
          case 6:
            if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
            {
              document.newPage();
            }
            // This topic receives the institution label loaded from the dictionary above and uses
            // it to prefix the institution line of each course.
            getTopicoCursoExtraCurriculares(document, topicoUsuario, label_instituicao);
            break;
          case 7:
            if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
            {
              document.newPage();
            }
            getTopicoQualificacoes(document, topicoUsuario);
            break;
          case 8:
            if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
            {
              document.newPage();
            }
            getTopicoIdiomas(document, topicoUsuario);
            break;
          case 9:
            if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
            {
              document.newPage();
            }
            getTopicoApresentacao(document, topicoUsuario);
            break;
          case 10:
            if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
            {
              document.newPage();
            }
            getTopicoReferencias(document, topicoUsuario);
            break;
          case 11:
            if (topicoUsuario.getIdTopico() == id_topico_quebra_linha)
            {
              document.newPage();
            }
            getTopicoInformacoesAdicionais(document, topicoUsuario);
            break;
        }
      }

      // The signature block sits below three empty lines: place and date, one blank line, then the
      // name, both right-aligned in the body font.
      if (isAssinatura)
      {
        document.add(new Paragraph("\n\n\n"));
        Paragraph pAss = new Paragraph();

        pAss.setAlignment(Element.ALIGN_RIGHT);
        pAss.add(new Phrase(usuario.getAss_cv_local_data(), fontText));
        pAss.setIndentationLeft(3);
        pAss.setLeading(ESPACO_ENTRE_LINHAS);
        pAss.setSpacingBefore(ESPACO_BEFORE_P);
        pAss.setSpacingAfter(ESPACO_AFTER_P);
        document.add(pAss);

        document.add(new Paragraph("\n"));
        Paragraph pAss2 = new Paragraph();
        pAss2.setAlignment(Element.ALIGN_RIGHT);
        pAss2.add(new Phrase(usuario.getNome(), fontText));
        pAss2.setIndentationLeft(3);
        pAss2.setLeading(ESPACO_ENTRE_LINHAS);
        pAss2.setSpacingBefore(ESPACO_BEFORE_P);
        pAss2.setSpacingAfter(ESPACO_AFTER_P);
        document.add(pAss2);
      }

    }
    catch (Exception e)
    {
      // Checked iText and I/O exceptions leave this method as an unchecked exception, with the
      // original kept as cause for the caller.
      throw new RuntimeException(e.getMessage(), e);
    }
    finally
    {
      // Closing the document also closes the writer and the file stream it wraps.
      document.close();
    }
  }

  /**
   * Renders the objective as a single bullet item; nothing at all, not even the subtitle, is added
   * when the text is blank after trimming.
   */
  public void getTopicoObjetivo(Document document, TopicoUsuario topicoUsuario) throws DocumentException
  {
    if (!Util.nullStr(usuario.getObjetivo()).trim().equals(""))
    {
      document.add(getSubtitle(topicoUsuario.getTopicoNome()));
      // A list created as numbered, then switched to unnumbered with a bullet symbol; 15 is the
      // symbol indent used by most topics.
      List lista = new List(true, 15f);
      lista.setNumbered(false);
      lista.setListSymbol("\u2022");
      Paragraph pFormacoes = new Paragraph();
      pFormacoes.setFont(fontText);
      pFormacoes.setLeading(ESPACO_ENTRE_LINHAS);
      pFormacoes.setSpacingBefore(ESPACO_BEFORE_P);
      pFormacoes.setSpacingAfter(ESPACO_AFTER_P);
      pFormacoes.add(new Phrase(usuario.getObjetivo()));
      lista.add(new ListItem(pFormacoes));
      document.add(setIdentarList(lista));
    }
  }

  /**
   * Renders the presentation text as one indented paragraph under its subtitle, with no bullet;
   * the check trims the text, so whitespace alone adds nothing.
   */
  public void getTopicoResumoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException
  {
    if (!usuario.getApresentacao().trim().equals(""))
    {
      document.add(getSubtitle(topicoUsuario.getTopicoNome()));
      Paragraph pApresentacao = new Paragraph();
      pApresentacao.setLeading(ESPACO_ENTRE_LINHAS);
      pApresentacao.setSpacingBefore(ESPACO_BEFORE_P);
      pApresentacao.setSpacingAfter(ESPACO_AFTER_P);
      pApresentacao.add(new Phrase(usuario.getApresentacao(), fontText));
      pApresentacao.setIndentationLeft(3);
      document.add(pApresentacao);
    }
  }

  /**
   * One bullet per education record: a bold heading of degree, course and place, the period in
   * parentheses and a status suffix, followed by institution and description in body text.
   */
  public void getTopicoFormacaoEducacional(Document document, TopicoUsuario topicoUsuario) throws DocumentException
  {
    java.util.List<InfoEducacional> listaEdicacional = usuario.getInfoEducacionals(context);
    if (listaEdicacional.size() > 0)
    {
      document.add(getSubtitle(topicoUsuario.getTopicoNome()));

      List lista = new List(true, 15f);
      lista.setNumbered(false);
      lista.setListSymbol(new Chunk("\u2022"));
      for (InfoEducacional infoEducacional : listaEdicacional)
      {
        String status = "";
        // The status and current period are appended for any status id other than 2. Example:
        // status text X with period text Y gives " - X, Y" after the heading.
        if (infoEducacional.getId_curso_status() != 2)
        {
          status += " - " + Util.implodeJava(", ", new String[]{infoEducacional.getCursoStatus(context).getCurso_status(), infoEducacional.getPeriodoCursando()});
        }
        String periodo = Util.implodeJava(" - ", new String[]{infoEducacional.getDt_inicio(), infoEducacional.getDt_fim()});
        // Parentheses are added only when the joined period is not blank, so an entry without
        // dates shows no empty "()".
        periodo = periodo.trim().equals("") ? periodo : " (" + periodo + ")";

        Paragraph pFormacoes = new Paragraph();
        pFormacoes.setFont(fontText);
        pFormacoes.setLeading(ESPACO_ENTRE_LINHAS);
        pFormacoes.setSpacingBefore(ESPACO_BEFORE_P);
        pFormacoes.setSpacingAfter(ESPACO_AFTER_P);
        String localidade = Util.implodeJava(" - ", new String[]{infoEducacional.getCidade(), infoEducacional.getUf()});
        pFormacoes.add(new Phrase(Util.implodeJava(" ", new String[]{Util.implodeJava(", ", new String[]{infoEducacional.getGrauFormacao(), infoEducacional.getCurso(), localidade}), periodo}) + status, fontBold));

        String more = Util.implodeJava("\n", new String[]{infoEducacional.getInstituicao(), infoEducacional.getDescricao()});
        if (!more.equals(""))
        {
          // Paragraph.add(String) uses the font set on the paragraph, so these lines are in
          // fontText while the heading stays bold.
          pFormacoes.add("\n" + more);
        }
        lista.add(new ListItem(pFormacoes));
      }

      document.add(setIdentarList(lista));
    }
  }

  /**
   * Each experience becomes a bullet holding a bold heading, the job title, the activities text
   * and a nested bullet list of highlights; the highlight DAO is queried once per experience.
   */
  public void getTopicoExperienciaProfissional(Document document, TopicoUsuario topicoUsuario) throws DocumentException
  {
    java.util.List<ExperienciaProfissional> listaExperienciaProfissional = usuario.getExperienciaProfissionals(context);
    if (listaExperienciaProfissional.size() > 0)
    {
      document.add(getSubtitle(topicoUsuario.getTopicoNome()));

      List lista = new List(true, 15f);
      lista.setNumbered(false);
      lista.setListSymbol("\u2022");
      for (ExperienciaProfissional item : listaExperienciaProfissional)
      {
        String periodo = Util.implodeJava(" - ", new String[]{item.getDt_inicio(), item.getDt_fim()});
        String localidade = Util.implodeJava(" - ", new String[]{item.getCidade(), item.getUf()});
        String segmento = Util.nullStr(item.getSegmentoEmpresa()).equals("") ? "" : context.getString(R.string.label_segmento) + " " + item.getSegmentoEmpresa().trim();

        Paragraph pItem = new Paragraph();
        pItem.setFont(fontText);
        pItem.setLeading(ESPACO_ENTRE_LINHAS);
        pItem.setSpacingBefore(ESPACO_BEFORE_P);
        pItem.setSpacingAfter(ESPACO_AFTER_P);
        // Unlike the education topic, the period is always wrapped in parentheses here, even when
        // both dates are empty.
        pItem.add(new Phrase(Util.implodeJava(", ", new String[]{item.getEmpresa(), segmento, localidade}) + " (" + periodo + ")", fontBold));
        if (!Util.nullStr(item.getCargo()).equals(""))
        {
          pItem.add("\n" + item.getCargo());
        }
        if (!Util.nullStr(item.getAtividades()).equals(""))
        {
          // The activities text goes into a nested Paragraph, so it starts on its own line with
          // the same scaled spacing.
          Paragraph pAtividade = new Paragraph(item.getAtividades(), fontText);
          pAtividade.setLeading(ESPACO_ENTRE_LINHAS);
          pAtividade.setSpacingBefore(ESPACO_BEFORE_P);
          pAtividade.setSpacingAfter(ESPACO_AFTER_P);
          pItem.add(pAtividade);
        }

        java.util.List<ExperienciaProfissionalDestaque> listaDestaque = ExperienciaProfissionalDestaqueDAO.getInstance(context).list(item);
        if (listaDestaque.size() > 0)
        {
          List listaDestaques = new List(true, 15f);
          listaDestaques.setNumbered(false);
          listaDestaques.setListSymbol("\u2022");
          // Highlights are indented a further 15 inside their parent item, which sets them apart
          // from the top-level bullets.
          listaDestaques.setIndentationLeft(15);
          for (ExperienciaProfissionalDestaque destaque : listaDestaque)
          {
            Paragraph pDestaque = new Paragraph(destaque.getDestaque(), fontText);
            pDestaque.setLeading(ESPACO_ENTRE_LINHAS);
            pDestaque.setSpacingBefore(ESPACO_BEFORE_P);
            pDestaque.setSpacingAfter(ESPACO_AFTER_P);
            listaDestaques.add(new ListItem(pDestaque));
          }
          pItem.add(listaDestaques);
        }

        ListItem listItem = new ListItem(pItem);
        // Extra gap after each experience, 6 points at 100 percent.
        listItem.setSpacingAfter(getPecentual(6));
        lista.add(listItem);
      }
      document.add(setIdentarList(lista));
    }
  }

  /**
   * One bullet per extra-curricular course: a bold line of course with period, status and workload
   * joined by dashes, then institution, certificate URL and description lines; the
   * label_instituicao parameter shadows the field of the same name.
   */
  public void getTopicoCursoExtraCurriculares(Document document, TopicoUsuario topicoUsuario, String label_instituicao) throws DocumentException
  {
    java.util.List<CursoExtraCurricular> listaCursoExtraCurricular = usuario.getExtraCurriculars(context);
    if (listaCursoExtraCurricular.size() > 0)
    {
      List lista = new List(true, 15f);
      lista.setNumbered(false);
      lista.setListSymbol("\u2022");
      document.add(getSubtitle(topicoUsuario.getTopicoNome()));
      for (CursoExtraCurricular objeto : listaCursoExtraCurricular)
      {
        Paragraph pItem = new Paragraph();
        pItem.setLeading(ESPACO_ENTRE_LINHAS);
        pItem.setSpacingBefore(ESPACO_BEFORE_P);
        pItem.setSpacingAfter(ESPACO_AFTER_P);
        pItem.setFont(fontText);
        // Status text is left out for status id 2, the same rule the education topic uses.
        String status = objeto.getId_curso_status() != 2 ? "" + objeto.getCursoStatus(context).getCurso_status() : "";
        String carga_horaria = Util.nullStr(objeto.getCargaHoraria()).equals("") ? "" : context.getString(R.string.curso_extra_curricular_label_carga_horaria) + ": " + objeto.getCargaHoraria();
        String periodo = Util.implodeJava(" - ", new String[]{objeto.getDt_inicio(), objeto.getDt_fim()});
        periodo = periodo.equals("") ? "" : " (" + periodo + ")";
        pItem.add(new Phrase(Util.implodeJava(" - ", new String[]{objeto.getCurso() + periodo, status, carga_horaria}), fontBold));

        String more = Util.implodeJava("\n", new String[]{
                Util.nullStr(objeto.getInstituicao()).equals("") ? "" : label_instituicao + ": " + objeto.getInstituicao(),
                Util.nullStr(objeto.getUrlCertificado()).equals("") ? "" : context.getString(R.string.curso_extra_curricular_label_url_certificado) + ": " + objeto.getUrlCertificado(),
                objeto.getDescricao()});
        if (!more.equals(""))
        {
          pItem.add("\n" + more);
        }
        lista.add(new ListItem(pItem));
      }
      document.add(setIdentarList(lista));
    }
  }

  /**
   * Each item shows the activity in bold followed by ": " and then the description; with no
   * activity the bold phrase is empty and only the description shows. The trailing newline adds a
   * blank line after each description.
   */
  public void getTopicoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException
  {
    java.util.List<QualificacaoProfissional> listaQualificacao = usuario.getQualificacaoProfissionals(context);
    if (listaQualificacao.size() > 0)
    {
      document.add(getSubtitle(topicoUsuario.getTopicoNome()));
      List lista = new List(true, 15f);
      lista.setNumbered(false);
      lista.setListSymbol("\u2022");
      for (QualificacaoProfissional objeto : listaQualificacao)
      {
        String label = "";
        Paragraph pItem = new Paragraph();
        pItem.setFont(fontText);
        pItem.setLeading(ESPACO_ENTRE_LINHAS);
        pItem.setSpacingBefore(ESPACO_BEFORE_P);
        pItem.setSpacingAfter(ESPACO_AFTER_P);
        label = Util.nullStr(objeto.getAtividade()).equals("") ? label : objeto.getAtividade() + ": ";
        pItem.add(new Phrase(label, fontBold));
        pItem.add(new Phrase(objeto.getDescricao() + "\n", fontText));
        lista.add(new ListItem(pItem));
      }
      document.add(setIdentarList(lista));
    }
  }

  /**
   * Each language shows its name in bold, then level and institution joined by a comma; this list
   * uses a 12-point symbol indent instead of 15.
   */
  public void getTopicoIdiomas(Document document, TopicoUsuario topicoUsuario) throws DocumentException
  {
    java.util.List<Idioma> listaIdioma = usuario.getIdiomas(context);
    if (listaIdioma.size() > 0)
    {
      document.add(getSubtitle(topicoUsuario.getTopicoNome()));
      List lista = new List(true, 12f);
      lista.setNumbered(false);
      lista.setListSymbol("\u2022");
      for (Idioma idioma : listaIdioma)
      {
        Paragraph pItem = new Paragraph();
        pItem.setFont(fontText);
        pItem.setLeading(ESPACO_ENTRE_LINHAS);
        pItem.setSpacingBefore(ESPACO_BEFORE_P);
        pItem.setSpacingAfter(ESPACO_AFTER_P);
        pItem.add(new Phrase(idioma.getIdioma() + ": ", fontBold));
        pItem.add(new Phrase(Util.implodeJava(", ", new String[]{idioma.getIdiomaNivel(context).getIdioma_nivel(), Util.nullStr(idioma.getInstituicao())}), fontText));
        lista.add(new ListItem(pItem));
      }
      document.add(setIdentarList(lista));
    }
  }

  /**
   * Same layout as the qualification summary, but it reads getApresentacaoAtual and tests the
   * value after Util.nullStr and trimming.
   */
  public void getTopicoApresentacao(Document document, TopicoUsuario topicoUsuario) throws DocumentException
  {
    if (!Util.nullStr(usuario.getApresentacaoAtual()).trim().equals(""))
    {
      document.add(getSubtitle(topicoUsuario.getTopicoNome()));
      Paragraph pApresentacao = new Paragraph();
      pApresentacao.setLeading(ESPACO_ENTRE_LINHAS);
      pApresentacao.setSpacingBefore(ESPACO_BEFORE_P);
      pApresentacao.setSpacingAfter(ESPACO_AFTER_P);
      pApresentacao.add(new Phrase(usuario.getApresentacaoAtual(), fontText));
      pApresentacao.setIndentationLeft(3);
      document.add(pApresentacao);
    }
  }

  /**
   * One bullet per reference: a bold "name (role), company" heading, with email and phone joined
   * by " | " on a second line when that text is not empty.
   */
  public void getTopicoReferencias(Document document, TopicoUsuario topicoUsuario) throws DocumentException
  {
    java.util.List<Referencia> listaReferencia = usuario.getReferencias(context);
    if (listaReferencia.size() > 0)
    {
      document.add(getSubtitle(topicoUsuario.getTopicoNome()));
      List lista = new List(true, 15f);
      lista.setNumbered(false);
      lista.setListSymbol(new Chunk("\u2022"));
      for (Referencia referencia : listaReferencia)
      {
        Paragraph pFormacoes = new Paragraph();
        pFormacoes.setFont(fontText);
        pFormacoes.setLeading(ESPACO_ENTRE_LINHAS);
        pFormacoes.setSpacingBefore(ESPACO_BEFORE_P);
        pFormacoes.setSpacingAfter(ESPACO_AFTER_P);
        String cargo = !Util.nullStr(referencia.getCargo()).equals("") ? " (" + referencia.getCargo() + ")" : "";
        // The role is wrapped in parentheses only when present, so a reference without one shows
        // just the name before the company.
        pFormacoes.add(new Phrase(Util.implodeJava(", ", new String[]{referencia.getNome() + cargo, referencia.getEmpresa()}), fontBold));
        String more = Util.implodeJava(" | ", new String[]{referencia.getEmail(), referencia.getTelefone()});
        if (!more.equals(""))
        {
          pFormacoes.add("\n" + more);
        }
        lista.add(new ListItem(pFormacoes));
      }
      document.add(setIdentarList(lista));
    }
  }

  /**
   * One bullet per entry showing only its description in body text; the trailing newline adds
   * space after each item.
   */
  public void getTopicoInformacoesAdicionais(Document document, TopicoUsuario topicoUsuario) throws DocumentException
  {
    java.util.List<InformacaoAdicional> listaInformacaoAdicional = usuario.getInformacaoAdicionals(context);
    if (listaInformacaoAdicional.size() > 0)
    {
      document.add(getSubtitle(topicoUsuario.getTopicoNome()));
      List lista = new List(true, 15f);
      lista.setNumbered(false);
      lista.setListSymbol("\u2022");
      for (InformacaoAdicional informacaoAdicional : listaInformacaoAdicional)
      {
        Paragraph pItem = new Paragraph();
        pItem.setFont(fontText);
        pItem.setLeading(ESPACO_ENTRE_LINHAS);
        pItem.setSpacingBefore(ESPACO_BEFORE_P);
        pItem.setSpacingAfter(ESPACO_AFTER_P);
        pItem.add(new Phrase(informacaoAdicional.getDescricao() + "\n", fontText));
        lista.add(new ListItem(pItem));
      }
      document.add(setIdentarList(lista));
    }
  }

  /**
   * Builds a section heading as a one-cell, full-width table with a thin border in the text color,
   * centred in the topic font and upper-cased when caixaAltaTopico is set. The bottom padding
   * scales with the spacing percentage, 4.5 at 100 percent, while the space above is
   * ESPACO_BEFORE_TOPIC.
   */
  private PdfPTable getSubtitle(String str)
  {
    str = caixaAltaTopico ? str.toUpperCase() : str;
    PdfPTable table = null;

    Paragraph paragraph = new Paragraph(new Phrase(str, fontTopicos));
    PdfPCell cell = new PdfPCell(paragraph);
    cell.setBorder(Rectangle.BOX);
    cell.setPaddingBottom(getPecentual(4.5f));
    cell.setBorderWidth(0.1f);
    cell.setBorderColor(baseColor);
    cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);

    table = new PdfPTable(1);
    table.addCell(cell);
    table.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
    table.setWidthPercentage(100f);
    table.setSpacingBefore(ESPACO_BEFORE_TOPIC);
    return table;
  }

  /**
   * Wraps a list in a paragraph indented by 15 points, so each bullet list sits slightly inside
   * the margin and gets the standard spacing after it.
   */
  private Paragraph setIdentarList(List lista)
  {
    Paragraph paragraph = new Paragraph();
    paragraph.setLeading(ESPACO_ENTRE_LINHAS);
    paragraph.setSpacingAfter(ESPACO_AFTER_P);
    paragraph.add(lista);
    paragraph.setIndentationLeft(15);
    return paragraph;
  }

  /**
   * Scales a base spacing by porcentual_espaco_entre_linha percent in float arithmetic: at 80
   * percent, 16 becomes 12.8 and 1.5 becomes 1.2, and at 0 percent every scaled gap is 0.
   */
  public float getPecentual(float qtd)
  {
    float result = porcentual_espaco_entre_linha * qtd / 100;
    return result;
  }
}
