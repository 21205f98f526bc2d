/*
 * Shows a screen whose only content is a fixed Portuguese text, rendered from HTML, listing the
 * steps to request a CV by e-mail and pay by deposit.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class SolicitacaoCvActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    TextView textViewPassosComprar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_solicitacao_cv);

        mFirebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);

        textViewPassosComprar = (TextView)findViewById(R.id.textViewPassosComprar);

        // Html.fromHtml turns each br tag into a line break, so every numbered step appears on its
        // own line.
        textViewPassosComprar.setText(Html.fromHtml("É fácil sé sigar os passo:"+
                "<br>1 - Envie e-mail solicitando.<br>"+
                "2 - Nós enviaremos um e-mail passando a conta<br>"+
                "3 - Após realizar o depósito, envie por aqui o comprovante do depósito<br>"+
                "4 - Em até um dia útil enviares um e-mail confirmando.<br>"));
    }
}
