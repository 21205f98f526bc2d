/*
 * Drives the home's section list through its toolbar options menu under Robolectric and checks
 * both what the list shows and what TopicoUsuarioDAO stores for the current CV. The covered
 * actions are applying a preset, reordering by buttons or by a long-press drag, switching sections
 * off and adding them back. TestHost.start gives each test a fresh database whose home lists
 * twelve sections, and setUp builds the home once. Tests that check persistence build a new home
 * and repoint both home and lista at it, because every helper reads those two fields. Before
 * reading rows, the helpers scroll and idle the main looper, since RecyclerView binds view holders
 * only for positions it has laid out.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.dorbetix.curriculum.vitae.free.activity.ObjetivoEditActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.TopicoModelosActivity;
import br.com.dorbetix.curriculum.vitae.free.adapter.TopicoUsuarioAdicionaisRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.adapter.TopicoUsuarioGerenciarRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.adapter.TopicoUsuarioOrdenarRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.adapter.TopicoUsuarioRecyclerViewAdapter;
import br.com.dorbetix.curriculum.vitae.free.dao.TopicoUsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.dao.UsuarioDAO;
import br.com.dorbetix.curriculum.vitae.free.object.TopicoUsuario;
import br.com.dorbetix.curriculum.vitae.free.object.Usuario;
import br.com.dorbetix.curriculum.vitae.free.preference.AppPreference;

/** The section management that the home's options menu offers. */
@RunWith(RobolectricTestRunner.class)
public class TopicoUsuarioListActivityTest {

    private Context context;
    /**
     * Kept so the preset test can pause and resume the home built in setUp; tests that build a
     * later home do not update it, so it never reaches those activities.
     */
    private ActivityController<TopicoUsuarioListActivity> controller;
    private TopicoUsuarioListActivity home;
    /**
     * Always the RecyclerView of the current home; menu, linha and secoes all read it, so it must
     * be reassigned together with home.
     */
    private RecyclerView lista;

    @Before
    public void setUp() {
        context = TestHost.start();
        controller = Robolectric.buildActivity(TopicoUsuarioListActivity.class).setup();
        home = controller.get();
        lista = home.findViewById(R.id.recyclerViewTopicoUsuario);
    }

    private static void idle() {
        // Runs everything queued on the main looper, so work posted by a click (adapter swaps,
        // layout passes) is done before an assertion reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item of the home's options menu (the toolbar's), or Up. */
    private void menu(int id) {
        // Up has no entry in the toolbar's menu, so it is built as a RoboMenuItem holding only the
        // id; every other id is looked up in the inflated menu, so the handler gets the real item.
        MenuItem item = id == android.R.id.home ? new RoboMenuItem(id)
                : ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(id);
        // The handler is called directly rather than through a toolbar click, and idle afterwards
        // lets the mode switch finish.
        home.onOptionsItemSelected(item);
        idle();
    }

    private View linha(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list scrolls there and idles first; this lets rows past the visible ones, such as
        // position 11, be read.
        lista.scrollToPosition(position);
        idle();
        return lista.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The section titles the home shows, in order. */
    private List<String> secoes() {
        List<String> titulos = new ArrayList<>();
        // Walks every adapter position, not only the visible children, so the titles are the whole
        // list in display order.
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            titulos.add(((TextView) linha(i).findViewById(R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico)).getText().toString());
        }
        return titulos;
    }

    private Usuario usuario() {
        // The current CV is the user whose id AppPreference.getResumeAtual holds.
        return UsuarioDAO.getInstance(context).objetct(new AppPreference(context).getResumeAtual());
    }

    private TopicoUsuario secao(int idTopico) {
        // Reads straight from the database, so switched-off sections are included and the test
        // sees stored flags and sequences rather than what the list shows. A missing id fails the
        // test with that id.
        for (TopicoUsuario topicoUsuario : TopicoUsuarioDAO.getInstance(context).list(usuario())) {
            if (topicoUsuario.getIdTopico() == idTopico) {
                return topicoUsuario;
            }
        }
        throw new AssertionError("no section " + idTopico);
    }

    @Test
    public void aPresetRewritesTheSectionsAndTheHomeShowsTheNewSet() {
        // A fresh database shows twelve sections on the home.
        assertEquals(12, lista.getAdapter().getItemCount());
        menu(R.id.action_topicos_modelos);
        // The preset screen is not launched by Robolectric, so the test takes the started intent
        // and builds that activity from it by hand.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicoModelosActivity.class.getName(), intent.getComponent().getClassName());
        Activity modelos = Robolectric.buildActivity(TopicoModelosActivity.class, intent).setup().get();
        idle();

        // "sem experiência": summary, experience and references switched off
        RecyclerView presets = modelos.findViewById(R.id.recyclerViewTopicoModelos);
        // The title is checked before the click so that a change in the preset order fails here
        // instead of silently applying another preset.
        TextView titulo = presets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textViewReferenciaRecyclerViewAdapterTitulo);
        assertEquals(context.getString(R.string.topico_modelo_sem_experiencia), titulo.getText().toString());
        presets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linerLayoutReferenciaRecyclerViewAdapterLine).performClick();
        idle();

        assertTrue(modelos.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(modelos).getResultCode());
        assertTrue(shadowOf(modelos).getResultIntent().getBooleanExtra("ATUALIZAR", false));
        // Hands the preset screen's result to the home as a device would, then pauses and resumes
        // the home as on the way back from that screen.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, shadowOf(modelos).getResultIntent());
        controller.pause().resume();

        List<String> secoes = secoes();
        // Nine shown against twelve stored: the preset switches three sections off rather than
        // deleting their rows.
        assertEquals(9, secoes.size());
        assertFalse(secoes.contains("Resumo de Qualificações"));
        assertFalse(secoes.contains("Experiência Profissional"));
        assertFalse(secoes.contains("Referências"));
        assertEquals(12, TopicoUsuarioDAO.getInstance(context).list(usuario()).size());
    }

    @Test
    public void reorderingPersistsAndTheResetRestoresTheCatalogueOrder() {
        // In catalogue order Foto is at 0, Dados Pessoais at 1 and Objetivo at 2.
        assertEquals("Objetivo", secoes().get(2));
        menu(R.id.action_topicos_ordenar);
        // Ordering mode swaps the adapter on the same RecyclerView instead of opening another
        // screen.
        assertTrue(lista.getAdapter() instanceof TopicoUsuarioOrdenarRecyclerViewAdapter);

        // The down arrow on row 2 swaps Objetivo with the row below; Up then returns to the normal
        // list.
        linha(2).findViewById(R.id.linearLayoutOrdenarDown).performClick();
        idle();
        menu(android.R.id.home);

        assertEquals("Resumo de Qualificações", secoes().get(2));
        assertEquals("Objetivo", secoes().get(3));
        // a new visit reads the same order from the database
        home = Robolectric.buildActivity(TopicoUsuarioListActivity.class).setup().get();
        lista = home.findViewById(R.id.recyclerViewTopicoUsuario);
        assertEquals("Objetivo", secoes().get(3));

        menu(R.id.action_topicos_ordenar);
        // The reset button shows here after the earlier move; its click hides it and puts back
        // catalogue order, with Objetivo at 2 and Apresentação last at 11.
        View resetar = home.findViewById(R.id.buttonResetarSequencia);
        assertEquals(View.VISIBLE, resetar.getVisibility());
        resetar.performClick();
        idle();
        assertEquals(View.GONE, resetar.getVisibility());
        menu(android.R.id.home);
        assertEquals("Objetivo", secoes().get(2));
        assertEquals("Apresentação", secoes().get(11));
    }

    @Test
    public void theOrderingOpenedRightAfterTheManagerListsTheActiveSectionsOfACvWithoutPhoto() {
        // The photo is cleared and stored, and a new home is built so that it loads this CV.
        Usuario semFoto = usuario();
        semFoto.setFoto(null);
        UsuarioDAO.getInstance(context).updade(semFoto);
        home = Robolectric.buildActivity(TopicoUsuarioListActivity.class).setup().get();
        lista = home.findViewById(R.id.recyclerViewTopicoUsuario);

        menu(R.id.action_topicos_gerenciar);
        // Switches Objetivo off in the manager and opens ordering straight after, without passing
        // through the normal list.
        linha(2).findViewById(R.id.switchStatus).performClick();
        idle();
        menu(R.id.action_topicos_ordenar);

        assertTrue(lista.getAdapter() instanceof TopicoUsuarioOrdenarRecyclerViewAdapter);
        // Ordering lists only the eleven active sections, so no row may be Objetivo.
        assertEquals(11, lista.getAdapter().getItemCount());
        for (int i = 0; i < 11; i++) {
            assertNotEquals("Objetivo", ((TextView) linha(i).findViewById(R.id.textViewTopicoUsuarioOrdenarRecyclerViewAdapterTopico)).getText().toString());
        }
        linha(2).findViewById(R.id.linearLayoutOrdenarDown).performClick();
        idle();
        // Moving what is now at row 2 must leave the switched-off section's flag untouched.
        assertEquals("N", secao(2).getFlAtivo());
    }

    @Test
    public void aSectionSwitchedOffLeavesTheHomeAndIsAddedBack() {
        menu(R.id.action_topicos_gerenciar);
        assertTrue(lista.getAdapter() instanceof TopicoUsuarioGerenciarRecyclerViewAdapter);
        // Manager mode also replaces the screen's title.
        assertEquals(home.getString(R.string.topicos_menu_gerenciar), home.getTitle().toString());

        linha(2).findViewById(R.id.switchStatus).performClick();
        idle();
        assertEquals("N", secao(2).getFlAtivo());
        // Back leaves manager mode, and the home now lists eleven sections without Objetivo.
        home.onBackPressed();

        assertEquals(11, lista.getAdapter().getItemCount());
        assertFalse(secoes().contains("Objetivo"));

        menu(R.id.action_topicos_adicionais);
        // The additional-sections mode lists only switched-off sections, here just Objetivo;
        // tapping its row switches it back on ("S") and removes it from that list.
        assertTrue(lista.getAdapter() instanceof TopicoUsuarioAdicionaisRecyclerViewAdapter);
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("Objetivo", ((TextView) linha(0).findViewById(R.id.textViewTopicoUsuarioRecyclerViewAdapterTopico)).getText().toString());
        linha(0).findViewById(R.id.linerLayoutTopicoUsuarioRecyclerViewAdapterLine).performClick();
        idle();
        assertEquals(0, lista.getAdapter().getItemCount());
        assertEquals("S", secao(2).getFlAtivo());
        menu(android.R.id.home);
        // Back on the normal list, Objetivo returns to its old place at 2.
        assertEquals("Objetivo", secoes().get(2));
    }

    @Test
    public void photoAndPersonalDataCannotBeSwitchedOffAndTheManagerOrdersFromZero() {
        menu(R.id.action_topicos_gerenciar);

        // Foto at row 0 and Dados Pessoais at row 1 have no visible switch, and tapping their rows
        // leaves both "S".
        View foto = linha(0);
        assertEquals(View.GONE, foto.findViewById(R.id.switchStatus).getVisibility());
        foto.findViewById(R.id.linerLayoutTopicoUsuarioGerenciarRecyclerViewAdapterLine).performClick();
        linha(1).findViewById(R.id.linerLayoutTopicoUsuarioGerenciarRecyclerViewAdapterLine).performClick();
        assertEquals("S", secao(0).getFlAtivo());
        assertEquals("S", secao(1).getFlAtivo());
        // a row tap on any other section switches it, and the switch follows
        linha(3).findViewById(R.id.linerLayoutTopicoUsuarioGerenciarRecyclerViewAdapterLine).performClick();
        assertEquals("N", secao(3).getFlAtivo());
        assertFalse(((Switch) linha(3).findViewById(R.id.switchStatus)).isChecked());

        // An ordering tap on row 1 in the manager swaps the first two rows and renumbers from
        // zero: Dados Pessoais gets 0, Foto 1, and across twelve rows the last sequence is 11,
        // held by topic 9.
        linha(1).findViewById(R.id.linearLayoutOrdenar).performClick();
        idle();
        assertEquals(0, secao(1).getSequencia());
        assertEquals(1, secao(0).getSequencia());
        assertEquals(11, secao(9).getSequencia());
    }

    @Test
    public void togglingASectionTwiceKeepsOneRowPerSectionAndItsPlace() {
        // Toggling Referências off and on must not leave a second row for it; the ordering tap
        // makes the manager store the order again, after which the list still has twelve rows and
        // Referências keeps its index.
        int lugar = secoes().indexOf("Referências");
        menu(R.id.action_topicos_gerenciar);
        Switch referencias = linha(lugar).findViewById(R.id.switchStatus);
        referencias.performClick();
        referencias.performClick();
        idle();

        linha(3).findViewById(R.id.linearLayoutOrdenar).performClick();
        idle();

        assertEquals(12, lista.getAdapter().getItemCount());
        menu(android.R.id.home);
        assertEquals(lugar, secoes().indexOf("Referências"));
    }

    /** One touch event at the list's left edge, height y. */
    private void toque(int acao, float y, long inicio) {
        // All events of one gesture share downTime inicio, and x 40 lies inside the list near its
        // left edge; each event goes back to the pool once dispatched.
        MotionEvent evento = MotionEvent.obtain(inicio, SystemClock.uptimeMillis(), acao, 40, y, 0);
        lista.dispatchTouchEvent(evento);
        evento.recycle();
    }

    /**
     * Long-presses the row at the position and drags it by the given number of steps of 0.12 row
     * (negative: up), then lets go where the last step ended.
     */
    private void arrastar(int posicao, int passos) {
        // Example: arrastar(2, 10) on a row of height h starts at the row's centre and moves 10 ×
        // 0.12h = 1.2h down; arrastar(2, -20) moves 2.4h up.
        View linha = linha(posicao);
        float y = linha.getTop() + linha.getHeight() / 2f;
        float passo = Math.signum(passos) * linha.getHeight() * 0.12f;
        long inicio = SystemClock.uptimeMillis();
        toque(MotionEvent.ACTION_DOWN, y, inicio);
        // Holding the press past the long-press timeout lets the long press register before the
        // first move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int i = 1; i <= Math.abs(passos); i++) {
            toque(MotionEvent.ACTION_MOVE, y + i * passo, inicio);
            // Each move gets 20 ms of looper time to be handled; after release, 500 ms lets the
            // list settle and store the drop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        toque(MotionEvent.ACTION_UP, y + Math.abs(passos) * passo, inicio);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aLongPressDragMovesASectionAndTheNewOrderPersists() {
        // A 1.2-row drag moves Objetivo one place down, so its stored sequence becomes 3, and a
        // new home shows Resumo de Qualificações before it.
        arrastar(2, 10);

        assertEquals(3, secao(2).getSequencia());
        home = Robolectric.buildActivity(TopicoUsuarioListActivity.class).setup().get();
        lista = home.findViewById(R.id.recyclerViewTopicoUsuario);
        assertEquals("Resumo de Qualificações", secoes().get(2));
        assertEquals("Objetivo", secoes().get(3));
    }

    @Test
    public void aMoveDownByTheRowsOrderingPersistsTheNewOrder() {
        ((TopicoUsuarioRecyclerViewAdapter) lista.getAdapter()).orderByList("down", 2, null, null);

        home = Robolectric.buildActivity(TopicoUsuarioListActivity.class).setup().get();
        lista = home.findViewById(R.id.recyclerViewTopicoUsuario);
        assertEquals(Arrays.asList("Dados Pessoais", "Resumo de Qualificações", "Objetivo"), secoes().subList(1, 4));
    }

    @Test
    public void aDragToTheTopLeavesPhotoAndPersonalDataFirstAndTheSectionOpens() {
        // A 2.4-row drag up would pass Foto, yet Foto and Dados Pessoais stay first and Objetivo
        // stays at 2. A tap on that row then opens ObjetivoEditActivity, which does not finish on
        // start.
        arrastar(2, -20);

        home = Robolectric.buildActivity(TopicoUsuarioListActivity.class).setup().get();
        lista = home.findViewById(R.id.recyclerViewTopicoUsuario);
        assertEquals(Arrays.asList("Foto", "Dados Pessoais", "Objetivo"), secoes().subList(0, 3));
        linha(2).performClick();
        Intent aberto = shadowOf(home).getNextStartedActivity();
        assertEquals(ObjetivoEditActivity.class.getName(), aberto.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(ObjetivoEditActivity.class, aberto).setup().get().isFinishing());
    }
}
