/*
 * Links a user to one catalog Topico as a row that holds the user's own position, display name and
 * an S/N active flag, and keeps the logic built on those rows. Instance methods resolve the row's
 * Usuario and Topico through UsuarioDAO and TopicoDAO. They decide whether the section is filled
 * using the matching Usuario valida* check for idTopico 1 to 11, pick its status icon, and find
 * neighbouring active rows for navigation. Static methods compare a user's rows with the catalog
 * and rewrite order or names, or delete the user's rows and save a fresh set of twelve from a
 * fixed model or caller arrays. getTopico answers idTopico 999 with a Topico built in memory
 * instead of querying TopicoDAO.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicoUsuario implements Serializable {

	/**
	 * Row id, separate from idTopico; getNextAndPrev finds the current row by matching this value.
	 */
	private int id;
	/**
	 * Catalog Topico id; 999 marks the in-memory entry whose class name is pdf.GeradorPDFActivity.
	 */
	private int idTopico;
	private int idUsuario;
	private String topicoNome;
	/**
	 * User's own order, which the static redefinir methods compare with and reset from the catalog
	 * sequencia.
	 */
	private int sequencia;
	/**
	 * Values written in this file are "S" and "N"; getWhereNoFotoAndDadosPessoais keeps only rows
	 * with 'S'.
	 */
	private String flAtivo;

	public TopicoUsuario() {
		super();
	}

	public TopicoUsuario(int id, int idTopico, int idUsuario, String topico,
			int sequencia, String ativo) {
		super();
		this.id = id;
		this.idTopico = idTopico;
		this.idUsuario = idUsuario;
		this.topicoNome = topico;
		this.sequencia = sequencia;
		this.flAtivo = ativo;
	}
	
	/**
	 * Leaves id at 0; used for rows about to be saved and for the 999 entry that getNextAndPrev
	 * creates.
	 */
	public TopicoUsuario(int idTopico, int idUsuario, String topico,
			int sequencia, String ativo) {
		super();
		this.idTopico = idTopico;
		this.idUsuario = idUsuario;
		this.topicoNome = topico;
		this.sequencia = sequencia;
		this.flAtivo = ativo;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdTopico() {
		return idTopico;
	}

	public void setIdTopico(int idTopico) {
		this.idTopico = idTopico;
	}

	public int getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getTopicoNome() {
		return topicoNome;
	}

	public void setTopicoNome(String topico) {
		this.topicoNome = topico;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	public String getFlAtivo() {
		return flAtivo;
	}

	public void setFlAtivo(String ativo) {
		this.flAtivo = ativo;
	}
	
	public Usuario getUsuario(Context context) {
		return UsuarioDAO.getInstance(context).objetct(this.getIdUsuario());
	}
	
	/**
	 * For 999 the Topico is built here with zero ids, empty strings and class name
	 * pdf.GeradorPDFActivity, so Topico.getClassActivity on it resolves to the pdf subpackage; any
	 * other id comes from TopicoDAO.
	 */
	public Topico getTopico(Context context) {
		
		TopicoDAO topicoDAO = TopicoDAO.getInstance(context);
		
		if(this.getIdTopico() == 999) {
			return new Topico(0, 0, "",  "", "",  "", "", "pdf.GeradorPDFActivity", 0);
		} else {
			return topicoDAO.objetct(this.getIdTopico());
		}
		
	}
	
	/**
	 * A null user gives false before any check. Ids outside 1 to 11, such as 0 or 999, match no
	 * case and also give false. Boolean checks decide directly, and count checks count as filled
	 * when above zero, e.g. validaIdiomas returning 2 gives true and 0 gives false.
	 */
	public Boolean getTopicosPreenchido(Context context) {
		
		Usuario usuario = getUsuario(context);
		Topico topico = getTopico(context);
			
		if(usuario == null) { return false; } 
		
		Boolean preenchido = false;
		switch (this.getIdTopico()) {
		case 1:
			if(usuario.validaDadosPessoais()) { preenchido = true;}
			break;
		case 2:
			if(usuario.validaObjetivo()) { preenchido = true;}
			break;
		case 3:
			if(usuario.validaResumoQualificacoes()) { preenchido = true;}
			break;
		case 4:
			if(usuario.validaFormacaoEducacional(context) > 0) { preenchido = true;}
			break;
		case 5:
			if(usuario.validaExperienciaProfissional(context) > 0) { preenchido = true;}
			break;
		case 6:
			if(usuario.validaCursoExtraCurriculares(context) > 0) { preenchido = true;}
			break;
		case 7:
			if(usuario.validaQualificacoesAtividade(context) > 0) { preenchido = true;}
			break;
		case 8:
			if(usuario.validaIdiomas(context) > 0) { preenchido = true;}
			break;
		case 9:
			if(usuario.validaApresentacao()) { preenchido = true;}
			break;
		case 10:
			if(usuario.validaReferencias(context) > 0) { preenchido = true;}
			break;
		case 11:
			if(usuario.validaInformacacaoAdicional(context) > 0) { preenchido = true;}
			break;
		}
		return preenchido;
	}

	/**
	 * Returns an icon name as a String, not a resource id. Ids 1 to 11 start from the catalog
	 * icone and switch to iconeSuccess when the matching valida* check passes. Sections 4 to 8, 10
	 * and 11 also put their count in textViewQt when it is above zero.
	 */
	public String getIconStatus(Context context, TextView textViewQt) {

		Usuario usuario = getUsuario(context);
		Topico topico = getTopico(context);

		// Kept only for ids outside 1 to 11, such as 0 or 999.
		String icon = "ic_restore_grey600_24dp";

		// Hidden first so that a view reused for another row loses an older count; it is shown
		// again only on a positive count.
		if(textViewQt != null) {
			textViewQt.setVisibility(View.GONE);
		}

		int quantidade;
		switch (this.getIdTopico()) {
		case 1:
			icon = topico.getIcone();
			if(usuario.validaDadosPessoais()) {
				icon = topico.getIconeSuccess();
			}
			break;
		case 2:
			icon = topico.getIcone();
			if(usuario.validaObjetivo()) {
				icon = topico.getIconeSuccess();
			}
			break;
		case 3:
			icon = topico.getIcone();
			if(usuario.validaResumoQualificacoes()) {
				icon = topico.getIconeSuccess();
			}
			break;
		case 4:
			icon = topico.getIcone();
			quantidade = usuario.validaFormacaoEducacional(context);
			if(quantidade > 0) {
				icon = topico.getIconeSuccess();
				 if(textViewQt != null) {
					 textViewQt.setVisibility(View.VISIBLE);
					 // Appending "" passes a String; TextView.setText(int) would treat the count
					 // as a string resource id.
					 textViewQt.setText(quantidade+"");
				 }
			}
			break;
		case 5:
			icon = topico.getIcone();
			quantidade = usuario.validaExperienciaProfissional(context);
			if(quantidade > 0) {
				icon = topico.getIconeSuccess();
				if(textViewQt != null) {
					textViewQt.setVisibility(View.VISIBLE);
					textViewQt.setText(quantidade+"");
				}
			}
			break;
		case 6:
			icon = topico.getIcone();
			quantidade = usuario.validaCursoExtraCurriculares(context);
			if(quantidade > 0) {
				icon = topico.getIconeSuccess();
				if(textViewQt != null) {
					textViewQt.setVisibility(View.VISIBLE);
					textViewQt.setText(quantidade+"");
				}
			}
			break;
		case 7:
			icon = topico.getIcone();
			quantidade = usuario.validaQualificacoesAtividade(context);
			if(quantidade > 0) {
				icon = topico.getIconeSuccess();
				if(textViewQt != null) {
					textViewQt.setVisibility(View.VISIBLE);
					textViewQt.setText(quantidade+"");
				}
			}
			break;
		case 8:
			icon = topico.getIcone();
			quantidade = usuario.validaIdiomas(context);
			if(quantidade > 0) {
				icon = topico.getIconeSuccess();
				if(textViewQt != null) {
					textViewQt.setVisibility(View.VISIBLE);
					textViewQt.setText(quantidade+"");
				}
			}
			break;
		case 9:
			icon = topico.getIcone();
			if(usuario.validaApresentacao()) {
				icon = topico.getIconeSuccess();
			}
			break;
		case 10:
			icon = topico.getIcone();
			quantidade = usuario.validaReferencias(context);
			if(quantidade > 0) {
				icon = topico.getIconeSuccess();
				if(textViewQt != null) {
					textViewQt.setVisibility(View.VISIBLE);
					textViewQt.setText(quantidade+"");
				}
			}
			break;
		case 11:
			icon = topico.getIcone();
			quantidade = usuario.validaInformacacaoAdicional(context);
			if(quantidade > 0) {
				icon = topico.getIconeSuccess();
				if(textViewQt != null) {
					textViewQt.setVisibility(View.VISIBLE);
					textViewQt.setText(quantidade+"");
				}
			}
			break;
		}
		return icon;
	}
	
	 
	/**
	 * Returns neighbours of this row among the user's active rows, used as previous and next
	 * steps.
	 */
	public List<TopicoUsuario> getNextAndPrev(Context context, Usuario usuario) {
		
		List<TopicoUsuario> list = new ArrayList<TopicoUsuario>();
		
		TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
		// Neighbours are positions in this list of active rows, so inactive sections are skipped;
		// the order is whatever TopicoUsuarioDAO.where returns.
		List<TopicoUsuario> listTopicos = topicoUsuarioDAO.where(TopicoUsuarioDAO.getWhereAtivo(usuario));
		
		//ANTERIOR E PROXIMO
		TopicoUsuario before = null;
		TopicoUsuario afters = null;
		
		//VALIDA PROXIMO E ANTERIOR
		int indice = 0;
		// Example: row ids [10, 11, 12] with this id 12 give before = 11 and afters = null, which
		// is then replaced by the 999 entry. If this id is not in the list, both stay null.
		for (TopicoUsuario topicoUsuario : listTopicos) {
			
			if(topicoUsuario.getId() == this.getId()) { //ACHOU
				// For the first element indice - 1 is -1, and List.get throws
				// IndexOutOfBoundsException, so before stays null; the same catch handles indice +
				// 1 past the end.
				try { before = listTopicos.get(indice - 1); } catch (IndexOutOfBoundsException ae) { } //ANTERIOR
				try { afters = listTopicos.get(indice + 1); } catch (IndexOutOfBoundsException ae) { } //PROXIMO
			}
			indice = indice + 1;
		}
		// Sem proximo: aponta para a geracao do PDF
		if(afters == null) {
			// idTopico 999 with sequencia 0 and flag "S", named from R.string.apresentacao_btn;
			// getTopico turns it into the PDF Topico.
			afters = new TopicoUsuario(999, usuario.getId(), context.getResources().getString(R.string.apresentacao_btn), 0, "S");
		}
		// The result always has two elements: index 0 is the previous row or null, and index 1 is
		// the next row, never null.
		list.add(before);
		list.add(afters);
		return list;
	}
	
	/**
	 * True at the first row whose sequencia differs from its catalog Topico; an empty list gives
	 * false. Each row costs one getTopico lookup.
	 */
	public static boolean isRedefinirSequencia(Context context, Usuario usuario) {
		TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
		List<TopicoUsuario> listTopicos = topicoUsuarioDAO.list(usuario);
		for (TopicoUsuario topicoUsuario : listTopicos) {
			if(!(topicoUsuario.getTopico(context).getSequencia() == topicoUsuario.getSequencia())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same scan as isRedefinirSequencia, comparing the catalog name with topicoNome through
	 * equals.
	 */
	public static boolean isRedefinirTopicosNomes(Context context, Usuario usuario) {
		TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
		List<TopicoUsuario> listTopicos = topicoUsuarioDAO.list(usuario);
		for (TopicoUsuario topicoUsuario : listTopicos) {
			if(!topicoUsuario.getTopico(context).getTopico().equals(topicoUsuario.getTopicoNome())) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Writes the catalog sequencia onto every row and updates each one, whether or not it
	 * differed.
	 */
	public static void redefinirSequenciaLista(Context context, Usuario usuario) {
		TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
		List<TopicoUsuario> listTopicos = topicoUsuarioDAO.list(usuario);
		for (TopicoUsuario topicoUsuario : listTopicos) {
			topicoUsuario.setSequencia(topicoUsuario.getTopico(context).getSequencia());
			TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
		}
	}

	/**
	 * Copies the catalog name onto every row and updates each one, whether or not it differed.
	 */
	public static void redefinirNomeTopicos(Context context, Usuario usuario) {
		TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
		List<TopicoUsuario> listTopicos = topicoUsuarioDAO.list(usuario);
		for (TopicoUsuario topicoUsuario : listTopicos) {
			topicoUsuario.setTopicoNome(topicoUsuario.getTopico(context).getTopico());
			TopicoUsuarioDAO.getInstance(context).updade(topicoUsuario);
		}
	}
	
	/**
	 * Only models 0 to 3 act; any other value returns without deleting anything. Each model
	 * deletes all the user's rows, then saves one row for each idTopico 0 to 11 at positions 0 to
	 * 11, with names taken from the catalog.
	 */
	public static void redefinirModeloCurriculo(Context context, Usuario usuario, int modelo) {
		
		if(modelo == 0) {
			
			//DELETA TODOS
			TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
			topicoUsuarioDAO.deleteUsuario(usuario);
			
			TopicoUsuarioDAO topicoUsuarioDao = TopicoUsuarioDAO.getInstance(context);
			TopicoDAO topicoDao = TopicoDAO.getInstance(context);

			List<TopicoUsuario> listaPadrao = new ArrayList<TopicoUsuario>();
			// Model 0 collects the rows in a list and saves them in list order.
			listaPadrao.add(new TopicoUsuario(0, usuario.getId(), topicoDao.objetct(0).getTopico(), 0, "S" ));
			listaPadrao.add(new TopicoUsuario(1, usuario.getId(), topicoDao.objetct(1).getTopico(), 1, "S" ));
			listaPadrao.add(new TopicoUsuario(2, usuario.getId(), topicoDao.objetct(2).getTopico(), 2, "S" ));
			listaPadrao.add(new TopicoUsuario(3, usuario.getId(), topicoDao.objetct(3).getTopico(), 3, "S" ));
			// Topic 5 takes position 4 and topic 4 position 5.
			listaPadrao.add(new TopicoUsuario(5, usuario.getId(), topicoDao.objetct(5).getTopico(), 4, "S" ));
			
			listaPadrao.add(new TopicoUsuario(4, usuario.getId(), topicoDao.objetct(4).getTopico(), 5, "S" ));
			listaPadrao.add(new TopicoUsuario(6, usuario.getId(), topicoDao.objetct(6).getTopico(), 6, "S" ));
			listaPadrao.add(new TopicoUsuario(7, usuario.getId(), topicoDao.objetct(7).getTopico(), 7, "S" ));
			
			listaPadrao.add(new TopicoUsuario(8, usuario.getId(), topicoDao.objetct(8).getTopico(), 8, "S" ));

			listaPadrao.add(new TopicoUsuario(10, usuario.getId(), topicoDao.objetct(10).getTopico(), 9, "S" ));
			listaPadrao.add(new TopicoUsuario(11, usuario.getId(), topicoDao.objetct(11).getTopico(), 10, "S" ));
			// Topic 9 goes last and is the only inactive row in this model.
			listaPadrao.add(new TopicoUsuario(9, usuario.getId(), topicoDao.objetct(9).getTopico(), 11, "N" ));
			
			for (TopicoUsuario topicoUsuario : listaPadrao) {
				topicoUsuarioDao.save(topicoUsuario);
			}

		} 
		
		// Models 1, 2 and 3 save identical rows. Topics 0 to 8 keep their own positions, 10 and 11
		// move to 9 and 10, and 9 goes to 11, with topics 3, 5 and 10 inactive.
		if(modelo == 1) {
			
			//DELETA TODOS
			TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
			topicoUsuarioDAO.deleteUsuario(usuario);
			
			TopicoUsuarioDAO topicoUsuarioDao = TopicoUsuarioDAO.getInstance(context);
			TopicoDAO topicoDao = TopicoDAO.getInstance(context);

			topicoUsuarioDao.save(new TopicoUsuario(0, usuario.getId(), topicoDao.objetct(0).getTopico(), 0, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(1, usuario.getId(), topicoDao.objetct(1).getTopico(), 1, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(2, usuario.getId(), topicoDao.objetct(2).getTopico(), 2, "S" ));
			
			topicoUsuarioDao.save(new TopicoUsuario(3, usuario.getId(), topicoDao.objetct(3).getTopico(), 3, "N" ));
			topicoUsuarioDao.save(new TopicoUsuario(4, usuario.getId(), topicoDao.objetct(4).getTopico(), 4, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(5, usuario.getId(), topicoDao.objetct(5).getTopico(), 5, "N" ));

			topicoUsuarioDao.save(new TopicoUsuario(6, usuario.getId(), topicoDao.objetct(6).getTopico(), 6, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(7, usuario.getId(), topicoDao.objetct(7).getTopico(), 7, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(8, usuario.getId(), topicoDao.objetct(8).getTopico(), 8, "S" ));

			topicoUsuarioDao.save(new TopicoUsuario(10, usuario.getId(), topicoDao.objetct(10).getTopico(), 9, "N" ));
			topicoUsuarioDao.save(new TopicoUsuario(11, usuario.getId(), topicoDao.objetct(11).getTopico(), 10, "S" ));
			
			topicoUsuarioDao.save(new TopicoUsuario(9, usuario.getId(), topicoDao.objetct(9).getTopico(), 11, "S" ));
		
		} 
		
		// Same rows and flags as model 1.
		if(modelo == 2) {
			
			//DELETA TODOS
			TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
			topicoUsuarioDAO.deleteUsuario(usuario);
			
			TopicoUsuarioDAO topicoUsuarioDao = TopicoUsuarioDAO.getInstance(context);
			TopicoDAO topicoDao = TopicoDAO.getInstance(context);

			topicoUsuarioDao.save(new TopicoUsuario(0, usuario.getId(), topicoDao.objetct(0).getTopico(), 0, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(1, usuario.getId(), topicoDao.objetct(1).getTopico(), 1, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(2, usuario.getId(), topicoDao.objetct(2).getTopico(), 2, "S" ));
			
			
			topicoUsuarioDao.save(new TopicoUsuario(3, usuario.getId(), topicoDao.objetct(3).getTopico(), 3, "N" ));
			topicoUsuarioDao.save(new TopicoUsuario(4, usuario.getId(), topicoDao.objetct(4).getTopico(), 4, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(5, usuario.getId(), topicoDao.objetct(5).getTopico(), 5, "N" ));

			topicoUsuarioDao.save(new TopicoUsuario(6, usuario.getId(), topicoDao.objetct(6).getTopico(), 6, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(7, usuario.getId(), topicoDao.objetct(7).getTopico(), 7, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(8, usuario.getId(), topicoDao.objetct(8).getTopico(), 8, "S" ));

			topicoUsuarioDao.save(new TopicoUsuario(10, usuario.getId(), topicoDao.objetct(10).getTopico(), 9, "N" ));
			topicoUsuarioDao.save(new TopicoUsuario(11, usuario.getId(), topicoDao.objetct(11).getTopico(), 10, "S" ));
			
			topicoUsuarioDao.save(new TopicoUsuario(9, usuario.getId(), topicoDao.objetct(9).getTopico(), 11, "S" ));
		
		} 
		
		// Same rows and flags as model 1.
		if(modelo == 3) {
			
			//DELETA TODOS
			TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
			topicoUsuarioDAO.deleteUsuario(usuario);
			
			TopicoUsuarioDAO topicoUsuarioDao = TopicoUsuarioDAO.getInstance(context);
			TopicoDAO topicoDao = TopicoDAO.getInstance(context);

			topicoUsuarioDao.save(new TopicoUsuario(0, usuario.getId(), topicoDao.objetct(0).getTopico(), 0, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(1, usuario.getId(), topicoDao.objetct(1).getTopico(), 1, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(2, usuario.getId(), topicoDao.objetct(2).getTopico(), 2, "S" ));
			
			topicoUsuarioDao.save(new TopicoUsuario(3, usuario.getId(), topicoDao.objetct(3).getTopico(), 3, "N" ));
			topicoUsuarioDao.save(new TopicoUsuario(4, usuario.getId(), topicoDao.objetct(4).getTopico(), 4, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(5, usuario.getId(), topicoDao.objetct(5).getTopico(), 5, "N" ));

			topicoUsuarioDao.save(new TopicoUsuario(6, usuario.getId(), topicoDao.objetct(6).getTopico(), 6, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(7, usuario.getId(), topicoDao.objetct(7).getTopico(), 7, "S" ));
			topicoUsuarioDao.save(new TopicoUsuario(8, usuario.getId(), topicoDao.objetct(8).getTopico(), 8, "S" ));

			topicoUsuarioDao.save(new TopicoUsuario(10, usuario.getId(), topicoDao.objetct(10).getTopico(), 9, "N" ));
			topicoUsuarioDao.save(new TopicoUsuario(11, usuario.getId(), topicoDao.objetct(11).getTopico(), 10, "S" ));
			
			topicoUsuarioDao.save(new TopicoUsuario(9, usuario.getId(), topicoDao.objetct(9).getTopico(), 11, "S" ));
		
		} 
		
	}
	
	/**
	 * Reads the three arrays in parallel at indices 0 to 11: topicos[i] is the catalog id,
	 * sequencias[i] its position and flAtivos[i] its flag. A shorter array throws
	 * ArrayIndexOutOfBoundsException partway through, after deleteUsuario has already run and the
	 * earlier saves were issued.
	 */
	public static void createTopicosUsuario(Usuario usuario, Context context, int[] topicos, int[] sequencias, String[] flAtivos) {
		
		//DELETA TODOS
		TopicoUsuarioDAO topicoUsuarioDAO = TopicoUsuarioDAO.getInstance(context);
		topicoUsuarioDAO.deleteUsuario(usuario);
		
		TopicoUsuarioDAO topicoUsuarioDao = TopicoUsuarioDAO.getInstance(context);
		TopicoDAO topicoDao = TopicoDAO.getInstance(context);

		// The catalog name is fetched before each save, so an id unknown to TopicoDAO fails at
		// this step.
		topicoUsuarioDao.save(new TopicoUsuario(topicos[0], usuario.getId(), topicoDao.objetct(topicos[0]).getTopico(), sequencias[0], flAtivos[0] ));
		topicoUsuarioDao.save(new TopicoUsuario(topicos[1], usuario.getId(), topicoDao.objetct(topicos[1]).getTopico(), sequencias[1], flAtivos[1] ));
		topicoUsuarioDao.save(new TopicoUsuario(topicos[2], usuario.getId(), topicoDao.objetct(topicos[2]).getTopico(), sequencias[2], flAtivos[2] ));

		topicoUsuarioDao.save(new TopicoUsuario(topicos[3], usuario.getId(), topicoDao.objetct(topicos[3]).getTopico(), sequencias[3], flAtivos[3] ));
		topicoUsuarioDao.save(new TopicoUsuario(topicos[4], usuario.getId(), topicoDao.objetct(topicos[4]).getTopico(), sequencias[4], flAtivos[4] ));
		topicoUsuarioDao.save(new TopicoUsuario(topicos[5], usuario.getId(), topicoDao.objetct(topicos[5]).getTopico(), sequencias[5], flAtivos[5] ));

		topicoUsuarioDao.save(new TopicoUsuario(topicos[6], usuario.getId(), topicoDao.objetct(topicos[6]).getTopico(), sequencias[6], flAtivos[6] ));
		topicoUsuarioDao.save(new TopicoUsuario(topicos[7], usuario.getId(), topicoDao.objetct(topicos[7]).getTopico(), sequencias[7], flAtivos[7] ));

		topicoUsuarioDao.save(new TopicoUsuario(topicos[8], usuario.getId(), topicoDao.objetct(topicos[8]).getTopico(), sequencias[8], flAtivos[8] ));
		
		topicoUsuarioDao.save(new TopicoUsuario(topicos[9], usuario.getId(), topicoDao.objetct(topicos[9]).getTopico(), sequencias[9], flAtivos[9] ));
		topicoUsuarioDao.save(new TopicoUsuario(topicos[10], usuario.getId(), topicoDao.objetct(topicos[10]).getTopico(), sequencias[10], flAtivos[10] ));
		topicoUsuarioDao.save(new TopicoUsuario(topicos[11], usuario.getId(), topicoDao.objetct(topicos[11]).getTopico(), sequencias[11], flAtivos[11] ));

		
	}
	
	
	/**
	 * Builds a SQL WHERE fragment, e.g. idUsuario 7 gives "ID_USUARIO = 7 AND ID_TOPICO NOT IN (0,
	 * 1)  AND FL_ATIVO = 'S' ". The id is an int, so no quoting is needed.
	 */
	public static String getWhereNoFotoAndDadosPessoais(int idUsuario) {
		return "ID_USUARIO = " + idUsuario 
				+ " AND ID_TOPICO NOT IN (0, 1) "
				+ " AND FL_ATIVO = 'S' ";
	}
	
	
	/**
	 * Returns only the name, so anything that renders the object through toString shows the
	 * section title; toStringDebug lists every field.
	 */
	@Override
	public String toString() {
		return topicoNome ;
	}
	
	public String toStringDebug() {
		return "TopicoUsuario [id=" + id + ",idTopico=" + idTopico
				+ ",idUsuario=" + idUsuario + ",topicoNome=" + topicoNome
				+ ",sequencia=" + sequencia + ",flAtivo=" + flAtivo + "]";
	}
	
	
	public static final class TipoModelo {
	}
}
