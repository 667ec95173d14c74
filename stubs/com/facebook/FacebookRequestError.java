// Stand-in for the Facebook SDK (sign-in and its social graph, not rebuilt): a graph request that failed.
package com.facebook;

public class FacebookRequestError
{
    private final String m_errorMessage;

    public FacebookRequestError(String errorMessage)
    {
        m_errorMessage = errorMessage;
    }

    public String getErrorMessage() { return m_errorMessage; }
}
