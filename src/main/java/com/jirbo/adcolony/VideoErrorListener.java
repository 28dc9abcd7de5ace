/*
 * Handles MediaPlayer errors for a CustomVideoView by marking the view stopped, hiding its
 * controller and, unless the view's own error listener handles the error, showing an alert that
 * cannot be cancelled.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Catches errors encountered during video playback and reports them.
 *
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener
{
   final CustomVideoView videoView;

   VideoErrorListener(CustomVideoView video)
   {
      videoView = video;
   }

   @Override
   public final boolean onError(MediaPlayer mplayer, int framework_error, int impl_error)
   {
      Log.d(videoView.tag, "Error: " + framework_error + "," + impl_error);
      /* If an error occurs, we stop the video from playing. */
      videoView.currentState = -1;
      videoView.targetState = -1;
      if (videoView.mediaController != null)
      {
         videoView.mediaController.hide();
      }
      // The dialog appears only if no listener took the error and the view is still attached to a
      // window, since the dialog needs a window to show in.
      if (
         (videoView.onErrorListener == null ||
          !videoView.onErrorListener.onError(videoView.mediaPlayer, framework_error, impl_error)
         ) &&
         videoView.getWindowToken() != null
      )
      {
         CustomVideoView.activity().getResources();
         String message;
         // Error 200 is MediaPlayer's not-valid-for-progressive-playback code; every other code
         // gets a generic message.
         if (framework_error == 200)
         {
            message = "Invalid progressive playback";
         }
         else
         {
            message = "Unknown error";
         }
         Activity activity = videoView.activity();
         new AlertDialog.Builder(activity)
            .setTitle("ERROR")
            .setMessage(message)
            .setPositiveButton("OKAY", new OkClickListener(this))
            .setCancelable(false)
            .show();
      }
      // Returning true reports the error as handled, so MediaPlayer does not go on to call its
      // completion listener.
      return true;
   }
}
