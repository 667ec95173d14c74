/*
 * Static device queries backed by Android system services: total memory, a manufacturer or
 * installer check, TV mode, the native library path and the ANDROID_ID setting. Every method
 * except GetIsAmazonModel dereferences the context, so it must be non-null.
 */
package melratec.rusdk.rucore;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class RuCoreHelpers
{
	public static float GetDeviceTotalMemoryMB(Context context)
	{
		ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		actManager.getMemoryInfo(memInfo);
		// totalMem is in bytes and is divided by one million, so 4,000,000,000 bytes gives 4000.0
		// decimal megabytes.
		return memInfo.totalMem / 1000000.0f;
	}

	public static boolean GetIsAmazonModel(Context context)
	{
		// The manufacturer comparison runs first; the installer lookup below is tried only when it
		// fails and the context is non-null.
		boolean bAmazonModel = Build.MANUFACTURER.toLowerCase().equals("amazon");
		
		if(bAmazonModel == false)
		{
			// Check if installed through amazon store.
			if(context != null)
			{
				try
				{
					// Any exception from the package manager is swallowed, and a null installer
					// name is skipped; both leave the result false.
					String packageInstallerName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
					
					if(packageInstallerName != null)
					{
						Log.d("RuCoreHelpers", "GetIsAmazonModel.packageInstallerName() = " + packageInstallerName);
						bAmazonModel = packageInstallerName.equals("com.android.venezia"); // Com.android.vending is google play
					}
					// else not installed through amazon store.
				}
				catch(Exception e)
				{ }
			}
		}
		
		return bAmazonModel;
	}

	public static boolean GetIsAndroidTV(Context context)
	{
		UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
		// Returns false instead of throwing when the UI mode service is unavailable.
		return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
	}

	public static String GetNativeLibraryDirectory(Context context)
	{
		return context.getApplicationInfo().nativeLibraryDir;
	}

	public static String GetUDID(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
