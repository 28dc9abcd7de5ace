package com.rentavik.lib.component.networkcomponent.inmobi;

import android.view.ViewGroup;

import com.rentavik.lib.component.networkcomponent.AbstractNetworkConfigurator;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdRequest.EducationType;
import com.inmobi.androidsdk.IMAdRequest.EthnicityType;
import com.inmobi.androidsdk.IMAdRequest.GenderType;
import com.inmobi.androidsdk.IMAdRequest.IMIDType;
import com.inmobi.androidsdk.IMSDKUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * This class encapsulates the logic performing configuration of
 * Inmobi SDK and per-request parameters
 * 
 */
class InmobiConfigurator extends AbstractNetworkConfigurator<IMAdRequest> {

	/**
	 * Key to retrieve 'appId' value. This is mandatory parameter.
	 */
	public static final String appIdKey = "appId";
	
	/**
	 * Key to retrieve 'adUnit' value. Default is 320x50.
	 */
	public static final String adUnitKey = "adUnit";
	
	/**
	 * Key to retrieve 'isInterstitial' flag. Default is 'false'.
	 */
	public static final String isInterstitialKey = "isInterstitial";
	
	/**
	 * Key to retrieve 'testMode' flag. This is optional parameter.
	 * Default is 'false'.
	 */
	public static final String testModeKey = "testMode";
	
	/**
	 * Key to retrieve 'logLevel' value. This is optional parameter.
	 * Logging is disabled unless the value is 'verbose'.
	 */
	public static final String logLevelKey = "logLevel";
	
	/**
	 * This flag is used for obtaining appropriate Inmobi logger level.
	 * 
	 * @see #enableProperLogLevel
	 */
	public static final String verboseValue = "verbose";
	
	/**
	 * Tag for the message logged when applyAdUnitSize meets an ad unit code it has no size for.
	 */
	private static final String logTag = "InmobiConfigurator";
	
	// Inmobi general settings
	private String appId;
	private boolean isInterstitial;
	private String logLevel;
	/**
	 * Only assigned for banners, so an interstitial keeps the value it had before, which is 0 on a
	 * new instance.
	 */
	private int adUnitCode;
	
	// Inmobi request options
	private boolean testMode;
	
	/**
	 * The value -1 means unset for age and income, and configureRequest skips them in that case.
	 */
	private int age;
	private String areaCode;
	private String city;
	private String country;
	private Date dateOfBirth;
	/**
	 * Bitwise OR of the listed masks, or 1 when no mask is given or any listed mask is 1.
	 */
	private int deviceIdMask;
	private EducationType educationType;
	private EthnicityType ethnicityType;
	private GenderType genderType;
	/**
	 * The id type and its value are only ever assigned together.
	 */
	private IMIDType idType;
	private String idTypeValue;
	private int income;
	private String interests;
	private String keywords;
	private String postalCode;
	private String searchString;
	private String state;

	/**
	 * Areas, education, ethnicity, gender, income and postal code are assigned even when their key
	 * is missing, becoming null, NONE or -1; date of birth, age and keywords change only when
	 * their key is present.
	 */
	@Override
	protected void applyTargeting(Map<String, String> targetingData) {
		String rawValue;
		
		// Age
		rawValue = targetingData.get("dateOfBirth");  
		if (rawValue != null) {
			// Targeting dates use dashes, as in 31-12-1990, while configure expects slashes.
			this.dateOfBirth = Utils.getDateFromString(rawValue, "dd-MM-yyyy");
			if(this.dateOfBirth != null)
				try {
					// The parsed date of birth is kept even when no age can be derived from it.
					this.age = this.getAge(this.dateOfBirth);
				} catch (IllegalArgumentException e) {
					// age stays unchanged
				}
		}
		
		// Area Code
		this.areaCode = targetingData.get("areaCode"); 
		
		// Education Type
		EducationType et = null;
		// A missing or unrecognised value leaves educationType null, so configureRequest omits it;
		// 'professional' maps to Edu_Other here but not in configure.
		rawValue = targetingData.get("educationType");  
		if (rawValue != null) {
			if( rawValue.equalsIgnoreCase("bachelor") ) {
				et = EducationType.Edu_BachelorsDegree;
				
			} else if( rawValue.equalsIgnoreCase("doctor") ) {
				et = EducationType.Edu_DoctoralDegree;
				
			} else if( rawValue.equalsIgnoreCase("highschool") ) {
				et = EducationType.Edu_HighSchool;
				
			} else if( rawValue.equalsIgnoreCase("inCollege") ) {
				et = EducationType.Edu_InCollege;
				
			} else if( rawValue.equalsIgnoreCase("master") ) {
				et = EducationType.Edu_MastersDegree;
				
			} else if( rawValue.equalsIgnoreCase("other") || rawValue.equalsIgnoreCase("professional") ) {
				et = EducationType.Edu_Other;
				
			} else if( rawValue.equalsIgnoreCase("someCollege") ) {
				et = EducationType.Edu_SomeCollege;
				
			} else if( rawValue.equalsIgnoreCase("none") ) {
				et = EducationType.Edu_None;
				
			} 
		}
		this.educationType = et;
		
		// Ethnicity Type
		EthnicityType ety = null;
		// Here 'indian', 'middleEastern' and 'pacificIslander' become Eth_Other; configure accepts
		// only the eight base names.
		rawValue = targetingData.get("ethnicityType");  
		if (rawValue != null) {
			if( rawValue.equalsIgnoreCase("asian") ) {
				ety = EthnicityType.Eth_Asian;
				
			} else if( rawValue.equalsIgnoreCase("black") ) {
				ety = EthnicityType.Eth_Black;
				
			} else if( rawValue.equalsIgnoreCase("hispanic") ) {
				ety = EthnicityType.Eth_Hispanic;
				
			} else if( rawValue.equalsIgnoreCase("mixed") ) {
				ety = EthnicityType.Eth_Mixed;
				
			} else if( rawValue.equalsIgnoreCase("nativeAmerican") ) {
				ety = EthnicityType.Eth_NativeAmerican;
				
			} else if( rawValue.equalsIgnoreCase("other") || rawValue.equalsIgnoreCase("indian") || rawValue.equalsIgnoreCase("middleEastern") || rawValue.equalsIgnoreCase("pacificIslander") ) {
				ety = EthnicityType.Eth_Other;
				
			} else if( rawValue.equalsIgnoreCase("white") ) {
				ety = EthnicityType.Eth_White;
				
			} else if( rawValue.equalsIgnoreCase("none") ) {
				ety = EthnicityType.Eth_None;
				
			} 
		}
		this.ethnicityType = ety;
		
		// Gender Type
		this.genderType = InmobiConfigurator.getGenderType(targetingData.get("gender"));
		
		// Income
		this.income = Utils.getIntValue( targetingData.get("income"), -1);
		
		// Keywords
		rawValue = targetingData.get("keyWords");  
		// The key is 'keyWords' here but 'keywords' in configure; spaces become commas, so 'sports
		// news' is sent as 'sports,news'.
		if (rawValue != null) {
			this.keywords = rawValue.replace(' ', ',');
		}
		
		// Postal Code
		this.postalCode = targetingData.get("postalCode");
	}

	/**
	 * Every value read is cast to String, so a value of another type throws ClassCastException.
	 */
	@Override
	public void configure(Map<String, ?> configData) {
		// Targeting
		this.handleClientTargeting(configData);
		
		this.appId = (String) configData.get(appIdKey);
		Utils.checkNotNull(this.appId, "appId cannot be null");
		
		// This is true only for the text 'true' in any case; a missing value gives false.
		this.isInterstitial = Boolean.parseBoolean( (String)configData.get(isInterstitialKey) ); 		
		
		if (!this.isInterstitial) {	
			// ad unit size
			String adUnit = (String)configData.get(adUnitKey);
			
			// Sizes match case-insensitively; a missing or unknown size falls back to 15, which
			// applyAdUnitSize lays out as 320x50.
			if ("120x600".equalsIgnoreCase(adUnit))
			{
				this.adUnitCode = 13;
			}
			else if ("300x250".equalsIgnoreCase(adUnit))
			{
				this.adUnitCode = 10;
			}
			else if ("468x60".equalsIgnoreCase(adUnit))
			{
				this.adUnitCode = 12;
			}
			else if ("728x90".equalsIgnoreCase(adUnit))
			{
				this.adUnitCode = 11;
			}
			else if ("320x48".equalsIgnoreCase(adUnit) || "300x48".equalsIgnoreCase(adUnit))
			{
				this.adUnitCode = 9;
			}
			else
			{//default
				this.adUnitCode = 15;
			}						
		}
		
		this.testMode = Boolean.parseBoolean( (String)configData.get(testModeKey) );

		this.logLevel = (String)configData.get(logLevelKey);
		
		// The value -1 is the unset marker that configureRequest checks.
		this.age = Utils.getIntValue((String) configData.get("age"), -1);
		this.areaCode = (String) configData.get("areaCode");
		// This date uses slashes, as in 31/12/1990.
		this.dateOfBirth = Utils.getDateFromString((String) configData.get("dateOfBirth"), "dd/MM/yyyy");		
		
		String deviceIdMask = (String) configData.get("deviceIdMask");
		int dIdMask;
		// Comma-separated list: '2,4' gives 2|4 = 6, '2,1,4' stops at the 1 and gives 1, and a
		// null or empty string gives 1.
		if (deviceIdMask != null && deviceIdMask.length() > 0)
		{
			// Starting from 0 makes the result exactly the OR of the entries read.
			dIdMask = 0;
			List<String> masks = Arrays.asList(deviceIdMask.split(","));
			for (String mask: masks)
			{
				// An entry that falls back to the default of 1 ends the loop with a mask of 1.
				int i = Utils.getIntValue(mask, 1);
				// a mask of 1 overrides all others
				if (i == 1)
				{
					dIdMask = 1;
					break;
				}
				else 
				{
					dIdMask |= i;
				}
			}
		}
		else
		{
			dIdMask = 1;
		}
		this.deviceIdMask = dIdMask;
		
		EducationType et = null;
		String educationType = (String) configData.get("educationType");
		if (educationType != null) {
			if( educationType.equalsIgnoreCase("bachelor") ) {
				et = EducationType.Edu_BachelorsDegree;
				
			} else if( educationType.equalsIgnoreCase("doctor") ) {
				et = EducationType.Edu_DoctoralDegree;
				
			} else if( educationType.equalsIgnoreCase("highschool") ) {
				et = EducationType.Edu_HighSchool;
				
			} else if( educationType.equalsIgnoreCase("inCollege") ) {
				et = EducationType.Edu_InCollege;
				
			} else if( educationType.equalsIgnoreCase("master") ) {
				et = EducationType.Edu_MastersDegree;
				
			} else if( educationType.equalsIgnoreCase("other") ) {
				et = EducationType.Edu_Other;
				
			} else if( educationType.equalsIgnoreCase("someCollege") ) {
				et = EducationType.Edu_SomeCollege;
				
			} else if( educationType.equalsIgnoreCase("none") ) {
				et = EducationType.Edu_None;
				
			} 
		}
		this.educationType = et;
		
		EthnicityType ety = null;
		String ethnicityType = (String) configData.get("ethnicityType");
		if (ethnicityType != null) {
			if( ethnicityType.equalsIgnoreCase("asian") ) {
				ety = EthnicityType.Eth_Asian;
				
			} else if( ethnicityType.equalsIgnoreCase("black") ) {
				ety = EthnicityType.Eth_Black;
				
			} else if( ethnicityType.equalsIgnoreCase("hispanic") ) {
				ety = EthnicityType.Eth_Hispanic;
				
			} else if( ethnicityType.equalsIgnoreCase("mixed") ) {
				ety = EthnicityType.Eth_Mixed;
				
			} else if( ethnicityType.equalsIgnoreCase("nativeAmerican") ) {
				ety = EthnicityType.Eth_NativeAmerican;
				
			} else if( ethnicityType.equalsIgnoreCase("other") ) {
				ety = EthnicityType.Eth_Other;
				
			} else if( ethnicityType.equalsIgnoreCase("white") ) {
				ety = EthnicityType.Eth_White;
				
			} else if( ethnicityType.equalsIgnoreCase("none") ) {
				ety = EthnicityType.Eth_None;
				
			} 
		}
		this.ethnicityType = ety;
		// The key is 'genderType' here but 'gender' in targeting; a missing or unknown value gives
		// NONE, which is non-null and so always sent.
		this.genderType = InmobiConfigurator.getGenderType((String) configData.get("genderType"));
		this.income = Utils.getIntValue((String) configData.get("income"), -1);
		this.interests = (String) configData.get("interests");
		this.keywords = (String) configData.get("keywords");
		this.postalCode = (String) configData.get("postalCode");
		this.searchString = (String) configData.get("searchString");
		
		String tIdType = (String) configData.get("idType");
		String tIdTypeValue = (String) configData.get("idTypeValue");
		// Both parts are required; the type is upper-cased before matching IMIDType constant
		// names, and an unknown name keeps the previous pair.
		if (tIdType != null && tIdTypeValue != null)
		{
			try {
				this.idType = IMIDType.valueOf(tIdType.toUpperCase());
				this.idTypeValue = tIdTypeValue;
			} catch (IllegalArgumentException ex)
			{
				// unknown id type is ignored
			}
		} 
		
		String tCity = (String) configData.get("city");
		String tState = (String) configData.get("state");
		String tCountry = (String) configData.get("country");
		// Location is all-or-nothing: unless all three are non-empty, the earlier values stay.
		if (tCity != null && tCity.length() > 0 && tState != null && tState.length() > 0 && tCountry != null && tCountry.length() > 0)
		{
			this.city = tCity;
			this.state = tState;
			this.country = tCountry;
		}
	}
	
	/**
	 * Reads the id type and its value from the supplied options.
	 * 
	 * @param configData options to read from
	 */
	private void parseIdType(Map<String, ?> configData) {
		String tIdType = (String) configData.get("idType");
		String tIdTypeValue = (String) configData.get("idTypeValue");
		if (tIdType != null && tIdTypeValue != null)
		{
			try {
				this.idType = IMIDType.valueOf(tIdType.toUpperCase());
				this.idTypeValue = tIdTypeValue;
			} catch (IllegalArgumentException ex)
			{
				// unknown id type is ignored
			}
		} 
	}
	
	/**
	 * Reads city, state and country from the supplied options.
	 * They are only taken if all three are present and non-empty.
	 * 
	 * @param configData options to read from
	 */
	private void parseLocation(Map<String, ?> configData) {
		String tCity = (String) configData.get("city");
		String tState = (String) configData.get("state");
		String tCountry = (String) configData.get("country");
		if (tCity != null && tCity.length() > 0 && tState != null && tState.length() > 0 && tCountry != null && tCountry.length() > 0)
		{
			this.city = tCity;
			this.state = tState;
			this.country = tCountry;
		}
	}
	
	/**
	 * Applies configured options and targeting parameters to the
	 * supplied Inmobi ad request.
	 * 
	 * @param request request to be configured
	 */
	@Override
	public void configureRequest(IMAdRequest request) {
		// Null and -1 mean unset and are skipped, while the device id mask and test mode are
		// always passed.
		if (this.age != -1)
			request.b(this.age);
		if (this.areaCode != null)
			request.b(this.areaCode);
		if (this.city != null && this.state != null && this.country != null)
			request.a(this.city, this.state, this.country);
		if (this.dateOfBirth != null)
			request.a(this.dateOfBirth);
		if (this.educationType != null)
			request.a(this.educationType);
		if (this.ethnicityType != null)
			request.a(this.ethnicityType);
		if (this.idType != null && this.idTypeValue != null)
			request.a(this.idType, this.idTypeValue);
		if (this.genderType != null)
			request.a(this.genderType);
		if (this.income != -1)
			request.a(this.income);
		if (this.interests != null)
			request.e(this.interests);
		if (this.keywords != null)
			request.c(this.keywords);
		if (this.postalCode != null)
			request.a(this.postalCode);
		if (this.searchString != null)
			request.d(this.searchString);
		
		request.c(this.deviceIdMask);
		request.a(this.testMode);
		// This static IMSDKUtil call runs on every request configured.
		InmobiConfigurator.enableProperLogLevel(this.logLevel);		
	}
	
	/**
	 * Sets the Inmobi SDK log level: verbose if the supplied value
	 * is 'verbose', none otherwise.
	 * 
	 * @param logLevelKey log level as a string value
	 */
	private static void enableProperLogLevel(String logLevelKey) {
		// Calling equalsIgnoreCase on the constant keeps this null-safe, and a null level gives 0.
		if( verboseValue.equalsIgnoreCase(logLevelKey) ) {
			IMSDKUtil.setLogLevel(1);
		} else {
			IMSDKUtil.setLogLevel(0);
		}	
	}
	
	/**
	 * Retrieves appropriate Gender type from string.
	 * 
	 * @param genderType gender represented by string value
	 * 
	 * @return Gender type represented by Enum, or 
	 * 			'None' in case if nothing suitable was recognized
	 * 			
	 * @see	GenderType 
	 */
	private static GenderType getGenderType(String genderType) {
		if (genderType == null) {
			return GenderType.NONE;
		} else if (genderType.equalsIgnoreCase("female")) {
			return GenderType.FEMALE;
		} else if (genderType.equalsIgnoreCase("male")) {
			return GenderType.MALE;
		} else {			
			return GenderType.NONE;
		}
	}

	/**
	 * Retrieves appropriate Ethnicity type from string.
	 * 
	 * <p>Also accepts 'indian', 'middleEastern' and 'pacificIslander',
	 * which are mapped to 'Other'.
	 * 
	 * @param ethnicityType Ethnicity represented by string value
	 * 
	 * @return Ethnicity type represented by Enum, or 
	 * 			null in case if nothing suitable was recognized 
	 */
	private static EthnicityType getEthnicityTypeFromClient(String ethnicityType) {
		EthnicityType ety = null;
		if (ethnicityType != null) {
			if( ethnicityType.equalsIgnoreCase("asian") ) {
				ety = EthnicityType.Eth_Asian;
				
			} else if( ethnicityType.equalsIgnoreCase("black") ) {
				ety = EthnicityType.Eth_Black;
				
			} else if( ethnicityType.equalsIgnoreCase("hispanic") ) {
				ety = EthnicityType.Eth_Hispanic;
				
			} else if( ethnicityType.equalsIgnoreCase("mixed") ) {
				ety = EthnicityType.Eth_Mixed;
				
			} else if( ethnicityType.equalsIgnoreCase("nativeAmerican") ) {
				ety = EthnicityType.Eth_NativeAmerican;
				
			} else if( ethnicityType.equalsIgnoreCase("other") || ethnicityType.equalsIgnoreCase("indian") || ethnicityType.equalsIgnoreCase("middleEastern") || ethnicityType.equalsIgnoreCase("pacificIslander") ) {
				ety = EthnicityType.Eth_Other;
				
			} else if( ethnicityType.equalsIgnoreCase("white") ) {
				ety = EthnicityType.Eth_White;
				
			} else if( ethnicityType.equalsIgnoreCase("none") ) {
				ety = EthnicityType.Eth_None;
				
			} 
		}
		return ety; 
	}


	/**
	 * Retrieves appropriate Ethnicity type from string.
	 * 
	 * @param ethnicityType Ethnicity represented by string value
	 * 						
	 * @return Ethnicity type represented by Enum, or 
	 * 			null in case if nothing suitable was recognized 
	 */
	private static EthnicityType getEthnicityType(String ethnicityType) {
		EthnicityType ety = null;
		if (ethnicityType != null) {
			if( ethnicityType.equalsIgnoreCase("asian") ) {
				ety = EthnicityType.Eth_Asian;
				
			} else if( ethnicityType.equalsIgnoreCase("black") ) {
				ety = EthnicityType.Eth_Black;
				
			} else if( ethnicityType.equalsIgnoreCase("hispanic") ) {
				ety = EthnicityType.Eth_Hispanic;
				
			} else if( ethnicityType.equalsIgnoreCase("mixed") ) {
				ety = EthnicityType.Eth_Mixed;
				
			} else if( ethnicityType.equalsIgnoreCase("nativeAmerican") ) {
				ety = EthnicityType.Eth_NativeAmerican;
				
			} else if( ethnicityType.equalsIgnoreCase("other") ) {
				ety = EthnicityType.Eth_Other;
				
			} else if( ethnicityType.equalsIgnoreCase("white") ) {
				ety = EthnicityType.Eth_White;
				
			} else if( ethnicityType.equalsIgnoreCase("none") ) {
				ety = EthnicityType.Eth_None;
				
			} 
		}
		return ety; 
	}	
	
	/**
	 * Retrieves appropriate Education type from string.
	 * 
	 * <p>Also accepts 'professional', which is mapped to 'Other'.
	 * 
	 * @param educationType Education represented by string value
	 * 
	 * @return Education type represented by Enum, or 
	 * 			null in case if nothing suitable was recognized 
	 */
	private static EducationType getEducationTypeFromClient(String educationType) {
		EducationType et = null;
		if (educationType != null) {
			if( educationType.equalsIgnoreCase("bachelor") ) {
				et = EducationType.Edu_BachelorsDegree;
				
			} else if( educationType.equalsIgnoreCase("doctor") ) {
				et = EducationType.Edu_DoctoralDegree;
				
			} else if( educationType.equalsIgnoreCase("highschool") ) {
				et = EducationType.Edu_HighSchool;
				
			} else if( educationType.equalsIgnoreCase("inCollege") ) {
				et = EducationType.Edu_InCollege;
				
			} else if( educationType.equalsIgnoreCase("master") ) {
				et = EducationType.Edu_MastersDegree;
				
			} else if( educationType.equalsIgnoreCase("other") || educationType.equalsIgnoreCase("professional") ) {
				et = EducationType.Edu_Other;
				
			} else if( educationType.equalsIgnoreCase("someCollege") ) {
				et = EducationType.Edu_SomeCollege;
				
			} else if( educationType.equalsIgnoreCase("none") ) {
				et = EducationType.Edu_None;
				
			} 
		}
		return et; 
	}	
	
	/**
	 * Retrieves appropriate Education type from string.
	 * 
	 * @param educationType Education represented by string value
	 * 						
	 * @return Education type represented by Enum, or 
	 * 			null in case if nothing suitable was recognized 
	 */
	private static EducationType getEducationType(String educationType) {
		EducationType et = null;
		if (educationType != null) {
			if( educationType.equalsIgnoreCase("bachelor") ) {
				et = EducationType.Edu_BachelorsDegree;
				
			} else if( educationType.equalsIgnoreCase("doctor") ) {
				et = EducationType.Edu_DoctoralDegree;
				
			} else if( educationType.equalsIgnoreCase("highschool") ) {
				et = EducationType.Edu_HighSchool;
				
			} else if( educationType.equalsIgnoreCase("inCollege") ) {
				et = EducationType.Edu_InCollege;
				
			} else if( educationType.equalsIgnoreCase("master") ) {
				et = EducationType.Edu_MastersDegree;
				
			} else if( educationType.equalsIgnoreCase("other") ) {
				et = EducationType.Edu_Other;
				
			} else if( educationType.equalsIgnoreCase("someCollege") ) {
				et = EducationType.Edu_SomeCollege;
				
			} else if( educationType.equalsIgnoreCase("none") ) {
				et = EducationType.Edu_None;
				
			} 
		}
		return et; 
	}	
	
	/**
	 * Retrieves Inmobi specific ad unit code
	 * 
	 * @param adUnit ad unit defined as a string
	 * 
	 * @return Inmobi specific ad unit code, 320x50 by default.
	 */
	private static int getAdUnitCode(String adUnit) {
		// This is the same size-to-code table as in configure and, reversed, in applyAdUnitSize,
		// so the three must change together.
		int adUnitCode;
		
		if ("120x600".equalsIgnoreCase(adUnit))
		{
			adUnitCode = 13;
		}
		else if ("300x250".equalsIgnoreCase(adUnit))
		{
			adUnitCode = 10;
		}
		else if ("468x60".equalsIgnoreCase(adUnit))
		{
			adUnitCode = 12;
		}
		else if ("728x90".equalsIgnoreCase(adUnit))
		{
			adUnitCode = 11;
		}
		else if ("320x48".equalsIgnoreCase(adUnit) || "300x48".equalsIgnoreCase(adUnit))
		{
			adUnitCode = 9;
		}
		else
		{//default
			adUnitCode = 15;
		}
		
		return adUnitCode;
	}

	/**
	 * Retrieves integer presentation of the device id mask.
	 * 
	 * @param deviceIdMask string representation of the device mask in a service
	 * 								form (comma separated, can be empty)
	 * 
	 * @return Integer presentation of the corresponding mask
	 * 			
	 * @see #configureRequest(IMAdRequest)
	 */
	private static int getDeviceId(String deviceIdMask) {
		// The rules match the mask parsing in configure: '2,4' gives 6, and an empty string gives
		// 1.
		int dIdMask;
		
		if (deviceIdMask != null && deviceIdMask.length() > 0)
		{
			dIdMask = 0;
			List<String> masks = Arrays.asList(deviceIdMask.split(","));
			for (String mask: masks)
			{
				int i = Utils.getIntValue(mask, 1);
				// a mask of 1 overrides all others
				if (i == 1)
				{
					dIdMask = 1;
					break;
				}
				else 
				{
					dIdMask |= i;
				}
			}
		}
		else
		{
			dIdMask = 1;
		}
		
		return dIdMask;
	}
	
	final String getAppId() {
		return this.appId;
	}
	
	final boolean isInterstitial() {
		return this.isInterstitial;
	}
	
	final int getAdUnit() {
		return this.adUnitCode;
	}
	
	/**
	 * Sets the layout size for the configured ad unit, scaled for the screen.
	 * 
	 * @param layout layout parameters to be updated
	 */
	public final void applyAdUnitSize(ViewGroup.LayoutParams layout) {
		int width;
		int height;
		// Any code not listed here, including 0 for an interstitial, is logged and leaves the
		// layout untouched.
		if (this.adUnitCode == 13)
		{
			width = 120;
			height = 600;
		}
		else if (this.adUnitCode == 10)
		{
			width = 300;
			height = 250;
		}
		else if (this.adUnitCode == 12)
		{
			width = 468;
			height = 60;
		}
		else if (this.adUnitCode == 11)
		{
			width = 728;
			height = 90;
		}
		else if (this.adUnitCode == 9)
		{
			width = 320;
			height = 48;
		}
		else if (this.adUnitCode == 15)
		{
			width = 320;
			height = 50;
		}
		else {
			LoggerExt.getInstance().d(logTag, "Unsupported Inmobi Ad Unit");
			return;
		}
		
		// Adding 0.5 before truncating rounds to the nearest pixel: 75.4 gives 75 and 75.6 gives
		// 76.
		layout.width = (int) (Utils.scale(width) + 0.5f); 
		layout.height = (int) (Utils.scale(height) + 0.5f); 
	}
}
