/*
 * Full-screen yes/no confirmation dialog whose answer goes back to the hosting activity together
 * with the request code it was created with. newInstance packs the title text and the code into
 * the arguments, onCreate reads them, and onCreateView fills the title, wires both buttons and
 * calls refreshAd. The buttons start invisible with the progress bar showing, and refreshAd flips
 * that straight away, so by the time onCreateView returns the buttons are visible. Each button
 * reports its answer to the listener and then dismisses; closing the dialog any other way reports
 * nothing.
 */
package br.com.dorbetix.curriculum.vitae.free.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import br.com.dorbetix.curriculum.vitae.free.R;

public class ConfirmacaoSalvarSemSairFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "paramento1";
    private static final String ARG_PARAM2 = "paramento2";
    private OnFragmentInteractionListener mListener;

    private ProgressBar progressBarLoading;
    private TextView textViewTitle, videoStatus;
    private Button buttonNo, buttonYes;
    private Button refresh;
    private CheckBox startVideoAdsMuted;

    private String parametro1;
    private int request;

    public ConfirmacaoSalvarSemSairFragment() {

    }

    public static ConfirmacaoSalvarSemSairFragment newInstance(String parametro1, int parametro2) {
        ConfirmacaoSalvarSemSairFragment fragment = new ConfirmacaoSalvarSemSairFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, parametro1);
        // The int is autoboxed to Integer by putSerializable; onCreate reads it back with getInt,
        // which gives 0 if the key is absent.
        args.putSerializable(ARG_PARAM2, parametro2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other context fails here, before the
        // dialog is shown, instead of later with a null listener on a button tap.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener ConfirmacaoSalvarSemSairFragment");
        }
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
            // request is passed back unchanged in both answers, which lets the host match the
            // reply to the action that asked for it.
            request = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_confirmacao_sair_sem_salvar, container, false);
        getDialog().setTitle("");
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        frameLayout = view.findViewById(R.id.fl_adplaceholder);

        progressBarLoading = view.findViewById(R.id.progressBarLoading);
        progressBarLoading.setVisibility(View.VISIBLE);

        textViewTitle = view.findViewById(R.id.textViewTitle);
        textViewTitle.setVisibility(View.VISIBLE);
        textViewTitle.setText(parametro1);

        buttonNo = (Button) view.findViewById(R.id.buttonNo);
        buttonYes = (Button) view.findViewById(R.id.buttonYes);

        // Hidden only until refreshAd runs at the end of this same call.
        buttonNo.setVisibility(View.INVISIBLE);
        buttonYes.setVisibility(View.INVISIBLE);

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports "no" before dismissing; relies on mListener set in onAttach, which
                // onDetach clears to null.
                mListener.onFragmentInteractionConfirmacaoSalvarDialogFragment(false, request);
                dismiss();
            }
        });

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onFragmentInteractionConfirmacaoSalvarDialogFragment(true, request);
                dismiss();

            }
        });
        refreshAd(view);
        return view;
    }

    FrameLayout frameLayout;

    /**
     * Hides the loading indicator and shows the title and the answer buttons.
     */
    private void refreshAd(View view) {
        progressBarLoading.setVisibility(View.GONE);
        buttonNo.setVisibility(View.VISIBLE);
        buttonYes.setVisibility(View.VISIBLE);
        textViewTitle.setVisibility(View.VISIBLE);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteractionConfirmacaoSalvarDialogFragment(boolean resposta, int request);
    }
}
