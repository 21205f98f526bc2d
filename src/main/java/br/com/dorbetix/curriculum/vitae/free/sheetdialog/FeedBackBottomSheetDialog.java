/*
 * Shows a bottom-sheet feedback dialog where the user picks like or dislike, confirms the choice,
 * and then sees a follow-up panel. LIKE_OR_DISLIKE carries that choice from the thumb clicks to
 * the confirm buttons. The store button opens the app's store page and records when it did so.
 * onResume and dismiss then call validaAvaliou, which saves a rated-app flag to preferences if the
 * user stayed away long enough. The feedback panel mails the typed text with the dialog's title
 * message and closes the sheet.
 */
package br.com.dorbetix.curriculum.vitae.free.sheetdialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.preferences.PrefereceAvaliarApp;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Date;

public class FeedBackBottomSheetDialog extends BottomSheetDialogFragment {

    private static final String ARG_ITEM_REQUEST = "item_request";
    private static final String ARG_ITEM_COUNT  = "item_count";

    /**
     * Holds the choice awaiting confirmation. 0 means none, 1 means like and 2 means dislike. The
     * confirm-yes handler reads it to decide which result panel fades in.
     */
    private int                 LIKE_OR_DISLIKE     = 0;
    /**
     * Set together with dateInicioAvaliarApp only by the store button. validaAvaliou reads both,
     * so the date is never read while this flag is false.
     */
    private boolean             flAvaliarApp        = false;
    private Date                dateInicioAvaliarApp;
    /**
     * Stays false through the first onResume, which is the dialog's own first display. It is true
     * for every later resume.
     */
    private boolean             flOnResume          = false;
    private Listener            mListener;

    private LinearLayout        linearLayoutDislike;
    private LinearLayout        linearLayoutLike;
    private ImageView           imageViewDislike;
    private ImageView           imageViewlike;
    private Button              buttonAvaliarNaLoja;
    private Button              buttonTenhoSim;
    private Button              buttonTenhoNao;

    private LinearLayout        linearLayoutTemCerteza;

    private ImageView           imageViewClose;

    private TextView            textTituloMensagem;
    private Button              buttonFechar;
    private EditText            editTextTextFeedback;
    private Button              buttonEnviarFeedBack;




    public   interface Listener {
        void SuaOpniaoDialogSheets(String requested, int codigo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any resume after the first, such as coming back from the store app, checks the rating
        // time and closes the sheet.
        if(flOnResume){
            validaAvaliou();
            dismiss();
        }
        flOnResume = true;
    }

    @Override
    public void dismiss() {
        // Every close path runs through here, including the close icon, the close button and a
        // sent feedback, so a store visit is checked however the sheet is closed.
        validaAvaliou();
        super.dismiss();
    }

    public void validaAvaliou(){
        if(flAvaliarApp){
            long diferencaSegundos = Util.diffSegundos(dateInicioAvaliarApp,new Date());
            //Verifica se o tempo é maior que 0
            if(diferencaSegundos > 0){
                // With the store opened at 10:00:00 and the check at 10:00:12, the difference is
                // 12 and the flag is saved. At 5 seconds nothing is stored, and a later call can
                // still save it.
                if(diferencaSegundos >= 10){
                    PrefereceAvaliarApp prefereceAvaliarApp = new PrefereceAvaliarApp(getActivity());
                    prefereceAvaliarApp.setJaAvaliouApp(true);
                    prefereceAvaliarApp.save();
                }
            }
        }
    }

    /**
     * The count string becomes the title message shown in onViewCreated and placed before the
     * user's text in the feedback mail.
     */
    public static FeedBackBottomSheetDialog newInstance(int requested, String count) {

        FeedBackBottomSheetDialog frag = new FeedBackBottomSheetDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_ITEM_REQUEST, requested);
        args.putString(ARG_ITEM_COUNT, count);
        frag.setArguments(args);
        return frag;
    }


    @Override
    public View onCreateView(LayoutInflater aLayoutInflater, ViewGroup aViewGroup, Bundle savedInstanceState) {
         View aView = aLayoutInflater.inflate(R.layout.bottom_sheet_dialog_feed_back, aViewGroup, false);

        linearLayoutDislike = aView.findViewById(R.id.linearLayoutDislike);
        linearLayoutLike    = aView.findViewById(R.id.linearLayoutLike);
        linearLayoutTemCerteza = aView.findViewById(R.id.linearLayoutTemCerteza);
        // The confirmation panel stays hidden until a like or dislike icon is tapped.
        linearLayoutTemCerteza.setVisibility(View.GONE);
        imageViewDislike    = aView.findViewById(R.id.imageViewDislike);
        imageViewlike       = aView.findViewById(R.id.imageViewLike);
        buttonAvaliarNaLoja = aView.findViewById(R.id.buttonAvaliarNaLoja);
        buttonFechar        = aView.findViewById(R.id.buttonFechar);
        buttonTenhoSim      = aView.findViewById(R.id.buttonTenhoSim);
        buttonTenhoNao      = aView.findViewById(R.id.buttonTenhoNao);
        editTextTextFeedback = aView.findViewById(R.id.editTextTextFeedback);
        buttonEnviarFeedBack = aView.findViewById(R.id.buttonEnviarFeedBack);
        imageViewClose = aView.findViewById(R.id.imageViewClose);
        textTituloMensagem = aView.findViewById(R.id.textTituloMensagem);



        addEventosButtons();
        addEventoButtonLikeAndDislike();
        addEventoButtonsTemCerteza();

        return aView;
    }

    private void addEventoButtonsTemCerteza() {
        buttonTenhoSim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutDislike.setVisibility(View.GONE);
                linearLayoutTemCerteza.setVisibility(View.GONE);
                //Verifica se foi like
                if (LIKE_OR_DISLIKE == 1){
                    Util.fadeInAnimation(linearLayoutLike);
                }else if (LIKE_OR_DISLIKE == 2){ //Verifica se foi dislike
                    Util.fadeInAnimation(linearLayoutDislike);
                }
            }
        });
        buttonTenhoNao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling hides everything, greys both icons again and clears the choice, so
                // the user starts over from the two icons.
                linearLayoutLike.setVisibility(View.GONE);
                linearLayoutDislike.setVisibility(View.GONE);
                Util.fadeOutAnimation(linearLayoutTemCerteza);

                //Volta para o normal
                imageViewlike.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.darker_gray), PorterDuff.Mode.SRC_IN);
                imageViewDislike.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.darker_gray), PorterDuff.Mode.SRC_IN);

                LIKE_OR_DISLIKE = 0;
            }
        });
    }

    public void addEventoButtonLikeAndDislike(){
        //Properties
        linearLayoutDislike.setVisibility(View.GONE);
        linearLayoutLike.setVisibility(View.GONE);

        imageViewDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutLike.setVisibility(View.GONE);
                linearLayoutDislike.setVisibility(View.GONE);
                Util.fadeInAnimation(linearLayoutTemCerteza);
                //Volta para o normal
                imageViewlike.setColorFilter  (ContextCompat.getColor(getActivity(), android.R.color.darker_gray), PorterDuff.Mode.SRC_IN );
                // Only the tapped icon is tinted and the other is reset to grey, so switching
                // between like and dislike never leaves both coloured.
                imageViewDislike.setColorFilter (ContextCompat.getColor(getActivity(), android.R.color.holo_red_light), PorterDuff.Mode.SRC_IN );

                LIKE_OR_DISLIKE = 2;

                int vermelho = getResources().getColor(android.R.color.holo_red_light);
                // The yes button takes the colour of the pending choice: red here, dark green for
                // like.
                buttonTenhoSim.setBackgroundColor( vermelho );


            }
        });
        imageViewlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutDislike.setVisibility(View.GONE);
                linearLayoutLike.setVisibility(View.GONE);
                Util.fadeInAnimation(linearLayoutTemCerteza);
                //Volta para o normal
                imageViewDislike.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.darker_gray), PorterDuff.Mode.SRC_IN);
                imageViewlike.setColorFilter (ContextCompat.getColor(getActivity(), android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN );

                int verde = getResources().getColor(android.R.color.holo_green_dark);
                buttonTenhoSim.setBackgroundColor( verde );

                LIKE_OR_DISLIKE = 1;
            }
        });

    }

    public void addEventosButtons() {

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        /***
         * Objetivo: Ação do button Avaliar na loja.
         */
        buttonAvaliarNaLoja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme asks the system for a store app. The package name comes from
                // the running application, so the page is this app's own listing.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    return;
                }
                // The start time and flag are set after startActivity. The dialog's resume on
                // return, or any dismiss, can then measure the time spent away.
                dateInicioAvaliarApp = new Date();
                flAvaliarApp = true;
            }
        });

        /***
         * Objetivo: Ação do button fechar tela.
         */
        buttonFechar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        buttonEnviarFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strFeedBack = editTextTextFeedback.getText().toString();

                // Input that is empty or only whitespace shows a toast, and the sheet stays open.
                if (strFeedBack.trim().isEmpty()){

                    Toast.makeText(getActivity(),  "Necessário informar seu feedback",Toast.LENGTH_SHORT).show();
                }else {

                    String strTitulo = "Feedback - " + getString(R.string.app_name);
                    // The mail body is the dialog's title message, a blank line and then the
                    // user's feedback.
                    String strMensagem = textTituloMensagem.getText().toString() +
                            "\n\n" + strFeedBack;

                    Util.sendEmailParaMim(getActivity(), strTitulo, strMensagem );
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments are expected from newInstance. Only the message string is read here, and the
        // request int is not used.
        String strMensagem = getArguments().getString(ARG_ITEM_COUNT, "");
        textTituloMensagem.setText(strMensagem);
    }


    /**
     * Makes the view visible and slides it up from one view-height below its place to its place
     * over 250 ms. setFillAfter keeps it at the end position.
     */
    public void slideUp(View view){
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                view.getHeight(),  // fromYDelta
                0);                // toYDelta
        animate.setDuration(250);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }


}
