/*
 * Holds one language entry: the language name, an id_idioma_nivel level id, an instituicao and a
 * sequencia. getIdiomaNivel resolves the level through the IdiomaNivelDAO singleton for the given
 * Context and stores the result in the idiomaNivel field. toString returns constant text, and
 * toStringDebug shows the stored ids and strings.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import android.content.Context;

import br.com.dorbetix.curriculum.vitae.free.dao.IdiomaNivelDAO;

import java.io.Serializable;

public class Idioma implements Serializable {

    private int id;
    private int id_usuario;
    private String idioma;
    private int id_idioma_nivel;
    private int sequencia;
    private IdiomaNivel idiomaNivel;

    private String instituicao;

    public Idioma() {
    }

    /**
     * Only instituicao receives a non-null default, an empty string; id and sequencia stay 0.
     */
    public Idioma(int id_usuario, String idioma, int id_idioma_nivel) {
        this.id_usuario = id_usuario;
        this.idioma = idioma;
        this.id_idioma_nivel = id_idioma_nivel;
        this.instituicao = "";
    }

    public int getId() {
        return id;
    }

    public int getId_usuario() {
        return id_usuario;
    }

    public String getIdioma() {
        return idioma;
    }

    public int getId_idioma_nivel() {
        return id_idioma_nivel;
    }

    public int getSequencia() {
        return sequencia;
    }

    public String getInstituicao() {
        return instituicao;
    }

    public void setInstituicao(String instituicao) {
        this.instituicao = instituicao;
    }

    /**
     * Calls the DAO on every invocation and overwrites the idiomaNivel field with the answer.
     * There is no fallback like the one in the CursoStatus lookups, so if the DAO returns null,
     * both the field and the result are null.
     */
    public IdiomaNivel getIdiomaNivel(Context context) {
        idiomaNivel = IdiomaNivelDAO.getInstance(context).objetct(id_idioma_nivel);
        return idiomaNivel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_usuario(int id_usuario) {
        this.id_usuario = id_usuario;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public void setId_idioma_nivel(int id_idioma_nivel) {
        this.id_idioma_nivel = id_idioma_nivel;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    /**
     * Shows the level only as its id_idioma_nivel number, not the idiomaNivel object; strings are
     * in single quotes.
     */
    public String toStringDebug() {
        return "Idioma{" +
                "id=" + id +
                ", id_usuario=" + id_usuario +
                ", idioma='" + idioma + '\'' +
                ", id_idioma_nivel=" + id_idioma_nivel +
                ", sequencia=" + sequencia +
                ", instituicao='" + instituicao + '\'' +
                '}';
    }

    @Override
    public String toString() {
        return "INFORMAR DESCRICAO";
    }
}
