/*
 * Keeps the search criteria and the profiles found so far, and loads them from the service one
 * page of PAGE_SIZE at a time. search starts over from page 0. loadMore asks for the next page
 * only while the last page came back full and no load is running. Each answered page goes into the
 * user manager's profiles and is appended to results before the caller's listener runs.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.BoolIds;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.SearchData;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ServerAction;

/**
 * Runs the search on the service in pages and keeps the results found so far.
 */
public class SearchManager {
    /**
     * Paging stops after a short page: more stays true only when exactly PAGE_SIZE profiles came
     * back.
     */
    public static final int PAGE_SIZE = 10;

    private final DatingApplication app;
    private final List<Profile> results = new ArrayList<>();
    private SearchData searchData = new SearchData();
    private int nextPage;
    private boolean more;
    private boolean loading;

    public SearchManager(DatingApplication app) {
        this.app = app;
    }

    /**
     * A new user searches for the other gender, or the same one in a gay build.
     */
    public void resetSearchData(Profile user) {
        searchData = new SearchData();
        if (user.getGender() != null) {
            boolean same = app.getResources().getBoolean(BoolIds.IsGayApp);
            // In a normal build, same is false. A male user then gives false == true, which is
            // false, so the search is for FEMALE; in a gay build, true == true picks MALE.
            searchData.setGender(same == (user.getGender() == Gender.MALE) ? Gender.MALE : Gender.FEMALE);
        }
        results.clear();
        // nextPage is left as it is here; only search puts it back to 0.
        more = false;
    }

    public SearchData getSearchData() {
        return searchData;
    }

    public List<Profile> getResults() {
        return results;
    }

    public boolean canLoadMore() {
        return more && !loading;
    }

    public void search(ServerAction.Listener<List<Profile>> listener) {
        results.clear();
        nextPage = 0;
        more = false;
        load(listener);
    }

    public void loadMore(ServerAction.Listener<List<Profile>> listener) {
        if (canLoadMore()) {
            load(listener);
        }
    }

    private void load(final ServerAction.Listener<List<Profile>> listener) {
        loading = true;
        // Needs a signed-in user. The criteria and page are captured now, so the request uses the
        // values current at this call even if they change before it is answered.
        final String viewerId = app.getUserManager().getCurrentUser().getId();
        final SearchData data = searchData;
        final int page = nextPage;
        app.getSettingsManager().send(new ServerAction<List<Profile>>(server -> server.search(viewerId, data, page, PAGE_SIZE))
                .setListener(action -> {
                    loading = false;
                    if (action.isSuccess()) {
                        for (Profile profile : action.getResponse()) {
                            app.getUserManager().addProfile(profile);
                        }
                        results.addAll(action.getResponse());
                        // For example, 10 profiles back keeps paging on, while 7 end it. On
                        // failure, results, more and nextPage are kept, loading is cleared either
                        // way, and the listener is always told.
                        more = action.getResponse().size() == PAGE_SIZE;
                        nextPage++;
                    }
                    listener.onAnswered(action);
                }));
    }
}
