package com.galbeto.sdk.ui.fragment.list;

import com.galbeto.sdk.ui.fragment.AppFragment;

/**
 * Base of the fragments nested in a screen, such as the search criteria and their parts.
 */
public abstract class BaseFragment extends AppFragment {
}
