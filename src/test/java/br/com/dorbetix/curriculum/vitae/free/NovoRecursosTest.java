/*
 * Checks the what's-new screen: its title is "Novidades" and some view contains the heading text.
 * Selecting the home menu item finishes the screen.
 */
package br.com.dorbetix.curriculum.vitae.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NovoRecursosTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    @Test
    public void theWhatsNewScreenShowsItsTextAndUpClosesIt() {
        NovoRecursos activity = Robolectric.buildActivity(NovoRecursos.class).setup().get();

        assertEquals("Novidades", activity.getTitle().toString());
        ArrayList<View> achadas = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the phrase, ignoring case, so
        // the heading only has to include it.
        activity.getWindow().getDecorView().findViewsWithText(achadas, "O que há de novo nesta versão", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(achadas.isEmpty());

        // A RoboMenuItem with android.R.id.home stands for the action bar's up button, delivered
        // straight to onOptionsItemSelected.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

        assertTrue(activity.isFinishing());
    }
}
