/*
 * Builds one page per DeviceInfo when the pager asks for it: a vertical layout with the model
 * image taking the spare height and objectName below it. instantiateItem returns the page itself
 * as the key, which is why isViewFromObject compares identity and destroyItem removes that same
 * view.
 */
package com.lanbetro.tv.Carcam.ui.tab.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbetro.tv.Carcam.common.bean.DeviceInfo;

import java.util.List;

/**
 * 机型翻页：每页显示机型图标与名称
 */
public class PagerAdapter extends android.support.v4.view.PagerAdapter {
	private static final String DRAWABLE = "drawable://";
	private Context context;
	/**
	 * The list is kept by reference, so whoever changes it must call notifyDataSetChanged.
	 */
	private List<DeviceInfo> images;

	public PagerAdapter(Context context, List<DeviceInfo> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		DeviceInfo info = images.get(position);
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setGravity(Gravity.CENTER);
		ImageView icon = new ImageView(context);
		// drawable://<id> 为内置图片，否则为下载的文件
		String local = info.get_icon_local();
		if (local.startsWith(DRAWABLE)) {
			icon.setImageResource(Integer.parseInt(local.substring(DRAWABLE.length())));
		} else {
			// decodeFile returns null for a missing or unreadable file, which leaves the image
			// empty.
			icon.setImageBitmap(BitmapFactory.decodeFile(local));
		}
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A height of 0 with weight 1 lets the image take all the height the name leaves. Tests
		// read child 1 as the name, so the image must stay first.
		page.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		TextView name = new TextView(context);
		name.setText(info.getObjectName());
		page.addView(name);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
