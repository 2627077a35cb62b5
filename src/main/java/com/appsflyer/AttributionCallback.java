/*
 * Merges resolved deep-link parameters into the attribution map, saves the map as JSON while the
 * context is still reachable, then reports it through AppsFlyerLib. On failure it saves the
 * unmerged map and passes the error on, but only when a conversion listener is set.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AttributionCallback implements DeepLinkResolver.DeepLinkCallback {
    private AppsFlyerLib appsFlyerLib;
    private Map attributionParams;
    private WeakReference contextRef;

    AttributionCallback(AppsFlyerLib appsFlyerLib, Map attributionParams,
                        WeakReference contextRef) {
        this.appsFlyerLib = appsFlyerLib;
        this.attributionParams = attributionParams;
        this.contextRef = contextRef;
    }

    @Override
    public final void onDeepLinkSuccess(Map<String, String> resolvedParams) {
        // Resolved values overwrite existing entries with the same key, and the shared map is
        // changed in place.
        for (String key : resolvedParams.keySet()) {
            this.attributionParams.put(key, resolvedParams.get(key));
        }

        // Saving comes before reporting, so the stored copy already holds the merged values.
        this.persistAttribution(this.attributionParams);
        AppsFlyerLib.reportAttribution(this.attributionParams);
    }

    @Override
    public final void onDeepLinkFailure(String error) {
        // With no listener, the error is dropped and nothing is saved.
        if (AppsFlyerLib.conversionListener != null) {
            this.persistAttribution(this.attributionParams);
            AppsFlyerLib.conversionListener.onAttributionFailure(error);
        }
    }

    // Stores the attribution data as JSON, only while the context is still alive.
    private void persistAttribution(Map<String, String> params) {
        // A cleared reference means the context was collected, so saving is skipped without
        // notice.
        Context context = (Context) this.contextRef.get();
        if (context != null) {
            String json = (new JSONObject(params)).toString();
            AppsFlyerLib.savePreference(context, "deeplinkAttribution", json);
        }
    }
}
