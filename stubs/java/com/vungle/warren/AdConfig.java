/* Part of the Vungle 6.x stand-in (see Vungle): play settings (the glue keeps the defaults). */
package com.vungle.warren;

public class AdConfig {
}
