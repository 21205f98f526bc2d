/*
 * Renders one user's résumé as an A4 PDF with iText and writes it to the app's external files
 * folder. The constructor fixes the fonts and spacing. criarCurriculo then opens the document and
 * builds a header table from the user's personal data and optional photo. It then hands the same
 * open Document to one getTopico method per active topic, in the order the topic DAO returns them.
 * The spacing fields scaled by getPecentual are shared by every section, so they must be set
 * before any content is added.
 */
package br.com.dorbetix.curriculum.vitae.free.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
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
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class Curriculo5 {
	/**
	 * Left indent, in points, of the nested highlight list under each professional experience.
	 */
	private float PAGRAGRO_MARGIN = 15;
	Context context;
	String font;

	/**
	 * Set only once the photo has been decoded and converted to an iText Image; it then decides
	 * between the one-column and two-column header layout.
	 */
	boolean fl_foto_sem_err;

	boolean fl_foto;
	int tamanho_font;
	BaseColor baseColor;
	boolean fl_titulo_curriculo = false;
	boolean fl_autorizacao_europeu = false;
	boolean isAssinatura = false;
	boolean isFontItalic = false;

	int tipoWaterMark, como_exibir_dt_nascimento;
	/**
	 * Topic id that gets a page break before it; the default 0 matches none of the topic cases 2
	 * to 11, so no break happens.
	 */
	int id_topico_quebra_linha = 0;
	/**
	 * Scale factor for all vertical spacing, as a percentage, where 100 leaves the base values
	 * unchanged.
	 */
	public int porcentual_espaco_entre_linha = 100;
	boolean caixaAltaTopico = false;
	UsuarioDAO usuarioDAO;
	Usuario usuario;

	/**
	 * Built once in the constructor from the chosen font, size, style and colour, and shared by
	 * every section method.
	 */
	Font fontTitulo, fontBold, fontText, fontTopicos;
	ConfigGeneratorPreference configGeneratorPreference;
	/**
	 * These initializers run before the constructor body, with porcentual_espaco_entre_linha still
	 * at its default of 100, so getPecentual(16) gives 16 here.
	 */
	float ESPACO_ENTRE_LINHAS = getPecentual(16);
	float ESPACO_AFTER_P = getPecentual(1.5f);
	float ESPACO_BEFORE_P = getPecentual(1);
	/**
	 * Taken from Configuracao without scaling, unlike the three spacings above.
	 */
	float ESPACO_BEFORE_TOPIC = Configuracao.ESPACO_BEFORE_TOPIC;
	public Curriculo5(Context context, Usuario usuario, String font, boolean fl_foto, int tamanho_font, BaseColor baseColor,
					  boolean fl_titulo_curriculo, boolean isAssinatura, boolean isFontItalic, int tipoWaterMark, int como_exibir_dt_nascimento,
					  int id_topico_quebra_linha, int porcentual_espaco_entre_linha, boolean caixaAltaTopico){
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
		// recalculated now that the line spacing percentage is known
		ESPACO_ENTRE_LINHAS = getPecentual(16);
		ESPACO_BEFORE_P = getPecentual(1);
		ESPACO_AFTER_P = getPecentual(1.5f);
		// Italic mode ORs ITALIC into the bold style, so bold text becomes bold italic and plain
		// text becomes italic.
		int estilo = Font.BOLD;
		int estilo2 = Font.NORMAL;
		if (isFontItalic){
			estilo = Font.BOLD | Font.ITALIC;
			estilo2 = Font.ITALIC;
		}
		// The title is 11 points and topic headings 2 points larger than the base size; with
		// tamanho_font 10 this gives 21, 10, 10 and 12.
		fontTitulo = FontFactory.getFont(font, tamanho_font+11, estilo, baseColor);
		fontBold = FontFactory.getFont(font, tamanho_font, estilo, baseColor);
		fontText = FontFactory.getFont(font, tamanho_font, estilo2, baseColor);
		fontTopicos = FontFactory.getFont(font, tamanho_font+2, estilo, baseColor);

		configGeneratorPreference = new ConfigGeneratorPreference(context);
	}
	/**
	 * Label texts filled at the start of criarCurriculo and read by the header and the section
	 * methods, so those methods depend on criarCurriculo having run first.
	 */
	String label_anos = "", label_telefone = "", label_celular = "", label_email = "", label_emprego_atual ="", label_instituicao ="", label_periodo = "", label_titulo_cv = "", label_cnh = ""	
	;

	/**
	 * Builds the whole PDF in one pass: header table, then each active topic in the order the DAO
	 * returns, then the optional signature. Any exception is logged and rethrown, so the caller
	 * can tell a failed file from a good one.
	 */
	public void criarCurriculo(){
	    // Margins come from the generator preferences and are converted by getMarginToCentimentro
	    // before iText uses them.
	    float marginLeft = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensEsquerda());
	    float marginRight = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensDireita());
	    float marginTop = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensSuperior());
	    float marginBottom = ConfigGeneratorPreference.getMarginToCentimentro(configGeneratorPreference.getMargensInferior());
	    Document document = new Document(PageSize.A4, marginLeft, marginRight,
                marginTop, marginBottom);

		try {
			// Creates the output folder under the app-specific external files directory when it
			// does not exist yet.
			File file = new File(context.getExternalFilesDir(null).getAbsolutePath() + "/"+Configuracao.DIR_CURRICULO);
		    if(!file.exists()){
				if(!file.mkdirs()){
					Util.isOnline(context);
				}
		    }
			// The file name comes from the user's CV name after Util.trataNomeFile; an existing
			// file with that name is overwritten by the FileOutputStream.
			File pdfFile = new File(file, Util.trataNomeFile(usuario.getNome_cv_file()));


			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));

			// Each label is looked up by a numeric key, with the matching localized resource
			// string passed alongside.
			DicionarioDadosDAO.getInstance(context);
			label_anos = DicionarioDadosDAO.getValueLabel(context, 1, context.getString(R.string.cv_anos));
			label_telefone = DicionarioDadosDAO.getValueLabel(context, 3, context.getString(R.string.cv_telefones));
			label_email = DicionarioDadosDAO.getValueLabel(context, 4, context.getString(R.string.cv_email));
			label_emprego_atual = DicionarioDadosDAO.getValueLabel(context, 11, context.getString(R.string.cv_emprego_atual));
			label_instituicao = DicionarioDadosDAO.getValueLabel(context, 5, context.getString(R.string.cv_Instituicao));
			label_periodo = DicionarioDadosDAO.getValueLabel(context, 6, context.getString(R.string.cv_Periodo));
			label_titulo_cv = DicionarioDadosDAO.getValueLabel(context, 13, context.getString(R.string.cv_titulo_curriculo));
			label_cnh = DicionarioDadosDAO.getValueLabel(context, 17, context.getString(R.string.cnh_label));
			label_celular = DicionarioDadosDAO.getValueLabel(context, 18, context.getString(R.string.cv_celular));

			if(fl_autorizacao_europeu) {
				String label_autorizacao_europeu = DicionarioDadosDAO.getValueLabel(context, 16, context.getString(R.string.cv_autorizacao_tratamento));
				writer.setPageEvent(new MyFooter(label_autorizacao_europeu, font));
			}

			// Page events are registered before document.open so that the first page receives them
			// too; type 1 adds a red footer text at size 30 and type 2 a grey centred text at size
			// 50.
			if(!Configuracao.isModeloAtivo5){
				if(tipoWaterMark == 1){
					writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_rodape), 30, Watermark.TIPO_RED));
				}else if(tipoWaterMark == 2){
					writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
				}

			}
			if(tipoWaterMark == 2){
				writer.setPageEvent(new Watermark(context.getResources().getString(R.string.demostracao_center), 50, Watermark.TIPO_CINZA));
			}
			document.open();

			PdfPCell pcell = null;
			fl_foto_sem_err = false;
			Image img = null;
			// A photo is used only when requested and the stored path is non-empty; any failure
			// while decoding falls back to the layout without a photo instead of aborting the PDF.
			if(fl_foto){

				if(!usuario.getFoto().equals("")){
					try{
						Bitmap bmp = BitmapFactory.decodeFile(usuario.getFoto());
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// Re-encoding the Bitmap as PNG at quality 100 gives iText a byte array it
						// can read, whatever the source file's format; a null result from
						// decodeFile throws here and is caught below.
						bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
						byte[] byteArray = stream.toByteArray();

						img = Image.getInstance(byteArray);
						// Fixed 72 by 96 points, which is 1 by 1.33 inches, whatever the aspect
						// ratio of the source image.
						img.scaleAbsolute(72f, 96f);
						img.setAlignment(Image.RIGHT);

						fl_foto_sem_err = true;
					}catch(Exception e){
						Log.i("PDFS", "curriculo1 "+e.getMessage());
						fl_foto_sem_err = false;
					}
				}


			}
			String nome = usuario.getNome();
			// With the résumé-title option, the big heading shows the configured title label and
			// the user's name moves into the first line of the info block, in the topic font.
			if(fl_titulo_curriculo){
				nome = label_titulo_cv;
			}
			Paragraph name = new Paragraph();
			name.add(new Phrase(nome, fontTitulo));
			name.setSpacingAfter(3f);
			name.setIndentationLeft(3f);
			name.setLeading(25);
			name.setAlignment(Paragraph.ALIGN_LEFT);

			Paragraph paragrafo_info = new Paragraph();
			paragrafo_info.setFont(fontText);
			paragrafo_info.setIndentationLeft(3f);
			paragrafo_info.setLeading(ESPACO_ENTRE_LINHAS);
			paragrafo_info.setSpacingBefore(ESPACO_BEFORE_P);
			paragrafo_info.setSpacingAfter(ESPACO_AFTER_P);

			if(fl_titulo_curriculo){
				paragrafo_info.add(new Chunk(Util.nullStr(usuario.getNome()).trim(), fontTopicos));
				paragrafo_info.add("\n");
			}
			String label_anos = this.label_anos;
			String nascionalidade = usuario.getNacionalidade();
			String estado_civil = usuario.getEstado_civil();
			// Formats the birth date according to como_exibir_dt_nascimento and may use the years
			// label.
			String dt_nascimento = Util.getCampoDataNascimento(usuario, como_exibir_dt_nascimento, context, label_anos);
			String endereco = Util.getFormatEndereco(usuario);
			String telefone = usuario.getTelefones();
			String celular = usuario.getCelular();

			String email  = usuario.getEmail();
			String skypName = usuario.getSiteTipo();
			String skypUser = usuario.getWebsite();
			String linkedin = Util.nullStr(usuario.getLinkedin());
			String naturalidade =this.context.getString(R.string.usuario_label_local_nascimento);
			String naturalidadeValor = usuario.getLocal_nascimento();
			String naturalidadeUf = usuario.getNascimento_uf();

			String cnh = usuario.getCnh();
			String cnh_label = label_cnh;

			// First info line: nationality, marital status, birth date and children, joined with
			// commas; missing text fields are passed as empty strings through Util.nullStr.
			String info = Util.implodeJava(", ", new String[]{Util.nullStr(nascionalidade).trim(),Util.nullStr(estado_civil).trim(),dt_nascimento, usuario.getFilhos()});

			// Phone and mobile each get their label only when present, then share one line
			// separated by a bar, e.g. "Phone: 123 | Mobile: 456".
			String info1Str = Util.nullStr(telefone).equals("") ? "" : label_telefone+": "+usuario.getTelefones();
			String info2Str = Util.nullStr(celular).equals("") ? "" : label_celular+": "+usuario.getCelular();
			info1Str = Util.implodeJava(" | ", new String[]{info1Str, info2Str});

			// Each piece of contact data becomes its own line. Empty pieces are passed as empty
			// strings rather than as labelled blanks.
			info = Util.implodeJava("\n", new String[]{
					info,
					endereco.trim(),
					info1Str,
					Util.nullStr(email).trim().equals("") ? "" : label_email+": "+usuario.getEmail(),
					Util.implodeJava(": ", new String[]{skypName, skypUser}),
					linkedin.trim().equals("") ? "" : context.getString(R.string.label_linkedin)+": "+Util.validaLinkedin(context, Util.nullStr(linkedin)),
					Util.nullStr(naturalidadeValor).trim().equals("") ? "" : naturalidade+": "+Util.implodeJava(" - ", new String[]{naturalidadeValor, naturalidadeUf}),
					Util.nullStr(cnh).equals("") ? "" : cnh_label+": "+cnh});
			paragrafo_info.add(info);

			// The name and the info paragraph share one borderless cell, so they stay together at
			// the top-left of the header.
			PdfPCell nesting = new PdfPCell();
			nesting.setVerticalAlignment(Element.ALIGN_TOP);
			nesting.setBorder(0);
			nesting.addElement(name);
			nesting.addElement(paragrafo_info);
			// With a photo, the text cell gets more right padding as the combined left and right
			// margin preference grows: a sum of 7 or more gives 24, 5.5 up to 7 gives 22, and
			// anything lower gives 16.
			if (fl_foto_sem_err){
				pcell = new PdfPCell();
				pcell.setUseAscender(true);
				pcell.setVerticalAlignment(Element.ALIGN_TOP);
				pcell.setHorizontalAlignment(Image.RIGHT);
				pcell.addElement(img);
				pcell.setBorder(0);

				double MarginCom = configGeneratorPreference.getMargensEsquerda()+configGeneratorPreference.getMargensDireita();

				if (MarginCom >= 7) {
					nesting.setPaddingRight(24f);
				}else if(MarginCom >= 5.5){
					nesting.setPaddingRight(22f);
				}else{
					nesting.setPaddingRight(16f);
				}
				
			}
			
			
			PdfPTable table_topo;
			// Without a usable photo, the header is a single full-width column.
			if(!fl_foto_sem_err){
				table_topo = new PdfPTable(1);
				table_topo.setWidthPercentage(100);
				try {
					table_topo.setWidths(new float[]{5f, 3f});
				} catch (DocumentException e) {
					e.printStackTrace();
				}
				table_topo.addCell(nesting);
				table_topo.setSpacingAfter(getPecentual(1));
			}else{
				// With a photo, the text and the photo share the width in a 5:1 ratio.
				table_topo = new PdfPTable(2);
				table_topo.setWidthPercentage(100);
				try {
					table_topo.setWidths(new float[]{5f, 1f});
				} catch (DocumentException e) {
					e.printStackTrace();
				}
				table_topo.addCell(nesting);
				table_topo.addCell(pcell);

				table_topo.setSpacingAfter(getPecentual(1));
			}
			document.add(table_topo);
			

			int topico_atual;
			TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
			// Only active topics of this user are returned; their order sets the order of the
			// sections in the PDF.
			List<TopicoUsuario> topicos = topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(usuario));
			for (TopicoUsuario topicoUsuario : topicos) {
				// Ids outside 2 to 11 match no case and add nothing. In each case the page break
				// comes before the section method's own emptiness check, so a forced break still
				// happens when that topic turns out empty.
				topico_atual = topicoUsuario.getIdTopico();
				switch (topico_atual) {
				case 2:
				    if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                        document.newPage();
                    }
					getTopicoObjetivo(document, topicoUsuario);
					break;
				case 3:
				    if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                        document.newPage();
                    }
					getTopicoResumoQualificacoes(document, topicoUsuario);
					break;
				case 4:
				    if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                        document.newPage();
                    }
					getTopicoFormacaoEducacional(document, topicoUsuario);
					break;
				case 5:
				    if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                        document.newPage();
                    }
					getTopicoExperienciaProfissional(document, topicoUsuario);
					break;
				case 6:
                    if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                        document.newPage();
                    }
					getTopicoCursoExtraCurriculares(document, topicoUsuario);
					break;
				case 7:
				    if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                        document.newPage();
                    }
					getTopicoQualificacoes(document, topicoUsuario);
					break;
				
				case 8:
				    if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                        document.newPage();
                    }
					getTopicoIdiomas(document, topicoUsuario);
					break;
				case 9:
				    if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                        document.newPage();
                    }
					getTopicoApresentacao(document, topicoUsuario);
					break;
				case 10:
				    if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                        document.newPage();
                    }
					getTopicoReferencias(document, topicoUsuario);
					break;
				case 11:
				    if(topicoUsuario.getIdTopico() == id_topico_quebra_linha){
                        document.newPage();
                    }
					getTopicoInformacoesAdicionais(document, topicoUsuario);
					break;
				}
			}

			// The signature block is right-aligned: the place and date text, a blank line, then
			// the user's name, after three empty lines of space.
			if(isAssinatura){

				document.add(new Paragraph("\n\n\n"));

				Paragraph assinaturaParagrafo = new Paragraph();
				assinaturaParagrafo.setAlignment(Paragraph.ALIGN_RIGHT);
				assinaturaParagrafo.add(new Phrase(usuario.getAss_cv_local_data(), fontText));
				assinaturaParagrafo.setIndentationLeft(3f);
				assinaturaParagrafo.setLeading(ESPACO_ENTRE_LINHAS);
				assinaturaParagrafo.setSpacingBefore(ESPACO_BEFORE_P);
				assinaturaParagrafo.setSpacingAfter(ESPACO_AFTER_P);
				document.add(assinaturaParagrafo);

				document.add(new Paragraph("\n"));

				assinaturaParagrafo = new Paragraph();
				assinaturaParagrafo.setAlignment(Paragraph.ALIGN_RIGHT);
				assinaturaParagrafo.add(new Phrase(usuario.getNome(), fontText));
				assinaturaParagrafo.setIndentationLeft(3f);
				assinaturaParagrafo.setLeading(ESPACO_ENTRE_LINHAS);
				assinaturaParagrafo.setSpacingBefore(ESPACO_BEFORE_P);
				assinaturaParagrafo.setSpacingAfter(ESPACO_AFTER_P);
				document.add(assinaturaParagrafo);

			}

		} catch (Exception e) {
			// The message records the SDK level and, when the stack trace has a frame, the source
			// position of its top frame.
			Log.i("PDFS", "curriculo1 end"+e.getMessage());
			String msg = "arquivo: curriculo1:: "+Build.VERSION.SDK_INT+" - "+ e.getMessage();
			try{
				// Kept in its own try so that an empty stack trace cannot hide the original
				// exception.
				msg += " - linha: "+(e.getStackTrace()[0].getLineNumber())+": " ;
			}catch(Exception e1){
				
			}
			throw new RuntimeException(msg, e);
		}finally{
			// Runs on both the success and the failure path, so the document and its output stream
			// are closed either way.
			document.close();
			
		}
		
	}
	/**
	 * Objective section. The heading and the text appear only when the objective has
	 * non-whitespace text.
	 */
	public void getTopicoObjetivo(Document document, TopicoUsuario topicoUsuario) throws DocumentException{
		if(!Util.nullStr(usuario.getObjetivo()).trim().equals("")){
			document.add(getSubtitle(Util.nullStr(topicoUsuario.getTopicoNome())));
			Paragraph p9 = new Paragraph();
			p9.setIndentationLeft(3f);
			p9.setFont(fontText);
			p9.add(new Phrase(usuario.getObjetivo()+"\n"));
			p9.setLeading(ESPACO_ENTRE_LINHAS);
			p9.setSpacingBefore(ESPACO_BEFORE_P);
			p9.setSpacingAfter(ESPACO_AFTER_P);
			document.add(p9);
		}
	}
	/**
	 * Despite the method name, this prints the user's apresentacao text, justified, and skips the
	 * whole section when that text is blank.
	 */
	public void getTopicoResumoQualificacoes(Document document, TopicoUsuario topicoUsuario) throws DocumentException{
		if(!Util.nullStr(usuario.getApresentacao()).trim().equals("")){
			document.add(getSubtitle(topicoUsuario.getTopicoNome()));
			Paragraph resumo_p = new Paragraph();
			resumo_p.setAlignment(Paragraph.ALIGN_JUSTIFIED);
			resumo_p.add(new Phrase(usuario.getApresentacao(), fontText));
			resumo_p.setIndentationLeft(3f);
			resumo_p.setLeading(ESPACO_ENTRE_LINHAS);
			resumo_p.setSpacingBefore(ESPACO_BEFORE_P);
			resumo_p.setSpacingAfter(ESPACO_AFTER_P);
			document.add(resumo_p);
		}
	}
	/**
	 * Builds one bulleted item per education entry: a bold line with degree, course, place, period
	 * and status, then the institution and description below it.
	 */
	public void getTopicoFormacaoEducacional(Document document, TopicoUsuario topicoUsuario) throws DocumentException{
		List<InfoEducacional> infoEducacionals = usuario.getInfoEducacionals(context);
		if(infoEducacionals.size() >0){
			document.add(getSubtitle(topicoUsuario.getTopicoNome()));
			com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
			list.setNumbered(false);
			// The list is numbered in its constructor but switched to unnumbered here, so each
			// item shows this bullet with a 15-point symbol indent.
			list.setListSymbol(new Chunk("\u2022"));

			com.itextpdf.text.ListItem listItem;
			Paragraph p7;
			for (InfoEducacional infoEducacional : infoEducacionals) {
				String info_status = "";
				// The status and current period are appended except when the status id is 2, e.g.
				// "Course, City - ST (2010 - 2014) - Status, 3rd term".
				if(infoEducacional.getId_curso_status() != 2){
					info_status = Util.implodeJava(", ", new String[]{infoEducacional.getCursoStatus(context).getCurso_status(), infoEducacional.getPeriodoCursando()});
					info_status = " - "+info_status;
				}

				// The period is wrapped in parentheses only when at least one of its dates has
				// non-whitespace text.
				String periodo = Util.implodeJava(" - ", new String[]{infoEducacional.getDt_inicio(), infoEducacional.getDt_fim()});
				if(!periodo.trim().equals(""))
					periodo = " ("+periodo+")";
				p7 = new Paragraph();
				p7.setFont(fontText);
				p7.setLeading(ESPACO_ENTRE_LINHAS);
				p7.setSpacingBefore(ESPACO_BEFORE_P);
				p7.setSpacingAfter(ESPACO_AFTER_P);
				String cidade_uf = Util.implodeJava(" - ", new String[]{infoEducacional.getCidade(), infoEducacional.getUf()});
				String descricao = Util.implodeJava(", ", new String[]{infoEducacional.getGrauFormacao(), infoEducacional.getCurso(), cidade_uf});

				p7.add(new Phrase(descricao+periodo+info_status, fontBold));

				String instituicao = infoEducacional.getInstituicao();
				String infoAdicional = infoEducacional.getDescricao();

				// Institution and description go on separate lines under the bold heading, added
				// only when the joined text is non-empty.
				String tv = Util.implodeJava("\n", new String[]{instituicao, infoAdicional});
				if(!tv.equals("")){
					p7.add("\n"+tv);
				}

				listItem = new com.itextpdf.text.ListItem(p7);

				list.add(listItem);
			}
			Paragraph tag1 = setIdentarList(list);
			document.add(tag1);
		}
	}
	/**
	 * Builds one bulleted item per job. Each item has the company line in bold, the role, the
	 * activities paragraph, and a nested bullet list of highlights read from the DAO for that job.
	 */
	public void getTopicoExperienciaProfissional(Document document, TopicoUsuario topicoUsuario) throws DocumentException{
		com.itextpdf.text.List experList;
		List<ExperienciaProfissional> experienciaProfissionals = usuario.getExperienciaProfissionals(context);
		if(experienciaProfissionals.size() > 0){
			document.add(getSubtitle(topicoUsuario.getTopicoNome()));
			experList = new com.itextpdf.text.List(true, 15);
			experList.setNumbered(false);
			experList.setListSymbol("\u2022");
			Paragraph p8;
			com.itextpdf.text.ListItem list_item_exper;
			for (ExperienciaProfissional experienciaProfissional : experienciaProfissionals) {
				// Period and city/state are each joined with " - " before being combined with the
				// company and segment.
				String periodo = Util.implodeJava(" - ", new String[]{experienciaProfissional.getDt_inicio(), experienciaProfissional.getDt_fim()});
				String cidade_uf = Util.implodeJava(" - ", new String[]{experienciaProfissional.getCidade(), experienciaProfissional.getUf()});
				// The segment gets its resource label prefix only when it has text.
				String segmento_str =  Util.nullStr(experienciaProfissional.getSegmentoEmpresa()).equals("") ? "" : context.getString(R.string.label_segmento)+" "+experienciaProfissional.getSegmentoEmpresa().trim();
				segmento_str = Util.implodeJava(", ", new String[]{experienciaProfissional.getEmpresa(), segmento_str, cidade_uf});

				p8 = new Paragraph();
				p8.setSpacingAfter(ESPACO_AFTER_P);
				p8.setFont(fontText);
				p8.setLeading(ESPACO_ENTRE_LINHAS);
				p8.setSpacingBefore(ESPACO_BEFORE_P);
				p8.setSpacingAfter(ESPACO_AFTER_P);
				p8.add(new Phrase(segmento_str+" ("+periodo+")", fontBold));
				if(!Util.nullStr(experienciaProfissional.getCargo()).equals("")){
					p8.add("\n"+experienciaProfissional.getCargo());
				}
				if(!Util.nullStr(experienciaProfissional.getAtividades()).equals("")){
					Paragraph tag = new Paragraph(experienciaProfissional.getAtividades(), fontText);
					tag.setLeading(ESPACO_ENTRE_LINHAS);
					tag.setSpacingBefore(ESPACO_BEFORE_P);
					tag.setSpacingAfter(ESPACO_AFTER_P);
					p8.add(tag);
				}
				// Highlights are queried once per experience inside the loop, so a résumé with N
				// jobs makes N DAO calls.
				ExperienciaProfissionalDestaqueDAO experienciaProfissionalDestaqueDAO = ExperienciaProfissionalDestaqueDAO.getInstance(context);
				List<ExperienciaProfissionalDestaque> experienciaProfissionalDestaques = experienciaProfissionalDestaqueDAO.list(experienciaProfissional);
				if(experienciaProfissionalDestaques.size() >0){
					com.itextpdf.text.List experDestaqueList = new com.itextpdf.text.List(true, 15);
					experDestaqueList.setNumbered(false);
					experDestaqueList.setListSymbol("\u2022");
					// Indenting the nested list by PAGRAGRO_MARGIN sets the highlights 15 points
					// in from the job text above them.
					experDestaqueList.setIndentationLeft(PAGRAGRO_MARGIN);
					
					com.itextpdf.text.ListItem list_item_destaque;
					Paragraph p9;
					for (ExperienciaProfissionalDestaque experienciaProfissionalDestaque : experienciaProfissionalDestaques) {
						p9 = new Paragraph(experienciaProfissionalDestaque.getDestaque(), fontText);
						p9.setLeading(ESPACO_ENTRE_LINHAS);
						p9.setSpacingBefore(ESPACO_BEFORE_P);
						p9.setSpacingAfter(ESPACO_AFTER_P);
						list_item_destaque = new com.itextpdf.text.ListItem(p9);
						experDestaqueList.add(list_item_destaque);
					}
					p8.add(experDestaqueList);
				}
				list_item_exper = new com.itextpdf.text.ListItem(p8);
				// Extra gap after each job, scaled like the other spacings: 6 points at 100
				// percent, 7.2 at 120.
				list_item_exper.setSpacingAfter(getPecentual(6));
				experList.add(list_item_exper);
			}
			Paragraph tag = setIdentarList(experList);
			document.add(tag);
		}
	}
	/**
	 * Extra-curricular courses section, one bulleted item per course; the section is skipped when
	 * the list is empty.
	 */
	public void getTopicoCursoExtraCurriculares(Document document, TopicoUsuario topicoUsuario) throws DocumentException{
		List<CursoExtraCurricular> extraCurriculars = usuario.getExtraCurriculars(context);
		if(extraCurriculars.size() > 0){
			com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
			list.setNumbered(false);
			list.setListSymbol("\u2022");
			document.add(getSubtitle(topicoUsuario.getTopicoNome()));
			for (CursoExtraCurricular cursoExtraCurricular : extraCurriculars) {
				
				String carga_horaria = "", info_status = "";
				// As in education, the status text is left out when the status id is 2.
				if(cursoExtraCurricular.getId_curso_status() != 2){
					info_status = "" + cursoExtraCurricular.getCursoStatus(context).getCurso_status();
				}

				String periodo = Util.implodeJava(" - ", new String[]{cursoExtraCurricular.getDt_inicio(), cursoExtraCurricular.getDt_fim()});
				if(!periodo.equals(""))
					periodo = " ("+periodo+")";
				if(!Util.nullStr(cursoExtraCurricular.getCargaHoraria()).equals("")){
					carga_horaria = context.getString(R.string.curso_extra_curricular_label_carga_horaria)+": "+cursoExtraCurricular.getCargaHoraria();
				}
				String infoAdicionaliS = Util.implodeJava(" - ", new String[]{info_status, carga_horaria});
				
				Paragraph p8 = new Paragraph();
				p8.setFont(fontText);
				p8.setLeading(ESPACO_ENTRE_LINHAS);
				p8.setSpacingBefore(ESPACO_BEFORE_P);
				p8.setSpacingAfter(ESPACO_AFTER_P);
				// Bold line: the course name with its period in parentheses, then status and
				// workload after " - ", e.g. "Course (2019 - 2020) - Status - Workload: 40".
				String nome_curso = Util.implodeJava(" - ", new String[]{cursoExtraCurricular.getCurso()+periodo, infoAdicionaliS});
				p8.add(new Phrase(nome_curso, fontBold));
				
				// Institution and certificate URL get labels only when present; together with the
				// description they form the lines under the bold heading.
				String instituicao = Util.nullStr(cursoExtraCurricular.getInstituicao()).equals("") ? "" : label_instituicao+": "+cursoExtraCurricular.getInstituicao();
				String urlCertificado = Util.nullStr(cursoExtraCurricular.getUrlCertificado()).equals("") ? "" : context.getString(R.string.curso_extra_curricular_label_url_certificado)+": "+cursoExtraCurricular.getUrlCertificado();
				String descricao = cursoExtraCurricular.getDescricao();

				instituicao = Util.implodeJava("\n", new String[]{instituicao, urlCertificado, descricao});
				if(!instituicao.equals("")){
					p8.add("\n"+instituicao);
				}

				com.itextpdf.text.ListItem list_item_exper = new com.itextpdf.text.ListItem(p8);
				list.add(list_item_exper);
			}
			Paragraph tag = setIdentarList(list);
			document.add(tag);
		}
	}
	/**
	 * Professional qualifications section: each item shows a bold activity, then its description
	 * in the normal font.
	 */
	public void getTopicoQualificacoes(Document document,TopicoUsuario topicoUsuario) throws DocumentException{
		List<QualificacaoProfissional> qualificacaoProfissionals = usuario.getQualificacaoProfissionals(context);
		if(qualificacaoProfissionals.size() >0 ){
			com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
			document.add(getSubtitle(topicoUsuario.getTopicoNome()));
			list.setNumbered(false);
			list.setListSymbol("\u2022");
			com.itextpdf.text.ListItem li;
			for (QualificacaoProfissional qualificacaoProfissional : qualificacaoProfissionals) {
				Paragraph p_ = new Paragraph();
				p_.setFont(fontText);
				p_.setLeading(ESPACO_ENTRE_LINHAS);
				p_.setSpacingBefore(ESPACO_BEFORE_P);
				p_.setSpacingAfter(ESPACO_AFTER_P);
				// The ": " separator is added only when an activity exists, so a blank activity
				// leaves just the description.
				String atividade = Util.nullStr(qualificacaoProfissional.getAtividade());
				if(!atividade.equals("")){
					atividade +=": ";
				}
				p_.add(new Phrase(atividade, fontBold));
				p_.add(new Phrase(qualificacaoProfissional.getDescricao()+"\n", fontText));
				li = new com.itextpdf.text.ListItem(p_);
				list.add(li);
			}
			Paragraph tag2 = setIdentarList(list);
			document.add(tag2);
		}
	}
	
	/**
	 * Languages section: each item shows the language in bold, then its level and, when present,
	 * the institution.
	 */
	public void getTopicoIdiomas(Document document, TopicoUsuario topicoUsuario) throws DocumentException{
		List<Idioma> idiomas = usuario.getIdiomas(context);
		if(idiomas.size() >0 ){
			document.add(getSubtitle(topicoUsuario.getTopicoNome()));
			String tag;
			// Languages use a 12-point bullet indent instead of the 15 used by the other lists.
			com.itextpdf.text.List idiomaList = new com.itextpdf.text.List(true,12);
			idiomaList.setNumbered(false);
			idiomaList.setListSymbol("\u2022");
			com.itextpdf.text.ListItem idiomaList_item;
			for (Idioma idioma : idiomas) {
				Paragraph p3 = new Paragraph();
				p3.setFont(fontText);
				p3.setLeading(ESPACO_ENTRE_LINHAS);
				p3.setSpacingBefore(ESPACO_BEFORE_P);
				p3.setSpacingAfter(ESPACO_AFTER_P);
				p3.add(new Phrase(idioma.getIdioma()+": ", fontBold));
				// The level comes from getIdiomaNivel with the context; the institution goes
				// through Util.nullStr first.
				tag = Util.implodeJava(", ", new String[]{idioma.getIdiomaNivel(context).getIdioma_nivel(), Util.nullStr(idioma.getInstituicao())});
				p3.add(new Phrase(tag, fontText));
				idiomaList_item = new com.itextpdf.text.ListItem(p3);
				idiomaList.add(idiomaList_item);
			}
			Paragraph idiomaTag = setIdentarList(idiomaList);
			document.add(idiomaTag);
		}
	}
	/**
	 * Prints the user's current presentation text, justified, and skips the section when it is
	 * blank.
	 */
	public void getTopicoApresentacao(Document document, TopicoUsuario topicoUsuario) throws DocumentException{
		if(!Util.nullStr(usuario.getApresentacaoAtual()).trim().equals("")){
			document.add(getSubtitle(topicoUsuario.getTopicoNome()));
			Paragraph resumo_p = new Paragraph();
			resumo_p.setAlignment(Paragraph.ALIGN_JUSTIFIED);
			resumo_p.add(new Phrase(usuario.getApresentacaoAtual(), fontText));
			resumo_p.setIndentationLeft(3f);
			resumo_p.setLeading(ESPACO_ENTRE_LINHAS);
			resumo_p.setSpacingBefore(ESPACO_BEFORE_P);
			resumo_p.setSpacingAfter(ESPACO_AFTER_P);
			document.add(resumo_p);
		}
	}
	/**
	 * References section: a bold line with name, role in parentheses and company, then email and
	 * phone joined by " | " on the next line when either exists.
	 */
	public void getTopicoReferencias(Document document, TopicoUsuario topicoUsuario) throws DocumentException{
		List<Referencia> referencias = usuario.getReferencias(context);
		if(referencias.size() >0 ){
			com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
			document.add(getSubtitle(topicoUsuario.getTopicoNome()));
			list.setNumbered(false);
			list.setListSymbol(new Chunk("\u2022"));
			com.itextpdf.text.ListItem li;
			for (Referencia referencia : referencias) {
				Paragraph p3 = new Paragraph();
				p3.setFont(fontText);
				p3.setLeading(ESPACO_ENTRE_LINHAS);
				p3.setSpacingBefore(ESPACO_BEFORE_P);
				p3.setSpacingAfter(ESPACO_AFTER_P);
				// The role is wrapped in parentheses and attached straight to the name, so the
				// comma separates only the name part from the company.
				String cargo = Util.nullStr(referencia.getCargo()).equals("") ? "" : " ("+referencia.getCargo()+")";
				String referencia_str = Util.implodeJava(", ", new String[]{referencia.getNome()+cargo, referencia.getEmpresa()});
				p3.add(new Phrase(referencia_str, fontBold));
				String contato = Util.implodeJava(" | ", new String[]{referencia.getEmail(), referencia.getTelefone()});
				if(!contato.equals("")){
					p3.add("\n" + contato);
				}
				li = new com.itextpdf.text.ListItem(p3);
				list.add(li);
			}
			Paragraph tag2 = setIdentarList(list);
			document.add(tag2);
		}
	}
	/**
	 * Additional information section: each entry's description is one bullet in the normal font.
	 */
	public void getTopicoInformacoesAdicionais(Document document, TopicoUsuario topicoUsuario) throws DocumentException{
		List<InformacaoAdicional> informacaoAdicionals = usuario.getInformacaoAdicionals(context);
		if(informacaoAdicionals.size() >0 ){
			document.add(getSubtitle(topicoUsuario.getTopicoNome()));
			com.itextpdf.text.List list = new com.itextpdf.text.List(true, 15);
			list.setNumbered(false);
			list.setListSymbol("\u2022");
			com.itextpdf.text.ListItem li;
			for (InformacaoAdicional informacaoAdicional : informacaoAdicionals) {
				Paragraph p9 = new Paragraph();
				p9.setFont(fontText);
				p9.setLeading(ESPACO_ENTRE_LINHAS);
				p9.setSpacingBefore(ESPACO_BEFORE_P);
				p9.setSpacingAfter(ESPACO_AFTER_P);
				p9.add(new Phrase(informacaoAdicional.getDescricao()+"\n", fontText));
				li = new com.itextpdf.text.ListItem(p9);
				list.add(li);
			}
			Paragraph tag = setIdentarList(list);
			document.add(tag);
		}
	}

	/**
	 * Section heading as a one-cell, full-width table, so that the cell's bottom border draws a
	 * rule in the text colour under the heading.
	 */
	private PdfPTable getSubtitle(String subtitulo){
		String subt = subtitulo;
		// toUpperCase with no locale argument uses the device's default locale.
		if(caixaAltaTopico){
			subt = subtitulo.toUpperCase();
		}
		Paragraph experienciaSubtitle = new Paragraph(new Phrase(subt, fontTopicos));
		PdfPCell pcell2 = new PdfPCell(experienciaSubtitle);
		pcell2.setBorder(Rectangle.BOTTOM);
		// The bottom padding scales with the spacing percentage (4.5 points at 100); the top
		// padding uses the unscaled ESPACO_BEFORE_TOPIC.
		pcell2.setPaddingBottom(getPecentual(4.5f));

		pcell2.setPaddingTop(ESPACO_BEFORE_TOPIC);
		pcell2.setBorderWidth(0.1f);
		pcell2.setBorderColor(baseColor);

		PdfPTable table = new PdfPTable(1);
		table.addCell(pcell2);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.setWidthPercentage(100);
		return table;
	}
	/**
	 * Wraps a list in a paragraph indented 15 points, so every section's bullets start at the same
	 * offset, with the shared leading and gap after.
	 */
	private Paragraph setIdentarList(com.itextpdf.text.List experList){
		Paragraph tag = new Paragraph();
		tag.add(experList);
		tag.setLeading(ESPACO_ENTRE_LINHAS);
		tag.setSpacingAfter(ESPACO_AFTER_P);
		tag.setIndentationLeft(15);
		return tag;
	}

	/**
	 * Scales a base spacing by the percentage setting: with porcentual_espaco_entre_linha 120, 16
	 * becomes 16 * 120 / 100 = 19.2; the float argument keeps the result fractional.
	 */
	public float getPecentual(float pecentual){
		return (pecentual*porcentual_espaco_entre_linha) / 100;
	}

}
