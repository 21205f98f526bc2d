/*
 * Holds an id and its estado_civil text. toString gives only the text, and toStringDebug gives
 * both for logs.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import java.io.Serializable;

public class EstadoCivil implements Serializable {

    private int id;
    private String estado_civil;

    public EstadoCivil() {

    }

    /**
     * The text-only constructor leaves id at 0 until setId is called.
     */
    public EstadoCivil(String estado_civil) {
        this.estado_civil = estado_civil;
    }

    public int getId() {
        return id;
    }

    public String getEstado_civil() {
        return estado_civil;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEstado_civil(String estado_civil) {
        this.estado_civil = estado_civil;
    }

    @Override
    public String toString() {
        // Returns null when estado_civil was never set, as after the no-argument constructor.
        return estado_civil;
    }

    public String toStringDebug() {
        return "EstadoCivil [id=" + id + "" + ",estado_civil=" + estado_civil
                + "]";
    }

}
