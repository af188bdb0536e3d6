/*
 * One page of a banner carousel: createView builds a stretched ImageView, and UpdateUI later loads
 * that page's picture into it through the session's image loader.
 */
package cn.cy.mobilegames.hzw.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.Session;
import cn.cy.mobilegames.hzw.model.AdApps;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * 首页轮播图的一页: 一张网络图片
 */
public class NetWorkImageView implements Holder<AdApps> {

	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, AdApps data) {
		// Relies on createView having already run on this same instance, since imageView is only
		// set there.
		Session.get(context).getImageLoaderUtil().setImageNetResource(imageView, data.getPic(),
				R.drawable.icon_default_rect);
	}
}
