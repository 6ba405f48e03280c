package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the yueqing server's invite API. The store's "yueqing_invite_codes" maps each
 * invite code to the user id that used it ("" while unused); each code may be used once.
 */
class YueqingRoutes {
    static void register(Backend b) {
        b.on("/service/api/user/Invite", req -> {
            JSONObject codes = b.store.getJSONObject("yueqing_invite_codes");
            String code = req.body.getString("intive_code");
            String usedBy = codes.getString(code);
            JSONObject answer = new JSONObject(true);
            if (usedBy == null) {
                answer.put("code", 0);
                answer.put("message", "邀请码不存在");
                answer.put("alertType", 1);
            } else if (!usedBy.isEmpty()) {
                answer.put("code", 0);
                answer.put("message", "邀请码已被使用");
                answer.put("alertType", 4);
            } else {
                codes.put(code, req.body.getString("userid"));
                answer.put("code", 1);
                answer.put("message", "邀请成功");
            }
            return new Backend.Raw(answer);
        });
    }
}
