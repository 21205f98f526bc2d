/*
 * Shows the social-sharing screen and starts shares of the app's store link through WhatsApp,
 * Facebook, Twitter or Google Plus. Before sharing, each click handler checks that the target app
 * is installed and, where needed, that the device is online, and shows a toast otherwise. onCreate
 * builds the shared message and a BonusPreference. onResume reads the per-network flag and
 * start-date fields, and when one flag is set and enough time has passed, it records the share in
 * BonusPreference and saves it.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import androidx.core.app.ShareCompat;

import br.com.dorbetix.curriculum.vitae.free.preference.BonusPreference;
import br.com.dorbetix.curriculum.vitae.free.util.Configuracao;
import br.com.dorbetix.curriculum.vitae.free.util.SharedFunction;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class RedesSociais2Activity extends AppCompatActivity {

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
     * Each flag marks one pending share. onResume handles at most one of them per call, in the
     * order WhatsApp, Facebook, Twitter, Google Plus, and clears the one it handles.
     */
    boolean flAvaliarWhats = false;
    boolean flCompartilharFacebook = false;
    boolean flCompartilharTwitter = false;
    boolean flCompartilharGooglePlus =
            false;

    /**
     * Start time of each pending share, paired with the flag of the same network; onResume
     * measures from it to the moment the screen resumes.
     */
    Date dateInicioWhats, dateInicioFacebook, dateInicioTwitter, dateInicioGooglePlus;

    /**
     * Persisted bonus state, created at the end of onCreate, which runs before onResume can read
     * it.
     */
    BonusPreference bonusPreference;

    TextView textTotalWhatsShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.redes_sociais_2_activity);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The share text is the share_app string, a space, and the store details address whose id
        // parameter is this app's package name from Util.getPacote.
        mensagemShared = getResources().getString(R.string.share_app)+" https://play.google.com/store/apps/details?id="+ Util.getPacote(context);

        RelativeLayout RelativeLayoutWhatsapp=(RelativeLayout)findViewById(R.id.RelativeLayoutWhatsapp);

        // The info text is built but not shown on this screen
        if (Util.isAppInstalled(context,SharedFunction.PACOTE_WHATSAPP)) {
            getResources().getString(R.string.info_compartilhamentos).replace("10",""+ Configuracao.TOTAL_COMPARTILHAMENTO_WHATS_OPEN_BONUS);
        }

        ImageView ImageViewTwitter=(ImageView)findViewById(R.id.ImageViewTwitter);
        RelativeLayout RelativeLayoutTwitter=(RelativeLayout)findViewById(R.id.RelativeLayoutTwitter);

        Util.isAppInstalled(context,SharedFunction.PACOTE_TWITTER);

        ImageView ImageViewGooglePlus=(ImageView)findViewById(R.id.ImageViewGooglePlus);
        RelativeLayout RelativeLayoutGooglePlus=(RelativeLayout)findViewById(R.id.RelativeLayoutGooglePlus);

        Util.isAppInstalled(context,SharedFunction.PACOTE_GOOGLEPLUS);

        bonusPreference = new BonusPreference(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        long diffSegundos = 0;

        // Only the first set flag in this else-if chain is handled; any other set flag waits for a
        // later onResume.
        if (flAvaliarWhats) {
            diffSegundos = Util.diffSegundos(dateInicioWhats, new Date());
            // Cleared before the threshold test, so a return that came too early is not checked
            // again on the next resume.
            flAvaliarWhats =false;
            // For example, with a threshold of 15, a difference of 20 adds one WhatsApp point and
            // saves it, while 10 leaves the stored bonus untouched.
            if (diffSegundos >= Configuracao.TIME_COMPARTILHAMENTO_WHATS_APP_SEC) {
                bonusPreference.addPontoWhats();
                bonusPreference.save();
                textTotalWhatsShared.setText(getResources().getString(R.string.total_compartilhamento_novo)+" "+bonusPreference.getQtd_compartilhamento_whats());
            }
        }else if (flCompartilharFacebook) {
            diffSegundos = Util.diffSegundos(dateInicioFacebook, new Date());
            flCompartilharFacebook =false;
            if (diffSegundos >= Configuracao.TIME_COMPARTILHAMENTO_FACEBOOK_APP_SEC) {
                bonusPreference.setSharedFacebook(true);
                // Besides the flag, this stores the value of Util.getDataAtualShared as the
                // Facebook share date; save() then persists both together.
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

    /**
     * Without the WhatsApp package, only a toast is shown; otherwise SharedFunction.shareWhatsApp
     * starts the share.
     */
    public void onClickCharedWhats(View v){
        if (!Util.isAppInstalled(context,SharedFunction.PACOTE_WHATSAPP)) {
            Toast.makeText(context,getResources().getString(R.string.info_app_not_install), Toast.LENGTH_SHORT).show();
        } else {
            SharedFunction.shareWhatsApp(context);
        }
    }
    /**
     * Facebook sharing checks connectivity only, not whether an app is installed.
     */
    public void onClickCharedFacebook(View v){
        if (Util.isOnline(context)) {
            SharedFunction.shareAppLinkViaFacebook(context, mensagemShared);
        } else {
            Toast.makeText(context,getResources().getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Checks the Twitter package first, then connectivity, and passes a fixed image path plus
     * mensagemShared to SharedFunction.share.
     */
    public void onClickCharedTwitter(View v){
        if (!Util.isAppInstalled(context,SharedFunction.PACOTE_TWITTER)) {
            Toast.makeText(context,getResources().getString(R.string.info_app_not_install), Toast.LENGTH_SHORT).show();
        }else{
            if (Util.isOnline(context)) {
                SharedFunction.share(context, SharedFunction.APP_TWITTER, "/storage/emulated/0/Pictures/i.jpg", mensagemShared);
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
                    // A failed write only shows the exception message; the method still goes on to
                    // build and start the intent.
                    Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // Same text as mensagemShared, rebuilt locally.
                String mensagem = getResources().getString(R.string.share_app)+" https://play.google.com/store/apps/details?id="+ Util.getPacote(context);

                try {
                    // setPackage limits the intent to that one package; if no activity there
                    // accepts it, startActivity throws and the catch below shows error_intent.
                    Intent intent = ShareCompat.IntentBuilder.from(this)
                            .setText(mensagem)
                            .setType("image/jpeg")
                            .setStream(Uri.fromFile(new File(path + "/ic_shared.png")))
                            .getIntent()
                            .setPackage("com.google.android.apps.plus");

                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
