package br.com.dorbetix.curriculum.vitae.free;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.android.billingclient.api.BillingClientImpl;

import java.lang.reflect.Field;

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
        for (String name : SINGLETONS) {
            try {
                Field field = Class.forName(BuildConfig.APPLICATION_ID + "." + name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        BillingClientImpl.ownedPurchases.clear();
        return RuntimeEnvironment.getApplication();
    }
}
