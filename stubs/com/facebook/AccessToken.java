// Stand-in for the Facebook SDK (sign-in and its social graph, not rebuilt): the token of the
// logged-in user, made by LoginManager when the login screen answers OK.
package com.facebook;

import java.util.Set;

public class AccessToken
{
    private static AccessToken s_current;

    private final String m_userId;
    private final Set<String> m_permissions;

    public AccessToken(String userId, Set<String> permissions)
    {
        m_userId = userId;
        m_permissions = permissions;
    }

    public static AccessToken getCurrentAccessToken() { return s_current; }
    /**
     * Held in memory only; the real SDK also persists the token.
     */
    public static void setCurrentAccessToken(AccessToken token) { s_current = token; }

    public String getUserId() { return m_userId; }
    public Set<String> getPermissions() { return m_permissions; }
}
