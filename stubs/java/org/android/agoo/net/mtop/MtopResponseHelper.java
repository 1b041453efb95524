package org.android.agoo.net.mtop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push service stand-in: parses a gateway response of the form
 * {"ret":["CODE::message"], "data":{...}}. The return code is the part before "::";
 * "SUCCESS" means success, and the data object is passed on as text.
 */
public class MtopResponseHelper {

    public static Result parse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        Result result = new Result();
        JSONArray ret = json.optJSONArray("ret");
        String code = (ret != null && ret.length() > 0) ? ret.getString(0) : json.optString("ret", "");
        int sep = code.indexOf("::");
        if (sep >= 0) {
            code = code.substring(0, sep);
        }
        result.setRetCode(code);
        result.setSuccess("SUCCESS".equals(code));
        Object data = json.opt("data");
        result.setData(data == null ? null : data.toString());
        return result;
    }
}
