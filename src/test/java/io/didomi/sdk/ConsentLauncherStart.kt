package io.didomi.sdk

import android.app.UiModeManager
import android.content.res.Configuration
import android.os.Looper
import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import com.solsatra.didomilib.DidomiLib
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubservers.DidomiConfigServer

/**
 * The program's start as the engine makes it for the consent screens' tests: the launcher (resumed, unless the test
 * hands its own), DidomiLib.SetActivity and Initialize, waiting up to 30 s for the SDK (a cold start is slow on a
 * loaded machine); the stored consent is reset.
 */
internal fun startConsentFromLauncher(
    launcher: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
): MainActivity {
    val activity = launcher.get()
    assertTrue(DidomiLib.SetActivity(activity))
    DidomiLib.Initialize("0d3c8f8e-5a3e-4b1c-9f2a-7e6d5c4b3a21", "notice-id")
    return awaitReadyAndReset(activity)
}

/**
 * The same start on a TV (a test under Robolectric's `television` qualifier, whose UiModeManager is set to report a
 * television, as the qualifier does not): DidomiLib.Initialize passes
 * androidTvEnabled = false, which the SDK refuses on a TV, so the host's own Didomi.initialize call with TV enabled
 * starts the SDK, as a TV build of the game would.
 */
internal fun startConsentOnTvFromLauncher(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    assertTrue(DidomiLib.SetActivity(activity))
    shadowOf(activity.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
    if (Didomi.getInstance().isReady) Didomi.getInstance().reset()
    Didomi.initialize(
        activity.application,
        DidomiInitializeParameters("0d3c8f8e-5a3e-4b1c-9f2a-7e6d5c4b3a21", noticeId = "notice-id", androidTvEnabled = true)
    )
    return awaitReadyAndReset(activity)
}

private fun awaitReadyAndReset(activity: MainActivity): MainActivity {
    awaitReady()
    shadowOf(Looper.getMainLooper()).idle()
    DidomiLib.ResetData()
    return activity
}

private fun awaitReady() {
    for (i in 0 until 3000) {
        if (DidomiLib.IsReady()) break
        Thread.sleep(10)
    }
    assertTrue(DidomiLib.IsReady())
}

/**
 * The start on the bundled config as [change] alters it, served by the config stand-in as the remote configuration
 * (the stored consent is kept), in the language given, if any
 */
internal fun startConsentWithServedConfig(languageCode: String? = null, change: (JSONObject) -> Unit): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    assertTrue(DidomiLib.SetActivity(activity))
    DidomiConfigServer().use { configServer ->
        val config = JSONObject(activity.assets.open("didomi_config.json").bufferedReader().readText()).also(change)
        configServer.put("/key/didomi_config.json", config.toString())
        Didomi.initialize(activity, DidomiInitializeParameters(
            "0d3c8f8e-5a3e-4b1c-9f2a-7e6d5c4b3a21", remoteConfigurationUrl = configServer.url("/key/didomi_config.json"), languageCode = languageCode
        ))
        awaitReady()
    }
    return activity
}
