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
 * theme: a layout that lacks a view the binding looks up, or holds it as another type, fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /** Bindings that only bind a view that another layout's stub inflates. */
    private static int layoutOf(Class<?> binding) {
        if (binding == NoticeFooterBinding.class) {
            return R.layout.didomi_view_notice_footer;
        }
        return 0;
    }

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Didomi_Theme_BottomSheetDialog));
        File dir = new File(BindingLayoutsTest.class.getClassLoader().getResource("io/didomi/sdk/R.class").toURI())
                .getParentFile();
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String name : dir.list()) {
            if (!name.matches("\\w+Binding2?\\.class")) {
                continue;
            }
            Class<?> type = Class.forName("io.didomi.sdk." + name.replace(".class", ""));
            if (!ViewBinding.class.isAssignableFrom(type) || type.isInterface()) {
                continue;
            }
            FrameLayout parent = new FrameLayout(inflater.getContext());
            try {
                ViewBinding binding = inflate(type, inflater, parent);
                assertNotNull(binding.getRoot());
                for (Field field : type.getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                    }
                }
                checked++;
            } catch (InvocationTargetException e) {
                failures.add(type.getSimpleName() + ": " + e.getCause());
            } catch (AssertionError | RuntimeException e) {
                failures.add(type.getSimpleName() + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failures);
        assertTrue("bindings checked: " + checked, checked > 60);
    }

    private static ViewBinding inflate(Class<?> type, LayoutInflater inflater, ViewGroup parent) throws Exception {
        int layout = layoutOf(type);
        if (layout != 0) {
            View root = inflater.inflate(layout, parent, false);
            return (ViewBinding) type.getMethod("bind", View.class).invoke(null, root);
        }
        try {
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return (ViewBinding) inflate.invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException e) {
            return (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        }
    }
}
