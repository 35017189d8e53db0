/*
 * Shows the activities by listening to the shared activities loader from the visitors manager.
 * When the view is ready, it builds the adapter over its own list, shows any data the loader
 * already has, then asks for a fresh load. Each change from the loader replaces the list's
 * contents and shows the empty view only when there are no entries. The listener is removed when
 * the view is destroyed.
 */
package com.galbeto.sdk.module.activities.fragment;

import android.view.View;
import android.widget.ListView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.ui.adapter.VisitorAdapter;
import com.galbeto.sdk.ui.fragment.BaseListFragment;
import com.galbeto.sdk.util.DataListener;
import com.galbeto.sdk.util.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's activities (who viewed the profile, who wrote), loaded from the service,
 * with an empty text when there are none.
 */
public class ActivityFragment extends BaseListFragment implements DataListener<List<Visitor>> {

    /**
     * The adapter reads this list, and show refills it in place, so the adapter never needs a new
     * list.
     */
    private final List<Visitor> activities = new ArrayList<>();
    private VisitorAdapter adapter;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_activities;
    }

    @Override
    protected void onViewReady() {
        adapter = new VisitorAdapter(getApp(), activities);
        ((ListView) getView().findViewById(android.R.id.list)).setAdapter(adapter);
        emptyView = getView().findViewById(IdRes.empty_view);
        DataLoader<List<Visitor>> loader = getApp().getVisitorsManager().getActivitiesLoader();
        loader.addListener(this);
        // Data already loaded is shown at once, so the list isn't blank while the new load runs.
        if (loader.getData() != null) {
            show(loader.getData());
        }
        loader.load();
    }

    @Override
    public void onDestroyView() {
        // Removed before the view goes, because show touches the adapter and the empty view.
        getApp().getVisitorsManager().getActivitiesLoader().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDataChanged(DataLoader<List<Visitor>> loader, List<Visitor> data, List<Visitor> oldData, List<Visitor> newData) {
        // The whole current data replaces the list; the old and new parts passed in are not used.
        show(data);
    }

    private void show(List<Visitor> data) {
        activities.clear();
        activities.addAll(data);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(activities.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getChatTitle() {
        return getString(StringIds.side_navigation_activities);
    }
}
