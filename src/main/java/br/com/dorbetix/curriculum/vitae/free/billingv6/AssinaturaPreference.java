/*
 * Keeps the subscription state, a flag and a type string, in memory and mirrors it in a private
 * SharedPreferences file. The constructor loads the stored values at once. The setters change only
 * memory until save writes them, and clear writes the defaults back and reloads them.
 */
package br.com.dorbetix.curriculum.vitae.free.billingv6;

import android.content.Context;
import android.content.SharedPreferences;

public class AssinaturaPreference {

    public static final String APP_PREFS = "app_prefs_assinatura";

    private SharedPreferences prefs;

    private boolean isAssinatura;
    private String tipoAssintura;

    private Context context;

    public AssinaturaPreference(Context context){
        this.context = context;

        //Carrega ja 
        load();
    }

    public boolean isAssinatura() {
        return isAssinatura;
    }

    /**
     * Changes memory only; call save to persist.
     */
    public void setAssinatura(boolean assinatura) {
        isAssinatura = assinatura;
    }


    public String getTipoAssintura() {
        return tipoAssintura;
    }

    public void setTipoAssintura(String tipoAssintura) {
        this.tipoAssintura = tipoAssintura;
    }

    public void load(){

        // Missing keys give false and null, the same values that clear writes.
        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
        setAssinatura(prefs.getBoolean("isAssinatura",false));
        setTipoAssintura(prefs.getString("tipoAssintura",null));
    }

    public void save(){

        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("isAssinatura",isAssinatura());
        editor.putString("tipoAssintura",getTipoAssintura());

        // commit writes synchronously and blocks the caller until it finishes; its boolean result
        // is ignored.
        editor.commit();

    }
    
    public void clear(){

        //Reseta os valores default e atualiza na memória
        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("isAssinatura",false);
        editor.putString("tipoAssintura",null);

        editor.commit();
        //Atualiza os atributos dessa classe.
        load();

    }

    @Override
    public String toString() {
        return "AssinaturaPreference{" +
                "isAssinatura=" + isAssinatura +
                ", tipoAssintura='" + tipoAssintura + '\'' +
                '}';
    }
}
