package io.didomi.sdk

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import com.solsatra.didomilib.DidomiLib
import io.didomi.sdk.ui.UIProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * C5, the notice on the SDK the launcher starts: the notice's view (the layout the popup and bottom notices
 * inflate, with their controller, model and navigation as the component joins them) shows its texts and
 * buttons; its agree button sets consent as SetUserAgreeToAll does and closes the notice. (PhoneUiShowTest
 * opens the fragments themselves through the facade's UI provider.)
 */
@RunWith(RobolectricTestRunner::class)
class PhoneUiNoticeTest {

    @Test
    fun agreeSetsConsentAndClosesTheNotice() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(DidomiLib.SetActivity(activity))
        DidomiLib.Initialize("0d3c8f8e-5a3e-4b1c-9f2a-7e6d5c4b3a21", "notice-id")
        for (i in 0 until 3000) {
            if (DidomiLib.IsReady()) break
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DidomiLib.IsReady())
        DidomiLib.ResetData()

        val provider = object : UIProvider {
            override val noticeFlow = MutableStateFlow(true)
            override val preferencesFlow = MutableStateFlow(false)
        }
        val binding = ConsentNoticeBinding.inflate(activity.layoutInflater, null, false)
        Didomi.getInstance().run {
            val navigation = ConsentUiController(
                configurationRepository, eventDispatcher, apiEventsRepository, consentRepository, provider,
                userChoicesInfoProvider, sharedPreferences
            )
            val logo = LogoProvider(configurationRepository, contextHelper, BitmapLoader(Dispatchers.IO), Dispatchers.IO)
            val model = NoticeViewModel(
                configurationRepository, consentRepository, eventDispatcher, vendorRepository, LocaleResources(activity),
                languagesHelper, logo, navigation, UserState()
            )
            NoticeViewController(
                activity, binding, model, ThemeProvider(configurationRepository, LocaleResources(activity)), navigation,
                activity
            )
        }
        val view = binding.root
        assertTrue(view.findViewById<TextView>(R.id.text_notice_content)!!.text.isNotBlank())
        val agree = view.findViewById<Button>(R.id.button_notice_footer_agree)!!
        assertTrue(agree.text.isNotBlank())
        assertFalse(DidomiLib.GetConsentStatusForPurpose("1"))

        agree.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        for (purpose in listOf("1", "2", "3", "analytics")) assertTrue(DidomiLib.GetConsentStatusForPurpose(purpose))
        assertFalse(provider.noticeFlow.value)
    }
}
