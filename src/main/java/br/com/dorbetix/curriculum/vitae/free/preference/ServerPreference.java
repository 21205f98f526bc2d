/*
 * Keeps a set of boolean flags in memory and mirrors them to a private SharedPreferences file
 * named by SERVER_PREFS. The constructor stores the Context and calls load, so the fields start
 * from the stored values or, for keys never written, from defaults: true for the seven
 * isTela*First flags and false for all the others. Setters change memory only, and nothing reaches
 * storage until save writes every field. clear writes those same defaults to storage and then to
 * the fields. isOkShow combines five isOkTela* flags with a value from
 * AjudarTraduzirActivity.getImei.
 */
package br.com.dorbetix.curriculum.vitae.free.preference;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.dorbetix.curriculum.vitae.free.AjudarTraduzirActivity;

public class ServerPreference {

    /**
     * Public and not final, and re-read by load, save and clear on each call, so assigning it
     * after construction sends later writes to another file while the fields still hold what was
     * read from the first.
     */
    public String SERVER_PREFS = "preferenceServer";

    /**
     * Used by every method that touches storage and by isOkShow; it must be non-null when the
     * constructor runs, since load uses it at once.
     */
    private Context context;

    /**
     * Reassigned on each load, save and clear rather than fetched once; it also appears in
     * toStringEtapa1.
     */
    private SharedPreferences prefs;

    private boolean flAtivarModelosByTraducao;

    private boolean flInfoAboutAllAtivadoMolelosByTraducao;

    private boolean isOkTelaUsuario;
    private boolean isOkTelaObjetivo;
    private boolean isOkTelaInfoEducacional;
    private boolean isOkTelaExpProfisional;
    private boolean isOkTelaCursoExtra;
    private boolean isOkTelaQualificacao;
    private boolean isOkTelaIdioma;

    /**
     * Unlike the isOkTela* flags, these default to true, both in load when a key is absent and in
     * clear.
     */
    private boolean isTelaUsuarioFirst;
    private boolean isTelaObjetivoFirst;
    private boolean isTelaInfoEducacionalFirst;
    private boolean isTelaExpProfisionalFirst;
    private boolean isTelaCursoExtraFirst;
    private boolean isTelaQualificacaoFirst;
    private boolean isTelaIdiomaFirst;

    private boolean isAlertServeIsOk;

    /**
     * Reads each key with a fallback, so a fresh install yields false for every flag except the
     * seven isTela*First ones, which yield true. The key strings must match those in save and
     * clear exactly; if one differs, that flag falls back to its default on every load without any
     * error.
     */
    public void load(){
        prefs = context.getSharedPreferences(SERVER_PREFS, Context.MODE_PRIVATE);
        flAtivarModelosByTraducao = prefs.getBoolean("flAtivarModelosByTraducao", false);
        flInfoAboutAllAtivadoMolelosByTraducao = prefs.getBoolean("flInfoAboutAllAtivadoMolelosByTraducao", false);
        isOkTelaUsuario = prefs.getBoolean("isOkTelaUsuario", false);
        isOkTelaObjetivo = prefs.getBoolean("isOkTelaObjetivo",false);
        isOkTelaInfoEducacional = prefs.getBoolean("isOkTelaInfoEducacional",false);
        isOkTelaExpProfisional = prefs.getBoolean("isOkTelaExpProfisional",false);
        isOkTelaCursoExtra = prefs.getBoolean("isOkTelaCursoExtra", false);
        isOkTelaQualificacao = prefs.getBoolean("isOkTelaQualificacao", false);
        isOkTelaIdioma = prefs.getBoolean("isOkTelaIdioma", false);

        isTelaUsuarioFirst = prefs.getBoolean("isTelaUsuarioFirst", true);
        isTelaObjetivoFirst = prefs.getBoolean("isTelaObjetivoFirst",true);
        isTelaInfoEducacionalFirst = prefs.getBoolean("isTelaInfoEducacionalFirst",true);
        isTelaExpProfisionalFirst = prefs.getBoolean("isTelaExpProfisionalFirst",true);
        isTelaCursoExtraFirst = prefs.getBoolean("isTelaCursoExtraFirst", true);
        isTelaQualificacaoFirst = prefs.getBoolean("isTelaQualificacaoFirst", true);
        isTelaIdiomaFirst = prefs.getBoolean("isTelaIdiomaFirst", true);

        isAlertServeIsOk = prefs.getBoolean("isAlertServeIsOk", false);


    }

    /**
     * Assigns context before calling load because load dereferences it, so the object is ready
     * right after construction with no separate load call.
     */
    public ServerPreference(Context context) {
        this.context = context;
        this.load();
    }

    /**
     * Writes all seventeen fields through their getters in one editor and applies them with
     * commit, which writes synchronously on the calling thread before returning. Call it after a
     * batch of setters to make their values survive a new instance.
     */
    public void save(){
        prefs = context.getSharedPreferences(SERVER_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("flAtivarModelosByTraducao", this.isFlAtivarModelosByTraducao());
        editor.putBoolean("flInfoAboutAllAtivadoMolelosByTraducao", this.isFlInfoAboutAllAtivadoMolelosByTraducao());
        editor.putBoolean("isOkTelaUsuario", this.isOkTelaUsuario());
        editor.putBoolean("isOkTelaObjetivo",this.isOkTelaObjetivo());
        editor.putBoolean("isOkTelaInfoEducacional",this.isOkTelaInfoEducacional());
        editor.putBoolean("isOkTelaExpProfisional",this.isOkTelaExpProfisional());
        editor.putBoolean("isOkTelaCursoExtra",this.isOkTelaCursoExtra());
        editor.putBoolean("isOkTelaQualificacao",this.isOkTelaQualificacao());
        editor.putBoolean("isOkTelaIdioma",this.isOkTelaIdioma());

        editor.putBoolean("isTelaUsuarioFirst", this.isTelaUsuarioFirst());
        editor.putBoolean("isTelaObjetivoFirst",this.isTelaObjetivoFirst());
        editor.putBoolean("isTelaInfoEducacionalFirst",this.isTelaInfoEducacionalFirst());
        editor.putBoolean("isTelaExpProfisionalFirst",this.isTelaExpProfisionalFirst());
        editor.putBoolean("isTelaCursoExtraFirst",this.isTelaCursoExtraFirst());
        editor.putBoolean("isTelaQualificacaoFirst",this.isTelaQualificacaoFirst());
        editor.putBoolean("isTelaIdiomaFirst", this.isTelaIdiomaFirst());

        editor.putBoolean("isAlertServeIsOk", this.isAlertServeIsOk());
        editor.commit();
    }

    /**
     * Resets storage first, then the in-memory fields, to the same values load uses as fallbacks,
     * so afterwards this instance and a newly constructed ServerPreference agree. The keys are
     * written with default values rather than removed, so the file still holds every key
     * afterwards.
     */
    public void clear(){
        prefs = context.getSharedPreferences(SERVER_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("flAtivarModelosByTraducao", false);
        editor.putBoolean("flInfoAboutAllAtivadoMolelosByTraducao", false);
        editor.putBoolean("isOkTelaUsuario", false);
        editor.putBoolean("isOkTelaObjetivo",false);
        editor.putBoolean("isOkTelaInfoEducacional",false);
        editor.putBoolean("isOkTelaExpProfisional",false);
        editor.putBoolean("isOkTelaCursoExtra",false);
        editor.putBoolean("isOkTelaQualificacao",false);
        editor.putBoolean("isOkTelaIdioma",false);

        editor.putBoolean("isTelaUsuarioFirst", true);
        editor.putBoolean("isTelaObjetivoFirst",true);
        editor.putBoolean("isTelaInfoEducacionalFirst",true);
        editor.putBoolean("isTelaExpProfisionalFirst",true);
        editor.putBoolean("isTelaCursoExtraFirst",true);
        editor.putBoolean("isTelaQualificacaoFirst",true);
        editor.putBoolean("isTelaIdiomaFirst", true);

        editor.putBoolean("isAlertServeIsOk", false);
        editor.commit();
        // Storage is already reset at this point; these setters bring the fields in line without a
        // second load.
        this.setFlAtivarModelosByTraducao(false);
        this.setFlInfoAboutAllAtivadoMolelosByTraducao(false);
        this.setOkTelaUsuario(false);
        this.setOkTelaObjetivo(false);
        this.setOkTelaInfoEducacional(false);
        this.setOkTelaExpProfisional(false);
        this.setOkTelaCursoExtra(false);
        this.setOkTelaQualificacao(false);
        this.setOkTelaIdioma(false);

        this.setTelaUsuarioFirst(true);
        this.setTelaObjetivoFirst(true);
        this.setTelaInfoEducacionalFirst(true);
        this.setTelaExpProfisionalFirst(true);
        this.setTelaCursoExtraFirst(true);
        this.setTelaQualificacaoFirst(true);
        this.setTelaIdiomaFirst(true);

        this.setAlertServeIsOk(false);

    }

    public boolean isFlAtivarModelosByTraducao() {
        return flAtivarModelosByTraducao;
    }

    public void setFlAtivarModelosByTraducao(boolean flAtivarModelosByTraducao) {
        this.flAtivarModelosByTraducao = flAtivarModelosByTraducao;
    }


    public boolean isFlInfoAboutAllAtivadoMolelosByTraducao() {
        return flInfoAboutAllAtivadoMolelosByTraducao;
    }

    public void setFlInfoAboutAllAtivadoMolelosByTraducao(boolean flInfoAboutAllAtivadoMolelosByTraducao) {
        this.flInfoAboutAllAtivadoMolelosByTraducao = flInfoAboutAllAtivadoMolelosByTraducao;
    }


    public boolean isOkTelaUsuario() {
        return isOkTelaUsuario;
    }

    public void setOkTelaUsuario(boolean okTelaUsuario) {
        isOkTelaUsuario = okTelaUsuario;
    }

    public boolean isOkTelaObjetivo() {
        return isOkTelaObjetivo;
    }

    public void setOkTelaObjetivo(boolean okTelaObjetivo) {
        isOkTelaObjetivo = okTelaObjetivo;
    }

    public boolean isOkTelaInfoEducacional() {
        return isOkTelaInfoEducacional;
    }

    public void setOkTelaInfoEducacional(boolean okTelaInfoEducacional) {
        isOkTelaInfoEducacional = okTelaInfoEducacional;
    }

    public boolean isOkTelaExpProfisional() {
        return isOkTelaExpProfisional;
    }

    public void setOkTelaExpProfisional(boolean okTelaExpProfisional) {
        isOkTelaExpProfisional = okTelaExpProfisional;
    }

    public boolean isOkTelaCursoExtra() {
        return isOkTelaCursoExtra;
    }

    public void setOkTelaCursoExtra(boolean okTelaCursoExtra) {
        isOkTelaCursoExtra = okTelaCursoExtra;
    }

    public boolean isOkTelaQualificacao() {
        return isOkTelaQualificacao;
    }

    public void setOkTelaQualificacao(boolean okTelaQualificacao) {
        isOkTelaQualificacao = okTelaQualificacao;
    }

    public boolean isOkTelaIdioma() {
        return isOkTelaIdioma;
    }

    public void setOkTelaIdioma(boolean okTelaIdioma) {
        isOkTelaIdioma = okTelaIdioma;
    }

    public boolean isAlertServeIsOk() {
        return isAlertServeIsOk;
    }

    public void setAlertServeIsOk(boolean alertServeIsOk) {
        isAlertServeIsOk = alertServeIsOk;
    }

    public boolean isTelaUsuarioFirst() {
        return isTelaUsuarioFirst;
    }

    public void setTelaUsuarioFirst(boolean telaUsuarioFirst) {
        isTelaUsuarioFirst = telaUsuarioFirst;
    }

    public boolean isTelaObjetivoFirst() {
        return isTelaObjetivoFirst;
    }

    public void setTelaObjetivoFirst(boolean telaObjetivoFirst) {
        isTelaObjetivoFirst = telaObjetivoFirst;
    }

    public boolean isTelaInfoEducacionalFirst() {
        return isTelaInfoEducacionalFirst;
    }

    public void setTelaInfoEducacionalFirst(boolean telaInfoEducacionalFirst) {
        isTelaInfoEducacionalFirst = telaInfoEducacionalFirst;
    }

    public boolean isTelaExpProfisionalFirst() {
        return isTelaExpProfisionalFirst;
    }

    public void setTelaExpProfisionalFirst(boolean telaExpProfisionalFirst) {
        isTelaExpProfisionalFirst = telaExpProfisionalFirst;
    }

    public boolean isTelaCursoExtraFirst() {
        return isTelaCursoExtraFirst;
    }

    public void setTelaCursoExtraFirst(boolean telaCursoExtraFirst) {
        isTelaCursoExtraFirst = telaCursoExtraFirst;
    }

    public boolean isTelaQualificacaoFirst() {
        return isTelaQualificacaoFirst;
    }

    public void setTelaQualificacaoFirst(boolean telaQualificacaoFirst) {
        isTelaQualificacaoFirst = telaQualificacaoFirst;
    }

    public boolean isTelaIdiomaFirst() {
        return isTelaIdiomaFirst;
    }

    public void setTelaIdiomaFirst(boolean telaIdiomaFirst) {
        isTelaIdiomaFirst = telaIdiomaFirst;
    }

    /**
     * Debug text with the file name, the Context and SharedPreferences objects, and the two fl*
     * flags. The isTela*First flags and isAlertServeIsOk appear in neither this string nor
     * toStringEtapa2.
     */
    public String toStringEtapa1() {
        return "ServerPreference [SERVER_PREFS=" + SERVER_PREFS + ", context=" + context + ", prefs=" + prefs
                + ", flAtivarModelosByTraducao=" + flAtivarModelosByTraducao
                + ", flInfoAboutAllAtivadoMolelosByTraducao=" + flInfoAboutAllAtivadoMolelosByTraducao + "]";
    }

    /**
     * Debug text with the file name and all seven isOkTela* flags; unlike toStringEtapa1, it
     * leaves out context and prefs.
     */
    public String toStringEtapa2() {
        return "ServerPreference [SERVER_PREFS=" + SERVER_PREFS + ", isOkTelaUsuario=" + isOkTelaUsuario
                + ", isOkTelaObjetivo=" + isOkTelaObjetivo + ", isOkTelaInfoEducacional=" + isOkTelaInfoEducacional
                + ", isOkTelaExpProfisional=" + isOkTelaExpProfisional + ", isOkTelaCursoExtra=" + isOkTelaCursoExtra
                + ", isOkTelaQualificacao=" + isOkTelaQualificacao + ", isOkTelaIdioma=" + isOkTelaIdioma + "]";
    }

    /**
     * Returns true only when isOkTelaUsuario, isOkTelaObjetivo, isOkTelaInfoEducacional,
     * isOkTelaExpProfisional and isOkTelaQualificacao are all true and getImei returns non-blank
     * text. The checks run in order and stop at the first failure, so getImei is called only once
     * all five flags pass. Example: with every flag true and getImei returning "  ", trim gives ""
     * and the result is false.
     */
    public boolean isOkShow(){
        if(!isOkTelaUsuario){
            return false;
        }
        if(!isOkTelaObjetivo()){
            return false;
        }
        if(!isOkTelaInfoEducacional){
            return false;
        }
        if(!isOkTelaExpProfisional){
            return false;
        }
        if(!isOkTelaQualificacao()){
            return false;
        }
        // Uses the Context stored at construction, so the result depends on that Context rather
        // than on the caller's.
        String imei =  AjudarTraduzirActivity.getImei(context);
        if(imei == null){
            return false;
        }
        if(imei.trim().equals("")){
            return false;
        }
        return true;
    }
}
