// Stand-in for the Facebook SDK (sign-in and its social graph, not rebuilt): a failed login.
package com.facebook;

public class FacebookException extends RuntimeException
{
    public FacebookException(String message)
    {
        super(message);
    }
}
