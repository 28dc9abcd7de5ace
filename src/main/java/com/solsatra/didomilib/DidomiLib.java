/*
 * Wraps the Didomi consent SDK in static calls. Each query calls Didomi.getInstance() inside a
 * try/catch, so any exception returns false, 0 or "" instead of reaching the caller. Calls that
 * touch the UI, and Initialize itself, are handed to Utils.RunOnMainThreadAsync. Three static
 * flags link the calls. Initialize sets s_initialized and adds the event listener once. SetupUI
 * acts only after that and only until s_setupUICalled is set. SetActivity supplies the activity
 * that later calls get from Utils.GetActivity.
 */
package com.solsatra.didomilib;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;

import java.util.Map;

import org.json.JSONObject;

public class DidomiLib {
	/**
	 * Set before the first Didomi.initialize and set back to false if that call throws; SetupUI
	 * does nothing while it is false.
	 */
	private static boolean s_initialized = false;
	/**
	 * Set once setupUI returns. Cleared when Initialize re-initializes an SDK that is already
	 * ready, so the next SetupUI runs setupUI again.
	 */
	private static boolean s_setupUICalled = false;
	/**
	 * Keeps repeated Initialize calls from adding more than one DidomiLibEventListener.
	 */
	private static boolean s_listenerAdded = false;

	public static boolean GetConsentStatus(String vendorId) {
		boolean result = false;
		try {
			// True only if vendorId is in the global enabled-consent set. An exception anywhere in
			// this chain gives false, so false can mean either no consent or no status.
			result = Didomi.getInstance().getUserStatus().getVendors().getGlobalConsent().getEnabled().contains(vendorId);
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean GetConsentStatusForPurpose(String purposeId) {
		boolean result = false;
		try {
			// Same as GetConsentStatus, but for purposes: an exception gives false.
			result = Didomi.getInstance().getUserStatus().getPurposes().getGlobal().getEnabled().contains(purposeId);
		} catch (Exception e) {
		}
		return result;
	}

	public static String GetIABConsentString() {
		String consent = "";
		try {
			Activity activity = Utils.GetActivity();
			// Reads the default SharedPreferences, where the IAB TCF consent string is stored
			// under a standard key.
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
			String id = "IABTCF_TCString";
			consent = sharedPreferences.getString(id, "");

			// Fall back to the older TCF v1 key
			if (TextUtils.isEmpty(consent)) {
				id = "IABConsent_ConsentString";
				consent = sharedPreferences.getString(id, "");
			}
		} catch (Exception e) {
		}
		// Returns "" if neither key holds a value, or if anything throws, such as a missing
		// activity.
		return consent;
	}

	public static int GetIABVendorCount() {
		int result = 0;
		try {
			// Returns 0 if the SDK call throws.
			result = Didomi.getInstance().getIabVendorCount();
		} catch (Exception e) {
		}
		return result;
	}

	public static int GetNonIABVendorCount() {
		int result = 0;
		try {
			result = Didomi.getInstance().getNonIabVendorCount();
		} catch (Exception e) {
		}
		return result;
	}

	public static String GetText(String key) {
		String content = "";
		try {
			Map<String, String> mapText = Didomi.getInstance().getText(key);
			// Serializes the map for key as a JSON object string; for example, a map with the
			// single entry a→b becomes {"a":"b"}.
			JSONObject jsonObject = new JSONObject(mapText);
			String tmp = jsonObject.toString();
			if (tmp != null) {
				content = tmp;
			}
		} catch (Exception e) {
		}
		return content;
	}

	public static int GetTotalVendorCount() {
		int result = 0;
		try {
			result = Didomi.getInstance().getTotalVendorCount();
		} catch (Exception e) {
		}
		return result;
	}

	public static String GetTranslatedText(String key) {
		String content = "";
		try {
			// A null translation is returned as "".
			String text = Didomi.getInstance().getTranslatedText(key);
			if (text != null) {
				content = text;
			}
		} catch (Exception e) {
		}
		return content;
	}

	public static boolean HasAdvertisingIdClient() {
		// Checks by class name that the Google Play services advertising-ID class is on the
		// classpath.
		return Utils.ClassExists("com.google.android.gms.ads.identifier.AdvertisingIdClient");
	}

	public static void HideNotice() {
		// Exceptions are swallowed inside the runnable, so a failed hide is silent.
		Utils.RunOnMainThreadAsync(new Runnable() {
			@Override
			public void run() {
				try {
					Didomi.getInstance().hideNotice();
				} catch (Exception e) {
				}
			}
		});
	}

	public static void HidePreferences() {
		Utils.RunOnMainThreadAsync(new Runnable() {
			@Override
			public void run() {
				try {
					Didomi.getInstance().hidePreferences();
				} catch (Exception e) {
				}
			}
		});
	}

	public static void Initialize(final String apiKey, final String noticeId) {
		Utils.RunOnMainThreadAsync(new Runnable() {
			@Override
			public void run() {
				try {
					// A repeat call on a ready SDK resets it and initializes again with the new
					// key and notice. It clears s_setupUICalled so the next SetupUI applies the UI
					// again; s_initialized stays true.
					if (Didomi.getInstance().isReady()) {
						// By position, apiKey is the first argument and noticeId the last; the
						// others are null or false.
						DidomiInitializeParameters parameters = new DidomiInitializeParameters(apiKey, null, null, null, false, null, noticeId);
						Didomi.getInstance().reset();
						Didomi.initialize(Utils.GetContext(), parameters);
						s_setupUICalled = false;
					} else {
						if (!s_initialized) {
							// Set before initializing, so a call made while the SDK is not yet
							// ready skips this block.
							s_initialized = true;

							DidomiInitializeParameters parameters = new DidomiInitializeParameters(apiKey, null, null, null, false, null, noticeId);
							try {
								Didomi.initialize(Utils.GetContext(), parameters);
							} catch (Exception e) {
								// Clearing the flag lets a later Initialize retry. The rethrown
								// exception ends up in the outer catch, so the callbacks below are
								// not registered.
								s_initialized = false;
								throw e;
							}
							// Registered only on the first initialize that does not throw, on the
							// Application of the current activity.
							Utils.GetActivity().getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
								@Override
								public void onActivityCreated(Activity activity, Bundle bundle) {
								}

								@Override
								public void onActivityDestroyed(Activity activity) {
								}

								@Override
								public void onActivityPaused(Activity activity) {
								}

								@Override
								public void onActivityResumed(Activity activity) {
									Activity currentActivity = Utils.GetActivity();
									boolean needToSetupUI = (activity == currentActivity);
									if (needToSetupUI && s_setupUICalled) {
										SetupUI();
									}
								}

								@Override
								public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
								}

								@Override
								public void onActivityStarted(Activity activity) {
								}

								@Override
								public void onActivityStopped(Activity activity) {
								}
							});
						}
					}
					// Reached on every call, in both branches; the listener is added once.
					if (!s_listenerAdded) {
						// Runs after either branch, so the listener is also added after a
						// re-initialize.
						Didomi.getInstance().addEventListener(new DidomiLibEventListener());
						s_listenerAdded = true;
					}
				} catch (Exception ex) {
				}
			}
		});
	}

	public static boolean IsConsentRequired() {
		boolean result = false;
		try {
			result = Didomi.getInstance().isConsentRequired();
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean IsNoticeVisible() {
		boolean result = false;
		try {
			result = Didomi.getInstance().isNoticeVisible();
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean IsPreferencesVisible() {
		boolean result = false;
		try {
			result = Didomi.getInstance().isPreferencesVisible();
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean IsReady() {
		boolean result = false;
		try {
			result = Didomi.getInstance().isReady();
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean IsUserConsentStatusPartial() {
		boolean result = false;
		try {
			result = Didomi.getInstance().isUserConsentStatusPartial();
		} catch (Exception e) {
		}
		return result;
	}

	public static void ResetData() {
		try {
			Didomi.getInstance().reset();
		} catch (Exception e) {
		}
	}

	public static boolean SetActivity(Object activity) {
		// A non-null object that is not an AppCompatActivity throws ClassCastException to the
		// caller. Null passes the cast and makes this return false.
		AppCompatActivity obj = (AppCompatActivity) activity;
		Utils.SetActivity(obj);
		return (obj != null);
	}

	public static void SetLogLevel(int logLevel) {
		// 1 maps to Log.INFO, 2 to Log.DEBUG and any other value to Log.ERROR; for example,
		// SetLogLevel(0) gives Log.ERROR.
		int level = Log.ERROR;
		switch (logLevel) {
		case 1:
			level = Log.INFO;
			break;
		case 2:
			level = Log.DEBUG;
			break;
		default:
			break;
		}
		// Not wrapped in try/catch, unlike the other calls, so SDK exceptions reach the caller.
		Didomi.getInstance().setLogLevel(level);
	}

	public static boolean SetUserAgreeToAll() {
		boolean result = false;
		try {
			result = Didomi.getInstance().setUserAgreeToAll();
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean SetUserDisagreeToAll() {
		boolean result = false;
		try {
			result = Didomi.getInstance().setUserDisagreeToAll();
		} catch (Exception e) {
		}
		return result;
	}

	public static void SetupUI() {
		Utils.RunOnMainThreadAsync(new Runnable() {
			@Override
			public void run() {
				try {
					// Repeated SetupUI calls do nothing until Initialize re-initializes a ready
					// SDK and clears the flag.
					if (isInitialized() && !isSetupUICalled()) {
						Didomi.getInstance().setupUI(Utils.GetActivity());
						// Set only if setupUI did not throw, so a failed attempt can be retried.
						setSetupUICalled(true);
					}
				} catch (Exception e) {
				}
			}
		});
	}

	public static boolean ShouldConsentBeCollected() {
		boolean result = false;
		try {
			result = Didomi.getInstance().shouldConsentBeCollected();
		} catch (Exception e) {
		}
		return result;
	}

	public static void ShowNotice() {
		Utils.RunOnMainThreadAsync(new Runnable() {
			@Override
			public void run() {
				try {
					Didomi.getInstance().showNotice(Utils.GetActivity());
				} catch (Exception e) {
				}
			}
		});
	}

	public static void ShowPreferences() {
		Utils.RunOnMainThreadAsync(new Runnable() {
			@Override
			public void run() {
				try {
					Didomi.getInstance().showPreferences(Utils.GetActivity());
				} catch (Exception e) {
				}
			}
		});
	}

	public static void ShowVendors() {
		Utils.RunOnMainThreadAsync(new Runnable() {
			@Override
			public void run() {
				try {
					// Same as ShowPreferences, but passes "vendors" as the second argument.
					Didomi.getInstance().showPreferences(Utils.GetActivity(), "vendors");
				} catch (Exception e) {
				}
			}
		});
	}

	public static void UpdateSelectedLanguage(String languageLocale) {
		try {
			// Runs on the caller's thread, not through the main-thread runner.
			Didomi.getInstance().updateSelectedLanguage(languageLocale);
		} catch (Exception e) {
		}
	}

	/**
	 * These flag accessors are package-visible, so other classes in this package can read or
	 * change the shared state.
	 */
	static boolean isInitialized() {
		return s_initialized;
	}

	static boolean isSetupUICalled() {
		return s_setupUICalled;
	}

	static void setInitialized(boolean initialized) {
		s_initialized = initialized;
	}

	static void setSetupUICalled(boolean setupUICalled) {
		s_setupUICalled = setupUICalled;
	}
}
