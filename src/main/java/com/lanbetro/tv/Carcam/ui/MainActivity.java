/*
 * Launcher activity that hosts TabRecordDevice in the content view. After a rotation the fragment
 * manager restores the old fragment, so a new one is added only on a fresh start.
 */
package com.lanbetro.tv.Carcam.ui;

import android.app.Activity;
import android.os.Bundle;

import com.lanbetro.tv.Carcam.ui.tab.TabRecordDevice;

/**
 * 启动页：显示首页选择设备界面
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(android.R.id.content, new TabRecordDevice()).commit();
		}
	}
}
