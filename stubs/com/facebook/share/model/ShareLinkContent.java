// Stand-in for the Facebook SDK (sign-in and its social graph, not rebuilt): a link to share.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Exposes its fields as public finals, where the SDK class offers getters such as getContentUrl.
 */
public class ShareLinkContent
{
    public final Uri contentUrl;
    public final String contentTitle;
    public final String contentDescription;
    public final Uri imageUrl;

    private ShareLinkContent(Builder builder)
    {
        contentUrl = builder.m_contentUrl;
        contentTitle = builder.m_contentTitle;
        contentDescription = builder.m_contentDescription;
        imageUrl = builder.m_imageUrl;
    }

    public static class Builder
    {
        private Uri m_contentUrl;
        private String m_contentTitle;
        private String m_contentDescription;
        private Uri m_imageUrl;

        public Builder setContentUrl(Uri contentUrl) { m_contentUrl = contentUrl; return this; }
        public Builder setContentTitle(String contentTitle) { m_contentTitle = contentTitle; return this; }
        public Builder setContentDescription(String contentDescription) { m_contentDescription = contentDescription; return this; }
        public Builder setImageUrl(Uri imageUrl) { m_imageUrl = imageUrl; return this; }

        public ShareLinkContent build() { return new ShareLinkContent(this); }
    }
}
