/*
 * Bridges a native layer to the Facebook SDK. It logs in and out, checks the current access token,
 * shares links, posts feed messages, and fetches the current user and friends through Graph API
 * requests. A single instance comes from getInstance(), and create() must run first with the
 * hosting activity, because it sets the activity, the UI handler and the callback manager that the
 * other methods use. Graph requests are posted to the handler and executed asynchronously; their
 * callbacks turn the JSON into SocialUser objects and report success or failure through the native
 * methods.
 */
package melratec.rusdk.rusocial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import melratec.rusdk.rucore.RuActivityListener;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class SocialService implements RuActivityListener
{
    private static final Logger LOGGER = Logger.getLogger("RuApp_" + SocialService.class.getName());

    private static final String PROFILE_PIC_URL_SIZE_SUBSTRING = "?sz="; // eg. https://lh4.googleusercontent.com/1234/s100?sz=100

    /**
     * Created on the first getInstance() call and kept for the life of the process.
     */
    private static SocialService instance = null;

    /**
     * Network label stored in each user parsed from a Graph response.
     */
    private static String SOCIAL_NETWORK = "Facebook";
    private static String SOCIAL_NETWORK_GOOGLE = "Google";

    private CallbackManager mCallbackManager;
    private Activity mActivity;
    private Handler mUIHandler;

    private SocialService() {}

    /**
     * Builds, without sending, a Graph request for the user's friends asking for id, name and
     * picture; requestFriends adds the callback and sends it.
     */
    private GraphRequest createFriendsRequest(AccessToken _accessToken)
    {
        String sRequestType = "me/friends";
        GraphRequest friendsRequest = GraphRequest.newGraphPathRequest(_accessToken, sRequestType, null);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, name, picture");
        friendsRequest.setParameters(parameters);

        return friendsRequest;
    }

    /**
     * Turns one user JSON object into a SocialUser, using placeholders for a missing id or name
     * and an empty URL for a missing picture. The picture URL is read from picture.data.url. If
     * that nesting is absent or any read fails, the whole user becomes a placeholder with network
     * "none", even if id and name were present.
     */
    private SocialUser createSocialUser(JSONObject _user)
    {
        SocialUser socialUser;

        try
        {
            LOGGER.info(_user.toString());

            String sId = "id-unknown";
            String sName = "name-unknown";
            String sProfilePicUrl = "";
            if(_user.has("id"))
            {
                sId = _user.getString("id");
            }
            if(_user.has("name"))
            {
                sName = _user.getString("name");
            }
            if(_user.has("picture"))
            {
                JSONObject pictureJson = _user.getJSONObject("picture");
                JSONObject actualData = pictureJson.getJSONObject("data");
                sProfilePicUrl = actualData.getString("url");
            }

            socialUser = new SocialUser(sId, sName, sProfilePicUrl, SOCIAL_NETWORK, "");
        }
        catch (JSONException e)
        {
            LOGGER.info("CreateSocialUser JSON parse error - " + e.getMessage());
            socialUser = new SocialUser("id-unknown", "name-unknown", "", "none", "");
        }
        return socialUser;
    }

    /**
     * Returns an array the same length as the input; an entry that is not a JSON object is logged
     * and left null, and the other entries are still converted.
     */
    private SocialUser[] createSocialUsers(JSONArray _users)
    {
        int iNumUsers = _users.length();
        SocialUser[] users = new SocialUser[iNumUsers];
        for(int i=0; i<iNumUsers; i++)
        {
            try
            {
                JSONObject userJson = _users.getJSONObject(i);
                users[i] = createSocialUser(userJson);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return users;
    }

    private GraphRequest createUserRequest(AccessToken _accessToken)
    {
        String sRequestType = "me";
        GraphRequest userRequest = GraphRequest.newGraphPathRequest(_accessToken, sRequestType, null);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, name, picture");
        userRequest.setParameters(parameters);

        return userRequest;
    }

    /**
     * Posts the request to the handler made in create(), so executeAsync is always started from
     * that handler's thread, even when the caller runs on another thread.
     */
    private void executeRequestAsynchronously(final GraphRequest _request)
    {
        mUIHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                _request.executeAsync();
            }
        });
    }

    public static SocialService getInstance()
    {
        if (instance == null)
        {
            instance = new SocialService();
        }
        return instance;
    }

    /**
     * Must be called before any other instance method. new Handler() binds to the calling thread's
     * Looper, so this needs a thread that has one, normally the UI thread. The registered callback
     * routes login success, cancel and error to the native side, with a cancel reported as the
     * error "Cancelled".
     */
    public void create(Context _context, Activity _activity)
    {
        mUIHandler = new Handler();
        mActivity = _activity;

        FacebookSdk.sdkInitialize(_context);

        // Register callback
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult _loginResult)
            {
                onLoginSuccess();
            }

            @Override
            public void onCancel()
            {
                onLoginError("Cancelled");
            }

            @Override
            public void onError(FacebookException e)
            {
                onLoginError(e.getMessage());
            }
        });
    }

    public boolean hasPublishPermissions()
    {
        boolean bPublishPermissions;

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Having no token, or no permission set, counts as lacking publish rights.
        if(accessToken == null || accessToken.getPermissions() == null)
        {
            bPublishPermissions = false;
        }
        else
        {
            bPublishPermissions = accessToken.getPermissions().contains("publish_actions");
        }

        return bPublishPermissions;
    }

    public boolean isLoggedIn()
    {
        // Logged in means the SDK currently holds an access token; the token's expiry is not
        // checked here.
        return (AccessToken.getCurrentAccessToken() != null);
    }

    public void login()
    {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add("public_profile");
        permissions.add("user_friends");

        // Starts the login UI from the activity; the outcome reaches the callback from create()
        // only after onActivityResult forwards it.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, permissions);
    }

    public void logout()
    {
        boolean bLoggedIn = isLoggedIn();
        // Skips the SDK logout when no token exists.
        if(bLoggedIn)
        {
            LoginManager.getInstance().logOut();
        }
    }

    @Override
    public void onActivityPause()
    {

    }

    @Override
    public void onActivityResume()
    {

    }

    @Override
    public void onActivityStart()
    {

    }

    @Override
    public void onActivityStop()
    {

    }

    @Override
    public void onActivityDestroy()
    {

    }

    @Override
    public void onActivitySaveInstanceState(Bundle outState)
    {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Lets the callback manager deliver login results to the callback registered in create();
        // mCallbackManager stays null until create() runs.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        return false; // Don't exclusively consume intent
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {

    }

    @Override
    public boolean onActivityBackPressed()
    {
        return false;
    }

    /**
     * Implemented in native code; the Java side calls these to report results.
     */
    public native void onLoginSuccess();
    public native void onLoginError(String _sError);

    public native void onRequestPublishPermissionsSuccess();
    public native void onRequestPublishPermissionsFailure(String _sError);

    public native void onSessionRequestUserSuccess(SocialUser _user);
    public native void onSessionRequestUserFailure(String _sError);
    public native void onSessionRequestFriendsSuccess(SocialUser[] _friends);
    public native void onSessionRequestFriendsFailure(String _sError);

    public void postFeed(SocialFeed _feed)
    {
        if(isLoggedIn())
        {
            // Opens the share dialog with the feed's URL, title, description and image; nothing
            // happens when logged out.
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(_feed.mUrl))
            .setContentDescription(_feed.mDescription)
            .setContentTitle(_feed.mName)
            .setImageUrl(Uri.parse(_feed.mPictureUrl))
            .build();

            ShareDialog.show(mActivity, linkContent);
        }
    }

    public void postMessage(String _id, String _message)
    {
        if(isLoggedIn())
        {
            Bundle params = new Bundle();
            params.putString("message", _message);

            // Posts the message to the given ID's feed, for example /12345/feed; the response
            // callback is empty, so the outcome is not reported.
            String sPath = "/" + _id + "/feed";
            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), sPath, params, HttpMethod.POST, new GraphRequest.Callback()
            {
                @Override
                public void onCompleted(GraphResponse response)
                {
                }
            });

            executeRequestAsynchronously(request);
        }
    }

    public void postRequest(SocialRequest _request)
    {
        isLoggedIn();
    }

    public void requestFriends()
    {
        if(isLoggedIn())
        {
            GraphRequest friendsRequest = createFriendsRequest(AccessToken.getCurrentAccessToken());
            // On success, the response's data array becomes the friends list; on error, the
            // failure method is called with the SDK's message.
            friendsRequest.setCallback(new GraphRequest.Callback()
            {
                @Override
                public void onCompleted(GraphResponse response)
                {
                    FacebookRequestError error = response.getError();
                    if(error != null)
                    {
                        LOGGER.info("requestFriends::onCompleted() failure");
                        onSessionRequestFriendsFailure(error.getErrorMessage());
                    }
                    else
                    {
                        JSONObject jsonObject = response.getJSONObject();
                        LOGGER.info("response: " + jsonObject.toString());
                        try
                        {
                            JSONArray friendsArray = jsonObject.getJSONArray("data");
                            SocialUser[] friends = createSocialUsers(friendsArray);
                            onSessionRequestFriendsSuccess(friends);
                        }
                        catch (Exception _ex)
                        {
                            // A response without a data array is only logged.
                            LOGGER.info("requestFriends::onCompleted() no data array found");
                        }
                    }
                }
            });

            executeRequestAsynchronously(friendsRequest);
        }
        else
        {
            // Reported synchronously, before any request is made.
            onSessionRequestFriendsFailure("requestFriends() failure - Not logged in");
        }
    }

    public void requestPublishPermissions()
    {
        ArrayList<String> publishPermission = new ArrayList<>();
        publishPermission.add("publish_actions");

        // The result of this login arrives through the callback registered in create(), as
        // onLoginSuccess or onLoginError.
        LoginManager.getInstance().logInWithPublishPermissions(mActivity, publishPermission);
    }

    public void requestUser()
    {
        if(isLoggedIn())
        {
            GraphRequest userRequest = createUserRequest(AccessToken.getCurrentAccessToken());
            userRequest.setCallback(new GraphRequest.Callback()
            {
                @Override
                public void onCompleted(GraphResponse response)
                {
                    FacebookRequestError error = response.getError();
                    if(error != null)
                    {
                        LOGGER.info("requestUser::onCompleted() failure");
                        onSessionRequestUserFailure(error.getErrorMessage());
                    }
                    else
                    {
                        // JSON read errors inside createSocialUser yield a placeholder user, which
                        // is still reported as a success.
                        SocialUser user = createSocialUser(response.getJSONObject());
                        LOGGER.info("requestUser::onCompleted() success - id " + user.getId());
                        onSessionRequestUserSuccess(user);
                    }
                }
            });

            executeRequestAsynchronously(userRequest);
        }
        else
        {
            // Reported synchronously, without contacting the server.
            onSessionRequestUserFailure("requestUser() failure - Not logged in");
        }
    }

}
