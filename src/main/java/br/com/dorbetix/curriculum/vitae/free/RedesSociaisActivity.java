/*
 * Shows the social-sharing screen, labels each network with its availability, and starts shares of
 * the app's store link through WhatsApp, Facebook, Twitter or Google Plus. Each click handler
 * checks that the target app is installed and, where required, that the device is online. It then
 * launches the share, stores the start time and raises that network's flag. When the user returns,
 * onResume finds the raised flag and measures the time away. If that time meets the Configuracao
 * threshold, onResume records the share in BonusPreference, saves it and, for WhatsApp, refreshes
 * the count shown on screen.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;

import br.com.dorbetix.curriculum.vitae.free.preference.BonusPreference;
import br.com.dorbetix.curriculum.vitae.free.util.Configuracao;
import br.com.dorbetix.curriculum.vitae.free.util.SharedFunction;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class RedesSociaisActivity extends AppCompatActivity {

    /**
     * Holds the activity itself, so the Util, SharedFunction and Toast calls can take it as their
     * Context.
     */
    Context context = this;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Filled once in onCreate; the Facebook and Twitter handlers send it as the share text.
     */
    String mensagemShared = "";

    /**
     * Each flag is raised by its click handler when a share is launched and cleared by onResume,
     * which processes at most one flag per call.
     */
    boolean flAvaliarWhats = false;
    boolean flCompartilharFacebook = false;
    boolean flCompartilharTwitter = false;
    boolean flCompartilharGooglePlus = false;

    /**
     * Start time of each share, written by the matching click handler and read by onResume to
     * measure the time spent away from this screen.
     */
    Date dateInicioWhats, dateInicioFacebook, dateInicioTwitter, dateInicioGooglePlus;

    BonusPreference bonusPreference;

    /**
     * Assigned in onCreate and updated again by onResume when a WhatsApp point is added.
     */
    TextView textTotalWhatsShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.redes_sociais_activity);
        // Installs the layout's Toolbar as the action bar, so the Up arrow enabled next appears on
        // it.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The share text is the share_app string, a space, and the store details address whose id
        // parameter is this app's package name from Util.getPacote.
        mensagemShared = getResources().getString(R.string.share_app)+" https://play.google.com/store/apps/details?id="+ Util.getPacote(context);

        RelativeLayout RelativeLayoutWhatsapp=(RelativeLayout)findViewById(R.id.RelativeLayoutWhatsapp);
        TextView textViewInfo_whatsapp=(TextView)findViewById(R.id.textViewInfo_whatsapp);
        // Each install check here only changes a label, to gray not-installed text or black info
        // text; the click handlers repeat the check themselves.
        if (!Util.isAppInstalled(context,SharedFunction.PACOTE_WHATSAPP)) {
            textViewInfo_whatsapp.setText(getResources().getString(R.string.aplicativo_nao_instalado));
            textViewInfo_whatsapp.setTextColor(Color.GRAY);
        }else{
            // replace swaps every "10" in the info string for the WhatsApp bonus total. With a
            // total of 5, "share 10 times" reads "share 5 times"; a longer number containing 10,
            // such as 100, is changed as well.
            textViewInfo_whatsapp.setText(getResources().getString(R.string.info_compartilhamentos).replace("10",""+ Configuracao.TOTAL_COMPARTILHAMENTO_WHATS_OPEN_BONUS));
            textViewInfo_whatsapp.setTextColor(Color.BLACK);
        }

        ImageView ImageViewTwitter=(ImageView)findViewById(R.id.ImageViewTwitter);
        RelativeLayout RelativeLayoutTwitter=(RelativeLayout)findViewById(R.id.RelativeLayoutTwitter);
        TextView textViewInfo_Twitter=(TextView)findViewById(R.id.textViewInfo_Twitter);
        if (!Util.isAppInstalled(context,SharedFunction.PACOTE_TWITTER)) {
            textViewInfo_Twitter.setText(getResources().getString(R.string.aplicativo_nao_instalado));
            textViewInfo_Twitter.setTextColor(Color.GRAY);
        }else{
            textViewInfo_Twitter.setText(getResources().getString(R.string.info_compartilhamento_twitter));
            textViewInfo_Twitter.setTextColor(Color.BLACK);
        }

        ImageView ImageViewGooglePlus=(ImageView)findViewById(R.id.ImageViewGooglePlus);
        RelativeLayout RelativeLayoutGooglePlus=(RelativeLayout)findViewById(R.id.RelativeLayoutGooglePlus);
        TextView textViewInfo_googleplus=(TextView)findViewById(R.id.textViewInfo_googleplus);
        if (!Util.isAppInstalled(context,SharedFunction.PACOTE_GOOGLEPLUS)) {
            textViewInfo_googleplus.setText(getResources().getString(R.string.aplicativo_nao_instalado));
            textViewInfo_googleplus.setTextColor(Color.GRAY);
        }else{
            textViewInfo_googleplus.setText(getResources().getString(R.string.info_compartilhamento_google_plus));
            textViewInfo_googleplus.setTextColor(Color.BLACK);
        }

        TextView textViewInfo_facebook=(TextView)findViewById(R.id.textViewInfo_facebook);
        // The Facebook label is set without an install check, matching its click handler, which
        // only checks connectivity.
        textViewInfo_facebook.setText(getResources().getString(R.string.info_compartilhamento_facebook));


        // Created before the WhatsApp count is read just below.
        bonusPreference = new BonusPreference(context);

        textTotalWhatsShared = ((TextView)findViewById(R.id.textViewWhatsTotalShared));
        // Shows the stored WhatsApp share count when the screen opens.
        textTotalWhatsShared.setText(getResources().getString(R.string.total_compartilhamento_novo)+" "+ bonusPreference.getQtd_compartilhamento_whats());
    }

    @Override
    protected void onResume() {
        super.onResume();
        long diffSegundos = 0;

        // Else-if chain: only the first raised flag is processed. The elapsed time is measured
        // from the start date saved by the matching click handler.
        if (flAvaliarWhats) {
            diffSegundos = Util.diffSegundos(dateInicioWhats, new Date());
            // Cleared before the threshold test, so a return that came too early is not counted on
            // a later resume.
            flAvaliarWhats =false;
            // For example, with a threshold of 15, a difference of 20 adds one WhatsApp point and
            // saves it, while 10 leaves the stored count as it was.
            if (diffSegundos >= Configuracao.TIME_COMPARTILHAMENTO_WHATS_APP_SEC) {
                bonusPreference.addPontoWhats();
                bonusPreference.save();
                // Refreshes the label, so the new count appears without reopening the screen.
                textTotalWhatsShared.setText(getResources().getString(R.string.total_compartilhamento_novo)+" "+bonusPreference.getQtd_compartilhamento_whats());
            }
        }else if (flCompartilharFacebook) {
            diffSegundos = Util.diffSegundos(dateInicioFacebook, new Date());
            flCompartilharFacebook =false;
            if (diffSegundos >= Configuracao.TIME_COMPARTILHAMENTO_FACEBOOK_APP_SEC) {
                bonusPreference.setSharedFacebook(true);
                // Stores the value of Util.getDataAtualShared as the Facebook share date; save()
                // then persists it together with the flag.
                bonusPreference.setDataShareFacebook(Util.getDataAtualShared());
                bonusPreference.save();
            }

        }else if (flCompartilharTwitter){
            diffSegundos = Util.diffSegundos(dateInicioTwitter, new Date());
            flCompartilharTwitter =false;
            if (diffSegundos >= Configuracao.TIME_COMPARTILHAMENTO_TWITTER_APP_SEC) {
                bonusPreference.setSharedTwitter(true);
                bonusPreference.setDataShareTwitter(Util.getDataAtualShared());
                bonusPreference.save();
            }

        }else if (flCompartilharGooglePlus){
            diffSegundos = Util.diffSegundos(dateInicioGooglePlus, new Date());
            flCompartilharGooglePlus =false;
            if (diffSegundos >= Configuracao.TIME_COMPARTILHAMENTO_GOOGLEPLUS_APP_SEC) {
                bonusPreference.setSharedGoogleplus(true);
                bonusPreference.setDataShareGooglePlus(Util.getDataAtualShared());
                bonusPreference.save();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so all menu selections are consumed here.
        return true;
    }

    public void onClickCharedWhats(View v){
        if (!Util.isAppInstalled(context,SharedFunction.PACOTE_WHATSAPP)) {
            Toast.makeText(context,getResources().getString(R.string.info_app_not_install), Toast.LENGTH_SHORT).show();
        } else {
            // The date and flag are set right after the share is launched, so the time measured in
            // onResume covers the stay in the other app.
            SharedFunction.shareWhatsApp(context);
            dateInicioWhats = new Date();
            flAvaliarWhats = true;
        }
    }
    public void onClickCharedFacebook(View v){
        if (Util.isOnline(context)) {
            // Facebook sharing checks connectivity only; the start time is recorded only when the
            // share was attempted.
            SharedFunction.shareAppLinkViaFacebook(context, mensagemShared);
            dateInicioFacebook = new Date();
            flCompartilharFacebook =true;
        } else {
            Toast.makeText(context,getResources().getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
        }

    }

    public void onClickCharedTwitter(View v){
        if (!Util.isAppInstalled(context,SharedFunction.PACOTE_TWITTER)) {
            Toast.makeText(context,getResources().getString(R.string.info_app_not_install), Toast.LENGTH_SHORT).show();
        }else{
            if (Util.isOnline(context)) {
                // Checks the Twitter package first, then connectivity, and passes a fixed image
                // path plus mensagemShared to SharedFunction.share.
                SharedFunction.share(context, SharedFunction.APP_TWITTER, "/storage/emulated/0/Pictures/i.jpg", mensagemShared);
                dateInicioTwitter = new Date();
                flCompartilharTwitter =true;
            } else {
                Toast.makeText(context, getResources().getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onClickCharedGoogleplus(View v){

        if (!Util.isAppInstalled(context,SharedFunction.PACOTE_GOOGLEPLUS)) {
            Toast.makeText(context,getResources().getString(R.string.info_app_not_install), Toast.LENGTH_SHORT).show();
        }else {
            if (!Util.isOnline(context)) {
                Toast.makeText(context, getResources().getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
            } else {

                String path = "";

                try {
                    // Decodes the ic_shared drawable and writes it as ic_shared.png in the
                    // external storage root, so the intent below can attach that file.
                    Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_shared);
                    path = Environment.getExternalStorageDirectory().toString();
                    File file = new File(path, "ic_shared" + ".png");
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value of 100 does not change the output.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();

                } catch (Exception e) {
                    // A failed write only shows the exception message; the method still builds and
                    // starts the intent.
                    Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                String mensagem = getResources().getString(R.string.share_app)+" https://play.google.com/store/apps/details?id="+ Util.getPacote(context);

                dateInicioGooglePlus = new Date();
                flCompartilharGooglePlus =true;

                // setPackage restricts the share to that one package; if no activity there accepts
                // it, startActivity throws and the catch shows inicio_info_device_erro_toast.
                Intent intent = ShareCompat.IntentBuilder.from(this)
                        .setText(mensagem)
                        .setType("image/jpeg")
                        .setStream(Uri.fromFile(new File(path + "/ic_shared.png")))
                        .getIntent()
                        .setPackage("com.google.android.apps.plus");

                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.inicio_info_device_erro_toast), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
