package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers of the local game server (stand-in for the dynamic page server): the module rules of
 * the SDK's own dynamic pages (user center, age gate, protocol), each opening the page of its
 * name. A caller without React Native (rn_support 0) gets every module downgraded to its web page.
 */
public final class DynamicRoutes {
    private static final String[][] MODULES = {
            {"10008", "dynamic_gsdk_account_usercenter"},
            {"10011", "dynamic_gsdk_compliance"},
            {"10012", "dynamic_gsdk_compliance_protocol"},
    };

    private DynamicRoutes() {
    }

    public static void register() {
        LocalGameServer.route("/sdk_dynamic/api/v1/module_rule", req -> {
            boolean downgrade = "0".equals(req.param("rn_support"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] module : MODULES) {
                Map<String, Object> rule = new LinkedHashMap<>();
                rule.put("module_id", module[0]);
                rule.put("module_name", module[1]);
                rule.put("is_downgrade", downgrade);
                Map<String, Object> normal = new LinkedHashMap<>();
                normal.put("module_url", "snssdk514912://dynamic?rctModule=" + module[1] + "&rctModuleName=" + module[1]);
                rule.put("normal_module", normal);
                if (downgrade) {
                    Map<String, Object> web = new LinkedHashMap<>();
                    web.put("downgrade_type", 1);
                    web.put("downgrade_url", LocalGameServer.baseUrl() + "/dynamic/" + module[1]);
                    rule.put("downgrade_module", web);
                }
                list.add(rule);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            Map<String, Object> answer = CDKeyRoutes.answer(0, "success");
            answer.put("data", data);
            return answer;
        });
    }
}
