/*
 * Opens the messages screen, switches to the all-messages tab and waits with Espera.ate, first for
 * the three served messages and then for the first row's picture to load as a bitmap. It reads
 * each row's category text and compares them as a set of the three served categories, so the order
 * of the rows does not matter. linha scrolls a row into view and idles the main looper so its view
 * holder exists, and imagem picks the picture view out of that row.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import br.com.dorbetix.curriculum.vitae.free.Espera;
import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class MensagemListFragmentTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void theMessagesTabListsTheServedMessagesWithTheirPictures() throws Exception {
        MensagemTabActivity mensagens = Robolectric.buildActivity(MensagemTabActivity.class).setup().get();
        ((TabLayout) mensagens.findViewById(R.id.tabs)).getTabAt(1).select();

        Espera.ate("as mensagens", () -> {
            RecyclerView l = mensagens.findViewById(R.id.recycler_view_fragment_mensagem_list);
            // The null checks cover the list and its adapter not existing yet on the first polls.
            return l != null && l.getAdapter() != null && l.getAdapter().getItemCount() == 3;
        });
        RecyclerView lista = mensagens.findViewById(R.id.recycler_view_fragment_mensagem_list);
        Espera.ate("as imagens", () -> imagem(lista, 0).getDrawable() instanceof BitmapDrawable);

        // The category is shown in the view whose id ends in Data; the loop reads it for rows 0 to
        // 2.
        Set<String> categorias = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            categorias.add(((TextView) linha(lista, i).findViewById(R.id.textViewRecyclerMensagemTabRecyclerViewAdapterData)).getText().toString());
        }
        assertEquals(Set.of("motivacao", "entrevista", "bom dia"), categorias);
    }

    private static View linha(RecyclerView lista, int posicao) {
        lista.scrollToPosition(posicao);
        shadowOf(Looper.getMainLooper()).idle();
        return lista.findViewHolderForAdapterPosition(posicao).itemView;
    }

    private static ImageView imagem(RecyclerView lista, int posicao) {
        return linha(lista, posicao).findViewById(R.id.imageViewMensagemUrlImagem);
    }
}
