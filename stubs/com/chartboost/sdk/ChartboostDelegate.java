// Stand-in for the Chartboost ad SDK (not rebuilt): the callbacks that Chartboost makes to the app.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * Here an interface, so every callback must be implemented; Chartboost's delegate is an abstract
 * class with default bodies.
 */
public interface ChartboostDelegate
{
	boolean shouldRequestInterstitial(String location);
	boolean shouldDisplayInterstitial(String location);
	void didCacheInterstitial(String location);
	void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);
	void willDisplayInterstitial(String location);
	void didDisplayInterstitial(String location);
	void didDismissInterstitial(String location);
	void didCloseInterstitial(String location);
	void didClickInterstitial(String location);

	boolean shouldDisplayRewardedVideo(String location);
	void didCacheRewardedVideo(String location);
	void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error);
	void willDisplayVideo(String location);
	void didDisplayRewardedVideo(String location);
	void didCompleteRewardedVideo(String location, int reward);
	void didDismissRewardedVideo(String location);
	void didClickRewardedVideo(String location);

	void didCacheInPlay(String location);
	void didFailToLoadInPlay(String location, CBError.CBImpressionError error);
	void didFailToRecordClick(String location, CBError.CBClickError error);
	void didInitialize();
}
