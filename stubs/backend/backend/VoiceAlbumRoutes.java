package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Voice albums: detail (as seen by the calling account), programmes paged by the order cursor
 * `start` in either order, play count, like, collect toggle and comments. Store keys:
 * voice_albums, voice_programmes (album id to its programmes), voice_likes (album id to
 * accounts), voice_follows (account to album ids), comments, comment_seq, comment_likes.
 */
class VoiceAlbumRoutes {
    static final int PAGE = 3;

    static void register(Backend b) {
        JSONObject store = b.store;
        b.on("/api/article/detail", req -> {
            JSONObject album = album(store, req.body.getString("id"));
            JSONObject article = (JSONObject) album.clone();
            int plays = album.getIntValue("play_count");
            article.put("play_count_general", plays < 10000 ? String.valueOf(plays) : plays / 1000 / 10.0 + "万");
            article.put("related_count", programmes(store, album.getString("id")).size());
            JSONArray likes = sub(store, "voice_likes", album.getString("id"));
            article.put("like_count", likes.size());
            article.put("liked", likes.contains(who(req)));
            article.put("followed", req.account != null && sub(store, "voice_follows", req.account).contains(album.getString("id")));
            JSONObject data = new JSONObject();
            data.put("article", article);
            return data;
        });
        b.on("/api/article/audio_list", req -> {
            boolean asc = req.body.getBooleanValue("asc");
            Integer start = req.body.getInteger("start");
            List<JSONObject> all = programmes(store, album(store, req.body.getString("id")).getString("id"));
            Comparator<JSONObject> byOrder = Comparator.comparingInt(p -> p.getIntValue("order"));
            List<JSONObject> rest = all.stream()
                    .filter(p -> start == null || (asc ? p.getIntValue("order") > start : p.getIntValue("order") < start))
                    .sorted(asc ? byOrder : byOrder.reversed()).collect(Collectors.toList());
            JSONObject data = new JSONObject();
            data.put("related_count", all.size());
            data.put("has_more", rest.size() > PAGE);
            data.put("article_audio_rels", rest.subList(0, Math.min(PAGE, rest.size())));
            return data;
        });
        b.on("/api/audio/play", req -> {
            JSONObject album = album(store, req.body.getString("article_id"));
            album.put("play_count", album.getIntValue("play_count") + 1);
            for (JSONObject p : programmes(store, album.getString("id")))
                if (p.getString("audio_video_id").equals(req.body.getString("audio_video_id")))
                    p.put("play_count", p.getIntValue("play_count") + 1);
            return null;
        });
        b.on("/api/article/like", req -> {
            JSONArray likes = sub(store, "voice_likes", album(store, req.body.getString("id")).getString("id"));
            if (!likes.contains(who(req))) likes.add(who(req));
            return null;
        });
        b.on("/api/favorite/collect", req -> {
            String id = album(store, req.body.getString("id")).getString("id");
            JSONArray follows = sub(store, "voice_follows", login(req));
            follows.remove(id);
            if (req.body.getBooleanValue("action")) follows.add(id);
            return null;
        });
        b.on("/api/comment/create", req -> {
            String content = req.body.getString("content");
            if (content == null || content.trim().isEmpty()) throw new Backend.Fail(400, "评论内容不能为空");
            int next = store.getIntValue("comment_seq") + 1;
            store.put("comment_seq", next);
            JSONObject comment = new JSONObject();
            comment.put("id", "c" + next);
            comment.put("sort_number", next);
            comment.put("parent_id", req.body.getString("parent_id"));
            comment.put("article_id", album(store, req.body.getString("article_id")).getString("id"));
            comment.put("account_id", login(req));
            comment.put("content", content.trim());
            store.getJSONArray("comments").add(comment);
            return null;
        });
        b.on("/api/comment/list", req -> {
            String id = album(store, req.body.getString("article_id")).getString("id");
            Long start = req.body.getLong("start");
            List<Object> all = store.getJSONArray("comments").stream().filter(c -> ((JSONObject) c).getString("article_id").equals(id)).collect(Collectors.toList());
            JSONArray page = new JSONArray();
            for (int i = all.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                JSONObject c = (JSONObject) ((JSONObject) all.get(i)).clone();
                if (start != null && c.getLongValue("sort_number") >= start) continue;
                JSONArray likes = sub(store, "comment_likes", c.getString("id"));
                c.put("like_count", likes.size());
                c.put("liked", likes.contains(who(req)));
                page.add(c);
            }
            JSONObject data = new JSONObject();
            data.put("comment_count", all.size());
            data.put("comment_list", page);
            return data;
        });
        b.on("/api/comment/like", req -> {
            JSONArray likes = sub(store, "comment_likes", req.body.getString("comment_id"));
            if (!likes.contains(who(req))) likes.add(who(req));
            return null;
        });
        b.on("/api/comment/delete", req -> {
            String id = req.body.getString("id"), me = login(req);
            if (!store.getJSONArray("comments").removeIf(c -> ((JSONObject) c).getString("id").equals(id) && ((JSONObject) c).getString("account_id").equals(me)))
                throw new Backend.Fail(403, "只能删除自己的评论");
            return null;
        });
    }

    static JSONObject album(JSONObject store, String id) {
        for (Object o : store.getJSONArray("voice_albums"))
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        throw new Backend.Fail(404, "专辑不存在");
    }

    static List<JSONObject> programmes(JSONObject store, String albumId) {
        return sub(store, "voice_programmes", albumId).stream().map(p -> (JSONObject) p).collect(Collectors.toList());
    }

    /** store[key][id], made an empty array when absent. */
    static JSONArray sub(JSONObject store, String key, String id) {
        JSONObject map = store.containsKey(key) ? store.getJSONObject(key) : new JSONObject();
        store.put(key, map);
        if (!map.containsKey(id)) map.put(id, new JSONArray());
        return map.getJSONArray(id);
    }

    static String login(Backend.Request req) {
        if (req.account == null) throw new Backend.Fail(401, "请先登录");
        return req.account;
    }

    static String who(Backend.Request req) {
        return req.account == null ? "guest" : req.account;
    }
}
