/*
 * Describes one curriculum section from the catalog: its id, default position, display names, icon
 * names, the class name of the screen that edits it, and an int tied to suggestion arrays.
 * getClassActivity turns the stored class name into an Activity instance by reflection, prefixing
 * the package returned by Util.getPacote, and TopicoUsuario reads the sequencia, names and icons
 * when it builds or checks a user's sections.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import android.app.Activity;
import android.content.Context;

import br.com.dorbetix.curriculum.vitae.free.util.Util;

import java.io.Serializable;

public class Topico implements Serializable { 

	private int id;
	/**
	 * Catalog default position; TopicoUsuario.isRedefinirSequencia compares each user row against
	 * it and redefinirSequenciaLista copies it back onto those rows.
	 */
	private int sequencia;
	private String topico;
	private String topicoResume;
	/**
	 * TopicoUsuario.getIconStatus returns icone while the section is unfilled and switches to
	 * iconeSuccess once the user's data passes the check.
	 */
	private String icone;
	private String iconeSuccess;
	private String iconeWorning;
	/**
	 * Relative to the app package, e.g. "pdf.GeradorPDFActivity"; getClassActivity prepends the
	 * package and a dot.
	 */
	private String className;
	private int arrayResourcesSugestao;

	public Topico() {
		super();
	}

	public Topico(int id, int sequencia, String topico, String topicoResume,
			String icone, String iconeSuccess, String iconeWornign,
			String className, int arrayResourcesSugestao) {
		super();
		this.id = id;
		this.sequencia = sequencia;
		this.topico = topico;
		this.topicoResume = topicoResume;
		this.icone = icone;
		this.iconeSuccess = iconeSuccess;
		this.iconeWorning = iconeWornign;
		this.className = className;
		this.arrayResourcesSugestao = arrayResourcesSugestao;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSequencia() {
		return sequencia;
	}

	public void setSequencia(int sequencia) {
		this.sequencia = sequencia;
	}

	public String getTopico() {
		return topico;
	}

	public void setTopico(String topico) {
		this.topico = topico;
	}

	public String getTopicoResume() {
		return topicoResume;
	}

	public void setTopicoResume(String topicoResume) {
		this.topicoResume = topicoResume;
	}

	public String getIcone() {
		return icone;
	}

	public void setIcone(String icone) {
		this.icone = icone;
	}

	public String getIconeSuccess() {
		return iconeSuccess;
	}

	public void setIconeSuccess(String iconeSuccess) {
		this.iconeSuccess = iconeSuccess;
	}

	public String getIconeWorning() {
		return iconeWorning;
	}

	public void setIconeWorning(String iconeWornign) {
		this.iconeWorning = iconeWornign;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
	
	public int getArrayResourcesSugestao() {
		return arrayResourcesSugestao;
	}

	public void setArrayResourcesSugestao(int arrayResourcesSugestao) {
		this.arrayResourcesSugestao = arrayResourcesSugestao;
	}

	/**
	 * Builds the name as Util.getPacote(context) + "." + className, loads that class and creates
	 * it through its no-arg constructor. The instance is only constructed, not launched, and a
	 * missing class or unusable constructor surfaces as one of the declared checked exceptions.
	 */
	public Activity getClassActivity(Context context)
			throws ClassNotFoundException, InstantiationException,
			IllegalAccessException {
		return (Activity) Class.forName(
				Util.getPacote(context) 
				+ "." + this.getClassName())
				.newInstance();
	}
	
	@Override
	public String toString() {
		return "Topico [id=" + id 
				+ ",sequencia=" + sequencia 
				+ ",topico=" + topico 
				+ ",topicoResume=" + topicoResume 
				+ ",icone=" + icone 
				+ ",iconeSuccess=" + iconeSuccess 
				+ ",iconeWorning=" + iconeWorning 
				+ ",className=" + className
				+ ",arrayResourcesSugestao=" + arrayResourcesSugestao + "]";
	}
}
