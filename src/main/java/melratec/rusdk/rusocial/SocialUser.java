package melratec.rusdk.rusocial;

/**
 * A user of a social network; mIdToken is left empty for Facebook users.
 */
public class SocialUser
{
    public String mId = "";
    public String mName = "";
    public String mProfilePicUrl = "";
    public String mNetwork = "";
    public String mIdToken = "";

    /**
     * Only code in rusocial can build a user. Arguments are stored as given, so a null replaces
     * the empty default.
     */
    SocialUser(String _id, String _name, String _profile_pic_url, String _network, String _id_token)
    {
        mId = _id;
        mName = _name;
        mProfilePicUrl = _profile_pic_url;
        mNetwork = _network;
        mIdToken = _id_token;
    }

    public String getId()
    {
        return mId;
    }
}
