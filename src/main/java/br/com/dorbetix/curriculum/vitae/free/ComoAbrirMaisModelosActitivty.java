/*
 * Offers ways to unlock more templates: rating the app, sharing on WhatsApp, opening news, or
 * buying the subscription. Rating and sharing are credited by elapsed time. A click handler
 * records a start time and sets a flag, and onResume measures how long the user was away once they
 * return. More than 8 seconds after rating marks the app as rated in BonusPreference, and more
 * than 5 seconds after sharing adds a WhatsApp point. Flags are cleared on the first resume, so
 * each click is judged only once. Two sections are shown or hidden by string resources.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.dorbetix.curriculum.vitae.free.billingv6.MainSubscribeActivity;
import br.com.dorbetix.curriculum.vitae.free.preference.BonusPreference;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

public class ComoAbrirMaisModelosActitivty extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    TextView textViewAvaliar;
    TextView textViewComprarApp;
    TextView textViewNoticias;
    TextView textInfoWhats;

    TextView textViewCompWhats;

    Context context = this;

    /**
     * Each start time is set only together with its matching flag, so onResume never reads one
     * that was never set.
     */
    Date dateInicioAvaliar;
    Date dateInicioWhats;

    /**
     * Set by the click handlers and cleared in onResume, which ties each credit check to one trip
     * away from the screen.
     */
    boolean flAvaliarApp = false;

    boolean flAvaliarWhats = false;

    LinearLayout linearLayoutBrasil;

    LinearLayout linearLayAnuncioInfo;

    LinearLayout linerLayoutAvaliar;

    BonusPreference bonusPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_como_abrir_mais_modelos);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        textViewAvaliar = (TextView)findViewById(R.id.textViewAvaliar);
        // OR-ing keeps the view's existing paint flags and adds the underline.
        textViewAvaliar.setPaintFlags(textViewAvaliar.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        textViewCompWhats = (TextView)findViewById(R.id.textViewCompWhats);
        textViewCompWhats.setPaintFlags(textViewAvaliar.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        textViewNoticias = (TextView)findViewById(R.id.textViewNoticias);
        textViewNoticias.setPaintFlags(textViewNoticias.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        textViewComprarApp = (TextView)findViewById(R.id.textViewComprarApp);
        textViewComprarApp.setPaintFlags(textViewComprarApp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Must be created before the share count is read for textInfoWhats.
        bonusPreference = new BonusPreference(context);
        textInfoWhats = (TextView) findViewById(R.id.textViewInfoCompartilhamentoWhats);

        // With a stored count of 3, this shows the modelo_info_whats_pontos label followed by "
        // 3".
        String texto = getResources().getString(R.string.modelo_info_whats_pontos) + " " + bonusPreference.getQtd_compartilhamento_whats();
        textInfoWhats.setText(texto);

        linearLayoutBrasil = (LinearLayout) findViewById(R.id.layAppBrasil);
        linearLayoutBrasil.setVisibility(View.GONE);

        String isBRasil = getResources().getString(R.string.is_brasil);
        // Boolean.valueOf is true only for the text "true" in any case; any other resource value
        // leaves the section hidden.
        boolean bIsBRasil = Boolean.valueOf(isBRasil);

        if(bIsBRasil){
            linearLayoutBrasil.setVisibility(View.VISIBLE);
        }


        // Same rule: the ad info block shows only when isInfoClickAnuncio reads "true".
        boolean bIsInfoAnuncio = Boolean.parseBoolean(getResources().getString(R.string.isInfoClickAnuncio));

        linearLayAnuncioInfo = (LinearLayout) findViewById(R.id.layAnuncioInfo);
        linearLayAnuncioInfo.setVisibility(View.GONE);

        if(bIsInfoAnuncio){
            linearLayAnuncioInfo.setVisibility(View.VISIBLE);
        }

        linerLayoutAvaliar = (LinearLayout) findViewById(R.id.linerLayoutAvaliar);
        // Always hidden here; nothing in this class makes it visible.
        linerLayoutAvaliar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Rating credit is granted at most once. Once compartilhou_app is true, later returns skip
        // the check entirely.
        if((! bonusPreference.isCompartilhou_app()) && (flAvaliarApp)){
            // Cleared before the time test, so a return that is too quick discards the attempt
            // instead of leaving it pending.
            flAvaliarApp = false;
            long diff = Util.diffSegundos(dateInicioAvaliar, new Date());

            // Strictly greater: a diff of 9 credits, a diff of 8 does not.
            if(diff > 8){
                bonusPreference.setCompartilhou_app(true);
                bonusPreference.save();
            }
        }

        // Unlike rating, there is no already-credited guard, so every qualifying share adds
        // another point.
        if(flAvaliarWhats){
            long diff = Util.diffSegundos(dateInicioWhats, new Date());

            flAvaliarWhats = false;

            // A diff of 6 adds a point, a diff of 5 does not.
            if(diff > 5){
                bonusPreference.addPontoWhats();
                bonusPreference.save();

                // After saving, both the toast and the info label are rebuilt from the updated
                // count, so they show the new total.
                String texto = getResources().getString(R.string.total_compartilhamento)  + " " + bonusPreference.getQtd_compartilhamento_whats();
                Toast.makeText(context, texto, Toast.LENGTH_SHORT).show();

                texto = getResources().getString(R.string.modelo_info_whats_pontos) + " " + bonusPreference.getQtd_compartilhamento_whats();
                textInfoWhats.setText(texto);
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        // Returns true for every item, not only the up arrow.
        return true;
    }

    public void onClickAvaliarApp(View view){

        // The timer starts only when online; offline, the app is not opened and a toast explains
        // why.
        if(Util.isOnline(context)){
            dateInicioAvaliar = new Date();
            flAvaliarApp = true;
            Util.avaliarApp(context);
        }
        else{
            Toast.makeText(context, getResources().getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickCompartilharWhats(View view){
        // Short-circuits: openWhats runs only when online. Its result decides whether timing
        // starts, and a false result also shows the internet toast.
        if(Util.isOnline(context) && Util.openWhats(context)){
            dateInicioWhats = new Date();
            flAvaliarWhats = true;
        }
        else{
            Toast.makeText(context, getResources().getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickInstalarApp(View view){
        // Opens news with no timing or credit.
        Util.intentOpenNoticias(context);
    }

    public void onClickVersaoPro(View view){
        Intent intent = new Intent(context, MainSubscribeActivity.class);
        // Passes validar_assinatura as false to MainSubscribeActivity.
        intent.putExtra("validar_assinatura", false);
        startActivity(intent);
    }
}
