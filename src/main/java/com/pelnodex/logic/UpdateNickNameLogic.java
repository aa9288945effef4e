/*
 * Sends a nickname change through ConnHttpService and reduces the reply to result and message
 * strings. A JSON parse failure becomes result "0" with a fixed error message instead of an
 * exception. Exceptions that are not JSONException still reach the caller.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.ConnHttpService;
import com.pelnodex.baseDao.Impl.ConnHttpServiceImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户昵称
 */
public class UpdateNickNameLogic {

    private static final String TAG = "UpdateNickNameLogic";
    private static final String PATHNAME = "serviceapp/rs/tuService/updateNickname";

    /**
     * A fresh map is assigned on each call, so a map returned earlier is not changed by later
     * calls.
     */
    private Map<String, String> map;

    private ConnHttpService conn = new ConnHttpServiceImpl();



    public Map<String, String> updateNickName(JSONObject json) {
        map = new HashMap<String, String>();


        try {
            String result = (String) conn.connHttp("https://www.app.example/", PATHNAME,
                    json);
            Log.i(TAG, result);

            JSONObject object = new JSONObject(result);

            map.put("result", object.getString("result"));
            map.put("message", object.getString("message"));

        } catch (JSONException e) {

            e.printStackTrace();
            Log.i(TAG, "修改昵称异常");
            // Overwrites any result already put. For example, if result parsed but message is
            // missing, the map ends with "0" and the fixed text.
            map.put("result", "0");
            map.put("message", "修改昵称异常");
        }

        return map;

    }

}
