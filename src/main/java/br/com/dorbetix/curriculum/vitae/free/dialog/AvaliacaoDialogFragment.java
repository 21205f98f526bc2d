/*
 * Shows a rating dialog where the user picks whole stars, and the confirm button then branches on
 * the score. At 4 or more it asks whether to rate in the store. On yes it opens the store page,
 * switches the layout to a thank-you state and records when the store was opened; on no it reports
 * the score through Util.enviarEmailServidor. Below 4 it opens a second dialog asking for a reason
 * and sends any typed text the same way. Every dismiss or cancel calls validaAvaliou, which checks
 * the time since the store was opened and, past a threshold, saves a preference and sends a
 * report.
 */
package br.com.dorbetix.curriculum.vitae.free.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import java.util.Date;

/**
 * A simple {@link DialogFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link AvaliacaoDialogFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link AvaliacaoDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AvaliacaoDialogFragment extends DialogFragment {

    /**
     * Set only while attached; onAttach refuses any host that does not implement the interface.
     */
    private OnFragmentInteractionListener mListener;

    private RatingBar ratingBar;

    private Button buttonAvaliacao, buttonFechar;
    private Button buttonCancelar;

    private TextView textViewAgradecimento;
    private TextView textViewAvalineNota;
    private TextView textViewTitle;

    /**
     * The last value from the rating bar, a whole number because the step size is 1; both the
     * confirm branch and the low-score dialog read it.
     */
    private float nota;

    /**
     * The date and the flag are set together, only after the store intent starts; validaAvaliou
     * reads the date only when the flag is true, so it never reads an unset date.
     */
    private Date dateInicioAvaliarApp;
    private boolean flAvaliarApp = false;

    /**
     * Text supplied through newInstance and appended in parentheses to the subject or body of
     * every report this dialog sends.
     */
    private String parametro1;
    private static final String ARG_PARAM1 = "paramento1";

    public AvaliacaoDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The string is stored with putSerializable but read back in onCreate with getString, which
     * works because the stored object is a String. Passing it through the arguments keeps the
     * value when the fragment is re-created, which a constructor argument would not.
     */
    public static AvaliacaoDialogFragment newInstance(String parametro1) {
        AvaliacaoDialogFragment fragment = new AvaliacaoDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, parametro1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException at attach time, so a host that lacks the interface
        // crashes as soon as the dialog is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener OnFragmentInteractionListener");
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
        }
    }

    /**
     * Both exit paths call validaAvaliou before the superclass closes the dialog, so the elapsed
     * time is measured when the user leaves, whether through a button, the back key or a touch
     * outside.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        validaAvaliou();
        super.onCancel(dialog);
    }

    @Override
    public void dismiss() {
        validaAvaliou();
        super.dismiss();
    }

    public void validaAvaliou() {
        if(flAvaliarApp) {
            // Example: if the store was opened and Util.diffSegundos returns 12 when the dialog
            // closes, 12 >= 9, so the preference is saved and a report is sent. A result of 5 does
            // nothing, and because the flag stays set, a later close is checked again.
            long diff = Util.diffSegundos(dateInicioAvaliarApp, new Date());
            if(diff > 0 && diff >= 9) {
                // A new AppPreference is created and saved at once, so the value is persisted even
                // though the fragment is closing.
                AppPreference appPreference = new AppPreference(getActivity());
                appPreference.setAvaliouCom5Estrelas(true);
                appPreference.save();
                String nomeApp = getString(R.string.app_name);
                Util.enviarEmailServidor(getActivity(), nomeApp + ": Tempo que ficou para avaliar com 5 estrelas  (" + diff + ")", "Tempo: " + diff + " para avaliar com 5 estrelas(" + parametro1 +")");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_fragment_avaliacao, container, false);

        getDialog().setTitle("");
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        textViewAvalineNota = (TextView) view.findViewById(R.id.textViewAvalineNota);
        textViewAvalineNota.setText("");

        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        // Step size 1 keeps nota at whole values, which lets the (int) cast in addMotivoNotaBaixa
        // show the score without dropping a fraction.
        ratingBar.setStepSize(1);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                nota =  ratingBar.getRating();
                String sua_nota = getResources().getString(R.string.sua_nota);
                // Scores of 4 and above get one font color and lower scores get another, using the
                // same cutoff of 4 as the confirm button's handler.
                if(nota >= 4) {
                    textViewAvalineNota.setText(Html.fromHtml(sua_nota + " <b><font color=\"#008f11\">"+ nota +"</font></b>"));
                }else {
                    textViewAvalineNota.setText(Html.fromHtml(sua_nota + " <b><font color=\"#990000\">"+ nota +"</font></b>"));
                }

                // The confirm button stays hidden until the first rating change, so nota is always
                // set before its handler reads it.
                buttonAvaliacao.setVisibility(View.VISIBLE);
                buttonAvaliacao.setText(R.string.avaliacao_confirmar);
            }
        });

        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);

        textViewAgradecimento = (TextView) view.findViewById(R.id.textViewAgradecimento);
        textViewAgradecimento.setVisibility(View.GONE);

        buttonFechar = (Button) view.findViewById(R.id.buttonFechar);
        buttonFechar.setVisibility(View.GONE);
        buttonFechar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        buttonCancelar = (Button) view.findViewById(R.id.buttonCancelar);
        buttonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        buttonAvaliacao = (Button) view.findViewById(R.id.buttonAvaliacao);
        Util.setBacktroundButton(getActivity(), buttonAvaliacao, R.color.btn_verde);
        buttonAvaliacao.setVisibility(View.GONE);
        buttonAvaliacao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(nota >= 4) {
                    try {

                        AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                        builder2.setMessage(getResources().getString(R.string.confirmar_estrela));
                        builder2.setCancelable(true);
                        builder2.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The market URI needs an installed app that handles it.
                                    // Without one, startActivity throws ActivityNotFoundException,
                                    // the error toast appears, and return skips the thank-you
                                    // state, so flAvaliarApp stays false and validaAvaliou does
                                    // nothing.
                                    Uri uriUrl = Uri.parse("market://details?id=" + Util.getPacote(getContext()));
                                    startActivity(new Intent(Intent.ACTION_VIEW, uriUrl));
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(getActivity(), getString(R.string.avaliacao_obrigado), Toast.LENGTH_SHORT).show();
                                // The start time is recorded only after the intent has launched.
                                // Hiding the rating controls and the cancel button and disabling
                                // the bar leave buttonFechar, or the back key, as the way out.
                                dateInicioAvaliarApp = new Date();
                                flAvaliarApp = true;
                                buttonFechar.setVisibility(View.VISIBLE);
                                textViewAgradecimento.setVisibility(View.VISIBLE);
                                buttonAvaliacao.setVisibility(View.GONE);
                                buttonCancelar.setVisibility(View.GONE);
                                textViewAvalineNota.setVisibility(View.GONE);
                                textViewTitle.setVisibility(View.GONE);
                                ratingBar.setEnabled(false);
                            }
                        });
                        builder2.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.avaliacao_obrigado), Toast.LENGTH_LONG).show();
                                // The subject and body always contain text here, so a report is
                                // sent every time the user declines. The alert is then cancelled
                                // and the fragment dismissed, which runs validaAvaliou with the
                                // flag still false.
                                String nomeApp = "versionCode: 107 - Sugestao de avaliacao com "+ nota +" estrelas que nao confirmou na PlayStore (" + parametro1 + ")";
                                String texto = "Foi avaliado com " + nota + " estrelas, porem não quis confirmar a avaliacao na playStore";
                                if(!Util.nullStr(texto).equals("")) {
                                    Util.enviarEmailServidor(getActivity(), nomeApp, texto);
                                }

                                dialog.cancel();
                                dismiss();
                            }
                        });
                        AlertDialog dialog = builder2.create();
                        dialog.show();
                    }catch (Exception e) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    addMotivoNotaBaixa();
                }
            }
        });
        return view;
    }

    public void addMotivoNotaBaixa() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        // The message resource holds "99" as a placeholder, which is replaced by the star count
        // cast to int; a rating of 2.0 appears as 2.
        alert.setMessage(getString(R.string.mensagem_nota_baixa).replace("99", "" + (int) nota));

        final EditText input = new EditText(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        input.setLayoutParams(lp);
        input.setLines(4);

        // The container exists only to add side padding around the input, using the
        // padding_recyview_left dimension.
        LinearLayout container = new LinearLayout(getActivity());
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        container.setLayoutParams(lp);
        int padding = (int)(getActivity().getResources().getDimension(R.dimen.padding_recyview_left));
        container.setPadding(padding, 0, padding, 0);
        container.addView(input);
        alert.setView(container);

        alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Toast.makeText(getActivity(), getResources().getString(R.string.avaliacao_obrigado), Toast.LENGTH_LONG).show();
                String nomeApp = "Sugestão de avaliação com "+ nota +" estrelas (" + parametro1 + ")";
                String texto = input.getText().toString();
                // Text that is blank or null after Util.nullStr skips the report, but the user is
                // still thanked and the fragment is still dismissed.
                if(!Util.nullStr(texto).equals("")) {
                    Util.enviarEmailServidor(getActivity(), nomeApp, texto);
                }

                dismiss();
            }
        });

        // Declining closes only this alert; the rating fragment stays open, so the user can change
        // the score or confirm again.
        alert.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * Hosts must implement this interface for onAttach to accept them.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteractionAvaliar(String text);
    }
}
