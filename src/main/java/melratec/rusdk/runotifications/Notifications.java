/*
 * Posts local notifications on one shared channel, either immediately or after a delay, and
 * cancels them. scheduleNotification builds the notification first, creating the channel once per
 * process. With a positive delay it wraps the notification in a broadcast to NotificationPublisher
 * and sets an alarm; otherwise it posts it at once. Every notification uses the fixed ID
 * NOTIFICATION_ID and is told apart by its string tag, while the integer ID only keys the alarm's
 * PendingIntent, so cancelNotification needs both the tag and that integer.
 */
package melratec.rusdk.runotifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

@SuppressWarnings("unused")
public class Notifications
{
    public static final String ANDROID_CHANNEL_ID = "com.melratec.rusdk.runotifications.LEADERBOARD";
    public static final String ANDROID_CHANNEL_NAME = "Leaderboard Notifications";
    public static final int NOTIFICATION_ID = 0;
    /**
     * Set once the channel step has run in this process, so later calls skip it; because it is
     * static, it resets only when the process restarts.
     */
    private static boolean ms_bCreatedChannel = false;

    Notifications()
    {
        // Nothing to init
    }

    public static void DebugLogInternal(String _s)
    {
        Log.i("RuNotifications", "RuNotifications_Java::" + _s);
    }

    public static void cancelAllNotifications(Activity _activity_context)
    {
        DebugLogInternal("cancelAllNotifications!");

        Context context = _activity_context.getApplicationContext();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancelAll();
    }

    public static void cancelNotification(Activity _activity_context, String _s_id, int _id)
    {
        DebugLogInternal("cancelNotification! ID: " + _s_id);

        Context context = _activity_context.getApplicationContext();

        // Note: This might already have been presented. We can cancel by tag, but not by ID
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // With a fixed ID, this removes whichever notification currently shows under this tag,
        // whether it was posted immediately or by the alarm.
        notificationManager.cancel(_s_id, NOTIFICATION_ID); // <-- Ignore ID

        // Cancel the alarm, in case this one was scheduled for the future
        Intent intent = new Intent(context, NotificationPublisher.class);
        // Matches the PendingIntent made in scheduleNotification because the request code and
        // target component are the same; extras are not part of PendingIntent matching, so an
        // intent without extras is enough.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, _id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager)_activity_context.getSystemService(Activity.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Runs its body only once per process. Channels exist only from Android O (API 26); below that
     * the flag is still set, and notifications need no channel.
     */
    @SuppressWarnings("Deprication")
    private static void createNotificationChannel(Context _context)
    {
        if(!Notifications.ms_bCreatedChannel)
        {
            // Create the NotificationChannel
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                NotificationChannel channel = new NotificationChannel(ANDROID_CHANNEL_ID, ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                // Register the channel with the system
                NotificationManager  notificationManager = _context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }

            DebugLogInternal("Created notification channel!");
            DebugLogInternal("To schedule, add this to the manifest! - <receiver android:name=\"melratec.rusdk.runotifications.NotificationPublisher\" />");

            Notifications.ms_bCreatedChannel = true;
        }
    }

    public static void scheduleNotification(Activity _activity_context, String _s_id, String _s_title, String _s_body_text, String _s_icon, int _id, long _l_millisec_delay_future)
    {
        // Create the notification channel
        Context context = _activity_context.getApplicationContext();
        Notifications.createNotificationChannel(context);

        // Log
        DebugLogInternal("scheduleNotification! ID: " + _s_id + ", " + "Delay: " + _l_millisec_delay_future + "ms" + ", " + "Info: " + _s_title + ", " + _s_body_text);
        DebugLogInternal("Notification must have a valid icon -> Check : " + _s_icon);

        Resources resources = _activity_context.getResources();
        // Looks up the drawable by name in this app's package; getIdentifier returns 0 when no
        // drawable of that name exists.
        int id_resource_icon = resources.getIdentifier(_s_icon, "drawable", _activity_context.getPackageName());

        // Notification action, is to bring our activity to front
        Intent intent = new Intent(context, _activity_context.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Every notification shares request code 0; since the intent is the same each time,
        // FLAG_UPDATE_CURRENT just reuses one PendingIntent.
        PendingIntent pending_intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Create the notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, ANDROID_CHANNEL_ID);
        notificationBuilder.setSmallIcon(id_resource_icon);
        notificationBuilder.setContentTitle(_s_title);
        notificationBuilder.setContentText(_s_body_text);
        notificationBuilder.setContentIntent(pending_intent); // Pressed;
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(_s_body_text));
        // Removes the notification once the user taps it.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Notification notification = notificationBuilder.build();

        // A delay of zero or less posts the notification immediately.
        if(_l_millisec_delay_future > 0)
        {
            // Attach the notification to an intent as a parcel, so we can send to ourselves receiver at the request time
            Intent notificationIntent = new Intent(context, NotificationPublisher.class);
            notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_TAG, _s_id);
            notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, NOTIFICATION_ID);
            notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
            // Keyed by _id: scheduling again with the same _id updates the extras of the existing
            // PendingIntent and replaces its pending alarm, while different _id values give
            // independent alarms.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, _id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Present the notification
            long futureInMillis = SystemClock.elapsedRealtime() + _l_millisec_delay_future;
            AlarmManager alarmManager = (AlarmManager)_activity_context.getSystemService(Activity.ALARM_SERVICE);
            // Elapsed-realtime time keeps counting during sleep and ignores wall-clock changes,
            // and WAKEUP wakes the device. For example, with elapsedRealtime at 500000 and a delay
            // of 60000, the alarm targets 560000 ms since boot.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
        }
        else
        {
            // Note: We manually associate the internal id AND s_id, so we have to use cancelNotification() to reference both
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(_s_id, NOTIFICATION_ID, notification);
        }
    }
}
