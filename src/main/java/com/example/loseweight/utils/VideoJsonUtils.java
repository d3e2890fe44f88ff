/*
 * Turns a JSON array of video entries into DataItem objects, one per valid entry, in array order.
 * Before parsing, it lists the files under the download directory stored in SharedPreferences.
 * Each item is then marked downloaded or not by looking its file name up in that listing through
 * DownloadVideoUtils. Bad input never throws; it only shrinks the result.
 */
package com.example.loseweight.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.loseweight.JavaBean.DataItem;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoJsonUtils {
    public static ArrayList<DataItem> parseJson(String json, Context mContext) {
        ArrayList<DataItem> mItems = new ArrayList<>();

        SharedPreferences playPreferences = mContext.getSharedPreferences("PlaySharedPreferences", Context.MODE_PRIVATE);
        String path = playPreferences.getString("downloadVideoPath", null);
        ArrayList<String> downloadedVideo = null;
         // With no stored path the listing stays null and is passed as is to the download check.
         if (!TextUtils.isEmpty(path)){
             downloadedVideo = DownloadVideoUtils.getInstance(mContext).traverse(new File(path));
         }


        // Text that is not a JSON array is silently ignored, yielding an empty list.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);
        } catch (Exception e) {
        }
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each entry has its own try, so an entry missing name, pic, url, type, note or
                // key is logged and skipped while the rest still parse.
                try {
                    JSONObject task = jsonArray.getJSONObject(i);
                    String name = task.getString("name");
                    String pic = task.getString("pic");
                    String url = task.getString("url");
                    String type = task.getString("type");
                    // Optional fields differ in defaults: target and downloadUrl fall back to "",
                    // while api and txurl fall back to null.
                    String target = "";
                    if (task.has("target")) {
                         target = task.getString("target");
                    }

                    String api = null;
                    String txurl = null;
                    String note = task.getString("note");
                    String key = task.getString("key");
                    if (task.has("api"))
                      api = task.getString("api");
                    if (task.has("txurl"))
                      txurl = task.getString("txurl");
                  String downloadUrl = "";
                    // An explicit downloadUrl wins; otherwise it is derived from api, so
                    // "...id=1&type=mp4" becomes "...id=1&type=phone".
                    if (task.has("downloadUrl")){
                        downloadUrl = task.getString("downloadUrl");
                    }else if (api != null) {
                        downloadUrl = api.replace("&type=mp4", "&type=phone");
                    }
                    DataItem item = new DataItem();
                    item.setName(name);
                    item.setPic(pic);
                    item.setUrl(url);
                    item.setType(type);

                    item.setApi(api);
                    item.setTxurl(txurl);
                    item.setNote(note);
                    item.setKey(key);
                    item.setTarget(target);
                    item.setDownloadUrl(downloadUrl);

                    // The expected file is the entry name plus ".mp4", so "Yoga" is looked up as
                    // "Yoga.mp4".
                    boolean isDownloaded = DownloadVideoUtils.getInstance(mContext).isVideoDownloaded(name + ".mp4", downloadedVideo);
                    // 0: downloaded, 2: not downloaded
                    if (isDownloaded){
                        item.setVideoStatus(0);
                    }else {
                        item.setVideoStatus(2);
                    }
                    mItems.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return mItems;
    }
}
