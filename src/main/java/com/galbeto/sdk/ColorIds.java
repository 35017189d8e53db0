/*
 * Holds color resource ids as int constants for code that needs a color without the R class; each
 * must match its resource.
 */
package com.galbeto.sdk;

/**
 * Color resource ids, pinned in res/values/public.xml.
 */
public final class ColorIds {
    public static final int AuthFb_Registration_linksColor = 2131558400;
    public static final int red_navigation_color = 2131558401;
    public static final int search_banner_background = 2131558402;
    public static final int search_banner_text = 2131558403;
    public static final int tab_text_bdu = 2131558404;
}
