package com.pribevan.a;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/** The news API service; a() gives its instance. */
public interface a {
    static a a() {
        return CreateTaskFactory.createService(a.class);
    }
}
