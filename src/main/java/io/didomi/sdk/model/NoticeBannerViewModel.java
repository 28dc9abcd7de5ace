/*
 * Backs the consent notice banner. It turns configuration and translations into button labels,
 * styles and colours, loads the logo, and converts agree and decline taps into SDK calls plus
 * dispatched consent events. Theme colours are computed once in the constructor and served from
 * fields afterwards, while every text getter re-reads the configuration on each call. The logo
 * outcome reaches the view through one of two holders, logoBitmap or countData; updateLogo chooses
 * which one receives a value.
 */
package io.didomi.sdk.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import androidx.lifecycle.t;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.common.ButtonThemeHelper;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.config.SDKConfiguration2;
import io.didomi.sdk.events.AgreeAllEvent;
import io.didomi.sdk.events.ConsentEvent;
import io.didomi.sdk.events.DeclineAllEvent;
import io.didomi.sdk.events.EventDispatcher;
import io.didomi.sdk.events.OpenPurposesEvent;
import io.didomi.sdk.events.OpenVendorsEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.resources.LocaleResources;
import io.didomi.sdk.resources.StringTransformation;
import io.didomi.sdk.utils.BaselineShiftSpan;
import io.didomi.sdk.viewmodel.BaseViewModel;

import java.io.InputStream;
import java.net.URL;

public class NoticeBannerViewModel extends BaseViewModel {

    protected ConfigurationRepository configurationRepository;
    private EventDispatcher eventDispatcher;
    protected LanguagesHelper languagesHelper;
    protected LocaleResources resourceProvider;
    /**
     * Receives the downloaded logo, or null when the logo is absent, cannot be decoded or fails to
     * download. It is exposed through getLogoBitmapData.
     */
    protected final t<Bitmap> logoBitmap = new t<>();
    /**
     * Receives the non-zero value from getLogoResourceId when no URL starting with "http" is
     * configured.
     */
    protected final t<Integer> countData = new t<>();
    /**
     * This field and the four after it are filled only by applyThemeColors, which only the
     * constructor calls. A theme change after construction is therefore never reflected.
     */
    private GradientDrawable highlightBackground;
    private int highlightTextColor;
    private GradientDrawable regularBackground;
    private int regularTextColor;
    private int linkColor;
    private boolean linkColorSet;

    public NoticeBannerViewModel(
            ConfigurationRepository configurationRepository,
            EventDispatcher eventDispatcher,
            LanguagesHelper languagesHelper,
            LocaleResources resourceProvider
    ) {
        this.configurationRepository = configurationRepository;
        this.eventDispatcher = eventDispatcher;
        this.languagesHelper = languagesHelper;
        this.resourceProvider = resourceProvider;
        // The configuration must already be readable here, because the theme colours are derived
        // during construction.
        applyThemeColors(configurationRepository.getConfiguration().getTheme());
    }

    private void applyThemeColors(SDKConfiguration2.ThemeConfig themeConfig) {
        // The backgrounds need resourceProvider as well as the theme. The text and link colours
        // come from the theme alone.
        highlightBackground = ButtonThemeHelper.calculateHighlightBackground(resourceProvider, themeConfig);
        regularBackground = ButtonThemeHelper.calculateRegularBackground(resourceProvider, themeConfig);
        highlightTextColor = ButtonThemeHelper.calculateHighlightTextColor(themeConfig);
        regularTextColor = ButtonThemeHelper.calculateRegularTextColor(themeConfig);
        linkColor = ButtonThemeHelper.calculateLinkColor(themeConfig);
        linkColorSet = ButtonThemeHelper.isLinkColorSet(themeConfig);
    }

    private void loadLogoUrl(final String logoUrl) {
        downloadLogo(logoUrl);
    }

    /**
     * Performs a blocking network read. updateLogo only reaches it through runInBackground.
     */
    private void downloadLogo(final String logoUrl) {
        try {
            URL url = new URL(logoUrl);
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream stream = url.openStream()) {
                // BitmapFactory returns null for data it cannot decode, so logoBitmap can receive
                // null on this path too.
                Bitmap logo = BitmapFactory.decodeStream(stream);
                logoBitmap.m(logo);
            }
        } catch (Exception e) {
            // A malformed URL or I/O failure ends here. The holder gets null, the same value used
            // when no logo is configured.
            e.printStackTrace();
            logoBitmap.m(null);
        }
    }

    public void onAgree() {
        // The steps run in order: record consent for everything, dispatch AgreeAllEvent, then hide
        // the notice. If agreeToAll throws DidomiNotReadyException, neither the event nor the hide
        // happens.
        try {
            Didomi.getInstance().agreeToAll();
            dispatchEvent(new AgreeAllEvent());
            Didomi.getInstance().hideNotice();
        } catch (DidomiNotReadyException e) {
            e.printStackTrace();
        }
    }

    public void onDecline() {
        try {
            // The second and fourth arguments are the inverse of the notice setting, and the first
            // and third are always false. For example, with denyAppliesToLegitimateInterest true,
            // all four arguments are false.
            boolean selectLegitimateInterestToo = !configurationRepository.getConfiguration().getNotice().denyAppliesToLegitimateInterest();
            Didomi.getInstance().applyUserStatus(
                    false,
                    selectLegitimateInterestToo,
                    false,
                    selectLegitimateInterestToo
            );
            // The event is dispatched only after applyUserStatus returns. A
            // DidomiNotReadyException therefore skips both the event and hideNotice.
            dispatchEvent(new DeclineAllEvent());
            Didomi.getInstance().hideNotice();
        } catch (DidomiNotReadyException e) {
            e.printStackTrace();
        }
    }

    public void openPurposes() {
        dispatchEvent(new OpenPurposesEvent());
    }

    public void openVendors() {
        dispatchEvent(new OpenVendorsEvent());
    }

    /**
     * Every banner event goes through the injected dispatcher. openPurposes and openVendors only
     * fire events and change no consent state.
     */
    public void dispatchEvent(ConsentEvent event) {
        eventDispatcher.trigger(event);
    }

    public void updateLogo() {
        // Zero from this call sets logoBitmap to null when no remote URL applies. Any other value
        // is pushed to countData unchanged.
        int vendorsAndPurposesCount = Didomi.getInstance().getLogoResourceId();

        // A remote logo is downloaded in the background, otherwise the SDK value is used
        String logoUrl = configurationRepository.getConfiguration().getApp().getLogoUrl();
        // A URL starting with "https" also matches. An empty or relative value falls through to
        // the integer check.
        if (logoUrl.startsWith("http")) {
            runInBackground(() -> loadLogoUrl(logoUrl));
        } else if (vendorsAndPurposesCount == 0) {
            logoBitmap.m(null);
        } else {
            countData.m(vendorsAndPurposesCount);
        }
    }

    /**
     * Reads the configuration on every call instead of caching, unlike the theme colours.
     */
    public String getAgreeButtonText() {
        return languagesHelper.getCustomTranslation(
                configurationRepository.getConfiguration().getNotice().getContent().getAgreeButtonLabel(),
                "agree_close_ea00d5ff"
        );
    }

    /**
     * Returns 0 when deny is disabled. Otherwise it returns 3 for a cross, 2 for a link and 1 for
     * a regular button. Cross is checked first, so a notice set as both cross and link yields 3.
     */
    public int getButtonStyle() {

        SDKConfiguration2.NoticeConfig noticeConfig = configurationRepository.getConfiguration().getNotice();
        if (noticeConfig.isDenyEnabled()) {
            if (noticeConfig.isDenyAsCross()) {
                return 3;
            } else if (noticeConfig.isDenyAsLink()) {
                return 2;
            } else {
                return 1;
            }
        }

        return 0;

    }

    public GradientDrawable getHighlightBackground() {
        return highlightBackground;
    }

    public int getHighlightTextColor() {
        return highlightTextColor;
    }

    public boolean isLinkColorSet() {
        return linkColorSet;
    }

    public CharSequence getLearnMoreText(boolean isTV) {

        String learnMore = languagesHelper.getCustomTranslation(
                configurationRepository.getConfiguration().getNotice().getContent().getLearnMoreButtonLabel(),
                "learn_more_7a8d626"
        );
        if (isTV) {
            // On TV the label is upper-cased with the selected language's locale rather than the
            // device default, then underlined over its full length.
            Spannable spannable = new SpannableString(learnMore.toUpperCase(languagesHelper.getSelectedLocale()));
            spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }

        return learnMore;
    }

    public int getLinkColor() {
        return linkColor;
    }

    public t<Bitmap> getLogoBitmapData() {
        return logoBitmap;
    }

    public t<Integer> getCountData() {
        return countData;
    }

    public String getNoticeMessage() {
        return languagesHelper.getCustomTranslation(
                configurationRepository.getConfiguration().getNotice().getContent().getNoticeText(),
                "notice_banner_message"
        );
    }

    public String getPrivacyPolicyText() {
        return languagesHelper.getCustomTranslation(
                configurationRepository.getConfiguration().getNotice().getContent().getPrivacyPolicyLabel(),
                "our_privacy_policy"
        );
    }

    public GradientDrawable getRegularBackground() {
        return regularBackground;
    }

    public int getRegularTextColor() {
        return regularTextColor;
    }

    public CharSequence getDismissText(boolean isTV) {
        // TV falls back to a different translation key than other devices.
        String key = isTV ? "continue_without_agreeing" : "decline_7eeb5ff4";
        String dismissText = languagesHelper.getCustomTranslation(
                configurationRepository.getConfiguration().getNotice().getContent().getDisagreeButtonLabel(),
                key
        );
        if (isTV) {
            // The suffix is two characters, a space and an arrow, so arrowStart is length minus 2.
            // For example, "OK" becomes "OK →" of length 4: the underline covers 0 to 2 and the
            // baseline shift of 5 covers 2 to 4.
            dismissText = dismissText.toUpperCase(languagesHelper.getSelectedLocale()) + " →";
            SpannableString spannable = new SpannableString(dismissText);
            int arrowStart = spannable.length() - 2;
            spannable.setSpan(new UnderlineSpan(), 0, arrowStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new BaselineShiftSpan(5), arrowStart, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
        return dismissText;
    }

    public CharSequence getPartnersText() {
        // Always upper-cased and underlined end to end, whatever the device type.
        Spannable spannable = new SpannableString(languagesHelper.getTranslation(
                "view_our_partners",
                StringTransformation.UPPER_CASE
        ));
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public boolean isVendorsPreferenceLink(String link) {
        if (link == null) {
            return false;
        }
        // All three quote kinds are removed before matching, so show('vendors'), show("vendors")
        // and show(`vendors`) all match. The test is a substring check, so the call may sit
        // anywhere in the link.
        return link.replace("'", "").replace("`", "").replace("\"", "")
                .contains("javascript:Didomi.preferences.show(vendors)");
    }

}
