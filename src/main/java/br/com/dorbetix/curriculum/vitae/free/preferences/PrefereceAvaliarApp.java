/*
 * Keeps a rating-prompt counter and three first-consultation flags in a private SharedPreferences
 * file and mirrors them in instance fields. The constructor loads the stored values. Setters
 * change only the fields until save() writes all four back, and clear() writes the defaults and
 * then reloads them. exibirDialogAvaliar builds a fresh instance and uses the stored values to
 * decide whether the rating dialog should appear.
 */
package br.com.dorbetix.curriculum.vitae.free.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefereceAvaliarApp {

    /**
     * Every instance opens this same file name, so values saved by one instance are seen by the
     * next one that loads.
     */
    public static final String APP_PREFS = "app_prefs_prefereceavaliarapp";

    private int totalAcessoApp;
    private boolean jaAvaliouApp;
    private boolean flPrimeiraConsultaPlaca;
    private boolean flPrimeiraConsultaFipe;

    private Context context;
    private SharedPreferences prefs;

    public PrefereceAvaliarApp(Context context) {
        this.context = context;
        load();
    }

    public void load() {
        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
        // Missing keys fall back to 0, false, true and true, the same values clear() writes, so a
        // fresh install and a cleared store read the same.
        setTotalAcessoApp(prefs.getInt("totalAcessoApp", 0));
        setJaAvaliouApp(prefs.getBoolean("jaAvaliouApp", false));
        setFlPrimeiraConsultaPlaca(prefs.getBoolean("flPrimeiraConsultaPlaca", true));
        setFlPrimeiraConsultaFipe(prefs.getBoolean("flPrimeiraConsultaFipe", true));
    }

    public void save() {
        prefs = context.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("totalAcessoApp", getTotalAcessoApp());
        editor.putBoolean("jaAvaliouApp", isJaAvaliouApp());
        editor.putBoolean("flPrimeiraConsultaPlaca", isFlPrimeiraConsultaPlaca());
        editor.putBoolean("flPrimeiraConsultaFipe", isFlPrimeiraConsultaFipe());

        // commit() writes synchronously on the calling thread and stores whatever the getters hold
        // at this moment.
        editor.commit();
    }

    public void clear() {
        prefs = context.getSharedPreferences(APP_PREFS, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("totalAcessoApp", 0);
        editor.putBoolean("jaAvaliouApp", false);
        editor.putBoolean("flPrimeiraConsultaPlaca", true);
        editor.putBoolean("flPrimeiraConsultaFipe", true);

        editor.commit();

        // Reloading keeps the fields in step with the defaults just written; without it they would
        // keep their old values.
        load();
    }

    //getters and setters
    public int getTotalAcessoApp() {
        return totalAcessoApp;
    }

    public void setTotalAcessoApp(int totalAcessoApp) {
        this.totalAcessoApp = totalAcessoApp;
    }

    public boolean isJaAvaliouApp() {
        return jaAvaliouApp;
    }

    public void setJaAvaliouApp(boolean jaAvaliouApp) {
        this.jaAvaliouApp = jaAvaliouApp;
    }

    public boolean isFlPrimeiraConsultaPlaca() {
        return flPrimeiraConsultaPlaca;
    }

    public void setFlPrimeiraConsultaPlaca(boolean flPrimeiraConsultaPlaca) {
        this.flPrimeiraConsultaPlaca = flPrimeiraConsultaPlaca;
    }

    public boolean isFlPrimeiraConsultaFipe() {
        return flPrimeiraConsultaFipe;
    }

    public void setFlPrimeiraConsultaFipe(boolean flPrimeiraConsultaFipe) {
        this.flPrimeiraConsultaFipe = flPrimeiraConsultaFipe;
    }

    public static boolean exibirDialogAvaliar(Context context) {
        // The decision uses the stored values, not unsaved changes held by another instance.
        PrefereceAvaliarApp prefereceAvaliarApp = new PrefereceAvaliarApp(context);
        if(prefereceAvaliarApp.isJaAvaliouApp()){ //se ja avaliou  nao mostra mais
            return false;
        }
        // The dialog is due on every third count: 0, 3 and 6 give true, while 4 or 5 give false.
        return prefereceAvaliarApp.getTotalAcessoApp() % 3 == 0;
    }

    @Override
    public String toString() {
        return "PrefereceAvaliarApp{" +
                "totalAcessoApp=" + totalAcessoApp +
                "jaAvaliouApp=" + jaAvaliouApp +
                "flPrimeiraConsultaPlaca=" + flPrimeiraConsultaPlaca +
                "flPrimeiraConsultaFipe=" + flPrimeiraConsultaFipe +
                '}';
    }
}
