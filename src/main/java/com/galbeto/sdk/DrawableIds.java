/*
 * Holds drawable resource ids as int constants; each value must match the id of the drawable it
 * names.
 */
package com.galbeto.sdk;

/**
 * Drawable resource ids, pinned in res/values/public.xml.
 */
public final class DrawableIds {
    public static final int Search_Progress_Female = 2130837504;
    public static final int Search_Progress_Male = 2130837505;
    public static final int bg_chat_content_bdu = 2130837506;
    public static final int ic_button_back_normal = 2130837507;
    public static final int ic_camera_badge = 2130837508;
    public static final int ic_id = 2130837509;
    public static final int ic_photo_count = 2130837510;
    public static final int ic_present = 2130837511;
    public static final int ic_shield = 2130837512;
    /**
     * ApplicationManagerImpl.getStatusIcon returns this id or ic_status_online, depending on
     * whether the profile's status says online; a missing status gives this one.
     */
    public static final int ic_status_offline = 2130837513;
    public static final int ic_status_online = 2130837514;
    public static final int profile_no_photo = 2130837515;
    public static final int search_no_photo = 2130837516;
    public static final int user_profile_badge_bdu_gradient_photo = 2130837517;
    public static final int user_profile_badge_bdu_gradient_video = 2130837518;
}
