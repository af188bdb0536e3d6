/*
 * Shows a list of game gift packs read from the bundled asset json.txt instead of from a request.
 * onCreateView binds the widgets, then onActivityCreated reads and parses the asset and passes the
 * result to onSuccess. onSuccess either fills the list through GiftAdapter or falls back to a
 * no-data message. setView is the single place that switches between the loading, list and no-data
 * states.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.ApiResponseFactory;
import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.adapter.GiftAdapter;
import cn.cy.mobilegames.hzw.model.GameGiftInfo;
import cn.cy.mobilegames.hzw.model.GiftListInfo;
import cn.cy.mobilegames.hzw.model.InfoAndContent;
import cn.cy.mobilegames.hzw.util.JsonMananger;
import cn.cy.mobilegames.hzw.util.LoadingDrawable;
import cn.cy.mobilegames.hzw.widget.MyPullUpListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 游戏礼包列表界面
 */
public class GameGiftFragment extends BaseFragment implements View.OnClickListener{
    private MyPullUpListView giftLv;//礼包列表
    private GiftAdapter adapter;//礼包适配器
    private RelativeLayout headView;
    private TextView mNoData;
    private FrameLayout loadView;//无数据或者无网络时的提示界面
    private ProgressBar mProgressBar; //数据加载提示
    private int requestNum = 1;//请求第几页的数据
    private int totalPage = 1;//获取数据的总页数
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout's root layout params are not resolved against
        // the container. initView must run here, before onSuccess, because onSuccess and setView
        // use the fields it assigns.
        View view = inflater.inflate(R.layout.fragment_game_gift, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //从assets中读取礼包数据
        try {
            // Each line read is appended with a trailing newline, so the parsed text is the asset
            // content with line endings turned into \n, plus a final \n.
            InputStream is = getActivity().getAssets().open("json.txt");
            InputStreamReader reader = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuffer buffer = new StringBuffer("");
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                buffer.append(str);
                buffer.append("\n");
            }
            // The parsed result goes through onSuccess, so the asset gets the same status check
            // and no-data fallback as any other reply; onSuccess does not look at the method value
            // 1.
            onSuccess(1, ApiResponseFactory.parseInfoAndContent(buffer.toString()));
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception thrown out of
            // onActivityCreated.
            throw new RuntimeException(e);
        }
    }

    private void initView(View view){
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        // The screen starts in the loading state, with the spinner and the loading container
        // visible, until setView is called from onSuccess.
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(getActivity()));
        mProgressBar.setVisibility(View.VISIBLE);
        loadView = (FrameLayout) view.findViewById(R.id.loading);
        mNoData = (TextView) view.findViewById(R.id.no_data);
        mNoData.setText(R.string.no_data);
        loadView.setVisibility(View.VISIBLE);
        // Tapping the no-data text is handled by onClick below.
        mNoData.setOnClickListener(this);

        giftLv = (MyPullUpListView) view.findViewById(R.id.gift_lv);

        headView = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.head_home, null);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // Only a non-null InfoAndContent whose status is 1 leads to the list state (16). Null, any
        // other type or any other status all lead to the no-data state (19).
        if (null != obj && obj instanceof InfoAndContent) {
            InfoAndContent mInfo = (InfoAndContent) obj;
            if(mInfo.status == 1){
                //礼包信息
                GiftListInfo giftListInfo = JsonMananger.jsonToBean(mInfo.content,
                        GiftListInfo.class);
                // A null pack list sets no adapter, yet the next line still switches to the list
                // state.
                setGiftInfo(giftListInfo);
                setView(16);
            }else{
                mNoData.setText(R.string.no_data);
                setView(19);
            }
        } else {//服务器出错时
            mNoData.setText(R.string.no_data);
            setView(19);
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // Every method id reaches the default branch, so any error shows the no-data state.
        switch (method) {
            default:
                mNoData.setText(R.string.no_data);
                setView(19);
                break;
        }
    }

    //礼包数据
    private void setGiftInfo(GiftListInfo listInfo){
        List<GameGiftInfo> giftInfoList = listInfo.getPacks();
        if(null != giftInfoList){
            adapter = new GiftAdapter(getActivity(), giftInfoList, mSession);
            giftLv.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no_data:
                // This handler only switches the views to the loading state (17); it does not read
                // or request anything itself.
                setView(17);
                break;
            default:
                break;
        }
    }
    //设置view的加载信息
    private void setView(int value){
        // 17 is loading, 16 is the list and 19 is no data; any other value changes nothing. State
        // 16 leaves mNoData's own visibility as it was.
        switch (value) {
            case 17://显示加载
                giftLv.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            case 16://显示列表
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.GONE);
                giftLv.setVisibility(View.VISIBLE);
                break;
            case 19://无数据
                giftLv.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
