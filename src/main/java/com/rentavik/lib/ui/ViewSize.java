package com.rentavik.lib.ui;

/**
 * <p>
 * Use instances of this class to describe view sizes
 * passed to callback methods of {@link ViewEventListener}.
 * </p>
 */
public final class ViewSize {

    private final int height;
    private final int width;

    ViewSize(int height, int width) {
        this.height = height;
        this.width = width;
    }

    /**
     * Get height.
     *
     * @return view height
     */
    public final int getHeight() {
        return height;
    }

    /**
     * Get width.
     *
     * @return view width
     */
    public final int getWidth() {
        return width;
    }
}
