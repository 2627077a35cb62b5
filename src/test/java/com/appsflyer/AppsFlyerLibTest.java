/*
 * Exercises handleDeepLink with a deep-stubbed Context, verifying preference writes and calls on
 * the static listener.
 */
package com.appsflyer;

import static org.mockito.Mockito.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Map;

import org.junit.Test;

public class AppsFlyerLibTest {
    private Context context = mock(Context.class, RETURNS_DEEP_STUBS);
    /**
     * Deep stubs return the same editor mock for this chain as the library's own call, so its
     * writes can be checked.
     */
    private SharedPreferences.Editor editor = context.getSharedPreferences("com.appsflyer", Context.MODE_PRIVATE).edit();
    private ConversionListener listener = mock(ConversionListener.class);

    private void open(String link) {
        new AppsFlyerLib().handleDeepLink(context, Uri.parse(link));
    }

    @Test
    public void resolvedLinkIsStoredAndPassedOn() {
        // The field is static, so each test sets it itself.
        AppsFlyerLib.conversionListener = listener;
        // %20 must arrive decoded as a space.
        open("a://b?c=x%20y");
        verify(editor).putString("deeplinkAttribution", "{\"c\":\"x y\"}");
        verify(listener).onAttributionSuccess(Map.of("c", "x y"));
    }

    @Test
    public void failureIsStoredAndReportedOnlyToAListener() {
        AppsFlyerLib.conversionListener = null;
        open("a:b");
        // Without a listener, a failure writes nothing.
        verifyNoInteractions(editor);
        AppsFlyerLib.conversionListener = listener;
        open("a:b");
        verify(editor).putString("deeplinkAttribution", "{}");
        verify(listener).onAttributionFailure("Not a hierarchical link: a:b");
    }
}
