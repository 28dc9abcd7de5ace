/*
 * Sets a single FrameLayout as the content view and records this activity in a static field. It
 * creates plug-ins by reflection from the external list, then the core list. Started plug-ins are
 * kept in start order, and each lifecycle event goes to them in that order, before and after the
 * framework's own handling.
 */
package com.solsatra.android.ANMP.GloftPOHM;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins.CorePluginRegistry;
import com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins.ExternalPluginRegistry;
import com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins.PluginLifecycleListener;
import com.solsatra.legal.Legal;
import com.solsatra.popupslib.PopUpsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher. It starts the plug-ins that the registries name and the code holds, hands each one the
 * activity and its root layout, then pause, resume and activity results; a listed name that the code
 * lacks is passed by.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    private static Activity activityContext;
    private final List<PluginLifecycleListener> plugins = new ArrayList<>();

    public static Activity getActivityContext() {
        return activityContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any plug-in starts, so a plug-in calling getActivityContext in onPluginStart
        // already gets this activity.
        activityContext = this;
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);
        startPlugins(ExternalPluginRegistry.externalPluginClassNames, layout);
        startPlugins(CorePluginRegistry.corePluginClassNames, layout);
    }

    private void startPlugins(String[] classNames, FrameLayout layout) {
        for (String name : classNames) {
            try {
                // Needs a no-argument constructor the launcher can call; a missing or inaccessible
                // one, or one that throws, lands in the ReflectiveOperationException branch.
                Object plugin = Class.forName(name).getDeclaredConstructor().newInstance();
                // A class that loads but does not implement the listener is built and then dropped
                // without a log line.
                if (plugin instanceof PluginLifecycleListener) {
                    ((PluginLifecycleListener) plugin).onPluginStart(this, layout);
                    plugins.add((PluginLifecycleListener) plugin);
                    Log.i(TAG, "plugin started: " + name);
                }
            } catch (ClassNotFoundException notInTheCode) {
                Log.i(TAG, "plugin not in the code: " + name);
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "plugin failed to start: " + name, e);
            }
        }
    }

    @Override
    protected void onResume() {
        for (PluginLifecycleListener plugin : plugins) {
            plugin.onPreNativeResume();
        }
        super.onResume();
        for (PluginLifecycleListener plugin : plugins) {
            plugin.onPostNativeResume();
        }
    }

    @Override
    protected void onPause() {
        for (PluginLifecycleListener plugin : plugins) {
            plugin.onPreNativePause();
        }
        super.onPause();
        for (PluginLifecycleListener plugin : plugins) {
            plugin.onPostNativePause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Legal.OnActivityResult(requestCode, resultCode, data);
        for (PluginLifecycleListener plugin : plugins) {
            // The first plug-in that returns true consumes the result, and later plug-ins never
            // see it; Legal has already had it above.
            if (plugin.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open pop-up takes the back key, and the activity does not go back.
        if (PopUpsManager.IsPopupShow()) {
            PopUpsManager.handleBackKey();
            return;
        }
        super.onBackPressed();
    }
}
