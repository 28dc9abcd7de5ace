/*
 * Holds the per-app logging flag that the debug content provider's getlogging query returns.
 */
package com.rentavik.lib.debugging;

final class RentavikAppSettings
{
   boolean logging;
}
