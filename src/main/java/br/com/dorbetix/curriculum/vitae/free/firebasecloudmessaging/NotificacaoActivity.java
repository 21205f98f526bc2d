/*
 * Opened from a notification, this screen reads a NotifictionFireBase object from the intent. For
 * the NAVEGADOR or MSG open types it hands the object to execUrl and closes at once. Otherwise it
 * loads the object's URL in a WebView, with a progress bar and a retry layout for network
 * failures. Interstitial and banner ad managers are created on resume, and every finish shows an
 * interstitial if one is already loaded.
 */
package br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;

public class NotificacaoActivity extends AppCompatActivity {

    private NotifictionFireBase notifictionFireBase;
    private LinearLayout layoutError;
    private Button btnErrorRetry;
    private ProgressBar mProgressBar;

    private WebView mWebView;

    private Context context = NotificacaoActivity.this;

    private InterstitialManagerCv interstitialManager;
    private AdBannerManagerCV adBannerManagerCV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificacao);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mProgressBar = findViewById(R.id.progressbar);
        notifictionFireBase = (NotifictionFireBase) getIntent().getSerializableExtra("NOTIFICACAO_OBJETO");
        // A missing extra ends the screen. The return keeps the rest of onCreate from running
        // against a null object.
        if (notifictionFireBase==null) {
            Toast.makeText(this,"objeto null", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Log.i("maroneze",""+notifictionFireBase.toString());
        // These open types need no WebView. Finishing here runs before the first onResume, so no
        // interstitial manager exists yet and no ad is shown.
        if (notifictionFireBase.getOpen().equals(NotifictionFireBase.OpenNotif.NAVEGADOR) || notifictionFireBase.getOpen().equals(NotifictionFireBase.OpenNotif.MSG )) {
            notifictionFireBase.execUrl(context);
            finish();
            return;
        }
        setTitle(notifictionFireBase.getCategoria());
        layoutError = findViewById(R.id.layoutError);
        layoutError.setVisibility(View.GONE);
        btnErrorRetry = findViewById(R.id.btnErrorRetry);

        // Retry hides both the page and the error layout, then runs carregarWebview again.
        // onPageStarted makes the WebView visible once loading begins.
        btnErrorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.setVisibility(View.GONE);
                layoutError.setVisibility(View.GONE);
                carregarWebview();
            }
        });

        carregarWebview();
    }

    /**
     * Every exit path, including the early returns in onCreate and the home button, passes through
     * here, so the ad check follows each close.
     */
    @Override
    public void finish() {
        super.finish();
        exibirIntersticialShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        carregarIntersticialOnResume();
    }

    /**
     * The first call only builds the manager; later calls reload an ad when none is loaded.
     * onResume calls it.
     */
    public void carregarIntersticialOnResume() {
        if (Adkey.showAnuncio){
            if ( interstitialManager == null)  {
                if (Adkey.debug)
                Log.i("admobAnuncio","OnReume Objeto é null "+getClass().getSimpleName());

                interstitialManager = new InterstitialManagerCv("admobAnuncio",getClass().getSimpleName(),NotificacaoActivity.this);
            }else {
                boolean exist = interstitialManager.existAnuncioCarregado();
                if (!exist) {

                    if (Adkey.debug)
                    Log.i("admobAnuncio","AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: "+getClass().getSimpleName());

                    interstitialManager.carregarAnuncioInterstitial();
                }
            }
            // The banner manager is built once, on the first resume with ads enabled.
            if (adBannerManagerCV == null) {
                adBannerManagerCV = new AdBannerManagerCV(NotificacaoActivity.this,"admobAnuncio",getClass().getSimpleName());
            }
        }
    }

    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {

            // The manager is null when finish happens before the first onResume.
            if (interstitialManager!=null) {
                boolean exist = interstitialManager.existAnuncioCarregado();

                if (exist) {
                    interstitialManager.showAnuncio();
                }
            }

        }
    }

    public void carregarWebview(){

        // Each call looks up the view again and installs a fresh client, which lets the retry
        // button reuse this method.
        mWebView = findViewById(R.id.webviewNotificacao);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
                // onPageFinished also fires after a failed load. This check stops the WebView from
                // covering a visible error layout.
                if (layoutError.getVisibility() != View.VISIBLE) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only DNS, connection and timeout failures switch to the error layout; other
                // error codes leave the page as it is.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT) {
                    mWebView.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("MARRONE",""+url);

                // Web schemes stay in this WebView; any other scheme goes to ACTION_VIEW, and the
                // link is ignored when no app handles it.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    //Carrega a página no próprio WebView
                    view.loadUrl(url);
                } else {
                    //Ao usar o aplicativo para abrir protocolos especiais (por exemplo, conexão tel)
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.i("MARRONE", "" + e.getMessage());
                    }
                }
                // Returning true tells the WebView not to load the URL itself, since web links
                // were already loaded above and other schemes were handed off.
                return true;
            }
        });

        // The URL comes from the notification object that onCreate has already checked for null.
        mWebView.loadUrl(notifictionFireBase.getUrl());

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through the overridden finish, so the interstitial check runs
            // there as well.
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
