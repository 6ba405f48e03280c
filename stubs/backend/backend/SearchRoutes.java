package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

/**
 * Search (store key search): hot words, suggestions from its word lists (words, local_words),
 * results among the topic groups' news (newest first, paged by `start`) and its services.
 */
class SearchRoutes {
    static void register(Backend b) {
        JSONObject s = b.store.getJSONObject("search");
        b.on("/api/news/search_hot", req -> words(s.getJSONArray("hot"), ""));
        b.on("/api/news/search_keywords", req -> words(s.getJSONArray("words"), req.body.getString("keyword")));
        b.on("/api/news/local_number_keywords", req -> words(s.getJSONArray("local_words"), req.body.getString("keyword")));
        b.on("/api/news/search", req -> {
            String keyword = req.body.getString("keyword");
            Long start = req.body.getLong("start");
            JSONArray news = new JSONArray();
            for (Object group : b.store.getJSONObject("topic_group_news").values()) news.addAll(matching((JSONArray) group, "list_title", keyword));
            news.sort(Comparator.comparing(a -> -((JSONObject) a).getLongValue("sort_number")));
            JSONObject data = new JSONObject();
            data.put("article_list", TopicRoutes.page(news, start));
            if (start == null) data.put("service_list", matching(s.getJSONArray("services"), "name", keyword));
            return data;
        });
    }

    /** The words containing the keyword, those starting with it first, as {list: [{keyword}]}. */
    static JSONObject words(JSONArray all, String keyword) {
        JSONArray list = new JSONArray();
        for (Object w : all) if (((String) w).contains(keyword)) list.add(w);
        list.sort(Comparator.comparing(w -> !((String) w).startsWith(keyword)));
        for (int i = 0; i < list.size(); i++) list.set(i, new JSONObject().fluentPut("keyword", list.get(i)));
        return new JSONObject().fluentPut("list", list);
    }

    static JSONArray matching(JSONArray items, String field, String keyword) {
        JSONArray found = new JSONArray();
        for (int i = 0; i < items.size(); i++) if (items.getJSONObject(i).getString(field).contains(keyword)) found.add(items.get(i));
        return found;
    }
}
