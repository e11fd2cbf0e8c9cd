package com.dravanex.testsupport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the local broadcasts a test is interested in. LocalBroadcastManager is a static
 * singleton that outlives a Robolectric test, so {@link #listen} first drops it: receivers
 * registered by earlier tests (services that were never destroyed) then hear nothing.
 */
public class LocalBroadcasts extends BroadcastReceiver {

    public final List<Intent> intents = new ArrayList<>();

    public static LocalBroadcasts listen(Context context, String... actions) {
        // The getInstance call below builds a fresh manager, so only receivers registered from
        // here on hear broadcasts, including ones the code registers later.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        LocalBroadcasts recorder = new LocalBroadcasts();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(recorder, filter);
        return recorder;
    }

    public List<Intent> withAction(String action) {
        List<Intent> result = new ArrayList<>();
        for (Intent intent : intents) {
            // A null action argument throws; an intent without an action never matches.
            if (action.equals(intent.getAction())) {
                result.add(intent);
            }
        }
        return result;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Delivery goes through the main looper, so tests idle it before reading. Intents are kept
        // in arrival order.
        intents.add(intent);
    }
}
