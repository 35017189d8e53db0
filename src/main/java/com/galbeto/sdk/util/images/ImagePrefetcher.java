package com.galbeto.sdk.util.images;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.profile.Profile;

/**
 * Fetches into Picasso's cache the primary photos of the shown profiles and of the next few after
 * them, each once until reset.
 */
public class ImagePrefetcher {

    private static final int AHEAD = 5;

    private final Picasso picasso;
    private final Set<String> fetched = new HashSet<>();
    private List<Profile> items = Collections.emptyList();

    public ImagePrefetcher(Context context) {
        picasso = Picasso.with(context);
    }

    public void setItems(List<Profile> items) {
        this.items = items;
    }

    /**
     * Fetches the photos of the items from first to AHEAD items past last.
     */
    public void prefetch(int first, int last) {
        for (int i = Math.max(first, 0); i <= last + AHEAD && i < items.size(); i++) {
            Media photo = items.get(i).getPrimaryPhoto();
            if (photo != null && !TextUtils.isEmpty(photo.getAvatarUrl()) && fetched.add(photo.getAvatarUrl())) {
                picasso.load(photo.getAvatarUrl()).tag(this).fetch();
            }
        }
    }

    /**
     * Forgets what was fetched, for a new list.
     */
    public void reset() {
        fetched.clear();
    }

    /**
     * Stops the fetches under way; they are fetched again on the next prefetch.
     */
    public void cancel() {
        picasso.cancelTag(this);
        fetched.clear();
    }
}
