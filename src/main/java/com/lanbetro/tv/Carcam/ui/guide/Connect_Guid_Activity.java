/*
 * Shows the connection guide for the model at the currentIndex extra. The built-in text is shown
 * by default and is replaced by that model's downloaded help file in the system language when the
 * list is loaded and the file exists.
 */
package com.lanbetro.tv.Carcam.ui.guide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanbetro.common.Carcam.R;
import com.lanbetro.tv.Carcam.common.bean.DeviceInfo;
import com.lanbetro.tv.Carcam.common.constants.Constant;
import com.lanbetro.tv.Carcam.common.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 联网向导：显示 currentIndex 机型下载的向导，没有时显示内置向导
 */
public class Connect_Guid_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView guide = new TextView(this);
		guide.setText(R.string.guide_text);
		// A missing extra gives index 0. An index past the end of the list, or a list that is not
		// yet loaded, keeps the built-in text.
		int index = getIntent().getIntExtra("currentIndex", 0);
		List<DeviceInfo> list = Constant.CarRecordContant.mDeviceData;
		if (list != null && index < list.size()) {
			// 与下载时相同：英文系统用英文向导，其余用中文向导
			Locale locale = getResources().getConfiguration().locale;
			boolean english = locale != null && Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
			String path = english ? list.get(index).get_enhelp_local() : list.get(index).get_cnhelp_local();
			// isFile skips a path that was never downloaded. A read failure leaves the built-in
			// text in place.
			if (path != null && new File(path).isFile()) {
				try {
					guide.setText(StringUtil.convertStreamToString(new FileInputStream(path)));
				} catch (IOException e) {
				}
			}
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(guide);
		setContentView(scroll);
	}
}
