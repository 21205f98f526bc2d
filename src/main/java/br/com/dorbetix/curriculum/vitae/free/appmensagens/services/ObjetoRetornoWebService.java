/*
 * Plain holder for a web service outcome: a success flag and a message or error text.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens.services;

public class ObjetoRetornoWebService {

    public boolean success;
    public String message;

    public ObjetoRetornoWebService(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
