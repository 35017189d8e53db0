package com.galbeto.sdk.model;

import tn.network.core.models.data.profile.Gender;

/**
 * The criteria a search runs on. Exactly one of new-only, online and all is set at a time.
 */
public class SearchData {
    private Gender gender;
    private int minAge = 18;
    private int maxAge = 80;
    private boolean onlyNew;
    private boolean online;
    private boolean searchAll = true;
    private boolean onlyWithVideo;

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setAgeRange(int minAge, int maxAge) {
        this.minAge = minAge;
        this.maxAge = maxAge;
    }

    public boolean isOnlyNew() {
        return onlyNew;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isSearchAll() {
        return searchAll;
    }

    /**
     * Sets the one filter of new-only, online and all that applies.
     */
    public void setOnlineFilter(boolean onlyNew, boolean online) {
        this.onlyNew = onlyNew;
        this.online = online;
        this.searchAll = !onlyNew && !online;
    }

    public boolean isOnlyWithVideo() {
        return onlyWithVideo;
    }

    public void setOnlyWithVideo(boolean onlyWithVideo) {
        this.onlyWithVideo = onlyWithVideo;
    }
}
