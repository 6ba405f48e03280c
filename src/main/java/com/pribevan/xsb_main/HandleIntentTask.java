/*
 * A Runnable that makes the activity handle its current intent when it runs, so that work can be
 * posted for later.
 */
package com.pribevan.xsb_main;

class HandleIntentTask implements Runnable {
    private final UriOpenActivity activity;

    HandleIntentTask(UriOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleCurrentIntent();
    }
}
