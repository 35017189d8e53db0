package com.galbeto.sdk.module.search.params;

import android.view.View;
import android.widget.CheckedTextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.event.SearchCriteriaChangedEvent;

/**
 * Checks the tapped one of the new-only, online and all filters alone, writes it into the
 * selector's SearchData and runs the search again.
 */
class OnlineFilterClickListener implements View.OnClickListener {

    final SearchOnineSelectorChecktext owner;

    OnlineFilterClickListener(SearchOnineSelectorChecktext owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.clearChecks();
        ((CheckedTextView) v).setChecked(true);
        owner.searchData.setOnlineFilter(v == owner.newOnlyCheck, v == owner.onlineCheck);
        ((DatingApplication) v.getContext().getApplicationContext()).getEventBus().post(new SearchCriteriaChangedEvent());
    }
}
