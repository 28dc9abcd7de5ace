/*
 * Re-lays out the playing video when the device configuration changes and the display size really
 * differs from the stored one. It updates the screen size fields inherited from AdColonyVideo. It
 * applies the same tablet background and 90% landscape height rule that onResume uses, and lets
 * forced dimensions override the result. It then rebuilds the root layout with the video and
 * overlay views and resumes from the saved position unless playback is meant to start paused.
 */
package com.jirbo.adcolony;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;

public class AdColonyOverlay extends AdColonyVideo
{
    @Override
    public void onConfigurationChanged(Configuration config)
    {
        try
        {
            super.onConfigurationChanged(config);

            if (videoView != null)
            {
                Display display = getWindowManager().getDefaultDisplay();
                int w = display.getWidth();
                int h = display.getHeight();

                // Only a real size change rebuilds the layout; an unchanged display leaves the
                // current views and playback untouched.
                if (w != screenWidth || h != screenHeight)
                {
                    screenWidth = w;
                    screenHeight = h;

                    if (AdColony.isTablet)
                    {
                        if (w > h)
                        {
                            getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
                            h = (int) (h * 0.9);
                        }
                        else
                            getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
                    }

                    if (forcedWidth != 0)
                    {
                        w = forcedWidth;
                        h = forcedHeight;
                    }

                    // The position is captured before the views are removed so the restart below
                    // can seek back to the same point.
                    savedPosition = videoView.getCurrentPosition();

                    rootLayout.removeAllViews();
                    rootLayout.addView(videoView,new FrameLayout.LayoutParams(w,h,Gravity.CENTER));
                    rootLayout.addView(listener,new FrameLayout.LayoutParams(w,h,Gravity.CENTER));

                    if (!startPaused)
                    {
                        videoView.requestFocus();
                        videoView.seekTo(savedPosition);
                        videoView.start();
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
        }
    }
}
