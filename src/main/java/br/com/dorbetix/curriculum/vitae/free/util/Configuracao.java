/*
 * Holds app-wide settings as static fields read directly by other classes: a contact address,
 * sharing counts and timings, curriculum file and folder names, service addresses, PDF spacing and
 * page margins, watermark kinds, and flags for which templates and first-run messages are enabled.
 * Fields marked final are fixed constants. The others are shared mutable state that any class can
 * change at runtime, and they return to these defaults whenever the process restarts.
 */
package br.com.dorbetix.curriculum.vitae.free.util;

public class Configuracao {
    public final static String EMAIL_CONTATO = "suporte@mail.example" ;

    /**
     * Not final, so another class may replace any of these values while the app runs, and every
     * reader then sees the new value.
     */
    public static int      TOTAL_COMPARTILHAMENTO_WHATS_OPEN_BONUS = 20;
    public static int      TIME_COMPARTILHAMENTO_WHATS_APP_SEC = 3;
    public static int      TIME_COMPARTILHAMENTO_FACEBOOK_APP_SEC = 10;
    public static int      TIME_COMPARTILHAMENTO_TWITTER_APP_SEC = 8;
    public static int      TIME_COMPARTILHAMENTO_GOOGLEPLUS_APP_SEC = 8;
    public static String   NOME_PADRAO_CURRICULO = "curriculum.pdf";
    public static String   DIR_CURRICULO = "curriculum_new";
    public static String   DIR_DOWNLOAD_QUANDO_NO_CRIA = "";

    public static final String URL_BASE = "https://services.example/apps/MeuCurriculoFree/";
    public static final String URL_SERVIDOR = "";
    public static final String URL_TRX_CONFIG_JSON = "https://services.example/apps/config/MeuCurriculoFreeConfig.json";

    //Config para gerar o pdf
    public  static float ESPACO_BEFORE_TOPIC           = 16;
    public  static float ESPACO_BEFORE_TOPIC_FONT_SMALL = 14;
    public  static float ESPACO_AFTER_P                = 1.5f;
    public  static float ESPACO_AFTER_P_FONT_SMALL     = 1.5f;
    public  static float ESPACO_ENTRE_LINHAS           = 12.9f;

    //Margens A4
    public static float  PAGE_MARGIN_TOP               = 50f;
    public static float  PAGE_MARGIN_BOTTOM            = 15f;
    public static float  PAGE_MARGIN_LEFT              = 36f;
    public static float  PAGE_MARGIN_RIGHT             = 20f;

    /**
     * Watermark kinds as distinct int codes, to be compared against each other and not used as
     * amounts.
     */
    public static final int TIPO_WATERMARK_PAGO         = 1;
    public static final int TIPO_WATERMARK_DEMOSTRACAO  = 2;

    /**
     * Variaveis usadas para exibir controle das janelas
     */
    public static int      randExibirJanelaGeradorCv        = 999999999;

    /**
     * Variaveis usadas para exibir controle dos modelos
     */
    public static boolean  isModeloAtivo1  = true ;
    public static boolean  isModeloAtivo2  = true ;
    public static boolean  isModeloAtivo3  = true ;
    public static boolean  isModeloAtivo4  = false ;
    public static boolean  isModeloAtivo5  = false ;
    public static boolean  isModeloAtivo6  = false ;
    public static boolean  isModeloAtivo7  = false ;
    public static boolean  isModeloAtivo8  = false ;
    public static boolean  isModeloAtivo9  = false ;
    public static boolean  isModeloAtivo10 = false ;
    public static boolean  isModeloAtivo11 = false ;
    public static boolean  isModeloAtivo12 = false ;
    public static boolean  isModeloAtivo13 = false ;
    public static boolean  isModeloAtivo14 = false ;


    /**
     * Usados para exibir mensagens na primeira abertura
     */
    public static boolean   isInfoComoAtivarModelos     = false ;
    public static boolean   isInfoClickAnuncio          = false ;
    public static boolean   isDialogInfoSharedExitTelaGerador   = true ;

}
