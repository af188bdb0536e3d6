/*
 * Inflates fragment_user_helper and keeps a reference to its user_helper_tv text view. The
 * fragment sends no requests, so its empty onSuccess and onError only fill out the callbacks that
 * BaseFragment declares.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;

public class UserHelperFragment extends BaseFragment
{
    private TextView userHelperTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_user_helper, null);
        initView(view);
        return view;
    }

    private void initView(View view)
    {
        userHelperTv = (TextView) view.findViewById(R.id.user_helper_tv);
        
    }

    @Override
    public void onSuccess(int method, Object obj)
    {
        
    }

    @Override
    public void onError(int method, int statusCode)
    {
        
    }

}
