/*
 * Shows a full-screen prompt asking the user to rate the app, and opens the store page for this
 * app's package. When the dialog closes long enough after the store opened, it records in
 * AppPreference that the user rated the app. The rate button stamps the time and sets a flag, and
 * validaAvaliou, run from both dismiss and onCancel, compares that stamp with the current time.
 * Both values live only in this instance's fields.
 */
package br.com.dorbetix.curriculum.vitae.free.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import java.util.Date;

public class AvaliacaoDialogNewFragment extends DialogFragment {

    private static final String ARG_PARAM1 = "paramento1";
    private OnFragmentInteractionListener mListener;

    private Button buttonCancelar, buttonAvaliacao;
    /**
     * Becomes true only after the store activity started without error; validaAvaliou does nothing
     * while it is false.
     */
    private boolean flAvaliarApp = false;
    private Date dateInicioAvaliarApp;
    private String parametro1;

    public AvaliacaoDialogNewFragment() {

    }

    public static AvaliacaoDialogNewFragment newInstance(String parametro1) {
        AvaliacaoDialogNewFragment fragment = new AvaliacaoDialogNewFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable; the value is a String, so onCreate reads it back with
        // getString.
        args.putSerializable(ARG_PARAM1, parametro1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            parametro1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back press or an outside touch cancels the dialog without passing through the dismiss
        // override below, so the check is needed here too; running it twice only saves the same
        // true value again.
        validaAvaliou();
        super.onCancel(dialog);
    }

    @Override
    public void dismiss() {
        validaAvaliou();
        super.dismiss();
    }

    /**
     * Marks the app as rated once at least 12 seconds have passed since the store was opened.
     */
    public void validaAvaliou() {
        if (flAvaliarApp){
            // Example: closing the dialog 15 seconds after the store opened gives 15, which passes
            // both tests and saves; 5 saves nothing, and 0 or a negative value, as when the clock
            // moved back, also saves nothing.
            long diff = Util.diffSegundos(dateInicioAvaliarApp, new Date());
            if (diff > 0) {
                if (diff >= 12){
                    AppPreference pref = new AppPreference(getActivity());
                    pref.setAvaliouCom5Estrelas(true);
                    pref.save();
                }
            }
        }
    }
    @SuppressWarnings("all")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_fragment_new_avaliacao, container, false);
        getDialog().setTitle("");
        // FLAG_FULLSCREEN hides the status bar while the dialog is shown.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        buttonCancelar = view.findViewById(R.id.buttonCancelar);
        buttonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttonAvaliacao = view.findViewById(R.id.buttonAvaliacao);
        Util.setBacktroundButton(getActivity(), buttonAvaliacao, R.color.btn_verde);
        buttonAvaliacao.setVisibility(View.VISIBLE);
        buttonAvaliacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pacote = Util.getPacote(getContext());
                Uri uri = Uri.parse("market://details?id=" + pacote);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // No app can handle the market URI: leave before the toast and before setting
                    // the flag, so no visit is counted.
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.avaliacao_obrigado), Toast.LENGTH_SHORT).show();
                dateInicioAvaliarApp = new Date();
                flAvaliarApp = true;

                buttonAvaliacao.setVisibility(View.VISIBLE);
                buttonCancelar.setVisibility(View.VISIBLE);

            }
        });
        return view;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteractionAvaliar(String parametro1);
    }

}
