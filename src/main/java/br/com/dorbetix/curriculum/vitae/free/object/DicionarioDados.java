package br.com.dorbetix.curriculum.vitae.free.object;

import java.io.Serializable;

/**
 * One label/value pair of the data dictionary. referencia is the PalavrasCV code the entry stands
 * for; it is only set by the three-argument constructor and is not read back by the DAO.
 */
public class DicionarioDados implements Serializable {

    private int id;
    private String label;
    private String valor;
    private int referencia;

    public DicionarioDados() {
    }

    public DicionarioDados(String label, String valor, int referencia) {
        this.label = label;
        this.valor = valor;
        this.referencia = referencia;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
