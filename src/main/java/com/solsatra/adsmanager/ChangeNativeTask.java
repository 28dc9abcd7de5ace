/*
 * Only the left and top margins of the shared params change, so the size and gravity set by
 * ShowNativeTask stay; reapplying them moves the layout.
 */
package com.solsatra.adsmanager;

/** Moves the native ad on the screen, on the UI thread. */
class ChangeNativeTask implements Runnable {
    private final int posX;
    private final int posY;

    ChangeNativeTask(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public void run() {
        // Before any show there is nothing to move, so this does nothing.
        if (JavaUtils.nativeLayoutParams == null || NativeAdMob.contentAdLayout == null) {
            return;
        }
        JavaUtils.nativeLayoutParams.leftMargin = posX;
        JavaUtils.nativeLayoutParams.topMargin = posY;
        NativeAdMob.contentAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
    }
}
