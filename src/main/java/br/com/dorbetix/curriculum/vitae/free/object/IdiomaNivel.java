/*
 * Pairs an id with a level text that Idioma resolves from id_idioma_nivel through IdiomaNivelDAO.
 * toString returns just the text, so the object can be displayed directly.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import java.io.Serializable;

public class IdiomaNivel implements Serializable {

    private int id;
    private String idioma_nivel;

    public IdiomaNivel() {

    }

    /**
     * Leaves id at 0; it is set only through setId.
     */
    public IdiomaNivel(String idioma_nivel) {
        this.idioma_nivel = idioma_nivel;
    }

    public int getId() {
        return id;
    }

    public String getIdioma_nivel() {
        return idioma_nivel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdioma_nivel(String idioma_nivel) {
        this.idioma_nivel = idioma_nivel;
    }

    @Override
    public String toString() {
        return idioma_nivel;
    }

    public String toStringDebug() {
        return "IdiomaNivel [id=" + id + "" + ",idioma_nivel=" + idioma_nivel
                + "]";
    }

}
