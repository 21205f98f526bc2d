/*
 * Mutable bean with a getter and setter for each of its four fields and no checks; as a
 * Serializable an entry can travel whole in an Intent extra or Bundle.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import java.io.Serializable;

/**
 * One free-text additional information entry of a user. sequencia is its position in the user's
 * list.
 */
public class InformacaoAdicional implements Serializable {

    private int id;
    private int idUsuario;
    private String descricao;
    private int sequencia;

    /**
     * Fields start at null and 0, so descricao may be null until setDescricao runs.
     */
    public InformacaoAdicional() {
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
