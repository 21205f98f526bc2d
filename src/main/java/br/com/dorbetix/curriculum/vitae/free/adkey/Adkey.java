package br.com.dorbetix.curriculum.vitae.free.adkey;

import java.util.Date;

/**
 * Global, mutable ad settings shared by every manager. Values are static, so changes made at
 * runtime, for example after a click, last for the whole process.
 */
public class Adkey {

    public static final String TAG = "admobAnuncio";

    /**
     * Gates every log call in the ad managers; it defaults to false, so nothing is logged unless
     * it is set.
     */
    public static boolean debug;

    //<<<< RETANGULARES >>>>
    /**
     * Banner retangular_alto
     */
    public static boolean flBannerCarregar1 = true;
    /**
     * Banner retangular MEDIO
     */
    public static boolean flBannerCarregar2 = true;
    /**
     * Banner retangular BAIXO
     */
    public static boolean flBannerCarregar3 = true;



    //<<<< INTERSTICIAL >>>>
    /**
     * Desativa o anuncio intersticial 1 caso false
     */
    public static boolean flInterstitial1 = true;

    /**
     * Desativa o anuncio intersticial 2 caso false
     */
    public static boolean flInterstitial2 = true;


    /**
     * Valor em segundos no intervalo de tempo q o anuncio interstetial será exibido.
     */
    public static int tempoShowAnuncioSeconds1 = 20;
    /**
     * Minimum seconds between shows of each interstitial, measured from the last dismissal. A
     * click replaces these with the tempoSegundosAumentarAposClique values.
     */
    public static int tempoShowAnuncioSeconds2 = 20;

    public static int tempoCloseAnuncioInterstitial = 10;

    /**
     * Ad unit ids are passed directly to InterstitialAd.load, so each must be a real unit id
     * before ads can load.
     */
    public static String key_intersticial_1 = "YOUR_INTERSTITIAL_1_AD_UNIT_ID";
    public static String key_intersticial_2 = "YOUR_INTERSTITIAL_2_AD_UNIT_ID";

    /**
     * Momento em que o intersticial foi fechado pela ultima vez
     */
    public static Date dateShowAnuncio1 = null;
    /**
     * Null means never dismissed, and the managers then treat the interval as already passed.
     */
    public static Date dateShowAnuncio2 = null;

    /**
     * Fica false quando os anuncios sao desativados apos muitos cliques
     */
    public static boolean showAnuncio = true;

    /**
     * Total de cliques no anuncio
     */
    public static int anuncioTotalClique = 0;


    public static boolean flMenuBottonShowMinhaNotificacao = false;


//<<< OPEN app >>>>>>>>>>>


    public static boolean flOpenAdSplash1 = true;

    public static boolean flOpenAdSplash2 = true;

    public static String key_splash_open_ads_1 = "YOUR_SPLASH_OPEN_AD_1_UNIT_ID";

    public static String key_splash_open_ads_2 = "YOUR_SPLASH_OPEN_AD_2_UNIT_ID";

    //<<< Menu Botton
    public static boolean flMenuShowNotification = true;
    public static boolean flMenuShowMensagem = true;
    public static boolean flMenuShowAvaliarApp = true;
    public static boolean flMenuShowFeedback = true;


    /**
     * Novo valor de tempoShowAnuncioSeconds1, tempoShowAnuncioSeconds2
     * depois que for detectado 1 click no anuncio.
     */
    public static int tempoSegundosAumentarAposClique1 = 30;
    /**
     * Assigned, not added: after a click the interval becomes 30 seconds, not 20 plus 30.
     */
    public static int tempoSegundosAumentarAposClique2 = 30;


    public static boolean flVideoPremiadoNovoCurriculo = true;

    public static String ad_premiado_cv_1 = "YOUR_REWARDED_AD_1_UNIT_ID";

    public static boolean flVideoPremiadoParaGerarCurriculo = true;


    public static String ad_premiado_cv_2 = "YOUR_REWARDED_AD_2_UNIT_ID";


} // <--- END
