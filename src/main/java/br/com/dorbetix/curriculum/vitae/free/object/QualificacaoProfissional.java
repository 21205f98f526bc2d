/*
 * Holds one qualification entry: an atividade, a descricao, the owning id_usuario, an id and a
 * sequencia. All are mutable fields with plain getters and setters.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import java.io.Serializable;

public class QualificacaoProfissional implements Serializable {

    private int id;
    private int id_usuario;
    private String atividade;
    private String descricao;
    private int sequencia;

    /**
     * Leaves the ids and sequencia at 0 and both strings null.
     */
    public QualificacaoProfissional() {
    }

    /**
     * Unlike the other record constructors, this one gives no field an empty-string default; id
     * and sequencia stay 0.
     */
    public QualificacaoProfissional(int id_usuario, String atividade,
                                    String descricao) {
        this.id_usuario = id_usuario;
        this.atividade = atividade;
        this.descricao = descricao;
    }

    public int getId() {
        return id;
    }

    public int getId_usuario() {
        return id_usuario;
    }

    public String getAtividade() {
        return atividade;
    }

    public String getDescricao() {
        return descricao;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_usuario(int id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setAtividade(String atividade) {
        this.atividade = atividade;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    @Override
    public String toString() {
        // Returns constant text for every instance.
        return "INFORMAR DESCRICAO";
    }

    public String toStringDebug() {
        // Omits sequencia, so entries that differ only in sequencia print the same; strings are
        // not quoted.
        return "QualificacaoProfissional [id=" + id + "" + ",id_usuario="
                + id_usuario + ",atividade=" + atividade + ",descricao="
                + descricao + "]";
    }
}
