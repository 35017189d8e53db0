/*
 * Shows a membership offer read from a string-array resource. bind(position) finds the array by
 * name, splits the entry at that position on the pipe into name, price and days, and passes them
 * to the protected bind, which subclasses override to show more. For example, the entry
 * Gold|9.99|30 binds name Gold, price 9.99 and days 30.
 */
package com.galbeto.sdk.ui.widget.payment;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;

/**
 * One membership offer: its name and price. The offers are the items of the string-array
 * profile_membership_offers, each "name|price|days".
 */
public class MembershipPaymentItem extends FrameLayout {

    private final TextView nameView;
    private final TextView priceView;

    public MembershipPaymentItem(Context context) {
        super(context);
        inflate(context, getLayoutId(), this);
        nameView = (TextView) findViewById(IdRes.profile_membership_name);
        priceView = (TextView) findViewById(IdRes.profile_membership_price);
    }

    protected int getLayoutId() {
        return LayoutIds.item_pay_membership;
    }

    /**
     * Shows the offer at the position of profile_membership_offers.
     */
    public void bind(int position) {
        String[] offers = getResources().getStringArray(
                getResources().getIdentifier("profile_membership_offers", "array", getContext().getPackageName()));
        // The pipe is escaped because split takes a regular expression.
        String[] offer = offers[position].split("\\|");
        bind(offer[0], Double.parseDouble(offer[1]), Integer.parseInt(offer[2]));
    }

    protected void bind(String name, double price, int days) {
        nameView.setText(name);
        priceView.setText(getContext().getString(StringIds.profile_price, price));
    }
}
