/*
 * Declares a screen whose request callbacks accept results and errors but do nothing with them.
 */
package cn.cy.mobilegames.hzw.activity;

/**
 * 我的礼包
 */
public class MyGiftActivity extends BaseActivity {

    @Override
    public void onSuccess(int method, Object obj) {

    }

    @Override
    public void onError(int method, int statusCode) {

    }
}
