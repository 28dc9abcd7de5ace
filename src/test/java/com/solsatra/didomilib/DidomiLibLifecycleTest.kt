package com.solsatra.didomilib

import android.content.Intent
import android.os.Looper
import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import io.didomi.sdk.ConsentNoticeBottomFragment
import io.didomi.sdk.ConsentNoticePopupFragment
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.LanguageUpdatedEvent
import io.didomi.sdk.startConsentFromLauncher
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The SDK's handlers from the launcher through DidomiLib: LocaleChangeReceiver, which the facade registers when it
 * first initializes, and DidomiLifecycleHandler, which SetupUI registers with the launcher.
 */
@RunWith(RobolectricTestRunner::class)
class DidomiLibLifecycleTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** With no language chosen, the system locale turning French switches the texts and sends the event */
    @Test
    fun aSystemLocaleChangeSwitchesTheLanguage() {
        val activity = startConsentFromLauncher()
        val updated = mutableListOf<String>()
        Didomi.getInstance().addEventListener(object : EventListener() {
            override fun languageUpdated(event: LanguageUpdatedEvent) {
                updated += event.languageCode
            }
        })
        assertEquals("We value your privacy", DidomiLib.GetTranslatedText("notice_title"))
        val systemLocale = Locale.getDefault()
        try {
            Locale.setDefault(Locale.FRANCE)
            activity.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
            idle()
        } finally {
            Locale.setDefault(systemLocale)
        }
        assertEquals("Nous respectons votre vie privée", DidomiLib.GetTranslatedText("notice_title"))
        assertEquals(listOf("fr"), updated)
    }

    /**
     * After SetupUI the notice shows on the launcher's resume (consent is required); the launcher destroyed without
     * finishing closes it, and the next launcher, started by the engine as the first, shows it on its resume
     */
    @Test
    fun setupUiShowsTheNoticeOnResumeAndAgainOnTheNextLauncher() {
        val first = Robolectric.buildActivity(MainActivity::class.java).create().start()
        startConsentFromLauncher(first)
        // An earlier test may have started the SDK with its own Didomi.initialize, which leaves this flag unset
        DidomiLib.setInitialized(true)
        DidomiLib.SetupUI()
        idle()
        assertFalse(DidomiLib.IsNoticeVisible())
        first.resume()
        idle()
        assertTrue(DidomiLib.IsNoticeVisible())

        first.pause().stop().destroy()
        idle()
        assertFalse(DidomiLib.IsNoticeVisible())

        val next = Robolectric.buildActivity(MainActivity::class.java).create().start()
        startConsentFromLauncher(next)
        DidomiLib.SetupUI()
        idle()
        next.resume()
        idle()
        assertTrue(DidomiLib.IsNoticeVisible())
        assertTrue(next.get().supportFragmentManager.fragments.any { it is ConsentNoticePopupFragment || it is ConsentNoticeBottomFragment })
    }
}
