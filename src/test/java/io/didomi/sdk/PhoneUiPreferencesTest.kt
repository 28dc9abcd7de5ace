/*
 * Tests the preferences view model and the purpose list adapter directly, using the repositories
 * of the SDK that the launcher starts, instead of clicking through the sheet in most cases.
 * openedModel builds a new PreferencesViewModel each time it is called, so a second model shows
 * whether a save was stored and not just held in memory. Saves go from the model into the SDK and
 * are checked with the DidomiLib getters. One test sets the SDK's own uiProvider instead of the
 * local sheet state and resets it in finally, because Didomi.getInstance() is shared by every
 * test.
 */
package io.didomi.sdk

import android.os.Looper
import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import com.solsatra.didomilib.DidomiLib
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.PreferencesClickSPIPurposeAgreeEvent
import io.didomi.sdk.purpose.mobile.PurposesFooterView
import io.didomi.sdk.view.mobile.DidomiToggle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The preferences' model on the SDK the launcher starts (bundled config: consent purposes 1-3 and
 * "analytics", legitimate interest 4): the purposes list has a row for each purpose; one purpose switched
 * off and saved turns that purpose's consent false and leaves the others; the preferences close; opened
 * again, the purpose shows off.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneUiPreferencesTest {

    /**
     * A sheet state that no screen shows. Its sub-screen flow starts true, and
     * onePurposeOffAndSaved expects isSubScreenVisible to read false after the save.
     */
    private val sheet = object : ConsentSheetState {
        override val mutableActivityFlow = MutableStateFlow(false)
        override val mutableSubScreenFlow = MutableStateFlow(true)
    }

    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // Each test starts from a freshly launched activity, but the SDK instance behind it is the
        // same getInstance() object.
        activity = startConsentFromLauncher()
    }

    /** The model as the purposes sheet opens it: the stored choices read in */
    private fun openedModel(): PreferencesViewModel = Didomi.getInstance().run {
        // Every dependency comes from the running SDK except the EventDispatcher, which is new and
        // has no listeners registered by this test.
        PreferencesViewModel(
            apiEventsRepository, configurationRepository, consentRepository, contextHelper, EventDispatcher(),
            languagesHelper, userChoicesInfoProvider, userStatusRepository, sheet, vendorRepository,
            LogoProvider(configurationRepository, contextHelper, BitmapLoader(Dispatchers.IO), Dispatchers.IO)
        ).apply {
            // These calls run before buildAllItems or any state read, so the rows and states
            // reflect the choices already stored.
            applyVendorDefaults()
            revokeConsentIfRequested()
            applyVendorStates()
        }
    }

    @Test
    fun onePurposeOffAndSaved() {
        val model = openedModel()
        val rows = model.buildAllItems().filterIsInstance<PurposeDisplayItem>()
        // Compared as sets, so row order does not matter and a missing or extra purpose fails.
        assertEquals(setOf("1", "2", "3", "4", "analytics"), rows.map { it.dataId }.toSet())
        // Expects that no choice is stored for purpose 2 at this point; both the row and the
        // global toggle then read UNKNOWN.
        assertEquals(DidomiToggle.State.UNKNOWN, rows.first { it.dataId == "2" }.state)
        assertEquals(DidomiToggle.State.UNKNOWN, model.getGlobalToggleState())
        model.onAllPurposesStateChanged(DidomiToggle.State.ENABLED)
        val purpose = model.findPurposeById("2")!!
        model.applyPurposeStateChange(purpose, DidomiToggle.State.DISABLED)
        // With four purposes ENABLED and purpose 2 DISABLED the states are mixed, so the global
        // toggle goes back to UNKNOWN.
        assertEquals(DidomiToggle.State.UNKNOWN, model.getGlobalToggleState())
        // Writes the model's states to the SDK: purpose 2 refused, the rest given, and the overall
        // status not partial.
        model.onSaveClicked()

        assertFalse(DidomiLib.GetConsentStatusForPurpose("2"))
        assertTrue(DidomiLib.GetConsentStatusForPurpose("1"))
        assertTrue(DidomiLib.GetConsentStatusForPurpose("3"))
        assertTrue(DidomiLib.GetConsentStatusForPurpose("analytics"))
        assertFalse(DidomiLib.IsUserConsentStatusPartial())
        // The save hides the sub-screen through the local sheet object handed to the model.
        assertFalse(sheet.isSubScreenVisible())

        // A second model reads the stored choices again, which shows the save reached the SDK.
        val reopened = openedModel()
        assertEquals(DidomiToggle.State.DISABLED, reopened.getPurposeState(reopened.findPurposeById("2")!!))
        assertEquals(DidomiToggle.State.ENABLED, reopened.getPurposeState(reopened.findPurposeById("1")!!))
    }

    @Test
    fun purposeRowsShowTheirStateAndReportTheirToggles() {
        val model = openedModel()
        val toggled = mutableListOf<String>()
        // Records only item toggles, as "type id state"; every other callback does nothing.
        val callback = object : PurposeListAdapter.PurposeListCallback {
            override fun onItemClicked(type: PurposeItem.ItemType, id: String) = Unit
            override fun onItemToggled(type: PurposeItem.ItemType, id: String, state: DidomiToggle.State) {
                toggled += "$type $id $state"
            }
            override fun onBulkActionToggled(state: DidomiToggle.State) = Unit
            override fun onItemSelected(item: DataProcessing) = Unit
            override fun onBulkActionClicked() = Unit
            override fun onFooterClicked() = Unit
        }
        // A bare list with a LinearLayoutManager, so the adapter's rows can be checked outside the
        // sheet.
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = PurposeListAdapter(
                model.buildAllItems(), ThemeProvider(Didomi.getInstance().configurationRepository, LocaleResources(activity)), callback
            )
        }
        // The list is added and laid out at 1080 by 4000; purpose 2's row must fall inside that
        // height to be bound.
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1080, 4000) })
        list.measure(1080, 4000)
        list.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()

        // Rows of other holder types are dropped by filterIsInstance before the title is matched.
        val items = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        val row = items.filterIsInstance<PurposeItemViewHolder>().first {
            it.itemView.findViewById<android.widget.TextView>(R.id.text_holder_purpose_item_title)!!.text.toString() == model.findPurposeById("2")!!.name
        }
        val toggle = row.itemView.findViewById<DidomiToggle>(R.id.switch_holder_purpose_item)!!
        assertEquals(DidomiToggle.State.UNKNOWN, toggle.state)
        toggle.toggleState()
        // One toggleState gives exactly one callback, with the type printed as Purpose and the
        // toggle's new state.
        assertEquals(listOf("Purpose 2 ${toggle.state}"), toggled)
    }

    /** The purpose detail as the preferences open it on the launcher: its consent switched off, then saved */
    @Test
    fun purposeDetailSwitchedOffAndSaved() {
        // The preferences stand open on the facade's UI provider, which the screens' component hands them
        val ui = Didomi.getInstance().uiProvider
        // Set true before the detail is shown; finally hides it even if an assertion fails, so
        // later tests on the same instance do not find it open.
        ui.mutableSubScreenFlow.value = true
        try {
            val model = openedModel()
            // Everything is enabled first, so the detail's consent toggle opens as ENABLED and one
            // click turns it off.
            model.onAllPurposesStateChanged(DidomiToggle.State.ENABLED)
            PurposeDetailFragment.show(activity.supportFragmentManager, model.findPurposeById("2")!!)
            shadowOf(Looper.getMainLooper()).idle()
            val detail = activity.supportFragmentManager.findFragmentByTag("PurposeDetailFragment")!!.requireView()
            val toggle = detail.findViewById<android.view.View>(R.id.view_purpose_detail_consent)!!
                .findViewById<DidomiToggle>(R.id.choice_toggle)!!
            assertEquals(DidomiToggle.State.ENABLED, toggle.state)
            toggle.performClick()
            detail.findViewById<PurposesFooterView>(R.id.save_purpose_detail)!!.saveButton!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The detail's save removes the detail fragment; the model's save that follows is what
            // the consent checks below depend on.
            assertEquals(null, activity.supportFragmentManager.findFragmentByTag("PurposeDetailFragment"))
            model.onSaveClicked()

            assertFalse(DidomiLib.GetConsentStatusForPurpose("2"))
            assertTrue(DidomiLib.GetConsentStatusForPurpose("1"))
        } finally {
            ui.hideSubScreen()
        }
    }

    /** A purpose with legitimate interest only (4): switching it off also turns its shown toggle off */
    @Test
    fun legitimateInterestOnlyPurposeToggleFollowsTheSwitch() {
        val model = openedModel()
        val purpose = model.findPurposeById("4")!!
        // Purpose 4 becomes the selected purpose, so the DISABLED change applied to it shows up in
        // purposeStateData.
        model.setSelectedPurpose(purpose)
        model.applyPurposeStateChange(purpose, DidomiToggle.State.DISABLED)
        assertEquals(DidomiToggle.State.DISABLED, model.purposeStateData.value)
    }

    /** A click on a sensitive-personal-information purpose reaches the event listeners */
    @Test
    fun spiPurposeAgreeReachesTheListeners() {
        // A new dispatcher with one listener; idle runs anything the dispatch posts to the main
        // looper before the check.
        val dispatcher = EventDispatcher()
        val heard = mutableListOf<String>()
        dispatcher.addEventListener(object : EventListener() {
            override fun preferencesClickSPIPurposeAgree(event: PreferencesClickSPIPurposeAgreeEvent) {
                heard += event.purposeId
            }
        })
        dispatcher.dispatchEvent(PreferencesClickSPIPurposeAgreeEvent("1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("1"), heard)
    }
}
