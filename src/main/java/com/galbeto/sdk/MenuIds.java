package com.galbeto.sdk;

/**
 * Menu resource ids, pinned in res/values/public.xml.
 */
public final class MenuIds {
    public static final int menu_active_chat = 2131689472;
}
