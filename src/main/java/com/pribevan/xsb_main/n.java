package com.pribevan.xsb_main;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/** Work that must run before the application's onCreate. */
class n {
    static void a(XSBApplication app) {
        XSBCoreApplication.setInstance(app);
    }
}
