// Stand-in for the Facebook SDK (sign-in and its social graph, not rebuilt): it needs no app id
// and no network, so there is nothing to set up.
package com.facebook;

import android.content.Context;

public class FacebookSdk
{
    public static void sdkInitialize(Context context)
    {
    }
}
