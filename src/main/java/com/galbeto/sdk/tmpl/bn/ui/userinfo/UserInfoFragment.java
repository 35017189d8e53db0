package com.galbeto.sdk.tmpl.bn.ui.userinfo;

/**
 * This template's profile information: the common property list as it is.
 */
public class UserInfoFragment extends com.galbeto.sdk.ui.fragment.list.UserInfoFragment {
}
