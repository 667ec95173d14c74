// Stand-in for the Facebook SDK (sign-in and its social graph, not rebuilt): the answer to a graph request:
// its JSON body, or its error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse
{
    private final JSONObject m_jsonObject;
    private final FacebookRequestError m_error;

    GraphResponse(JSONObject jsonObject, FacebookRequestError error)
    {
        m_jsonObject = jsonObject;
        m_error = error;
    }

    public JSONObject getJSONObject() { return m_jsonObject; }
    public FacebookRequestError getError() { return m_error; }
}
