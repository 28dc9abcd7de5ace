package com.rentavik.lib.debugging;

/**
 * The global LogAll flag, which enables debug logging whatever the app flag says.
 */
final class RentavikGlobalSettings
{
   boolean logAll;
}
