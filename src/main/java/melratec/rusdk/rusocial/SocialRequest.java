/*
 * Plain data holder for a request to the listed user IDs.
 */
package melratec.rusdk.rusocial;

public class SocialRequest
{
    public String mAppId;
    public String mTitle;
    public String mMessage;
    public String[] mToUserIds = null;
    public boolean mFrictionless = false;

    SocialRequest() {}
}
