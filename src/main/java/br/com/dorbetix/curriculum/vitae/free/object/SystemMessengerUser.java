/*
 * Holds a message for the user: titulo, mensagem, an fl_mensagem string and an int contador.
 * setContadorMais is the only method that changes a field by anything other than a plain
 * assignment. toString is constant, and toStringDebug lists all five fields.
 */
package br.com.dorbetix.curriculum.vitae.free.object;

import java.io.Serializable;

public class SystemMessengerUser implements Serializable {

    private int id;
    private String titulo;
    private String mensagem;
    private String fl_mensagem;
    private int contador;

    public SystemMessengerUser() {

    }

    /**
     * id stays 0 until setId is called, and contador starts at whatever count is passed in.
     */
    public SystemMessengerUser(String titulo, String mensagem,
                               String fl_mensagem, int contador) {
        this.titulo = titulo;
        this.mensagem = mensagem;
        this.fl_mensagem = fl_mensagem;
        this.contador = contador;
    }

    public int getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public String getFl_mensagem() {
        return fl_mensagem;
    }

    public int getContador() {
        return contador;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public void setFl_mensagem(String fl_mensagem) {
        this.fl_mensagem = fl_mensagem;
    }

    public void setContador(int contador) {
        this.contador = contador;
    }

    /**
     * Adds one to contador in place; for example, 4 becomes 5. At Integer.MAX_VALUE it wraps to
     * Integer.MIN_VALUE, as Java int arithmetic does.
     */
    public void setContadorMais() {
        contador++;
    }

    @Override
    public String toString() {
        return "INFORMAR DESCRICAO";
    }

    public String toStringDebug() {
        // Strings are printed without quotes, so a null value and the literal text null look the
        // same.
        return "SystemMessengerUser [id=" + id + "" + ",titulo=" + titulo
                + ",mensagem=" + mensagem + ",fl_mensagem=" + fl_mensagem
                + ",contador=" + contador + "]";
    }

}
