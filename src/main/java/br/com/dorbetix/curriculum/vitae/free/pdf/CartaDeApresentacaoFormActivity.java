/*
 * Lets the user edit a cover letter and hand it to an e-mail app. onCreate reads the Usuario
 * extra, finds the three input layouts, prefills them through loadForm and wires the send button
 * to enviarEmail, which stops at validarCampos when a field is blank and otherwise attaches the
 * file from getFileCV_PDF. Ads run beside this flow: each onResume creates or reloads the ad
 * managers while Adkey.showAnuncio holds, and every finish tries to show a loaded interstitial.
 */
package br.com.dorbetix.curriculum.vitae.free.pdf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.util.Configuracao;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;

/**
 * Cover-letter form opened by GeradorPDFActivity with the "usuario" extra: recipient, subject and
 * letter text are sent through an e-mail app chooser with the user's generated PDF attached.
 */
public class CartaDeApresentacaoFormActivity extends AppCompatActivity {

    private Usuario usuario;
    private Context context = this;

    private TextInputLayout textInputLayoutEmail;
    private TextInputLayout textInputLayoutAssunto;
    private TextInputLayout textInputLayoutTexto;
    private Button buttonEnviar;

    private InterstitialManagerCv interstitialManager;
    private AdBannerManagerCV adBannerManagerCV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carta_de_apresentacao_form);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is the toolbar set just above, so this call needs setSupportActionBar
        // first; the up arrow it shows arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.carta_apresentacao_titulo));

        // getSerializableExtra returns null when the extra is absent, and loadForm and
        // getFileCV_PDF both call methods on usuario, so this screen needs the extra to open.
        usuario = (Usuario) getIntent().getSerializableExtra("usuario");

        textInputLayoutEmail = (TextInputLayout) findViewById(R.id.textInputLayoutCartaEmail);
        textInputLayoutAssunto = (TextInputLayout) findViewById(R.id.textInputLayoutCartaAssunto);
        textInputLayoutTexto = (TextInputLayout) findViewById(R.id.textInputLayoutCartaTexto);

        // Must follow both the read of usuario and the findViewById calls above, since loadForm
        // writes into the subject and text layouts.
        loadForm();

        buttonEnviar = (Button) findViewById(R.id.buttonEnviarCarta);
        buttonEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enviarEmail();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish(), so every path that closes the screen through finish(), the
        // up button included, gets one chance to show an interstitial.
        exibirIntersticialShow();
    }

    /**
     * The managers are created only once. On later resumes the interstitial is reloaded only when
     * no ad is already loaded.
     */
    public void carregarIntersticialOnResume() {

        if (Adkey.showAnuncio) {
            if (interstitialManager == null) {
                if (Adkey.debug) Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                interstitialManager = new InterstitialManagerCv("admobAnuncio", getClass().getSimpleName(), this);
            } else {
                if (!interstitialManager.existAnuncioCarregado()) {
                    if (Adkey.debug) Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }
            if (adBannerManagerCV == null) {
                adBannerManagerCV = new AdBannerManagerCV(this, "admobAnuncio", getClass().getSimpleName());
            }
        }
    }

    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {
            // No ad is shown when the manager was never created or nothing has loaded yet; the
            // screen then just closes.
            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }
            }
        }
    }

    /**
     * Subject and text start from the same strings GeradorPDFActivity sends, followed by the
     * user's name when there is one; the recipient starts empty.
     */
    public void loadForm() {
        String nome = Util.nullStr(usuario.getNome()).trim();
        String assunto = getString(R.string.gerador_assunto);
        String texto = getString(R.string.gerador_corpo);
        // A name of only spaces trims to "" and leaves both strings bare; any other name adds " -
        // " plus the name to the subject and a blank line plus the name to the text.
        if (!nome.equals("")) {
            assunto = assunto + " - " + nome;
            texto = texto + "\n\n" + nome;
        }
        textInputLayoutAssunto.getEditText().setText(assunto);
        textInputLayoutTexto.getEditText().setText(texto);
    }

    /**
     * Every field is required; a blank one gets the required-field error and nothing is sent.
     */
    public boolean validarCampos() {
        boolean valido = true;
        TextInputLayout[] campos = {textInputLayoutEmail, textInputLayoutAssunto, textInputLayoutTexto};
        for (TextInputLayout campo : campos) {
            // Each error is cleared before the check so a field filled in since the last tap loses
            // its old message, and the loop never stops early, so every blank field is marked in
            // one pass.
            campo.setError(null);
            if (campo.getEditText().getText().toString().trim().equals("")) {
                campo.setError(getResources().getString(R.string.campo_obrigatorio));
                valido = false;
            }
        }
        return valido;
    }

    /**
     * Same location GeradorPDFActivity.getFileCV_PDF uses: the app's external files directory,
     * then Configuracao.DIR_CURRICULO, then the user's nome_cv_file.
     */
    public File getFileCV_PDF() {
        // getExternalFilesDir can return null when shared storage is unavailable; enviarEmail
        // calls this inside its try, so that failure ends the send quietly.
        String path = context.getExternalFilesDir(null).getAbsolutePath() + "/" + Configuracao.DIR_CURRICULO;
        return new File(path, usuario.getNome_cv_file());
    }

    /**
     * Sends the letter via ACTION_SEND with a chooser, the PDF attached through FileProvider with
     * a temporary read grant; failures stay silent as in GeradorPDFActivity.sendEmail.
     */
    private void enviarEmail() {
        if (!validarCampos()) {
            return;
        }

        try {
            // getUriForFile throws when the authority has no matching provider or the file lies
            // outside the provider's configured paths, and the catch below absorbs that.
            Uri m = FileProvider.getUriForFile(context, "br.com.dorbetix.curriculum.vitae.free.provider", getFileCV_PDF());
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // EXTRA_EMAIL expects an array of addresses, hence the one-element array; only the
            // recipient is trimmed, subject and text go exactly as typed.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{textInputLayoutEmail.getEditText().getText().toString().trim()});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, textInputLayoutAssunto.getEditText().getText().toString());
            emailIntent.putExtra(Intent.EXTRA_TEXT, textInputLayoutTexto.getEditText().getText().toString());
            // The application/pdf type limits the chooser to apps that accept a PDF stream, and
            // the read grant added above lets the chosen app open the content URI.
            emailIntent.setType("application/pdf");
            emailIntent.putExtra(Intent.EXTRA_STREAM, m);
            startActivity(Intent.createChooser(emailIntent, getString(R.string.carta_apresentacao_enviar_usando)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
