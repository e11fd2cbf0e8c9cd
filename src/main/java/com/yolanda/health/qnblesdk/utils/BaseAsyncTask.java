package com.yolanda.health.qnblesdk.utils;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * AsyncTask that holds its owner weakly and hands it to the owner-taking methods; once the owner
 * is gone, those methods are no longer called.
 */
public abstract class BaseAsyncTask<Params, Progress, Result, Owner> extends AsyncTask<Params, Progress, Result> {

    /**
     * Held weakly so that a queued or running task does not keep its owner reachable.
     */
    private final WeakReference<Owner> ownerRef;

    public BaseAsyncTask(Owner owner) {
        ownerRef = new WeakReference<>(owner);
    }

    protected void onPreExecute(Owner owner) {
    }

    protected abstract Result doInBackground(Owner owner, Params... params);

    protected void onPostExecute(Owner owner, Result result) {
    }

    @Override
    protected final void onPreExecute() {
        Owner owner = ownerRef.get();
        if (owner != null) {
            onPreExecute(owner);
        }
    }

    @Override
    protected final Result doInBackground(Params... params) {
        Owner owner = ownerRef.get();
        // A cleared WeakReference never returns its object again, so this null result is not
        // passed on: onPostExecute(owner, result) is skipped too.
        if (owner == null) {
            return null;
        }
        return doInBackground(owner, params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        Owner owner = ownerRef.get();
        if (owner != null) {
            onPostExecute(owner, result);
        }
    }
}
