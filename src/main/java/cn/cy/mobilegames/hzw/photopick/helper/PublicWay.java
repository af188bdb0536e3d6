/*
 * Mutable static values shared across the process: an integer starting at ten and an activity
 * list.
 */
package cn.cy.mobilegames.hzw.photopick.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：共享的静态数据和Activity列表
 */
public class PublicWay {
    public static int num = 10;
    public static List<Activity> activityList = new ArrayList<>();
}
