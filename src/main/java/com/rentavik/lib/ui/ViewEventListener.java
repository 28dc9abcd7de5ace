package com.rentavik.lib.ui;

/**
 * <p>
 * Listener of RentavikView events: size changes, expanding, collapsing,
 * hiding and showing of the ad view.
 * </p>
 */
public interface ViewEventListener {

    /**
     * @param newSize The size of view that should be applied.
     * @param oldSize The size of view that was used before the callback's fired.
     */
    void onViewSizeChanged(final ViewSize newSize, final ViewSize oldSize);

    /**
     * The ad expanded.
     *
     * @param interstitial If the ad expands to the fullscreen, indicate whether it is handled
     * by 3rd party interstitial (={@code true}).
     */
    void onExpand2(boolean interstitial);

    /**
     * Ad view was hided from the screen.
     */
    void onHide2();

    /**
     * Ad view was shown on the screen.
     */
    void onShow2();

    /** The ad collapsed from fullscreen. */
    void onCollapse2();
}
