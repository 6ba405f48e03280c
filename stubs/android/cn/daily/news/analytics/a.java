package cn.daily.news.analytics;

/** Stand-in for the analytics SDK (not rebuilt here): it keeps the account id events are sent for. */
public class a {
    public static String accountId;

    public static void g(String id) {
        accountId = id;
    }
}
