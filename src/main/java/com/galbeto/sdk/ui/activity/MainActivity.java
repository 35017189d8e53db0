/*
 * Main screen for a signed-in user. It sets up the toolbar, the drawer toggle and the left menu,
 * and shows the home fragment on first creation. Back presses go to the open drawer first, then to
 * the shown fragment, then to the default handling. Fragments call resetToolbar to switch between
 * the main toolbar and one of their own. As the settings listener, it turns a chosen position into
 * a SettingsItem and runs it through DialogManager dialogs, plain alert dialogs or server actions
 * sent by the settings manager, whose listeners show the result.
 */
package com.galbeto.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.sdk.IdRes;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringIds;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.ui.DialogManager;
import com.galbeto.sdk.ui.dialog.DialogCallbacks;
import com.galbeto.sdk.ui.fragment.BaseListFragment;
import com.galbeto.sdk.ui.fragment.SettingsItem;
import com.galbeto.sdk.ui.fragment.list.SettingsFragment;
import com.galbeto.sdk.ui.fragment.list.SettingsListFragment;
import com.galbeto.sdk.ui.fragment.list.SettingsListListener;

import java.util.List;

import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ServerAction;

/**
 * The main screen: toolbar, left menu drawer and the fragment container the mediator fills. It
 * also hosts the settings list and opens the chosen settings item.
 */
public class MainActivity extends BaseActivity implements SettingsListListener {
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    /**
     * The toggle drives the menu icon of the main toolbar and is re-synced each time that toolbar
     * becomes the action bar again.
     */
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no current user the auth activity starts and this one finishes before any view or
        // field is set up.
        if (getApp().getUserManager().getCurrentUser() == null) {
            startActivity(new Intent(this, getApp().getFragmentMediator().getAuthActivityClass()));
            finish();
            return;
        }
        setContentView(LayoutIds.activity_main);
        drawerLayout = (DrawerLayout) findViewById(IdRes.drawer_layout);
        toolbar = (Toolbar) findViewById(IdRes.main_toolbar);
        setSupportActionBar(toolbar);
        // The toolbar must already be the action bar; syncState matches the icon to the drawer's
        // current open state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, StringIds.open_menu, StringIds.close_menu);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // The method reference lets the left menu close the drawer.
        getApp().getLeftMenuManager().setupMenu((ViewGroup) findViewById(IdRes.left_menu_container), drawerLayout::closeDrawers);
        // On recreation the fragment manager restores the shown fragment, so home is added only
        // once. It is added without a back stack entry, so back from home leaves the activity.
        if (savedInstanceState == null) {
            getApp().getFragmentMediator().showFragment(getApp().getFragmentMediator().createHomeFragment(), false);
        }
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * A screen with a toolbar of its own shows it instead of the main one; mode none hides the
     * main one. The fragment container lies over the toolbar; its content starts below a shown one.
     */
    @Override
    public void resetToolbar(BaseListFragment fragment) {
        // A fragment needs both hasToolbar true and a non-null toolbar to replace the main one;
        // its own toolbar then shows an up arrow.
        if (fragment.hasToolbar() && fragment.getToolbar() != null) {
            toolbar.setVisibility(View.GONE);
            setSupportActionBar(fragment.getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            // usesHostToolbar decides whether the main toolbar is visible. It becomes the action
            // bar again, and the toggle is re-synced so the menu icon comes back.
            toolbar.setVisibility(fragment.usesHostToolbar() ? View.VISIBLE : View.GONE);
            setSupportActionBar(toolbar);
            drawerToggle.syncState();
            String title = fragment.getChatTitle();
            // A null chat title falls back to the application's label.
            setScreenTitle(title != null ? title : getString(getApplicationInfo().labelRes));
        }
        // Top padding equals the toolbar's layout height only while it is visible: a toolbar 56
        // pixels high gives 56, and a hidden one gives 0.
        findViewById(IdRes.fragment_container).setPadding(0, toolbar.getVisibility() == View.VISIBLE ? toolbar.getLayoutParams().height : 0, 0, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu button is the main toolbar's; a screen's own toolbar leaves its up arrow to it.
        return toolbar.isShown() && drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press; the next press reaches the fragment.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }
        Fragment shown = getSupportFragmentManager().findFragmentById(IdRes.fragment_container);
        // The fragment must opt in with shouldHandleBack and also report the press as handled.
        // Otherwise the default back pops the stack or finishes the activity.
        if (shown instanceof BaseListFragment && ((BaseListFragment) shown).shouldHandleBack()
                && ((BaseListFragment) shown).handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * A settings list the fragment manager brings back after a recreation reports here again.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SettingsListFragment) {
            ((SettingsListFragment) fragment).setListener(this);
        }
    }

    @Override
    public void onSettingsResumed() {
        // Sets the settings title again each time the settings list resumes.
        setScreenTitle(getString(StringIds.side_navigation_settings));
    }

    @Override
    public void onItemSelected(int position) {
        Fragment shown = getSupportFragmentManager().findFragmentById(IdRes.fragment_container);
        // A SettingsFragment maps the position itself. Any other shown fragment is cast to
        // SettingsListFragment and its item list is indexed directly.
        SettingsItem item = shown instanceof SettingsFragment ? ((SettingsFragment) shown).getItemAt(position)
                : ((SettingsListFragment) shown).getItems().get(position);
        openSettingsItem(item);
    }

    private <R> void send(ServerAction.Request<R> request, ServerAction.Listener<R> listener) {
        // The generic R ties the request's result type to the listener's. The wrapped ServerAction
        // is handed to the settings manager to send.
        getApp().getSettingsManager().send(new ServerAction<R>(request).setListener(listener));
    }

    private void showText(int title, CharSequence text) {
        // OK has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(text).setPositiveButton(StringIds.ok, null).show();
    }

    private void openSettingsItem(SettingsItem item) {
        final DialogManager dialogs = DialogManager.getInstance(this);
        final Profile user = getApp().getUserManager().getCurrentUser();
        // The user must not be null here; every lambda below captures this one id.
        final String userId = user.getId();
        switch (item) {
            case CHANGE_SCREEN_NAME:
                dialogs.showChangeScreenNameDialog();
                break;
            case CHANGE_PASSWORD:
                // Inflated with no parent, since the dialog becomes its parent.
                final View form = getLayoutInflater().inflate(LayoutIds.fragment_change_password, null);
                new AlertDialog.Builder(this).setTitle(item.getTitleRes()).setView(form)
                        .setNegativeButton(StringIds.dialog_button_negative, null)
                        .setPositiveButton(StringIds.ok, (d, w) -> {
                            // Both fields are read when OK is tapped, so the text typed by then is
                            // what gets sent.
                            final String current = ((TextView) form.findViewById(IdRes.current_password)).getText().toString();
                            final String changed = ((TextView) form.findViewById(IdRes.new_password)).getText().toString();
                            send(server -> {
                                server.changePassword(userId, current, changed);
                                // The request returns null because only success or failure
                                // matters; the toast shows the success text or the server's error.
                                return null;
                            }, a -> Toast.makeText(this, a.isSuccess() ? getString(StringIds.password_changed) : a.getError(), Toast.LENGTH_LONG).show());
                        }).show();
                break;
            case BLACK_LIST:
                send(server -> server.getBlockedUsers(userId), a -> {
                    StringBuilder text = new StringBuilder();
                    // Each login goes on its own line, and trim drops the last newline. An empty
                    // response leaves the builder empty, and the empty-list text is shown instead.
                    for (Profile blocked : a.getResponse()) {
                        text.append(blocked.getLogin()).append('\n');
                    }
                    showText(item.getTitleRes(), text.length() == 0 ? getString(StringIds.black_list_empty) : text.toString().trim());
                });
                break;
            case SAFE_MODE:
                dialogs.showSafeModeDialog();
                break;
            case ACTIVITY_NOTIFICATIONS:
            case EMAIL_NOTIFICATIONS:
                // One dialog serves both kinds of notification; the flag records which setting the
                // buttons change.
                final boolean activityNotifications = item == SettingsItem.ACTIVITY_NOTIFICATIONS;
                new AlertDialog.Builder(this).setTitle(item.getTitleRes()).setMessage(StringIds.notifications_prompt)
                        .setPositiveButton(StringIds.notifications_on, (d, w) -> setNotifications(userId, activityNotifications, true))
                        .setNegativeButton(StringIds.notifications_off, (d, w) -> setNotifications(userId, activityNotifications, false))
                        .show();
                break;
            case PRIVACY_POLICY:
                showText(item.getTitleRes(), getString(StringIds.privacy_policy_text));
                break;
            case TERMS_AND_CONDITIONS:
                showText(item.getTitleRes(), getString(StringIds.terms_text));
                break;
            case BILLING_HISTORY:
                final PaymentManager payment = getApp().getPaymentManager();
                // Only a paid user sees the membership name and expiry date, joined by a comma.
                showText(item.getTitleRes(), user.isPaid() ? payment.getMembershipName() + ", " + payment.getMembershipExpirationDate()
                        : getString(StringIds.billing_history_empty));
                break;
            case DEACTIVATE_ACCOUNT:
                dialogs.showDeactivateWarningDialog(new DialogCallbacks() {
                    @Override
                    public void onPositiveClick() {
                        // The deactivate request is sent only after the warning and then the
                        // prompt are both confirmed.
                        dialogs.showDeactivatePromptDialog(new DialogCallbacks() {
                            @Override
                            public void onPositiveClick() {
                                send(server -> {
                                    server.deactivate(userId);
                                    return null;
                                }, a -> getApp().getUserManager().logout());
                            }
                        });
                    }
                });
                break;
            case FEEDBACK:
                dialogs.showFeedbackDialogFor(userId);
                break;
            case LOG_OUT:
                getApp().getUserManager().logout();
                break;
            // An item with no case here does nothing.
            default:
                break;
        }
    }

    private void setNotifications(String userId, final boolean activityNotifications, final boolean on) {
        // One of the two values carries the choice and the other is null: activity notifications
        // on gives (true, null), and email notifications off gives (null, false).
        send(server -> server.setNotifications(userId, activityNotifications ? on : null, activityNotifications ? null : on),
                a -> Toast.makeText(this, on ? StringIds.notifications_on : StringIds.notifications_off, Toast.LENGTH_SHORT).show());
    }
}
