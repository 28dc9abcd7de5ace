/*
 * Manages one AdMob native content ad shown inside AdsManager.parentView, keeping the ad, its
 * container layout and a few flags in static fields that every call shares. LoadNative,
 * ShowNative, ChangeNative and HideNative only post task objects to the parent view, so their work
 * runs later on the UI thread in the order it was posted. ShowContentAdView builds the container,
 * binds the ad's assets into views held by JavaUtils, attaches it and reports a view event, while
 * DistroyNative detaches and releases it. A show request is dropped while hidden is set, and only
 * LoadNative clears that flag.
 */
package com.solsatra.adsmanager;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

class NativeAdMob {

    /**
     * Container that ShowContentAdView adds to parentView; it is null when nothing is attached.
     */
    public static RelativeLayout contentAdLayout = null;
    public static NativeContentAd contentAd = null;

    public static NativeLoader loader = null;

    /**
     * Set as soon as a load is posted rather than when the ad arrives; DistroyNative clears it.
     */
    static boolean nativeLoaded = false;
    static boolean showRequested = false;
    /**
     * Set by HideNative and cleared only by LoadNative; while it is true, ShowNative records the
     * request but posts nothing.
     */
    public static boolean hidden = false;

    public static String adsLocation = "";

    public static void LoadNative(final String sdkLocation, final String adsLocation)
    {
        JavaUtils.AdsManagerLogInfo("NativeAdMob.java", "LoadNative", "sdkLocation = (" +sdkLocation+ ")");

        NativeAdMob.adsLocation = adsLocation;

        // Without a parent view nothing is posted and the flags keep their previous values.
        if(AdsManager.parentView != null) {

            // HideNative sets hidden to true, so it has to run before the reset below, which then
            // leaves hidden false for the new ad.
            if(NativeAdMob.contentAdLayout != null) {
                NativeAdMob.HideNative();
            }

            loader = new NativeLoader();
            AdsManager.parentView.post(new LoadNativeTask(sdkLocation));

            nativeLoaded = true;
            showRequested = false;
            hidden = false;
        }
    }

    public static void ShowNative(int size_x, int size_y, int pos_x, int pos_y, String layout)
    {
        JavaUtils.AdsManagerLogInfo("NativeAdMob.java", "ShowNative", "size_x = ("
                +size_x+ "), size_y = ("+size_y+ "), pos_x = ("+pos_x+ "), pos_y =("+pos_y+"), layout = ("+layout
                +")");
        if(AdsManager.parentView != null) {

            // showRequested is recorded even when hidden stops the task from being posted.
            showRequested = true;
            if(!hidden) {
                AdsManager.parentView.post(new ShowNativeTask(size_x, size_y, pos_x, pos_y, layout));
            }
        }
    }

    public static void ChangeNative(int pos_x, int pos_y)
    {
        if(AdsManager.parentView != null){
            AdsManager.parentView.post(new ChangeNativeTask(pos_x, pos_y));
        }
    }

    public static void ShowContentAdView()
    {
        JavaUtils.AdsManagerLogInfo("NativeAdMob.java", "ShowContentAdView", "");

        // Nothing is built until a loaded ad has been stored in contentAd.
        if (contentAd == null)
            return;

        contentAdLayout = new RelativeLayout(AdsManager.activity);
        contentAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);

        // The shared close button moves into the new container at its top-left corner and keeps
        // whatever margins it already had.
        if(JavaUtils.hasCloseButton)
        {

            JavaUtils.AdsManagerLogInfo("NativeAdMob.java ", "ShowContentAdView", " hasCloseButton");
            ViewGroup.LayoutParams params = JavaUtils.closeButton.getLayoutParams();
            RelativeLayout.LayoutParams closeButtonLayoutPrms = new RelativeLayout.LayoutParams(
                    params);
            closeButtonLayoutPrms.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeButtonLayoutPrms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                closeButtonLayoutPrms.setMargins(margins.leftMargin,
                        margins.topMargin,
                        margins.rightMargin,
                        margins.bottomMargin);
            }
            // A view can have only one parent, so it is detached first; otherwise addView would
            // throw IllegalStateException.
            JavaUtils.RemoveViewFromParent(JavaUtils.closeButton);
            contentAdLayout.addView(JavaUtils.closeButton, closeButtonLayoutPrms);
            JavaUtils.closeButton.setOnClickListener(new CloseButtonClickListener());

        }

        NativeContentAdView adView = (NativeContentAdView) JavaUtils.nativeAdView;


        // Each asset is bound only when the ad supplies it and a matching view exists in
        // JavaUtils; if either is missing, that view is not registered with adView.
        if(contentAd.getCallToAction() != null && JavaUtils.callToActionView != null){
            JavaUtils.callToActionView.setText(contentAd.getCallToAction());
            adView.setCallToActionView(JavaUtils.callToActionView);
        }

        if(contentAd.getBody() != null && JavaUtils.bodyView != null){
            JavaUtils.bodyView.setText(contentAd.getBody());
            adView.setBodyView(JavaUtils.bodyView);
        }

        if(contentAd.getHeadline() != null && JavaUtils.headlineView != null){
            JavaUtils.headlineView.setText(contentAd.getHeadline());
            adView.setHeadlineView(JavaUtils.headlineView);
        }

        if(contentAd.getLogo() != null && JavaUtils.logoView != null){
            JavaUtils.logoView.setImageDrawable(contentAd.getLogo().getDrawable());
            adView.setLogoView(JavaUtils.logoView);
        }

        if (contentAd.getImages() != null  && JavaUtils.imageView != null){
            List<NativeAd.Image> images = contentAd.getImages();
            // Only the first image is used; with an empty list the image view is still registered
            // but keeps its old drawable.
            if (images != null && images.size() > 0)
                ((ImageView)JavaUtils.imageView).setImageDrawable(images.get(0).getDrawable());
            adView.setImageView(JavaUtils.imageView);
        }

        if (contentAd.getAdvertiser() != null && JavaUtils.advertiserView != null){
            JavaUtils.advertiserView.setText(contentAd.getAdvertiser());
            adView.setAdvertiserView(JavaUtils.advertiserView);
        }

        // setNativeAd runs after every asset view has been registered on adView.
        adView.setNativeAd(contentAd);
        contentAdLayout.addView(adView);

        AdsManager.parentView.addView(contentAdLayout);

        AdMob.NotifyEvent(2, 1, 0, adsLocation); // native ad = 2, ADS_VIEW = 1
        JavaUtils.AdsManagerLogInfo("NativeAdMob.java", "ShowContentAdView", "Notify Event ADS_VIEW");

    }

    public static void HideNative()
    {
        // Set before posting, so a ShowNative call that arrives before HideNativeTask runs is
        // already suppressed.
        hidden = true;
        JavaUtils.AdsManagerLog("NativeAdMob.java", "HideNative", "");
        if(AdsManager.parentView != null)
        {
            AdsManager.parentView.post(new HideNativeTask());
        }
    }

    public static void DistroyNative()
    {
        if(AdsManager.parentView != null)
        {
            // This runs at once instead of being posted like the other operations.
            AdsManager.parentView.removeView(contentAdLayout);
        }

        if(contentAdLayout != null)
        {
            contentAdLayout.removeAllViews();
            contentAdLayout = null;
        }

        if(contentAd != null)
        {
            contentAd.destroy();
            contentAd = null;
        }


        // hidden and showRequested keep their values.
        nativeLoaded = false;
    }
}
