/*
 * Follows the launcher intent through AppStart.follow to the screen left open and expects it to be
 * TopicoUsuarioListActivity with no subscription recorded. The home's section list must hold 12
 * rows, with row 1 reading "Dados Pessoais". Clicking row 1 starts UsuarioEditActivity with a
 * Usuario in the usuario extra.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioEditActivity;
import br.com.dorbetix.curriculum.vitae.free.billingv6.AssinaturaPreference;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;

@RunWith(RobolectricTestRunner.class)
public class SplashActitivtyTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    @Test
    public void launchLandsOnTheHomeWithTheCurrentCvsSections() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        // The cast fails the test if the chain of started screens ends on any other activity.
        TopicoUsuarioListActivity home = (TopicoUsuarioListActivity) AppStart.follow(launch);

        // Checked after the whole launch chain has run, so the screens it passes through must
        // leave no subscription recorded.
        assertTrue(!new AssinaturaPreference(context).isAssinatura());
        RecyclerView lista = home.findViewById(R.id.recyclerViewTopicoUsuario);
        assertEquals(12, lista.getAdapter().getItemCount());
        assertEquals("Dados Pessoais", titulo(lista, 1));

        lista.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(UsuarioEditActivity.class.getName(), editor.getComponent().getClassName());
        assertNotNull((Usuario) editor.getSerializableExtra("usuario"));
    }

    /**
     * Works only for a position whose view holder is bound on screen. For any other position
     * findViewHolderForAdapterPosition returns null.
     */
    static String titulo(RecyclerView lista, int position) {
        RecyclerView.ViewHolder holder = lista.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico)).getText().toString();
    }
}
