/*
 * Drives RuActivity through Robolectric with Recorder listeners to check both dispatch modes:
 * lifecycle events reach every listener in order, while back presses and activity results stop at
 * the first listener that returns true. Each Recorder logs a short text per call, with request
 * codes and focus flags appended, so whole sequences compare in one assertion.
 */
package melratec.rusdk.rucore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RuActivityTest
{
	/** Records each event; the boolean events answer m_handles. */
	static class Recorder implements RuActivityListener
	{
		final List<String> m_events = new ArrayList<String>();
		/**
		 * Not final, so a test can switch a Recorder from handling to passing between events.
		 */
		boolean m_handles;

		Recorder(boolean handles) { m_handles = handles; }

		public boolean onActivityBackPressed() { m_events.add("back"); return m_handles; }
		public void onActivityDestroy() { m_events.add("destroy"); }
		public void onActivityPause() { m_events.add("pause"); }
		public boolean onActivityResult(int requestCode, int resultCode, Intent intent) { m_events.add("result " + requestCode); return m_handles; }
		public void onActivityResume() { m_events.add("resume"); }
		public void onActivitySaveInstanceState(Bundle outState) { m_events.add("save"); }
		public void onActivityStart() { m_events.add("start"); }
		public void onActivityStop() { m_events.add("stop"); }
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { m_events.add("permissions " + requestCode); }
		public void onWindowFocusChanged(boolean hasFocus) { m_events.add("focus " + hasFocus); }
	}

	@Test
	public void forwardsLifecycleToEveryListener()
	{
		// Built without setup so the listeners are in place before start and resume.
		ActivityController<RuActivity> controller = Robolectric.buildActivity(RuActivity.class);
		Recorder first = new Recorder(false);
		Recorder second = new Recorder(false);
		controller.get().m_activityListeners.Add(first);
		controller.get().m_activityListeners.Add(second);

		// setup runs create, start and resume; create has no listener method, so the recorded list
		// begins with start.
		controller.setup().windowFocusChanged(true);
		controller.get().onRequestPermissionsResult(7, new String[0], new int[0]);
		controller.pause().stop().saveInstanceState(new Bundle()).destroy();

		// Both recorders return false yet both get every event, since forward ignores return
		// values.
		for(Recorder recorder : new Recorder[] { first, second })
			assertEquals(List.of("start", "resume", "focus true", "permissions 7", "pause", "stop", "save", "destroy"), recorder.m_events);
	}

	@Test
	public void backPressStopsAtTheFirstListenerThatHandlesIt()
	{
		// Already resumed, so listeners added now see only later events; after's empty list also
		// shows no start or resume was recorded.
		RuActivity activity = Robolectric.setupActivity(RuActivity.class);
		Recorder handler = new Recorder(true);
		Recorder after = new Recorder(false);
		activity.m_activityListeners.Add(handler);
		activity.m_activityListeners.Add(after);

		activity.onBackPressed();
		// handler returned true, so neither after nor super.onBackPressed ran.
		assertFalse(activity.isFinishing());
		assertEquals(List.of(), after.m_events);

		handler.m_handles = false;
		// Now handler passes, after passes too, and super finishes the activity; handler's own
		// list holds two backs by now.
		activity.onBackPressed();
		assertEquals(List.of("back"), after.m_events);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activityResultStopsAtTheFirstListenerThatHandlesIt()
	{
		RuActivity activity = Robolectric.setupActivity(RuActivity.class);
		Recorder passes = new Recorder(false);
		Recorder handler = new Recorder(true);
		Recorder after = new Recorder(false);
		activity.m_activityListeners.Add(passes);
		activity.m_activityListeners.Add(handler);
		activity.m_activityListeners.Add(after);

		Intent request = new Intent("request");
		activity.startActivityForResult(request, 3);
		// receiveResult matches the started intent to request code 3 and calls onActivityResult,
		// which asks passes, then handler, and stops there.
		org.robolectric.Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());

		assertEquals(List.of("result 3"), passes.m_events);
		assertEquals(List.of("result 3"), handler.m_events);
		assertEquals(List.of(), after.m_events);
	}
}
