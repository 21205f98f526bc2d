/*
 * Robolectric tests for AppMenuActivity opened the way the home screen opens it, locating menu
 * rows by their title text. They tap rows and check the intent started, the dialog fragment added,
 * the unseen-messages badge, the items removed by Adkey flags or a non-Brazilian locale, and the
 * house-ad banner. The static helpers abrirMenu, linha, titulos, tocar and aberto are public or
 * package-visible so other tests can drive the menu the same way. Tests change static fields in
 * Adkey and InformacaoApps, and tearDown sets them back after each test.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import br.com.dorbetix.curriculum.vitae.free.activity.PoliticaTermosActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.SobreActivity;
import br.com.dorbetix.curriculum.vitae.free.activity.UsuarioListActivity;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;
import br.com.dorbetix.curriculum.vitae.free.appmensagens.MensagemTabActivity;
import br.com.dorbetix.curriculum.vitae.free.billingv6.MainSubscribeActivity;
import br.com.dorbetix.curriculum.vitae.free.dialog.AvaliacaoDialogFragment;
import br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.NotificacaoListActivity;
import br.com.dorbetix.curriculum.vitae.free.preference.SettingsActivity;
import br.com.dorbetix.curriculum.vitae.free.services.InformacaoApps;
import br.com.dorbetix.curriculum.vitae.free.sheetdialog.FeedBackBottomSheetDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class AppMenuActivityTest {

    private Context context;

    @Before
    public void setUp() {
        // This context supplies the strings, shared preferences and package manager that the
        // assertions use.
        context = TestHost.start();
    }

    @After
    public void tearDown() {
        // These values are the baseline the other tests expect; tests here switch them, and
        // statics persist across tests in one process.
        Adkey.flMenuShowNotification = true;
        Adkey.flMenuShowMensagem = true;
        Adkey.flMenuBottonShowMinhaNotificacao = false;
        InformacaoApps.texto = "";
        InformacaoApps.chave = "";
        InformacaoApps.link = "";
        InformacaoApps.FL_CLICOU_INFO_APP = false;
    }

    /** Opens the menu the way the home's bottom bar does. */
    public static AppMenuActivity abrirMenu() {
        TopicoUsuarioListActivity home = Robolectric.buildActivity(TopicoUsuarioListActivity.class).setup().get();
        home.findViewById(R.id.linearButtonMenuMenu).performClick();
        // The menu is built from the very intent the home started, so it gets the same extras as
        // in use, after asserting that the intent targets AppMenuActivity.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AppMenuActivity.class.getName(), intent.getComponent().getClassName());
        AppMenuActivity menu = Robolectric.buildActivity(AppMenuActivity.class, intent).setup().get();
        // Idling the main looper runs work the menu posted during setup, such as the list's first
        // layout.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** Scrolls the row into view and returns it. */
    static View linha(RecyclerView lista, int position) {
        // findViewHolderForAdapterPosition only finds bound rows, so the row is scrolled to and
        // the looper idled to run the layout pass first.
        lista.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return lista.findViewHolderForAdapterPosition(position).itemView;
    }

    public static List<String> titulos(RecyclerView lista) {
        List<String> titulos = new ArrayList<>();
        // Titles come back in adapter order, so indexOf on the result gives a row's adapter
        // position.
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            titulos.add(((TextView) linha(lista, i).findViewById(R.id.textViewRecyclerMenuAppTitulo)).getText().toString());
        }
        return titulos;
    }

    /** Taps the menu row with this title. */
    public static void tocar(AppMenuActivity menu, String titulo) {
        RecyclerView lista = menu.findViewById(R.id.recycler_view_appmenu_menu);
        int position = titulos(lista).indexOf(titulo);
        // The title is the assertion message, so a missing item fails with its name.
        assertTrue(titulo, position >= 0);
        // The click goes to the row's inner linerLayoutAdapterRecyclerviewMenuApp view, not to
        // itemView.
        linha(lista, position).findViewById(R.id.linerLayoutAdapterRecyclerviewMenuApp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent iniciada(AppMenuActivity menu, String titulo, Class<? extends Activity> tela) {
        tocar(menu, titulo);
        // Robolectric's getNextStartedActivity removes the intent from the queue, so each call
        // sees only what this tap started.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(titulo, tela.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theMenusToolbarIsItsActionBar() {
        AppMenuActivity menu = abrirMenu();

        assertNotNull(menu.getSupportActionBar());
        assertEquals(context.getString(R.string.appmenu_titulo_actitivy), menu.getSupportActionBar().getTitle());
    }

    @Test
    public void fromTheHomeTheMenuOpensAndEachItemStartsItsScreen() {
        AppMenuActivity menu = abrirMenu();

        Intent premium = iniciada(menu, context.getString(R.string.comprar_menu), MainSubscribeActivity.class);
        // Reading with a default of true means the extra must be present and explicitly false for
        // this to pass.
        assertFalse(premium.getBooleanExtra("validar_assinatura", true));
        iniciada(menu, context.getString(R.string.appmenu_inicio), TopicoUsuarioListActivity.class);
        Intent cvs = iniciada(menu, context.getString(R.string.appmenu_meus_curriculos), UsuarioListActivity.class);
        iniciada(menu, context.getString(R.string.appmenu_notificacoes), NotificacaoListActivity.class);
        iniciada(menu, "Mensagens", MensagemTabActivity.class);
        Intent politica = iniciada(menu, context.getString(R.string.appmenu_politica_e_termo), PoliticaTermosActivity.class);
        iniciada(menu, context.getString(R.string.appmenu_configuracoes), SettingsActivity.class);
        Intent sobre = iniciada(menu, context.getString(R.string.appmenu_sobre), SobreActivity.class);

        // This row is matched by its literal title, and it opens an ACTION_VIEW whose data only
        // has to contain the given substring.
        tocar(menu, "Simulado CNH: 2025 - AD");
        Intent cnh = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, cnh.getAction());
        assertTrue(cnh.getDataString().contains("simuladotransitobrasil"));

        tocar(menu, context.getString(R.string.appmenu_compartilhar_app));
        // The share item wraps its send intent in a chooser; the inner intent is read from
        // EXTRA_INTENT, and its text must end with the store link for this package.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent compartilhar = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(compartilhar.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + context.getPackageName()));

        tocar(menu, context.getString(R.string.appmenu_seu_feedback));
        // Feedback and rating open dialog fragments rather than activities, so they are checked
        // through the fragment manager.
        assertTrue(aberto(menu, FeedBackBottomSheetDialog.class));
        tocar(menu, context.getString(R.string.appmenu_avaliar_app));
        assertTrue(aberto(menu, AvaliacaoDialogFragment.class));

        // the screens the items lead to open and stay
        Activity lista = Robolectric.buildActivity(UsuarioListActivity.class, cvs).setup().get();
        assertEquals(context.getString(R.string.appmenu_meus_curriculos), lista.getTitle().toString());
        Activity termos = Robolectric.buildActivity(PoliticaTermosActivity.class, politica).setup().get();
        assertFalse(termos.isFinishing());
        assertTrue(mostra(termos.getWindow().getDecorView(), context.getString(R.string.politica_termos_politica_texto)));
        Activity sobreTela = Robolectric.buildActivity(SobreActivity.class, sobre).setup().get();
        // The About screen shows a "v"-prefixed version string, expected here as "v107.0".
        assertEquals("v107.0", ((TextView) sobreTela.findViewById(R.id.textViewVersao)).getText().toString());
    }

    @Test
    public void theMessagesItemCarriesTheUnseenCountAndTheFlagsHideTheirItems() {
        RecyclerView lista = abrirMenu().findViewById(R.id.recycler_view_appmenu_menu);
        List<String> titulos = titulos(lista);
        View mensagens = linha(lista, titulos.indexOf("Mensagens"));
        // the daily message not yet seen today counts one
        assertEquals(View.VISIBLE, mensagens.findViewById(R.id.linearLayoutBadge).getVisibility());
        // The badge count is read from the badge layout's first child.
        TextView badge = (TextView) ((ViewGroup) mensagens.findViewById(R.id.linearLayoutBadge)).getChildAt(0);
        assertEquals("1", badge.getText().toString());
        // A row with nothing to count keeps its badge GONE.
        assertEquals(View.GONE, linha(lista, titulos.indexOf(context.getString(R.string.appmenu_sobre)))
                .findViewById(R.id.linearLayoutBadge).getVisibility());

        Adkey.flMenuShowNotification = false;
        Adkey.flMenuShowMensagem = false;
        // A fresh menu is opened because the flags only affect a menu built after they are set.
        titulos = titulos(abrirMenu().findViewById(R.id.recycler_view_appmenu_menu));
        assertFalse(titulos.contains(context.getString(R.string.appmenu_notificacoes)));
        assertFalse(titulos.contains("Mensagens"));
        assertTrue(titulos.contains(context.getString(R.string.appmenu_sobre)));
    }

    @Test
    @Config(qualifiers = "en")
    public void outsideBrazilTheMenuHasNoMessagesNotificationsOrCnhItems() {
        List<String> titulos = titulos(abrirMenu().findViewById(R.id.recycler_view_appmenu_menu));
        assertFalse(titulos.contains(context.getString(R.string.appmenu_notificacoes)));
        assertFalse(titulos.contains("Mensagens"));
        assertFalse(titulos.contains("Simulado CNH: 2025 - AD"));
        // With the three Brazil-only rows gone, exactly nine rows remain.
        assertEquals(9, titulos.size());
    }

    @Test
    public void aLoadedHouseAdShowsAboveTheMenuAndItsCloseHidesItForGood() {
        // the notice as the house-ad request leaves it for the screens that follow
        Adkey.flMenuBottonShowMinhaNotificacao = true;
        // The key names the notice in the preferences once it is closed; the text and link fill
        // the banner and its click.
        InformacaoApps.chave = "cursos-2026";
        InformacaoApps.texto = "Conheça nosso app de cursos";
        InformacaoApps.link = "https://apps.example/cursos";

        AppMenuActivity menu = abrirMenu();
        View banner = menu.findViewById(R.id.linearLayoutInformacaoApps);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Conheça nosso app de cursos", ((TextView) menu.findViewById(R.id.textViewInfoAppTexto)).getText().toString());

        // Tapping the close control hides the banner and records the notice as shown.
        menu.findViewById(R.id.layoutLayoutClose).performClick();

        assertEquals(View.GONE, banner.getVisibility());
        // The close stores "EXIBIU" under the notice key in app_prefs_info, and a menu opened
        // afterwards keeps the banner hidden.
        assertEquals("EXIBIU", context.getSharedPreferences("app_prefs_info", Context.MODE_PRIVATE).getString("cursos-2026", ""));
        assertEquals(View.GONE, abrirMenu().findViewById(R.id.linearLayoutInformacaoApps).getVisibility());
    }

    @Test
    public void withABrowserTheHouseAdOpensItsLink() {
        ResolveInfo navegador = new ResolveInfo();
        navegador.activityInfo = new ActivityInfo();
        navegador.activityInfo.packageName = "com.navegador";
        navegador.activityInfo.name = "com.navegador.Abrir";
        // Registers a resolvable activity for the link's ACTION_VIEW, so the test runs with a
        // browser present.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/cursos")), navegador);
        Adkey.flMenuBottonShowMinhaNotificacao = true;
        InformacaoApps.chave = "cursos-2026";
        InformacaoApps.texto = "Conheça nosso app de cursos";
        InformacaoApps.link = "https://apps.example/cursos";
        AppMenuActivity menu = abrirMenu();

        // The click on the whole banner container opens the link.
        menu.findViewById(R.id.linearLayoutInformacaoApps).performClick();

        Intent aberto = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, aberto.getAction());
        assertEquals("https://apps.example/cursos", aberto.getDataString());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals texto exactly.
     */
    static boolean mostra(View view, String texto) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(texto)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) view;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                if (mostra(grupo.getChildAt(i), texto)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean aberto(FragmentActivity activity, Class<? extends Fragment> tipo) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only an added fragment counts, so one that is merely known to the manager but not
            // attached is not reported as open.
            if (tipo.isInstance(fragment) && fragment.isAdded()) {
                return true;
            }
        }
        return false;
    }
}
