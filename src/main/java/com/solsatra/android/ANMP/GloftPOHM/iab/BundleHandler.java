/*
 * Declares one callback that subclasses implement to consume a Bundle.
 */
package com.solsatra.android.ANMP.GloftPOHM.iab;

import android.os.Bundle;

abstract class BundleHandler
{
  public abstract void handleBundle(Bundle paramBundle);
}
