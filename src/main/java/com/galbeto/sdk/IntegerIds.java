package com.galbeto.sdk;

/**
 * Integer resource ids, pinned in res/values/public.xml.
 */
public final class IntegerIds {
    public static final int Search_Grid_Detailed_Column_Count = 2131492864;
}
