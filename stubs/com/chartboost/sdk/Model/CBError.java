// Stand-in for the Chartboost ad SDK (not rebuilt): the errors its delegate receives.
package com.chartboost.sdk.Model;

public class CBError
{
	/** The stand-in fails a show with NO_AD_FOUND when the location was not cached. */
	public enum CBImpressionError { NO_AD_FOUND }

	/** The stand-in records no clicks, so it never reports one. */
	public enum CBClickError { }
}
