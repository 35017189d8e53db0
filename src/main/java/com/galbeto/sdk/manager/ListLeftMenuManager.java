/*
 * Builds the left menu as a ListView of the ENTRIES titles, turned into strings through the
 * application, and adds it to the given container. A click first runs the caller's callback, then
 * hands the entry's title id to onEntrySelected.
 */
package com.galbeto.sdk.manager;

import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;

/**
 * Shows the left menu's entries as a list.
 */
public class ListLeftMenuManager extends LeftMenuManager {

    public ListLeftMenuManager(DatingApplication app) {
        super(app);
    }

    @Override
    public void setupMenu(ViewGroup container, final Runnable onEntryChosen) {
        ListView list = new ListView(container.getContext());
        String[] titles = new String[ENTRIES.length];
        for (int i = 0; i < ENTRIES.length; i++) {
            titles[i] = app.getString(ENTRIES[i]);
        }
        list.setAdapter(new ArrayAdapter<>(container.getContext(), LayoutIds.side_menu_item, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            onEntryChosen.run();
            // The titles array was filled in ENTRIES order, so the clicked position indexes
            // ENTRIES directly.
            onEntrySelected(ENTRIES[position]);
        });
        container.addView(list);
    }
}
