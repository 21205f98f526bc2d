package br.com.dorbetix.curriculum.vitae.free.appmensagens.object;

import java.io.Serializable;

/**
 * Favourite copy of a message; idMensagem is the server's key, id the local one. It has the same
 * fields as Mensagem except flVisto. flFavorito holds "S" or "N" strings, not booleans.
 */
public class MensagemFavorito implements Serializable {

    private int id;
    private int idMensagem;
    private int idCategoria;
    private String mensagem;
    private String categoria;
    private String urlImagem;
    private String flFavorito;
    private String data;

    public MensagemFavorito() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdMensagem() {
        return idMensagem;
    }

    public void setIdMensagem(int idMensagem) {
        this.idMensagem = idMensagem;
    }

    public int getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(int idCategoria) {
        this.idCategoria = idCategoria;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getUrlImagem() {
        return urlImagem;
    }

    public void setUrlImagem(String urlImagem) {
        this.urlImagem = urlImagem;
    }

    public String getFlFavorito() {
        return flFavorito;
    }

    public void setFlFavorito(String flFavorito) {
        this.flFavorito = flFavorito;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
