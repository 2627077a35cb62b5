/*
 * Receives attribution results: resolved parameters on success, an error message otherwise.
 */
package com.appsflyer;

import java.util.Map;

public interface ConversionListener {
    void onAttributionSuccess(Map<String, String> attributionParams);

    void onAttributionFailure(String error);
}
