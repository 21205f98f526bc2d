/*
 * Shows a message about the pro version, parsed from an HTML string resource, and sends the user
 * to MainSubscribeActivity when they choose to buy, with the validar_assinatura extra set to
 * false. The up arrow closes the screen.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.dorbetix.curriculum.vitae.free.billingv6.MainSubscribeActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ConhecaVersaoProActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    TextView mensagem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conheca_versao_pro);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);



        mensagem = (TextView) findViewById(R.id.textViewConhecaVersaoMensagem);
        // Parsed with Html.fromHtml so markup in the resource is rendered rather than shown as
        // tags.
        mensagem.setText(Html.fromHtml(getResources().getString(R.string.adiquere_mensagem_versao_pro).toString()));
    }

    public void onClickComprar(View view){
        Intent intent = new Intent(this, MainSubscribeActivity.class);
        intent.putExtra("validar_assinatura", false);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own and defers to the superclass.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        // Every item returns true; only the up arrow has an effect.
        return true;
    }
}
