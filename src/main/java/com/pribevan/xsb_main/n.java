package com.pribevan.xsb_main;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

class n {
    static void a(XSBApplication app) {
        XSBCoreApplication.setInstance(app);
    }
}
