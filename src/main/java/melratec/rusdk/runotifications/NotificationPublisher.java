/*
 * Receives the broadcast that an alarm fires for a scheduled notification and posts the
 * notification carried in its extras. The tag and ID extras identify it, so a later cancel with
 * the same tag and ID removes it; a missing ID extra defaults to 0.
 */
package melratec.rusdk.runotifications;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

public class NotificationPublisher extends BroadcastReceiver
{
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";
    public static String NOTIFICATION_TAG = "notification-tag";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Notification n = intent.getParcelableExtra(NOTIFICATION);

        int n_id = intent.getIntExtra(NOTIFICATION_ID, 0);
        String s_tag = intent.getStringExtra(NOTIFICATION_TAG);
        Notifications.DebugLogInternal("NotificationPublisher.onReceive, Tag: " + s_tag + ", ID: " + n_id);

        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        nm.notify(s_tag, n_id, n);
    }
}
