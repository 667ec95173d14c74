/*
 * Checks Notifications against Robolectric's notification and alarm managers: a zero delay posts
 * at once, a later one sets an alarm whose broadcast posts it, and cancelling removes both kinds.
 */
package melratec.rusdk.runotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import melratec.rusdk.rucore.RuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest
{
	private final RuActivity m_activity = Robolectric.setupActivity(RuActivity.class);
	private final ShadowNotificationManager m_shown = shadowOf((NotificationManager) m_activity.getSystemService(Context.NOTIFICATION_SERVICE));
	private final ShadowAlarmManager m_alarms = shadowOf((AlarmManager) m_activity.getSystemService(Context.ALARM_SERVICE));

	@Test
	public void postsNowUnderItsTag()
	{
		// Delay 0 posts at once. The manager keys the notification by its tag plus the shared
		// NOTIFICATION_ID, so notifications differ by tag, and posting the same tag again would
		// replace it.
		Notifications.scheduleNotification(m_activity, "daily", "Title", "Body", "icon", 5, 0);

		Notification shown = m_shown.getNotification("daily", Notifications.NOTIFICATION_ID);
		assertEquals("Title", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(Notifications.ANDROID_CHANNEL_ID, shown.getChannelId());
		// Android 12 and later refuse a PendingIntent that states no mutability.
		assertTrue(shadowOf(shown.contentIntent).isImmutable());
		// No alarm is set for an immediate post.
		assertNull(m_alarms.peekNextScheduledAlarm());
	}

	@Test
	public void scheduledAlarmPostsThroughThePublisher()
	{
		Notifications.scheduleNotification(m_activity, "later", "Later", "Body", "icon", 6, 60000);
		// A delay of 60000 shows nothing yet.
		assertEquals(0, m_shown.size());

		ShadowAlarmManager.ScheduledAlarm alarm = m_alarms.peekNextScheduledAlarm();
		// The alarm counts from boot time and wakes the device.
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		assertTrue(shadowOf(alarm.operation).isImmutable());
		m_alarms.fireAlarm(alarm);
		// fireAlarm delivers the broadcast; idling the main looper lets the receiver run and post.
		shadowOf(m_activity.getMainLooper()).idle();

		assertEquals("Later", m_shown.getNotification("later", Notifications.NOTIFICATION_ID).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void cancelsShownAndPendingOnes()
	{
		Notifications.scheduleNotification(m_activity, "a", "A", "Body", "icon", 1, 0);
		Notifications.scheduleNotification(m_activity, "b", "B", "Body", "icon", 2, 0);
		Notifications.scheduleNotification(m_activity, "c", "C", "Body", "icon", 3, 60000);

		// One shown notification and one pending alarm are cancelled, each by its tag and number.
		Notifications.cancelNotification(m_activity, "a", 1);
		Notifications.cancelNotification(m_activity, "c", 3);
		assertNull(m_shown.getNotification("a", Notifications.NOTIFICATION_ID));
		// Only b remains shown.
		assertEquals(1, m_shown.size());
		assertNull(m_alarms.peekNextScheduledAlarm());

		// Removes every shown notification, here b.
		Notifications.cancelAllNotifications(m_activity);
		assertEquals(0, m_shown.size());
	}
}
