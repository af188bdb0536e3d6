/*
 * Fills a user-center grid from HashMap rows that hold an icon resource id under "applogo" and a
 * title under "appname". getView reuses a holder kept in each cell's tag and shows a label badge
 * only on the second cell. It also sizes each cell to a third of the grid's height after fixed
 * dimensions are subtracted, so the result depends on the GridView passed in having been laid out.
 */
package cn.cy.mobilegames.hzw.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;

import java.util.ArrayList;
import java.util.HashMap;

public class UserCenterAdapter extends BaseAdapter implements ApiAsyncTask.ApiRequestListener {
    private Activity activity;
    private ArrayList<HashMap<String, Object>> data;
    /**
     * Holds only the holder of the cell most recently bound; each getView call overwrites it.
     */
    private ViewHold hold = null;
    /**
     * Its height sizes each cell, and updateItem looks up visible children through it.
     */
    private GridView gridView;
    private Session mSession;

    public UserCenterAdapter(Activity activity, Session session, ArrayList<HashMap<String, Object>> data, GridView gridView) {
        this.data = data;
        this.activity = activity;
        mSession = session;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams") @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            hold = new ViewHold();
            view = LayoutInflater.from(activity).inflate(
                    R.layout.item_setting_view, null);
            hold.headImg = (ImageView) view.findViewById(R.id.setting_logo);
            hold.ivLabel = (ImageView) view.findViewById(R.id.iv_label);
            hold.name = (TextView) view.findViewById(R.id.setting_title);

            view.setTag(hold);
        } else {
            hold = (ViewHold) view.getTag();
        }

        // Each map must hold "applogo" and "appname". applogo goes through toString and
        // Integer.valueOf, so it must be an integer drawable id; a missing key throws
        // NullPointerException.
        HashMap<String, Object> map = data.get(position);

        hold.headImg.setVisibility(View.VISIBLE);

        hold.headImg.setImageResource((Integer.valueOf(map.get("applogo")
                .toString())));
        hold.name.setText((String) map.get("appname").toString());


        String TITTLE = (String) map.get("appname").toString();

        TITTLE.equals("每日签到");

        // Only position 1 shows the badge. Other positions hide it, so a recycled cell does not
        // keep it.
        if (position == 1) {
            hold.ivLabel.setVisibility(View.VISIBLE);
        } else {
            hold.ivLabel.setVisibility(View.GONE);
        }
        // Cell height is (grid height − 2 × kaka_1_dip − kaka_188_dip) / 3 with integer division.
        // With a 900px grid and dimensions of 3px and 564px, this gives (900 − 6 − 564) / 3 = 110.
        // Before layout, getHeight returns 0 and the result is negative.
        int gvHeight = gridView.getHeight();
        int gHeight = (gvHeight - activity.getResources().getDimensionPixelOffset(R.dimen.kaka_1_dip) * 2 - activity.getResources().getDimensionPixelOffset(R.dimen.kaka_188_dip)) / 3;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, gHeight);
        view.setLayoutParams(params);

        return view;
    }

    class ViewHold {
        private RelativeLayout item;
        private ImageView headImg;
        private ImageView ivLabel;
        private TextView name;
    }


    /**
     * Maps an adapter index to an on-screen child by subtracting the first visible position, so
     * index 7 with first visible 4 reads child 3. Off-screen indexes give null.
     */
    public void updateItem(int index) {
        if (gridView != null) {

            /** 第一个可见Item的位置 **/
            int visiblePosition = gridView.getFirstVisiblePosition();
            View view = (View) gridView.getChildAt(index - visiblePosition);
            if (view != null) {
                ViewHold holder = (ViewHold) view.getTag();
            }
        }
    }


    @Override
    public void onSuccess(int method, Object obj) {

    }

    @Override
    public void onError(int method, int errorCode) {

    }

}
