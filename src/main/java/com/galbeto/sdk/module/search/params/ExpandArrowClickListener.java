/*
 * Toggles the advanced criteria. Each click makes the fragment recompute its top margin, which
 * flips an open sheet between expanded and collapsed.
 */
package com.galbeto.sdk.module.search.params;

import android.view.View;

public class ExpandArrowClickListener implements View.OnClickListener {

    final SearchCriteriaBottomFragment owner;

    protected ExpandArrowClickListener(SearchCriteriaBottomFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.updateTopMargin();
    }
}
