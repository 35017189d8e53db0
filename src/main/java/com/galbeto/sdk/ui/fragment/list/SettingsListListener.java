/*
 * Callbacks from SettingsListFragment: it reports when it resumes and which row position was
 * tapped.
 */
package com.galbeto.sdk.ui.fragment.list;

public interface SettingsListListener {

    public void onSettingsResumed();

    void onItemSelected(int position);
}
