/*
 * Holds one message record: its server ids, text, category, image URL, and the "S"/"N" favourite
 * and seen flags. It is Serializable, so a record can travel in Intents or Bundles. Apart from the
 * plain accessors, toogleFavorito links two stores. It looks the message up in the favourites
 * table by idMensagem, then either copies the message there or deletes that entry, and writes the
 * matching flag back to the message table through MensagemDAO.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens.object;

import android.content.Context;
import android.widget.Toast;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemFavoritoDAO;

import java.io.Serializable;

public class Mensagem implements Serializable {

    /**
     * Row key kept apart from idMensagem; toogleFavorito and the sync service look records up by
     * idMensagem, not by this value.
     */
    private int id;
    private int idMensagem;
    private int idCategoria;
    private String mensagem;
    private String categoria;
    private String urlImagem;
    /**
     * Holds "S" or "N" in the code shown; toogleFavorito sets it and the sync service sets it to
     * "N" on every update or insert.
     */
    private String flFavorito;
    private String data;
    /**
     * Set to "N" only when the sync service inserts a new record; toogleFavorito leaves it
     * unchanged.
     */
    private String flVisto;

    /**
     * Needed by the sync service, which builds a record empty and fills it through the setters.
     */
    public Mensagem(){}

    public Mensagem(int id,int idMensagem, int idCategoria, String mensagem, String categoria, String urlImagem, String flFavorito, String data, String flVisto) {
        this.id = id;
        this.idMensagem = idMensagem;
        this.idCategoria = idCategoria;
        this.mensagem = mensagem;
        this.categoria = categoria;
        this.urlImagem = urlImagem;
        this.flFavorito = flFavorito;
        this.data = data;
        this.flVisto = flVisto;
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

    public String getFlVisto() {
        return flVisto;
    }

    public void setFlVisto(String flVisto) {
        this.flVisto = flVisto;
    }

    /**
     * Flips the favourite state and shows a short Toast, so it must run on a thread with a Looper,
     * normally the main thread; the database work also runs on the calling thread.
     */
    public void toogleFavorito(Context context){

        MensagemDAO mensagemDAO = MensagemDAO.getInstance(context);
        final MensagemFavoritoDAO mensagemFavoritoDAO = MensagemFavoritoDAO.getInstance(context);

        // A null result is what marks the message as not yet a favourite, and it selects the add
        // branch.
        MensagemFavorito mensagemFavorito = mensagemFavoritoDAO.objetctIdMensagem(getIdMensagem());

        if(mensagemFavorito == null ){
            //Não possui, então adiciona
            mensagemFavorito = new MensagemFavorito();
            // Copies the content fields but not id or flVisto, so the favourite entry keeps its
            // own row key.
            mensagemFavorito.setIdMensagem(getIdMensagem());
            mensagemFavorito.setIdCategoria(getIdCategoria());
            mensagemFavorito.setMensagem(getMensagem());
            mensagemFavorito.setData(getData());
            mensagemFavorito.setUrlImagem(getUrlImagem());
            mensagemFavorito.setCategoria(getCategoria());
            mensagemFavorito.setFlFavorito("S");

            mensagemFavoritoDAO.save(mensagemFavorito);

            Toast.makeText(context, context.getString(R.string.mensagens_adicionado_favoritos), Toast.LENGTH_SHORT).show();
            //Atualiza a mensagem como marcado como favorita
            setFlFavorito("S");
            // Saved after the flag change so the message table agrees with the favourites table
            // just written.
            mensagemDAO.updade(this);

        }else{
            //Ja possui, então remove
            Toast.makeText(context, context.getString(R.string.mensagens_removido_favoritos), Toast.LENGTH_SHORT).show();
            // Removes the entry found by idMensagem; the record's flag is then reset to "N" and
            // saved so both tables agree.
            mensagemFavoritoDAO.delete(mensagemFavorito);
            //Atualiza a mensagem como não favorita
            setFlFavorito("N");
            mensagemDAO.updade(this);
        }

    }

    @Override
    public String toString() {
        return "Mensagem [" +
                "id=" + id +
                ",idMensagem=" + idMensagem +
                ",idCategoria=" + idCategoria +
                ",mensagem=" + mensagem +
                ",categoria=" + categoria +
                ",urlImagem=" + urlImagem +
                ",flFavorito=" + flFavorito +
                ",data=" + data +
                ",flVisto=" + flVisto +
                "]";
    }
}
