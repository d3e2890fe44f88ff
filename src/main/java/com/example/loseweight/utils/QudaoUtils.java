/*
 * Reads the app's channel string from the manifest metadata key UMENG_CHANNEL and matches channel
 * names against two lists: a newline-separated list fetched from MobclickAgent config params, and
 * a fixed list of three names. Both matching methods lowercase and trim the given channel before
 * an exact comparison.
 */
package com.example.loseweight.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.MobclickAgent;

/**
 * 获取渠道shuzhi
 */

public class QudaoUtils {


    /**
     * 获取渠道shuzhi
     */
    public static String getUmengValue(Context context) {
        // Stays null when the package lookup fails or the app has no metadata bundle, since both
        // exceptions are caught.
        String msg = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            msg=appInfo.metaData.getString("UMENG_CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 获取结果
     */
    public static boolean getUmengMark(String umeng, Context context){
        boolean isExit = false;
        String hideChannel = MobclickAgent.getConfigParams(context, "UPDATE_CHANNEL");
        // Only the input is normalised; remote entries keep their case and any surrounding spaces,
        // so they must be stored lowercase to match.
        String[] umengArray = hideChannel.split(System.getProperty("line.separator"));
        boolean umengMark = false;
        for (int i = 0; i < umengArray.length; i++) {
            // A null channel throws NullPointerException here.
            if (umeng.toLowerCase().trim().equals(umengArray[i])) {
                isExit = true;
            }
        }
        // The result is inverted: true means the channel is absent from the remote list. With the
        // list "a\nb" and the channel "B ", "b" matches, so false is returned.
        if (!isExit) {
            umengMark = true;
        }
        return umengMark;
    }

    /**
     * 判断是不是其他情况
     */
    public static boolean getIsAnotherJson(String umeng){
        // For example, "Haier " becomes "haier" and returns true.
        String[] anotherJsonArray = {"anzhuoshangdian", "shafa", "haier"};
        boolean isAnotherJson = false;
        for (int i = 0; i < anotherJsonArray.length; i++) {
            if (umeng.toLowerCase().trim().equals(anotherJsonArray[i])) {
                isAnotherJson = true;
                break;
            }
        }
        return isAnotherJson;
    }

}
