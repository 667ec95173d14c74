/*
 * Wires an RuActivity with ad and social listeners under Robolectric, then prints device facts, ad
 * state and login state instead of asserting them.
 */
package melratec.rusdk;

import melratec.rusdk.ruchartboost.RuChartBoost;
import melratec.rusdk.rucore.RuActivity;
import melratec.rusdk.rucore.RuCoreHelpers;
import melratec.rusdk.ruinput.RuInputGamepad;
import melratec.rusdk.rusocial.SocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The native side's part, played under Robolectric: mvn test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
	@Test
	public void run()
	{
		RuActivity activity = Robolectric.setupActivity(RuActivity.class);
		// The object isn't kept; it is reached through RuChartBoost's static methods and through
		// the listener list it receives.
		new RuChartBoost(activity, "example-app-id", "example-app-signature", activity.m_activityListeners, false);
		SocialService social = SocialService.getInstance();
		social.create(activity, activity);
		// Added by hand so that activity results, which carry login answers, reach the service.
		activity.m_activityListeners.Add(social);

		System.out.println("Total memory (MB): " + RuCoreHelpers.GetDeviceTotalMemoryMB(activity));
		System.out.println("Android TV: " + RuCoreHelpers.GetIsAndroidTV(activity));
		System.out.println("Free gamepads: " + new RuInputGamepad().UpdateGamepadsAvailable());

		RuChartBoost.PreloadBanner(activity);
		System.out.println("Banner ready: " + RuChartBoost.GetHasBanner(activity));
		RuChartBoost.ShowBanner(activity);
		// The shown banner takes this back press, so the activity should not be finishing yet.
		activity.onBackPressed();
		System.out.println("Back press closed the banner; activity finishing: " + activity.isFinishing());

		System.out.println("Logged in to Facebook: " + social.isLoggedIn());
	}
}
