/*
 * Plain data holder for a link post; postFeed reads its URL, name, description and picture URL.
 */
package melratec.rusdk.rusocial;

public class SocialFeed
{
    public String mAppId;
    public String mCaption;
    public String mName;
    public String mDescription;
    public String mUrl;
    public String mPictureUrl;
    public String mToUserId;
    public boolean mFrictionless = false;

    SocialFeed() {}
}
