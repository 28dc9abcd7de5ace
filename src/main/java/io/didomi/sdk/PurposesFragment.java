/*
 * Shows a bottom-sheet dialog where the user reviews purposes, sets consent and legitimate
 * interest per purpose, opens the vendor list, and then agrees to all, disagrees to all or saves a
 * custom selection. onCreate builds the activity-scoped PurposeViewModel through the SDK factory
 * and registers the fragment. setupDialog inflates the layout and wires every click and scroll
 * handler, and onResume loads the purposes into the adapter. Purpose changes from the list rows
 * and from the view model's LiveData observers all end in updateButtons, which chooses between the
 * agree/disagree bar and the save button from the view model state. Each closing path reports to
 * the ConsentListener and tells the SDK that preferences closed.
 */
package io.didomi.sdk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.didomi.sdk.events.AgreeToAllEvent;
import io.didomi.sdk.events.DisableAllPurposesEvent;
import io.didomi.sdk.events.EnableAllPurposesEvent;
import io.didomi.sdk.events.PurposeConsentDisabledEvent;
import io.didomi.sdk.events.PurposeLegitimateInterestEvent;
import io.didomi.sdk.events.VendorsOpenedEvent;
import io.didomi.sdk.common.SdkViewModelFactory;
import io.didomi.sdk.exception.NotReadyException;
import io.didomi.sdk.purposes.PurposeViewModel;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Implements VendorsFragment.Listener so the vendor sheet it opens can push edited vendor sets
 * back here and report its own dismissal.
 */
public class PurposesFragment extends BottomSheetDialogFragment implements VendorsFragment.Listener {

    private PurposesAdapter purposesAdapter;
    private TextView vendorCountText;
    private TextView scrollIndicatorText;
    private NestedScrollView scrollView;
    /**
     * Set once the scroll hint starts fading. Because it is then non-null, updateScrollIndicator
     * never starts a second fade.
     */
    private AlphaAnimation fadeAnimation;
    private AppCompatButton saveButton;
    private AppCompatButton agreeButton;
    private AppCompatButton disagreeButton;
    private View agreeDisagreeBar;
    /**
     * Held weakly so this fragment does not keep the listener alive. onCreate falls back to the
     * SDK instance when none was set, and every notifying path checks both the reference and its
     * referent.
     */
    private WeakReference<ConsentListener> listener;
    private PurposeViewModel viewModel;
    private ImageView bottomLogo;

    private final View.OnClickListener closeClickListener = this::onCloseClicked;

    private final View.OnClickListener vendorsClickListener = this::onVendorsClicked;

    private final View.OnClickListener saveClickListener = this::onSaveClicked;

    private final View.OnClickListener agreeClickListener = this::onAgreeClicked;

    private final View.OnClickListener disagreeClickListener = this::onDisagreeClicked;

    /**
     * Row callback from the adapter. The state codes 0, 1 and 2 are interpreted in
     * onPurposeStateChanged.
     */
    private final PurposesAdapter.Listener purposeListener = this::onPurposeStateChanged;


    /**
     * Fade out animation to hide the scroll indication text.
     * @param view The view to be faded out
     * @return The animation, if further customisation is required.
     */
    private AlphaAnimation fadeOut(final View view) {
        // Fades from fully opaque to fully transparent over one second. The view is set to GONE
        // only in onAnimationEnd, so it keeps its layout space until the fade has finished.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing
            }
        });
        view.startAnimation(alphaAnimation);
        return alphaAnimation;
    }

    /**
     * Receives true after a save, agree-all or disagree-all, and false when the sheet is closed or
     * cancelled without a decision.
     */
    public interface ConsentListener {
        void onConsentUpdated(boolean changed);
    }

    /**
     * Notify the listener that no change was made and close the preferences.
     */
    private void onClosed() {
        // Checks the referent as well as the reference, because the weakly held target may already
        // have been collected.
        if (listener != null && listener.get() != null) {
            listener.get().onConsentUpdated(false);
        }

        try {
            // If the SDK is not ready, the failure is only logged; the listener above has already
            // been told.
            Didomi.getInstance().notifyPreferencesClosed();
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the scroll offsets. The visibility check runs on a scroll only while canSaveChoices
     * is true.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (viewModel.canSaveChoices()) {
            checkScrollVisibility();
        }
    }

    /**
     * Called when the user changed the selected state of a purpose
     */
    private void onPurposeStateChanged(Purpose purpose, int state) {
        // State 0 adds consent and restores legitimate interest, then dispatches
        // PurposeLegitimateInterestEvent. State 1 unselects the purpose and objects to legitimate
        // interest. State 2 calls setLegitimateInterest and objects, then dispatches
        // PurposeConsentDisabledEvent. In each branch, consent calls run only for consentable
        // purposes and legitimate-interest calls only when that interest is editable.
        switch (state) {
            case 0:
                if (viewModel.isPurposeConsentable(purpose)) {
                    viewModel.addConsentPurpose(purpose);
                }
                if (viewModel.isLegitimateInterestEditable(purpose)) {
                    viewModel.restoreLegitimatePurpose(purpose);
                }
                viewModel.dispatchEvent(new PurposeLegitimateInterestEvent(purpose.getId()));
                break;
            case 1:
                if (viewModel.isPurposeConsentable(purpose)) {
                    viewModel.unselectPurpose(purpose);
                }
                if (viewModel.isLegitimateInterestEditable(purpose)) {
                    viewModel.objectLegitimatePurpose(purpose);
                }
                break;
            case 2:
                if (viewModel.isPurposeConsentable(purpose)) {
                    viewModel.setLegitimateInterest(purpose);
                }
                if (viewModel.isLegitimateInterestEditable(purpose)) {
                    viewModel.objectLegitimatePurpose(purpose);
                }
                viewModel.dispatchEvent(new PurposeConsentDisabledEvent(purpose.getId()));
                break;
        }
        // Runs after every state, including unknown ones, so the row and buttons always follow the
        // view model.
        purposesAdapter.refreshPurpose(purpose);
        updateButtons();
    }

    /**
     * Hide the scroll indicator text or fade it out.
     */
    private void updateScrollIndicator() {
        try {
            // Hides the hint outright when the feature is switched off or when consent is no
            // longer at its default.
            if (!Didomi.getInstance().isScrollIndicatorEnabled() || !viewModel.isConsentDefault()) {
                scrollIndicatorText.setVisibility(View.GONE);
                return;
            }

            // Starts the fade only once, and only while the hint is still visible and saving is
            // not yet possible.
            if (fadeAnimation == null && scrollIndicatorText.getVisibility() == View.VISIBLE && !viewModel.canSaveChoices()) {
                fadeAnimation = fadeOut(scrollIndicatorText);
            }
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the user clicked on the close button.
     */
    private void onCloseClicked(View v) {
        onClosed();
    }

    /**
     * Called when the user changed the value for consent for a purpose
     */
    private void onPurposeConsentChanged(Purpose purpose, int state) {
        // Uses the same state codes as onPurposeStateChanged, but applies them without the
        // consentable check. It is driven by the consent-state observer registered in
        // onActivityCreated.
        switch (state) {
            case 0:
                viewModel.addConsentPurpose(purpose);
                viewModel.dispatchEvent(new PurposeLegitimateInterestEvent(purpose.getId()));
                break;
            case 1:
                viewModel.unselectPurpose(purpose);
                break;
            case 2:
                viewModel.setLegitimateInterest(purpose);
                viewModel.dispatchEvent(new PurposeConsentDisabledEvent(purpose.getId()));
                break;
        }
        purposesAdapter.refreshPurpose(purpose);
        updateButtons();
    }

    private void showVendors() {
        // getFragmentManager returns null while the fragment is not attached; in that case nothing
        // is shown.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // Hands over the view model's four vendor sets and registers this fragment as listener, so
        // edits come back through onVendorSelectionChanged and dismissal through
        // onVendorsDismissed.
        VendorsFragment.show(
                fragmentManager,
                viewModel.getAgreedVendors(),
                viewModel.getDisagreedVendors(),
                viewModel.getObjectedVendors(),
                viewModel.getLegitimateVendors()
                ).setListener(this);
    }

    /**
     * Called when the user taps on the button to access the list of vendors.
     */
    private void onVendorsClicked(View v) {
        viewModel.dispatchEvent(new VendorsOpenedEvent());
        showVendors();
    }

    /**
     * Create the fragment and display it
     */
    public static PurposesFragment show(final FragmentManager fragmentManager,
                                        final boolean showVendor) {
        PurposesFragment fragment = new PurposesFragment();
        Bundle args = new Bundle();
        // setupDialog reads this flag back to open the vendor list as soon as the sheet is built.
        args.putBoolean("OPEN_VENDORS", showVendor);
        fragment.setArguments(args);
        FragmentTransaction transaction = fragmentManager.a();
        // Added without a container view, as a dialog fragment.
        transaction.add(fragment, "io.didomi.dialog.PURPOSES");
        transaction.e();

        return fragment;
    }

    public static void showDetails(Context context) {
        // The context must be an AppCompatActivity; any other context makes this cast throw
        // ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        PurposeDetailFragment.createAndShow(fragmentManager);
    }

    /**
     * Called when the user changed the value for the legitimate interest for a purpose
     */
    private void onPurposeLegitimateInterestChanged(Purpose purpose, int state) {
        // Handles only state 2 (object) and state 0 (restore). State 1 and any other value leave
        // legitimate interest unchanged, but the row and buttons are still refreshed.
        switch (state) {
            case 2:
                viewModel.objectLegitimatePurpose(purpose);
                viewModel.dispatchEvent(new PurposeConsentDisabledEvent(purpose.getId()));
                break;
            case 0:
                viewModel.restoreLegitimatePurpose(purpose);
                viewModel.dispatchEvent(new PurposeLegitimateInterestEvent(purpose.getId()));
                break;
        }
        purposesAdapter.refreshPurpose(purpose);
        updateButtons();
    }

    /**
     * Enable or disable the agree and disagree buttons,
     * or show the save button instead.
     */
    private void updateButtons() {
        // Runs first so the scroll hint reflects the same state the buttons are computed from.
        updateScrollIndicator();

        // Chooses one of three layouts. While canSaveChoices holds, the agree/disagree bar is
        // shown but dimmed to half alpha and disabled. With no selections, the bar is shown
        // enabled. Otherwise the bar is replaced by the save button, which is enabled only when
        // everything is selected.
        if (viewModel.canSaveChoices()) {
            agreeButton.setEnabled(false);
            agreeButton.setAlpha(0.5f);
            disagreeButton.setEnabled(false);
            disagreeButton.setAlpha(0.5f);
            saveButton.setVisibility(View.GONE);
            agreeDisagreeBar.setVisibility(View.VISIBLE);
        } else if (viewModel.hasNoSelections()) {
            agreeButton.setEnabled(true);
            agreeButton.setAlpha(1f);
            disagreeButton.setEnabled(true);
            disagreeButton.setAlpha(1f);
            saveButton.setVisibility(View.GONE);
            agreeDisagreeBar.setVisibility(View.VISIBLE);
        } else {
            agreeDisagreeBar.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            if (viewModel.isEverythingSelected() && !viewModel.canSaveChoices()) {
                saveButton.setEnabled(true);
                saveButton.setAlpha(1f);
            } else {
                saveButton.setEnabled(false);
                saveButton.setAlpha(0.5f);
            }
        }
    }

    private void onSaveClicked(View v) {
        // The order is: save, dispatch AgreeToAllEvent, report a change, notify the SDK. If any
        // step throws NotReadyException, the later steps are skipped and the exception is only
        // logged.
        try {
            viewModel.savePreferences();
            viewModel.dispatchEvent(new AgreeToAllEvent());
            if (listener != null && listener.get() != null) {
                listener.get().onConsentUpdated(true);
            }
            Didomi.getInstance().notifyPreferencesClosed();
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    private void checkScrollVisibility() {
        // Runs after layout through the post in setupDialog, and on scrolls while canSaveChoices
        // is true. When the vendor-count text is visible, setHasChanged(true) is recorded before
        // the buttons are refreshed.
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        boolean scrollReachedIfNeeded;
        // getLocalVisibleRect returns true when any part of the text is visible, and writes the
        // visible area into the rect it is given.
        scrollReachedIfNeeded = vendorCountText.getLocalVisibleRect(scrollBounds);
        if (scrollReachedIfNeeded) {
            viewModel.setHasChanged(true);
            updateButtons();
        } else {
            updateButtons();
        }
    }

    /**
     * Called when clicked on the "Agree to all" button.
     */
    private void onAgreeClicked(View v) {
        // The order is: collect agreed and objected vendors, reset the consent and legitimate
        // purpose lists, persist, dispatch EnableAllPurposesEvent, report true, notify the SDK. A
        // NotReadyException skips everything after the step that throws it.
        try {
            viewModel.collectAgreedVendors();
            viewModel.collectObjectedVendors();

            viewModel.resetInitialPurposes();
            viewModel.resetLegitimatePurposes();
            viewModel.persistChoices();
            viewModel.dispatchEvent(new EnableAllPurposesEvent());
            if (listener != null && listener.get() != null) {
                listener.get().onConsentUpdated(true);
            }
            Didomi.getInstance().notifyPreferencesClosed();
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when clicked on the "Disagree to all" button.
     */
    private void onDisagreeClicked(View v) {
        // Follows the same order as onAgreeClicked, but for the negative choice. It collects the
        // disagreed and legitimate vendor sets, resets consent purposes and objects to every
        // legitimate purpose before persisting.
        try {
            viewModel.collectDisagreedVendors();
            viewModel.collectLegitimateVendors();
            viewModel.resetConsentPurposes();
            viewModel.objectAllLegitimatePurposes();
            viewModel.persistChoices();
            viewModel.dispatchEvent(new DisableAllPurposesEvent());
            if (listener != null && listener.get() != null) {
                listener.get().onConsentUpdated(true);
            }
            Didomi.getInstance().notifyPreferencesClosed();
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    public void setListener(ConsentListener consentListener) {
        // A listener set before onCreate keeps onCreate from replacing it with the SDK instance.
        this.listener = new WeakReference<>(consentListener);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // onCreate must already have set viewModel, because it is used from the first steps of
        // this method.
        final View contentView = View.inflate(getContext(), ResourceLayouts.fragment_purposes, null);

        agreeButton = contentView.findViewById(ResourceIds.button_agree);
        disagreeButton = contentView.findViewById(ResourceIds.button_disagree);

        // When the partners link is shown, back press and outside taps no longer cancel the sheet.
        if (viewModel.shouldShowPartnersLink()) {
            setCancelable(false);
        }

        // Vendor consents are loaded before any text or button state is read from the view model.
        viewModel.loadVendorConsents();

        agreeDisagreeBar = contentView.findViewById(ResourceIds.purposes_agree_disagree_bar);

        saveButton = contentView.findViewById(ResourceIds.button_save);
        saveButton.setOnClickListener(saveClickListener);
        saveButton.setBackground(viewModel.getHighlightBackground());
        saveButton.setTextColor(viewModel.getTextColor());
        saveButton.setText(viewModel.getSaveButtonText());

        RecyclerView purposesView = contentView.findViewById(ResourceIds.purposes_view);
        purposesAdapter = new PurposesAdapter(viewModel, getContext());
        purposesAdapter.setListener(purposeListener);
        // The list sits inside the NestedScrollView, so its own scrolling is disabled and the
        // outer view scrolls everything. Example: scrollTo(0, 0) in onResume moves the whole
        // sheet, list included.
        purposesView.setScrollContainer(false);
        purposesView.setAdapter(purposesAdapter);
        purposesView.setNestedScrollingEnabled(false);
        purposesView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        TextView purposesTitle = contentView.findViewById(ResourceIds.purposes_title);
        ImageView logo = contentView.findViewById(ResourceIds.logo);
        Integer logoResId = Didomi.getInstance().getLogoResourceId();
        // A null or zero resource id means no logo is configured. In that case the header text is
        // shown; otherwise the logo replaces the title.
        if (logoResId == null || logoResId == 0) {
            logo.setVisibility(View.GONE);
            purposesTitle.setText(viewModel.getHeaderText());
        } else {
            logo.setImageResource(logoResId);
            purposesTitle.setVisibility(View.GONE);
        }

        ((TextView) contentView.findViewById(ResourceIds.purposes_section_title)).setText(viewModel.getYouAllowText());
        vendorCountText = contentView.findViewById(ResourceIds.purposes_vendor_count);
        vendorCountText.setText(viewModel.getViewPartnersText());
        ((TextView) contentView.findViewById(ResourceIds.purposes_vendor_view_all)).setText(viewModel.getViewAllPartnersText());
        TextView textView = contentView.findViewById(ResourceIds.purposes_message);
        // Renders the message as HTML; LinkMovementMethod makes its links tappable.
        textView.setText(Html.fromHtml(viewModel.getPreferencesMessage()));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        final TextView additionalDataProcessing = contentView.findViewById(ResourceIds.additional_data_processing);
        if (viewModel.hasAdditionalDataProcessing()) {
            additionalDataProcessing.setText(Html.fromHtml(viewModel.getAdditionalDataProcessingText()));
        } else {
            additionalDataProcessing.setVisibility(View.GONE);
        }

        // Set the color of the links if one is configured
        if (viewModel.isLinkColorSet()) {
            textView.setLinkTextColor(viewModel.getLinkColor());
        }

        scrollView = contentView.findViewById(ResourceIds.purposes_scroll_view);
        // The cast picks the NestedScrollView overload of setOnScrollChangeListener rather than
        // the View one.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);

        contentView.findViewById(ResourceIds.purposes_vendor_button).setOnClickListener(vendorsClickListener);

        ImageButton closeButton = contentView.findViewById(ResourceIds.button_purposes_close);
        try {
            // Passes whether closing is allowed by configuration. If the SDK is not ready, the
            // button becomes invisible but still takes its space, and it has no click listener.
            if (viewModel.isDismissButtonVisible(!Didomi.getInstance().isCloseDisabled())) {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(closeClickListener);
            } else {
                closeButton.setVisibility(View.INVISIBLE);
            }
        } catch (NotReadyException e) {
            closeButton.setVisibility(View.INVISIBLE);
            e.printStackTrace();
        }

        bottomLogo = contentView.findViewById(ResourceIds.logo_bottom_bar);
        // INVISIBLE rather than GONE, so the bottom bar keeps its height when all purposes are
        // selected or the disclaimer is enabled.
        if (viewModel.isAllPurposesSelected() || viewModel.isDisclaimerEnabled()) {
            bottomLogo.setVisibility(View.INVISIBLE);
        } else {
            bottomLogo.setVisibility(View.VISIBLE);
        }

        agreeButton.setOnClickListener(agreeClickListener);
        agreeButton.setText(viewModel.getAgreeToAllText());
        // Refreshes the highlight background before it is applied to the agree button.
        viewModel.updateHighlightBackground();
        agreeButton.setBackground(viewModel.getHighlightBackground());
        agreeButton.setTextColor(viewModel.getTextColor());

        disagreeButton.setOnClickListener(disagreeClickListener);
        disagreeButton.setText(viewModel.getDisagreeToAllText());
        disagreeButton.setBackground(viewModel.getRegularBackground());
        disagreeButton.setTextColor(viewModel.getRegularTextColor());

        dialog.setContentView(contentView);
        // Opens the sheet fully expanded and not hideable by swiping. The 5000 px peek height
        // means even a collapsed state shows the whole content.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialog.findViewById(ResourceIds.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        behavior.setHideable(false);
        behavior.setPeekHeight(5000);

        // Posted so the check runs after layout, when the scroll view and the vendor text have
        // real bounds.
        contentView.post(this::checkScrollVisibility);

        // Assigned before the posted check runs; that check reaches updateScrollIndicator, which
        // dereferences this field.
        scrollIndicatorText = contentView.findViewById(ResourceIds.scroll_indicator_text);
        scrollIndicatorText.setText(viewModel.getDisableButtonsHint());

        if (getArguments() != null && getArguments().getBoolean("OPEN_VENDORS", false)) {
            showVendors();
        }
    }

    @Override
    public void onVendorsDismissed() {
        // Dismissing the vendor list counts as closing preferences without a change.
        onClosed();
    }

    @Override
    public void onVendorSelectionChanged(Set<Vendor> agreedVendors,
                                         Set<Vendor> disagreedVendors,
                                         Set<Vendor> objectedVendors,
                                         Set<Vendor> legitimateVendors) {
        // Each incoming set is copied into a new HashSet, so later changes made by the vendor
        // sheet do not alter the view model's sets. The partners text is then refreshed from the
        // new sets.
        viewModel.setAgreedVendors(new HashSet<>(agreedVendors));
        viewModel.setDisagreedVendors(new HashSet<>(disagreedVendors));
        viewModel.setObjectedVendors(new HashSet<>(objectedVendors));
        viewModel.setLegitimateVendors(new HashSet<>(legitimateVendors));

        vendorCountText.setText(viewModel.getViewPartnersText());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both observers follow this fragment's lifecycle and look up the activity-scoped
        // PurposeViewModel, which is the same instance onCreate stored.
        ViewModelProviders.of(getActivity()).get(PurposeViewModel.class)
                .getConsentState()
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer state) {
                        // Ignores updates while no purpose is selected, and also ignores null
                        // states.
                        if (viewModel.getSelectedPurpose().e() == null) {
                            return;
                        }

                        if (state != null) {
                            onPurposeConsentChanged(viewModel.getSelectedPurpose().e(), state);
                        }
                    }
                });

        ViewModelProviders.of(getActivity()).get(PurposeViewModel.class)
                .getLegitimateInterestState()
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer state) {
                        Purpose selectedPurpose = viewModel.getSelectedPurpose().e();

                        if (selectedPurpose == null) {
                            return;
                        }

                        // Unlike the consent observer, this one drops changes for purposes whose
                        // legitimate interest is not editable.
                        if (!viewModel.isLegitimateInterestEditable(selectedPurpose)) {
                            return;
                        }

                        if (state != null) {
                            onPurposeLegitimateInterestChanged(selectedPurpose, state);
                        }
                    }
                });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel through back press or an outside tap is reported as no change, the same as
        // onClosed.
        super.onCancel(dialog);
        if (listener != null && listener.get() != null) {
            listener.get().onConsentUpdated(false);
        }

        try {
            Didomi.getInstance().notifyPreferencesClosed();
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // If the SDK is not initialised, NotReadyException is caught below and the dialog is
            // dismissed.
            Didomi didomi = Didomi.getInstance();
            SdkViewModelFactory vmFactory = new SdkViewModelFactory(
                    didomi.getContextHelper(),
                    didomi.getVendorRepository(),
                    didomi.getConfigurationRepository(),
                    didomi.getLanguagesHelper(),
                    didomi.getResourcesHelper(),
                    didomi.getUserChoicesManager()
            );
            // Paired with unregisterFragment in onDestroy.
            didomi.registerFragment(this);

            // The SDK instance becomes the default listener unless setListener already supplied
            // one that is still alive.
            if (listener == null || listener.get() == null) {
                listener = new WeakReference<>(didomi);
            }

            // Activity scope lets the observers in onActivityCreated find this same instance.
            viewModel = ViewModelProviders.of(getActivity(), vmFactory).get(PurposeViewModel.class);

            // Fires the purposes-shown UI event only when not every purpose is already selected.
            if (viewModel != null && !viewModel.isAllPurposesSelected()) {
                didomi.getEventsRepository().triggerUIActionShownPurposesEvent();
            }
        } catch (NotReadyException e) {
            Log.w("Trying to create fragment when SDK is not ready; abort.");
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Didomi.getInstance().unregisterFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the purposes from the app configuration on every resume and redraws the whole
        // list.
        purposesAdapter.setPurposes(viewModel.loadPurposes(getActivity(), Didomi.getInstance().getConfigurationRepository().getAppConfiguration()));
        purposesAdapter.notifyDataSetChanged();

        // Scroll back to the top
        scrollView.scrollTo(0, 0);

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // The vendor sheet may already exist when this fragment resumes. Re-attaching this
        // fragment as its listener keeps the sheet's callbacks arriving here.
        VendorsFragment vendorsDialog = (VendorsFragment) fragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS");
        if (vendorsDialog != null) {
            vendorsDialog.setListener(this);
        }
    }
}
