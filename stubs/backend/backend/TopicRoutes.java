package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Topic groups (store key topic_groups by topic id) and each group's news (topic_group_news by
 * group id, newest first), paged by the sort_number cursor `start`.
 */
class TopicRoutes {
    static final int PAGE = 3;

    static void register(Backend b) {
        b.on("/api/news/topic_groups", req -> found(b.store.getJSONObject("topic_groups").getJSONArray(req.body.getString("id")), "专题不存在"));
        b.on("/api/news/topic_group_news", req -> {
            JSONArray news = b.store.getJSONObject("topic_group_news").getJSONArray(req.body.getString("group_id"));
            JSONObject data = new JSONObject();
            data.put("article_list", page(found(news, "分组不存在"), req.body.getLong("start")));
            return data;
        });
    }

    static JSONArray found(JSONArray a, String error) {
        if (a == null) throw new Backend.Fail(404, error);
        return a;
    }

    /** Up to PAGE items (sorted newest first) whose sort_number is below start (null: from the first). */
    static JSONArray page(JSONArray items, Long start) {
        JSONArray page = new JSONArray();
        for (int i = 0; i < items.size() && page.size() < PAGE; i++) {
            if (start == null || items.getJSONObject(i).getLongValue("sort_number") < start) page.add(items.get(i));
        }
        return page;
    }
}
