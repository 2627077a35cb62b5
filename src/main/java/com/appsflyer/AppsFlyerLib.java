/*
 * Starts deep-link resolution and offers static helpers for storing a string preference and
 * forwarding attribution results to a process-wide listener.
 */
package com.appsflyer;

import android.content.Context;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    /**
     * Shared by all instances; reportAttribution reads it at call time, and null makes it do
     * nothing.
     */
    public static ConversionListener conversionListener;

    public void handleDeepLink(Context context, Uri link) {
        DeepLinkResolver.resolve(link, new AttributionCallback(this, new HashMap<>(), new WeakReference<>(context)));
    }

    static void savePreference(Context context, String key, String value) {
        context.getSharedPreferences("com.appsflyer", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    static void reportAttribution(Map<String, String> attributionParams) {
        if (conversionListener != null) {
            conversionListener.onAttributionSuccess(attributionParams);
        }
    }
}
