/*
 * A bottom-sheet dialog that lists vendors, each with a three-state control, plus one header
 * switch that sets all of them at once. `show()` stores four vendor sets, `onCreate` builds a
 * `VendorListViewModel` from the `Didomi` repositories and seeds it with those sets, `setupDialog`
 * inflates the layout and wires the adapter and buttons, and `onActivityCreated` subscribes to the
 * view model's consent and leg-int status data. Every change, whether from a row, the header
 * switch or the observed data, goes through the view model's enable, disable or clear calls. It
 * then dispatches a consent or revoke event and refreshes the affected row and the header switch.
 * A null `viewModel` marks an SDK that was not ready, and the lifecycle methods check it before
 * touching views.
 */
package io.didomi.sdk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.didomi.sdk.events.VendorConsentEvent;
import io.didomi.sdk.events.VendorRevokeEvent;
import io.didomi.sdk.events.SaveVendorsEvent;
import io.didomi.sdk.common.SdkViewModelFactory;
import io.didomi.sdk.exception.NotReadyException;
import io.didomi.sdk.vendorlist.VendorListViewModel;
import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import java.util.Set;

public class VendorsFragment extends BottomSheetDialogFragment implements VendorsAdapter.Listener {

    /**
     * Tag under which `show()` adds the fragment to the manager.
     */
    private static final String VENDORS_TAG = "io.didomi.dialog.VENDORS";
    private VendorListViewModel viewModel;
    private Listener listener;
    /**
     * These four sets are filled by `show()` and read once, by `initVendors` in `onCreate`.
     */
    private Set<Vendor> enabledVendors;
    private Set<Vendor> legIntVendors;
    private Set<Vendor> disabledVendors;
    private Set<Vendor> requiredVendors;
    /**
     * Three-state header switch whose state is recomputed from the view model by
     * `updateSwitchState` after each per-vendor change.
     */
    private RMTristateSwitch switchAllVendors;
    private TextView vendorsText;
    private TextView vendorsSubtext;
    private VendorsAdapter adapter;
    /**
     * Click handlers built once per instance from method references, so the same listener objects
     * are reused across views.
     */
    private final View.OnClickListener saveClickListener = this::onSaveClicked;
    private final View.OnClickListener closeClickListener = this::onCloseClicked;
    private final View.OnClickListener backClickListener = this::onBackClicked;
    private final View.OnClickListener switchClickListener = this::onSwitchClicked;

    /**
     * Shows the Vendors fragment
     */
    public static VendorsFragment show(FragmentManager fragmentManager, Set<Vendor> enabledVendors, Set<Vendor> legIntVendors, Set<Vendor> disabledVendors, Set<Vendor> requiredVendors) {
        // The vendor sets are assigned before the transaction is built, so they are already
        // present when `onCreate` later passes them to the view model.
        VendorsFragment myFragment = new VendorsFragment();
        myFragment.enabledVendors = enabledVendors;
        myFragment.legIntVendors = legIntVendors;
        myFragment.disabledVendors = disabledVendors;
        myFragment.requiredVendors = requiredVendors;

        FragmentTransaction ft = fragmentManager.a();
        ft.add(myFragment, VENDORS_TAG);
        ft.e();
        return myFragment;
    }

    @Override
    public void onShowDetails() {

        // The detail screen goes on the child fragment manager, so it is nested under this dialog.
        VendorDetailFragment.createAndShow(getChildFragmentManager());
    }

    private void onSaveClicked(View self) {

        // `SaveVendorsEvent` is dispatched before the listener gets the sets, in the order
        // disabled, enabled, leg-int disabled, leg-int enabled.
        viewModel.dispatchEvent(new SaveVendorsEvent());

        if (listener != null) {
            listener.onSaveVendors(
                    viewModel.getDisabledVendors(),
                    viewModel.getEnabledVendors(),
                    viewModel.getLegIntDisabledVendors(),
                    viewModel.getLegIntEnabledVendors()
            );
        }

        dismiss();
    }

    private void onCloseClicked(View self) {

        // Closing reports no vendor sets, only `onClose`, and then dismisses.
        if (this.listener != null) {
            this.listener.onClose();
        }

        dismiss();
    }

    private void onBackClicked(View self) {

        // Back hands the listener the same four sets as save, but dispatches no
        // `SaveVendorsEvent`.
        if (listener != null) {
            listener.onSaveVendors(
                    viewModel.getDisabledVendors(),
                    viewModel.getEnabledVendors(),
                    viewModel.getLegIntDisabledVendors(),
                    viewModel.getLegIntEnabledVendors()
            );
        }

        dismiss();
    }

    private void onSwitchClicked(View self) {

        // Animation is turned off so the state set below shows at once; it is set back to 150 at
        // the end of this method.
        switchAllVendors.setAnimationDuration(0);
        //change states (0 -> 1 -> 2 -> 0)
        if (switchAllVendors.getState() == 0) {

            // Each click advances the state one step around the cycle; for example, a switch at 2
            // goes to 0.
            switchAllVendors.setState(1);
        } else if (switchAllVendors.getState() == 1) {

            switchAllVendors.setState(2);
        } else if (switchAllVendors.getState() == 2) {

            switchAllVendors.setState(0);
        }

        // The view model is updated before `notifyDataSetChanged`, so the redrawn rows read the
        // new statuses.
        viewModel.setAllVendorsStatus(switchAllVendors.getState());
        adapter.notifyDataSetChanged();

        //dispatch consent/revoke
        if (switchAllVendors.getState() == 0) {

            // State 0 sends `VendorRevokeEvent` and state 2 sends `VendorConsentEvent` for every
            // vendor from the view model; state 1 sends no events.
            for (Vendor vendor : viewModel.getVendors()) {

                viewModel.dispatchEvent(new VendorRevokeEvent(vendor.getId()));
            }
        } else if (switchAllVendors.getState() == 2) {

            for (Vendor vendor : viewModel.getVendors()) {

                viewModel.dispatchEvent(new VendorConsentEvent(vendor.getId()));
            }
        }

        //track
        try {

            // If the SDK is not ready, the tracking call's exception is printed and ignored; the
            // vendor statuses above are already changed.
            Didomi.getInstance().getEventsRepository().triggerUIActionVendorChangedEvent();
        } catch (NotReadyException e) {

            e.printStackTrace();
        }

        //enable animation again
        switchAllVendors.setAnimationDuration(150);
    }

    private void onConsentStateChanged(Integer state) {

        // These guards return early, in turn, when the view model is mid-update, no vendor is
        // selected, the vendor has no consent purposes, or the state is null.
        if (viewModel.isUpdatingVendor()) {
            // State is being updated by another component; disregard.
            return;
        }

        final Vendor vendor = viewModel.getSelectedVendorData().e();
        if (vendor == null) {
            return;
        }

        if (!viewModel.hasConsentPurposes(vendor)) {
            return;
        }

        if (state == null) {
            return;
        }

        // Only a non-null state for a selected vendor with consent purposes reaches this call.
        applyVendorState(vendor, state);
    }

    private void onLegIntStateChanged(Integer state) {

        if (viewModel.isUpdatingVendor()) {
            // State is being updated by another component; disregard.
            return;
        }

        final Vendor vendor = viewModel.getSelectedVendorData().e();
        if (vendor == null) {
            return;
        }

        if (!viewModel.hasLegIntPurposes(vendor)) {
            return;
        }

        if (state == null) {
            return;
        }

        applyLegIntState(vendor, state);
    }

    @Override
    public void onVendorStateSelected(Vendor vendor, int newState) {

        // Called from the adapter when a row changes; the header switch is recomputed afterwards
        // so it matches the row.
        updateVendorConsent(vendor, newState);
        updateSwitchState();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The `onCreate` catch leaves `viewModel` null and dismisses; observing in that case is
        // skipped.
        if (this.viewModel == null) {
            // SDK was not ready in onCreate; the fragment is being dismissed.
            return;
        }

        // With no factory, `ViewModelProviders` returns the instance already stored for this
        // fragment by `onCreate`, so these observers watch the same view model the views use.
        VendorListViewModel viewModel = ViewModelProviders.of(this).get(VendorListViewModel.class);

        viewModel.getConsentStatusData().observe(this, this::onConsentStateChanged);
        viewModel.getLegIntStatusData().observe(this, this::onLegIntStateChanged);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            final Didomi didomi = Didomi.getInstance();
            // The factory gets the configuration, consent, languages and vendor repositories; if
            // `getInstance` throws, `viewModel` stays null.
            viewModel = ViewModelProviders.of(
                    this,
                    new SdkViewModelFactory(didomi.getConfigurationRepository(), didomi.getConsentRepository(), didomi.getLanguagesHelper(), didomi.getVendorRepository())
            ).get(VendorListViewModel.class);

            // Track that vendors are displayed
            didomi.getEventsRepository().triggerUIActionShownVendorsEvent();

            viewModel.initVendors(enabledVendors, legIntVendors, disabledVendors, requiredVendors);
        } catch (NotReadyException e) {
            // Dismissing here leads `setupDialog` and `onActivityCreated` to return early on the
            // null view model.
            Log.w("Trying to create fragment when SDK is not ready; abort.");
            dismiss();
        }
    }

    private void setupSwitchListener() {

        //set initial state
        updateSwitchState();

        //react to clicks
        switchAllVendors.setOnClickListener(switchClickListener);
    }

    private void updateSwitchState() {

        // All disabled maps to 2 and all consented to 0; anything else maps to 1. `isAllDisabled`
        // is checked first, so it wins if both are true.
        if (viewModel.isAllDisabled()) {

            switchAllVendors.setState(2);
        } else if (viewModel.isAllConsented()) {

            switchAllVendors.setState(0);
        } else {

            // The state is set to 1 only when it is not already 1, which avoids a redundant
            // `setState` call.
            if (switchAllVendors.getState() != 1) {

                switchAllVendors.setState(1);
            }
        }
    }

    private void updateVendorConsent(Vendor vendor, int newState) {

        // Example for case 1: a vendor with only leg-int purposes has leg-int disabled, its row
        // refreshed, and `VendorConsentEvent` sent. A vendor with consent purposes has its consent
        // status cleared instead, with no row refresh or event in this branch.
        switch (newState) {
            case 0:
                // Enable vendor
                if (viewModel.hasConsentPurposes(vendor)) {
                    viewModel.enableConsent(vendor);
                }
                if (viewModel.hasLegIntPurposes(vendor)) {
                    viewModel.enableLegInt(vendor);
                }
                viewModel.dispatchEvent(new VendorRevokeEvent(vendor.getId()));
                break;
            case 1:
                boolean hasConsent = viewModel.hasConsentPurposes(vendor);
                // Clear consent status
                if (hasConsent) {
                    viewModel.clearVendorStatus(vendor);
                }
                // Disable legint
                if (viewModel.hasLegIntPurposes(vendor)) {
                    viewModel.disableLegInt(vendor);
                    if (!hasConsent) {
                        adapter.notifyVendorChanged(vendor);
                        viewModel.dispatchEvent(new VendorConsentEvent(vendor.getId()));
                    }
                }
                break;
            case 2:
                // Disable consent
                if (viewModel.hasConsentPurposes(vendor)) {
                    viewModel.disableConsent(vendor);
                }
                // Disable legint
                if (viewModel.hasLegIntPurposes(vendor)) {
                    viewModel.disableLegInt(vendor);
                }
                viewModel.dispatchEvent(new VendorConsentEvent(vendor.getId()));
                break;
        }
    }

    private void applyVendorState(Vendor vendor, int newState) {

        // Applies a consent state coming from the observed view model data; 0 enables consent, 1
        // clears it, and 2 disables it.
        switch (newState) {
            case 0:
                // Enable vendor
                viewModel.enableConsent(vendor);
                viewModel.dispatchEvent(new VendorRevokeEvent(vendor.getId()));
                break;
            case 1:
                viewModel.clearVendorStatus(vendor);
                break;
            case 2:
                viewModel.disableConsent(vendor);
                viewModel.dispatchEvent(new VendorConsentEvent(vendor.getId()));
                break;
        }

        // Update the list item for this vendor
        adapter.notifyVendorChanged(vendor);

        updateSwitchState();
    }

    private void applyLegIntState(Vendor vendor, int newState) {

        // Only states 0 and 2 change leg-int; any other value still refreshes the row and the
        // header switch.
        switch (newState) {
            case 0:
                // Enable vendor
                viewModel.enableLegInt(vendor);
                viewModel.dispatchEvent(new VendorRevokeEvent(vendor.getId()));
                break;
            case 2:
                // Disable vendor
                viewModel.disableLegInt(vendor);
                viewModel.dispatchEvent(new VendorConsentEvent(vendor.getId()));
                break;
        }

        // Update the list item for this vendor
        adapter.notifyVendorChanged(vendor);

        updateSwitchState();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // The fragment is being dismissed after a failed `onCreate`, so no views are inflated.
        if (viewModel == null) {
            // SDK was not ready in onCreate; the fragment is being dismissed.
            return;
        }

        View contentView = View.inflate(getContext(), ResourceLayouts.fragment_vendors, null);
        RecyclerView recyclerView = contentView.findViewById(ResourceIds.vendors_recycler_view);
        final ImageView bottomBarLogo = contentView.findViewById(ResourceIds.vendor_logo_bottom_bar);

        vendorsText = contentView.findViewById(ResourceIds.vendors_text);
        vendorsText.setText(viewModel.getDescriptionLegalHtml());

        // `matches("")` is true only for empty text; `GONE` removes the view so it takes no space.
        if (vendorsText.getText().toString().matches("")) {
            vendorsText.setVisibility(View.GONE);
        }

        vendorsSubtext = contentView.findViewById(ResourceIds.vendors_subtext);
        vendorsSubtext.setText(viewModel.getDescriptionHtml());
        if (vendorsSubtext.getText().toString().matches("")) {
            vendorsSubtext.setVisibility(View.GONE);
        }

        TextView allVendorsTextView = contentView.findViewById(ResourceIds.all_vendors_text_view);
        allVendorsTextView.setText(viewModel.getAllPartnersLabel());

        // The switch is initialised before the adapter exists; `updateSwitchState` reads only the
        // view model and the switch.
        switchAllVendors = contentView.findViewById(ResourceIds.switch_all_vendors);
        setupSwitchListener();

        // The adapter shares this view model and reports row changes back through
        // `onVendorStateSelected`.
        adapter = new VendorsAdapter(recyclerView.getContext(), viewModel);
        adapter.setListener(this);

        // A fixed-size, non-scroll-container vertical list; item changes do not resize the
        // `RecyclerView`.
        recyclerView.setScrollContainer(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        final ImageButton backButton = contentView.findViewById(ResourceIds.vendors_back_button);
        backButton.setOnClickListener(backClickListener);
        TextView titleTextView = contentView.findViewById(ResourceIds.vendors_title);
        titleTextView.setText(viewModel.getSelectPartnersLabel());


        final AppCompatButton saveButton = contentView.findViewById(ResourceIds.button_save);
        saveButton.setOnClickListener(saveClickListener);
        saveButton.setText(viewModel.getSaveLabel());
        saveButton.setBackground(viewModel.getHighlightBackground());
        saveButton.setTextColor(viewModel.getHighlightTextColor());

        //new bottom sheet
        dialog.setContentView(contentView);
        // The sheet opens expanded, cannot be hidden by swiping, and has a peek height of 5000
        // pixels, so even its collapsed state shows most of the content.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialog.findViewById(ResourceIds.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(false);
        behavior.setPeekHeight(5000);

        // `INVISIBLE` hides the logo but keeps its space in the bottom bar.
        if (viewModel.isVendorsEnabled()) {
            bottomBarLogo.setVisibility(View.INVISIBLE);
        } else {
            bottomBarLogo.setVisibility(View.VISIBLE);
        }

        final ImageButton closeButton = contentView.findViewById(ResourceIds.button_vendor_close);
        try {
            // The close button is shown only when the view model allows dismissal for the notice
            // config; an SDK that is not ready hides it.
            if (viewModel.shouldShowDismissButton(Didomi.getInstance().getNoticeConfig())) {

                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(closeClickListener);
            } else {

                closeButton.setVisibility(View.INVISIBLE);
            }
        } catch (NotReadyException e) {
            closeButton.setVisibility(View.INVISIBLE);
            e.printStackTrace();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receivers get the final vendor sets from save or back, and only a plain callback on close.
     */
    public interface Listener {

        void onSaveVendors(
                Set<Vendor> disabledVendors,
                Set<Vendor> enabledVendors,
                Set<Vendor> legIntDisabledVendors,
                Set<Vendor> legIntEnabledVendors
        );

        void onClose();
    }
}
