/*
 * Shows, hides and shows a popup again, then checks that the view holding its child is visible.
 */
package com.dorlebex.sdk.api.platforms;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A popup shown again after hide shows its content again. */
@RunWith(RobolectricTestRunner.class)
public class DorlebexPopupWindowTest {

    @Test
    public void showAfterHideMakesContentVisibleAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DorlebexPopupWindow popup = new DorlebexPopupWindow(activity, 200, 100);
        View child = new View(activity);
        popup.addView(child);

        popup.show();
        popup.hide();
        popup.show();
        // Runs the work the three calls posted to the main looper, so the visibility read sees the
        // state after all of them.
        ShadowLooper.idleMainLooper();

        // Two getParent steps up from the added child reach the container whose visibility is
        // checked.
        View container = (View) child.getParent().getParent();
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
