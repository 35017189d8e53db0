package com.galbeto.sdk.manager;

import com.galbeto.sdk.remarketing.RemarketingBannerData;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the remarketing (advertising) service, which is not part of this build: no place
 * shows a banner unless a caller enables it.
 */
public class RemarketingManager {
    private final Set<RemarketingBannerData> enabled = EnumSet.noneOf(RemarketingBannerData.class);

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
