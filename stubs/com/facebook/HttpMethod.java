// Stand-in for the Facebook SDK (sign-in and its social graph, not rebuilt): how a graph request is sent.
package com.facebook;

/**
 * Lacks the SDK's DELETE.
 */
public enum HttpMethod { GET, POST }
