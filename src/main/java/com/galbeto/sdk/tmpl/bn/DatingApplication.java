/*
 * Plugs this template's factories, fragment mediator, service class, left-menu manager and
 * application manager into the SDK application through the base class's create hooks. The UI
 * factory and mediator hooks delegate to protected Impl methods that return the concrete types, so
 * a further subclass can override just the Impl. onCreate runs the base setup first and then
 * registers with the event bus.
 */
package com.galbeto.sdk.tmpl.bn;

import android.support.annotation.NonNull;

import com.galbeto.sdk.events.AppEvent;
import com.galbeto.sdk.manager.ApplicationManager;
import com.galbeto.sdk.manager.ApplicationManagerImpl;
import com.galbeto.sdk.manager.LeftMenuManager;
import com.galbeto.sdk.manager.ListLeftMenuManager;
import com.galbeto.sdk.tmpl.bn.ui.MainViewFactoryImpl;
import com.galbeto.sdk.tmpl.bn.ui.UiItemFactory;
import com.galbeto.sdk.tmpl.bn.ui.service.ActivityService;
import com.galbeto.sdk.ui.FragmentMediator;
import com.galbeto.sdk.ui.MainViewFactory;
import com.galbeto.sdk.ui.WidgetFactory;

public class DatingApplication extends com.galbeto.sdk.DatingApplication {

    @Override
    protected MainViewFactory createMainViewFactory() {
        return createMainViewFactoryImpl();
    }

    @Override
    protected WidgetFactory createListItemFactory() {
        return createListItemFactoryImpl();
    }

    @Override
    protected FragmentMediator createFragmentMediator() {
        return createFragmentMediatorImpl();
    }

    @Override
    protected Class getServiceClass() {
        return ActivityService.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registers this application itself as a receiver of AppEvent; nothing in this class
        // unregisters it.
        getEventBus().register(this, AppEvent.class );
    }

    @Override
    protected LeftMenuManager createLeftMenuManager() {
        return new ListLeftMenuManager(this);
    }

    protected MainViewFactoryImpl createMainViewFactoryImpl() {
        return new MainViewFactoryImpl(this);
    }

    protected UiItemFactory createListItemFactoryImpl() {
        return new UiItemFactory(this);
    }

    /**
     * The name is fully qualified because this template's mediator has the same simple name as the
     * SDK FragmentMediator imported above.
     */
    protected com.galbeto.sdk.tmpl.bn.ui.FragmentMediator createFragmentMediatorImpl() {
        return new com.galbeto.sdk.tmpl.bn.ui.FragmentMediator(this);
    }

    @NonNull
    @Override
    protected ApplicationManager createManager() {
        return new ApplicationManagerImpl( this );
    }
}
