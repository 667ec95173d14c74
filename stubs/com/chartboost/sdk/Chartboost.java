// Stand-in for the Chartboost ad SDK (not rebuilt): no network and no ad screen. Caching an ad
// keeps its location, showing one calls the delegate as the SDK does, and a shown interstitial
// stays open until a back press closes it; a rewarded video plays through at once.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost
{
	/** The reward that a completed rewarded video gives. */
	public static final int REWARD = 1;

	public static String s_appId;
	public static String s_appSignature;
	public static Activity s_activity;
	/** The last lifecycle call: "create", "start", "resume", "pause", "stop" or "destroy". */
	public static String s_lifecycle;
	public static boolean s_activityCallbacks = true;
	public static CBLogging.Level s_loggingLevel = CBLogging.Level.NONE;

	private static ChartboostDelegate s_delegate;
	private static final Set<String> s_interstitials = new HashSet<String>();
	private static final Set<String> s_rewardedVideos = new HashSet<String>();
	private static String s_shownInterstitial;

	/** Starts afresh: nothing is cached or shown. */
	public static void startWithAppId(Activity activity, String appId, String appSignature)
	{
		s_activity = activity;
		s_appId = appId;
		s_appSignature = appSignature;
		s_interstitials.clear();
		s_rewardedVideos.clear();
		s_shownInterstitial = null;
	}

	public static void setDelegate(ChartboostDelegate delegate) { s_delegate = delegate; }
	public static void setActivityCallbacks(boolean enabled) { s_activityCallbacks = enabled; }
	public static void setActivityAttrs(Activity activity) { s_activity = activity; }
	public static void setLoggingLevel(CBLogging.Level level) { s_loggingLevel = level; }

	public static void onCreate(Activity activity) { lifecycle(activity, "create"); }
	public static void onStart(Activity activity) { lifecycle(activity, "start"); }
	public static void onResume(Activity activity) { lifecycle(activity, "resume"); }
	public static void onPause(Activity activity) { lifecycle(activity, "pause"); }
	public static void onStop(Activity activity) { lifecycle(activity, "stop"); }
	public static void onDestroy(Activity activity) { lifecycle(activity, "destroy"); }

	private static void lifecycle(Activity activity, String event)
	{
		s_activity = activity;
		s_lifecycle = event;
	}

	public static boolean hasInterstitial(String location) { return s_interstitials.contains(location); }
	public static boolean hasRewardedVideo(String location) { return s_rewardedVideos.contains(location); }

	/**
	 * The delegate hears of the cache inside this call, unlike the SDK, which loads ads over the
	 * network and reports later.
	 */
	public static void cacheInterstitial(String location)
	{
		if(s_delegate == null || s_delegate.shouldRequestInterstitial(location))
		{
			s_interstitials.add(location);
			if(s_delegate != null)
				s_delegate.didCacheInterstitial(location);
		}
	}

	public static void cacheRewardedVideo(String location)
	{
		s_rewardedVideos.add(location);
		if(s_delegate != null)
			s_delegate.didCacheRewardedVideo(location);
	}

	public static void showInterstitial(String location)
	{
		if(!s_interstitials.contains(location))
		{
			if(s_delegate != null)
				s_delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
			return;
		}
		if(s_delegate != null && !s_delegate.shouldDisplayInterstitial(location))
			return;

		s_interstitials.remove(location);
		s_shownInterstitial = location;
		if(s_delegate != null)
		{
			s_delegate.willDisplayInterstitial(location);
			s_delegate.didDisplayInterstitial(location);
		}
	}

	public static void showRewardedVideo(String location)
	{
		if(!s_rewardedVideos.contains(location))
		{
			if(s_delegate != null)
				s_delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
			return;
		}
		if(s_delegate != null && !s_delegate.shouldDisplayRewardedVideo(location))
			return;

		s_rewardedVideos.remove(location);
		if(s_delegate != null)
		{
			s_delegate.willDisplayVideo(location);
			s_delegate.didDisplayRewardedVideo(location);
			s_delegate.didCompleteRewardedVideo(location, REWARD);
			s_delegate.didDismissRewardedVideo(location);
		}
	}

	/** Closes the interstitial that shows; false when none does. */
	public static boolean onBackPressed()
	{
		String location = s_shownInterstitial;
		if(location == null)
			return false;

		s_shownInterstitial = null;
		if(s_delegate != null)
		{
			s_delegate.didDismissInterstitial(location);
			s_delegate.didCloseInterstitial(location);
		}
		return true;
	}
}
