package br.com.dorbetix.curriculum.vitae.free.picturecropnew;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.dorbetix.curriculum.vitae.free.R;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Mostra a foto recortada (Uri em getData) para o usuario confirmar. Confirmar devolve RESULT_OK
 * com o caminho do arquivo em "result_crop_path"; cancelar ou voltar devolve RESULT_CANCELED.
 */
public class ResultActivity extends AppCompatActivity {

    private Context context = this;
    private ImageView imageViewResultCrop;
    private Button buttonConfirmarCrop;
    private Button buttonCancelarCrop;
    private Uri uriCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_crop);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.usuario_hint_foto));

        uriCrop = getIntent().getData();
        imageViewResultCrop = (ImageView) findViewById(R.id.imageViewResultCrop);
        buttonConfirmarCrop = (Button) findViewById(R.id.buttonConfirmarCrop);
        buttonCancelarCrop = (Button) findViewById(R.id.buttonCancelarCrop);

        // The crop output reuses one file name, so the memory cache would show the previous crop.
        Picasso.get().load(uriCrop)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .fit()
                .centerInside()
                .into(imageViewResultCrop);

        buttonConfirmarCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionConfirmar();
            }
        });

        buttonCancelarCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * CONFIRMAR FOTO
     */
    public void actionConfirmar() {
        String pathCrop = salvarFotoCrop(uriCrop);
        if (pathCrop.equals("")) {
            Toast.makeText(context, getString(R.string.result_crop_erro_salvar), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent it = new Intent();
        it.putExtra("result_crop_path", pathCrop);
        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * A file already in getFilesDir() is used as it is; anything else (the crop output in the
     * cache, or a content Uri) is copied to a new file there, so the photo keeps its own path and
     * is not lost when the cache is cleared or the next crop overwrites it. Returns "" on failure.
     */
    private String salvarFotoCrop(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (getFilesDir().getAbsolutePath().equals(file.getParentFile().getAbsolutePath())) {
                return file.getAbsolutePath();
            }
        }
        File fileDestino = new File(getFilesDir(), "foto_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(fileDestino);
            try {
                byte[] buffer = new byte[8192];
                int lidos;
                while ((lidos = in.read(buffer)) != -1) {
                    out.write(buffer, 0, lidos);
                }
            } finally {
                in.close();
                out.close();
            }
            return fileDestino.getAbsolutePath();
        } catch (Exception e) {
            fileDestino.delete();
            return "";
        }
    }
}
