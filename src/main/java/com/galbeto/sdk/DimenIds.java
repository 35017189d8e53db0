/*
 * Holds dimension resource ids as int constants for sizes such as the search divider height and
 * banner padding; each value must match the id of the resource it names.
 */
package com.galbeto.sdk;

/**
 * Dimen resource ids, pinned in res/values/public.xml.
 */
public final class DimenIds {
    public static final int AppBar_Elevation_BDU = 2131427328;
    public static final int AuthStep_Gender_Title_Animation_TranslateY = 2131427329;
    public static final int BnProfile_BgPhoto_HeightRatio = 2131427330;
    public static final int BnProfile_PhotosList_Gap = 2131427331;
    public static final int Search_List_Divider_Height = 2131427332;
    public static final int TabIndicator_Height_BDU = 2131427333;
    public static final int UserProfile_PhotoList_Height = 2131427334;
    public static final int search_banner_padding = 2131427335;
}
