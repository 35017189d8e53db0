/*
 * Sets up the search profile grid. Both adapter factories return a FlirtBannerSearchAdapter over
 * the fragment's profiles list, and the column count comes from an integer resource.
 */
package com.galbeto.sdk.module.search.adapter;

import android.support.v7.widget.RecyclerView;

import com.galbeto.sdk.IntegerIds;
import com.galbeto.sdk.ui.adapter.rv.ProfileRecyclerAdapter;
import com.galbeto.sdk.ui.fragment.list.ProfileGridFragment;

public class SearchGridFragment extends ProfileGridFragment {


    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Delegating here makes the generic adapter and the profile adapter the same banner-aware
        // kind.
        return createProfileAdapter();
    }

    @Override
    protected ProfileRecyclerAdapter createProfileAdapter() {
        return new FlirtBannerSearchAdapter(getApp(), profiles);
    }

    @Override
    protected int getColumnCount() {

        return getResources().getInteger(IntegerIds.Search_Grid_Detailed_Column_Count);
    }

}
