// Stand-in for the Facebook SDK (sign-in and its social graph, not rebuilt): a successful login;
// SocialService reads nothing from it, so it carries nothing.
package com.facebook.login;

public class LoginResult
{
}
