/*
 * Hosts a RewardsView that fills the free height above a Close button, and passes activity pause,
 * resume, destroy and key events straight to it. It registers itself as the view's native control
 * listener: onStart hides the Close button and onStop shows it again. Pressing Close asks the
 * RewardsView to close its window.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rentavik.lib.component.networkcomponent.ActivityListener;

public class RewardsViewLayout extends LinearLayout implements ViewEventListener, ActivityListener {

    /**
     * Created once in the constructor and never replaced, so every forwarded call reaches the same
     * view.
     */
    final RewardsView rewardsView;

    private Button closeButton;

    public RewardsViewLayout(Context context) {
        super(context);

        this.setOrientation(VERTICAL);

        rewardsView = new RewardsView(context);
        rewardsView.setNativeControlListener(this);
        this.addView(rewardsView,
                new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT, 1));

        closeButton = new Button(context);
        closeButton.setText("Close");
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                rewardsView.closeWindow();
            }
        });
        this.addView(closeButton);
    }

    @Override
    public final void onStart() {
        closeButton.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        rewardsView.onActivityPaused(activity);
    }

    @Override
    public final boolean onKey(Activity activity, int keyCode, KeyEvent event) {
        // The result is the RewardsView's, so it alone decides whether the key was consumed.
        return rewardsView.onKey(activity, keyCode, event);
    }

    @Override
    public final void onStop() {
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        rewardsView.onActivityDestroyed(activity);
    }

    public final RewardsView getRewardsView() {
        return rewardsView;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        rewardsView.onActivityResumed(activity);
    }
}
