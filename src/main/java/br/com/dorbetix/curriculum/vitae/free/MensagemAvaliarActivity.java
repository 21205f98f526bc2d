/*
 * Shows a "help us" screen with two underlined HTML prompts. The rating prompt and the floating
 * button both call addDialogAvaliar with an origin string, which opens AvaliacaoDialogNewFragment.
 * The share prompt shows a thank-you toast and calls SharedFunction.shareWhatsApp. The class
 * implements AvaliacaoDialogFragment's listener with an empty callback.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.dorbetix.curriculum.vitae.free.dialog.AvaliacaoDialogFragment;
import br.com.dorbetix.curriculum.vitae.free.dialog.AvaliacaoDialogNewFragment;
import br.com.dorbetix.curriculum.vitae.free.util.SharedFunction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MensagemAvaliarActivity extends AppCompatActivity implements AvaliacaoDialogFragment.OnFragmentInteractionListener{

    TextView textView5Avaliar;
    TextView textView4Compartilhar;


    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mensagem_avaliar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be set as the action bar before getSupportActionBar is used below.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.setTitle("Ajude-nos");

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The origin string tells the dialog which control opened it; the floating button
                // and the text use different values.
                addDialogAvaliar("Tela: fab MensagemAvaliarActivity.java");
            }
        });

        textView5Avaliar = (TextView) findViewById(R.id.textView5Avaliar);

        // From API 24 the two-argument fromHtml is used with flags 0; older releases only have the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            textView5Avaliar.setText(Html.fromHtml(
                    "Ajude-nos com sua avaliação e seu comentário, por favor.  " +
                            "<u><font color=\"#0000ff\">Avaliar</font></u>."
                    , 0
            ));
        }
        else {
            // noinspection deprecation
            textView5Avaliar.setText(
                    Html.fromHtml(
                            "Ajude-nos com sua avaliação e seu comentário, por favor.  " +
                            "<u><font color=\"#0000ff\">Avaliar</font></u>.")
            );
        }

        textView5Avaliar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialogAvaliar("Tela: textView MensagemAvaliarActivity.java");
            }
        });


        textView4Compartilhar = (TextView) findViewById(R.id.textView4Compartilhar);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            textView4Compartilhar.setText(Html.fromHtml(
                    "Compartilhe este app com seus amigos, com apenas um clique.  " +
                            "<u><font color=\"#0000ff\">Compartilhar</font></u>.",
                    0));
        }
        else {
            // noinspection deprecation
            textView4Compartilhar.setText(
                    Html.fromHtml("Compartilhe este app com seus amigos, com apenas um clique.  " +
                    "<u><font color=\"#0000ff\">Compartilhar</font></u>.")
            );
        }

        textView4Compartilhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast is shown before the share call, so it appears even if sharing does
                // nothing.
                Toast.makeText(context, "Muito obrigado!", Toast.LENGTH_SHORT).show();
                SharedFunction.shareWhatsApp(context);
            }
        });



    }


    /**
     * Each call creates a fresh dialog from the origin and shows it under the tag fragment_alert.
     */
    public void addDialogAvaliar(String origem){

        FragmentManager fm = getSupportFragmentManager();
        DialogFragment alertDialog = AvaliacaoDialogNewFragment.newInstance(origem);
        alertDialog.show(fm, "fragment_alert");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        // Unlike the other screens, this delegates to the superclass, which decides the return
        // value.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Left empty, so messages from the dialog are ignored.
     */
    @Override
    public void onFragmentInteractionAvaliar(String text) {

    }
}
