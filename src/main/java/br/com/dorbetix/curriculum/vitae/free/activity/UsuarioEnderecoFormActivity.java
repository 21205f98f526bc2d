/*
 * Edits the address part of a Usuario received through the "usuario" intent extra, and returns the
 * saved object to the caller as the "RESULT_OBJETO" extra with RESULT_OK. onCreate binds the seven
 * address fields, fills them through loadForm, and only then attaches the change watchers from
 * alteracaoCampo. The CEP button runs SynchPesquisarCEP. Its onPreExecute reads the field,
 * doInBackground fetches the JSON through sendGet, and onPostExecute writes street, district, city
 * and UF back into the form. Every save path calls saveOrUpdate and then finishReturnActivity.
 * Back and Up ask for confirmation through ConfirmacaoSalvarSemSairFragment once ALTERACAO_FORM is
 * set. The finish override also shows any loaded interstitial ad.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dialog.ConfirmacaoSalvarSemSairFragment;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.util.MaskEditUtil;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UsuarioEnderecoFormActivity extends AppCompatActivity implements ConfirmacaoSalvarSemSairFragment.OnFragmentInteractionListener {

    Button buttonPesquisarCEP;
    /**
     * Becomes true on the first text change in any of the seven address fields and is never reset
     * here. Back and Up read it to decide between the confirm-save dialog and a plain finish.
     */
    private boolean ALTERACAO_FORM = false;
    /**
     * Comes from the intent and may be null. saveOrUpdate uses null to choose an insert over an
     * update, then keeps the new instance, so a later call in the same screen updates it.
     */
    private Usuario usuario;
    private UsuarioDAO usuarioDAO;
    private Button buttonSalvar;
    private Button buttonLimparCampos;
    private Context context = this;
    TextInputLayout textInputLayoutCep;
    TextInputLayout textInputLayoutEndereco;
    TextInputLayout textInputLayoutEnderecoNumero;
    TextInputLayout textInputLayoutEnderecoComplemento;
    TextInputLayout textInputLayoutEnderecoBairro;
    TextInputLayout textInputLayoutEnderecoCidade;
    TextInputLayout textInputLayoutEnderecoUf;
    ProgressBar progressBar;
    private Menu menu;

    private static final String TAG = "AdmobAnuncio";
    private InterstitialManagerCv interstitialManager;
    private AdBannerManagerCV adBannerManagerCV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usuario_endereco_form);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.usuario_hint_endereco));

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_SHORT)
                        .setAction("Action", null).show();
            }
        });

        textInputLayoutCep = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormCep);
        textInputLayoutEndereco = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormEndereco);
        textInputLayoutEnderecoNumero = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormEnderecoNumero);
        textInputLayoutEnderecoComplemento = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormEnderecoComplemento);
        textInputLayoutEnderecoBairro = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormEnderecoBairro);
        textInputLayoutEnderecoCidade = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormEnderecoCidade);
        textInputLayoutEnderecoUf = (TextInputLayout) findViewById(R.id.textInputLayoutUsuarioFormEnderecoUf);

        // The mask makes typed digits follow the "#####-###" layout. This is the same pattern the
        // search click checks with its regex, so a fully typed CEP passes that check.
        textInputLayoutCep.getEditText().addTextChangedListener(new MaskEditUtil("#####-###"));

        // Must run after textInputLayoutEnderecoUf is bound above, because it attaches the UF
        // picker to that layout's end icon.
        addImageSugeste();
        usuarioDAO = UsuarioDAO.getInstance(getApplicationContext());
        usuario = (Usuario) getIntent().getSerializableExtra("usuario");

        // Runs before alteracaoCampo is called at the end of onCreate, so filling the fields from
        // the stored object does not mark the form as changed.
        loadForm();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        buttonPesquisarCEP = (Button) findViewById(R.id.buttonPesquisarCEP);
        // Connectivity is checked only once here. The click handler checks it again, because the
        // button stays visible if the device goes offline later.
        if(!Util.isOnline(context)) {
            buttonPesquisarCEP.setVisibility(View.GONE);
        }

        Util.setBacktroundButton(context, buttonPesquisarCEP, android.R.color.white);

        buttonPesquisarCEP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs in this order: empty text, then the 5+3 digit pattern (for
                // example "01001-000" passes and "01001000" fails), then connectivity. Each failed
                // check shows a toast and stops before the async task starts.
                String cep =  textInputLayoutCep.getEditText().getText().toString();
                if(cep.equals("")) {
                    Toast.makeText(context, "Necessário informar CEP para pesquisar o endereço.", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(!cep.matches("\\d{5}-\\d{3}")) {
                    Toast.makeText(context, "CEP inválido. Exemplo.: 00000-000", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(!Util.isOnline(context)) {
                    Toast.makeText(context, getString(R.string.necessario_internet) + " Para pesquisar o endereço.", Toast.LENGTH_SHORT).show();
                    return;
                }

                new SynchPesquisarCEP().execute();




            }
        });


        buttonLimparCampos = (Button) findViewById(R.id.buttonLimparCampos);
        buttonSalvar = (Button) findViewById(R.id.buttonSalvar);

        Util.setBacktroundButton(context, buttonLimparCampos, android.R.color.white);
        Util.setBacktroundButton(context, buttonSalvar, android.R.color.white);

        // Clearing also saves and closes the screen, so the user record is stored with empty
        // address fields rather than only the form being reset.
        buttonLimparCampos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textInputLayoutCep.getEditText().setText("");
                textInputLayoutEndereco.getEditText().setText("");
                textInputLayoutEnderecoNumero.getEditText().setText("");
                textInputLayoutEnderecoComplemento.getEditText().setText("");
                textInputLayoutEnderecoBairro.getEditText().setText("");
                textInputLayoutEnderecoCidade.getEditText().setText("");
                textInputLayoutEnderecoUf.getEditText().setText("");
                textInputLayoutCep.getEditText().setText("");

                saveOrUpdate();
                finishReturnActivity();
            }
        });

        buttonSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOrUpdate();
                finishReturnActivity();
            }
        });

        alteracaoCampo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on each resume, so an interstitial that was used or failed to load gets another
        // load attempt before the next finish.
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {
        super.finish();
        exibirIntersticialShow();
        hideKeyboard(UsuarioEnderecoFormActivity.this);
        overridePendingTransition(R.anim.exit, R.anim.enter);
    }

    /**
     * On the first resume this creates the interstitial manager. On later resumes it only asks for
     * a new load when no ad is loaded. The banner manager is created once and does not depend on
     * Adkey.showAnuncio.
     */
    public void carregarIntersticialOnResume() {

        if (Adkey.showAnuncio) {

            if (interstitialManager == null) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCv("admobAnuncio", getClass().getSimpleName(), this);
            } else {
                if (!interstitialManager.existAnuncioCarregado()) {
                    if (Adkey.debug) {
                        Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                    }
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }
        }

        if (adBannerManagerCV == null) {
            adBannerManagerCV = new AdBannerManagerCV(this, "admobAnuncio", getClass().getSimpleName());
        }

    }

    /**
     * Shows the interstitial only when ads are enabled, a manager exists and it reports a loaded
     * ad. In every other case it does nothing.
     */
    public void exibirIntersticialShow() {

        if (Adkey.showAnuncio) {
            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }
            }
        }
    }


    /**
     * Sets the UF field's end icon to open a list dialog built from R.array.endereco_uf_arrays.
     */
    public void addImageSugeste() {

        textInputLayoutEnderecoUf.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new MaterialAlertDialogBuilder(UsuarioEnderecoFormActivity.this)
                        .setTitle("Selecione a UF")
                        .setIcon(R.drawable.ic_location_on_300_24px)
                        .setItems(R.array.endereco_uf_arrays, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The dialog lists the same array, so the tapped index "which"
                                // matches the same entry here. Focus then moves to the UF field.
                                String[] estados = getResources().getStringArray(R.array.endereco_uf_arrays);
                                textInputLayoutEnderecoUf.getEditText().setText(estados[which]);
                                textInputLayoutEnderecoUf.getEditText().requestFocus();
                            }

                        }).show();
            }
        });


    }


    /**
     * Does nothing when no user was passed in. Each getter is joined with "", so a null property
     * appears in the field as the text "null".
     */
    public void loadForm() {
        if(usuario != null) {
            textInputLayoutCep.getEditText().setText(usuario.getCep() + "");
            textInputLayoutEndereco.getEditText().setText(usuario.getEndereco() + "");
            textInputLayoutEnderecoNumero.getEditText().setText(usuario.getEndereco_numero() + "");
            textInputLayoutEnderecoComplemento.getEditText().setText(usuario.getEnderecoComplemento() + "");
            textInputLayoutEnderecoBairro.getEditText().setText(usuario.getEndereco_bairro() + "");
            textInputLayoutEnderecoCidade.getEditText().setText(usuario.getEndereco_cidade() + "");
            textInputLayoutEnderecoUf.getEditText().setText(usuario.getEndereco_uf() + "");
        }
    }

    /**
     * Both branches copy all seven field texts into the object. The only difference is whether a
     * new Usuario is created and passed to save, or the existing one is passed to updade. The log
     * tag records which path ran.
     */
    public void saveOrUpdate() {
        if(usuario == null) {
            usuario = new Usuario();
            usuario.setCep(textInputLayoutCep.getEditText().getText().toString());
            usuario.setEndereco(textInputLayoutEndereco.getEditText().getText().toString());
            usuario.setEndereco_numero(textInputLayoutEnderecoNumero.getEditText().getText().toString());
            usuario.setEnderecoComplemento(textInputLayoutEnderecoComplemento.getEditText().getText().toString());
            usuario.setEndereco_bairro(textInputLayoutEnderecoBairro.getEditText().getText().toString());
            usuario.setEndereco_cidade(textInputLayoutEnderecoCidade.getEditText().getText().toString());
            usuario.setEndereco_uf(textInputLayoutEnderecoUf.getEditText().getText().toString());
            usuarioDAO.save(usuario);
            Log.i("teste", "save");
        } else {
            usuario.setCep(textInputLayoutCep.getEditText().getText().toString());
            usuario.setEndereco(textInputLayoutEndereco.getEditText().getText().toString());
            usuario.setEndereco_numero(textInputLayoutEnderecoNumero.getEditText().getText().toString());
            usuario.setEnderecoComplemento(textInputLayoutEnderecoComplemento.getEditText().getText().toString());
            usuario.setEndereco_bairro(textInputLayoutEnderecoBairro.getEditText().getText().toString());
            usuario.setEndereco_cidade(textInputLayoutEnderecoCidade.getEditText().getText().toString());
            usuario.setEndereco_uf(textInputLayoutEnderecoUf.getEditText().getText().toString());
            usuarioDAO.updade(usuario);
            Log.i("teste", "update");
        }
    }

    public void delete() {
        usuarioDAO.delete(usuario);
        finish();
    }

    /**
     * Puts the current usuario in the result after saveOrUpdate has run, so the caller receives
     * the object as just stored. If this is called without saving first, usuario may still be
     * null.
     */
    public void finishReturnActivity() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("RESULT_OBJETO", usuario);
        setResult(Activity.RESULT_OK, returnIntent);

        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_usuario_endereco_form, menu);
        return true;
    }

    /**
     * Save stores the form and returns the result. Up behaves like onBackPressed. The method
     * returns true for every item, including ones not handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_activity_usuario_endereco_form_save:
                saveOrUpdate();
                finishReturnActivity();
                break;

            case android.R.id.home:
                if (ALTERACAO_FORM) {
                    addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
                } else {
                    finish();
                }
                break;
        }

        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        // Only id 1 produces a dialog, a date picker bound to dpickerListener. Any other id
        // returns null.
        switch (id) {
            case 1 :
                return new DatePickerDialog(this, dpickerListener, 2016, 8, 10);
        }

        return null;
    }

    /**
     * Network access runs off the main thread. View access happens only in onPreExecute and
     * onPostExecute, which run on the main thread. The Intent parameters are never used, so
     * execute() is called with none.
     */
    protected class SynchPesquisarCEP extends AsyncTask<Intent, Integer, Void> {

        /**
         * Stays null when the request throws, for example on an HTTP error status, where
         * getInputStream throws. In that case onPostExecute hides the progress bar and changes
         * nothing else, with no toast.
         */
        String resultado = null;
        String cep = null;

        public SynchPesquisarCEP() {
        }

        @Override
        protected Void doInBackground(Intent... intents) {

            try {
                // The CEP is read from the field in onPreExecute, on the main thread, not passed in. It has
                // the "#####-###" form validated on click, for example ".../ws/01001-000/json/".
                String url = "https://viacep.com.br/ws/" + cep + "/json/";
                resultado = sendGet(url);

            } catch (Exception e) {
                e.printStackTrace();
                Log.i("zica1", "erro:: " + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            cep = textInputLayoutCep.getEditText().getText().toString();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressBar.setVisibility(View.GONE);

            // getString throws JSONException when any of the four keys is missing from the reply.
            // That lands in the catch below, which shows the "CEP not found" toast and leaves the
            // fields untouched.
            if(resultado != null) {

                try {

                    JSONObject obj = new JSONObject(resultado);
                    String endereco , enderecoBairro, enderecoCidade, enderecoUF;

                    endereco = obj.getString("logradouro");
                    enderecoBairro = obj.getString("bairro");
                    enderecoCidade = obj.getString("localidade");
                    enderecoUF = obj.getString("uf");

                    // Shortens common prefixes wherever they appear. For example, "Avenida
                    // Paulista" becomes "Av. Paulista" and "Jardim América" becomes "Jd. América".
                    if(!Util.nullStr(endereco).equals("")) {
                        endereco = endereco.replace("Avenida ", "Av. ");
                    }

                    if(!Util.nullStr(enderecoBairro).equals("")) {
                        enderecoBairro = enderecoBairro.replace("Jardim ", "Jd. ");
                    }

                    // The flag is raised again before each of the four writes, not only once.
                    // These writes also fire the alteracaoCampo watchers, so a successful lookup
                    // sets ALTERACAO_FORM.
                    Util.update_campo = true;
                    textInputLayoutEndereco.getEditText().setText(endereco);
                    Util.update_campo = true;
                    textInputLayoutEnderecoBairro.getEditText().setText(enderecoBairro);
                    Util.update_campo = true;
                    textInputLayoutEnderecoCidade.getEditText().setText(enderecoCidade);
                    Util.update_campo = true;
                    textInputLayoutEnderecoUf.getEditText().setText(enderecoUF);

                    // The reply does not fill the house number, so focus moves to that field next.
                    textInputLayoutEnderecoNumero.getEditText().requestFocus();

                } catch (JSONException e) {
                    e.printStackTrace();

                    Toast.makeText(context,
                            "Não foi possível encontrar o CEP: " +
                                    textInputLayoutCep.getEditText().getText().toString() + "." +
                                    "\nSe não souber o CEP, preencha os campos abaixo.",
                            Toast.LENGTH_LONG)
                            .show();

                }
            }
        }
    }



    /**
     * Sends a GET with a fixed User-Agent and reads the body line by line. The lines are appended
     * with no separators, which keeps the JSON valid because newlines between tokens are not
     * needed.
     */
    private String sendGet(String url) throws Exception {

        URL obj = new URL(url);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();
        try {

        // optional default is GET
        con.setRequestMethod("GET");

        //add request header
        con.setRequestProperty("User-Agent", "Mozilla/5.0");

        // Asking for the status code sends the request. For a status of 400 or above, the
        // getInputStream call below throws, and the exception propagates to doInBackground.
        int responseCode = con.getResponseCode();
        System.out.println("\nSending 'GET' request to URL : " + url);
        System.out.println("Response Code : " + responseCode);

        BufferedReader in = new BufferedReader(
                new InputStreamReader(con.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();

        try {
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
        } finally {
            in.close();
        }

        //print result
        System.out.println(response.toString());
        Log.i("zica1", "resutlado: " + response.toString());

        return response.toString();
        } finally {
            con.disconnect();
        }
    }



    /**
     * Same rule as the Up button. After any edit, the user is asked whether to save before
     * leaving. With no edits, the screen simply closes without setting a result.
     */
    @Override
    public void onBackPressed() {

        if(ALTERACAO_FORM) {
            addDialogConfirSaveFragment(getResources().getString(R.string.save_exit_questian), 0);
        } else {
            finish();
        }
    }

    /**
     * Shows the confirmation fragment under the tag "fragment_alert". The user's answer comes back
     * asynchronously through onFragmentInteractionConfirmacaoSalvarDialogFragment, which the
     * fragment calls on this activity as its listener.
     */
    public void addDialogConfirSaveFragment(String message, int tipoDialogFragment) {
        FragmentManager fm = getSupportFragmentManager();
        ConfirmacaoSalvarSemSairFragment alertDialog = ConfirmacaoSalvarSemSairFragment.newInstance(message, tipoDialogFragment);
        alertDialog.show(fm, "fragment_alert");
    }

    @Override
    public void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean confirmacao, int tipoDialogFragment) {
        if(confirmacao) {
            saveOrUpdate();
            finishReturnActivity();
        } else {
            finish();
        }
    }

    private DatePickerDialog.OnDateSetListener dpickerListener
            = new DatePickerDialog.OnDateSetListener() {

        @Override

        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        }
    };

    /**
     * Adds one watcher to each of the seven fields. The CEP field already has the mask watcher, so
     * it ends up with two.
     */
    public void alteracaoCampo() {

        List<TextInputLayout> listTextInputLayout = new ArrayList<>();

        listTextInputLayout.add(textInputLayoutCep);
        listTextInputLayout.add(textInputLayoutEndereco);
        listTextInputLayout.add(textInputLayoutEnderecoNumero);
        listTextInputLayout.add(textInputLayoutEnderecoComplemento);
        listTextInputLayout.add(textInputLayoutEnderecoBairro);
        listTextInputLayout.add(textInputLayoutEnderecoCidade);
        listTextInputLayout.add(textInputLayoutEnderecoUf);

        for(int i=0; i<listTextInputLayout.size(); i++) {
            listTextInputLayout.get(i).getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Any change sets the flag, whether typed, pasted, cleared or written by the
                    // CEP lookup.
                    ALTERACAO_FORM = true;
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    /**
     * Uses the focused view's window token to close the soft keyboard. When nothing has focus, a
     * new View is created so there is still an object to call getWindowToken on. Any exception is
     * swallowed, so closing the screen never fails here.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View currentFocusedView = activity.getCurrentFocus();
            if (currentFocusedView == null) {
                currentFocusedView = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    public void addFoto() {

    }

}
