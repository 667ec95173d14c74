// Stand-in for the Facebook SDK (sign-in and its social graph, not rebuilt): starts the login
// screen (an intent with LOGIN_ACTION and the asked permissions) for a result. The screen answers
// RESULT_OK with EXTRA_USER_ID to log that user in with the asked permissions, EXTRA_ERROR to
// fail, and anything else to cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Starts an intent screen of the host app, not Facebook's own login, and the token is granted
 * whatever permissions were asked.
 */
public class LoginManager
{
    public static final String LOGIN_ACTION = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_ERROR = "error";
    public static final int REQUEST_CODE = 64206;

    private static LoginManager s_instance;

    private Collection<String> m_askedPermissions = new ArrayList<>();

    public static LoginManager getInstance()
    {
        if(s_instance == null)
            s_instance = new LoginManager();
        return s_instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback)
    {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler()
        {
            @Override
            public void onActivityResult(int resultCode, Intent data)
            {
                if(data != null && data.hasExtra(EXTRA_ERROR))
                {
                    callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
                }
                else if(resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_USER_ID))
                {
                    AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra(EXTRA_USER_ID), new HashSet<>(m_askedPermissions)));
                    callback.onSuccess(new LoginResult());
                }
                else
                {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Unlike the SDK, neither login method checks whether the permissions are read or publish
     * ones; both pass them to logIn unchanged.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
    {
        logIn(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions)
    {
        logIn(activity, permissions);
    }

    private void logIn(Activity activity, Collection<String> permissions)
    {
        m_askedPermissions = permissions;
        Intent intent = new Intent(LOGIN_ACTION);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut()
    {
        AccessToken.setCurrentAccessToken(null);
    }
}
