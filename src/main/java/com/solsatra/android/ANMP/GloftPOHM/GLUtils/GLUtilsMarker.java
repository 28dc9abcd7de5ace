/*
 * Declares an empty interface with no members or required methods.
 */
package com.solsatra.android.ANMP.GloftPOHM.GLUtils;

public interface GLUtilsMarker
{
}
