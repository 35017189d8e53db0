package com.galbeto.sdk.binding;

import com.galbeto.sdk.model.SearchData;

/**
 * A view that shows and edits search criteria.
 */
public interface SearchDataBindable {
    void bindSearchData(SearchData data);
}
