/*
 * Shows the app settings screen. onCreate copies four intent extras into static flags, narrows the
 * notification flag by the pais resource string, and then hosts SettingsFragment. The fragment
 * builds its screen from R.xml.root_preferences_activity_settings and reads those static flags to
 * hide categories. Choosing a theme mode changes AppCompat's night mode at once, and toggling one
 * of three topic preferences passes its new boolean and its resource-defined key to
 * MyFirebaseInstanceService.setInscricao. CategoriaKey names the extras a caller can set to hide
 * categories.
 */
package br.com.dorbetix.curriculum.vitae.free.preference;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.MyFirebaseInstanceService;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Static so the static nested fragment can read them without an activity reference; they hold
     * whatever the most recent onCreate set and are shared by every instance.
     */
    static boolean show_categoria_geral = true;
    static boolean show_categoria_tema = true;
    static boolean show_categoria_notificacao = true;
    static boolean show_categoria_mensagens = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which on recreation restores the fragment and builds its
        // preferences from these flags. Every extra defaults to true, so a caller that passes
        // nothing shows all categories.
        show_categoria_geral = getIntent().getBooleanExtra(CategoriaKey.KEY_GERAL,true);
        show_categoria_tema = getIntent().getBooleanExtra(CategoriaKey.KEY_TEMA,true);
        show_categoria_notificacao = getIntent().getBooleanExtra(CategoriaKey.KEY_NOTIFICACAO,true);
        show_categoria_mensagens = getIntent().getBooleanExtra(CategoriaKey.KEY_MENSAGENS,true);


        String strPreferencesFile = getString(R.string.pais);

        // the notification category is only offered for the pt-BR resources
        if(strPreferencesFile.equals("values-pt-rBR") && show_categoria_notificacao){
            show_categoria_notificacao = true;
        }else {
            show_categoria_notificacao = false;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // On recreation the FragmentManager restores the existing fragment itself, so adding one
        // here again would place a second copy on top of it.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


    }

    /**
     * The up arrow enabled in onCreate finishes the activity; the event is still passed to super
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Static nested so the framework can re-create it with no arguments; it learns the activity's
     * choices only through the static show_categoria_* fields.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // Each findPreference result below is used without a null check, so the XML must
            // declare every key looked up here, including the three topic keys under every
            // locale's string values.
            setPreferencesFromResource(R.xml.root_preferences_activity_settings, rootKey);


            PreferenceCategory categoriaGeral = findPreference("category_geral");
            categoriaGeral.setVisible(show_categoria_geral);

            PreferenceCategory categoriaTema = findPreference("category_tema");
            categoriaTema.setVisible(show_categoria_tema);

            PreferenceCategory categoriaNotificacao = findPreference("category_notificacao");
            categoriaNotificacao.setVisible(show_categoria_notificacao);


            Preference modoDoSistema = findPreference("modo_obter_do_sistema");
            // The listener takes no action and reports the click as not handled.
            modoDoSistema.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return false;
                }
            });

            // Returning true lets the preference store the chosen value; setDefaultNightMode
            // applies the mode to the whole app, not just this screen.
            modoDoSistema.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Maps the chosen value: "modo_obter_do_sistema" follows the system setting,
                    // "modo_escuro" forces night mode, and any other string forces day mode.
                    String valor = newValue.toString();
                    if(valor.equals("modo_obter_do_sistema")) {
                            AppCompatDelegate.setDefaultNightMode(
                                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    }else if(valor.equals("modo_escuro")){
                        AppCompatDelegate.setDefaultNightMode(
                                AppCompatDelegate.MODE_NIGHT_YES);
                    }else{
                        AppCompatDelegate.setDefaultNightMode(
                                AppCompatDelegate.MODE_NIGHT_NO);
                    }
                    return true;
                }
            });


            // The topic keys come from string resources, so both the preference looked up and the
            // topic passed to setInscricao change with the locale's resources.
            final String key_topic_dicas = getString(R.string.topic_key_dicas_pais);
            final String key_topic_noticias = getString(R.string.topic_key_noticias_pais);
            final String key_topic_mensagens_pais = getString(R.string.menasgens_key_pais);

            Preference preferenceTopicDicas = findPreference(key_topic_dicas);
            Preference preferenceTopicNoticias = findPreference(key_topic_noticias);
            Preference preferenceTopicMensagens = findPreference(key_topic_mensagens_pais);

            Log.i("SETTINGS_TAG","TOPICOS: "+ preferenceTopicDicas);
                preferenceTopicDicas.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // parseBoolean yields true only for "true", ignoring case, so a Boolean
                        // newValue maps directly and any other text counts as false.
                        boolean valorNovo = Boolean.parseBoolean(newValue.toString());
                        Log.i("SETTINGS_TAG","MUDOU TOPICOS: "+ key_topic_dicas);
                        MyFirebaseInstanceService.setInscricao(valorNovo,
                                key_topic_dicas );

                        // Returning true lets the preference save the new on or off state.
                        return true;
                    }
                });

                preferenceTopicNoticias.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        Log.i("SETTINGS_TAG","MUDOU TOPICOS: "+ key_topic_noticias);
                        MyFirebaseInstanceService.setInscricao(Boolean.parseBoolean(newValue.toString()),
                                key_topic_noticias );

                        return true;
                    }
                });

                preferenceTopicMensagens.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        Log.i("SETTINGS_TAG","MUDOU TOPICOS: "+ key_topic_mensagens_pais);
                        MyFirebaseInstanceService.setInscricao(Boolean.parseBoolean(newValue.toString()),
                                key_topic_mensagens_pais );

                        return true;
                    }
                });



        }




    }

    /**
     * Extra names for the intent that opens this activity; onCreate treats a missing extra as
     * true, so a caller only needs to pass false for the categories it wants to hide.
     */
    public static final class CategoriaKey{
        public static final String KEY_GERAL = "KEY_GERAL";
        public static final String KEY_TEMA = "KEY_TEMA";
        public static final String KEY_NOTIFICACAO = "KEY_NOTIFICACAO";
        public static final String KEY_MENSAGENS = "KEY_MENSAGENS";

    }
}
