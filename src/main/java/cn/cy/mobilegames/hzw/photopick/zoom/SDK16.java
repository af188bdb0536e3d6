/*
 * Wraps View.postOnAnimation, an API from Jelly Bean on, in one class marked with TargetApi for
 * that level.
 */
package cn.cy.mobilegames.hzw.photopick.zoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
