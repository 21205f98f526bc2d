package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TopicoUsuarioListActivity;

/** What a user does on the screens of the section tests: taps, rows, screens started and results. */
final class Tela {

    private Tela() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the home, taps the row of the section with this title and opens the screen it starts. */
    static <T extends Activity> T secao(String titulo, Class<T> tipo) {
        TopicoUsuarioListActivity home = Robolectric.buildActivity(TopicoUsuarioListActivity.class).setup().get();
        RecyclerView lista = home.findViewById(R.id.recyclerViewTopicoUsuario);
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            lista.scrollToPosition(i);
            View linha = linha(lista, i);
            if (texto(linha, R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico).equals(titulo)) {
                linha.performClick();
                return seguir(home, tipo);
            }
        }
        fail("no section " + titulo);
        return null;
    }

    /** Opens the screen that was started last, checking it is of the given type. */
    static <T extends Activity> T seguir(Activity origem, Class<T> tipo) {
        Intent intent = shadowOf(origem).getNextStartedActivity();
        assertEquals(tipo.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(tipo, intent).setup().get();
        idle();
        return activity;
    }

    /** Hands the result the closed screen left back to the screen that started it for a result. */
    static void devolver(Activity origem, Activity fechada) {
        shadowOf(origem).receiveResult(fechada.getIntent(), shadowOf(fechada).getResultCode(), shadowOf(fechada).getResultIntent());
        idle();
    }

    static void salvar(Activity editor) {
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        idle();
    }

    static EditText campo(Activity tela, int id) {
        return ((TextInputLayout) tela.findViewById(id)).getEditText();
    }

    static String erro(Activity tela, int id) {
        CharSequence erro = ((TextInputLayout) tela.findViewById(id)).getError();
        return erro == null ? null : erro.toString();
    }

    /** Taps OK (or Yes) on the dialog shown last. */
    static void confirmar() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types the text into the field of the dialog shown last and taps OK. */
    static void responder(String texto) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextDialog)).setText(texto);
        confirmar();
    }

    static View linha(RecyclerView lista, int posicao) {
        idle();
        lista.measure(View.MeasureSpec.makeMeasureSpec(lista.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lista.getHeight(), View.MeasureSpec.EXACTLY));
        lista.layout(lista.getLeft(), lista.getTop(), lista.getRight(), lista.getBottom());
        return lista.findViewHolderForAdapterPosition(posicao).itemView;
    }

    static void tocar(RecyclerView lista, int posicao, int id) {
        linha(lista, posicao).findViewById(id).performClick();
        idle();
    }

    static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }
}
