/*
 * Holds a profile identifier string paired with its type string.
 */
package melratec.rusdk.rusocial;

public class ProfileId
{
    public String mId = "";
    public String mIdType = "";

    @SuppressWarnings("unused")
    public ProfileId(String _id, String _id_type)
    {
        mId = _id;
        mIdType = _id_type;
    }
}
