/*
 * Checks the onboarding pager: paging forward and back through its eight pages, the flag
 * PreferenceWelcomeCurriculo keeps, and routing on launch. setUp clears the preference that
 * TestHost.start saved, so every test starts as a first launch.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import br.com.dorbetix.curriculum.vitae.free.preference.PreferenceWelcomeCurriculo;

@RunWith(RobolectricTestRunner.class)
public class WelcomeCurriculoActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
        new PreferenceWelcomeCurriculo(context).clear();
    }

    /** Whether the page the pager shows holds this text. */
    private static boolean paginaMostra(WelcomeCurriculoActivity activity, String texto) {
        // The current page's fragment is found by FragmentPagerAdapter's tag
        // "android:switcher:<pager id>:<position>". Searching only that fragment's view avoids
        // matching text on neighbouring pages that the pager also keeps attached.
        ViewPager pager = activity.findViewById(R.id.gallery_item);
        View pagina = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.gallery_item + ":" + pager.getCurrentItem()).getView();
        ArrayList<View> achadas = new ArrayList<>();
        // findViewsWithText matches case-insensitively on contained text.
        pagina.findViewsWithText(achadas, texto, View.FIND_VIEWS_WITH_TEXT);
        return !achadas.isEmpty();
    }

    @Test
    public void theEightPagesPageThroughAndTheLastSetsTheFlagAndStartsTheSplash() {
        WelcomeCurriculoActivity activity = Robolectric.buildActivity(WelcomeCurriculoActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.gallery_item);
        Button proximo = activity.findViewById(R.id.buttonPular);
        View voltar = activity.findViewById(R.id.imageViewVoltar);
        assertTrue(paginaMostra(activity, "Bem-vindo!"));
        assertEquals(View.GONE, voltar.getVisibility());

        // Seven clicks take page 0 to page 7, the last, where the button reads Começar, the back
        // arrow shows, and the checked radio id equals the page index.
        for (int i = 1; i < 8; i++) {
            proximo.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7, pager.getCurrentItem());
        assertTrue(paginaMostra(activity, "Vários currículos"));
        assertEquals(7, ((RadioGroup) activity.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
        assertEquals("Começar", proximo.getText().toString());
        assertEquals(View.VISIBLE, voltar.getVisibility());

        // Going back to page 6 and forward again leaves the flag false, so only the click on the
        // last page's Começar sets it.
        voltar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paginaMostra(activity, "Gere o PDF"));
        assertEquals("Próximo", proximo.getText().toString());
        proximo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new PreferenceWelcomeCurriculo(context).isShowTelaWelcomeCurriculo());

        // That click saves the flag, starts the splash screen and finishes the onboarding.
        proximo.performClick();

        assertTrue(new PreferenceWelcomeCurriculo(context).isShowTelaWelcomeCurriculo());
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActitivty.class.getName(), splash.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFirstLaunchShowsTheOnboardingFromTheHomeAndTheNextLaunchDoesNot() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With the flag cleared, following the launcher intent ends on the onboarding; seven
        // clicks page through and the eighth is Começar.
        Activity onboarding = AppStart.follow(launch);
        assertTrue(onboarding instanceof WelcomeCurriculoActivity);

        for (int i = 0; i < 8; i++) {
            onboarding.findViewById(R.id.buttonPular).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(new PreferenceWelcomeCurriculo(context).isShowTelaWelcomeCurriculo());
        // Following what the onboarding starts leads to the home, since the flag is now set.
        assertTrue(AppStart.follow(shadowOf(onboarding).getNextStartedActivity()) instanceof TopicoUsuarioListActivity);
    }
}
