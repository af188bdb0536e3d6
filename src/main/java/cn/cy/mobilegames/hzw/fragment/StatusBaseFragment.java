/*
 * Shows a paged list of games fetched from MarketAPI, with requestCode choosing the call: 34 asks
 * getGameTest and 15 asks getGameOpen, each sending requestNum as the page. Replies arrive in
 * onSuccess or onError. These append rows to StatusBaseAdapter, advance requestNum and call the
 * base class's setLoadResult. The loading frame doubles as the list's empty view and holds a
 * spinner plus a no-data message that retries on tap. setRequestCode needs the view built first,
 * because it writes the no-data text. Tapping a row opens SoftDetailActivity with that row's
 * app_id and game_name.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiAsyncTask;
import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.MarketAPI;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.activity.SoftDetailActivity;
import cn.cy.mobilegames.hzw.adapter.StatusBaseAdapter;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.model.SoftList;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//开服游戏/开测游戏-游戏状态基类
public class StatusBaseFragment extends LazyloadFragment implements ApiAsyncTask.ApiRequestListener, AdapterView.OnItemClickListener, View.OnClickListener
{
    /**
     * Passed to MarketAPI as the listener, so replies come back to this instance's onSuccess and
     * onError.
     */
    private StatusBaseFragment fragment;
    private FragmentActivity activity;
    private StatusBaseAdapter mAdapter;
    private ProgressBar mProgress;
    private TextView mNoData;
    private FrameLayout mLoading;
    public int requestCode;
    /**
     * Page number sent with the next request. It starts at 1 and only onSuccess raises it, so
     * requestNum == 1 means no page has loaded yet.
     */
    public int requestNum = 1;
    /**
     * Stays 0 until a reply reports totalpage > 0. After that it is fixed, since onSuccess assigns
     * it only while it is still 0 or below.
     */
    public int totalPage;
    public boolean isRank;
    /**
     * Returned by getItemCount. It stays 500 until the first reply with a page count replaces it.
     */
    public int mTotalSize = 500;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        activity = getActivity();
        fragment = this;
        super.onCreate(savedInstanceState);
    }

    private void initView(LayoutInflater inflater, View view)
    {
        mList = (ListView) view.findViewById(android.R.id.list);
        mLoading = (FrameLayout) view.findViewById(R.id.loading);
        mProgress = (ProgressBar) mLoading.findViewById(R.id.progressbar);
        mProgress.setIndeterminateDrawable(new LoadingDrawable(getActivity()));
        mProgress.setVisibility(View.VISIBLE);
        mNoData = (TextView) mLoading.findViewById(R.id.no_data);
        mNoData.setOnClickListener(this);
        mList.setEmptyView(mLoading);
        mList.setOnItemClickListener(this);
    }

    @SuppressLint("InflateParams")
    @Override
    public boolean doInitView(Bundle savedInstanceState)
    {
        // The inflated view is kept across calls, so initView runs once per fragment instance.
        if (view == null)
        {
            view = getActivity().getLayoutInflater().inflate(R.layout.common_list_view, null);
            initView(inflater, view);
        }
        // A reused view may still be attached to its previous container, and a View can have only
        // one parent, so it is detached here.
        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null)
            vg.removeView(view);
        lazyload();
        return true;
    }

    public void setTotalSize(int size)
    {
        // Non-positive sizes are ignored, so a computed total of 0 leaves the previous value in
        // place.
        if (size > 0)
            mTotalSize = size;
    }

    public void setRank(boolean isRank)
    {
        this.isRank = isRank;
    }

    public void setRequestCode(int code)
    {
        requestCode = code;
        // Only codes 34 and 15 change the message. Any other code keeps the layout's text, and
        // doLazyload then sends no request for it.
        switch (requestCode)
        {
        case 34:
            mNoData.setText("目前没有开测游戏,\n查看其它试试!");
            break;
        case 15:
            mNoData.setText("目前没有开服游戏,\n查看其它试试!");
            break;
        }
    }

    @Override
    public void doLazyload()
    {
        switch (requestCode)
        {
        case 34:
            MarketAPI.getGameTest(activity, fragment, requestNum);
            break;
        case 15:
            MarketAPI.getGameOpen(activity, fragment, requestNum);
            break;
        }
    }

    @Override
    public StatusBaseAdapter doInitListAdapter()
    {
        // Keys and view ids pair up by position: icon_url fills soft_logo, game_name fills
        // soft_name, address fills center_left, start_time fills bottom_left, test_type fills
        // center_center and app_id fills down_btn. The adapter starts with null data and grows
        // through addData.
        mAdapter = new StatusBaseAdapter(getActivity(), mList, null, R.layout.soft_item_view, new String[] { "icon_url", "game_name", "address", "start_time", "test_type", "app_id" }, new int[] { R.id.soft_logo, R.id.soft_name, R.id.center_left, R.id.bottom_left, R.id.center_center, R.id.down_btn });
        return mAdapter;
    }

    @Override
    protected int getItemCount()
    {
        return mTotalSize;
    }

    @Override
    public void onSuccess(int method, Object obj)
    {
        mProgress.setVisibility(View.GONE);
        switch (method)
        {
        case 34:
        case 15:
            ListResult result;
            List<SoftList> soft;
            if (obj != null && obj instanceof ListResult)
            {
                result = (ListResult) obj;
                soft = JsonMananger.jsonToList(result.list, SoftList.class);
                ArrayList<HashMap<String, Object>> data = ApiResponseFactory.parseAppList(soft, getActivity());
                mAdapter.addData(data);
                // The total is derived once, from the first page that reports a page count. With
                // 20 rows and totalpage 5, it calls setTotalSize(100). An empty page gives 0,
                // which setTotalSize ignores, so 500 stays.
                if (totalPage <= 0 && result.totalpage > 0)
                {
                    totalPage = result.totalpage;
                    setTotalSize(data.size() * totalPage);
                }
                // Example with totalPage 5: the replies for pages 1 to 5 each raise requestNum and
                // call setLoadResult(true), ending at 6. If totalPage stays 0, requestNum 1 is
                // already past it and neither step runs.
                if (requestNum <= totalPage)
                {
                    requestNum++;
                    setLoadResult(true);
                }
            } else
            {
                // The no-data message appears only when the first page fails. On later pages the
                // rows already shown stay in place.
                if (requestNum == 1)
                    mNoData.setVisibility(View.VISIBLE);
                setLoadResult(false);
            }
            break;
        }
    }

    @Override
    public void onError(int method, int statusCode)
    {
        mProgress.setVisibility(View.GONE);
        // With status 610, the no-data message appears only on page 1 and the list footer is
        // removed. Any other status shows the message whatever the page.
        if (statusCode == 610)
        {
            if (requestNum == 1)
                mNoData.setVisibility(View.VISIBLE);
            if (mList != null && mFooterView != null)
                mList.removeFooterView(mFooterView);
        } else
        {
            mNoData.setVisibility(View.VISIBLE);
        }
        setLoadResult(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Header rows shift list positions. Positions inside the header are ignored, and the rest
        // are offset by the header count before the adapter is read. With no headers, the position
        // is used as is.
        int headView = mList.getHeaderViewsCount();
        if (headView > 0)
        {
            if (position < headView)
                return;
            final Object o = mAdapter.getItem(position - headView);
            if (o != null && o instanceof HashMap<?, ?>)
            {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> data = (HashMap<String, Object>) o;
                Bundle bundle = new Bundle();
                bundle.putString("appid", Utils.checkEmpty(data.get("app_id")));
                bundle.putString("appname", Utils.checkEmpty(data.get("game_name")));
                Utils.toOtherClass(activity, SoftDetailActivity.class, bundle);
            }
        } else
        {
            final Object o = mAdapter.getItem(position);
            if (o != null && o instanceof HashMap<?, ?>)
            {
                @SuppressWarnings("unchecked")
                HashMap<String, Object> data = (HashMap<String, Object>) o;
                Bundle bundle = new Bundle();
                bundle.putString("appid", Utils.checkEmpty(data.get("app_id")));
                bundle.putString("appname", Utils.checkEmpty(data.get("game_name")));
                Utils.toOtherClass(activity, SoftDetailActivity.class, bundle);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // Tapping the no-data text retries: the spinner comes back, the message hides and
        // lazyload() is called again with requestNum unchanged.
        case R.id.no_data:
            mProgress.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
            lazyload();
            break;
        }
    }
}
