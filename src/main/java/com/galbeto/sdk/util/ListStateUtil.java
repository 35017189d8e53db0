package com.galbeto.sdk.util;

import android.content.Context;
import android.content.res.Configuration;

import com.galbeto.sdk.BoolIds;

/**
 * Screen-size answers that choose between the phone and tablet layouts of lists.
 */
public final class ListStateUtil {
    private ListStateUtil() {
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(BoolIds.isTablet);
    }

    public static boolean isLargeScreen(Context context) {
        return context.getResources().getBoolean(BoolIds.isLarge);
    }

    public static boolean isTwoPane(Context context) {
        return isLargeScreen(context)
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Tablets show results in a grid, phones in a list.
     */
    public static boolean isGridMode(Context context) {
        return isTablet(context);
    }

    /**
     * A list beside its content keeps its selection; a phone list, shown alone, clears it.
     */
    public static boolean shouldClearChoices(Context context) {
        return !isTwoPane(context);
    }

    public static boolean shouldRestoreSelection(Context context) {
        return isTwoPane(context);
    }
}
