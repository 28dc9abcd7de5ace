/*
 * Holds the active-config server name from the debug provider, or null when there is none.
 */
package com.rentavik.lib.debugging;

final class RentavikConfigSettings
{
   String server;
}
