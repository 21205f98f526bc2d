/*
 * Gets a photo either from a camera app writing into a temporary cache file or from a picked
 * gallery image, then hands it to UCrop and returns the cropped file's path to the caller.
 * onCreate picks the source only on a fresh start. A recreated instance just restores pathCamera,
 * the temporary camera file that onSaveInstanceState keeps. onActivityResult dispatches on the
 * request code: a camera or gallery result leads to startCrop, and the crop result deletes any
 * camera file before finishing. Every failure or refusal ends in cancelar, so the caller always
 * receives a result.
 */
package br.com.dorbetix.curriculum.vitae.free.picturecropnew;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import br.com.dorbetix.curriculum.vitae.free.R;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Obtem a foto do curriculo pela camera (extra crop = "camera") ou pela galeria (crop =
 * "galeria"), recorta em 3:4 pelo UCrop e devolve RESULT_OK com o caminho do arquivo salvo em
 * "result_crop_path". Nao tem layout: cada etapa abre outra tela e volta em onActivityResult;
 * qualquer etapa cancelada devolve RESULT_CANCELED.
 */
public class SampleActivity extends AppCompatActivity {

    /**
     * The request codes must stay distinct from each other and from UCrop.REQUEST_CROP, since
     * onActivityResult tells the steps apart by request code alone.
     */
    private static final String TAG = "SampleActivity";
    private static final int REQ_CODE_CAMERA = 101;
    private static final int REQ_CODE_GALERIA = 102;
    private static final int REQ_PERMISSION_CAMERA = 103;
    private static final String KEY_PATH_CAMERA = "path_camera";

    private Context context = this;

    /**
     * Arquivo temporario onde a camera grava a foto; apagado depois do recorte.
     */
    private String pathCamera = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recriada enquanto a camera ou a galeria estava aberta: so recupera o arquivo da camera
        // e espera o resultado.
        if (savedInstanceState != null) {
            // The "" default is the same sentinel that apagarFotoCamera treats as "no camera
            // file".
            pathCamera = savedInstanceState.getString(KEY_PATH_CAMERA, "");
            // Returning here keeps a recreated instance from launching the camera or gallery a
            // second time while the first launch's result is still pending.
            return;
        }

        // Any other value, including a missing extra, opens the gallery.
        if ("camera".equals(getIntent().getStringExtra("crop"))) {
            abrirCamera();
        } else {
            abrirGaleria();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, an instance recreated while the camera was open would have an empty
        // pathCamera and would treat the photo as missing.
        outState.putString(KEY_PATH_CAMERA, pathCamera);
    }

    /**
     * A permissao CAMERA esta no manifest, entao a captura so pode ser chamada depois de concedida.
     */
    public void abrirCamera() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // The method returns after requesting; onRequestPermissionsResult calls abrirCamera
            // again once the permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_PERMISSION_CAMERA);
            return;
        }
        // The timestamp gives each capture its own name in the cache dir;
        // FileProvider.getUriForFile throws if this directory is not among the provider's
        // configured paths.
        File fileCamera = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The path is stored before launching, because onActivityResult only has this field to
        // find the photo.
        pathCamera = fileCamera.getAbsolutePath();
        Uri uriCamera = FileProvider.getUriForFile(context, getString(R.string.file_provider_authorities), fileCamera);

        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full image into the provided file, and the
        // flags give that app permission to write to the content URI.
        it.putExtra(MediaStore.EXTRA_OUTPUT, uriCamera);
        it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(it, REQ_CODE_CAMERA);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
            cancelar();
        }
    }

    public void abrirGaleria() {
        Intent it = new Intent(Intent.ACTION_GET_CONTENT);
        it.setType("image/*");
        // CATEGORY_OPENABLE restricts the picker to items that can be opened as a stream, which is
        // how UCrop reads the source.
        it.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(it, REQ_CODE_GALERIA);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, getString(R.string.error_intent), Toast.LENGTH_SHORT).show();
            cancelar();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION_CAMERA) {
            // An empty grantResults, which comes back when the request is interrupted, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                abrirCamera();
            } else {
                Toast.makeText(context, getString(R.string.sample_crop_permissao_camera), Toast.LENGTH_SHORT).show();
                cancelar();
            }
        }
    }

    /**
     * Recorte fixo em 3:4 (retrato de curriculo), salvo em JPEG num arquivo novo de getFilesDir(),
     * para que cada foto tenha o seu proprio caminho.
     */
    private void startCrop(@NonNull Uri uri) {
        // getFilesDir, unlike the cache, is where the returned photo has to stay, and the
        // timestamp keeps each result's name distinct.
        File fileDestino = new File(getFilesDir(), "foto_" + System.currentTimeMillis() + ".jpg");

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        // The output is scaled down to fit 450x1350; for a 3:4 crop the width is the tighter
        // bound, since 450 wide means 600 tall.
        options.withMaxResultSize(450, 1350);
        // With free-style cropping off, the user cannot move the frame away from the 3:4 ratio.
        options.setFreeStyleCropEnabled(false);

        // start(this) launches UCrop with UCrop.REQUEST_CROP, so its result comes back to
        // onActivityResult here.
        UCrop.of(uri, Uri.fromFile(fileDestino))
                .withAspectRatio(3, 4)
                .withOptions(options)
                .start(SampleActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE_CAMERA) {
            // A RESULT_OK with no file on disk is treated like a cancel.
            if (resultCode == RESULT_OK && new File(pathCamera).exists()) {
                startCrop(Uri.fromFile(new File(pathCamera)));
            } else {
                // Removes any partly written temporary file before giving up.
                apagarFotoCamera();
                cancelar();
            }
        } else if (requestCode == REQ_CODE_GALERIA) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                startCrop(data.getData());
            } else {
                cancelar();
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // The camera file is no longer needed on either outcome, because the crop wrote to its
            // own file; after a gallery pick pathCamera is "" and nothing is deleted.
            apagarFotoCamera();
            if (resultCode == RESULT_OK) {
                Uri resultUri = UCrop.getOutput(data);
                Intent it = new Intent();
                it.putExtra("result_crop_path", new File(resultUri.getPath()).getAbsolutePath());
                setResult(RESULT_OK, it);
                finish();
            } else {
                // Only RESULT_ERROR is logged and shown; a plain back press from the crop screen
                // cancels silently.
                if (resultCode == UCrop.RESULT_ERROR) {
                    Log.e(TAG, "Erro no recorte da foto", UCrop.getError(data));
                    Toast.makeText(context, getString(R.string.sample_crop_erro), Toast.LENGTH_SHORT).show();
                }
                cancelar();
            }
        }
    }

    private void apagarFotoCamera() {
        if (!pathCamera.equals("")) {
            new File(pathCamera).delete();
            // Resetting to "" means a second call does not try to delete the file again.
            pathCamera = "";
        }
    }

    private void cancelar() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
