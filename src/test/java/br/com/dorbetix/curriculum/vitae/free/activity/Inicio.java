package br.com.dorbetix.curriculum.vitae.free.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.time.Duration;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TopicoUsuarioListActivity;

/** Test side: opens the home (the current CV's sections) and taps a section row as a user would. */
final class Inicio {

    static final int FOTO = 0;
    static final int DADOS_PESSOAIS = 1;

    private Inicio() {
    }

    /** Returns the intent the home starts for the section row at the given position. */
    static Intent tocarSecao(int position) {
        TopicoUsuarioListActivity home = Robolectric.buildActivity(TopicoUsuarioListActivity.class).setup().get();
        RecyclerView lista = home.findViewById(R.id.recyclerViewTopicoUsuario);
        lista.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        lista.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(home).getNextStartedActivity();
    }
}
