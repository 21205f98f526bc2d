/*
 * Collects a star rating and routes on its value: 4 stars or more asks for confirmation and then
 * opens the store page for this package, while anything lower shows a thanks toast and closes. The
 * rating bar listener stores the value in nota, shows it, and reveals the confirm button. The
 * button's click handler reads that stored value. The button starts hidden, so it can only be
 * pressed once a rating exists.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AvaliacaoActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    TextView textViewAvalineNota;
    RatingBar ratingBarAvaliacao;

    Button buttonAvaliacao;
    /**
     * Last rating chosen on the bar. It stays 0 until the user rates, which cannot be confirmed
     * because the button is hidden until then.
     */
    float nota;
    /**
     * Captured at construction so the nested dialog listener can pass an activity context to
     * Util.getPacote.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_avaliacao);

        // A failure to get analytics is swallowed, which leaves mFirebaseAnalytics null; this
        // class never reads it.
        try {
            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception e){

        }

        textViewAvalineNota = (TextView)findViewById(R.id.textViewAvalineNota);
        // Cleared so no score text shows before the first rating.
        textViewAvalineNota.setText("");

        ratingBarAvaliacao = (RatingBar)findViewById(R.id.ratingBarAvaliacao);

        ratingBarAvaliacao.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Reads the bar itself rather than the rating parameter; both hold the same value
                // here.
                nota = ratingBarAvaliacao.getRating();
                // The float is printed as is, so 4 stars shows as 4.0 and 3.5 stars as 3.5, in
                // bold green after the sua_nota label.
                String texto = getResources().getString(R.string.sua_nota) + " <b><font color=\"#008f11\">" + nota + "</font></b>";

                textViewAvalineNota.setText(Html.fromHtml(texto));
                // buttonAvaliacao is assigned further down in onCreate. This listener only runs on
                // rating changes after onCreate has finished, so the field is set by then.
                buttonAvaliacao.setVisibility(Button.VISIBLE);
                buttonAvaliacao.setText(R.string.avaliacao_confirmar);
            }
        });

        buttonAvaliacao = (Button) findViewById(R.id.buttonAvaliacao);
        // Hidden until a rating is chosen, so nota is never confirmed at its initial 0.
        buttonAvaliacao.setVisibility(Button.GONE);


        buttonAvaliacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ratings of 4.0, 4.5 and 5.0 take the store path; 3.5 and below take the thanks
                // path.
                if (nota >= 4f) {

                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AvaliacaoActivity.this);
                        builder.setMessage(getResources().getString(R.string.confirmar_estrela));
                        builder.setCancelable(true);
                        builder.setPositiveButton(android.R.string.yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        String pn = Util.getPacote(context);
                                        // The market scheme asks the store app to open the details
                                        // page for the package name returned by Util.getPacote.
                                        Uri uri = Uri.parse("market://details?id=" + pn);
                                        Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, uri);

                                        try {
                                            startActivity(goToMarketIntent);
                                        }catch (ActivityNotFoundException e){
                                            Toast.makeText(AvaliacaoActivity.this,
                                                    AvaliacaoActivity.this.getResources().getString(R.string.error_intent),
                                                    Toast.LENGTH_SHORT).show();
                                        }


                                        // Finished after launching the store, so going back from
                                        // the store skips this screen.
                                        AvaliacaoActivity.this.finish();

                                        dialog.cancel();
                                    }
                                });
                        builder.setNegativeButton(android.R.string.no,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Declining also closes the screen without opening the
                                        // store.
                                        AvaliacaoActivity.this.finish();
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    }catch (Exception e){
                        Toast.makeText(AvaliacaoActivity.this,
                                AvaliacaoActivity.this.getResources().getString(R.string.error_intent),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else{

                    // Uses the application context so the toast outlives the finish on the next
                    // call.
                    Toast.makeText(getApplicationContext()
                            , getResources().getString(R.string.avaliacao_obrigado)
                            , Toast.LENGTH_SHORT).show();
                    AvaliacaoActivity.this.finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes the screen, but every item returns true, so all menu events are
        // consumed here.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return true;
    }
}
