package com.galbeto.sdk.ui.fragment.list;

import com.galbeto.sdk.model.Visitor;

import java.util.List;

/**
 * Data listener for visitors. On any change from the loader, it has VisitorsFragment refresh its
 * list and empty state, then passes the fragment's visitors list to the visitors manager. The old
 * and new data arguments are not read.
 */
class VisitorsLoadListener implements com.galbeto.sdk.util.DataListener<List<Visitor>> {

    final VisitorsFragment owner;

    VisitorsLoadListener(VisitorsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChanged(com.galbeto.sdk.util.DataLoader<List<Visitor>> loader,
                              List<Visitor> data, List<Visitor> oldData, List<Visitor> newData) {
        owner.updateList();
        owner.updateEmptyState();
        owner.getApp().getVisitorsManager().update(owner.visitors);
    }
}
