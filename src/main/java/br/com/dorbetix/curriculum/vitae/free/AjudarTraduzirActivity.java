/*
 * Shows a screen whose title, description and button label come from public static fields, then
 * turns a button tap into an email to a fixed support address. The email subject comes from
 * another static field, and the body carries an ID from getImei. getImei loads the app preferences
 * and returns the stored ID, or creates, saves and returns a new one.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AjudarTraduzirActivity
        extends AppCompatActivity {

    public static boolean is_show_tela = false;
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;
    private Context context = this;

    private TextView textViewTitulo;
    private TextView textViewDescricao;
    private Button buttonAjudar;

    /**
     * These statics must be set before the activity starts, because onCreate copies them into the
     * views only once and later changes are not shown.
     */
    public static String titulo = "";
    public static String descricao = "";
    public static String button = "";
    public static String assunto_email = "";

    private FirebaseAnalytics mFirebaseAnalytics;

    public static String TAG = "getIDMobile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ajudar_traduzir);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        textViewTitulo = findViewById(R.id.textViewTitulo);
        textViewDescricao = findViewById(R.id.textViewDescricao);
        buttonAjudar = findViewById(R.id.buttonAjudar);

        textViewTitulo.setText(titulo);
        textViewDescricao.setText(descricao);
        buttonAjudar.setText(button);

        buttonAjudar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After the first call stores an ID, every tap sends the same value.
                String IMEI = getImei(context);

                String contatoSelecionado = "suporte@helpdesk.example";
                String mensagem = "ID: " + IMEI;

                // ACTION_SENDTO with a mailto URI targets email apps, and the chooser lets the
                // user pick one.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", contatoSelecionado, null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, assunto_email);
                emailIntent.putExtra(Intent.EXTRA_TEXT, mensagem);
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
    }


    public static String getImei(Context context) {
        String IMEI = null;
        AppPreference preferences = new AppPreference(context);
        preferences.load();
        IMEI = preferences.getImeiGerado();
        // When nothing is stored, two randInt results are joined after "g_"; for example, results
        // 1234567 and 7654321 give "g_12345677654321".
        if (preferences.getImeiGerado() == null) {
            // No stored ID yet: generate one and persist it
            IMEI = "g_" + String.valueOf(Util.randInt(1000000, 10000000)) + String.valueOf(Util.randInt(1000000, 10000000));
            // Saving the new ID makes later calls return it instead of generating a different one.
            preferences.setImeiGerado(IMEI);
            preferences.save();
        }
        return IMEI;
    }

}
