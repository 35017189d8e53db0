/*
 * Closes the search criteria sheet on click. The fragment sets this listener on its parent view.
 */
package com.galbeto.sdk.module.search.params;

import android.view.View;

class BottomCollapseClickListener implements View.OnClickListener {

    final SearchCriteriaBottomFragment owner;

    BottomCollapseClickListener(SearchCriteriaBottomFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.collapse();
    }
}
