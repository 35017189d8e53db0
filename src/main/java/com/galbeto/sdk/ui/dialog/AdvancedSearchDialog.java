/*
 * Edits the search data held by the search manager in place. The form opens on its current ages
 * and video flag. Only the positive button writes values back, then posts a
 * SearchCriteriaChangedEvent on the application's event bus; the negative button leaves the data
 * unchanged.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.event.SearchCriteriaChangedEvent;
import com.galbeto.sdk.model.SearchData;

/**
 * Sets the age range and the video-only criterion of the search and tells the search screen, which
 * runs the search again.
 */
public class AdvancedSearchDialog extends DialogFragment {
    /**
     * Inclusive bounds shared by both age pickers.
     */
    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 80;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatingApplication app = (DatingApplication) getActivity().getApplication();
        // The same object is changed later in the click handler, so the dialog must not outlive a
        // replaced search data.
        final SearchData data = app.getSearchManager().getSearchData();
        View form = getActivity().getLayoutInflater().inflate(LayoutIds.dialog_age_range, null);
        final NumberPicker from = agePicker(form, IdRes.dlg_age_from, data.getMinAge());
        final NumberPicker to = agePicker(form, IdRes.dlg_age_to, data.getMaxAge());
        final CheckBox video = (CheckBox) form.findViewById(IdRes.dlg_video_only);
        video.setChecked(data.isOnlyWithVideo());
        return new AlertDialog.Builder(getActivity()).setTitle(StringIds.dlg_advanced_search).setView(form)
                .setNegativeButton(StringIds.dialog_button_negative, null)
                .setPositiveButton(StringIds.ok, (d, w) -> {
                    // The two pickers are independent, so a reversed range is swapped rather than
                    // refused: from 40 and to 25 store 25 to 40.
                    data.setAgeRange(Math.min(from.getValue(), to.getValue()), Math.max(from.getValue(), to.getValue()));
                    data.setOnlyWithVideo(video.isChecked());
                    app.getEventBus().post(new SearchCriteriaChangedEvent());
                }).create();
    }

    /**
     * Sets the picker's bounds before its value, so the starting age is applied within MIN_AGE to
     * MAX_AGE.
     */
    private NumberPicker agePicker(View form, int id, int age) {
        NumberPicker picker = (NumberPicker) form.findViewById(id);
        picker.setMinValue(MIN_AGE);
        picker.setMaxValue(MAX_AGE);
        picker.setValue(age);
        return picker;
    }
}
