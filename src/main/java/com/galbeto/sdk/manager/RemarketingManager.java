package com.galbeto.sdk.manager;

import com.galbeto.sdk.remarketing.RemarketingBannerData;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the remarketing (advertising) service, which is not part of this build: the service
 * offers every place from the start, until the user declines one.
 */
public class RemarketingManager {
    private final Set<RemarketingBannerData> enabled = EnumSet.allOf(RemarketingBannerData.class);

    public boolean isEnabled(RemarketingBannerData data) {
        return enabled.contains(data);
    }

    public void setEnabled(RemarketingBannerData data, boolean enable) {
        if (enable) {
            enabled.add(data);
        } else {
            enabled.remove(data);
        }
    }

    public boolean canShow(RemarketingBannerData data) {
        return data != null && isEnabled(data);
    }
}
