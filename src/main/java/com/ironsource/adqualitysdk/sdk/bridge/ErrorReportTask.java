/*
 * Builds a JSON report for one accepted page load and sends it through the bridge's
 * dispatchWithUrl. It reaches the bridge through PageLoadTask and then BridgeListener.
 * PageLoadTask supplies the view, the requested URL and the status flag; this task adds the
 * WebView's original URL and the view data read at that point.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;

import org.json.JSONException;
import org.json.JSONObject;

final class ErrorReportTask extends Task {
    private String url;
    /**
     * The PageLoadTask that created this task, which supplies the view, the requested URL and
     * reportStatus.
     */
    private PageLoadTask outer;
    private Object viewData;
    private static long keyLong = 7815998009041492461L;

    ErrorReportTask(PageLoadTask outerTask, String url, Object data) { super(); outer = outerTask; this.url = url; viewData = data; }

    @Override
    public final void run() {
        JSONObject root = new JSONObject();
        try {
            // value holds the URL that was asked for, and url holds the WebView's original URL
            // read in PageLoadTask.
            root.put(SessionValue.value, outer.url);
            root.put(SessionValue.sessionKey, decodeString("", KeyEvent.keyCodeFromString("") + 3413).intern());
            root.put(SessionValue.url, url);
            // success is added only when true, so a receiver finds the key missing rather than set
            // to false.
            if (outer.reportStatus) {
                root.put(SessionValue.success, true);
            }
        } catch (JSONException exception) {
            float tempFloat = PointF.length(0.0F, 0.0F);
            Logger.log(decodeString("", 56383 - (tempFloat > 0.0f ? 1 : (tempFloat == 0.0f ? 0 : -1))).intern(), new StringBuilder().append(decodeString("", 8581 - TextUtils.getTrimmedLength("")).intern()).append(exception.getLocalizedMessage()).toString());
        }
        WebViewBridge bridge = this.outer.outer.outer;
        bridge.dispatchWithUrl(root, this.outer.view, bridge.getConfig(), this.viewData);
    }

    /**
     * Same XOR scheme as BridgeListener.decodeXor, but with this class's own keyLong.
     */
    private static String decodeString(String string, int n) {
        char[] cArray = string != null ? string.toCharArray() : null;
        synchronized (CipherStateC.lock) {
            CipherStateC.key = n;
            char[] cArray2 = new char[cArray.length];
            CipherStateC.index = 0;
            while (CipherStateC.index < cArray.length) {
                int n2 = CipherStateC.index;
                cArray2[n2] = (char) (int) (cArray[n2] ^ CipherStateC.key * n2 ^ keyLong); ++CipherStateC.index;
            }
            return new String(cArray2);
        }
    }
}
