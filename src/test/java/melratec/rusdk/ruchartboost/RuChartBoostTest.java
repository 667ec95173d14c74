/*
 * Checks RuChartBoost against the Chartboost class, whose public static fields record what the SDK
 * was told, while NativeSide replaces the native video callback with a counter. JUnit builds a new
 * instance per test, so each test gets a resumed activity and a new RuChartBoost. s_appId shows
 * the constructor went through startWithAppId, which also clears every cached ad.
 */
package melratec.rusdk.ruchartboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;

import melratec.rusdk.rucore.RuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RuChartBoostTest.NativeSide.class)
public class RuChartBoostTest
{
	/** Stands in for the game's native code. */
	@Implements(RuChartBoost.class)
	public static class NativeSide
	{
		/**
		 * Counts calls to the replaced native method; static because that method is static, and
		 * reset in the initializer since it outlives each test instance.
		 */
		static int s_completedVideos;

		@Implementation
		protected static void onCompletedVideo() { s_completedVideos++; }
	}

	private final ActivityController<RuActivity> m_controller = Robolectric.buildActivity(RuActivity.class).setup();
	private final RuActivity m_activity = m_controller.get();
	private final RuChartBoost m_ads = new RuChartBoost(m_activity, "app-id", "app-sig", m_activity.m_activityListeners, true);

	{
		NativeSide.s_completedVideos = 0;
	}

	@Test
	public void interstitialShowsUntilABackPressClosesIt()
	{
		assertFalse(RuChartBoost.GetHasBanner(m_activity));
		RuChartBoost.PreloadBanner(m_activity);
		assertTrue(RuChartBoost.GetHasBanner(m_activity));

		RuChartBoost.ShowBanner(m_activity);
		// Showing consumes the cached interstitial, so it must be preloaded again before the next
		// show.
		assertFalse(RuChartBoost.GetHasBanner(m_activity));

		// The first press closes the open interstitial and is consumed; the second finds none
		// open, so it reaches the default handling and finishes the activity.
		m_activity.onBackPressed();
		assertFalse(m_activity.isFinishing());
		m_activity.onBackPressed();
		assertTrue(m_activity.isFinishing());
	}

	@Test
	public void completedRewardedVideoReachesNative()
	{
		RuChartBoost.PreloadVideo(m_activity);
		assertTrue(RuChartBoost.GetHasVideo(m_activity));

		RuChartBoost.ShowVideo(m_activity);
		// The video plays through within ShowVideo, so the completion reaches native code once
		// before the call returns.
		assertEquals(1, NativeSide.s_completedVideos);
		assertFalse(RuChartBoost.GetHasVideo(m_activity));
	}

	@Test
	public void showingWithNothingPreloadedFails()
	{
		RuChartBoost.ShowBanner(m_activity);
		RuChartBoost.ShowVideo(m_activity);

		assertEquals(0, NativeSide.s_completedVideos);
		String logs = ShadowLog.getLogsForTag("RuChartBoost").toString();
		// With nothing cached, the delegate's failure callback is logged, which shows the banner
		// uses location Default and the video uses location Achievements.
		assertTrue(logs.contains("Interstitial failed to load at Default with error: NO_AD_FOUND"));
		assertTrue(logs.contains("Rewarded Video failed to load at Achievements with error: NO_AD_FOUND"));
		m_activity.onBackPressed();
		assertTrue(m_activity.isFinishing());
	}

	@Test
	public void lifecycleReachesTheSdkAndDebugLogSwitches()
	{
		assertEquals("app-id", Chartboost.s_appId);
		// The constructor turns off the SDK's own activity callbacks; lifecycle events come only
		// through the activity's listener list.
		assertFalse(Chartboost.s_activityCallbacks);
		m_controller.pause();
		assertEquals("pause", Chartboost.s_lifecycle);
		m_controller.resume();
		assertEquals("resume", Chartboost.s_lifecycle);
		// The activity is resumed again, so it is paused before stop.
		m_controller.pause().stop();
		assertEquals("stop", Chartboost.s_lifecycle);
		m_controller.destroy();
		assertEquals("destroy", Chartboost.s_lifecycle);

		m_ads.EnableDebugLog(false);
		assertEquals(CBLogging.Level.NONE, Chartboost.s_loggingLevel);
		// Cleared so that only logs from the next preload count.
		ShadowLog.clear();
		RuChartBoost.PreloadBanner(m_activity);
		assertTrue(ShadowLog.getLogsForTag("RuChartBoost").isEmpty());

		m_ads.EnableDebugLog(true);
		assertEquals(CBLogging.Level.ALL, Chartboost.s_loggingLevel);
		RuChartBoost.PreloadVideo(m_activity);
		assertEquals("Did cache rewarded video Achievements", ShadowLog.getLogsForTag("RuChartBoost").get(0).msg);
	}
}
