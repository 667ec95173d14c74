// Stand-in for the Chartboost ad SDK (not rebuilt): the logging levels that RuChartBoost sets.
package com.chartboost.sdk.Libraries;

public class CBLogging
{
	public enum Level { NONE, ALL }
}
