package br.com.dorbetix.curriculum.vitae.free;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.android.billingclient.api.BillingClientImpl;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import br.com.dorbetix.curriculum.vitae.free.preference.PreferenceWelcomeCurriculo;

/**
 * The host's part of a run under Robolectric: what Android's library providers do on a device, and
 * a fresh start for the app's process-wide singletons (each test gets a new application and
 * database, while the DAOs keep their handle in a static field).
 */
public final class TestHost {

    private static final String[] SINGLETONS = {
            "db.DBHelper", "dao.UsuarioDAO", "dao.TopicoDAO", "dao.TopicoUsuarioDAO", "dao.EstadoCivilDAO",
            "dao.CursoStatusDAO", "dao.IdiomaNivelDAO", "dao.IdiomaDAO", "dao.InfoEducacionalDAO",
            "dao.ExperienciaProfissionalDAO", "dao.ExperienciaProfissionalDestaqueDAO",
            "dao.CursoExtraCurricularDAO", "dao.QualificacaoProfissionalDAO", "dao.ReferenciaDAO",
            "dao.InformacaoAdicionalDAO", "dao.DicionarioDadosDAO", "dao.SystemMessengerUserDAO",
            "appmensagens.dao.MensagemDAO", "appmensagens.dao.MensagemFavoritoDAO",
            "firebasecloudmessaging.dao.NotificacaoDAO"};

    private TestHost() {
    }

    public static Context start() {
        try {
            for (String name : SINGLETONS) {
                clear(Class.forName(BuildConfig.APPLICATION_ID + "." + name), "instance");
            }
            clear(Picasso.class, "singleton");
            clear(WorkManagerImpl.class, "sDefaultInstance");
            clear(WorkManagerImpl.class, "sDelegatedInstance");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        BillingClientImpl.ownedPurchases.clear();
        Context context = RuntimeEnvironment.getApplication();
        // the replacement of the app's backend and of the CEP service (stubs/backend), started once
        backend.Backend.iniciar();
        // what Picasso's and WorkManager's init providers do on a device
        Picasso.setSingletonInstance(new Picasso.Builder(context).build());
        WorkManager.initialize(context, new Configuration.Builder().build());
        // a user who has seen the onboarding pages; the test of the onboarding and the start
        // command (a first launch) clear it
        PreferenceWelcomeCurriculo onboarding = new PreferenceWelcomeCurriculo(context);
        onboarding.setShowTelaWelcomeCurriculo(true);
        onboarding.save();
        return context;
    }

    private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
