package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** App start: push binding, home config, news config, function switchers, home ad. */
class MainRoutes {
    static void register(Backend b) {
        b.on("/push/bind", req -> {
            JSONObject binding = new JSONObject();
            binding.put("client_id", req.body.getString("client_id"));
            binding.put("account", req.account);
            JSONArray bindings = b.store.getJSONArray("push_bindings");
            bindings.removeIf(o -> ((JSONObject) o).getString("client_id").equals(binding.getString("client_id")));
            bindings.add(binding);
            return null;
        });
        b.on("/main/home_config", req -> b.store.get("home_config"));
        b.on("/main/news_config", req -> b.store.get("news_config"));
        b.on("/main/function_switchers", req -> b.store.get("function_switchers"));
        b.on("/main/home_ad", req -> b.store.get("home_ad"));
    }
}
