package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * News channels (store key news_channels), their pages of news (news_articles by channel, newest
 * first, paged by the sort_number cursor `start`; a channel's second-level channels in
 * news_second_channels come with its first page) and live reminders (news_reminders: the article
 * ids each account is reminded of).
 */
class NewsListRoutes {
    static final int PAGE = 8;

    static void register(Backend b) {
        b.on("/api/news/channels", req -> b.store.getJSONArray("news_channels"));
        b.on("/api/news/channel_news", req -> {
            String channel = req.body.getString("channel");
            JSONArray articles = b.store.getJSONObject("news_articles").getJSONArray(channel);
            if (articles == null) throw new Backend.Fail(404, "频道不存在");
            Long start = req.body.getLong("start");
            JSONArray page = new JSONArray();
            for (int i = 0; i < articles.size() && page.size() < PAGE; i++) {
                JSONObject item = (JSONObject) articles.getJSONObject(i).clone();
                if (start != null && item.getLongValue("sort_number") >= start) continue;
                if (item.getIntValue("live_status") == 2) {
                    item.put("live_reminder_set", reminders(b, req.account).contains(item.getString("id")) ? "2" : "1");
                }
                page.add(item);
            }
            JSONObject data = new JSONObject();
            data.put("article_list", page);
            if (start == null) data.put("second_tabs", b.store.getJSONObject("news_second_channels").get(channel));
            return data;
        });
        b.on("/api/news/live_reminder", req -> {
            JSONArray ids = reminders(b, req.account);
            String id = req.body.getString("id");
            ids.remove(id);
            if (req.body.getIntValue("type") == 1) ids.add(id);
            return null;
        });
    }

    /** The ids of the live previews the account (or the device, when not logged in) is reminded of. */
    private static JSONArray reminders(Backend b, String account) {
        JSONObject all = b.store.getJSONObject("news_reminders");
        String key = account == null ? "" : account;
        if (all.getJSONArray(key) == null) all.put(key, new JSONArray());
        return all.getJSONArray(key);
    }
}
