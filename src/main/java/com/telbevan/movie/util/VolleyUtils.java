/*
 * Lazily created, process-wide holder of one Volley RequestQueue, built on the application context
 * with a HurlStack that rewrites URLs. Every request passed to add goes through rewriteUrl. A URL
 * is changed only when the property is set and the URL starts with API_BASE.
 */
package com.telbevan.movie.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue that all API requests share. When the system property
 * "youtube.api.base" is set, requests for https://www.googleapis.com go to that address instead.
 */
public class VolleyUtils {
    public static final String API_BASE = "https://www.googleapis.com";
    public static final String API_BASE_PROPERTY = "youtube.api.base";

    private static VolleyUtils instance;
    private final RequestQueue requestQueue;

    private VolleyUtils(Context context) {
        // The application context is used so the singleton never keeps an activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                String base = System.getProperty(API_BASE_PROPERTY);
                // The property is read on every request, so setting or changing it affects later
                // requests without rebuilding the queue.
                if (base == null || originalUrl == null || !originalUrl.startsWith(API_BASE)) {
                    return originalUrl;
                }
                // Example: with the property set to B, API_BASE + "/youtube/v3/search?q=x" becomes
                // B + "/youtube/v3/search?q=x". The path and query are kept as they were.
                return base + originalUrl.substring(API_BASE.length());
            }
        }));
    }

    /**
     * synchronized so that concurrent first calls cannot build two queues. Only the first call's
     * context is used.
     */
    public static synchronized VolleyUtils getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyUtils(context);
        }
        return instance;
    }

    public <T> void add(Request<T> request) {
        requestQueue.add(request);
    }
}
