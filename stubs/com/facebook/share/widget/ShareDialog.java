// Stand-in for the Facebook SDK (sign-in and its social graph, not rebuilt): starts the share
// screen, an intent with SHARE_ACTION that carries the link's fields.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog
{
    public static final String SHARE_ACTION = "com.facebook.share.SHARE";

    public static void show(Activity activity, ShareLinkContent content)
    {
        Intent intent = new Intent(SHARE_ACTION);
        intent.putExtra("url", String.valueOf(content.contentUrl));
        intent.putExtra("title", content.contentTitle);
        intent.putExtra("description", content.contentDescription);
        intent.putExtra("image_url", String.valueOf(content.imageUrl));
        activity.startActivity(intent);
    }
}
