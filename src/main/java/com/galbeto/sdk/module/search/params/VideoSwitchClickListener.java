/*
 * On each click, writes the switch's checked state into the fragment's searchData as the
 * only-with-video flag, reading the state when the click arrives.
 */
package com.galbeto.sdk.module.search.params;

import android.view.View;

import com.rey.material.widget.Switch;

class VideoSwitchClickListener implements View.OnClickListener {

    final SearchCriteriaBottomFragment owner;
    final Switch videoSwitch;

    VideoSwitchClickListener(SearchCriteriaBottomFragment owner, Switch videoSwitch) {
        this.owner = owner;
        this.videoSwitch = videoSwitch;
    }

    @Override
    public void onClick(View v) {
        owner.searchData.setOnlyWithVideo(videoSwitch.isChecked());
    }
}
