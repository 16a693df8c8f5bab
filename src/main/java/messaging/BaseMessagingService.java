package messaging;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/** The app's Firebase Messaging service base: a message's notification body goes to sendNotification. */
public abstract class BaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        RemoteMessage.Notification notification = message.getNotification();
        if (notification != null && notification.getBody() != null) {
            sendNotification(notification.getBody());
        }
    }

    public abstract void sendNotification(String messageBody);
}
