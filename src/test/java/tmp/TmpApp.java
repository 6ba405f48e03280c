package tmp;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.network.AppUrlTransform;
import com.pribevan.xsb_core_net.basebean.Account;
import okhttp3.HttpUrl;

public class TmpApp extends XSBCoreApplication {
    @Override public void onCreate() { super.onCreate(); setInstance(this); }
    @Override public String getBaseUrl() { return System.getProperty("xsb.base_url"); }
    @Override protected AppUrlTransform getAppUrlTransform() {
        return url -> { Account a = getAccount(); return a == null ? url : HttpUrl.get(url).newBuilder().addQueryParameter("account_id", a.id).build().toString(); };
    }
}
