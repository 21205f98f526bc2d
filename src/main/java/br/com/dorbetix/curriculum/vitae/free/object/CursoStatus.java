/*
 * Pairs a numeric id with the status text that CursoExtraCurricular and InfoEducacional obtain
 * from id_curso_status. toString returns the bare text, so the object can be shown directly
 * wherever its string form is used.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import java.io.Serializable;

public class CursoStatus implements Serializable {

    private int id;
    private String curso_status;

    public CursoStatus() {

    }

    public CursoStatus(int id, String curso_status) {
        this.id = id;
        this.curso_status = curso_status;
    }

    /**
     * With only the text given, id stays 0 until setId is called.
     */
    public CursoStatus(String curso_status) {
        this.curso_status = curso_status;
    }

    public int getId() {
        return id;
    }

    public String getCurso_status() {
        return curso_status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCurso_status(String curso_status) {
        this.curso_status = curso_status;
    }

    @Override
    public String toString() {
        // Returns null when curso_status was never set, as after the no-argument constructor.
        return curso_status;
    }

    public String toStringDebug() {
        return "CursoStatus [id=" + id + "" + ",curso_status=" + curso_status
                + "]";
    }

}
