/*
 * Feeds RemoteMessages directly into MyFirebaseInstanceService. It checks the system notification,
 * the rows NotificacaoDAO keeps, the inbox list in NotificacaoListActivity and its multi-select
 * delete, and the topic subscription made by onNewToken. receive() sets up a new service for each
 * message, with the data map {"categoria": "dicas"} and a notification payload. The inbox is built
 * only after both messages are stored, so its adapter starts with both rows.
 */
package br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Collections;

import br.com.dorbetix.curriculum.vitae.free.R;
import br.com.dorbetix.curriculum.vitae.free.TestHost;
import br.com.dorbetix.curriculum.vitae.free.firebasecloudmessaging.dao.NotificacaoDAO;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceServiceTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestHost.start();
    }

    private void receive(String title) {
        MyFirebaseInstanceService service = Robolectric.setupService(MyFirebaseInstanceService.class);
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("categoria", "dicas"),
                new RemoteMessage.Notification(title, "Corpo de " + title, null)));
    }

    @Test
    public void aPushIsNotifiedStoredListedAndDeletedByMultiSelect() {
        receive("Dica de entrevista");
        receive("Novo modelo");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification must exist under id 999, and the DAO must hold one row per received
        // message.
        assertNotNull(shadowOf(manager).getNotification(999));
        assertEquals(2, NotificacaoDAO.getInstance(context).list().size());

        NotificacaoListActivity inbox = Robolectric.buildActivity(NotificacaoListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView lista = inbox.findViewById(R.id.recyclerViewNotificacaoList);
        assertEquals(2, lista.getAdapter().getItemCount());

        // A long click on the first row selects it. The delete item is then dispatched straight to
        // onOptionsItemSelected with a RoboMenuItem, without inflating a menu.
        lista.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        MenuItem excluir = new RoboMenuItem(R.id.action_activity_excluir_sel);
        inbox.onOptionsItemSelected(excluir);

        assertEquals(1, NotificacaoDAO.getInstance(context).list().size());
        // The row is removed from both the database and the adapter on screen.
        assertEquals(1, lista.getAdapter().getItemCount());
    }

    @Test
    public void aDataOnlyPushIsTakenWithoutBeingStored() {
        Robolectric.setupService(MyFirebaseInstanceService.class)
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("categoria", "dicas"), null));

        assertEquals(0, NotificacaoDAO.getInstance(context).list().size());
    }

    @Test
    public void aNewTokenSubscribesToTheTopics() {
        Robolectric.setupService(MyFirebaseInstanceService.class).onNewToken("token");

        // The expected topic names come from string resources, so they follow the configured
        // locale.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(context.getString(R.string.topic_key_dicas_pais)));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(context.getString(R.string.topic_key_noticias_pais)));
    }
}
