/*
 * Shows one purpose category as a bottom sheet: its name and description, the list of its
 * purposes, a three-state all-purposes switch and a save bar. onCreate builds the view model from
 * the Didomi repositories and helpers, and onViewCreated wires the views, captures the initial
 * state and then syncs the UI through updateView. Changes from a purpose row, from the
 * all-purposes switch or from the selected purpose's observed states go into the view model first.
 * The affected rows are then refreshed and updateView recomputes the switch, the save button and
 * the essential layout. Close and cancel restore the captured state before closing, while Save
 * only dismisses.
 */
package io.didomi.sdk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.didomi.sdk.common.ViewModelsFactory;
import io.didomi.sdk.SdkNotReadyException;
import io.didomi.sdk.purpose.PurposeCategory;
import io.didomi.sdk.purpose.PurposeListener;
import io.didomi.sdk.purpose.PurposesViewModel;
import io.didomi.sdk.switchlibrary.RMTristateSwitch;
import io.didomi.sdk.utils.PreferencesTitleUtil;
import io.didomi.sdk.view.SaveView;

public class PurposeCategoryFragment extends BottomSheetDialogFragment {
    
    /**
     * Null when onCreate aborted or found no activity; the lifecycle overrides below check it
     * before using it.
     */
    private PurposesViewModel viewModel;
    /**
     * Takes states 0, 1 and 2. updateView always rewrites its state from the view model, so a
     * click only proposes a value.
     */
    private RMTristateSwitch allPurposesSwitch;
    private TextView essentialText;
    private SaveView saveView;
    private View shadow;
    
    private PurposesAdapter purposesAdapter;
    
    /**
     * This listener catches the purpose changes made in the list
     * and updates the state of the view accordingly.
     */
    private final PurposeListener listener = new PurposeListener() {
        @Override
        public void onPurposeStateChanged(Purpose purpose, int state) {
            // Records the change and stores it as the selected purpose state, then redraws that
            // one row. updateView runs last because a single purpose can change the category
            // state.
            viewModel.changeState(purpose, state);
            viewModel.setPurposeState(state);
            purposesAdapter.refreshPurpose(purpose.getId());
            updateView();
        }
        
        @Override
        public void onCategoryStateChanged(PurposeCategory category, int state) {
            // Nothing to do
        }
    };
    
    private final PurposesAdapter.NavigationListener adapterListener = new PurposesAdapter.NavigationListener() {
        @Override
        public void openCategoryDetail() {
            // Adds a new instance of this same sheet on the parent manager instead of replacing
            // this one.
            PurposeCategoryFragment.show(getParentFragmentManager());
        }
        
        @Override
        public void openPurposeDetail() {
            PurposeDetailFragment.show(getParentFragmentManager());
        }
    };
    private final View.OnClickListener switchClickListener = this::onAllPurposesClicked;
    
    public PurposeCategoryFragment() {
    }
    
    private void saveCategoryState() {
        // Set the all purposes state
        viewModel.applyCategoryState(viewModel.getSelectedCategory().e(), allPurposesSwitch.getState());
        // Refresh the purposes list
        purposesAdapter.setItems(viewModel.getPurposesForCategory(viewModel.getSelectedCategory().e()));
        purposesAdapter.notifyDataSetChanged();
        // Update the view with new states
        updateView();
    }
    
    /**
     * This method handles the all purposes switch clicks.
     * The goal is to toggle the switch to the next state and to save the new category state.
     *
     * @param view the clicked view
     */
    private void onAllPurposesClicked(View view) {
        // Animation is switched off so setState jumps straight to the new position, and it is
        // reset to 150 after saving. The cycle is 0 to 1, 1 to 2 and 2 to 0; any other value is
        // saved unchanged.
        allPurposesSwitch.setAnimationDuration(0);
        if (allPurposesSwitch.getState() == 0) {
            allPurposesSwitch.setState(1);
        } else if (allPurposesSwitch.getState() == 1) {
            allPurposesSwitch.setState(2);
        } else if (allPurposesSwitch.getState() == 2) {
            allPurposesSwitch.setState(0);
        }
        saveCategoryState();
        allPurposesSwitch.setAnimationDuration(150);
    }
    
    /**
     * Update the state (consent) of a given purpose according to the new state.
     *
     * @param purpose The given purpose
     * @param state   The given new state
     */
    private void updatePurposeState(Purpose purpose, int state) {
        viewModel.applyPurposeChange(purpose, state);
        purposesAdapter.refreshPurpose(purpose.getId());
        updateView();
    }
    
    private void onPurposeStateChanged(Integer state) {
        // Needs both a selected purpose and an emitted state; a null from either leaves everything
        // untouched.
        if (viewModel.getSelectedPurpose().e() != null && state != null) {
            updatePurposeState(viewModel.getSelectedPurpose().e(), state);
        }
    }
    
    /**
     * Restore the initial state and update the view to reflect it.
     */
    private void cancelChanges() {
        // Pairs with saveInitialState in onViewCreated, which runs before any change can be made
        // in this sheet.
        viewModel.restoreInitialState();
        updateView();
    }
    
    private void onCloseClicked(View button) {
        // Close discards edits before dismissing, unlike Save, which only dismisses and so keeps
        // them.
        cancelChanges();
        dismiss();
    }
    
    /**
     * As the purpose detail's switch: state 2 enables legitimate interest, any other state disables it.
     */
    private void updateConsent(Purpose purpose, int state) {
        // Example: legitimate state 2 enables it, while 0 or 1 disable it.
        if (state == 2) {
            viewModel.enablePurposeLegInt(purpose);
        } else {
            viewModel.disablePurposeLegInt(purpose);
        }
        purposesAdapter.refreshPurpose(purpose.getId());
        updateView();
    }
    
    private void onLegitimateStateChanged(Integer legitimateState) {
        Purpose purpose = viewModel.getSelectedPurpose().e();
        // Ignored unless a purpose is selected, legitimate interest is available for it and the
        // state is non-null.
        if
        (purpose != null &&
                viewModel.isLegitimateInterestAvailable(purpose) && legitimateState != null) {
            // update legitimate interest
            updateConsent(purpose, legitimateState);
        }
    }
    
    /**
     * This method is here to update the state of the UI according to the view model.
     */
    private void updateView() {
        // The switch follows the state the view model computes for the category, not the last
        // click, and that state is also stored back in the view model.
        int state = viewModel.getCategoryState(viewModel.getSelectedCategory().e());
        viewModel.setCategoryState(state);
        allPurposesSwitch.setState(state);
        
        // Save is enabled only while the view model reports changes for this category.
        if (viewModel.hasChanges(viewModel.getSelectedCategory().e())) {
            saveView.enableSaveButton();
        } else {
            saveView.disableSaveButton();
        }
        
        // Show the "essential" text if the category only contains essential purposes
        if (viewModel.isCategoryEssential(viewModel.getSelectedCategory().e())) {
            // An essential-only category hides the shadow, save bar and switch with INVISIBLE,
            // which keeps their space. In the other case the essential text is GONE and takes no
            // space.
            shadow.setVisibility(View.INVISIBLE);
            saveView.setVisibility(View.INVISIBLE);
            essentialText.setVisibility(View.VISIBLE);
            allPurposesSwitch.setVisibility(View.INVISIBLE);
        } else {
            shadow.setVisibility(View.VISIBLE);
            saveView.setVisibility(View.VISIBLE);
            essentialText.setVisibility(View.GONE);
            allPurposesSwitch.setVisibility(View.VISIBLE);
        }
    }
    
    private void onSaveClicked(View button) {
        // Has no cancelChanges call, so edits made in the sheet are kept.
        dismiss();
    }
    
    public static void show(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.j();
        // Each call adds a fresh instance under the same tag; nothing here checks whether one is
        // already showing.
        transaction.add(new PurposeCategoryFragment(), "io.didomi.dialog.CATEGORY_DETAIL");
        transaction.k();
    }
    
    @Override
    public void dismiss() {
        // The view model's live data is reset before the dialog closes on Save and Close. On abort
        // there is no view model to reset.
        if (viewModel != null) {
            // Runs on both the Save and Close paths. When onCreate aborted before the view model
            // existed, only the super call happens.
            viewModel.resetLiveData();
        }
        super.dismiss();
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // A back press or outside touch also rolls back edits, like the close button does.
        cancelChanges();
        super.onCancel(dialog);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
            Didomi didomi = Didomi.getInstance();
            FragmentActivity activity = getActivity();
            // Without an activity the method returns with viewModel still null, and onViewCreated
            // then returns early.
            if (activity == null) {
                return;
            }
            
            viewModel =
                    ViewModelsFactory
                            .createPurposesViewModelFactory(
                                    didomi.getConfigurationRepository(),
                                    didomi.getEventsRepository(),
                                    didomi.getConsentRepository(),
                                    didomi.getVendorRepository(),
                                    didomi.getLanguagesHelper(),
                                    didomi.getContextHelper()
                            )
                            .getModel(activity);
            
        } catch (SdkNotReadyException e) {
            Log.i("Trying to create fragment when SDK is not ready; abort.");
            // viewModel is still null at this point, so dismiss skips the live data reset.
            dismiss();
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (viewModel != null) {
            // The sheet can be cancelled by a back press or outside touch only when the view model
            // does not disable dismissal. Without a view model the dialog's default is kept.
            dialog.setCancelable(!viewModel.isDismissDisabled());
        }
        return dialog;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        
        // Inflated without a parent, so no layout params from the container apply at inflate time.
        return View.inflate(getContext(), LayoutIds.fragment_purposes_category, null);
    }
    
    @Override
    public void onDestroyView() {
        // Uses the same guard as onViewCreated, which touches these two holders only when a view
        // model exists.
        if (viewModel != null) {
            viewModel.getSelectedPurposeState().n(getViewLifecycleOwner());
            viewModel.getSelectedPurposeLegitimateState().n(getViewLifecycleOwner());
        }
        
        super.onDestroyView();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        BottomSheetBehavior<View> bottomSheet = BottomSheetBehavior.from(getDialog()
                .findViewById(
                        ViewIds.design_bottom_sheet));
        // Opens fully expanded and cannot be swiped away. The large peek height means a collapse
        // still shows up to 5000 pixels of the sheet.
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheet.setHideable(false);
        bottomSheet.setPeekHeight(5000);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        if (viewModel == null) {
            return;
        }
        
        PreferencesTitleUtil.displayPreferencesTitle(view, viewModel.getPreferencesTitle());
        
        PurposeCategory category = viewModel.getSelectedCategory().e();
        // Without a selected category nothing can be rendered, so the sheet closes before any view
        // field is assigned.
        if (category == null) {
            Log.e("Category not initialized, abort.");
            dismiss();
            return;
        }
        
        allPurposesSwitch = view.findViewById(ViewIds.switch_all_purposes);
        allPurposesSwitch.setOnClickListener(switchClickListener);
        
        // Setup the essential text
        essentialText = view.findViewById(ViewIds.category_essential_text);
        essentialText.setText(viewModel.getEssentialText());
        
        // Category
        TextView categoryName = view.findViewById(ViewIds.category_name);
        categoryName.setText(viewModel.getCategoryName(category));
        
        TextView categoryDescription = view.findViewById(ViewIds.category_description);
        String description = viewModel.getCategoryDescription(category);
        categoryDescription.setText(description);
        // An empty or null description hides the text view entirely.
        if (TextUtils.isEmpty(description)) {
            categoryDescription.setVisibility(View.GONE);
        }
        
        // Purposes header
        TextView purposesTitle = view.findViewById(ViewIds.purposes_section_title);
        purposesTitle.setText(viewModel.getPurposesSectionTitle());
        
        purposesAdapter = new PurposesAdapter(viewModel, adapterListener);
        purposesAdapter.setPurposeListener(listener);
        
        purposesAdapter.setItems(viewModel.getPurposesForCategory(viewModel.getSelectedCategory().e()));
        purposesAdapter.notifyDataSetChanged();
        
        RecyclerView recyclerView = view.findViewById(ViewIds.purposes_view);
        // Scrolling is left to the bottom sheet: the list neither scrolls as its own container nor
        // takes part in nested scrolling.
        recyclerView.setScrollContainer(false);
        recyclerView.setAdapter(purposesAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(),
                LinearLayoutManager.VERTICAL, false));
        
        ((ImageButton) view.findViewById(ViewIds .button_preferences_close))
                .setOnClickListener(this::onCloseClicked);
        
        // Configure saveView
        saveView = view.findViewById(ViewIds.purposes_bottom_bar);
        saveView.setDescriptionText(viewModel.getSaveDescription());
        
        saveView.saveButton.setOnClickListener(this::onSaveClicked);
        saveView.saveButton.setBackground(viewModel.getButtonBackground());
        saveView.saveButton.setTextColor(viewModel.getButtonTextColor());
        saveView.saveButton.setText(viewModel.getSaveButtonText());
        
        ImageView logo = saveView.findViewById(ViewIds.logo_bottom_bar_save);
        // false is passed through to the view model as it is; INVISIBLE keeps the logo's space in
        // the bar.
        if (viewModel.shouldHideLogo(false)) {
            logo.setVisibility(View.INVISIBLE);
        } else {
            logo.setVisibility(View.VISIBLE);
        }
        
        // Shadow to be removed from view if all is essential
        shadow = view.findViewById(ViewIds.shadow);
        
        // Observe the purpose state changes in viewmodel
        viewModel.getSelectedPurposeState().h(
                getViewLifecycleOwner(),
                this::onPurposeStateChanged
        );
        // Observe the legitimate state changes in viewmodel
        viewModel.getSelectedPurposeLegitimateState().h(
                getViewLifecycleOwner(),
                this::onLegitimateStateChanged
        );
        
        // Captured after the views and observers are set up and before the first sync, so cancel
        // and close roll back to this point.
        viewModel.saveInitialState();
        
        // First sync of the switch, the save button and the essential layout; it needs every view
        // field assigned above.
        updateView();
    }
}
