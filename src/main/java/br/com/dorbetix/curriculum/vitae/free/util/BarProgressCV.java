/*
 * Shows how complete a user's curriculum is as an animated percentage bar. The active topics for
 * the user are loaded, those reporting themselves filled are counted, and the bar animates from
 * the last shown value to the new percentage. The text and tint change with the value. The
 * Activity constructor finds its views and animates at once. The Usuario-only constructor needs
 * setContex, setProgressBar and setTextViewProgresso before addBarProgressCv or
 * setVelocidadeExecute, because both use those fields.
 */
package br.com.dorbetix.curriculum.vitae.free.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

import java.util.ArrayList;
import java.util.List;

public class BarProgressCV {
    private Activity activity;
    private Context context;
    private Usuario usuario;

    private TextView textViewTituloProgresso;
    private ProgressBar progressBar;
    private TextView textViewProgresso;
    private String strTituloProgress;

    /**
     * Last value shown by the animator. The next run starts from it instead of from zero, and it
     * detects the first arrival at 100.
     */
    private int progressAtualPer = 0;
    private int duracao = 1000;

    public BarProgressCV(Activity activity, Context context, Usuario usuario) {

        //Instancia
        this.activity    = activity;
        this.context     = context;
        this.usuario     = usuario;
        this.strTituloProgress = "Progresso de currículo";//Valor padrão

        //Busca texto
        this.textViewTituloProgresso = (TextView)activity.findViewById(R.id.textViewTituloProgresso);
        this.textViewProgresso = (TextView)activity.findViewById(R.id.textViewProgresso);
        this.progressBar     = (ProgressBar)activity.findViewById(R.id.progressbarProgress);

        //Execute animação
        addBarProgressCv();
    }

    public BarProgressCV(Usuario usuario) {
        this.usuario     = usuario;
        this.strTituloProgress = "Progresso de currículo";//Valor padrão
    }

    public void setTextViewProgresso(TextView textViewProgresso) {
        this.textViewProgresso = textViewProgresso;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setTextViewTituloProgresso(TextView textViewTituloProgress) {
        this.textViewTituloProgresso = textViewTituloProgress;
    }

    public void setTitleBarra(String strTitulo){
        this.strTituloProgress = strTitulo;

        // The title view may be absent when the Usuario-only constructor was used, so setting only
        // the text field is allowed.
        if (this.textViewTituloProgresso != null){
            this.textViewTituloProgresso.setText(strTitulo);
        }
    }

    public void setVelocidadeExecute(int duracaoParm){
        this.duracao = duracaoParm;
        // Changing the speed starts a new animation right away, from progressAtualPer to the
        // freshly computed percentage.
        addBarProgressCv();
    }


    public void setContex(Context context){
        this.context = context;
    }


    public void addBarProgressCv() {
        //Lista tópicos
        List<TopicoUsuario> lstTopicoUsuarios = TopicoUsuarioDAO.getInstance(context).where(TopicoUsuarioDAO.getWhereAtivo(usuario));
        //Lista de tópicos com preenchimento
        List<TopicoUsuario> lstTopicosPreenchidos = new ArrayList<>();

        //Loop
        for(TopicoUsuario topicoUsuario : lstTopicoUsuarios){
            if(topicoUsuario.getTopicosPreenchido( context ) ){
                lstTopicosPreenchidos.add( topicoUsuario );
            }
        }

        double vltotalPerCimplentoBase = 0;
        double vlPercentual = 0;
        double vltopicosPreenchidos =  lstTopicosPreenchidos.size();
        // The divisor is one less than the active topic count. With 4 active topics and 2 filled,
        // 2 / 3 × 100 gives 66.67, which the int cast below truncates to 66.
        double vltotalTopico = lstTopicoUsuarios.size()-1;

        // With no filled topics, or at most one active topic, the percentage stays 0 and no
        // division happens.
        if (vltotalTopico > 0 && vltopicosPreenchidos > 0){
            vltotalPerCimplentoBase = vltopicosPreenchidos/vltotalTopico;
            vlPercentual = vltotalPerCimplentoBase * 100f;
        }

        textViewProgresso.setText( strTituloProgress );
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress",progressAtualPer, (int)vlPercentual  );
        animation.setDuration( duracao );
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentProgress = (int)valueAnimator.getAnimatedValue();
                textViewProgresso.setText( currentProgress + "%" );

                // The pop effect fires only when 100 is reached from another value. Later frames
                // or reruns already at 100 do not repeat it.
                if(currentProgress == 100){
                    if(progressAtualPer != 100){
                        addEfeito100();
                    }
                }

                progressAtualPer = currentProgress;

                // Bands: at 0 the text turns grey, and below 20 only the bar turns red while the
                // text colour stays as it was. Below 70 bar and text are orange, and otherwise
                // both are green.
                if(currentProgress == 0){
                    textViewProgresso.setTextColor(ColorStateList.valueOf(Color.parseColor("#bdbdbd")));
                }else if(currentProgress < 20){
                    progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#ff0000")));

                }else if(currentProgress < 70){//Amarelo
                    progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#ff8c00")));
                    textViewProgresso.setTextColor(ColorStateList.valueOf(Color.parseColor("#ff8c00")));

                }else {//Verde
                    progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#00a800")));
                    textViewProgresso.setTextColor(ColorStateList.valueOf(Color.parseColor("#00a800")));
                }
            }
        });
        animation.start();


    }

    public void addEfeito100(){
        // Grows the text to 1.3 times its width and twice its height about its centre over 500 ms.
        // One reversed repeat brings it back to normal size.
        ScaleAnimation shrink = new ScaleAnimation(1f, 1.3f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(500);
        shrink.setRepeatCount(1);
        shrink.setRepeatMode(Animation.REVERSE);
        textViewProgresso.startAnimation(shrink);
    }



}
