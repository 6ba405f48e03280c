/*
 * Publishes the application as XSBCoreApplication's instance, which getInstance callers need
 * before any service is built.
 */
package com.pribevan.xsb_main;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

class EarlyInit {
    static void run(XSBApplication app) {
        XSBCoreApplication.setInstance(app);
    }
}
