/*
 * Maps boolean resource names to fixed int ids that callers pass to Resources.getBoolean to read
 * feature switches and layout flags; the search list adapter, for one, reads
 * video_send_feature_is_enabled to choose video rows. Each constant must equal the id the
 * resources declare for that name, or getBoolean reads another value or throws
 * Resources.NotFoundException. Most fields are compile-time constants, so classes that read them
 * have the value inlined when they are compiled; after an id changes, those classes must be
 * recompiled too.
 */
package com.galbeto.sdk;

/**
 * Boolean resource ids, read through Resources.getBoolean.
 */
public final class BoolIds {
    public static final int Activities_Item_Name_OnlineStatus = 2131623943;
    public static final int AgeRange_SeekBar_NeedAdjustThumbTextInterval = 2131623941;
    public static final int AuthBn_TopLogo_Visible = 2131623944;
    public static final int Communications_ActiveChat_CustomToolbar = 2131623945;
    public static final int Communications_ActiveChat_Message_Avatar_Square = 2131623946;
    public static final int Communications_ActiveChat_Message_Avatar_Visible = 2131623947;
    public static final int Communications_ActiveChat_Message_HasSeparateTriangle = 2131623948;
    public static final int Communications_ActiveChat_Message_TriangleOnAvatar = 2131623949;
    public static final int Communications_PrivateChatList_AgeVisible = 2131623950;
    public static final int Communications_PrivateChatList_Avatar_AttrsVisible = 2131623951;
    public static final int Communications_PrivateChatList_LocationVisible = 2131623952;
    public static final int Communications_PrivateChatList_NewIndicatorVisible = 2131623953;
    public static final int Communications_PrivateChatList_OnlineStatusFirst = 2131623954;
    public static final int Communications_PrivateChatList_ShowCounter = 2131623955;
    public static final int Communications_PrivateChatList_ShowTime = 2131623956;
    public static final int Communications_PrivateChatList_ShowUnreadBold = 2131623957;
    public static final int FBUpload_Enabled = 2131623958;
    public static final int Favorites_Remarketing_Enabled = 2131623959;
    public static final int IsGayApp = 2131623960;
    public static final int LikeOrNot_ShowBackground = 2131623961;
    public static final int LoadingView_WithText = 2131623962;
    public static final int Login_ForgotPassword_Underlined = 2131623963;
    public static final int Matches_ShowOnlineStatus = 2131623964;
    public static final int ReportedUserInfo_Avatar_OnlineStatus_Visible = 2131623965;
    public static final int Search_Grid_Item_Photo_AttrsVisible = 2131623966;
    public static final int Search_Grid_SidePaddingEnabled = 2131623967;
    public static final int Search_List_ItemAnimation = 2131623968;
    public static final int Search_ProgressText_Enabled = 2131623969;
    public static final int SearchParams_Checkbox_Text_Checked_Bold = 2131623970;
    public static final int UserInfo_HasUserBasics = 2131623971;
    public static final int UserInfo_List_SkipEmptyItems = 2131623972;
    public static final int UserInfo_List_SkipItemsOnInit = 2131623973;
    public static final int abc_action_bar_embed_tabs = 2131623938;
    public static final int abc_allow_stacked_button_bar = 2131623939;
    public static final int abc_config_actionMenuItemAllCaps = 2131623974;
    public static final int abc_config_closeDialogWhenTouchOutside = 2131623975;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131623976;
    public static final int capture_avatar_after_registration_enabled = 2131623977;
    public static final int fabric_enabled = 2131623978;
    public static final int facebook_enabled = 2131623979;
    public static final int flirtcast_allowed = 2131623980;
    public static final int ga_autoActivityTracking = 2131623981;
    public static final int ga_reportUncaughtExceptions = 2131623982;
    public static final int google_wallet_is_enabled = 2131623983;
    public static final int install_applications_from_imb_enabled = 2131623984;
    /**
     * The entries are sorted by name, not by value, so the ids appear out of numeric order here.
     */
    public static final int isLarge = 2131623936;
    public static final int isTablet = 2131623937;
    public static final int isXLarge = 2131623942;
    public static final int is_amazon_build = 2131623985;
    public static final int offline_mode = 2131623986;
    public static final int payment_per_day = 2131623987;
    public static final int remote_config_is_present = 2131623988;
    public static final int remote_config_on_auth_is_enabled = 2131623989;
    public static final int show_quiz_enabled = 2131623990;
    /**
     * Left as a blank final and set in the static block, this field is not a compile-time
     * constant: readers load it at run time, and it cannot serve as a switch case label or an
     * annotation value.
     */
    public static final int show_reveal_on_main_activity_show;
    public static final int terms_and_policy_enabled = 2131623992;
    public static final int use_pager_for_stocks = 2131623993;
    /**
     * Like show_reveal_on_main_activity_show, a blank final filled in the static block, so it is
     * read at run time rather than inlined.
     */
    public static final int use_step_auth;
    /**
     * Read by the search list adapter: while true, profiles with videos get video rows.
     */
    public static final int video_send_feature_is_enabled = 2131623995;
    public static final int window_action_bar_overlay = 2131623940;

    static {
        show_reveal_on_main_activity_show = 2131623991;
        use_step_auth = 2131623994;
    }
}
