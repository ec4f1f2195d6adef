/*
 * Static helpers that read values out of JSON text with org.json and map JSON to objects with one
 * shared Gson instance. Each helper parses its input string afresh; getstrings calls optCode once
 * per key, and opt001ObjData pulls out a nested object and passes its text to optObj.
 */
package com.car.carexcellent.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParse {

	private static Gson gson = new Gson();


   /**
     * JSONObject  中查找 key 为String 的对象
    * @param data     */
    public static String optCode(String data , String key) throws Exception{
        // opt returns null for a missing key, so toString then throws NullPointerException; a
        // present value of any type comes back as its string form.
        return new JSONObject(data).opt(key).toString();
    }

    /**
     * 从json字符串中查找数组并得到其中的title
     * @param data
     * @param key
     * @return
     * @throws Exception
     */
    public static String[] getlistItem(String data , String key, String title) throws Exception{

    	JSONObject dataJson = new JSONObject(data);
    	JSONArray ja = dataJson.optJSONArray(key);
    	// optJSONArray gives null when the key is absent or not an array, and ja.length() then
    	// throws; a missing title field in an element yields an empty string.
    	String[] result = new String[ja.length()];

    	for (int i = 0; i < ja.length(); i++) {
    		JSONObject o = (JSONObject) ja.get(i);
    		result[i]=o.optString(title);
    	}

        return result;
    }
    /**
     * 得到指定的json集合
     * */
    public static List<Map<String, Object>> getlist(String data , String key, String[] title) throws Exception{
        try {
        	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        	JSONObject dataJson = new JSONObject(data);
        	JSONArray ja = dataJson.optJSONArray(key);

        	for (int i = 0; i < ja.length(); i++) {
        		JSONObject o = ja.getJSONObject(i);
        		Map<String, Object> map = new HashMap<String, Object>();

        		// getString throws on any missing title, and the outer catch turns that into a
        		// null return for the whole list.
        		for(int j =0;j<title.length;j++)
        			map.put(title[j], o.getString(title[j]));
        		list.add(map);
        	}
    		return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;
    }

    /**
        * 获取 001 data 生成实体
        * @param data
        * @param c
     * @throws Exception
        */
    public static Object opt001ObjData(String data,Class c,String keys) throws Exception {
        JSONObject dataJson = new JSONObject(data);
    	JSONObject obj = (JSONObject) dataJson.opt(keys);
      return optObj(obj.toString(),c);
    }

    /**
     * 得到指定json的多个指定的jsonObject值
     * */
    public static String[] getstrings(String jsondata,String[] title)throws Exception
    {

    	String result[]=new String[title.length];
        try {
    		// One failing key discards every value: for titles {"code","msg"} with "msg" absent,
    		// the method returns null rather than a half-filled array.
    		for(int i=0;i<title.length;i++)
    			result[i]=optCode(jsondata, title[i]);
    		return result;
		} catch (Exception e) {
			result = null;
		}
		return result;
    }

    /**
        * Json转化 实体
        * @param data
     * @param c */
    public static Object optObj(String data, Class c) {
      return gson.fromJson(data, c);
    }
}
