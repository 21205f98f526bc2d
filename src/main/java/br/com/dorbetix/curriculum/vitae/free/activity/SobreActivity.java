/*
 * Shows the about screen with a version label and a button that opens a bottom-sheet subject
 * picker. The picked subject comes back through SpinnerListDialogSheets, which builds an email
 * subject and body. It then passes them to sendEmailParaMim, which launches a mail intent aimed at
 * one mail app.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.util.UtilsListBottomSheetDialog;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Implements the bottom sheet's Listener so the chosen subject text is delivered back to this
 * activity.
 */
public class SobreActivity extends AppCompatActivity implements UtilsListBottomSheetDialog.Listener{

    private Context context = this;

    private TextView textViewVersao;
    private final int REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG = 3375;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__sobre);
        Toolbar appBarLayout = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.sobre_titulo));


        textViewVersao = findViewById(R.id.textViewVersao);
        textViewVersao.setText("v107.0");
        ExtendedFloatingActionButton fab =  findViewById(R.id.fabFipeConsultaFormSalvar);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mensagemDialog = "";

                // The subject labels and their icons come from two parallel array resources, and
                // the request code is passed along to identify this sheet.
                UtilsListBottomSheetDialog.newInstance(REQ_UTILS_LIST_BOTTOM_SHEET_DIALOG,
                        mensagemDialog + getString(R.string.sobre_escolha_assunto),
                       getString(R.string.sobre_escolha_assunto),
                        null,
                        false,
                        true,
                        false,
                        R.array.sobre_assunto_arrays_arrays,
                        R.array.sobre_arraunto_icon_array_arrays).show(getSupportFragmentManager(), "");
            }
        });


    }


    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void SpinnerListDialogSheets(String text, int codeDialog) {

        String titulo ="";
        String textMsg ="";

        // The upper-cased choice is compared against a fixed suggestion label, and anything else
        // is treated as a bug report. Both branches use the same message body and differ only in
        // the subject prefix.
        if(text.toUpperCase().equals("ENVIAR SUGESTÃO")) {
            titulo = getString( R.string.sobre_assunto_susgestao)+" "+getString(R.string.app_name);
            textMsg = getString(R.string.sobre_assunto_msg_email);

            sendEmailParaMim(""+titulo,textMsg);

        }else {
            titulo = getString( R.string.sobre_assunto_bug)+" "+getString(R.string.app_name);
            textMsg = getString(R.string.sobre_assunto_msg_email);

            sendEmailParaMim(""+titulo,textMsg);
        }

    }

    /**
     * Sends an ACTION_SEND intent of type message/rfc822 with subject, body and a fixed recipient.
     * If startActivity throws, for example because the target app is not installed, a toast is
     * shown instead.
     */
    public void sendEmailParaMim(String titulo,String textMsg) {
        try {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            // Restricting the intent to one package skips the app chooser, so the launch fails
            // when that package is absent.
            emailIntent.setPackage("com.google.android.gm");
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,titulo);
            emailIntent.putExtra(Intent.EXTRA_TEXT, textMsg);
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[] { "contato@suporte.example"});
            startActivity(emailIntent);
        } catch (Exception e) {
            Toast.makeText(context,"Seu smartphone não tem o aplivativo gmail.", Toast.LENGTH_SHORT).show();
        }

    }


}
