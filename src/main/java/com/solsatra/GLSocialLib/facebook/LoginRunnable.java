/*
 * Calls FacebookAndroidGLSocialLib.Login on whichever thread invokes run.
 */
package com.solsatra.GLSocialLib.facebook;

final class LoginRunnable implements Runnable
   { 
      public final void run()
      {
         FacebookAndroidGLSocialLib.Login();
      }
}
