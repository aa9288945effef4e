/*
 * Uploads a user picture through ConnHttpService and returns result and message. picUrl is added
 * only when the server reports success. JSON failures become result "0" with a fixed message, and
 * other exceptions reach the caller.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.ConnHttpService;
import com.pelnodex.baseDao.Impl.ConnHttpServiceImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadAvatarLogic {
    private static final String TAG = "UploadAvatarLogic";
    private static final String PATHNAME = "serviceapp/rs/tuService/uploadUserPicture";

    /**
     * Replaced with a new map on every call rather than cleared.
     */
    private Map<String, String> map;

    private ConnHttpService conn = new ConnHttpServiceImpl();

    public Map<String, String> upLoadAvatar(JSONObject json) {
        map = new HashMap<String, String>();


        try {
            String result = (String) conn.connHttp("https://www.app.example/", PATHNAME,
                    json);
            Log.i(TAG, result);

            JSONObject object = new JSONObject(result);

            map.put("result", object.getString("result"));
            map.put("message", object.getString("message"));

            // Only result "1" adds picUrl. For any other value the key is absent, so
            // map.get("picUrl") returns null.
            if (object.getString("result").equals("1")) {
                JSONObject obj = object.getJSONObject("data");

                map.put("picUrl", obj.getString("picUrl"));
            }

        } catch (JSONException e) {

            e.printStackTrace();
            Log.i(TAG, "头像上传异常");
            // Also overwrites a successful result. For example, result "1" with a data object
            // lacking picUrl ends as "0" with the error message and no picUrl.
            map.put("result", "0");
            map.put("message", "头像上传异常");
        }

        return map;

    }
}
