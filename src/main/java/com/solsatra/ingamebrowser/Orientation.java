/*
 * Maps the integer codes 0, 1 and 2 to orientation constants, and falls back to GAME for any other
 * code.
 */
package com.solsatra.ingamebrowser;

enum Orientation {

    GAME(0),
    LANDSCAPE(1), 
    PORTRAIT(2);

    Orientation(int value) {}
    
    public static Orientation fromInt(int i) {
        switch (i) {
            case 0:
                return Orientation.GAME;

            case 1:
                return Orientation.LANDSCAPE;
            
            case 2:
                return Orientation.PORTRAIT;
            
            // Any code outside 0 to 2, such as -1 or 3, yields GAME instead of failing.
            default:
                return Orientation.GAME;
        }
    }
}
