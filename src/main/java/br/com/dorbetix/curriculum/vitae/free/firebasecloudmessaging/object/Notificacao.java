/*
 * Plain holder with a getter and setter for each of its eleven fields and no logic; as a
 * Serializable it can be stored whole in an Intent extra or Bundle.
 */
package br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.object;

import java.io.Serializable;

/**
 * A push notification as stored locally. Flags hold "S" or "N" strings, not booleans; sequencia
 * starts equal to id.
 */
public class Notificacao implements Serializable {

    private int id;
    private String title;
    private String message;
    private String categoria;
    private String imageUrl;
    /**
     * timestamp is kept as text and never parsed here, so its format is whatever the caller wrote.
     */
    private String timestamp;
    private String url;
    /**
     * open, flAberto and flArquivado are Strings, so tests on them need equals rather than ==, and
     * each is null until its setter runs.
     */
    private String open;
    private String flAberto;
    private String flArquivado;
    private int sequencia;

    /**
     * Leaves every string null and id and sequencia 0; nothing in this class ties sequencia to id,
     * so a caller has to set both.
     */
    public Notificacao() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getFlAberto() {
        return flAberto;
    }

    public void setFlAberto(String flAberto) {
        this.flAberto = flAberto;
    }

    public String getFlArquivado() {
        return flArquivado;
    }

    public void setFlArquivado(String flArquivado) {
        this.flArquivado = flArquivado;
    }

    public int getSequencia() {
        return sequencia;
    }

    public void setSequencia(int sequencia) {
        this.sequencia = sequencia;
    }
}
