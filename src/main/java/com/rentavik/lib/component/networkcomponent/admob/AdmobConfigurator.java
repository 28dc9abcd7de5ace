package com.rentavik.lib.component.networkcomponent.admob;

import com.rentavik.lib.component.networkcomponent.AbstractNetworkConfigurator;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.Gender;
import com.google.ads.AdSize;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Network adaptor specific configurator. Used to hold configuration data for a particular network adaptor.
 */
class AdmobConfigurator extends AbstractNetworkConfigurator<AdRequest> {

    /**
     * Constant that represents "smart banner" ad size.
     */
    public static final String SMART_BANNER_SIZE = "smart";

    /**
     * Constant that represents "leaderboard" ad size.
     */
    public static final String LEADERBOARD_SIZE = "728x90";

    /**
     * Constant that represents "banner" ad size.
     */
    public static final String BANNER_SIZE = "468x60";

    /**
     * Constant that represents "medium rectangle" ad size.
     */
    public static final String MEDIUM_RECTANGLE_SIZE = "300x250";

    /**
     * Configurator logger.
     */
    private static final LoggerExt LOGGER = LoggerExt.getInstance();

    /**
     * Network log tag.
     */
    private String logTag = "AdmobConfigurator";

    /**
     * Test device id.
     */
    private String testDeviceId;

    /**
     * Birthday.
     */
    private Date birthday;

    /**
     * Gender.
     */
    private Gender gender;

    /**
     * Keywords.
     */
    private Set<String> keywords;

    /**
     * Publisher id.
     */
    private String publisherId;

    /**
     * Cache only status.
     */
    private boolean cacheOnly;

    /**
     * Interstitial status.
     */
    private boolean interstitial;

    /**
     * Banner ad size.
     */
    private AdSize adSize;

    /**
     * Suppress auto-refresh.
     */
    private boolean suppressAutorefresh;

    /**
     * Parses the birthday param from the payload.
     * 
     * @param payload
     *            The payload.
     */
    private void parseBirthday(final Map<String, ?> payload) {
        String value = (String) payload.get("birthday");
        if (value != null) {
            this.birthday = Utils.getDateFromString(value, "dd-MM-yyyy");
            AdmobConfigurator.LOGGER.debug(this.logTag, "AdMob birthday param: ", this.birthday);
        }
    }

    /**
     * Parses the gender value from the payload.
     * 
     * @param payload
     *            The payload.
     */
    private void parseGender(final Map<String, ?> payload) {
        String value = (String) payload.get("gender");
        if (value != null) {
            this.gender = value.equalsIgnoreCase("male") ? Gender.MALE : Gender.FEMALE;
            AdmobConfigurator.LOGGER.debug(this.logTag, "AdMob gender param: ", this.gender);
        }
    }

    /**
     * Parses the keywords param in the payload.
     * 
     * @param payload
     *            The payload.
     */
    private void parseKeywords(final Map<String, ?> payload) {
        String value = (String) payload.get("keyWords");
        if (value != null && value.length() > 0) {
            String[] keywordsArray = value.split(";");
            this.keywords = new HashSet<String>((int) (keywordsArray.length / 0.75f));
            this.keywords.addAll(Arrays.asList(keywordsArray));
            AdmobConfigurator.LOGGER.debug(this.logTag, "AdMob keywords param: ", this.keywords);
        }
    }

    /**
     * @param size
     *            - Adview size
     * @return the ad size to use based on the request
     */
    static AdSize getAdSize(final String size) {
        // Matching ignores case, e.g. "728X90" gives IAB_LEADERBOARD. Null or any unlisted value
        // falls through to AdSize.g.
        return AdmobConfigurator.MEDIUM_RECTANGLE_SIZE.equalsIgnoreCase(size) ? AdSize.IAB_MRECT
                : AdmobConfigurator.BANNER_SIZE.equalsIgnoreCase(size) ? AdSize.IAB_BANNER
                        : AdmobConfigurator.LEADERBOARD_SIZE.equalsIgnoreCase(size) ? AdSize.IAB_LEADERBOARD
                                : AdmobConfigurator.SMART_BANNER_SIZE.equalsIgnoreCase(size) ? AdSize.SMART_BANNER : AdSize.g;
    }

    /**
     * Getter.
     * 
     * @return the publisherId
     */
    final String getPublisherId() {
        return this.publisherId;
    }

    @Override
    public final void configure(final AdRequest config) {
        // Only values that are set are copied, so absent targeting leaves the request's own
        // defaults.
        if (this.birthday != null) {
            config.setBirthday(this.birthday);
        }

        if (this.gender != null) {
            config.setGender(this.gender);
        }

        if (this.keywords != null) {
            config.a(this.keywords);
        }

        // These calls are made only when a testDeviceId was supplied.
        if (this.testDeviceId != null) {
            config.a(this.testDeviceId);
            config.a(true);
        }
    }

    @Override
    public final void configure(final Map<String, ?> payload) {
        // Common settings are applied first, before the AdMob-specific keys below.
        this.configureCommon(payload);

        this.publisherId = (String) payload.get("pubID");
        // trim runs only after the null check, since a missing pubID would make trim fail.
        Utils.checkNotNull(this.publisherId, "pubID can not be null");
        this.publisherId = this.publisherId.trim();

        // Only "YES", in any case, selects interstitial. Absence or any other value means banner.
        this.interstitial = "YES".equalsIgnoreCase((String) payload.get("isInterstitial"));
        this.adSize = AdmobConfigurator.getAdSize((String) payload.get("adSize"));

        // The key is read as spelled here. Boolean.valueOf gives true only for "true" in any case,
        // and false for null.
        this.suppressAutorefresh = Boolean.valueOf((String) payload.get("supressAutorefresh"));
        this.testDeviceId = (String) payload.get("testDeviceId");

        if (this.testDeviceId != null) {
            AdmobConfigurator.LOGGER.info(this.logTag, "AdMob testing mode enabled. Device test id: {0}",
                    this.testDeviceId);
        }

        // Keywords, gender and birthday are reset on each payload.
        this.keywords = null;
        this.gender = null;
        this.birthday = null;

        String value = (String) payload.get("birthday");
        if (value != null) {
            this.birthday = Utils.getDateFromString(value, "dd-MM-yyyy");
            AdmobConfigurator.LOGGER.debug(this.logTag, "AdMob birthday param: ", this.birthday);
        }

        value = (String) payload.get("gender");
        if (value != null) {
            // Any value other than "male" (in any case) becomes FEMALE, e.g. "unknown" gives
            // FEMALE.
            this.gender = value.equalsIgnoreCase("male") ? Gender.MALE : Gender.FEMALE;
            AdmobConfigurator.LOGGER.debug(this.logTag, "AdMob gender param: ", this.gender);
        }

        value = (String) payload.get("keyWords");
        // Keywords split on ";", and duplicates collapse: "a;b;a" gives {a, b}. Capacity is length
        // / 0.75, e.g. 3 entries give 4, so the set never resizes. An empty string is skipped.
        if (value != null && value.length() > 0) {
            String[] keywordsArray = value.split(";");
            this.keywords = new HashSet<String>((int) (keywordsArray.length / 0.75f));
            this.keywords.addAll(Arrays.asList(keywordsArray));
            AdmobConfigurator.LOGGER.debug(this.logTag, "AdMob keywords param: ", this.keywords);
        }
    }

    /**
     * Sets whether a loaded interstitial is only cached instead of shown.
     * 
     * @param cacheOnly
     *            the cache only status
     */
    final void setCacheOnly(final boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }

    @Override
    protected final void applyTargeting(final Map<String, String> payload) {
        // birthday is overwritten on every call, even when dateOfBirth is absent.
        this.birthday = Utils.getDateFromString(payload.get("dateOfBirth"), "dd-MM-yyyy");

        Object value = payload.get("gender");
        // Unlike configure(Map), matching here is case-sensitive, and anything unmatched or absent
        // gives UNKNOWN.
        this.gender = Gender.UNKNOWN;
        if (value != null) {
            if (value.equals("male")) {
                this.gender = Gender.MALE;
            } else if (value.equals("female")) {
                this.gender = Gender.FEMALE;
            }
        }

        value = payload.get("keyWords");
        if (value != null) {
            // Here keywords split on spaces, not ";". When the key is absent, earlier keywords are
            // kept.
            String[] keywordsArray = ((String) value).split(" ");
            this.keywords = new HashSet<String>((int) (keywordsArray.length / 0.75f));
            this.keywords.addAll(Arrays.asList(keywordsArray));
        }
    }

    /**
     * @return the cache only status
     */
    final boolean isCacheOnly() {
        return this.cacheOnly;
    }

    /**
     * @return interstitial status
     */
    final boolean isInterstitial() {
        return this.interstitial;
    }

    /**
     * Getter.
     * 
     * @return the adSize
     */
    final AdSize getBannerSize() {
        return this.adSize;
    }

    /**
     * Getter.
     * 
     * @return the suppressAutorefresh
     */
    final boolean isAutoRefreshSuppressed() {
        return this.suppressAutorefresh;
    }

}
