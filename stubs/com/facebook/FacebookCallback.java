// Stand-in for the Facebook SDK (sign-in and its social graph, not rebuilt): the outcome of a login.
package com.facebook;

public interface FacebookCallback<RESULT>
{
    void onSuccess(RESULT result);
    void onCancel();
    void onError(FacebookException error);
}
