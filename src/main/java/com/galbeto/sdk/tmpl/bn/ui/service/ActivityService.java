package com.galbeto.sdk.tmpl.bn.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galbeto.sdk.DatingApplication;

/**
 * Started by the application: refreshes the signed-in user's activities and visitors from the
 * service.
 */
public class ActivityService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ((DatingApplication) getApplication()).getVisitorsManager().refresh();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
