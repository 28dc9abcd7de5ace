/*
 * Two DlgTwoBtn widgets from different packages sit in one example layout; the test sets text,
 * colour and click handlers on each, then reads text and colour back from their child views and
 * clicks those children. Every handler adds a label to one shared list.
 */
package com.app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.splits.installer.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Both DlgTwoBtn controls, inflated from the example layout, driven through their setters and clicks. */
@RunWith(RobolectricTestRunner.class)
public class DlgTwoBtnTest {

    @Test
    public void bothControlsSetTextColourAndClicks() {
        // A set-up Activity supplies a themed context for inflation; the root gets no parent, so
        // it is never attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.dlg_two_btn_example, null);
        List<String> clicks = new ArrayList<>();

        DlgTwoBtn app = root.findViewById(R.id.dlg_two_btn_app);
        app.setSureText("Yes");
        app.setCancelText("No");
        app.setSureColor(Color.GREEN);
        app.setCancelColor(Color.RED);
        app.setSureClick(v -> clicks.add("app sure"));
        app.setCancelClick(v -> clicks.add("app cancel"));

        // The second widget uses its full class name because its simple name clashes with the
        // DlgTwoBtn of this test's own package.
        com.torsara.app.widget.DlgTwoBtn torsara = root.findViewById(R.id.dlg_two_btn_torsara);
        torsara.setSureText("OK");
        torsara.setCancelText("Back");
        torsara.setSureColor(Color.BLUE);
        torsara.setCancelColor(Color.BLACK);
        torsara.setSureClick(v -> clicks.add("torsara sure"));
        torsara.setCancelClick(v -> clicks.add("torsara cancel"));

        // Both widgets hold children with the same ids, so each lookup starts from its own widget
        // rather than from the root.
        TextView appSure = app.findViewById(R.id.dlg_two_btn_sure);
        TextView appCancel = app.findViewById(R.id.dlg_two_btn_cancel);
        TextView torsaraSure = torsara.findViewById(R.id.dlg_two_btn_sure);
        TextView torsaraCancel = torsara.findViewById(R.id.dlg_two_btn_cancel);
        assertEquals("Yes", appSure.getText().toString());
        assertEquals("No", appCancel.getText().toString());
        assertEquals(Color.GREEN, appSure.getCurrentTextColor());
        assertEquals(Color.RED, appCancel.getCurrentTextColor());
        assertEquals("OK", torsaraSure.getText().toString());
        assertEquals("Back", torsaraCancel.getText().toString());
        assertEquals(Color.BLUE, torsaraSure.getCurrentTextColor());
        assertEquals(Color.BLACK, torsaraCancel.getCurrentTextColor());

        // performClick returns true only when a click listener is set, so each assertion also
        // proves that the setter attached one.
        assertTrue(appSure.performClick());
        assertTrue(appCancel.performClick());
        assertTrue(torsaraSure.performClick());
        assertTrue(torsaraCancel.performClick());
        // The list follows the click order, so each child ran its own widget's handler and not the
        // other widget's.
        assertEquals(List.of("app sure", "app cancel", "torsara sure", "torsara cancel"), clicks);
    }
}
