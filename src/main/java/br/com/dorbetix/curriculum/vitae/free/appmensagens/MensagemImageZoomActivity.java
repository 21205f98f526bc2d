/*
 * Shows one message image full screen in a zoomable PhotoView, with buttons to share it and to
 * toggle it as a favourite. The message, a favourite record and the starting favourite flag arrive
 * as intent extras. flFavorito then tracks the state, drives the star icon and goes back to the
 * caller as the "resultado" extra when the activity finishes. An interstitial ad manager is
 * created or reloaded in onResume and shown after finish, so ads depend on onResume having run
 * first.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemFavoritoDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.object.Mensagem;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.object.MensagemFavorito;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.utilsmsg.UtilsMsg;

import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.io.File;

@SuppressWarnings("ALL")
public class MensagemImageZoomActivity extends AppCompatActivity {

    private Context context = this;
    private PhotoView photoView;
    private Mensagem mensagem;
    private MensagemDAO mensagemDAO;
    private MensagemFavorito mensagemFavorito;
    public static String KEY_INTENT_PATH = "PATH";
    public static String KEY_INTENT_FAVORITO = "FL_FAVORITO";

    /**
     * Current favourite state: seeded from the FL_FAVORITO extra (false if absent) and flipped on
     * each click of the favourite button.
     */
    private boolean flFavorito = false;
    private FloatingActionButton fabMensagemFavorito;

    private InterstitialManagerCv interstitialManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mensagem_image_zoom);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        // getInstance is static, so calling it through the still-null field does not dereference
        // the field and raises no NullPointerException.
        mensagemDAO = mensagemDAO.getInstance(context);
        photoView = (PhotoView) findViewById(R.id.photoView);
        mensagem = (Mensagem) getIntent().getSerializableExtra("mensagem");
        mensagemFavorito = (MensagemFavorito) getIntent().getSerializableExtra("mensagem_favorito");
        flFavorito = getIntent().getBooleanExtra(MensagemImageZoomActivity.KEY_INTENT_FAVORITO, false);


        // 350 dp converted to pixels for this screen's density; at density 2.0 this is 700 px. It
        // is used as the target width, and a height of 0 lets Picasso derive the height from the
        // width.
        int imageSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350 /*dp*/,
                getResources().getDisplayMetrics());

        // Daily-message favourites load the image from the local file path stored on the favourite
        // record. Every other case loads the PATH extra as a string. getCategoria() is
        // dereferenced here, so a favourite with an image URL must also carry a category.
        if (mensagemFavorito != null && mensagemFavorito.getUrlImagem() != null && mensagemFavorito.getCategoria().equals("mensagem_do_dia")) {
            getIntent().getStringExtra(MensagemImageZoomActivity.KEY_INTENT_PATH);
            Picasso.get()
                    .load(new File(mensagemFavorito.getUrlImagem()))
                    .placeholder(R.drawable.empty)
                    .error(R.drawable.empty)
                    .resize(imageSizePx, 0)
                    .centerCrop()
                    .into(photoView);
        } else {
            String imagePath = getIntent().getStringExtra(MensagemImageZoomActivity.KEY_INTENT_PATH);
            Picasso.get().load(imagePath)
                    .placeholder(R.drawable.empty)
                    .error(R.drawable.empty)
                    .resize(imageSizePx, 0)
                    .centerCrop()
                    .into(photoView);
        }


        // Allows zooming up to 30 times. A single tap closes the screen through
        // supportFinishAfterTransition, which ends in finish(), so the result and the ad logic
        // there still run.
        photoView.setMaximumScale(30);
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                supportFinishAfterTransition();
            }
        });

        addFabAction();
    }


    @Override
    protected void onResume() {
        super.onResume();
        carregarIntersticialOnResume();
    }

    //Intersticial
    @Override
    public void finish() {
        // The result is set before super.finish so the caller receives the final favourite flag.
        // The interstitial is attempted afterwards and is shown only when a loaded one exists.
        Intent intent = new Intent();
        intent.putExtra("resultado", flFavorito);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
        exibirIntersticialShow();
    }

    /**
     * The first resume with ads enabled creates the manager. Later resumes ask it for a new ad
     * only when existAnuncioCarregado reports none, so returning to the screen does not request
     * another ad while one is waiting.
     */
    public void carregarIntersticialOnResume() {
        if (Adkey.showAnuncio) {
            if (interstitialManager == null) {
                if (Adkey.debug)
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + this.getClass().getSimpleName());
                interstitialManager = new InterstitialManagerCv("admobAnuncio", this.getClass().getSimpleName(), this);
            } else {
                if (!interstitialManager.existAnuncioCarregado()) {
                    if (Adkey.debug)
                        Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + this.getClass().getSimpleName());
                    interstitialManager.carregarAnuncioInterstitial();
                }
            }
        }
    }


    public void exibirIntersticialShow() {
        if (Adkey.showAnuncio) {
            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }
            }
        }
    }
    //FIM Intersticial


    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up button tries to show the interstitial before starting the closing transition.
        if (id == android.R.id.home) {
            if (Adkey.showAnuncio)
                interstitialManager.showAnuncio();
            supportFinishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }


    public void addFabAction() {
        // Both share buttons show the same waiting toast and then pass the PhotoView to
        // UtilsMsg.shareImageView. They differ only in the final boolean: false here, true for the
        // WhatsApp button.
        FloatingActionButton fabMensagemDoDiaCompartilhar = (FloatingActionButton) findViewById(R.id.fabMensagemDoDiaCompartilhar);
        fabMensagemDoDiaCompartilhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, getString(R.string.mensagens_aguardando_compartilhar), Toast.LENGTH_SHORT).show();
                UtilsMsg.shareImageView(context, photoView, "Compartilhar Imagem", false);
            }
        });

        FloatingActionButton fabMensagemDoDiaWhatsApp = (FloatingActionButton) findViewById(R.id.fabMensagemDoDiaWhatsApp);
        fabMensagemDoDiaWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, getString(R.string.mensagens_aguardando_compartilhar), Toast.LENGTH_SHORT).show();
                UtilsMsg.shareImageView(context, photoView, "Compartilhar Imagem", true);
            }
        });

        fabMensagemFavorito = findViewById(R.id.fabMensagemDoDiaFavoritar);
        // Sets the star to match the starting flag before any click happens.
        toogleFabFavoritar();
        fabMensagemFavorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Daily-message favourites are saved or deleted as MensagemFavorito rows through
                // MensagemFavoritoDAO. Other messages keep their state on the Mensagem itself as
                // "S" or "N" and persist it through toogleFavorito. In both branches the toast,
                // the flag and the icon change together.
                if (mensagemFavorito != null && mensagemFavorito.getCategoria().equals("mensagem_do_dia")) {
                    if (flFavorito) {
                        Toast.makeText(context, context.getString(R.string.mensagens_removido_favoritos), Toast.LENGTH_SHORT).show();
                        flFavorito = false;
                        MensagemFavoritoDAO.getInstance(context).delete(mensagemFavorito);
                    } else {
                        Toast.makeText(context, context.getString(R.string.mensagens_adicionado_favoritos), Toast.LENGTH_SHORT).show();
                        flFavorito = true;
                        MensagemFavoritoDAO.getInstance(context).save(mensagemFavorito);
                    }
                    toogleFabFavoritar();
                } else {
                    // When only a favourite record was passed, the message is first looked up by
                    // the favourite's message id. This happens on the first click only, because
                    // the result is kept in the field.
                    if (mensagem == null) {
                        mensagem = mensagemDAO.objetctIdMensagem(mensagemFavorito.getIdMensagem());
                    }
                    if (flFavorito) {
                        Toast.makeText(context, context.getString(R.string.mensagens_removido_favoritos), Toast.LENGTH_SHORT).show();
                        flFavorito = false;
                        mensagem.setFlFavorito("N");
                    } else {
                        Toast.makeText(context, context.getString(R.string.mensagens_adicionado_favoritos), Toast.LENGTH_SHORT).show();
                        flFavorito = true;
                        mensagem.setFlFavorito("S");
                    }
                    mensagem.toogleFavorito(context);
                    toogleFabFavoritar();
                }
            }
        });
    }

    public void toogleFabFavoritar() {
        // A filled star marks a favourite; an outline star marks a non-favourite.
        if (flFavorito) {
            fabMensagemFavorito.setImageResource(R.drawable.star_fill_300_24px);
            // The red filter is cleared again when unfavouriting, so the outline star is not red.
            fabMensagemFavorito.setColorFilter(Color.RED);
        } else {
            fabMensagemFavorito.setImageResource(R.drawable.ic_star_300_24px);
            fabMensagemFavorito.clearColorFilter();
        }
    }

}
