/*
 * Holds animation resource ids as int constants, so code can name each animation without the
 * generated R class; each value must match the id of the resource it names.
 */
package com.galbeto.sdk;

/**
 * Anim resource ids, pinned in res/values/public.xml.
 */
public final class AnimIds {
    public static final int icon_in_backward = 2130968576;
    public static final int icon_in_forward = 2130968577;
    public static final int icon_out_backward = 2130968578;
    public static final int icon_out_forward = 2130968579;
    public static final int show_chat_message = 2130968580;
    public static final int slide_in_left = 2130968581;
    public static final int slide_in_right_bn = 2130968582;
    public static final int slide_out_left_bn = 2130968583;
    public static final int slide_out_right = 2130968584;
}
