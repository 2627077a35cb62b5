/*
 * Collects a link's query parameters and passes them, or an error, to the callback synchronously.
 */
package com.appsflyer;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

final class DeepLinkResolver {
    interface DeepLinkCallback {
        void onDeepLinkSuccess(Map<String, String> resolvedParams);

        void onDeepLinkFailure(String error);
    }

    static void resolve(Uri link, DeepLinkCallback callback) {
        // getQueryParameterNames throws on opaque URIs like a:b, so those fail early.
        if (link.isOpaque()) {
            callback.onDeepLinkFailure("Not a hierarchical link: " + link);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // getQueryParameter decodes values and keeps only a repeated name's first value.
        for (String name : link.getQueryParameterNames()) {
            params.put(name, link.getQueryParameter(name));
        }
        callback.onDeepLinkSuccess(params);
    }
}
