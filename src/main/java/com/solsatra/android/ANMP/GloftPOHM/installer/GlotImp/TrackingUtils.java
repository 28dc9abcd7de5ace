/*
 * Supplies the time stamps, SHA1 hex digest and connectivity code that tracking events carry, as
 * static helpers with no shared state. connectivityCode calls networkType, which first asks
 * isConnected about the active network and only then classifies it. The classification maps the
 * active network type and falls back to the telephony network type when that type matched none of
 * the listed cases. The connectivity lookups read system services through the application context
 * held by SUtils.
 */
package com.solsatra.android.ANMP.GloftPOHM.installer.GlotImp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.solsatra.android.ANMP.GloftPOHM.GLUtils.SUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;

public class TrackingUtils
{
    /**
     * Integer division drops the milliseconds, so 12345 ms gives 12 s.
     */
    protected static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }
    
    /**
     * Returns null if SHA1 is unavailable. The input is encoded with the platform default charset.
     */
    protected static String sha1Hex(final String text) {
        String hex = null;
        try {
            // SHA1 yields 20 bytes, so a successful call returns 40 lowercase hex characters.
            final byte[] digest = MessageDigest.getInstance("SHA1").digest(text.getBytes());
            final StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; ++i) {
                // Adding 256 forces three hex digits, and substring(1) keeps the last two.
                // Example: 0x0A gives 266, "10a", then "0a".
                sb.append(Integer.toString((digest[i] & 0xFF) + 256, 16).substring(1));
            }
            // Only reached when the digest succeeded, so hex stays null on
            // NoSuchAlgorithmException.
            hex = sb.toString();
        }
        catch (NoSuchAlgorithmException ex) {}
        return hex;
    }
    
    protected static long localTimeSeconds() {
        // Uses the raw offset, so daylight saving is ignored. Example: UTC+2 adds 7200 s.
        return (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000L;
    }
    
    /**
     * Each networkType result maps to one fixed code. For example, Wi-Fi yields type 1 and returns
     * 152142, and having no connection yields type 0 and returns 152141.
     */
    protected static int connectivityCode() {
        // networkType never returns 3, so only 9 and unlisted values reach the default.
        switch (networkType()) {
            default: {
                return 152148;
            }
            case 0: {
                return 152141;
            }
            case 1: {
                return 152142;
            }
            case 2: {
                return 152150;
            }
            case 4: {
                return 152143;
            }
            case 5: {
                return 152144;
            }
            case 6: {
                return 152145;
            }
            case 7: {
                return 152146;
            }
            case 8: {
                return 152147;
            }
        }
    }
    
    private static int networkType() {
        // The value 9 marks an unclassified network and survives only if no case below changes it.
        int type = 9;
        // A missing or disconnected active network gives 0 without touching TelephonyManager.
        if (!isConnected()) {
            type = 0;
        }
        else {
            // Active Wi-Fi, Bluetooth, dummy, Ethernet and WiMAX networks map to 1 to 5. Any other type stays at 9.
            switch (((ConnectivityManager)SUtils.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getType()) {
                case ConnectivityManager.TYPE_WIFI: {
                    type = 1;
                    break;
                }
                case ConnectivityManager.TYPE_BLUETOOTH: {
                    type = 2;
                    break;
                }
                case ConnectivityManager.TYPE_DUMMY: {
                    type = 3;
                    break;
                }
                case ConnectivityManager.TYPE_ETHERNET: {
                    type = 4;
                    break;
                }
                case ConnectivityManager.TYPE_WIMAX: {
                    type = 5;
                    break;
                }
            }
            // Fall back to the mobile network generation
            if (type == 9) {
                // Reached only when the active network is not one of the five listed types, for
                // example a mobile data connection.
                final int networkType = ((TelephonyManager)SUtils.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
                type = 9;
                // Mobile network types are grouped into 6, 7 or 8. Unlisted types keep 9.
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN: {
                        type = 6;
                        break;
                    }
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP: {
                        type = 7;
                        break;
                    }
                    // For example, an LTE mobile connection leaves the first switch at 9, becomes
                    // 8 here, and connectivityCode then returns 152147.
                    case TelephonyManager.NETWORK_TYPE_LTE: {
                        type = 8;
                        break;
                    }
                }
            }
            // A dummy network produced 3, which is folded into 9 here.
            if (type == 3) {
                type = 9;
            }
        }
        return type;
    }
    
    /**
     * A null active network info counts as disconnected, so networkType reads the active network
     * type only after this check has seen a non-null value.
     */
    private static boolean isConnected() {
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager)SUtils.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Both conditions are needed: a network can be reported as active while it is still
        // connecting, and then isConnected returns false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
