// Stand-in for the Facebook SDK (sign-in and its social graph, not rebuilt): requests answered from
// a small in-memory graph of users that the host fills with addUser. "me" is the current token's
// user; a user node gives its id, name and picture, "{id}/friends" its friends as {"data":[...]},
// and a POST to "{id}/feed" with a message adds it to that user's feed.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers from a static in-memory map, not the Graph API over the network, so unknown nodes and
 * unsupported paths or methods come back as this stub's own GraphResponse errors, not server
 * replies.
 */
public class GraphRequest
{
    public interface Callback
    {
        void onCompleted(GraphResponse response);
    }

    public static class User
    {
        public final String id;
        public final String name;
        public final String pictureUrl;
        public final List<String> friendIds = new ArrayList<>();
        public final List<String> feed = new ArrayList<>();

        User(String _id, String _name, String _pictureUrl)
        {
            id = _id;
            name = _name;
            pictureUrl = _pictureUrl;
        }
    }

    private static final Map<String, User> s_users = new HashMap<>();

    private final AccessToken m_accessToken;
    private final String m_graphPath;
    private final HttpMethod m_httpMethod;
    private Bundle m_parameters;
    private Callback m_callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback)
    {
        m_accessToken = accessToken;
        m_graphPath = graphPath;
        m_parameters = parameters;
        m_httpMethod = httpMethod;
        m_callback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback)
    {
        return new GraphRequest(accessToken, graphPath, new Bundle(), HttpMethod.GET, callback);
    }

    /** Puts a user in the graph, replacing one with the same id. */
    public static User addUser(String id, String name, String pictureUrl)
    {
        User user = new User(id, name, pictureUrl);
        s_users.put(id, user);
        return user;
    }

    /**
     * addUser and getUser exist only in this stub; the Facebook SDK has no such methods.
     */
    public static User getUser(String id) { return s_users.get(id); }

    public void setParameters(Bundle parameters) { m_parameters = parameters; }
    public void setCallback(Callback callback) { m_callback = callback; }

    /** Answers on the main thread. */
    public void executeAsync()
    {
        // Returns nothing, while the SDK's executeAsync returns a GraphRequestAsyncTask; the
        // answer is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                GraphResponse response = execute();
                if(m_callback != null)
                    m_callback.onCompleted(response);
            }
        });
    }

    private GraphResponse execute()
    {
        String[] parts = m_graphPath.replaceFirst("^/", "").split("/");
        String nodeId = parts[0];
        if(nodeId.equals("me") && m_accessToken != null)
            nodeId = m_accessToken.getUserId();
        User user = s_users.get(nodeId);
        if(user == null)
            return new GraphResponse(null, new FacebookRequestError("Unknown node: " + parts[0]));

        try
        {
            String edge = parts.length > 1 ? parts[1] : "";
            if(m_httpMethod == HttpMethod.GET && edge.isEmpty())
                return new GraphResponse(toJson(user), null);
            if(m_httpMethod == HttpMethod.GET && edge.equals("friends"))
            {
                JSONArray data = new JSONArray();
                for(String friendId : user.friendIds)
                    data.put(toJson(s_users.get(friendId)));
                return new GraphResponse(new JSONObject().put("data", data), null);
            }
            if(m_httpMethod == HttpMethod.POST && edge.equals("feed") && m_parameters.containsKey("message"))
            {
                user.feed.add(m_parameters.getString("message"));
                return new GraphResponse(new JSONObject().put("id", user.id + "_" + user.feed.size()), null);
            }
        }
        catch(JSONException e)
        {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
        return new GraphResponse(null, new FacebookRequestError("Unsupported request: " + m_httpMethod + " " + m_graphPath));
    }

    private static JSONObject toJson(User user) throws JSONException
    {
        JSONObject picture = new JSONObject().put("data", new JSONObject().put("url", user.pictureUrl));
        return new JSONObject().put("id", user.id).put("name", user.name).put("picture", picture);
    }
}
