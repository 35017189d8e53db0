/*
 * Base settings screen. onActivityCreated turns on the options menu, fetches the analytics
 * manager, fills the list (items first, then an adapter of their titles) and restores the checked
 * row from saved state. populateItems starts from every SettingsItem value and removes those the
 * current user cannot use, judged by paid status and gender, safe-mode settings, the scammer flag
 * and a boolean resource. The selected position is saved under "selected_position" and reported to
 * a SettingsListListener, which must be set with setListener before onResume and before the first
 * click.
 */
package com.galbeto.sdk.ui.fragment.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galbeto.sdk.BoolIds;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.manager.AnalyticsManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.fragment.BaseListFragment;
import com.galbeto.sdk.ui.fragment.SettingsItem;
import com.galbeto.sdk.util.ListStateUtil;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.SafeModeSettings;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class SettingsListFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

    protected AnalyticsManager      analyticsManager;

    protected List<SettingsItem>      items      = new ArrayList<>();
    protected ArrayAdapter<String>    adapter;
    /**
     * INVALID_POSITION means nothing is selected, and it is saved as-is.
     */
    protected int                     selectedPosition = AdapterView.INVALID_POSITION;
    protected SettingsListListener    listener;

    protected ListView                listView;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_settings_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);

        analyticsManager = getApp().getAnalyticsManager();

        setupListView();
        // This runs after setupListView, because selectItem needs listView and its adapter.
        restoreSelection(savedInstanceState);
    }

    protected void setupListView() {
        listView = (ListView) getView().findViewById(android.R.id.list);
        populateItems();

        String[] itemTitles = getItemTitles();
        adapter = new ArrayAdapter<>(getActivity(), LayoutIds.list_item_settings, itemTitles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    protected String[] getItemTitles() {
        String[] itemTitles = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            itemTitles[i] = getString(items.get(i).getTitleRes());
        }
        return itemTitles;
    }

    @Override
    public void onResume() {
        super.onResume();
        listener.onSettingsResumed();
        // ListStateUtil decides whether choices left over from an earlier visit are cleared.
        if (ListStateUtil.shouldClearChoices(getApp()))
            listView.clearChoices();
    }

    private void restoreSelection(Bundle savedInstanceState) {
        // A row is checked only if the key is present and ListStateUtil allows restoring.
        if (savedInstanceState != null && savedInstanceState.containsKey("selected_position") && ListStateUtil.shouldRestoreSelection(getApp()))
            selectItem(savedInstanceState.getInt("selected_position"));
    }

    protected void populateItems() {
        items.clear();
        // Items are added in the enum's declaration order, which is the display order.
        for (SettingsItem item : SettingsItem.values()) {
            items.add(item);
        }
        removeFeedbackIfNotAllowed();
        if (!isSafeModeAvailable())
            items.remove(SettingsItem.SAFE_MODE);
        if (!isScreenNameChangeable())
            items.remove(SettingsItem.CHANGE_SCREEN_NAME);
        if (!areTermsEnabled()) {
            items.remove(SettingsItem.TERMS_AND_CONDITIONS);
            items.remove(SettingsItem.PRIVACY_POLICY);
        }
    }

    protected void removeFeedbackIfNotAllowed() {
        if (!canShowFeedback())
            items.remove(SettingsItem.FEEDBACK);
    }

    protected boolean canShowFeedback() {
        Profile profile = getApp().getUserManager().getCurrentUser();
        // With no current user, feedback is hidden. Otherwise it is shown to paid users or female
        // users.
        return profile != null && (profile.isPaid() || profile.getGender() == Gender.FEMALE);
    }

    protected boolean isSafeModeAvailable() {
        // The result stays false when either the user or their safe-mode settings are missing.
        boolean available = false;
        Profile profile = getApp().getUserManager().getCurrentUser();
        if (profile != null) {
            SafeModeSettings safeModeSettings = profile.getSafeModeSettings();
            if (safeModeSettings != null) {
                available = safeModeSettings.isAvailable();
            }
        }
        return available;
    }

    protected boolean isScreenNameChangeable() {
        // The current user must be non-null here.
        return !getApp().getUserManager().getCurrentUser().isScammer();
    }

    protected boolean areTermsEnabled() {
        return getApp().getResources().getBoolean(BoolIds.terms_and_policy_enabled);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("selected_position", this.selectedPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

        selectedPosition = position;
        listener.onItemSelected(position);
    }

    private void selectItem(int position) {
        listView.setItemChecked(position, true);
    }

    public void setListener(SettingsListListener listener) {
        this.listener = listener;
    }

    /**
     * The live list is returned, so changes made by callers show up in this fragment.
     */
    public List<SettingsItem> getItems() {
        return items;
    }


    @Override
    public String getScreenName() {
        return "SETTINGS";
    }

    @Override
    protected GATracking.Pages getGaPage() {
        return GATracking.Pages.SETTINGS_LIST;
    }
}
