package com.dravanex.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;

import com.yolanda.health.qnblesdk.callback.BandCallbackHolder;
import com.yolanda.health.qnblesdk.out.QNBleApi;
import com.yolanda.health.qnblesdk.utils.BleStateManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * The Android host around the SDK in a test: a fresh QNBleApi on a phone with Bluetooth LE and the
 * location permission, and the system running the services the SDK asks it to start.
 */
public class SdkHost {

    /** The SDK's singletons outlive a Robolectric test: each test starts from a fresh state. */
    public static QNBleApi freshApi(Application app) {
        // LocalBroadcasts.listen resets this same field, so calling it after freshApi leaves any
        // receivers registered before it deaf.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The holder is a nested class found by name. With its instance null, getInstance below
        // builds a new api.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(SdkHost.class.getClassLoader(),
                QNBleApi.class.getName() + "$BleApiHolder"), "instance", null);
        BleStateManager.getInstance().setState(0);
        BandCallbackHolder.getInstance().reset();
        // The feature and the permission are set before getInstance so that the new api finds
        // them.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return QNBleApi.getInstance(app);
    }

    /** The next start the SDK asked of the system for the service, passing over starts of others. */
    public static Intent nextStarted(Application app, Class<?> service) {
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!service.getName().equals(start.getComponent().getClassName()));
        return start;
    }

    /** Runs the service the SDK asked the system to start, as the system would, and lists it as running. */
    public static <T extends Service> ServiceController<T> runStartedService(Application app, Class<T> service) {
        ServiceController<T> controller = Robolectric.buildService(service, nextStarted(app, service)).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, service);
        // This replaces the running list, so only this service is listed and any one listed
        // earlier is dropped.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // Runs what create and startCommand posted before the caller checks anything.
        ShadowLooper.idleMainLooper();
        return controller;
    }
}
