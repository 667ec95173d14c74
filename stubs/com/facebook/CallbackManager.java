// Stand-in for the Facebook SDK (sign-in and its social graph, not rebuilt): hands an activity result
// to the handler registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager
{
    public interface ResultHandler
    {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultHandler> m_handlers = new HashMap<>();

    public void registerCallback(int requestCode, ResultHandler handler)
    {
        m_handlers.put(requestCode, handler);
    }

    /** False when no handler waits for this request code. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        ResultHandler handler = m_handlers.get(requestCode);
        if(handler == null)
            return false;
        handler.onActivityResult(resultCode, data);
        return true;
    }

    public static class Factory
    {
        public static CallbackManager create() { return new CallbackManager(); }
    }
}
