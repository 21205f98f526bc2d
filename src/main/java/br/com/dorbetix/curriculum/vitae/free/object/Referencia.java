/*
 * Mutable bean with a getter and setter for each of its nine fields and no logic; as a
 * Serializable a whole entry can be put in an Intent extra or Bundle.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import java.io.Serializable;

/**
 * A professional reference of one user: contact name, company, role, email, phone and notes.
 * sequencia is its position in the user's list.
 */
public class Referencia implements Serializable {

    private int id;
    /**
     * idUsuario ties the reference to its owner; it stays 0 until setIdUsuario is called, and
     * nothing here checks it.
     */
    private int idUsuario;
    private String nome;
    private String empresa;
    private String cargo;
    /**
     * email and telefone are kept as free text with no format check, so any validation has to
     * happen before the setters are called.
     */
    private String email;
    private String telefone;
    private String descricao;
    private int sequencia;

    /**
     * Leaves every string null and the ints 0; code reading a partly filled entry must handle null
     * fields.
     */
    public Referencia() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(int idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }
}
