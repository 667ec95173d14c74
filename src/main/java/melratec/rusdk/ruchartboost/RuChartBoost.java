/*
 * Bridges the Chartboost SDK to an Android activity. The constructor starts the SDK, installs a
 * delegate and registers itself on a listener list, so the activity's lifecycle events are passed
 * to Chartboost by hand. Static helpers cache, query and show interstitials at location "Default"
 * and rewarded videos at location "Achievements", and each helper re-attaches the activity first.
 * The delegate only logs SDK events, except that a completed rewarded video calls the native
 * onCompletedVideo.
 */
package melratec.rusdk.ruchartboost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import melratec.rusdk.rucore.RuActivityListener;
import melratec.rusdk.rucore.RuActivityListenerList;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

public class RuChartBoost implements RuActivityListener
{
	private static final String TAG = "RuChartBoost";

	/**
	 * Implemented in native code and takes no arguments, so the location and reward amount
	 * reported by the SDK are not passed on.
	 */
	public static native void onCompletedVideo();

	private Activity m_activity;
	/**
	 * Read by DebugOutput to decide whether delegate and constructor messages are logged; set only
	 * through EnableDebugLog, which also raises the SDK log level to ALL when true.
	 */
	private boolean m_bDebugLog = false;

	/**
	 * Registered with the SDK in the constructor. Every should* callback returns true, so each
	 * request and display is allowed; the other callbacks only log.
	 */
	private ChartboostDelegate delegate = new ChartboostDelegate()
	{
		@Override
		public boolean shouldDisplayRewardedVideo(String location) {

			DebugOutput("Should display rewarded video at " + location + "?");
			return true;
		}

		@Override
		public void didCloseInterstitial(String location) {

			DebugOutput("Interstitial closed at " + location);
		}

		@Override
		public void didDisplayInterstitial(String location) {

			DebugOutput("Interstitial displayed at " + location);
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {

			DebugOutput("Rewarded video completed at " + location + "for reward: " + reward);
			// The native hook fires only on completion, not on display, dismiss or click.
			onCompletedVideo();
		}

		@Override
		public void didDisplayRewardedVideo(String location) {

			DebugOutput("Rewarded video displayed at " + location);
		}

		@Override
		public void didDismissInterstitial(String location) {

			DebugOutput("Interstitial dismissed at " + location);
		}

		@Override
		public boolean shouldRequestInterstitial(String location) {

			DebugOutput("Should request interstitial at " + location + "?");
			return true;
		}

		@Override
		public void didDismissRewardedVideo(String location) {

			DebugOutput("Rewarded video dismissed at " + location);
		}

		@Override
		public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {

			DebugOutput("Rewarded Video failed to load at " + location + " with error: " + error.name());
		}

		@Override
		public void willDisplayInterstitial(String location) {

			DebugOutput("Will display interstitial at " + location);
		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {

			DebugOutput("Interstitial failed to load at " + location + " with error: " + error.name());
		}

		@Override
		public void willDisplayVideo(String location) {

			DebugOutput("Will display video at " + location);
		}

		@Override
		public void didCacheInPlay(String location) {

			DebugOutput("In Play loaded at " + location);

		}

		@Override
		public void didCacheInterstitial(String location) {

			DebugOutput("Interstitial cached at " + location);

		}

		@Override
		public boolean shouldDisplayInterstitial(String location) {

			DebugOutput("Should display interstitial at " + location + "?");
			return true;
		}

		@Override
		public void didClickRewardedVideo(String location) {

			DebugOutput("Rewarded video clicked at " + location);
		}

		@Override
		public void didClickInterstitial(String location) {

			DebugOutput("Interstitial clicked at " + location);
		}

		@Override
		public void didCacheRewardedVideo(String location) {

			DebugOutput("Did cache rewarded video " + location);
		}

		@Override
		public void didFailToRecordClick(String location, CBError.CBClickError error) {

			DebugOutput("Failed to record click " + (location != null ? location : "null") + ", error: "
					+ error.name());
		}

		@Override
		public void didFailToLoadInPlay(String location, CBError.CBImpressionError error)
		{
			DebugOutput("In play failed to load at " + location + ", with error: " + error);
		}

		@Override
		public void didInitialize()
		{
			DebugOutput("Chartboost SDK is initialized and ready!");
		}
	};


	// This is here to help with the chartboost callbacks
	private void DebugOutput(String msg)
	{
		// Gates only this class's messages; the SDK's own logging is governed by the level set in
		// EnableDebugLog.
		if( m_bDebugLog )
		{
			Log.i(TAG, msg);
		}
	}

	public static boolean GetHasBanner(Context context)
	{
		// The context argument is unused. Availability is checked for the interstitial at location
		// "Default", the same location PreloadBanner caches.
		return Chartboost.hasInterstitial("Default");
	}

	public static boolean GetHasVideo(Context context)
	{
		return Chartboost.hasRewardedVideo("Achievements");
	}

	public static void PreloadBanner(Context context)
	{
		// The context must be an Activity or the cast throws ClassCastException; the activity is
		// attached and started in the SDK before caching.
		Activity act = (Activity)context;
		Chartboost.setActivityAttrs(act);
		Chartboost.onStart(act);

		// Cache the interstitial for a specified location.
		Chartboost.cacheInterstitial("Default");
	}

	public static void PreloadVideo(Context context)
	{
		Activity act = (Activity)context;
		Chartboost.setActivityAttrs(act);
		Chartboost.onStart(act);

		// Cache the video for a specified location.
		Chartboost.cacheRewardedVideo("Achievements");
	}

	public static void ShowBanner(Context context)
	{
		final Activity act = (Activity)context;
		// The show call is posted to the UI thread, so this method returns before the interstitial
		// appears; outcomes arrive through the delegate.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.setActivityAttrs(act);
				Chartboost.onStart(act);

				Chartboost.showInterstitial("Default");
			}
		});
	}

	public static void ShowVideo(Context context)
	{
		final Activity act = (Activity)context;
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.setActivityAttrs(act);
				Chartboost.onStart(act);

				// Completion is reported through didCompleteRewardedVideo, which triggers
				// onCompletedVideo.
				Chartboost.showRewardedVideo("Achievements");
			}
		});
	}

	public RuChartBoost(Activity activity, String appId, String appSig, RuActivityListenerList activityListeners, boolean debugLog)
	{
		// Called before anything else so that the DebugOutput calls below already honour the
		// requested flag.
		EnableDebugLog(debugLog);
		m_activity = activity;

		// Init chartboost
		Chartboost.startWithAppId(m_activity, appId, appSig);
		Chartboost.setDelegate(delegate);
		// Turns off the SDK's own activity callbacks, so lifecycle calls must come through the
		// RuActivityListener methods below; that is why registering on the listener list matters.
		Chartboost.setActivityCallbacks(false);

		Chartboost.onCreate(m_activity);
		Chartboost.setActivityAttrs(m_activity);

		DebugOutput("Starting RuChartBoost, App Id: " + appId);

		// Without a list this instance never receives pause, stop, destroy or back-press events,
		// and the SDK sees only the start and resume performed below.
		if( activityListeners  != null )
		{
			DebugOutput("Adding RuChartBoost to activity listener list!");
			// So we can receive the activity callbacks
			activityListeners.Add(this);
		}
		else
		{
			DebugOutput("RuChartBoost has no activity listener list!");
		}

		// Run the start and resume steps of the activity lifecycle right away
		onActivityStart();
		// Start before resume follows the Android lifecycle order; both calls re-attach m_activity
		// first.
		onActivityResume();
	}

	public void EnableDebugLog(boolean val)
	{
		if( val )
			Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		else
			Chartboost.setLoggingLevel(CBLogging.Level.NONE);

		m_bDebugLog = val;
	}

	@Override
	public boolean onActivityBackPressed()
	{
		// Passes the SDK's result straight back to the caller.
		return Chartboost.onBackPressed();
	}

	@Override
	public void onActivityDestroy() {
		Chartboost.onDestroy(m_activity);
	}

	@Override
	public void onActivityPause() {
		Chartboost.onPause(m_activity);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Always false, because this class takes no part in activity results.
		return false;
	}

	@Override
	public void onActivityResume() {
		// Re-attaching before onResume keeps the SDK pointed at m_activity; onActivityStart and
		// onWindowFocusChanged do the same.
		Chartboost.setActivityAttrs(m_activity);
		Chartboost.onResume(m_activity);
	}

	@Override
	public void onActivitySaveInstanceState(Bundle outState) {

	}

	@Override
	public void onActivityStart() {
		Chartboost.setActivityAttrs(m_activity);
		Chartboost.onStart(m_activity);
	}

	@Override
	public void onActivityStop() {
		Chartboost.onStop(m_activity);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		 // Only re-attaches the activity; the focus value is ignored.
		 Chartboost.setActivityAttrs(m_activity);
	}
}
