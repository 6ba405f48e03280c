package com.pribevan.xsb_main;

/** Opens the link of a UriOpenActivity once the user's consent is stored. */
class q implements Runnable {
    private final UriOpenActivity activity;

    q(UriOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleCurrentIntent();
    }
}
