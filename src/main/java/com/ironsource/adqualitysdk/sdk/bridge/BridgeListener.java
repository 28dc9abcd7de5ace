/*
 * Connects one attached WebView's listener callbacks to the owning WebViewBridge. URL checks go to
 * a UrlCheckTask, which may post a PageLoadTask back through postPageLoad. Page-ready events and
 * one URL command refresh the bridge's view state. reportMessage and the other URL commands build
 * or parse JSON and pass it, with the bridge's per-view data, to one of the bridge's dispatch
 * methods. The two static decoders hold locks on shared cipher state, so their runs never overlap
 * across threads.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import org.json.JSONObject;

final class BridgeListener implements ViewListener {

     /**
      * Returns at once. TaskExecutor runs the UrlCheckTask, and only that task decides whether the
      * page load goes on to postPageLoad.
      */
     @Override
     public final void checkAndLoad(WebView view, String url, boolean reportStatus) { TaskExecutor.execute(new UrlCheckTask(this, view, url, reportStatus)); }
     /**
      * Wraps the text as a payload object holding the message and a type, then hands it to the
      * bridge with this listener as the caller. Any exception while building or dispatching is
      * passed to ErrorReporter and not rethrown.
      */
     @Override
     public final void reportMessage(WebView view, String str) {
         try { JSONObject message = new JSONObject();
             message.put(SessionValue.message, str); message.put(SessionValue.type, SessionValue.typeName);
             JSONObject root = new JSONObject();
             root.put(SessionValue.payload, message); WebViewBridge bridge = outer;
             ((BridgeBase)bridge).dispatchWithCaller(root, (Object)view, (Object)this, bridge.getViewData(view));
         } catch (Exception throwable) { float tempFloat = TypedValue.complexToFraction(0, 0.0F, 0.0F);
             ErrorReporter.reportError(decodeXor("", 64373 - (tempFloat > 0.0f ? 1 : (tempFloat == 0.0f ? 0 : -1))).intern(), decodeXor("", 57991 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), throwable, false);
         } }
    /**
     * This is the bridge that created this listener. Every dispatch and view-data lookup made
     * here, and in the tasks this listener starts, goes through it.
     */
    final WebViewBridge outer;

    /**
     * This XOR key is applied to every character produced by decodeXor.
     */
    private static long keyLong = 4386436876627656361L;
    /**
     * These four key chars are mixed into every round of decodeKeyed.
     */
    private static char keyCharA = '\ucd95';
    private static char keyCharB = '\u3b26';
    private static char keyCharC = '\u0152';
    private static char keyCharD = '\u4cf8';

    BridgeListener(WebViewBridge webViewBridge) { outer = webViewBridge; }

    /**
     * This is the second step after UrlCheckTask accepts a URL. It queues a PageLoadTask with
     * TaskExecutor.post, while checkAndLoad uses execute.
     */
    final void postPageLoad(WebView view, String url, boolean reportStatus) { TaskExecutor.post(new PageLoadTask(this, view, url, reportStatus)); }

    // Decodes an obfuscated string two chars at a time over 16 rounds; offset is the length of the result.
    private static String decodeKeyed(String byteChars, int offset) {
        char[] index = byteChars != null ? byteChars.toCharArray() : null;
        // CipherStateB.index is static and shared, so the whole loop holds CipherStateB.lock.
        // Without the lock, concurrent decodes would move each other's read position.
        synchronized (CipherStateB.lock) {
            char[] charArr = new char[index.length];
            CipherStateB.index = 0;
            char[] tempArr = new char[2];
            // Input is read two chars per step, since both index and index+1 are read, so its
            // length must be even.
            while (CipherStateB.index < index.length) {
                tempArr[0] = index[CipherStateB.index]; tempArr[1] = index[CipherStateB.index + 1];
                int dynamicOperand1, dynamicOperand2, sum = 58224;
                // Each of the sixteen rounds subtracts a mix of the first char (with keyCharC and
                // keyCharD) from the second. It then subtracts a mix of the new second char (with
                // keyCharA and keyCharB) from the first. sum starts at 58224 and drops by 40503
                // per round.
                for (int i = 0; i < 16; i++) {
                    tempArr[1] = (char)((int) tempArr[1] - (((int) (tempArr[0] << 4) + keyCharC
                            ^ (int) tempArr[0] + sum) ^ (
                            (int) ((char)((int) tempArr[0] >>> 5)) + keyCharD)));

                    dynamicOperand1 = (int) (tempArr[1] << 4) + keyCharA ^ (int) tempArr[1] + sum;
                    dynamicOperand2 = (int) ((char)((int) tempArr[1] >>> 5));
                    tempArr[0] = (char)((int) tempArr[0] - ((dynamicOperand1 ^ (keyCharB + dynamicOperand2))));
                    sum -= 40503;
                } charArr[CipherStateB.index] = tempArr[0]; charArr[CipherStateB.index + 1] = tempArr[1];
                // charArr is as long as the input, but only its first offset chars become the
                // result.
                CipherStateB.index += 2;
            } return new String(charArr, 0, offset);
        }
    }

     /**
      * Output char i is input[i] XOR (mask * i) XOR keyLong, keeping the low 16 bits. At index 3,
      * for example, the char is XORed with 3*mask, while char 0 depends on keyLong alone. The
      * result has the same length as the input. This decoder shares CipherStateC.lock with
      * ErrorReportTask's decoder, so the two never run at the same time.
      */
     private static String decodeXor(String encodedStr, int mask)  {
        char[] keyCharArr = encodedStr != null ? encodedStr.toCharArray() : null;
        synchronized (CipherStateC.lock) {
            CipherStateC.key = mask;
            char[] digest = new char[keyCharArr.length];
            CipherStateC.index = 0;
            while (CipherStateC.index < keyCharArr.length) { digest[CipherStateC.index] = (char) ((int) ((keyCharArr[CipherStateC.index] ^ CipherStateC.key * CipherStateC.index) ^ keyLong)); ++CipherStateC.index; }
            return new String(digest);
        }
    }

    /**
     * Splits uriString at its first '?'. The part before it names the command, and the part after
     * it is the URL-encoded JSON argument. Without a '?', indexOf gives -1 and substring throws.
     * The first matching branch returns, and an unknown command does nothing.
     */
    @Override
    public final void handleUrlCommand(WebView view, String schemeSpecificPart, String uriString) {
        String login = uriString.substring(0, uriString.indexOf(63));
        String path = uriString.substring(uriString.indexOf(63) + 1);
        // This command ignores the argument and only refreshes the view's tracking state, the same
        // as onPageReady.
        if (login.equals(decodeXor("", View.resolveSize(0,0) + 58603).intern())) { this.outer.updateWebView(view); return; }

        if (login.equals(decodeKeyed("", ((ViewConfiguration.getWindowTouchSlop() >> 8) + 6)).intern())) {
            // Goes through dispatch, which also records whether the view has a window.
            JSONObject json = WebViewBridge.parseJsonParam(path);
            this.outer.dispatch(json, view, this.outer.getViewData(view));
            return;
        }

        if (login.equals(decodeKeyed("", ((ViewConfiguration.getWindowTouchSlop() >> 8) + 6)).intern())) {
            // Same parse, but the message is sent with the app configuration from the first
            // tracked view, which may be null.
            JSONObject json = WebViewBridge.parseJsonParam(path);
            WebViewBridge out = this.outer;
            ((BridgeBase)out).dispatchWithConfig(json, (Object)view, (Object)out.getConfig(), this.outer.getViewData(view));
            return;
        }

        if (login.equals(decodeKeyed("", ((ViewConfiguration.getWindowTouchSlop() >> 8) + 6)).intern())) {
            JSONObject json = WebViewBridge.parseJsonParam(path);
            // The callback id is removed before dispatch, so nothing replies to this message.
            json.remove(SessionValue.callbackId);

            WebViewBridge out = this.outer;
            ((BridgeBase)out).dispatchSimple(json, (Object)view, out.getViewData(view));
            return;
        }

        // Reads four string fields from the argument and passes them to ErrorReporter.reportEvent.
        // optString returns an empty string for a missing key, so a partial argument is still
        // reported.
        if (login.equals(decodeKeyed("", 5 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
            JSONObject json = WebViewBridge.parseJsonParam(path);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            String errorUrl = json.optString(decodeXor("", 36228 + (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1))).intern());
            String param1 = json.optString(decodeKeyed("", ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 5)).intern());
            String param2 = json.optString(decodeKeyed("", 6 - (Drawable.resolveOpacity(0,0))).intern());
            String param3 = json.optString(decodeXor("", 14293 + (ViewConfiguration.getLongPressTimeout() >> 16)).intern());
            ErrorReporter.reportEvent(errorUrl, param1, param2, param3);
        }
    }

    /**
     * Refreshes the view's state each time its tracker reports the page ready.
     */
    @Override
    public final void onPageReady(WebView view) {
        this.outer.updateWebView(view);
    }
}
