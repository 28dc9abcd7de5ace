package com.rentavik.lib.component.networkcomponent.millennial;

import android.location.Location;

import com.rentavik.lib.component.networkcomponent.AbstractNetworkConfigurator;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.NonNullHashtable;
import com.rentavik.lib.util.Utils;
import com.millennialmedia.android.MMAdView;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

/**
 * This class is responsible for holding and configuring common parameters for
 * AdView Millennial Network.
 */
class MillennialConfigurator extends AbstractNetworkConfigurator<MMAdView> {
    /**
     * The key in the post jar for accessing the ap id.
     */
    public static final String AP_ID_KEY = "apID";

    /**
     * The key in the post jar for accessing the goal id.
     */
    public static final String GOAL_ID_KEY = "goalId";

    /**
     * The key in the post jar for ignoring the density.
     */
    public static final String IGNORE_DENSITY_KEY = "ignoreDensity";

    /**
     * The key in the post jar for defining the type of ad to return. The values
     * are the codes of {@link MillennialAdTypes}. Default is MMBannerAdTop.
     */
    public static final String AD_TYPE_KEY = "adType";

    /**
     * Tag for log output, to identify logger calls.
     */
    private static final String TAG = "MillennialConfigurator";

    /**
     * A logger instance.
     */
    private static final LoggerExt LOGGER = LoggerExt.getInstance();

    /**
     * Prefix for log output, if no additional prefix specified.
     */
    private final String mLogPrefix;

    /**
     * Ap id obtained for the adaptor.
     */
    private String mApId;

    /**
     * Goal id obtained for the adaptor.
     */
    private String mGoalId;

    /**
     * Age of the user.
     */
    private Integer mAge;

    /**
     * Birth sex for targeting.
     */
    private String mGender;

    /**
     * Postal code for targeting.
     */
    private String mZip;

    /**
     * Marital status of the user.
     */
    private String mMartial;

    /**
     * The ethnicity type for targeting.
     */
    private String mEthnicity;

    /**
     * Sexual orientation for targeting.
     */
    private String mOrientation;

    /**
     * Income for the user.
     */
    private Integer mIncome;

    /**
     * Comma delimited list of keywords for targeting.
     */
    private String mKeywords;

    /**
     * Whether user has children.
     */
    private String mChildren;

    /**
     * Political orientation for targeting.
     */
    private String mPolitics;

    /**
     * Education type for targeting.
     */
    private String mEducation;

    /**
     * If true, the ad size will not be adjusted to the screen size/density.
     */
    private boolean mIgnoreDensity;

    /**
     * Location of the user.
     */
    private Location mLocation;

    /**
     * Ad type, one of MMBannerAdTop, MMBannerAdBottom, MMBannerAdRectangle,
     * MMFullScreenAdLaunch, MMFullScreenAdTransition.
     */
    private MillennialAdTypes mAdType;

    /**
     * Indicates whether full screen was requested.
     */
    private boolean mFullScreen;

    /**
     * Constructs a configurator with a specific prefix.
     * @param logPrefix
     *            a log prefix
     */
    MillennialConfigurator(final String logPrefix) {
        // E.g. the tag "x MillennialAdaptor" gives "Cfg for x MillennialAdaptor".
        mLogPrefix = "Cfg for " + logPrefix;
    }

    /**
     * Parses geo location parameters from the data received from the PostJar.
     * If location was specified incorrectly - warning is printed to the log and
     * location is ignored.
     * @param postJarParams
     *            parameters received from the PostJar
     * @return parsed location, null if location was not parsed correctly
     */
    private Location parseLocation(final Map<String, ?> postJarParams) {
        // Both values must be present Strings. If one is missing the result is null with no
        // warning. A non-String value throws ClassCastException, which is not caught here.
        Location result = null;
        try {
            final String latitudeStr = (String)postJarParams.get("latitude");
            final String longitudeStr = (String)postJarParams.get("longitude");
            if ((null != latitudeStr) && (null != longitudeStr)) {
                final double latitude = Double.parseDouble(latitudeStr);
                final double longitude = Double.parseDouble(longitudeStr);
                // TAG is used as the location provider name.
                result = new Location(TAG);
                result.setLatitude(latitude);
                result.setLongitude(longitude);
            }
        } catch (final NumberFormatException e) {
            LOGGER.warn(
                    mLogPrefix,
                    "Invalid location parameter specified {0}!"
                            + " Longitude and latitude have to be float numbers",
                    e.getMessage());
        }
        return result;
    }

    /**
     * Transforms a string representation of a education type, obtained from the
     * post jar, to a value accepted by the millennial network.
     * @param educationType
     *            a string representation of education type
     * @return an acceptable education type.
     */
    private static String getEducationType(final String educationType) {
        // A null or unrecognised value gives "unknown". "doctor" becomes "phd" and "master"
        // becomes "masters". Accepted values keep the caller's casing, e.g. "HighSchool" stays
        // "HighSchool".
        String result = "unknown";
        if (null == educationType) {
            result = "unknown";
        } else if (educationType.equalsIgnoreCase("doctor")) {
            result = "phd";
        } else if (educationType.equalsIgnoreCase("master")) {
            result = "masters";
        } else if (educationType.equalsIgnoreCase("highschool")
                || educationType.equalsIgnoreCase("someCollege")
                || educationType.equalsIgnoreCase("associate")
                || educationType.equalsIgnoreCase("bachelor")
                || educationType.equalsIgnoreCase("professional")) {
            result = educationType;
        } else {
            result = "unknown";
        }
        return result;
    }

    /**
     * Transforms a string representation of an ethnicity type, obtained from
     * the post jar, to a value accepted by the millennial network.
     * @param ethnicityType
     *            a string representation of education type
     * @return an acceptable ethnicity type.
     */
    private static String getEthnicityType(final String ethnicityType) {
        // Unlike education and gender, an unrecognised value gives null here. "black" becomes
        // "afroamerican", "mixed" becomes "other", and "pacificIslander" is returned in fixed
        // casing whatever the input casing.
        String result = null;
        if (null == ethnicityType) {
            result = null;
        } else if (ethnicityType.equalsIgnoreCase("black")) {
            result = "afroamerican";
        } else if (ethnicityType.equalsIgnoreCase("middleEastern")) {
            result = "middleeastern";
        } else if (ethnicityType.equalsIgnoreCase("nativeAmerican")) {
            result = "nativeamerican";
        } else if (ethnicityType.equalsIgnoreCase("hispanic")
                || ethnicityType.equalsIgnoreCase("asian")
                || ethnicityType.equalsIgnoreCase("indian")
                || ethnicityType.equalsIgnoreCase("white")) {
            result = ethnicityType;
        } else if (ethnicityType.equalsIgnoreCase("pacificIslander")) {
            result = "pacificIslander";
        } else if (ethnicityType.equalsIgnoreCase("mixed")
                || ethnicityType.equalsIgnoreCase("other")) {
            result = "other";
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Transforms a string representation of a gender type, obtained from the
     * post jar, to a value accepted by the millennial network.
     * @param genderType
     *            a string representation of education type
     * @return an acceptable gender type.
     */
    private static String getGenderType(final String genderType) {
        // Only female, male and unknown are kept, in the caller's casing; everything else becomes
        // "unknown".
        String result = "unknown";
        if (null == genderType) {
            result = "unknown";
        } else if (genderType.equalsIgnoreCase("female")
                || genderType.equalsIgnoreCase("male")
                || genderType.equalsIgnoreCase("unknown")) {
            result = genderType;
        } else {
            result = "unknown";
        }
        return result;
    }

    /**
     * Transforms a string representation of a martial status, obtained from the
     * post jar, to a value accepted by the millennial network.
     * @param martialStatus
     *            a string representation of martial status
     * @return an acceptable martial status type.
     */
    private static String getMartialStatus(final String martialStatus) {
        // An unrecognised status becomes null rather than a default value.
        String result = null;
        if (null == martialStatus) {
            result = null;
        } else if (martialStatus.equalsIgnoreCase("single")
                || martialStatus.equalsIgnoreCase("divorced")
                || martialStatus.equalsIgnoreCase("engaged")
                || martialStatus.equalsIgnoreCase("relationship")
                || martialStatus.equalsIgnoreCase("swinger")) {
            result = martialStatus;
        } else {
            result = null;
        }
        return result;
    }

    final String getApId() {
        return mApId;
    }

    /**
     * Resets the ad type to be used upon refresh of the ad space due to timeout
     * or failure.
     * @param currentAdType
     *            ad type used by the adaptor
     */
    final void resetAdType(final MillennialAdTypes currentAdType) {
        // After this, configure(MMAdView) and getAdTypeName use the given ad type until
        // configure(Map) sets the ad type again.
        mAdType = currentAdType;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.rentavik.lib.component.networkcomponent.AbstractNetworkConfigurator
     * #configure(java.lang.Object)
     */
    @Override
    public final void configure(final MMAdView newAdView) {
        // mAdType must be set by configure(Map) first. toString gives the constant name, e.g.
        // "MMBannerAdTop", the same as getName.
        newAdView.a(mAdType.toString());
        final Hashtable<String, String> params = new NonNullHashtable<String, String>();
        // Integers are sent as decimal strings, e.g. age 30 becomes "30". Absent fields are put as
        // null.
        params.put("age", null != mAge ? mAge.toString() : null);
        params.put("gender", mGender);
        params.put("zip", mZip);
        params.put("martial", mMartial);
        params.put("orientation", mOrientation);
        params.put("ethnicity", mEthnicity);
        params.put("income", null != mIncome ? mIncome.toString() : null);
        params.put("keywords", mKeywords);
        params.put("children", mChildren);
        params.put("politics", mPolitics);
        params.put("education", mEducation);
        newAdView.a(params);
        if (null != mLocation) {
            // updateUserLocation is a static call, so it is not tied to newAdView.
            MMAdView.updateUserLocation(mLocation);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.rentavik.lib.component.networkcomponent.AbstractNetworkConfigurator
     * #configure(java.lang.Object, java.util.Map)
     */
    @Override
    public final void configure(final Map<String, ?> postJarParams) {
        // configuring client targeting
        handleClientTargeting(postJarParams);
        // apID is required and is checked for null before anything else is read from it.
        mApId = (String)postJarParams.get(AP_ID_KEY);
        Utils.checkNotNull(mApId, "apID can not be null");
        LOGGER.info(mLogPrefix, "apID for Millenial: {0}", mApId);
        mGoalId = (String)postJarParams.get(GOAL_ID_KEY);
        // parseBoolean gives true only for "true" in any case. A missing or other value gives
        // false.
        mIgnoreDensity = Boolean
                .parseBoolean((String)postJarParams.get(IGNORE_DENSITY_KEY));
        mAdType = MillennialAdTypes.getAdType((String)postJarParams
                .get(AD_TYPE_KEY));
        // The flag is recomputed on every response, so a true set by markFullScreen lasts only
        // until the next configure.
        mFullScreen = (mAdType == MillennialAdTypes.MMFullScreenAdLaunch)
                || (mAdType == MillennialAdTypes.MMFullScreenAdTransition);
        // These entries are read after handleClientTargeting. For age, gender, income, zip,
        // martial, ethnicity, keywords and education, a missing entry keeps the current value.
        // Orientation, children and politics are always replaced, with null when absent.
        final Object ageObj = postJarParams.get("age");
        // Age and income must be Integer objects in the map; a String here throws
        // ClassCastException.
        mAge = null != ageObj ? (Integer)ageObj : mAge;
        final Object genderObj = postJarParams.get("gender");
        mGender = null != genderObj ? (String)genderObj : mGender;
        final Object incomeObj = postJarParams.get("income");
        mIncome = null != incomeObj ? (Integer)incomeObj : mIncome;
        final Object zipObj = postJarParams.get("zip");
        mZip = null != zipObj ? (String)zipObj : mZip;
        final Object martialStatusObj = postJarParams.get("martial");
        mMartial = null != martialStatusObj ? (String)martialStatusObj
                : mMartial;
        final Object ethnicityObj = postJarParams.get("ethnicity");
        mEthnicity = null != ethnicityObj ? (String)ethnicityObj : mEthnicity;
        mOrientation = (String)postJarParams.get("orientation");
        final Object keywordsObj = postJarParams.get("keywords");
        mKeywords = null != keywordsObj ? (String)keywordsObj : mKeywords;
        mChildren = (String)postJarParams.get("children");
        mPolitics = (String)postJarParams.get("politics");
        final Object educationObj = postJarParams.get("education");
        mEducation = null != educationObj ? (String)educationObj : mEducation;
        // The location is replaced on every call and becomes null when not given.
        mLocation = parseLocation(postJarParams);
    }

    /**
     * Marks that full screen view is configured to be the one used by tis
     * adaptor.
     *
     * @param fullScreen
     *            flag indicating if full screen view is needed
     */
    final void markFullScreen(final boolean fullScreen) {
        // After this, isFullScreen and the adaptor's getAdType report the given value until
        // configure(Map) recomputes the flag.
        mFullScreen = fullScreen;
    }

    final String getGoalId() {
        return mGoalId;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.rentavik.lib.component.networkcomponent.AbstractNetworkConfigurator
     * #applyTargeting(java.util.Map)
     */
    @Override
    protected final void applyTargeting(
            final Map<String, String> clientTargeting) {
        // parse date of birth.
        final String dateOfBirth = clientTargeting.get("dateOfBirth");
        // The date is expected as day-month-year, e.g. "25-12-1990".
        final Date birthdate = Utils.getDateFromString(dateOfBirth, "dd-MM-yyyy");
        mAge = getAge(birthdate);
        // Every targeting field is overwritten on each call except keywords, e.g. an absent gender
        // becomes "unknown".
        mEducation = getEducationType(clientTargeting.get("educationType"));
        mEthnicity = getEthnicityType(clientTargeting.get("ethnicityType"));
        mGender = getGenderType(clientTargeting.get("gender"));
        mIncome = Utils.getIntValue(clientTargeting.get("income"), null);
        final String keywords = clientTargeting.get("keyWords");
        if (null != keywords) {
            // Spaces become commas, e.g. "sports news" gives "sports,news". A missing entry keeps
            // the previous keywords.
            mKeywords = keywords.replace(' ', ',');
        }
        mMartial = getMartialStatus(clientTargeting.get("martial"));
        mZip = clientTargeting.get("postalCode");
    }

    /**
     * Returns a string representation of the ad type.
     *
     * @return a string representation of the ad type
     */
    final String getAdTypeName() {
        // This throws NullPointerException while no ad type is set, e.g. before configure(Map).
        return mAdType.getName();
    }

    final boolean isFullScreen() {
        return mFullScreen;
    }

    final boolean isIgnoreDensity() {
        return mIgnoreDensity;
    }
}
