package com.galbeto.sdk.ui.widget.hphotolist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.DrawableIds;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.widget.AdapterView;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;

/**
 * A horizontal row of a profile's media in the order of getMedia(), so an item's position is its
 * index there. Videos are marked, and marked locked while a payment variant is set.
 */
public class HorizontalPhotoList extends AdapterView<BaseAdapter> {

    private final List<Media> media = new ArrayList<>();
    private int itemHeight = LayoutParams.WRAP_CONTENT;
    private int itemPadding;
    private int itemGap;
    private boolean squareItems;
    private PaymentVariantData paymentVariant;

    public HorizontalPhotoList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return media.size();
            }

            @Override
            public Object getItem(int position) {
                return media.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return createItem(position);
            }
        });
    }

    private View createItem(int position) {
        Media item = media.get(position);
        View view = inflate(getContext(), LayoutIds.horizontal_photo_view, null);
        // Square items are as wide as high, the others 4:3.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(squareItems ? itemHeight : itemHeight * 4 / 3, itemHeight);
        params.leftMargin = position == 0 ? 0 : itemGap;
        view.setLayoutParams(params);
        view.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);

        ImageView image = (ImageView) view.findViewById(IdRes.profile_media_image);
        image.setContentDescription(item.getId());
        if (!TextUtils.isEmpty(item.getAvatarUrl())) {
            Picasso.with(getContext()).load(item.getAvatarUrl()).placeholder(DrawableIds.profile_no_photo).fit().centerCrop().into(image);
        }
        TextView label = (TextView) view.findViewById(IdRes.profile_media_label);
        label.setVisibility(item instanceof Video ? VISIBLE : GONE);
        label.setText(paymentVariant != null ? StringIds.profile_media_locked : StringIds.profile_media_video);
        return view;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Media are never edited in this list; the own profile changes them through its upload
     * dialogs, so the value is not used.
     */
    public void setEditable(boolean editable) {
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    public void setSquareItems(boolean squareItems) {
        this.squareItems = squareItems;
    }

    public void setItemGap(int itemGap) {
        this.itemGap = itemGap;
    }

    public void setProfile(Profile profile) {
        media.clear();
        media.addAll(profile.getMedia());
        getAdapter().notifyDataSetChanged();
    }

    /**
     * A variant marks the videos locked (they lead to payment); null unlocks them.
     */
    public void setPaymentVariant(PaymentVariantData paymentVariant) {
        this.paymentVariant = paymentVariant;
        getAdapter().notifyDataSetChanged();
    }
}
