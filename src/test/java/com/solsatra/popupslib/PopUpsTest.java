/*
 * Drives the pop-up bridge as the engine would over a fresh launcher: each test sets a size, shows
 * a page, invokes the WebView client callbacks by hand, and checks both the view tree and the
 * calls recorded by NativeEngine. Calls such as the resize, the script, the hide and the destroy
 * are followed by a main-looper idle, so their effects are in place before anything is checked.
 * startProgram builds a new launcher and initialises pop-ups before every test. engineHeard
 * empties the record each time it reads it, so each assertion sees only the calls since the
 * previous read.
 */
package com.solsatra.popupslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import nativeengine.NativeEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The engine shows, sizes, scripts and hides a WebView pop-up over the launcher; the back key closes it. */
@RunWith(RobolectricTestRunner.class)
public class PopUpsTest {
    /**
     * Every test shows this asset; the load check compares it exactly with the WebView's last
     * loaded URL.
     */
    private static final String PAGE = "file:///android_asset/popup.html";
    private MainActivity launcher;

    @Before
    public void startProgram() {
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        NativeEngine.clear();
        assertTrue(PopUpsBridgeClass.InitPopUps());
    }

    /** What the engine heard, less the log lines. */
    private static List<String> engineHeard() {
        // Log lines are dropped so assertions list only the other calls; clearing after the read
        // means each call returns only what arrived since the previous one.
        List<String> heard = NativeEngine.received().stream()
                .filter(line -> !line.startsWith("PopUpsBridgeClass.nativeLog")).collect(Collectors.toList());
        NativeEngine.clear();
        return heard;
    }

    /** Shows the page and lets it load, as the WebView would. */
    private WebView showLoadedPage() {
        assertEquals(PopUpsManager.PopUpsError.E_SUCCESSFUL.getValue(), PopUpsBridgeClass.ShowPopUpsView(PAGE));
        WebView web = popUp();
        // The show has already loaded the URL before any looper idle.
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric loads no page, so the client callbacks are invoked by hand; the first
        // engineHeard afterwards expects nativeOnViewState[2] and state 2.
        shadowOf(web).getWebViewClient().onPageStarted(web, PAGE, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        return web;
    }

    private void pressBack() {
        // A full press, down then up, is sent, as a real back key would be.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private WebView popUp() {
        // The pop-up's container is the last child of the manager's layout, and the WebView is
        // that container's first child.
        ViewGroup container = (ViewGroup) PopUpsManager.GetInstance().getLayout().getChildAt(PopUpsManager.GetInstance().getLayout().getChildCount() - 1);
        return (WebView) container.getChildAt(0);
    }

    @Test
    public void showResizeScriptAndHide() {
        // Arguments are x, y, width, height: 100 shows up as the container's left padding and 800
        // as the WebView's width.
        PopUpsBridgeClass.SetPopUpsViewSize(100, 50, 800, 600);
        WebView web = showLoadedPage();
        assertEquals(List.of("PopUpsBridgeClass.nativeOnViewState[2]"), engineHeard());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(2, PopUpsBridgeClass.PopUpsViewState());
        // In front over the launcher: each layer up to the launcher's content is its parent's top child.
        ViewGroup content = launcher.findViewById(android.R.id.content);
        for (View v = web; v != content; v = (View) v.getParent()) {
            ViewGroup parent = (ViewGroup) v.getParent();
            assertSame(v, parent.getChildAt(parent.getChildCount() - 1));
        }
        assertEquals(100, ((View) web.getParent()).getPaddingLeft());
        assertEquals(800, web.getLayoutParams().width);

        // After idling, the same WebView is still in place with top padding 20 and height 240, and
        // the state stays 2.
        PopUpsBridgeClass.SetPopUpsViewSize(10, 20, 320, 240);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(web, popUp());
        assertEquals(20, ((View) web.getParent()).getPaddingTop());
        assertEquals(240, web.getLayoutParams().height);
        assertEquals(2, PopUpsBridgeClass.PopUpsViewState());

        // Arguments are red, green, blue, alpha: (255, 0, 0, 128) becomes Color.argb(128, 255, 0,
        // 0).
        PopUpsBridgeClass.SetBackgroundColor(255, 0, 0, 128);
        assertEquals(Color.argb(128, 255, 0, 0), shadowOf(web).getBackgroundColor());

        // The script runs with a "javascript:" prefix; firing its callback by hand with "2"
        // reports that value with the id 42 to the engine.
        PopUpsBridgeClass.EvaluateJavascript("1+1", 42L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:1+1", shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("2");
        assertEquals(List.of("PopUpsBridgeClass.nativeOnJavaScriptEvaluation[2, 42]"), engineHeard());

        // After the hide the WebView is detached and the view now found by popUp is GONE; the
        // state goes to 1 and is reported once.
        PopUpsBridgeClass.HidePopUpsView();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web.isAttachedToWindow());
        assertEquals(View.GONE, popUp().getVisibility());
        assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
        assertEquals(List.of("PopUpsBridgeClass.nativeOnViewState[1]"), engineHeard());
    }

    @Test
    public void backKeyClosesAShownPopUpThenLeaves() {
        PopUpsBridgeClass.SetPopUpsViewSize(0, 0, 800, 600);
        WebView web = showLoadedPage();
        engineHeard();

        // With a pop-up shown, back leaves the launcher running and loads the page's
        // redir('exit:') script instead.
        pressBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.isFinishing());
        assertEquals("javascript:redir('exit:');", shadowOf(web).getLastLoadedUrl());
        // The page's redir navigates to exit:, which closes the pop-up.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "exit:"));
        assertEquals(List.of("PopUpsBridgeClass.nativeOnViewState[1]", "PopUpsBridgeClass.nativeOnAssetTracking[exit:]"), engineHeard());
        assertEquals(1, PopUpsBridgeClass.PopUpsViewState());

        // With the pop-up closed, the next back press reaches the launcher, which finishes.
        pressBack();
        assertTrue(launcher.isFinishing());
    }

    /** A load error hides a shown pop-up and tells the engine; once destroyed, a show fails with E_FAILED_TO_CREATE_WEBVIEW. */
    @Test
    public void loadErrorAndShowAfterDestroy() {
        PopUpsBridgeClass.SetPopUpsViewSize(0, 0, 800, 600);
        WebView web = showLoadedPage();
        engineHeard();
        // Error code -2 is reported as nativeOnErrorMessage[-1], before the change of state to 1.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", PAGE);
        assertEquals(List.of("PopUpsBridgeClass.nativeOnErrorMessage[-1]", "PopUpsBridgeClass.nativeOnViewState[1]"), engineHeard());
        assertEquals(1, PopUpsBridgeClass.PopUpsViewState());

        PopUpsBridgeClass.DestroyPopUps();
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy, a show returns E_FAILED_TO_CREATE_WEBVIEW, reports 6 and the state stays
        // -1.
        assertEquals(PopUpsManager.PopUpsError.E_FAILED_TO_CREATE_WEBVIEW.getValue(), PopUpsBridgeClass.ShowPopUpsView(PAGE));
        assertEquals(List.of("PopUpsBridgeClass.nativeOnErrorMessage[6]"), engineHeard());
        assertEquals(-1, PopUpsBridgeClass.PopUpsViewState());
    }

    /** Once destroyed, a hide or a background colour from the engine does nothing. */
    @Test
    public void hideAndColourAfterDestroy() {
        // Each call is idled through so its posted work runs before the state is read; it stays
        // -1.
        PopUpsBridgeClass.DestroyPopUps();
        shadowOf(Looper.getMainLooper()).idle();
        PopUpsBridgeClass.HidePopUpsView();
        shadowOf(Looper.getMainLooper()).idle();
        PopUpsBridgeClass.SetBackgroundColor(255, 0, 0, 128);
        assertEquals(-1, PopUpsBridgeClass.PopUpsViewState());
    }
}
