// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): the real package needs the
// maker's Firebase project values and a push server, neither of which can be had, so nothing
// reaches a server and no push ever arrives on its own.
// This class: the base of the app's messaging service, a plain android.app.Service that cannot
// be bound; onMessageReceived and onNewToken are overridable no-ops (only a test or the host calls
// them, with a RemoteMessage made through its public constructor).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
