package io.didomi.sdk;

import android.content.res.Resources;

import io.didomi.sdk.config.ConfigurationModel;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.utils.LocalizedResources;
import io.didomi.sdk.utils.TextHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * This helper class provides the languages and translated texts used in the SDK.
 * It resolves the selected language and falls back to the default language when a text
 * doesn't exist.
 */
public class LanguagesHelper {
    
    /**
     * Read by every lookup below, so it is assigned before any text or language is computed.
     */
    private ConfigurationRepository configRepository;
    private LocalizedResources localizedResources;
    private Map<String, Map<String, String>> localTexts;
    private Map<String, Map<String, String>> translations;
    private String selectedLanguage = null;
    private String defaultLanguage;
    private HashMap<String, String> macros;
    
    public LanguagesHelper(Resources resources, SdkInfo sdkInfo, ConfigurationRepository configRepository) {
        
        this.configRepository = configRepository;
        
        // Texts built from the preferences and notice content come first, so a configured text
        // with the same key replaces the whole per-language map, not single languages.
        localTexts = createTranslations();
        Map<String, Map<String, String>> remoteTexts = configRepository.getConfiguration().getTexts();
        localTexts.putAll(remoteTexts);
        // Both fields point at the same map, so anything put into one is visible through the
        // other.
        translations = localTexts;
        
        // Caches the language in selectedLanguage, which the resources object below needs as its
        // starting language.
        String initialLanguage = getSelectedLanguage();
        // Stored as configured, without checking that it is enabled; getTextWithMacros uses it as
        // its second choice.
        defaultLanguage = configRepository.getConfiguration().getLanguages().getDefaultLanguage();
        localizedResources = new LocalizedResources(resources, sdkInfo, initialLanguage);
        macros = buildMacros();
    }
    
    /**
     * This dictionary of macros will be used to replace public string
     */
    private HashMap<String, String> buildMacros() {
        // Keys carry their braces, e.g. "{websiteName}", and both spellings of the website name
        // map to the same value. Null values are later skipped by replaceMacros.
        HashMap<String, String> result = new HashMap<>();
        
        ConfigurationModel.App organization = configRepository.getConfiguration().getApp();
        String organizationName = organization.getName();
        
        result.put("{" + "privacyPolicyURL" + "}", organization.getPrivacyPolicyURL());
        
        result.put("{" + "websiteName" + "}", organizationName);
        result.put("{" + "website_name" + "}", organizationName);
        
        return result;
    }
    
    /**
     * This method computes an instance of Map<String, String> containing all the macros with their
     * current values.
     *
     * @return a new Map<String, String>
     */
    private Map<String, String> mergeMacros(Map<String, String> dynamicMacros) {
        
        // Start with the static macros (configuration related)
        Map<String, String> localMacros = new HashMap<>(macros);
        // Then add the dynamic macros (passed most of the time, with specific values)
        if (dynamicMacros != null) {
            // Goes into a copy, so a dynamic macro overrides a static one with the same key
            // without changing the stored macros.
            localMacros.putAll(dynamicMacros);
        }
        
        return localMacros;
    }
    
    /**
     * This method will look in the set of languages to keep those that are supported by the SDK.
     *
     * @param languageCodes       a non null Set of all language codes
     * @param supportedLanguages a non null Set of languages supported by the SDK
     * @return a new Set with the supported languages
     */
    private Set<String> intersectLanguages(Set<String> languageCodes, Set<String>
            supportedLanguages) {
        Set<String> languages = new HashSet<>();
        // Matching is exact and case-sensitive, and the result is empty if either set is empty.
        for (String s : languageCodes) {
            if (containsLanguage(supportedLanguages, s)) {
                languages.add(s);
            }
        }
        return languages;
    }
    
    /**
     * Uses the same intersection as getSelectedLanguage, recomputed from the current configuration
     * on each call.
     */
    private boolean isLanguageEnabled(String languageCode) {
        Set<String> enabledLanguages = configRepository.getConfiguration().getLanguages().getEnabledLanguages();
        Set<String> uiLanguages = configRepository.getLocalConfiguration().getLanguageSettings().getSupportedLanguages();
        Set<String> finalLanguages = new HashSet<>();
        for (String s : enabledLanguages) {
            if (containsLanguage(uiLanguages, s)) {
                finalLanguages.add(s);
            }
        }
        return finalLanguages.contains(languageCode);
    }
    
    /**
     * A linear scan that stops at the first equal element, so it works with any Set. A null code
     * never matches.
     */
    private boolean containsLanguage(Set<String> supportedLanguages, String languageCode) {
        boolean languageFound = false;
        Iterator<String> iterator = supportedLanguages.iterator();
        while (iterator.hasNext() && !languageFound) {
            String currentLanguage = iterator.next();
            if (currentLanguage.equals(languageCode)) {
                languageFound = true;
            }
        }
        return languageFound;
    }
    
    /**
     * This method returns a dictionary with translations. Reference to the keys are all supported
     * by the Configuration.
     *
     * @return a new Dictionary
     */
    private Map<String, Map<String, String>> createTranslations() {
        HashMap<String, Map<String, String>> result = new HashMap<>();
        
        // Each section is added only when the configuration, the section and its content are all
        // non-null. Missing keys make getTextWithMacros fall through to the SDK resources.
        if (configRepository.getConfiguration() != null && configRepository.getConfiguration().getPreferences() != null && configRepository
                .getConfiguration().getPreferences().getContent() !=
                null) {
            ConfigurationModel.Preferences.Content content = configRepository.getConfiguration().getPreferences().getContent();
            result.put("preferences.content.agreeToAll", content.getAgreeToAll());
            result.put("preferences.content.disagreeToAll", content.getDisagreeToAll());
            result.put("preferences.content.save", content.getSave());
            result.put("preferences.content.text", content.getText());
            result.put("preferences.content.title", content.getTitle());
            result.put("preferences.content.textVendors", content.getTextVendors());
            result.put("preferences.content.subTextVendors", content.getSubTextVendors());
        }
        
        if (configRepository.getConfiguration() != null && configRepository.getConfiguration().getNotice() != null &&
                configRepository.getConfiguration()
                        .getNotice()
                        .getContent() != null) {
            ConfigurationModel.Notice.Content content = configRepository.getConfiguration().getNotice().getContent();
            result.put("notice.content.notice", content.getNotice());
            result.put("notice.content.dismiss", content.getDismiss());
            result.put("notice.content.learnMore", content.getLearnMore());
        }
        
        return result;
    }
    
    /**
     * Returns null for a null source. variables must not be null.
     */
    public static String replaceMacros(String source, Map<String, String> variables) {
        if (source == null) {
            return null;
        }
        // HashMap order is not fixed, so a macro value that contains another macro key may or may
        // not be replaced.
        for (Map.Entry<String, String> entry : variables.entrySet()) {
            // A null value leaves its placeholder in the text unchanged.
            if (entry.getValue() == null) {
                continue;
            }
            // Replace with previous eventual prefix
            source = source.replace("%" + entry.getKey(), entry.getValue());
            // Replace macros without %
            source = source.replace(entry.getKey(), entry.getValue());
        }
        
        return source;
    }
    
    /**
     * Returns "" if the map is null or has no non-null text for the selected language. It replaces
     * no macros and does not fall back to the default language.
     */
    public String getTranslation(Map<String, String> textsByLanguage) {
        if (textsByLanguage != null && textsByLanguage.containsKey(selectedLanguage)) {
            String text = textsByLanguage.get(selectedLanguage);
            if (text != null) {
                return text;
            }
        }
        
        return "";
    }
    
    /**
     * Uses only the static macros. An empty string is returned as it is; only a missing or null
     * value falls back to the resource text, which is the key itself when not found.
     */
    public String getTranslationOrDefault(Map<String, String> resources, String key) {
        if (resources != null && resources.containsKey(selectedLanguage)) {
            String value = replaceMacros(resources.get(selectedLanguage), macros);
            if (value != null) {
                return value;
            }
        }
        
        return getResourceText(key);
    }
    
    /**
     * This methods determines which language will be selected.
     * The goal is to choose which language the SDK will use for the preferences and notice.
     * The logic is:
     * We'll first test with the user selected locale if this locale is supported
     * by the configuration, we'll choose it (priority 1).
     * We then try the default language of the configuration (priority 2),
     * then the first enabled language (priority 3) and finally the fallback language.
     *
     * @return The selected langage code
     */
    public String getSelectedLanguage() {
        // Once set, the value is kept even if the device locale changes, until
        // updateSelectedLanguage runs.
        if (selectedLanguage != null) {
            // Don't compute again since we already found it
            return selectedLanguage;
        }
        
        // The comparisons below are exact, so the locale code must match the configured codes
        // exactly, e.g. "fr".
        String localeLanguageCode = Locale.getDefault().getLanguage();
        String defaultLanguageCode = configRepository.getConfiguration().getLanguages().getDefaultLanguage();
        Set<String> allLanguages = configRepository.getConfiguration().getLanguages().getEnabledLanguages();
        Set<String> uiLanguages = configRepository.getLocalConfiguration().getLanguageSettings().getSupportedLanguages();
        String fallbackLanguage = configRepository.getLocalConfiguration().getLanguageSettings().getFallbackLanguage();
        // A language must be both enabled in the configuration and supported by the SDK UI to be
        // chosen.
        Set<String> enabledLanguages = intersectLanguages(allLanguages, uiLanguages);
        boolean hasDefaultLanguage = containsLanguage(enabledLanguages, defaultLanguageCode);
        
        if (containsLanguage(enabledLanguages, localeLanguageCode)) {
            selectedLanguage = localeLanguageCode;
        } else if (hasDefaultLanguage) {
            selectedLanguage = defaultLanguageCode;
        } else if (enabledLanguages.size() > 0) {
            // enabledLanguages is a HashSet, so "first" follows hash order, not the configured
            // order.
            selectedLanguage = enabledLanguages.iterator().next();
        } else {
            // We returns the fallback language because the SDK should never be misconfigured
            selectedLanguage = fallbackLanguage;
        }
        
        return selectedLanguage;
    }
    
    public Map<String, String> getTranslations(String key) {
        return translations.get(key);
    }
    
    public String getText(String key) {
        return getTextWithMacros(key, null);
    }
    
    /**
     * This method returns a language value for a given key.
     * Key is searched first in the configuration texts, then in the SDK resources.
     *
     * @param key          The given key to search for
     * @param dynamicMacros A dictionary with macros.
     * @return the translated text if found; the key otherwise
     */
    public String getTextWithMacros(String key, Map<String, String> dynamicMacros) {
        String result = null;
        
        try {
            // Look first at the selected language
            String selectedLanguageResult = null;
            // A missing key, or a missing or empty text for the language, moves on to the next
            // step. Empty strings count as missing.
            if (getTranslations(key) != null) {
                selectedLanguageResult = replaceMacros(getTranslations(key).get
                        (selectedLanguage), mergeMacros
                        (dynamicMacros));
            }
            if (selectedLanguageResult != null && selectedLanguageResult.length() > 0) {
                return selectedLanguageResult;
            }
            
            // Fallback : look at the default language
            String defaultLanguageResult = null;
            if (getTranslations(key) != null) {
                defaultLanguageResult = replaceMacros(getTranslations(key).get
                        (defaultLanguage),
                        mergeMacros
                        (dynamicMacros));
            }
            if (defaultLanguageResult != null && defaultLanguageResult.length() > 0) {
                return defaultLanguageResult;
            }
            
            String localizedString = getResourceTextWithMacros(key, dynamicMacros);
            if (localizedString != null && localizedString.length() > 0 && !localizedString
                    .equals(key)) {
                return localizedString;
            }
            
            String defaultResourceString = getResourceTextForLanguage(key, defaultLanguage, dynamicMacros);
            if (defaultResourceString != null && defaultResourceString.length() > 0) {
                return defaultResourceString;
            }
        } catch (Exception exception) {
            // ignored
        }
        
        // Fallback to key directly
        return key;
    }
    
    /**
     * @param key          the requested localized string
     * @return the localized string if found; the default string otherwise
     */
    public String getResourceText(String key) {
        return getResourceTextForLanguage(key, selectedLanguage, null);
    }
    
    /**
     * @param key          the requested localized string
     * @param language     the language to use
     * @param variables    the macros to replace
     * @return the localized string if found; the default string otherwise
     */
    public String getResourceTextForLanguage(String key, String language, Map<String, String> variables) {
        // A null key gives "". An unknown key is returned unchanged, without macro replacement.
        if (key == null) {
            return "";
        }
        
        // Look for preferences strings
        String text = localizedResources.getLocalizedString(key, language);
        if (text == null) {
            return key;
        }
        return replaceMacros(text, mergeMacros(variables));
    }
    
    /**
     * @param key          the requested localized string
     * @param variables    the variables to replace
     * @return the localized string if found; the default string otherwise
     */
    public String getResourceTextWithMacros(String key, Map<String, String> variables) {
        return getResourceTextForLanguage(key, selectedLanguage, variables);
    }
    
    public void refresh() {
        // The language is resolved first, then texts and macros are rebuilt from the current
        // configuration.
        updateSelectedLanguage();
        localTexts = createTranslations();
        Map<String, Map<String, String>> apiTexts = configRepository.getConfiguration().getTexts();
        localTexts.putAll(apiTexts);
        translations = localTexts;
        macros = buildMacros();
    }
    
    /**
     * This method resolve the language that this class will use.
     */
    public void updateSelectedLanguage() {
        // This selection must stay in step with getSelectedLanguage. Unlike that method, it always
        // recomputes.
        this.selectedLanguage = null;
        
        String localeLanguageCode = Locale.getDefault().getLanguage();
        String defaultLanguageCode = configRepository.getConfiguration().getLanguages().getDefaultLanguage();
        Set<String> allLanguages = configRepository.getConfiguration().getLanguages().getEnabledLanguages();
        Set<String> uiLanguages = configRepository.getLocalConfiguration().getLanguageSettings().getSupportedLanguages();
        String fallbackLanguage = configRepository.getLocalConfiguration().getLanguageSettings().getFallbackLanguage();
        Set<String> enabledLanguages = intersectLanguages(allLanguages, uiLanguages);
        boolean hasDefaultLanguage = containsLanguage(enabledLanguages, defaultLanguageCode);
        
        if (containsLanguage(enabledLanguages, localeLanguageCode)) {
            this.selectedLanguage = localeLanguageCode;
        } else if (hasDefaultLanguage) {
            this.selectedLanguage = defaultLanguageCode;
        } else if (enabledLanguages.size() > 0) {
            this.selectedLanguage = enabledLanguages.iterator().next();
        } else {
            // We returns the fallback language because the SDK should never be misconfigured
            this.selectedLanguage = fallbackLanguage;
        }
    }
    
    public boolean setLanguage(String language) {
        // language must not be null. It is lowercased, so "FR" is accepted as "fr".
        String finalLanguage = language.toLowerCase(Locale.getDefault());
        if (TextHelper.isTwoLetters(finalLanguage)) {
            
            if (isLanguageEnabled(finalLanguage)) {
                try {
                    // Set before rebuilding; if the rebuild throws, refresh() resolves the
                    // language again from the locale and configuration.
                    selectedLanguage = finalLanguage;
                    localTexts = createTranslations();
                    Map<String, Map<String, String>> apiTexts = configRepository.getConfiguration().getTexts();
                    localTexts.putAll(apiTexts);
                    translations = localTexts;
                    macros = buildMacros();
                    return true;
                } catch (Exception e) {
                    Log.e("Error, language '" + finalLanguage + "' is not supported.");
                    refresh();
                    return false;
                }
            } else {
                Log.e("Error, language '" + finalLanguage + "' is not supported or not enabled.");
                return false;
            }
        } else {
            Log.e("Error, language '" + finalLanguage + "' doesn't fit the requested format (2 " +
                    "letters) ");
            return false;
        }
    }
}
