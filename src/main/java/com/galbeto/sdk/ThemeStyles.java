package com.galbeto.sdk;

/**
 * Style resource ids, pinned in res/values/public.xml.
 */
public final class ThemeStyles {
    public static final int Dialog_Progress = 2131230720;
}
