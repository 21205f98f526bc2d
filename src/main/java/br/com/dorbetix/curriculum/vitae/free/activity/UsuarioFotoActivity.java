/*
 * Shows, removes and replaces the user's profile photo, saving the photo's file path on the
 * Usuario record through UsuarioDAO. Camera or gallery picks go to SampleActivity, which returns a
 * path. Re-cropping the current photo goes through uCrop and then ResultActivity, and the path
 * ResultActivity returns is saved. When started with "action_crop_request_result" set to 1, the
 * screen goes straight into cropping and hands the updated user back to its caller, closing if the
 * crop is cancelled. It also wires a button to the next topic and loads interstitial and banner
 * ads on resume, showing an interstitial on finish.
 */
package br.com.dorbetix.curriculum.vitae.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.adapter.AlertWithIconAdapter;
import br.com.dorbetix.curriculum.vitae.free.adkey.AdBannerManagerCV;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.adkey.InterstitialManagerCv;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.picturecropnew.ResultActivity;
import br.com.dorbetix.curriculum.vitae.free.picturecropnew.SampleActivity;
import br.com.dorbetix.curriculum.vitae.free.util.Util;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.List;

public class UsuarioFotoActivity extends AppCompatActivity {


    /**
     * Base name of the crop output file in the cache directory; startCrop appends ".jpg", so every
     * crop writes to the same file.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImageUserFoto";
    /**
     * Request code for ResultActivity; it differs from UCrop.REQUEST_CROP and REQ_CODE_IMAGEM_NEW
     * so onActivityResult can tell the three flows apart.
     */
    private static final int REQUEST_CROP_RESULT = 84;

    private ImageView imageViewPreview;
    private Button buttonRemover;
    private Button buttonAlterar;
    /**
     * Width in pixels passed to Picasso resize; onCreate replaces the default 200 with the
     * image_photo dimension, and height 0 keeps the aspect ratio.
     */
    private int sizeImage = 200;

    private Usuario usuario;

    /**
     * Set to 1 when the screen is opened only to crop and return a result; 0, the default when the
     * extra is absent, means the normal photo screen.
     */
    private int request_result_activity = 0;

    Context context = this;

    /**
     * Tratameno de anuncios
     */
    private InterstitialManagerCv interstitialManager;
    private AdBannerManagerCV adBannerManagerCV;
    private static final String TAG = "AdmobAnuncio";

    TopicoUsuario topicoUsuario;
    TopicoUsuario topicoUsuarioNext;
    private Button btnNext;

    /**
     * Request code for SampleActivity; its OK result carries the new photo path in
     * "result_crop_path".
     */
    public static final int REQ_CODE_IMAGEM_NEW = 215;

    /**
     * The menu label array and icon array are picked together in addFotoEvento, and the dialog
     * click handler relies on array_foto to match positions to the menu shown.
     */
    int array_foto = R.array.opcao_foto_novo_arrays;
    Integer[] icons;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usuario_foto);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.usuario_hint_foto));


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        // usuario must be in the intent, because addFotoTela and the topic query dereference it.
        topicoUsuario = (TopicoUsuario) getIntent().getSerializableExtra("topico_usuario");
        usuario = (Usuario) getIntent().getSerializableExtra("usuario");
        request_result_activity = getIntent().getIntExtra("action_crop_request_result", 0);
        // The savedInstanceState check stops the crop from being launched again when the activity
        // is recreated, for example on rotation, while the first crop is still open.
        if (request_result_activity == 1 && savedInstanceState == null) {
            /**
             * Usar para estimular um clique no botao de selecao do gerenciador
             * habilitando para o crop recuper a foto do gerenciador...
             * Caso necessario.
             */
            sendCrop();
        }
        // getDimension returns pixels as a float, and the cast truncates it.
        sizeImage = (int) getResources().getDimension(R.dimen.image_photo);
        imageViewPreview = (ImageView) findViewById(R.id.imageViewPreview);
        buttonRemover = (Button) findViewById(R.id.buttonRemover);
        buttonAlterar = (Button) findViewById(R.id.buttonAlterar);
        Util.setBacktroundButton(context, buttonRemover, android.R.color.white);
        Util.setBacktroundButton(context, buttonAlterar, android.R.color.white);

        buttonRemover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionRemoverFoto();
            }
        });

        buttonAlterar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFotoEvento();
            }
        });
        addFotoTela();

        btnNext = (Button) findViewById(R.id.usuarioBtnNext);


        // Looks for this user's records with ID_TOPICO 1. A null or empty list hides the next
        // button and reports the case through Util.enviarEmailServidor.
        String where = " ID_USUARIO = " + usuario.getId() + " AND ID_TOPICO = " + 1;
        List<TopicoUsuario> topicoUsuarioListNext = TopicoUsuarioDAO.getInstance(context).where(where);
        if (topicoUsuarioListNext == null) {
            btnNext.setVisibility(View.GONE);
            Util.enviarEmailServidor(context, "topicoUsuarioListNext é null em activity UsuarioFoto", "topicoUsuarioListNext é null em activity UsuarioFoto");
        } else if (topicoUsuarioListNext.size() == 0) {
            btnNext.setVisibility(View.GONE);
            Util.enviarEmailServidor(context, "topicoUsuarioListNext é não tem registro em activity UsuarioFoto", "topicoUsuarioListNext é não tem registro em activity UsuarioFoto");
        } else {
            try {
                // Element 1 of getNextAndPrev is used as the next topic. Any exception, such as a
                // list shorter than two, is caught below and hides the button.
                List<TopicoUsuario> topicoUsuarioList = topicoUsuario.getNextAndPrev(context, usuario);
                topicoUsuarioNext = topicoUsuarioList.get(1);
                btnNext.setText("" + topicoUsuarioNext.getTopicoNome());
                Util.setBacktroundButton(context, btnNext, R.color.btn_verde);

                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens UsuarioEditActivity with the user and the current topic, then
                        // closes this screen, which also goes through the overridden finish.
                        Intent it = new Intent(context, UsuarioEditActivity.class);
                        it.putExtra("usuario", usuario);
                        it.putExtra("topico_usuario", topicoUsuario);
                        startActivity(it);
                        overridePendingTransition(R.anim.exit2, R.anim.enter2);
                        finish();
                    }
                });

            } catch (Exception e) {
                btnNext.setVisibility(View.GONE);
                Util.enviarEmailServidor(context, "Erro em usuarioFotoActivity " + e.getMessage(), "Erro em usuarioFotoActivity " + e.getMessage());
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a missing or spent interstitial is reloaded whenever the screen
        // comes back.
        carregarIntersticialOnResume();
    }

    @Override
    public void finish() {
        // Every exit path, whether the up button, the next button or a crop-only return, goes
        // through here, so a loaded interstitial is shown after the activity finishes.
        super.finish();
        exibirIntersticialShow();
    }

    /**
     * Carregar os anuncios ao retomar a activity
     */
    public void carregarIntersticialOnResume() {
        // Creates the interstitial manager on first resume and reloads it later only when no ad is
        // loaded. The banner manager is created once.
        if (Adkey.showAnuncio) {
            if (interstitialManager == null) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "OnReume interstitialManager é null entao carregar... " + getClass().getSimpleName());
                }
                interstitialManager = new InterstitialManagerCv("admobAnuncio", getClass().getSimpleName(), this);
            } else if (!interstitialManager.existAnuncioCarregado()) {
                if (Adkey.debug) {
                    Log.i("admobAnuncio", "AnuncioActivity: VERIFICAR CARREGAMENTO ANUNCIOS NO onResume: " + getClass().getSimpleName());
                }
                interstitialManager.carregarAnuncioInterstitial();
            }
            if (adBannerManagerCV == null)
                adBannerManagerCV = new AdBannerManagerCV(this, "admobAnuncio", getClass().getSimpleName());
        }
    }


    /**
     * Mostrar anuncio conforme a activity fechar
     */
    public void exibirIntersticialShow() {

        if (Adkey.showAnuncio) {
            if (interstitialManager != null) {
                if (interstitialManager.existAnuncioCarregado()) {
                    interstitialManager.showAnuncio();
                }
            }
        }
    }


    /**
     * ADD ACTION_USER_FOTO
     */
    public void addFotoTela() {

        // The photo is shown only when the path is non-empty and the file exists. Otherwise a
        // placeholder appears and the remove button is hidden, so removing is offered only when a
        // file is present.
        if (!Util.nullStr(usuario.getFoto()).equals("") && new File(usuario.getFoto()).exists()) {
            Picasso.get().load(new File(usuario.getFoto())).resize(sizeImage, 0).into(imageViewPreview);
            buttonRemover.setVisibility(View.VISIBLE);
        } else {

            Picasso.get().load(R.drawable.face_2).resize(sizeImage, 0).into(imageViewPreview);
            buttonRemover.setVisibility(View.GONE);
        }

    }

    /**
     * ACTION REMOVER FOTO
     */
    public void actionRemoverFoto() {
        // Deletes the file if it exists, clears the stored path, saves the user and refreshes the
        // preview to the placeholder.
        File file = new File(usuario.getFoto());
        if (file.exists()) {
            file.delete();
        }
        usuario.setFoto("");
        UsuarioDAO.getInstance(context).updade(usuario);
        addFotoTela();
    }

    /**
     * Escolher opcao de adicionar a foto a partir da galeria ou da camera
     */

    public void addFotoEvento() {

        // Reset on each call: two options, camera and gallery. When the stored photo file exists,
        // the three-item array adds crop and rotate, so position 2 can only be chosen then.
        array_foto = R.array.opcao_foto_novo_arrays;
        icons = new Integer[]{R.drawable.ic_photo_camera_300_24px,
                R.drawable.ic_image_300_24px,

        };
        File fileFoto = new File(Util.nullStr(usuario.getFoto()));
        if (fileFoto.exists()) {
            array_foto = R.array.opcao_foto_alterar2_arrays;
            icons = new Integer[]{R.drawable.ic_photo_camera_300_24px,
                    R.drawable.ic_image_300_24px,
                    R.drawable.ic_crop_rotate_300_24px,

            };
        }

        // Copies the resource labels into a new array for the adapter, matching the icons by
        // index.
        String[] opcao_foto = new String[getResources().getStringArray(array_foto).length];
        for (int i = 0; i < opcao_foto.length; i++) {
            opcao_foto[i] = "" + getResources().getStringArray(array_foto)[i];
        }

        AlertWithIconAdapter adapter = new AlertWithIconAdapter(context, opcao_foto, icons);

        new MaterialAlertDialogBuilder(context)
                .setAdapter(adapter,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String[] opcao_foto = getResources().getStringArray(array_foto);

                                switch (which) {
                                    case 0:

                                        // The "crop" extra tells SampleActivity which source to
                                        // use, "camera" here and "galeria" below. Both results
                                        // come back under REQ_CODE_IMAGEM_NEW.
                                        Intent itFoto = new Intent(context, SampleActivity.class);
                                        itFoto.putExtra("crop", "camera");
                                        startActivityForResult(itFoto, REQ_CODE_IMAGEM_NEW);

                                        break;

                                    case 1:
                                        Intent it = new Intent(context, SampleActivity.class);
                                        it.putExtra("crop", "galeria");
                                        startActivityForResult(it, REQ_CODE_IMAGEM_NEW);

                                        break;
                                    case 2:
                                        // Crops the existing stored photo instead of picking a new
                                        // one.
                                        sendCrop();
                                        break;

                                }

                            }
                        })
                .show();

    }

    public void sendCrop()
    {
        // Builds a file Uri from the stored photo path. It is reached from the menu's crop option
        // and from onCreate in crop-only mode.
        Uri uriFoto = Uri.fromFile(new File(usuario.getFoto()));
        if (uriFoto != null)
        {
            startCrop(uriFoto);
        } else{
            Toast.makeText(this,
                    "Cannot retrieve selected image",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen through finish, and the event still goes on to
                // the superclass, whose result is returned.
                finish();
                break;

        }

        return super.onOptionsItemSelected(item);


    }

    private void startCrop(@NonNull Uri uri) {
        // The crop result is written into the app cache directory, overwriting any earlier crop.
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME+".jpg";

        // uCrop returns to this activity with UCrop.REQUEST_CROP, handled in onActivityResult.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        advancedConfig(uCrop).start(UsuarioFotoActivity.this);
    }

    /**
     * Output is JPEG at quality 100 with a single fixed 3:4 ratio, and free-style cropping is off
     * so the ratio cannot change. The result is capped at 450x1350 px; for example, a 3:4 crop
     * limited to width 450 gives 450x600, which stays under the 1350 height cap.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.withMaxResultSize(450,1350);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);
        options.setToolbarTitle(context.getString(R.string.usuario_hint_foto));
        options.setToolbarCancelDrawable(R.drawable.ic_close_grey600_24dp);
        // Sets uCrop's maximum zoom multiplier and the duration, in milliseconds, of the animation
        // that fits the image back into the crop bounds.
        options.setMaxScaleMultiplier(130);
        options.setImageToCropBoundsAnimDuration(666);
        options.setShowCropFrame(false);
        options.setStatusBarColor(ContextCompat.getColor(this,android.R.color.black));
        options.setToolbarWidgetColor(ContextCompat.getColor(this,android.R.color.white));


        // Index 0 makes 3:4 the first and only ratio option offered.
        options.setAspectRatioOptions(0,
                new AspectRatio("3:4", 3, 4));

        return uCrop.withOptions(options);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three flows end here: uCrop finishing, ResultActivity returning the final path, and
        // SampleActivity returning a new photo.
        if (requestCode == UCrop.REQUEST_CROP) {
            if(resultCode == RESULT_OK)
            {
                handleCropResult(data);
            } else {
                // In crop-only mode, a cancelled crop closes the screen without calling setResult,
                // so the caller receives the default RESULT_CANCELED.
                if (request_result_activity == 1) {
                    finish();
                }

            }
        } else if (requestCode == REQUEST_CROP_RESULT)
        {
            if (resultCode == RESULT_OK)
            {
                // On RESULT_OK the intent is expected to carry "result_crop_path"; the path is
                // saved as the user's photo.
                String pathCrop = data.getStringExtra("result_crop_path");
                usuario.setFoto(pathCrop);
                UsuarioDAO.getInstance(context).updade(usuario);

                // In crop-only mode the updated user goes back to the caller under "RESULT_CROP";
                // in normal mode the preview is refreshed.
                if (request_result_activity == 1) {
                    Intent it = new Intent();
                    it.putExtra("RESULT_CROP", usuario);
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }
                else {
                    addFotoTela();
                }
            }
            else {
                if (request_result_activity == 1) {
                    finish();
                }
            }
        }  else if ((resultCode == RESULT_OK) && (requestCode == REQ_CODE_IMAGEM_NEW)) {

            String pathCrop = data.getStringExtra("result_crop_path");
            // The new path is saved only when a user is loaded, but the preview is refreshed
            // either way.
            if(usuario!=null){
                usuario.setFoto(pathCrop);
                UsuarioDAO.getInstance(context).updade(usuario);
            }
            addFotoTela();
        }

    }

    /**
     * Reads the cropped file's Uri from the uCrop result and passes it to ResultActivity as intent
     * data. That activity's OK result comes back under REQUEST_CROP_RESULT with the path to save.
     * A null Uri only shows a toast and saves nothing.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Intent it = new Intent(this, ResultActivity.class);
            it.setData(resultUri);
            startActivityForResult(it, REQUEST_CROP_RESULT);
        } else {
            Toast.makeText(UsuarioFotoActivity.this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }



}
