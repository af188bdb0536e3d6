/*
 * Android screen that only inflates the activity_duo_bao layout when created and keeps no state.
 */
package cn.cy.mobilegames.hzw;

import android.app.Activity;
import android.os.Bundle;

public class DuoBaoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duo_bao);
    }

}
