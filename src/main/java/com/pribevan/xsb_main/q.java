package com.pribevan.xsb_main;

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
