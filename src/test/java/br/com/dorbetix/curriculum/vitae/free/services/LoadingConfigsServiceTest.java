/*
 * Checks that the config load started by the splash sets Adkey's static fields to the values in
 * the backend stub's config.json, and that the menu then lists the rating entry. carregarConfig
 * opens the splash, captures the service it started, runs it and waits until it stops itself.
 * setUp records Adkey's non-final public fields and tearDown writes them back, so the load's
 * changes do not leak into other tests.
 */
package br.com.dorbetix.curriculum.vitae.free.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import br.com.dorbetix.curriculum.vitae.free.AppMenuActivityTest;
import br.com.dorbetix.curriculum.vitae.free.Espera;
import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.SplashActitivty;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.adkey.Adkey;

@RunWith(RobolectricTestRunner.class)
public class LoadingConfigsServiceTest {

    /** Adkey's values before the test: they are static, later tests must find them as they were. */
    private final Map<Field, Object> adkeyAntes = new HashMap<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = (Application) TestHost.start();
        // getFields returns public fields only; final ones are skipped because reflection cannot
        // set a static final field.
        for (Field f : Adkey.class.getFields()) {
            if (!Modifier.isFinal(f.getModifiers())) {
                // The null receiver reads the static value.
                adkeyAntes.put(f, f.get(null));
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        for (Map.Entry<Field, Object> e : adkeyAntes.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }

    /** Opens the splash and runs the config load it starts against the backend replacement. */
    private void carregarConfig() throws Exception {
        Robolectric.buildActivity(SplashActitivty.class).setup();
        // Takes the first service the splash queued, so it fails if another service is started
        // first.
        Intent iniciado = shadowOf(app).getNextStartedService();
        assertEquals(LoadingConfigsService.class.getName(), iniciado.getComponent().getClassName());

        LoadingConfigsService service = Robolectric.buildService(LoadingConfigsService.class, iniciado).create().startCommand(0, 1).get();
        // The service is done once it has stopped itself.
        Espera.ate("o serviço terminar", () -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theSplashsConfigLoadSetsTheAdkeyFlagsFromTheServedConfig() throws Exception {
        carregarConfig();

        // The path is relative to the working directory; reading the served file keeps the
        // expected values tied to what the stub sends rather than to fixed numbers.
        JSONObject servida = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/dados/config.json")), StandardCharsets.UTF_8));
        assertEquals(servida.getInt("tempoShowAnuncioSeconds1"), Adkey.tempoShowAnuncioSeconds1);
        assertEquals(servida.getInt("tempoSegundosAumentarAposClique2"), Adkey.tempoSegundosAumentarAposClique2);
        assertEquals(servida.getBoolean("flOpenAdSplash1"), Adkey.flOpenAdSplash1);
        assertEquals(servida.getBoolean("flBannerCarregar2"), Adkey.flBannerCarregar2);
        assertEquals(servida.getBoolean("flVideoPremiadoNovoCurriculo"), Adkey.flVideoPremiadoNovoCurriculo);
        assertEquals(servida.getBoolean("flMenuShowAvaliarApp"), Adkey.flMenuShowAvaliarApp);
        assertEquals(servida.getBoolean("flMenuBottonShowMinhaNotificacao"), Adkey.flMenuBottonShowMinhaNotificacao);
    }

    @Test
    public void afterTheConfigLoadTheMenuOffersTheRating() throws Exception {
        carregarConfig();

        // The menu is opened after the load, so its entries are built with the flags the load set.
        RecyclerView menu = AppMenuActivityTest.abrirMenu().findViewById(R.id.recycler_view_appmenu_menu);
        assertTrue(AppMenuActivityTest.titulos(menu).contains(app.getString(R.string.appmenu_avaliar_app)));
    }
}
