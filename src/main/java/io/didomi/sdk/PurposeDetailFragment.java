/*
 * Shows a bottom-sheet dialog with the details of the purpose currently selected in a
 * PurposeViewModel, and lets the user flip its consent and legitimate-interest switches.
 * createAndShow stores the fragment manager and then adds the fragment. onCreate obtains the view
 * model, and setupDialog builds the view only if that worked. Each switch change is written
 * through the view model and then raises a purpose-changed UI event. The close and back buttons
 * both just dismiss the sheet.
 */
package io.didomi.sdk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.didomi.sdk.common.SdkViewModelFactory;
import io.didomi.sdk.exception.NotReadyException;
import io.didomi.sdk.purposes.PurposeViewModel;
import io.didomi.sdk.switchlibrary.RMTristateSwitch;

/**
 * Reads the selected purpose from the view model but never sets it in this class, so what it shows
 * depends entirely on the view model's current state.
 */
public class PurposeDetailFragment extends BottomSheetDialogFragment {

    /**
     * Stays null when the SDK was not ready in onCreate; setupDialog checks this before touching
     * any view.
     */
    private PurposeViewModel viewModel;

    /**
     * Must be set before showDialog runs, because showDialog dereferences it; createAndShow keeps
     * that order.
     */
    private FragmentManager fragmentManager;

    /**
     * Assigned in setupDialog; onResume and onDestroy use it to reset the scroll to the top.
     */
    private NestedScrollView scrollView;

    private ImageView logoView;

    public static PurposeDetailFragment createAndShow(FragmentManager fragmentManager) {
        PurposeDetailFragment fragment = new PurposeDetailFragment();

        // The manager has to be stored before showDialog is called, or showDialog fails on a null
        // manager.
        fragment.setFragmentManager(fragmentManager);
        fragment.showDialog();
        return fragment;
    }

    private final View.OnClickListener onCloseClickListener = view -> onCloseClicked(view);

    private void onCloseClicked(View view) {
        this.dismiss();
    }

    private void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * State 2 enables consent for the purpose, and any other state (0 or 1) disables it. The new
     * state is also stored so that a rebuilt dialog restores the switch from it.
     */
    private void onConsentSwitchChanged(RMTristateSwitch switchView, int newState) {
        if(newState == 2) {
            viewModel.enablePurposeConsent(viewModel.getSelectedPurpose().e());
            viewModel.setSelectedPurposeConsentState(newState);
        } else {
            viewModel.disablePurposeConsent(viewModel.getSelectedPurpose().e());
            viewModel.setSelectedPurposeConsentState(newState);
        }

        // If the SDK is not ready, the exception is only printed, so the consent change already
        // made above stays in place without an event.
        try {
            Didomi.getInstance().getEventsRepository().triggerUIActionPurposeChangedEvent();
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    private final View.OnClickListener onBackClickListener = view -> onBackClicked(view);

    private void onBackClicked(View view) {
        this.dismiss();
    }

    /**
     * Same rule as the consent switch: 2 enables legitimate interest, and anything else disables
     * it.
     */
    private void onLegIntSwitchChanged(RMTristateSwitch switchView, int newState) {
        if(newState == 2) {
            viewModel.enablePurposeLegInt(viewModel.getSelectedPurpose().e());
            viewModel.setSelectedPurposeLegIntState(newState);
        } else {
            viewModel.disablePurposeLegInt(viewModel.getSelectedPurpose().e());
            viewModel.setSelectedPurposeLegIntState(newState);
        }

        try {
            Didomi.getInstance().getEventsRepository().triggerUIActionPurposeChangedEvent();
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup the ViewModel. Dismiss Fragment if SDK not ready
        try {
            Didomi didomi = Didomi.getInstance();
            SdkViewModelFactory factory = new SdkViewModelFactory(didomi.getConfigurationRepository(), didomi.getConsentRepository(), didomi.getContextHelper(), didomi.getVendorRepository(), didomi.getLanguagesHelper(), didomi.getResourcesHelper());
            // Scoping to the activity means any other component that asks this activity for a
            // PurposeViewModel gets this same instance.
            viewModel = ViewModelProviders.of(getActivity(), factory).get(PurposeViewModel.class);
        } catch (NotReadyException e) {
            android.util.Log.i("Didomi", "Trying to create fragment when SDK is not ready; abort.");

            // Dismissing leaves viewModel null, which makes setupDialog return before inflating
            // anything.
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Adds the fragment under a fixed tag; fragmentManager must be non-null here.
     */
    public void showDialog() {
        FragmentTransaction ft = fragmentManager.a();
        ft.add(this, "io.didomi.dialog.PURPOSE_DETAIL");
        ft.e();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Without a view model the dialog gets no content at all.
        if (viewModel == null) {
            return;
        }

        View rootView = View.inflate(getContext(), ResourceLayouts.fragment_purpose_detail, null);

        // Consent switch
        RMTristateSwitch consentSwitch = rootView.findViewById(ResourceIds.purpose_item_consent_switch);
        // Falls back to state 1 when nothing has been stored yet.
        consentSwitch.setState(viewModel.getSelectedPurposeConsentState().e() != null ? viewModel.getSelectedPurposeConsentState().e() : 1);
        consentSwitch.addSwitchObserver((switchView, newState) -> onConsentSwitchChanged(switchView, newState));

        TextView purposeTitle = rootView.findViewById(ResourceIds.purpose_title);
        purposeTitle.setText(viewModel.getPurposeTitle(viewModel.getSelectedPurpose().e()));

        // Logo
        logoView = rootView.findViewById(ResourceIds.purpose_detail_logo_bottom_bar);
        if(viewModel.shouldHideLogo())
            logoView.setVisibility(View.INVISIBLE);
        else
            logoView.setVisibility(View.VISIBLE);

        // Purpose description
        TextView purposeDescription = rootView.findViewById(ResourceIds.purpose_description);
        purposeDescription.setText(viewModel.getPurposeDescription(viewModel.getSelectedPurpose().e()));
        // The text is set first but hidden when there is no purpose or its description is empty.
        if (viewModel.getSelectedPurpose().e() == null || TextUtils.isEmpty(viewModel.getSelectedPurpose().e().getDescription())) {
            purposeDescription.setVisibility(View.GONE);
        }

        // Legal description
        TextView purposeDescriptionLegal = rootView.findViewById(ResourceIds.purpose_description_legal);
        if (viewModel.shouldShowLegalDescription()) {
            purposeDescriptionLegal.setText(viewModel.getLegalDescription());
        } else {
            purposeDescriptionLegal.setVisibility(View.GONE);
        }

        // Consent
        TextView consentTitle = rootView.findViewById(ResourceIds.purpose_consent_title);
        consentTitle.setText(viewModel.getConsentTitle());

        LinearLayout consentLayout = rootView.findViewById(ResourceIds.purpose_consent);
        // The consent row is hidden without a purpose, or when consent is forced or not enabled for it.
        if (viewModel.getSelectedPurpose().e() == null || viewModel.getSelectedPurpose().e().isForcedConsent() || !viewModel.getSelectedPurpose().e().isConsentEnabled()) {
            consentLayout.setVisibility(View.GONE);
        }

        // Leg Int
        if (viewModel.isLegIntEnabled() && viewModel.getSelectedPurpose().e() != null && viewModel.getSelectedPurpose().e().isLegIntAllowed() && !viewModel.isLegIntHidden()) {
            RMTristateSwitch legIntSwitch = rootView.findViewById(ResourceIds.purpose_item_leg_int_switch);
            // Unlike consent, this starts from the purpose's current legitimate-interest status,
            // mapped to 2 or 0, never 1.
            legIntSwitch.setState(viewModel.isPurposeLegIntEnabled(viewModel.getSelectedPurpose().e()) ? 2 : 0);
            legIntSwitch.addSwitchObserver((switchView, newState) -> onLegIntSwitchChanged(switchView, newState));

            TextView legIntTitle = rootView.findViewById(ResourceIds.purpose_leg_int_title);
            legIntTitle.setText(viewModel.getLegIntTitle());
        } else {
            LinearLayout legIntLayout = rootView.findViewById(ResourceIds.purpose_leg_int);
            legIntLayout.setVisibility(View.GONE);
        }

        scrollView = rootView.findViewById(ResourceIds.purpose_scroll_view);

        ImageButton closeButton = rootView.findViewById(ResourceIds.purpose_close_button);
        // The display mode comes from the SDK; if the SDK is not ready, the close button stays
        // invisible.
        try {
            if (viewModel.shouldShowCloseButton(Didomi.getInstance().getButtonsDisplayMode())) {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(onCloseClickListener);
            } else {
                closeButton.setVisibility(View.INVISIBLE);
            }
        } catch (NotReadyException e) {
            closeButton.setVisibility(View.INVISIBLE);
            e.printStackTrace();
        }

        ImageButton backButton = rootView.findViewById(ResourceIds.purpose_back_button);
        // The back button is always wired, whatever the close button's visibility.
        backButton.setOnClickListener(onBackClickListener);

        // Content has to be set before the sheet container is looked up in the dialog.
        dialog.setContentView(rootView);
        BottomSheetBehavior mBehavior = (BottomSheetBehavior) BottomSheetBehavior.from((View) dialog.findViewById(ResourceIds.design_bottom_sheet));
        // Opens fully expanded; with hiding disabled, a swipe down cannot dismiss the sheet.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        mBehavior.setHideable(false);
        // A peek height of 5000 pixels is taller than typical screens, so even a collapsed sheet
        // shows as much as fits.
        mBehavior.setPeekHeight(5000);
    }
}
