/*
 * Tests the three-tab messages screen against served messages and local rows: entry from the app
 * menu with its unseen badge, favouriting and unfavouriting a message, and opening a message's
 * picture. The static helpers are also used by the zoom test. idleUntil polls the main looper
 * until a condition holds, fragment finds a tab's fragment by class, abrir builds the screen and
 * waits for the daily tab's loading view to go, and aba selects a tab and, for the all-messages
 * tab, waits for the loaded toast. abrir must come before aba, since aba dereferences the
 * fragments it finds.
 */
package br.com.dorbetix.curriculum.vitae.free.appmensagens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import br.com.dorbetix.curriculum.vitae.free.AppMenuActivity;
import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.dao.MensagemFavoritoDAO;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.fragments.MensagemDoDiaFragment;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.fragments.MensagemFavoritasListFragment;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.fragments.MensagemListFragment;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.object.Mensagem;

/**
 * The messages screen against the replacement of the app's backend: the all-messages tab stores the
 * served messages of stubs/backend/dados/mensagens.json (for br: 101 "motivacao", 102 "entrevista",
 * 103 "bom dia", stored in that order, so 103 is the newest) beside any already in the local table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class MensagemTabActivityTest {

    /**
     * Context from TestHost.start, used by the DAOs and for resource strings.
     */
    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    /** A new message as VerificarMensagensService.getVerificarMensagemEmBackground saves it. */
    private void guardar(int idMensagem, String categoria) {
        Mensagem mensagem = new Mensagem();
        mensagem.setIdMensagem(idMensagem);
        mensagem.setIdCategoria(1);
        mensagem.setMensagem("");
        mensagem.setFlFavorito("N");
        mensagem.setFlVisto("N");
        mensagem.setUrlImagem("https://images.example/mensagem/" + idMensagem + ".jpg");
        mensagem.setCategoria(categoria);
        MensagemDAO.getInstance(context).save(mensagem);
    }

    /** Runs the main looper until the condition holds (the screens' network tasks end on a background thread). */
    static void idleUntil(BooleanSupplier condicao) throws InterruptedException {
        // The deadline is 20 s away. Each round sleeps 20 ms so background work can post its
        // result, then idles to run it; because the condition is checked after a first idle, one
        // that already holds returns without sleeping.
        long limite = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condicao.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < limite);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T extends Fragment> T fragment(MensagemTabActivity activity, Class<T> tipo) {
        // Returns the first attached fragment of the given class, or null when there is none, so
        // callers that dereference the result fail if the tab was never created.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tipo.isInstance(f)) {
                return tipo.cast(f);
            }
        }
        return null;
    }

    /** Opens the screen and waits for the daily image request to end. */
    static MensagemTabActivity abrir(Intent intent) throws InterruptedException {
        return abrir(Robolectric.buildActivity(MensagemTabActivity.class, intent).setup());
    }

    static MensagemTabActivity abrir(ActivityController<MensagemTabActivity> controller) throws InterruptedException {
        MensagemTabActivity activity = controller.get();
        // The daily fragment's layoutCarregando going GONE marks the end of its image request;
        // this assumes the fragment and its view exist once setup returns.
        idleUntil(() -> fragment(activity, MensagemDoDiaFragment.class)
                .getView().findViewById(R.id.layoutCarregando).getVisibility() == View.GONE);
        return activity;
    }

    /** Selects a tab as a tap on it does and returns the tab's list; the all-messages tab once the served messages are in. */
    private static RecyclerView aba(MensagemTabActivity activity, int posicao) throws InterruptedException {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(posicao).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the all-messages tab; any other index, 0 included, returns the favourites
        // list.
        Fragment f = posicao == 1 ? fragment(activity, MensagemListFragment.class)
                : fragment(activity, MensagemFavoritasListFragment.class);
        // Only the all-messages tab waits, for the success toast that shows the served messages
        // have been loaded.
        if (posicao == 1) {
            idleUntil(() -> ShadowToast.showedToast(activity.getString(R.string.mensagens_msg_carregadas_sucessos)));
        }
        return f.getView().findViewById(R.id.recycler_view_fragment_mensagem_list);
    }

    @Test
    public void theMenuOpensTheMessagesScreenWithItsThreeTabs() throws Exception {
        // Two local unseen messages, so the menu badge and the list count them alongside the
        // served ones.
        guardar(501, "motivacao");
        guardar(502, "bom dia");

        AppMenuActivity menu = Robolectric.buildActivity(AppMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView itens = menu.findViewById(R.id.recycler_view_appmenu_menu);
        View mensagens = null;
        // Finds the menu row titled Mensagens and stops at the first match; rows are looked up
        // without scrolling, so that row must already be laid out.
        for (int i = 0; i < itens.getAdapter().getItemCount() && mensagens == null; i++) {
            View row = itens.findViewHolderForAdapterPosition(i).itemView;
            if ("Mensagens".equals(((TextView) row.findViewById(R.id.textViewRecyclerMenuAppTitulo)).getText().toString())) {
                mensagens = row;
            }
        }
        // the daily message not yet seen today (1) plus the two unseen messages
        TextView badge = (TextView) ((android.view.ViewGroup) mensagens.findViewById(R.id.linearLayoutBadge)).getChildAt(0);
        assertEquals("3", badge.getText().toString());

        mensagens.findViewById(R.id.linerLayoutAdapterRecyclerviewMenuApp).performClick();
        Intent aberta = shadowOf(menu).getNextStartedActivity();
        assertEquals(MensagemTabActivity.class.getName(), aberta.getComponent().getClassName());

        // Tab 0 carries an icon, tabs 1 and 2 carry labels, and the title starts as the daily
        // message title.
        MensagemTabActivity activity = abrir(aberta);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertEquals("Todas", tabs.getTabAt(1).getText().toString());
        assertEquals("Favoritas", tabs.getTabAt(2).getText().toString());
        assertEquals("Mensagem do dia", activity.getTitle().toString());

        RecyclerView todas = aba(activity, 1);
        assertEquals("Mensagens", activity.getTitle().toString());
        // the two stored and the three served, all unseen
        assertEquals(5, todas.getAdapter().getItemCount());
        // The tab badge counts the unseen messages, here the same five.
        assertEquals(5, tabs.getTabAt(1).getBadge().getNumber());
        // No message has been favourited yet, so the favourites list is empty.
        assertEquals(0, aba(activity, 2).getAdapter().getItemCount());
    }

    @Test
    public void aMessageIsFavouritedShownInFavouritesThenUnfavouritedAndGone() throws Exception {
        MensagemTabActivity activity = abrir(new Intent(context, MensagemTabActivity.class));

        RecyclerView todas = aba(activity, 1);
        // newest first: row 0 is the served message 103
        todas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayoutAdapterActionFavoritar).performClick();
        // Favouriting shows a confirmation toast; the favourites list then holds only message 103,
        // with category bom dia, flagged S in the message table.
        assertEquals("Adicionada às favoritas", ShadowToast.getTextOfLatestToast());

        RecyclerView favoritas = aba(activity, 2);
        assertEquals(1, favoritas.getAdapter().getItemCount());
        View linha = favoritas.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("bom dia", ((TextView) linha.findViewById(R.id.textViewRecyclerMensagemTabRecyclerViewAdapterData)).getText().toString());
        assertEquals("S", MensagemDAO.getInstance(context).objetctIdMensagem(103).getFlFavorito());

        // Unfavouriting from the favourites row empties and hides that list, clears the favourite
        // table and sets the message flag back to N.
        linha.findViewById(R.id.linearLayoutAdapterActionFavoritar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, favoritas.getAdapter().getItemCount());
        assertEquals(View.GONE, favoritas.getVisibility());
        assertEquals(0, MensagemFavoritoDAO.getInstance(context).getTotal());
        assertEquals("N", MensagemDAO.getInstance(context).objetctIdMensagem(103).getFlFavorito());
    }

    @Test
    public void openingAMessagesPictureMarksItSeenAndTakesItOffTheUnseenCount() throws Exception {
        ActivityController<MensagemTabActivity> controller = Robolectric.buildActivity(MensagemTabActivity.class).setup();
        MensagemTabActivity activity = abrir(controller);
        RecyclerView todas = aba(activity, 1);

        // Clicking the picture of row 0, message 103, starts the zoom with the served image URL,
        // the message itself and a false favourite flag, and marks the message as seen at once.
        todas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageViewMensagemUrlImagem).performClick();

        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(MensagemImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("https://images.example/sistemas/mensagem/imagens/msg-103.png", zoom.getStringExtra(MensagemImageZoomActivity.KEY_INTENT_PATH));
        assertEquals(103, ((Mensagem) zoom.getSerializableExtra("mensagem")).getIdMensagem());
        assertFalse(zoom.getBooleanExtra(MensagemImageZoomActivity.KEY_INTENT_FAVORITO, true));
        assertEquals("S", MensagemDAO.getInstance(context).objetctIdMensagem(103).getFlVisto());

        // back from the zoom
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // Three served messages minus the one now seen gives 2, both as the list's row count and
        // as the tab badge, so after the resume the list holds only unseen messages.
        assertEquals(2, todas.getAdapter().getItemCount());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabAt(1).getBadge().getNumber());
    }
}
