/*
 * Holds one destaque line linked to an ExperienciaProfissional through idExperienciaProfissional,
 * with a sequencia number stored alongside. The link is only an int, not an object reference, so
 * nothing here checks that the referenced entry exists.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import java.io.Serializable;

public class ExperienciaProfissionalDestaque implements Serializable {

    private int id;
    private int idExperienciaProfissional;
    private String destaque;
    private int sequencia;

    public ExperienciaProfissionalDestaque() {

    }

    /**
     * Unlike the other record classes, this constructor takes id and sequencia directly, so a
     * fully specified instance needs no setter calls.
     */
    public ExperienciaProfissionalDestaque(int id, int idExperienciaProfissional,
                                           String destaque, int sequencia) {
        this.id = id;
        this.idExperienciaProfissional = idExperienciaProfissional;
        this.destaque = destaque;
        this.sequencia = sequencia;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdExperienciaProfissional() {
        return idExperienciaProfissional;
    }

    public void setIdExperienciaProfissional(int idExperienciaProfissional) {
        this.idExperienciaProfissional = idExperienciaProfissional;
    }

    public String getDestaque() {
        return destaque;
    }

    public void setDestaque(String destaque) {
        this.destaque = destaque;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }

    @Override
    public String toString() {
        // Returns the destaque text itself, so a list of these objects shows each line's text; the
        // result is null when destaque was never set.
        return destaque;
    }

    /**
     * Strings are not quoted here, so a null destaque and the literal text null print the same
     * way.
     */
    public String toStringDebug() {
        return "ExperienciaProfissionalDestaque [id=" + id + "" + ","
                + "idExperienciaProfissional=" + idExperienciaProfissional + ","
                + "destaque=" + destaque + "," + "sequencia=" + sequencia + "]";
    }

}
