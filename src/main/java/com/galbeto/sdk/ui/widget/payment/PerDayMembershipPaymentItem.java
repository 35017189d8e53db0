/*
 * Adds a per-day price to the membership row: it swaps in a layout that has a per-day view and
 * extends bind to fill that view.
 */
package com.galbeto.sdk.ui.widget.payment;

import android.content.Context;
import android.widget.TextView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;

/**
 * A membership offer that also shows its price per day.
 */
public class PerDayMembershipPaymentItem extends MembershipPaymentItem {

    private final TextView perDayView;

    public PerDayMembershipPaymentItem(Context context) {
        super(context);
        // Found only after super() has inflated this class's layout, which the overridden
        // getLayoutId selects.
        perDayView = (TextView) findViewById(IdRes.profile_membership_per_day);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.item_pay_membership_split_per_day;
    }

    @Override
    protected void bind(String name, double price, int days) {
        super.bind(name, price, days);
        // Price divided by days in double arithmetic, so 9.99 over 30 days gives 0.333 before
        // profile_price_per_day formats it.
        perDayView.setText(getContext().getString(StringIds.profile_price_per_day, price / days));
    }
}
