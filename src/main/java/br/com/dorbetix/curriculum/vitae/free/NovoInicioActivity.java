/*
 * Runs a fullscreen exit screen that prompts for a rating. Using AppPreference, it shows a rate
 * button when the is_brasil resource is "true" and the user has not rated 5 stars. It also opens
 * AvaliacaoDialogFragment automatically one time, then saves a flag so it does not open again. Its
 * finish also closes the rest of the task.
 */
package br.com.dorbetix.curriculum.vitae.free;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import br.com.dorbetix.curriculum.vitae.free.dialog.AvaliacaoDialogFragment;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

public class NovoInicioActivity extends AppCompatActivity implements AvaliacaoDialogFragment.OnFragmentInteractionListener{

    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_novo_inicio);


        AppPreference appPreferencenew = new AppPreference(context);

        LinearLayout linearAvaliar = (LinearLayout)findViewById(R.id.linearAvaliarBRasil);

        // INVISIBLE rather than GONE, so the block keeps its space in the layout when hidden.
        linearAvaliar.setVisibility(View.INVISIBLE);

        boolean isAvaliouCom5Estrelas = appPreferencenew.isAvaliouCom5Estrelas();
        boolean is_brasil = Boolean.parseBoolean(getString(R.string.is_brasil));
        if(is_brasil && (! isAvaliouCom5Estrelas)){
            linearAvaliar.setVisibility(View.VISIBLE);
            Button buttonAvaliar = (Button)findViewById(R.id.buttonAvaliar);

            buttonAvaliar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialogAvaliar("Ao sair do app");
                }
            });
        }

        // The flag is set and saved right after the dialog is shown. The automatic dialog
        // therefore appears only on the first visit while no 5-star rating is recorded.
        if(!isAvaliouCom5Estrelas && (! appPreferencenew.isExibirModalAoSair())){
            addDialogAvaliar("Ao sair app - agressivo");
            appPreferencenew.setExibirModalAoSair(true);
            appPreferencenew.save();
        }

    }

    public void addDialogAvaliar(String origem){

        FragmentManager fm = getSupportFragmentManager();
        DialogFragment alertDialog = AvaliacaoDialogFragment.newInstance(origem);
        alertDialog.show(fm, "fragment_alert");
    }

    @Override
    public void finish() {
        super.finish();
        // finishAffinity also finishes the activities below this one that share its affinity in
        // the task.
        finishAffinity();
    }

    @Override
    public void onFragmentInteractionAvaliar(String text) {

    }
}
