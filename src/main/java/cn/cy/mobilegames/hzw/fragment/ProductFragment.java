/*
 * Shows a paged list of comments for one product, loaded lazily through the inherited lazy-load
 * steps. A caller sets requestCode, id and optionally the title, rank flag and total size before
 * the fragment loads; only request code 17 sends a request (MarketAPI.getCommentList) and builds
 * an adapter. doInitView inflates the list once and calls lazyload, which leads to doLazyload.
 * Each reply arrives in onSuccess or onError, which append rows, advance requestNum and report the
 * outcome to the base class with setLoadResult or setNoMoreResult. Tapping the no-data text asks
 * for the same page again.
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
import cn.cy.mobilegames.hzw.adapter.LazyLoadtAdapter;
import cn.cy.mobilegames.hzw.adapter.MyCommentAdapter;
import cn.cy.mobilegames.hzw.model.ListResult;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ProductFragment extends LazyloadFragment implements ApiAsyncTask.ApiRequestListener,
        AdapterView.OnItemClickListener, View.OnClickListener{
    /**
     * Selects the API request and adapter; only 17 is handled, and any other value sends no
     * request and builds no adapter.
     */
    public int requestCode;
    /**
     * Next page number to request, starting at 1; onSuccess increments it after a non-empty page
     * while it is at most totalPage.
     */
    public int requestNum = 1;
    public boolean isRank;
    private FrameLayout mLoading; 
    private TextView mNoData;
    private ProgressBar mProgress;
    private LazyLoadtAdapter mAdapter;
    protected String id;
    /**
     * Item count given to the base class through getItemCount; it stays 500 until setTotalSize
     * receives a positive value.
     */
    public int mTotalSize = 500;
    /**
     * Zero until the first non-empty reply with a positive totalpage, then fixed; later replies do
     * not change it.
     */
    public int totalPage;
    private FragmentActivity activity;
    private ProductFragment fragment;
    protected String name;
    protected ArrayList<HashMap<String, Object>> data;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = getActivity();
        fragment = this;
        super.onCreate(savedInstanceState);
    }
    
    /**
     * 初始化Listview
     * @param inflater system inflater
     * @param contentView view of listview
     */
    private void initView(LayoutInflater inflater, View contentView) {
        // The list's empty view is the loading frame, so while the adapter has no rows the spinner
        // or the no-data text shows; the no-data text also acts as the retry button handled in
        // onClick.
        mList = (ListView) contentView.findViewById(android.R.id.list);
        mLoading = (FrameLayout) contentView.findViewById(R.id.loading);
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
    public boolean doInitView(Bundle savedInstanceState) {
        // The inflated view is kept in the inherited view field, so it is built and wired only
        // once and later calls reuse it.
        if(view == null){
            view = getActivity().getLayoutInflater().inflate(R.layout.common_list_views, null);
            initView(inflater, view);
        }
        // A reused view may still be attached to an earlier container, and Android will not add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        lazyload();
        return true;
    }

    /**
     * 设置当前listview总数
     */
    public void setTotalSize(int size) {
        // Sizes of zero or less are ignored and the previous count stays.
        if (size > 0) {
            mTotalSize = size;
        }
    }

    /**
     * 设置listview为排行榜
     */
    public void setRank(boolean isRank) {
        this.isRank = isRank;
    }
   

    /**
     * 设置请求代码
     */
    public void setRequestCode(int code) {
        this.requestCode = code;
    }
    
    /**
     * 设置页面标题
     */
    public void setTitle(String title) {
        if (title != null) {
            name = title;
        }
    }

    /**
     * 设置产品id
     */
    public void setId(String id) {
        if (id != null) {
            this.id = id;
        }
    }

    /**
     * For comments, requests page requestNum for product id; the reply comes back to onSuccess or
     * onError with method 17.
     */
    @Override
    public void doLazyload() {
        switch (requestCode) {
            case 17:
                MarketAPI.getCommentList(activity, fragment,id, requestNum); 
                break;
            default:
                break;
        }
    }
    
    

    @Override
    public LazyLoadtAdapter doInitListAdapter() {
        switch (requestCode) {
            case 17:
                mNoData.setText("目前没有评论,\n快来抢沙发!");
                // The adapter is created once and reused; the keys "title", "dateline" and
                // "content" of each row fill the name, time and content views in that order.
                if (mAdapter == null) {
                    mAdapter = new MyCommentAdapter(activity, mList, null,
                            R.layout.item_comment_listview, new String[] {
                                    "title", "dateline",
                                    "content"}, new int[] {
                                    R.id.comment_name, R.id.comment_time,
                                    R.id.comment_content});
                }
                
                // With no user logged in, the spinner is replaced by the no-data text at once.
                if(!mSession.isLogin())
                {
                    mProgress.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        return mAdapter;
    }

    @Override
    protected int getItemCount() {
        return mTotalSize;
    }

    @Override
    public void onSuccess(int method, Object obj) {
        mProgress.setVisibility(View.GONE);
        // instanceof is false for null, so a null or foreign reply goes to the else branch.
        if (obj != null && obj instanceof ListResult) {
            ListResult ListResult = (ListResult) obj;

            switch (method) {
                case 17:
                    data = ApiResponseFactory.parseComList(activity,
                            obj);
                    break;
                default:
                    break;
            }
            if (data != null && data.size() > 0) {
                mAdapter.addData(data);
                // Example: a first reply of 20 rows with totalpage 5 sets totalPage to 5 and the
                // total size to 20 × 5 = 100. With 8 rows and totalpage 1 the size is 8, and the
                // end index and items per page also become 8 because the page has fewer than 20
                // rows.
                if (0 >= totalPage && ListResult.totalpage > 0) {
                    totalPage = ListResult.totalpage;

                    setTotalSize(data.size() * totalPage);
                    if (data.size() < 20) {
                        setEndIndex(data.size());
                        setItemPerPage(data.size());
                    }
                }

                // Example: with totalPage 3, replies for pages 1 to 3 each raise requestNum and
                // report success; a reply arriving with requestNum 4 adds its rows but reports
                // nothing.
                if (requestNum <= totalPage) {
                    requestNum++;
                    setLoadResult(true);
                }
            } else {
                // An empty first page shows the no-data text; an empty later page only tells the
                // base class there is nothing more to load.
                if (requestNum == 1) {
                    mNoData.setVisibility(View.VISIBLE);
                    setNoMoreResult(true);
                } else {
                    setNoMoreResult(true);
                }
            }
        } else {
            // A reply that is not a ListResult counts as a failed load, and on the first page it
            // also shows the no-data text.
            if (requestNum == 1) {
                mNoData.setVisibility(View.VISIBLE);
            }
            setLoadResult(false);
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        mProgress.setVisibility(View.GONE);
        // Status 610 keeps the no-data text hidden and removes the inherited list footer if both
        // exist; any other status shows the no-data text.
        if (statusCode != 610) {
            mNoData.setVisibility(View.VISIBLE);
        } else {
            if (mList != null && mFooterView != null) {
                mList.removeFooterView(mFooterView);
            }
        }
        setLoadResult(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        
    }

    /**
     * Retry from the no-data text: shows the spinner again and reruns lazyload for the same
     * requestNum.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data:
                mProgress.setVisibility(View.VISIBLE);
                mNoData.setVisibility(View.GONE);
                lazyload();
                break;
        }
    }
}
