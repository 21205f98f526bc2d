/*
 * Full-screen dialog showing a fixed block of resume tips as HTML in a WebView, with a button that
 * closes it. The tips text is built inline in onCreateView and does not depend on the argument
 * read in onCreate. The host activity must implement the listener, which onAttach checks; the
 * close button only dismisses.
 */
package br.com.dorbetix.curriculum.vitae.free.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import br.com.dorbetix.curriculum.vitae.free.R;

public class DicasDialogFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "paramento1";
    private OnFragmentInteractionListener mListener;

    private Button buttonClose;
    private String parametro1;
    private WebView webViewDicas;

    public DicasDialogFragment() {

    }

    public static DicasDialogFragment newInstance(String parametro1) {
        DicasDialogFragment fragment = new DicasDialogFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable String and read back in onCreate with getString.
        args.putSerializable(ARG_PARAM1, parametro1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener throws a RuntimeException,
        // so the dialog cannot be shown from such a host.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener onFragmentInteractionDicas");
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_dicas, container, false);

        // FEATURE_NO_TITLE removes the title area and FLAG_FULLSCREEN hides the status bar while
        // the dialog is up.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        buttonClose = view.findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("all")
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        webViewDicas = (WebView) view.findViewById(R.id.webViewDicas);
        // With a null base URL and a null history URL the string is rendered directly; declaring
        // text/html with utf-8 keeps the accented Portuguese characters intact, and font-size
        // 0.8em shrinks the whole block relative to the WebView's default text size.
        webViewDicas.loadDataWithBaseURL( null, "<div style='font-size: 0.8em' >" +
                "<h3 style='color:#0000ff'>Dicas</h3><p>Informe informações que demonstrem as suas aptidões que sejam pertinentes e que possa contribuir para destacá-lo à vaga.</p>  " +
                "<ul> " +
                "<li>Disponibilidade</li> " +
                "<li>Palestras</li> " +
                "<li>Intercâmbio no exterior</li> " +
                "<li>Viagens internacionais a trabalho</li> " +
                "<li>Trabalho voluntário</li> " +
                "<li>Carro ou moto próprio</li> " +
                "</li></ul>" +
                "<h3 style='color:#0000ff'>Exemplos:</h3> " +
                "<p><i>Tenho disponibilidade para mudanças de cidade.</i></p> " +
                "<p><i>Tenho carro próprio.</i></p> " +
                "<p><i>Intercâmbio no Canadá para melhorar a fluência no inglês (de jun/2018 a jul/2018)</i></p></div>", "text/html", "utf-8", null);

        return view;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteractionDicas(String resumo);

    }
}
