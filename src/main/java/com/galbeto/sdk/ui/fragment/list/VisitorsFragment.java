/*
 * Lists the visitors held by the shared visitors loader, with an empty view shown or hidden by
 * whether that list has entries. onViewReady subscribes a VisitorsLoadListener to the loader,
 * shows any data the loader already holds, and then asks it to load. onDestroyView removes the
 * subscription.
 */
package com.galbeto.sdk.ui.fragment.list;

import android.view.View;
import android.widget.ListView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.ui.adapter.VisitorAdapter;
import com.galbeto.sdk.ui.fragment.BaseListFragment;
import com.galbeto.sdk.util.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who viewed the signed-in user's profile, with an empty state when nobody did.
 */
public class VisitorsFragment extends BaseListFragment {

    /**
     * This list, updateList and updateEmptyState are package-private so the load listener in this
     * package can reach them. updateList refills the list in place.
     */
    final List<Visitor> visitors = new ArrayList<>();
    private VisitorsLoadListener loadListener;
    private VisitorAdapter adapter;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_who_liked_me;
    }

    @Override
    protected void onViewReady() {
        adapter = new VisitorAdapter(getApp(), visitors);
        ((ListView) getView().findViewById(android.R.id.list)).setAdapter(adapter);
        emptyView = getView().findViewById(IdRes.empty_view);
        // The listener is given this fragment.
        loadListener = new VisitorsLoadListener(this);
        DataLoader<List<Visitor>> loader = getApp().getVisitorsManager().getVisitorsLoader();
        loader.addListener(loadListener);
        // Data the loader already holds shows at once, and load still runs afterwards.
        if (loader.getData() != null) {
            updateList();
            updateEmptyState();
        }
        loader.load();
    }

    @Override
    public void onDestroyView() {
        // Removing the listener when the view goes stops the loader from calling back into a
        // fragment whose views are gone.
        getApp().getVisitorsManager().getVisitorsLoader().removeListener(loadListener);
        super.onDestroyView();
    }

    void updateList() {
        visitors.clear();
        // The loader must hold data here; onViewReady calls this only after checking that
        // getData() is not null.
        visitors.addAll(getApp().getVisitorsManager().getVisitorsLoader().getData());
        adapter.notifyDataSetChanged();
    }

    void updateEmptyState() {
        emptyView.setVisibility(visitors.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getChatTitle() {
        return getString(StringIds.side_navigation_visitors);
    }
}
