/*
 * Tests SocialService's Facebook login, permission, user, friend and posting calls under
 * Robolectric, with NativeSide recording each native callback into s_calls. A login starts a login
 * screen for result; answerLoginScreen replies to it, and the reply comes back through
 * RuActivity's onActivityResult to the service registered as a listener. User and friend requests
 * finish later on the main looper, so tests idle it before reading s_calls. GraphRequest is seeded
 * with user 10, whose friends are 11 and 12.
 */
package melratec.rusdk.rusocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import melratec.rusdk.rucore.RuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SocialServiceTest.NativeSide.class)
public class SocialServiceTest
{
    /** Stands in for the game's native code: records each callback. */
    @Implements(SocialService.class)
    public static class NativeSide
    {
        /**
         * Holds strings for errors and logins and the SocialUser objects themselves, in call
         * order; static, so the initializer clears it.
         */
        static final List<Object> s_calls = new ArrayList<>();

        @Implementation protected void onLoginSuccess() { s_calls.add("login"); }
        @Implementation protected void onLoginError(String _sError) { s_calls.add("login error " + _sError); }
        @Implementation protected void onSessionRequestUserSuccess(SocialUser _user) { s_calls.add(_user); }
        @Implementation protected void onSessionRequestUserFailure(String _sError) { s_calls.add("user error " + _sError); }
        @Implementation protected void onSessionRequestFriendsSuccess(SocialUser[] _friends) { s_calls.add(_friends); }
        @Implementation protected void onSessionRequestFriendsFailure(String _sError) { s_calls.add("friends error " + _sError); }
    }

    private final RuActivity m_activity = Robolectric.setupActivity(RuActivity.class);
    /**
     * One shared instance across tests, so the initializer recreates it on the new activity and
     * logs out first.
     */
    private final SocialService m_social = SocialService.getInstance();

    {
        NativeSide.s_calls.clear();
        m_social.create(m_activity, m_activity);
        // Without this the login answer would never reach the service.
        m_activity.m_activityListeners.Add(m_social);
        m_social.logout();
        GraphRequest.addUser("10", "Ann", "http://pictures/10").friendIds.addAll(List.of("11", "12"));
        GraphRequest.addUser("11", "Bob", "http://pictures/11");
        GraphRequest.addUser("12", "Cid", "http://pictures/12");
    }

    /** Answers the login screen that was started last, as the user would. */
    private Intent answerLoginScreen(int resultCode, Intent result)
    {
        // Takes the next started-for-result intent; receiveResult then delivers the answer with
        // that intent's request code.
        Intent screen = shadowOf(m_activity).getNextStartedActivityForResult().intent;
        shadowOf(m_activity).receiveResult(screen, resultCode, result);
        return screen;
    }

    private void logIn(String userId)
    {
        m_social.login();
        answerLoginScreen(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_USER_ID, userId));
    }

    @Test
    public void logsInThroughTheActivityResultAndOut()
    {
        m_social.login();
        Intent screen = answerLoginScreen(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_USER_ID, "10"));
        // Login asks only for these read permissions.
        assertEquals(List.of("public_profile", "user_friends"), screen.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        assertEquals(List.of("login"), NativeSide.s_calls);
        assertTrue(m_social.isLoggedIn());

        m_social.logout();
        assertFalse(m_social.isLoggedIn());
    }

    @Test
    public void cancelledOrFailedLoginReportsAnError()
    {
        m_social.login();
        // A cancel with no data reports Cancelled; one carrying EXTRA_ERROR reports that message
        // instead.
        answerLoginScreen(Activity.RESULT_CANCELED, null);
        m_social.login();
        answerLoginScreen(Activity.RESULT_CANCELED, new Intent().putExtra(LoginManager.EXTRA_ERROR, "Network down"));

        assertEquals(List.of("login error Cancelled", "login error Network down"), NativeSide.s_calls);
        assertFalse(m_social.isLoggedIn());
    }

    @Test
    public void requestsPublishPermission()
    {
        logIn("10");
        // A plain login grants read permissions only; requestPublishPermissions opens another
        // login screen whose approval adds publish permission.
        assertFalse(m_social.hasPublishPermissions());

        m_social.requestPublishPermissions();
        answerLoginScreen(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_USER_ID, "10"));
        assertTrue(m_social.hasPublishPermissions());
    }

    @Test
    public void requestsTheUser()
    {
        m_social.requestUser();
        // Without a login the failure is reported at once, before any looper idle.
        assertEquals(List.of("user error requestUser() failure - Not logged in"), NativeSide.s_calls);

        logIn("10");
        m_social.requestUser();
        shadowOf(Looper.getMainLooper()).idle();

        // Index 2 follows the error above and then the login.
        SocialUser user = (SocialUser) NativeSide.s_calls.get(2);
        assertEquals("10", user.getId());
        assertEquals("Ann", user.mName);
        assertEquals("http://pictures/10", user.mProfilePicUrl);
        assertEquals("Facebook", user.mNetwork);
    }

    @Test
    public void requestsTheFriends()
    {
        logIn("10");
        m_social.requestFriends();
        shadowOf(Looper.getMainLooper()).idle();

        // Index 1 follows the login; friends come in the order of Ann's friend ids, Bob then Cid.
        SocialUser[] friends = (SocialUser[]) NativeSide.s_calls.get(1);
        assertEquals(2, friends.length);
        assertEquals("Bob", friends[0].mName);
        assertEquals("http://pictures/12", friends[1].mProfilePicUrl);

        logIn("99");
        m_social.requestFriends();
        shadowOf(Looper.getMainLooper()).idle();
        // User 99 was never seeded, so the request fails; index 3 follows the second login.
        assertEquals("friends error Unknown node: me", NativeSide.s_calls.get(3));
    }

    @Test
    public void postsFeedAndMessageOnlyWhenLoggedIn()
    {
        SocialFeed feed = new SocialFeed();
        feed.mUrl = "http://game/level1";
        feed.mName = "Level 1";
        feed.mDescription = "Cleared";
        feed.mPictureUrl = "http://game/level1.png";
        m_social.postFeed(feed);
        m_social.postMessage("me", "lost");
        shadowOf(Looper.getMainLooper()).idle();
        // Before login neither call does anything visible: no share screen starts, and, as the
        // last assertion shows, lost never reaches the feed.
        assertNull(shadowOf(m_activity).getNextStartedActivity());

        logIn("10");
        m_social.postFeed(feed);
        m_social.postMessage("me", "won");
        shadowOf(Looper.getMainLooper()).idle();

        Intent share = shadowOf(m_activity).getNextStartedActivity();
        // The feed goes out through a share screen carrying the SocialFeed fields as extras, while
        // the message is posted to the logged-in user's feed, here 10 for me.
        assertEquals(ShareDialog.SHARE_ACTION, share.getAction());
        assertEquals("http://game/level1", share.getStringExtra("url"));
        assertEquals("Level 1", share.getStringExtra("title"));
        assertEquals("Cleared", share.getStringExtra("description"));
        assertEquals("http://game/level1.png", share.getStringExtra("image_url"));
        assertEquals(List.of("won"), GraphRequest.getUser("10").feed);
    }
}
