/*
 * Builds a list row for one visitor event: the constructor inflates the layout that getLayoutId
 * names, so a subclass changes only the layout, and then finds the three text views in it. bind
 * stores the visitor and fills the views, and a click passes the stored visitor's user to the
 * application's profile navigator.
 */
package com.galbeto.sdk.ui.widget.activity;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.model.Visitor;

/**
 * Activity row: who did it (login), what they did (viewed your profile / wrote to you) and when.
 * A tap opens that user's profile.
 */
public class ActivityListItem extends FrameLayout implements View.OnClickListener {

    protected final DatingApplication application;
    protected final TextView loginView;
    protected final TextView actionView;
    protected final TextView timeView;
    protected Visitor visitor;

    public ActivityListItem(Context context) {
        super(context);
        // getLayoutId runs inside the constructor, so an override runs before the subclass's own
        // fields are set and must not read them.
        inflate(context, getLayoutId(), this);
        application = (DatingApplication) context.getApplicationContext();
        loginView = (TextView) findViewById(IdRes.activity_login);
        actionView = (TextView) findViewById(IdRes.activity_action);
        timeView = (TextView) findViewById(IdRes.activity_time);
        setOnClickListener(this);
    }

    protected int getLayoutId() {
        return LayoutIds.list_item_activities;
    }

    public void bind(Visitor visitor) {
        this.visitor = visitor;
        loginView.setText(visitor.getUser().getLogin());
        // Any action other than VIEW shows the wrote text.
        actionView.setText(visitor.getAction() == Visitor.Action.VIEW ? StringIds.activity_viewed_profile : StringIds.activity_wrote);
        // The time is shown relative to now, so a visit two hours back reads as something like 2
        // hours ago.
        timeView.setText(DateUtils.getRelativeTimeSpanString(visitor.getTime()));
    }

    @Override
    public void onClick(View view) {
        // A click that comes before the first bind does nothing.
        if (visitor != null) {
            application.getProfileNavigator().openProfile(visitor.getUser(), this);
        }
    }
}
