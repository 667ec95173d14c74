/*
 * Checks the RuCoreHelpers device queries by setting values through Robolectric shadows and
 * Android settings, then reading them back through the helpers.
 */
package melratec.rusdk.rucore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RuCoreHelpersTest
{
	private final RuActivity m_activity = Robolectric.setupActivity(RuActivity.class);

	@Test
	public void reportsDeviceFacts()
	{
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		memInfo.totalMem = 4000000000L;
		shadowOf((ActivityManager) m_activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memInfo);
		// 4,000,000,000 bytes give 4000.0, so a megabyte here is 1,000,000 bytes; 1,048,576 would
		// give about 3814.7.
		assertEquals(4000.0f, RuCoreHelpers.GetDeviceTotalMemoryMB(m_activity), 0.01f);

		assertFalse(RuCoreHelpers.GetIsAndroidTV(m_activity));
		// The default UI mode is not television; switching the mode type alone flips the result.
		shadowOf((UiModeManager) m_activity.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
		assertTrue(RuCoreHelpers.GetIsAndroidTV(m_activity));

		m_activity.getApplicationInfo().nativeLibraryDir = "/data/app/melratec.rusdk/lib/arm64";
		assertEquals("/data/app/melratec.rusdk/lib/arm64", RuCoreHelpers.GetNativeLibraryDirectory(m_activity));

		// GetUDID returns the ANDROID_ID secure setting as stored.
		Settings.Secure.putString(m_activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", RuCoreHelpers.GetUDID(m_activity));
	}

	@Test
	public void amazonByMakerOrByInstaller()
	{
		assertFalse(RuCoreHelpers.GetIsAmazonModel(m_activity));

		m_activity.getPackageManager().setInstallerPackageName(m_activity.getPackageName(), "com.android.vending");
		// The installer package decides here: this one gives false, com.android.venezia gives
		// true.
		assertFalse(RuCoreHelpers.GetIsAmazonModel(m_activity));
		m_activity.getPackageManager().setInstallerPackageName(m_activity.getPackageName(), "com.android.venezia");
		assertTrue(RuCoreHelpers.GetIsAmazonModel(m_activity));

		// With the installer cleared, the true below comes from the manufacturer alone.
		m_activity.getPackageManager().setInstallerPackageName(m_activity.getPackageName(), null);
		ShadowBuild.setManufacturer("Amazon");
		assertTrue(RuCoreHelpers.GetIsAmazonModel(m_activity));
		// A null context still gives true once the manufacturer matches, so that check doesn't
		// need the context.
		assertTrue(RuCoreHelpers.GetIsAmazonModel(null));
	}
}
