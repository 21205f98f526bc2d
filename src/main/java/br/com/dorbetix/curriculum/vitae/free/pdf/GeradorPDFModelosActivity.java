/*
 * Lets the user pick one of eight resume layouts plus font, size, italic, photo, title and consent
 * options, then renders the resume to a PDF on a background task and opens, shares or offers the
 * result. onCreate fills the layout spinner from the parallel strings, subs and arr_images arrays,
 * and fills a hidden spinner with stored Usuario profiles. actionViewPDF and the view menu item
 * check storage permission, then start SynchGerarPDF with an action code. SynchGerarPDF reads the
 * widgets, builds the Curriculo class that matches the chosen label, waits, and onPostExecute
 * dispatches on the action code to openPdf, sendEmail or a chooser dialog. The usuario field is
 * shared: doInBackground overwrites it with the hidden spinner's selection, and openPdf reads its
 * file name afterwards.
 */
package br.com.dorbetix.curriculum.vitae.free.pdf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import br.com.dorbetix.curriculum.vitae.free.InicioActivity;
import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.activity.DicionarioDadosEditActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.DicionarioDadosListActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioListModelosActivity;
import br.com.dorbetix.curriculum.vitae.free.billingv6.MainSubscribeActivity;
import br.com.dorbetix.curriculum.vitae.free.dao.DicionarioDadosDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.DicionarioDados;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.util.Configuracao;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.itextpdf.text.BaseColor;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class GeradorPDFModelosActivity extends AppCompatActivity {

    /**
     * The activity itself; isStoragePermissionGranted casts it back to Activity to request
     * permissions, so it must stay an Activity.
     */
    private Context context = this;
    /**
     * Profile whose resume is rendered; first taken from the launching intent, then replaced in
     * doInBackground by the hidden spinner's current item.
     */
    private Usuario usuario;

    private UsuarioDAO usuarioDAO;

    Spinner spinnerModelos;
    Spinner spinnerModeloTipo;

    private RadioGroup radioGroupTamanhoFonte;
    private RadioGroup radioGroupFont;
    private CheckBox checkBoxShowFoto;
    private CheckBox checkBoxShowCurriculumVitae;
    private CheckBox checkBoxFonteItalico;

    private CheckBox checkBoxAutorizacaoTratamento;
    private TableRow tableRowAutorizacaoTratamento;


    Spinner spinnerTamahoFonte;

    /**
     * Font family name handed to every Curriculo constructor; set from radioGroupFont just before
     * each generation.
     */
    private String fontSelected = "";
    private boolean flFoto = false;

    /**
     * Request codes that tell startActivityForResult callers apart; onActivityResult acts only on
     * REQ_DICIONARIO_EDIT.
     */
    private static final int REQ_DICIONARIO_EDIT = 4320;
    private static final int REQ_DICIONARIO_TRAMENTO_EDIT = 4544;
    private static final int REQ_SEND_EMAIL = 3243;
    /**
     * Layout labels shown in spinnerModelos. doInBackground compares the selected label literally
     * against modelo_cv + " N", so both must be built from the same modelo_cv value.
     */
    String[] strings;
    String[] subs;
    /**
     * One preview drawable per layout, indexed by the same spinner position as strings and subs;
     * an added layout needs an entry in all three or MyAdapter indexes past the end.
     */
    int[] arr_images = {R.drawable.ic_modelo_1,
            R.drawable.ic_modelo_2,
            R.drawable.ic_modelo_3,
            R.drawable.ic_modelo_4,
            R.drawable.ic_modelo_5,
            R.drawable.ic_modelo_6,
            R.drawable.ic_modelo_7,
            R.drawable.ic_modelo_8
    };

    /**
     * Menu label texts, loaded from resources in onCreate.
     */
    private static String MENU_ADICIONAR;
    private static String MENU_VIEW_PDF;
    private static String MENU_PALAVRA;
    private static String MENU_COMPRAR;

    String modelo_cv;
    String msg_inativo;
    String msg_inativo_color = "Demonstração";
    String msg_inativo_color_sub = "";

    /**
     * Packed ARGB ints for on-screen swatches; MyAdapterColors uses the same entry for text and
     * background.
     */
    Object objectsColors[] = {Color.rgb(0, 0, 0),
            Color.rgb(64, 64, 64),
            Color.rgb(51, 0, 25),
            Color.rgb(51, 0, 51),
            Color.rgb(25, 0, 51),
            Color.rgb(0, 25, 51),
            Color.rgb(0, 0, 51),
            Color.rgb(0, 51, 51),
            Color.rgb(0, 51, 25),
            Color.rgb(0, 51, 0),
            Color.rgb(51, 0, 0),
            Color.rgb(102, 0, 0)};


    /**
     * iText colors in the same order as objectsColors, for drawing in the PDF; SynchGerarPDF
     * always passes index 0.
     */
    Object objectsColorsCV[] = {new BaseColor(0, 0, 0),
            new BaseColor(64, 64, 64),
            new BaseColor(51, 0, 25),
            new BaseColor(51, 0, 51),
            new BaseColor(25, 0, 51),
            new BaseColor(0, 25, 51),
            new BaseColor(0, 0, 51),
            new BaseColor(0, 51, 51),
            new BaseColor(0, 51, 25),
            new BaseColor(0, 51, 0),
            new BaseColor(51, 0, 0),
            new BaseColor(102, 0, 0),
            new BaseColor(86, 121, 149)};

    /**
     * Labels and subtitles for the color swatches; entry 0 is empty and the rest carry the
     * demonstration text.
     */
    String[] stringsColor;
    String[] subsColor;


    /**
     * mInterstitialAlto is checked for null before the post-generation thread shows it;
     * isAnuncioInter records that it was shown.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private InterstitialAd mInterstitialAlto;
    public boolean isAnuncioInter = false;
    /**
     * Shared by SynchGerarPDF: onPreExecute shows it and onPostExecute cancels it.
     */
    public ProgressDialog progressDialogPDF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gerador_pdf_modelos);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The up arrow arrives as android.R.id.home in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setTitle(getResources().getString(R.string.gerador_pdf_modelo_title));
        MENU_ADICIONAR = getResources().getString(R.string.gerador_pdf_enviar_email);
        MENU_VIEW_PDF = getResources().getString(R.string.gerador_pdf_visualizar_cv);
        MENU_PALAVRA = getResources().getString(R.string.dicionario_dados_titulo);
        MENU_COMPRAR = getResources().getString(R.string.comprar_menu);


        msg_inativo = getResources().getString(R.string.gerador_demostracao_cv);

        modelo_cv = getResources().getString(R.string.gerador_cv_modelo);

        // Eight labels: position 3, for example, holds modelo_cv + " 4", which doInBackground maps
        // to Curriculo5.
        strings = new String[8];

        strings[0] = modelo_cv + " 1";
        strings[1] = modelo_cv + " 2";
        strings[2] = modelo_cv + " 3";
        strings[3] = modelo_cv + " 4";
        strings[4] = modelo_cv + " 5";
        strings[5] = modelo_cv + " 6";
        strings[6] = modelo_cv + " 7";
        strings[7] = modelo_cv + " 8";

        // Every subtitle holds the demonstration text, but MyAdapter blanks positions 0 to 2, so
        // only layouts 4 to 8 show it.
        subs = new String[8];

        subs[0] = msg_inativo;
        subs[1] = msg_inativo;
        subs[2] = msg_inativo;
        subs[3] = msg_inativo;
        subs[4] = msg_inativo;
        subs[5] = msg_inativo;
        subs[6] = msg_inativo;
        subs[7] = msg_inativo;


        //Colors
        msg_inativo_color = getResources().getString(R.string.cor_demonstracao);
        // Twelve swatch labels, matching the twelve entries of objectsColors that MyAdapterColors
        // indexes by the same position.
        stringsColor = new String[12];

        stringsColor[0] = "";
        stringsColor[1] = msg_inativo_color;
        stringsColor[2] = msg_inativo_color;
        stringsColor[3] = msg_inativo_color;
        stringsColor[4] = msg_inativo_color;
        stringsColor[5] = msg_inativo_color;
        stringsColor[6] = msg_inativo_color;
        stringsColor[7] = msg_inativo_color;
        stringsColor[8] = msg_inativo_color;
        stringsColor[9] = msg_inativo_color;
        stringsColor[10] = msg_inativo_color;
        stringsColor[11] = msg_inativo_color;

        msg_inativo_color_sub = getResources().getString(R.string.gerador_demostracao_cv);
        subsColor = new String[12];

        subsColor[0] = "";
        subsColor[1] = msg_inativo_color_sub;
        subsColor[2] = msg_inativo_color_sub;
        subsColor[3] = msg_inativo_color_sub;
        subsColor[4] = msg_inativo_color_sub;
        subsColor[5] = msg_inativo_color_sub;
        subsColor[6] = msg_inativo_color_sub;
        subsColor[7] = msg_inativo_color_sub;
        subsColor[8] = msg_inativo_color_sub;
        subsColor[9] = msg_inativo_color_sub;
        subsColor[10] = msg_inativo_color_sub;
        subsColor[11] = msg_inativo_color_sub;


        // The rows of tipo_cv = 'S' back the hidden profile spinner; createModelos runs only when
        // none is stored, so the ids the samples list handed on stay valid.
        usuarioDAO = UsuarioDAO.getInstance(context);
        List<Usuario> usuarios = usuarioDAO.where("tipo_cv=  'S' ");
        if (usuarios.isEmpty()) {
            UsuarioListModelosActivity.createModelos(context);
            usuarios = usuarioDAO.where("tipo_cv=  'S' ");
        }

        spinnerModeloTipo = (Spinner) findViewById(R.id.spinnerModeloTipo);
        ArrayAdapter<Usuario> adapter = new ArrayAdapter<Usuario>(this, android.R.layout.simple_spinner_item, usuarios);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerModeloTipo.setAdapter(adapter);
        // Hidden: the user never picks a profile here, but its selection is what doInBackground
        // renders.
        spinnerModeloTipo.setVisibility(View.GONE);

        // When the launcher passed a Usuario, the row with the same id is selected; otherwise
        // position 0 stays selected.
        usuario = (Usuario) getIntent().getSerializableExtra("usuario");
        if (usuario != null) {
            spinnerModeloTipo.setSelection(getIndexSpinnerUsuario(spinnerModeloTipo, usuario.getId()));
        }
        radioGroupTamanhoFonte = (RadioGroup) findViewById(R.id.radioGroupTamanhoFonte);
        radioGroupFont = (RadioGroup) findViewById(R.id.radioGroupFont);
        checkBoxShowFoto = (CheckBox) findViewById(R.id.checkBoxShowPhoto);
        checkBoxShowCurriculumVitae = (CheckBox) findViewById(R.id.checkBoxShowCurriculumVitae);
        checkBoxAutorizacaoTratamento = (CheckBox) findViewById(R.id.checkBoxAutorizacaoTratamento);
        checkBoxFonteItalico = (CheckBox) findViewById(R.id.checkFonteItalico);

        //Dicionario Dados
        DicionarioDadosDAO dao = DicionarioDadosDAO.getInstance(context);
        // The checkbox label is read from the dictionary entry with reference 13, the same entry
        // onClickEditTituloCV opens for editing.
        String titulo = dao.getValueLabel(context, 13, getString(R.string.cv_nome));
        checkBoxShowCurriculumVitae.setText(titulo);


        // Find Spinner object in the View
        spinnerModelos = (Spinner) findViewById(R.id.spinnerModelos);

        // Define a new Adapter to fill the content of Spinner
        MyAdapter spinner_adapter = new MyAdapter(this, R.layout.spinne_modelos_row, strings);

        // Apply Adapter to Spinner
        spinnerModelos.setAdapter(spinner_adapter);

        // Shows or hides the consent row, then asks for storage permission up front; a grant here
        // makes onRequestPermissionsResult call actionViewPDF, which toasts if no font is chosen
        // yet.
        showAutorizacaoTratamentoEuropa();
        isStoragePermissionGranted(context);
    }

    /**
     * Linear scan of the spinner's items for the Usuario with this id. The last match wins, and 0
     * is returned when none matches, so an unknown id selects the first profile.
     */
    private int getIndexSpinnerUsuario(Spinner spinnerModelos, int id) {
        int index = 0;
        for (int i = 0; i < spinnerModelos.getCount(); i++) {
            Usuario usuario = (Usuario) spinnerModelos.getItemAtPosition(i);
            if (usuario.getId() == id) {
                index = i;
            }
        }
        return index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        if (requestCode == REQ_DICIONARIO_EDIT && resultCode == RESULT_OK) {
            String strEditText = result.getStringExtra("RESULT_COMBO_DICIONARIO");
            checkBoxShowCurriculumVitae.setText(strEditText);
            checkBoxShowCurriculumVitae.setChecked(true);

        }
    }

    /**
     * Shows the consent row only when the is_europa resource parses as true; Boolean.parseBoolean
     * returns false for any other text, which hides the row.
     */
    private void showAutorizacaoTratamentoEuropa() {
        tableRowAutorizacaoTratamento = (TableRow) findViewById(R.id.tableRowEuropa);

        if (Boolean.parseBoolean(getResources().getString(R.string.is_europa))) {

            tableRowAutorizacaoTratamento.setVisibility(View.VISIBLE);
        } else {
            tableRowAutorizacaoTratamento.setVisibility(View.GONE);
        }
    }

    /**
     * Click handler that generates with EMAIL_ACTION_DIALOG, so success ends in the chooser
     * dialog. A font must be checked first; otherwise only a toast appears.
     */
    public void actionViewPDF(View v) {
        int selectedId = radioGroupFont.getCheckedRadioButtonId();

        if (selectedId == -1) {
            Toast.makeText(context, "Selecione um tipo de fonte", Toast.LENGTH_SHORT).show();
        } else {
            if (selectedId == R.id.radioFontHelvetica) {
                fontSelected = "Helvetica";
            } else if (selectedId == R.id.radioFontCourier) {
                fontSelected = "Courier";
            } else if (selectedId == R.id.radioFontTimes) {
                fontSelected = "Times";
            }

            // The spinner item is the label string itself and is the key doInBackground matches
            // on.
            String id_modelo = spinnerModelos.getSelectedItem().toString();
            // When permission is missing, this call starts the system request and returns false;
            // onRequestPermissionsResult reruns this method on grant.
            if (isStoragePermissionGranted(context)) {
                new SynchGerarPDF(id_modelo, EMAIL_ACTION_DIALOG).execute();

            }
        }

    }

    /**
     * Same font check as actionViewPDF, but with no permission check and the one-argument
     * constructor, so tipo_action stays 0 and success only closes the progress dialog.
     */
    private void gerarCurriculo() {

        int selectedId = radioGroupFont.getCheckedRadioButtonId();

        if (selectedId == -1) {
            Toast.makeText(context, "Selecione um tipo de fonte", Toast.LENGTH_SHORT).show();
        } else {
            if (selectedId == R.id.radioFontHelvetica) {
                fontSelected = "Helvetica";
            } else if (selectedId == R.id.radioFontCourier) {
                fontSelected = "Courier";
            } else if (selectedId == R.id.radioFontTimes) {
                fontSelected = "Times";
            }

            String id_modelo = spinnerModelos.getSelectedItem().toString();
            new SynchGerarPDF(id_modelo).execute();
        }

    }

    /**
     * Spinner adapter that draws the same custom row for the closed and dropdown views: label from
     * strings, subtitle from subs and icon from arr_images, all indexed by position.
     */
    public class MyAdapter extends ArrayAdapter<String> {

        public MyAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            // A fresh row is inflated on every call; convertView is not read.
            View row = inflater.inflate(R.layout.spinne_modelos_row, parent, false);
            TextView label = (TextView) row.findViewById(R.id.company);
            label.setText(strings[position]);

            TextView sub = (TextView) row.findViewById(R.id.sub);

            // Layouts 1 to 3 get an empty subtitle; from position 3 onward the subs text is shown.
            if (position == 0 || position == 1 || position == 2){
                sub.setText("");

            } else {
                sub.setText(subs[position]);
            }

            ImageView icon = (ImageView) row.findViewById(R.id.image);
            icon.setImageResource(arr_images[position]);
            return row;
        }
    }

    /**
     * Color swatch adapter that pairs each stringsColor label with the objectsColors entry at the
     * same position.
     */
    public class MyAdapterColors extends ArrayAdapter<String> {

        public MyAdapterColors(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.spinne_colors_row, parent, false);
            TextView label = (TextView) row.findViewById(R.id.company);
            label.setText(stringsColor[position]);

            if (position == 0) {
                label.setTextColor((int) objectsColors[position]);
            } else {
                label.setTextColor((int) objectsColors[position]);
            }

            LinearLayout linearLayout =  (LinearLayout) row.findViewById(R.id.linearLayout1);
            // The row background uses the same int as the label text, so each row is drawn in its
            // own swatch color.
            linearLayout.setBackgroundColor((int) objectsColors[position]);
            return row;
        }
    }


    /**
     * Adapter for AlertDialog lists that puts an icon to the left of each item's text. images is
     * indexed by item position, so it needs at least as many entries as there are items.
     */
    public class ArrayAdapterWithIcon extends ArrayAdapter<String> {

        private List<Integer> images;

        public ArrayAdapterWithIcon(Context context, List<String> items, List<Integer> images) {
            super(context, android.R.layout.select_dialog_item, items);
            this.images = images;
        }

        public ArrayAdapterWithIcon(Context context, String[] items, Integer[] images) {
            super(context, android.R.layout.select_dialog_item, items);
            this.images = Arrays.asList(images);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // Reuses the platform select_dialog_item row and decorates its text1 view instead of
            // inflating a custom layout.
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view.findViewById(android.R.id.text1);

            textView.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0, 0, 0);
            // Converts 12 dp to pixels for the current screen, with the float cast down to int:
            // density 2.0 gives a 24 px gap and density 1.5 gives 18 px.
            textView.setCompoundDrawablePadding(
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 12,
                            getContext().getResources().getDisplayMetrics()));
            return view;
        }
    }


    /**
     * Action codes for SynchGerarPDF: VIEW and SEND both end in openPdf, and DIALOG shows the
     * chooser. Any other value, such as the default 0, does nothing after success.
     */
    private int EMAIL_ACTION_VIEW = 1;
    private int EMAIL_ACTION_SEND = 2;
    private int EMAIL_ACTION_DIALOG = 3;

    private static final String TAG = "AdmobAnuncio";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not check it.
     */
    public static int REQ_PERMISSION_FILES = 102;

    /**
     * Background generator. onPreExecute shows the progress dialog, doInBackground builds the PDF
     * and sets fl_status and mensagem, and onPostExecute closes the dialog and dispatches on
     * tipo_action. Each instance carries the chosen label and action code.
     */
    protected class SynchGerarPDF extends AsyncTask<Intent, Integer, Void> {
        boolean fl_status = false;
        String mensagem = "";
        String id_modelo = "";
        int tipo_action = 0;

        public SynchGerarPDF(String id_modelo) {
            super();
            this.id_modelo = id_modelo;
        }

        public SynchGerarPDF(String id_modelo, int tipo_action) {
            super();
            this.id_modelo = id_modelo;
            this.tipo_action = tipo_action;
        }

        protected Void doInBackground(Intent... params) {

            // Overwrites the activity's usuario so that openPdf later finds this profile's file
            // name.
            usuario = (Usuario) spinnerModeloTipo.getSelectedItem();
            // Maps the size radio to a point size: small 10, medium 12, large 14, and 12 when none
            // is checked. Checking medium, for example, passes 12 to the Curriculo constructor.
            int tamanhoFonte = 10;
            if (radioGroupTamanhoFonte.getCheckedRadioButtonId() == R.id.radioFontSmall) {
                tamanhoFonte = 10;
            } else if (radioGroupTamanhoFonte.getCheckedRadioButtonId() == R.id.radioFontMedium) {
                tamanhoFonte = 12;
            } else if (radioGroupTamanhoFonte.getCheckedRadioButtonId() == R.id.radioFontLarge) {
                tamanhoFonte = 14;
            } else {
                tamanhoFonte = 12;
            }


            // Always the first iText color.
            BaseColor baseColor = (BaseColor)objectsColorsCV[0];

            boolean flItalico = false;

            if (checkBoxFonteItalico.isChecked()) {
                flItalico = true;
            } else {
                flItalico = false;
            }


            try {

                // The selected label picks the renderer. Label 4 builds Curriculo5 and label 5
                // builds Curriculo4. The constructor arguments after flItalico are the same for
                // every layout.
                if (id_modelo.equals(modelo_cv + " 1")) {
                    Curriculo1 curriculo = new Curriculo1(context, usuario, fontSelected, checkBoxShowFoto.isChecked(),
                            tamanhoFonte, baseColor, checkBoxShowCurriculumVitae.isChecked(), true, flItalico,
                            2, 2, 0, 100, true);
                    // The consent flag is set after construction and before criarCurriculo, so it
                    // is in effect when the PDF is written.
                    curriculo.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    curriculo.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 2")) {
                    Curriculo2 curriculo = new Curriculo2(context, usuario, fontSelected, checkBoxShowFoto.isChecked(),
                            tamanhoFonte, baseColor, checkBoxShowCurriculumVitae.isChecked(), true, flItalico,
                            2, 2, 0, 100, true);


                    curriculo.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    curriculo.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 3")) {
                    Curriculo3 curriculo = new Curriculo3(context, usuario, fontSelected, checkBoxShowFoto.isChecked(),
                            tamanhoFonte, baseColor, checkBoxShowCurriculumVitae.isChecked(), true, flItalico,
                            2, 2, 0, 100, true);
                    curriculo.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    curriculo.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 4")) {
                    Curriculo5 curriculo = new Curriculo5(context, usuario, fontSelected, checkBoxShowFoto.isChecked(),
                            tamanhoFonte, baseColor, checkBoxShowCurriculumVitae.isChecked(), true, flItalico,
                            2, 2, 0, 100, true);
                    curriculo.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    curriculo.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 5")) {
                    Curriculo4 curriculo = new Curriculo4(context, usuario, fontSelected, checkBoxShowFoto.isChecked(),
                            tamanhoFonte, baseColor, checkBoxShowCurriculumVitae.isChecked(), true, flItalico,
                            2, 2, 0, 100, true);

                    curriculo.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();

                    // Layouts 5 and 6 also take fl_bonus from the static
                    // InicioActivity.CLICOU_ANUNCIO value at the moment of generation.
                    curriculo.fl_bonus = InicioActivity.CLICOU_ANUNCIO;

                    curriculo.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 6")) {
                    Curriculo6 curriculo = new Curriculo6(context, usuario, fontSelected, checkBoxShowFoto.isChecked(),
                            tamanhoFonte, baseColor, checkBoxShowCurriculumVitae.isChecked(), true, flItalico,
                            2, 2, 0, 100, true);

                    curriculo.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();

                    curriculo.fl_bonus = InicioActivity.CLICOU_ANUNCIO;

                    curriculo.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 7")) {
                    Curriculo7 curriculo = new Curriculo7(context, usuario, fontSelected, checkBoxShowFoto.isChecked(),
                            tamanhoFonte, baseColor, checkBoxShowCurriculumVitae.isChecked(), true, flItalico,
                            2, 2, 0, 100, true);

                    curriculo.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    curriculo.criarCurriculo();
                } else if (id_modelo.equals(modelo_cv + " 8")) {
                    Curriculo8 curriculo = new Curriculo8(context, usuario, fontSelected, checkBoxShowFoto.isChecked(),
                            tamanhoFonte, baseColor, checkBoxShowCurriculumVitae.isChecked(), true, flItalico,
                            2, 2, 0, 100, true);

                    curriculo.fl_autorizacao_europeu = checkBoxAutorizacaoTratamento.isChecked();
                    curriculo.criarCurriculo();
                }

            } catch (Exception e) {
                // Any exception while building or writing the PDF ends the task early with its
                // message, which onPostExecute shows as a toast; the ad and the waits are skipped.
                fl_status = false;
                mensagem = e.getMessage();
                return null;

            }

            // Show the interstitial ad, if loaded, shortly after generation
            Thread t = new Thread() {
                @Override
                public void run() {
                    // After a one-second delay on this thread, the show call is posted to the UI
                    // thread; nothing happens if no interstitial is loaded.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mInterstitialAlto != null) {
                                mInterstitialAlto.show(GeradorPDFModelosActivity.this);
                                isAnuncioInter = true;
                            }
                        }
                    });
                }
            };
            t.start();

            // The worker then blocks for 6 s plus 0.5 s, so the progress dialog stays up about 6.5
            // s after the PDF is written, and the ad's 1 s timer fires well before onPostExecute
            // runs.
            SystemClock.sleep(6000);

            SystemClock.sleep(500);

            // Reached whether or not a label matched, so success is reported even when no renderer
            // ran.
            fl_status = true;
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate and cancelable: a back press dismisses the dialog but does not stop
            // the task.
            progressDialogPDF = ProgressDialog.show(context, getResources().getString(R.string.gerador_aguarde),
                    getResources().getString(R.string.gerador_gerando), true, true);
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Checked because the user may already have cancelled the dialog.
            if (progressDialogPDF.isShowing()) {
                progressDialogPDF.cancel();
            }
            if (fl_status) {

                if (tipo_action == EMAIL_ACTION_DIALOG) {
                    Toast.makeText(context, getResources().getString(R.string.gerador_gerado_sucesso), Toast.LENGTH_SHORT).show();

                    // The chooser list has one title, so its single row uses the first icon in
                    // vetor_imagens.
                    String vetor_titulos[] = {
                            getResources().getString(R.string.gerador_visualizar_cv),
                    };

                    Integer[] vetor_imagens = {R.drawable.ic_action_view_as_list,
                            R.drawable.ic_attach_email_300_24px,
                    };

                    ArrayAdapterWithIcon dataAdapter = new ArrayAdapterWithIcon(context, vetor_titulos, vetor_imagens);

                    try {


                        // If building or showing the dialog throws, the PDF is opened directly
                        // instead.
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(context).setTitle(
                                        context.getResources().getString(R.string.gerador_complete_acao));
                        builder.setAdapter(dataAdapter, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int option) {

                                // option is the row position in dataAdapter; row 0 opens the PDF.
                                if (option == 0) {
                                    openPdf();

                                } else if (option == 1) {
                                    sendEmail();

                                } else if (option == 2) {
                                    // Opens the store page: first with the market scheme, then
                                    // with the web URL when no app handles that scheme.
                                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                }
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();

                    } catch (Exception e) {
                        openPdf();
                    }

                } else if (tipo_action == EMAIL_ACTION_SEND) {
                    openPdf();

                } else if (tipo_action == EMAIL_ACTION_VIEW) {
                    openPdf();
                }
            } else {
                // Failure path: shows the exception message captured in doInBackground.
                Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the generated PDF in an external viewer. The path is the app's external files dir,
     * then Configuracao.DIR_CURRICULO, then the current usuario's file name, exposed through the
     * FileProvider authority. Any exception from building the URI or starting the viewer is caught,
     * logged and reported to the user with a toast.
     */
    void openPdf() {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        String modeloPDF = getExternalFilesDir(null).getAbsolutePath() +
                "/" + Configuracao.DIR_CURRICULO;

        // Relies on usuario having been assigned by doInBackground before onPostExecute calls this
        // method.
        File filePdf = new File(modeloPDF, usuario.getNome_cv_file());

        try {

            Uri uri = FileProvider.getUriForFile(context,
                    "br.com.dorbetix.curriculum.vitae.free.provider", filePdf);

            // The read grant lets the receiving app open the content URI for this request.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            startActivity(intent);

        } catch (Exception e) {
            Log.e(TAG, "openPdf", e);
            Toast.makeText(context, "Não foi possível abrir o PDF", Toast.LENGTH_SHORT).show();
        }
    }

    ////Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items come from menu_gerador_pdf_modelo and are dispatched by id in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_gerador_pdf_modelo, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Generates with EMAIL_ACTION_VIEW, so success opens the PDF directly. Unlike
        // actionViewPDF, there is no check for an unchecked font group; fontSelected then keeps
        // whatever it held before.
        if (item.getItemId() == R.id.action_cv_pdf_visualizar_cv) {
            String id_modelo;

            int selectedId = radioGroupFont.getCheckedRadioButtonId();

            if (selectedId == R.id.radioFontHelvetica) {
                fontSelected = "Helvetica";
            } else if (selectedId == R.id.radioFontCourier) {
                fontSelected = "Courier";
            } else if (selectedId == R.id.radioFontTimes) {
                fontSelected = "Times";
            }

            id_modelo = spinnerModelos.getSelectedItem().toString();
            if (isStoragePermissionGranted(context)) {
                new SynchGerarPDF(id_modelo, EMAIL_ACTION_VIEW).execute();
            }


        } else if (item.getItemId() == R.id.action_cv_dicionario_dados_titulo) {
            Intent intent = new Intent(context, DicionarioDadosListActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.action_cv_comprar_menu) {

            // Opens the subscription screen with validar_assinatura set to false.
            Intent i = new Intent(context, MainSubscribeActivity.class);
            i.putExtra("validar_assinatura", false);
            startActivity(i);

        } else if (item.getItemId() == R.id.action_cv_conf_avaliar) {
            // Rating needs a connection; when offline, only a toast appears.
            if (Util.isOnline(context)) {
                Util.avaliarApp(context);
            } else {
                Toast.makeText(context, getResources().getString(R.string.necessario_internet), Toast.LENGTH_SHORT).show();
            }
        }

        // Home is checked outside the chain above, and every item returns true, consuming the
        // event.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return true;
    }

    /**
     * Shares through ACTION_SEND with the PDF as EXTRA_STREAM and the subject and body from
     * resources, via a system chooser. It attaches the fixed file name curriculo_modelo.pdf in the
     * folder openPdf reads from.
     */
    private void sendEmail() {

        String modeloPDF = getExternalFilesDir(null).getAbsolutePath() +
                "/" + Configuracao.DIR_CURRICULO;

        File filePdf = new File(modeloPDF, "curriculo_modelo.pdf");


        Uri uri = FileProvider.getUriForFile(this,
                "br.com.dorbetix.curriculum.vitae.free.provider", filePdf);

        Intent email = new Intent(Intent.ACTION_SEND);
        // Grants the chosen mail app read access to the attached content URI.
        email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.gerador_assunto));  //Subject and body are optional BUT must set type
        email.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.gerador_corpo));
        email.setType("application/pdf");
        email.putExtra(Intent.EXTRA_STREAM, uri);
        // The result comes back to onActivityResult under REQ_SEND_EMAIL, where it is not acted
        // on.
        startActivityForResult(Intent.createChooser(email, "Send email using:"), REQ_SEND_EMAIL);
    }


    /**
     * Opens the dictionary editor on reference 13, the entry behind the checkbox label; the edited
     * text returns as RESULT_COMBO_DICIONARIO.
     */
    public void onClickEditTituloCV(View view) {
        DicionarioDadosDAO dao = DicionarioDadosDAO.getInstance(context);
        DicionarioDados dicionarioDados = dao.objetctReferencia(13);
        Intent intent = new Intent(context, DicionarioDadosEditActivity.class);
        intent.putExtra("dicionarioDados", dicionarioDados);
        startActivityForResult(intent,
                REQ_DICIONARIO_EDIT);
    }

    /**
     * Same editor for reference 16. REQ_DICIONARIO_TRAMENTO_EDIT is not handled in
     * onActivityResult, so nothing on this screen changes on return.
     */
    public void onClickEditAutorizacaoDados(View view) {
        DicionarioDadosDAO dao = DicionarioDadosDAO.getInstance(context);
        DicionarioDados dicionarioDados = dao.objetctReferencia(16);
        Intent intent = new Intent(context, DicionarioDadosEditActivity.class);
        intent.putExtra("dicionarioDados", dicionarioDados);
        startActivityForResult(intent,
                REQ_DICIONARIO_TRAMENTO_EDIT);
    }

    /**
     * Previews the italic option by wrapping the clicked checkbox's label in an i tag when ticked
     * and restoring plain text when unticked. doInBackground reads the actual setting from
     * checkBoxFonteItalico.
     */
    public void onClickItalico(View view) {
        CheckBox checkBox = (CheckBox) view;
        if (checkBox.isChecked()) {
            checkBox.setText(Html.fromHtml("<i>" + getResources().getString(R.string.geradorcv_fonte_italico) + "</i>"));
        } else {
            checkBox.setText(Html.fromHtml(getResources().getString(R.string.geradorcv_fonte_italico)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i("permi", "Permission: " + permissions[0] + "was " + grantResults[0]);
            actionViewPDF(null);
        } else {
            Toast.makeText(context, "Must accept to generate Curriculum", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static, but the request branch casts context to Activity, so callers must pass an Activity.
     * On API 23 and above it returns true only when permission is already granted; otherwise it
     * starts the request with REQ_PERMISSION_FILES and returns false, so callers skip generation
     * and wait for onRequestPermissionsResult. Below API 23 it always returns true.
     */
    public static boolean isStoragePermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.i("permi", "Permission is granted");
                return true;
            } else {
                Log.i("permi", "Permission is revoked");
                ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PERMISSION_FILES);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.i("permi", "Permission is granted");
            return true;
        }
    }

}
