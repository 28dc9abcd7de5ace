/*
 * Checks the consent SDK's view bindings and the layouts it inflates by name, by reflection. It
 * lists the class files beside the SDK's R class and keeps those named like a binding that
 * implement ViewBinding. Each one is inflated through its static bind or inflate method, and every
 * public instance field must be non-null. A second pass inflates each LOOKED_UP layout and looks
 * up the ids listed for it. All failures are gathered into one list, so one run reports every
 * broken binding and layout.
 */
package io.didomi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every view binding of the consent SDK that is built inflates its layout under the SDK's bottom-sheet
 * theme: a layout that lacks a view the binding looks up, or holds it as another type, fails here. So does
 * a layout that the code inflates by name and that lacks a view the code looks up in it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /** Bindings that only bind a view that another layout's stub inflates. */
    private static int layoutOf(Class<?> binding) {
        // A non-zero layout makes inflate() call the binding's bind on that layout's root instead
        // of an inflate method; 0 means the binding is inflated directly.
        if (binding == NoticeFooterBinding.class) {
            return R.layout.didomi_view_notice_footer;
        }
        return 0;
    }

    /** Layouts that the code inflates by name, each with the ids it looks up in them. */
    private static final int[][] LOOKED_UP = {
            {R.layout.didomi_fragment_webview_ui, R.id.didomi_webview},
            {R.layout.fragment_tv_consent_notice, R.id.app_logo, R.id.text_view_content, R.id.button_agree,
                    R.id.button_disagree, R.id.button_learn_more, R.id.button_partners, R.id.button_privacy},
            {R.layout.fragment_tv_purpose_additional_info, R.id.recycler_read_more},
            {R.layout.item_device_storage_disclosure, R.id.disclosure_item_title, R.id.disclosure_item_description,
                    R.id.disclosure_item_detail_indicator},
            {R.layout.item_tv_vendor_detail_title_description, R.id.text_view_title, R.id.text_view_description},
            {R.layout.item_tv_small_space_filler},
            {R.layout.item_tv_title_arrow},
            {R.layout.didomi_activity_tv_notice, R.id.container_ctv_notice_primary, R.id.container_ctv_notice_secondary},
            {R.layout.didomi_activity_tv_preferences, R.id.container_ctv_preferences_primary,
                    R.id.container_ctv_preferences_secondary},
    };

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Every inflation uses this themed inflater, so attributes in the layouts resolve as under
        // that theme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Didomi_Theme_BottomSheetDialog));
        // Listing the directory that holds R.class works only when test classes load from a
        // directory on disk; a jar URI would not convert to a File.
        File dir = new File(BindingLayoutsTest.class.getClassLoader().getResource("io/didomi/sdk/R.class").toURI())
                .getParentFile();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String name : dir.list()) {
            // Matches names such as FooBinding.class or FooBinding2.class; nested classes contain
            // '$', which \w does not match, so they are skipped.
            if (!name.matches("\\w+Binding2?\\.class")) {
                continue;
            }
            Class<?> type = Class.forName("io.didomi.sdk." + name.replace(".class", ""));
            // Classes that fit the name but are not view bindings are skipped, as are interfaces,
            // which have no instance to inflate.
            if (!ViewBinding.class.isAssignableFrom(type) || type.isInterface()) {
                continue;
            }
            // A fresh parent each time; it is passed with attach false, so it only supplies layout
            // params and nothing piles up in it.
            FrameLayout parent = new FrameLayout(inflater.getContext());
            try {
                ViewBinding binding = inflate(type, inflater, parent);
                assertNotNull(binding.getRoot());
                // getFields returns public fields only, inherited ones included; static ones are
                // skipped, leaving the bound views.
                for (Field field : type.getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                    }
                }
                // Counted only when inflation and every field check pass.
                checked++;
            } catch (InvocationTargetException e) {
                // Reflection wraps the binding's own exception, so its cause is recorded;
                // assertion failures and other runtime errors are recorded too, so one bad binding
                // does not stop the loop.
                failures.add(type.getSimpleName() + ": " + e.getCause());
            } catch (AssertionError | RuntimeException e) {
                failures.add(type.getSimpleName() + ": " + e);
            }
        }
        for (int[] layout : LOOKED_UP) {
            View root = inflater.inflate(layout[0], new FrameLayout(inflater.getContext()), false);
            // Entry 0 is the layout and each later entry an id to find; a row with only a layout
            // is checked just to inflate.
            for (int i = 1; i < layout.length; i++) {
                if (root.findViewById(layout[i]) == null) {
                    failures.add(inflater.getContext().getResources().getResourceName(layout[0]) + " lacks "
                            + inflater.getContext().getResources().getResourceName(layout[i]));
                }
            }
        }
        // Comparing with an empty list puts every collected failure into the assertion message.
        assertEquals(new ArrayList<String>(), failures);
        // Without this, a directory scan that matched almost nothing would pass with an empty
        // failure list.
        assertTrue("bindings checked: " + checked, checked > 60);
    }

    private static ViewBinding inflate(Class<?> type, LayoutInflater inflater, ViewGroup parent) throws Exception {
        int layout = layoutOf(type);
        if (layout != 0) {
            View root = inflater.inflate(layout, parent, false);
            return (ViewBinding) type.getMethod("bind", View.class).invoke(null, root);
        }
        try {
            // The three-argument inflate is tried first; bindings without it fall back to the
            // one-argument form.
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return (ViewBinding) inflate.invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException e) {
            return (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        }
    }
}
