/*
 * Dialog for entering a text for a new resume, prefilled with the text passed in, that hands the
 * result to the hosting activity. Save passes the typed text to the listener only when it holds
 * something other than whitespace; otherwise it marks the field with an error and keeps the dialog
 * open. Reset sends an empty string to the same listener method. The close icon dismisses without
 * calling the listener at all, so the host sees either a value, an empty string, or no call.
 * onAttach checks that the host implements the listener.
 */
package br.com.dorbetix.curriculum.vitae.free.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

public class CreateNewResumeDialogFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "paramento1";
    private static final String ARG_PARAM2 = "paramento2";

    private OnFragmentInteractionListener mListener;
    private EditText editTextTopico;
    private Button buttonSalvar, buttonResetar;
    private ImageView imageViewClose;
    private String parametro1;
    private int parametro2;
    String[] array_sugeste;
    String title = "";
    public CreateNewResumeDialogFragment() {

    }

    public static CreateNewResumeDialogFragment newInstance(String parametro1, int parametro2) {
        CreateNewResumeDialogFragment fragment = new CreateNewResumeDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, parametro1);
        args.putSerializable(ARG_PARAM2, parametro2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener throws here, so the button handlers can
        // call mListener without a null check while attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener CreateNewResumeDialogFragment");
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
            parametro2 = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_fragment_create_new_resume, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        imageViewClose = view.findViewById(R.id.imageViewClose);
        Util.setTouchRipple(imageViewClose, getActivity());
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        editTextTopico = view.findViewById(R.id.editTextTopico);
        // parametro1 is null when no arguments were given; setText then leaves the field empty.
        editTextTopico.setText(parametro1);

        buttonSalvar = view.findViewById(R.id.buttonSalvar);
        buttonSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editTextTopicoString = editTextTopico.getText().toString();
                // Whitespace-only input counts as empty: "   " trims to "" and is rejected, while
                // " a " passes and is sent untrimmed.
                if (editTextTopicoString.trim().equals("")){
                    // setError shows the message on the field and focus moves to it; the return
                    // keeps the dialog open and skips the listener.
                    editTextTopico.setError(getString(R.string.campo_obrigatorio));
                    editTextTopico.requestFocus();
                    return;
                }
                mListener.onFragmentInteractionCreateNewResumeFragment(editTextTopicoString);
                dismiss();
            }
        });

        buttonResetar = view.findViewById(R.id.buttonResetar);
        buttonResetar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends an empty string through the same callback as Save, so the host receives ""
                // instead of no call.
                mListener.onFragmentInteractionCreateNewResumeFragment("");
                dismiss();
            }
        });

        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteractionCreateNewResumeFragment(String resumo);
    }


}
