/*
 * Shows a bottom-sheet detail view for the vendor selected in a VendorListViewModel. The sheet has
 * tristate switches for consent and, when isTcfV2Enabled is true, legitimate interest, plus
 * purpose lists, data categories and an HTML privacy disclaimer. createAndShow stores the fragment
 * manager and adds the fragment. onCreate then takes the view model scoped to the parent fragment,
 * and setupDialog reads the selected vendor and statuses from it. Switch changes are written back
 * to the view model and reported as a vendor-changed UI event.
 */
package io.didomi.sdk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.didomi.sdk.common.SdkViewModelFactory;
import io.didomi.sdk.exception.NotReadyException;
import io.didomi.sdk.switchlibrary.RMTristateSwitch;
import io.didomi.sdk.vendorlist.VendorListViewModel;

public class VendorDetailFragment extends BottomSheetDialogFragment {

    /**
     * Supplied by createAndShow before show runs; show dereferences it.
     */
    private FragmentManager fragmentManager;
    private VendorListViewModel viewModel;
    private View bottomBar;

    private final View.OnClickListener closeClickListener = this::onCloseClicked;

    private final View.OnClickListener backClickListener = this::onBackClicked;

    /**
     * Called when the user clicked on the close button.
     */
    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * setFragmentManager must come before show, which adds this fragment through the stored
     * manager.
     */
    public static void createAndShow(final FragmentManager fragmentManager) {
        VendorDetailFragment fragment = new VendorDetailFragment();
        fragment.setFragmentManager(fragmentManager);
        fragment.show();
    }

    private void setFragmentManager(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Ignores the switch argument and stores only the new state. It then triggers a vendor-changed
     * UI event and only logs the failure if the SDK is not ready.
     */
    private void onConsentSwitchChanged(final RMTristateSwitch consentSwitch, final int state) {
        viewModel.setConsentStatus(state);

        try {
            Didomi.getInstance().getEventsRepository().triggerUIActionVendorChangedEvent();
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked(View v) {
        dismiss();
    }

    /**
     * Follows the same flow as the consent switch, but stores the legitimate-interest status.
     */
    private void onLegitimateInterestSwitchChanged(final RMTristateSwitch legIntSwitch, final int state) {
        viewModel.setLegIntStatus(state);

        try {
            Didomi.getInstance().getEventsRepository().triggerUIActionVendorChangedEvent();
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Didomi didomi = Didomi.getInstance();
            SdkViewModelFactory vmFactory = new SdkViewModelFactory(
                    didomi.getContextHelper(),
                    didomi.getConfigurationRepository(),
                    didomi.getVendorRepository(),
                    didomi.getLanguagesHelper());

            // The view model is scoped to the parent fragment. Without a parent, the dialog is
            // dismissed and viewModel stays null.
            Fragment parentFragment = getParentFragment();
            if (parentFragment == null) {
                dismiss();
                return;
            }

            // Scoping to the parent lets every fragment using that parent share one
            // VendorListViewModel instance.
            viewModel = ViewModelProviders.of(parentFragment, vmFactory).get(VendorListViewModel.class);
            didomi.getEventsRepository().triggerUIActionShownVendorsEvent();
        } catch (NotReadyException e) {
            Log.w("Trying to create fragment when SDK is not ready; abort.");
            dismiss();
        }
    }

    public void show() {
        FragmentTransaction transaction = fragmentManager.a();
        transaction.add(this, "io.didomi.dialog.VENDOR_DETAIL");
        transaction.e();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // viewModel is null when onCreate ended early. The dialog is then left without content.
        if (viewModel == null) {
            return;
        }

        final View contentView = View.inflate(dialog.getContext(), ResourceLayouts.fragment_vendor_detail, null);

        RMTristateSwitch consentSwitch = contentView.findViewById(ResourceIds.vendor_consent_switch);
        // A null status leaves the switch in its default state. The observer is attached only
        // after the initial state has been applied.
        Integer consentStatus = viewModel.getConsentStatusData().e();
        if (consentStatus != null) {
            consentSwitch.setState(consentStatus);
        }
        consentSwitch.addSwitchObserver(this::onConsentSwitchChanged);

        RMTristateSwitch legIntSwitch = contentView.findViewById(ResourceIds.vendor_legitimate_interest_switch);
        // When TCF v2 is off, the legitimate-interest switch is hidden, although its observer is
        // still attached below.
        if (!viewModel.isTcfV2Enabled()) {
            legIntSwitch.setVisibility(View.GONE);
        } else {
            Integer legIntStatus = viewModel.getLegIntStatusData().e();
            if (legIntStatus != null) {
                legIntSwitch.setState(legIntStatus);
            }
        }
        legIntSwitch.addSwitchObserver(this::onLegitimateInterestSwitchChanged);

        TextView vendorTitle = contentView.findViewById(ResourceIds.vendor_title);
        final Vendor vendor = viewModel.getSelectedVendorData().e();
        // A missing vendor ends setup and dismisses the sheet before any content is attached to
        // the dialog.
        if (vendor == null) {
            Log.e("Vendor not initialized, abort");
            dismiss();
            return;
        }
        vendorTitle.setText(vendor.getName());

        bottomBar = contentView.findViewById(ResourceIds.vendor_detail_logo_bottom_bar);
        if (viewModel.isVendorsEnabled()) {
            bottomBar.setVisibility(View.INVISIBLE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }

        View consentHeaderView = contentView.findViewById(ResourceIds.vendor_consent_based_header);
        TextView consentPurposesLabel = contentView.findViewById(ResourceIds.vendor_consent_based_title);
        TextView consentPurposesList = contentView.findViewById(ResourceIds.vendor_consent_based_list);
        // Expects a two-element array of label text and list text. On null or any other length,
        // the list is hidden; the header is hidden too under TCF v2, and otherwise a generic
        // data-processing label is shown.
        String[] consentValues = viewModel.getConsentPurposes(vendor);
        if (consentValues == null || consentValues.length != 2) {
            if (viewModel.isTcfV2Enabled()) {
                consentHeaderView.setVisibility(View.GONE);
            } else {
                consentPurposesLabel.setText(viewModel.getDataProcessingConsentLabel());
            }
            consentPurposesList.setVisibility(View.GONE);
        } else {
            consentPurposesLabel.setText(consentValues[0]);
            consentPurposesList.setText(consentValues[1]);
        }

        View legitimateInterestHeaderView = contentView.findViewById(ResourceIds.vendor_legitimate_based_header);
        TextView legitimatePurposesLabel = contentView.findViewById(ResourceIds.vendor_legitimate_based_title);
        TextView legitimatePurposesList = contentView.findViewById(ResourceIds.vendor_legitimate_based_list);
        // Uses the same two-element contract. On null or any other length, the whole
        // legitimate-interest block is hidden.
        String[] legitimateInterestValues = viewModel.getLegIntPurposesText(vendor);
        if (legitimateInterestValues == null || legitimateInterestValues.length != 2) {
            legitimateInterestHeaderView.setVisibility(View.GONE);
            legitimatePurposesList.setVisibility(View.GONE);
        } else {
            legitimatePurposesLabel.setText(legitimateInterestValues[0]);
            legitimatePurposesList.setText(legitimateInterestValues[1]);
        }

        TextView additionalDataProcessingLabel = contentView.findViewById(ResourceIds.vendor_additional_title);
        TextView additionalDataProcessingList = contentView.findViewById(ResourceIds.vendor_additional_list);
        // Shows the data-category label and list only when the vendor has categories; otherwise
        // both are hidden.
        if (viewModel.hasDataCategories(vendor)) {
            additionalDataProcessingLabel.setText(viewModel.getAdditionalDataProcessingLabel());
            additionalDataProcessingList.setText(viewModel.getVendorDataCategories(vendor));
        } else {
            additionalDataProcessingLabel.setVisibility(View.GONE);
            additionalDataProcessingList.setVisibility(View.GONE);
        }

        final TextView setupDisclaimer = contentView.findViewById(ResourceIds.vendor_privacy_policy_disclaimer);
        // Renders the disclaimer as HTML and makes its links tappable.
        setupDisclaimer.setText(Html.fromHtml(viewModel.getVendorDisclaimer(vendor)));
        setupDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());

        // Set the color of the links if one is configured
        if (viewModel.isLinkColorSet()) {
            setupDisclaimer.setLinkTextColor(viewModel.getLinkColor());
        }

        // Close and back both simply dismiss this sheet.
        contentView.findViewById(ResourceIds.vendor_close_button).setOnClickListener(closeClickListener);
        contentView.findViewById(ResourceIds.vendor_back_button).setOnClickListener(backClickListener);

        dialog.setContentView(contentView);
        // Opens the sheet fully expanded and not hideable by swiping, with a 5000 px peek height
        // so a collapsed state still shows everything.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialog.findViewById(ResourceIds.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        behavior.setHideable(false);
        behavior.setPeekHeight(5000);
    }
}
