/*
 * Three checkable filters (new only, online and all) that show the flags of a bound SearchData.
 * All three share one OnlineFilterClickListener built with this view. clearChecks unchecks all
 * three and is package-private, so such listeners can reset them.
 */
package com.galbeto.sdk.module.search.params;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.binding.SearchDataBindable;
import com.galbeto.sdk.model.SearchData;

public class SearchOnineSelectorChecktext extends LinearLayout implements SearchDataBindable {

    CheckedTextView newOnlyCheck;
    CheckedTextView onlineCheck;
    CheckedTextView allCheck ;
    SearchData searchData;

    public SearchOnineSelectorChecktext(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run before this call, so clickListener is already set when the checks
        // get it, even though it is declared further down.
        initViews();
    }

    @Override
    public void bindSearchData(SearchData data) {
        // The data is kept for the shared listener, and each check then mirrors its own flag.
        this.searchData = data;

        newOnlyCheck.setChecked(data.isOnlyNew());
        onlineCheck.setChecked(data.isOnline());
        allCheck.setChecked(data.isSearchAll());
    }

    private View.OnClickListener clickListener = new OnlineFilterClickListener(this);

    private void initViews() {
        inflate(getContext(), LayoutIds.widget_search_params_filter_checktext, this);
        newOnlyCheck = (CheckedTextView) findViewById(IdRes.search_user_is_new);
        onlineCheck = (CheckedTextView) findViewById(IdRes.search_user_is_online);
        allCheck= (CheckedTextView) findViewById(IdRes.search_all) ;

        newOnlyCheck.setOnClickListener(clickListener);
        onlineCheck.setOnClickListener(clickListener);
        allCheck.setOnClickListener(clickListener);
    }

    /**
     * Changes only the checks' display; searchData is left as it is.
     */
    final void clearChecks() {
        newOnlyCheck.setChecked(false);
        onlineCheck.setChecked(false);
        allCheck.setChecked(false);
    }

}
