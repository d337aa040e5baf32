/*
 * Base fragment: a subclass supplies its layout from inflaterView. onCreateView then fills every
 * @BindView field and calls initData last, so initData can already use the bound views.
 */
package com.lanbetro.tv.Carcam.framework.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * Fragment 基类：加载布局，绑定 @BindView 字段，再调用 initData()
 */
public abstract class KJFragment extends Fragment {

	protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected void initData() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflaterView(inflater, container, savedInstanceState);
		// getDeclaredFields lists only the fields of the concrete class, not of its superclasses.
		// An id that is missing from the layout binds null.
		for (Field field : getClass().getDeclaredFields()) {
			BindView bindView = field.getAnnotation(BindView.class);
			if (bindView != null) {
				field.setAccessible(true);
				try {
					field.set(this, view.findViewById(bindView.id()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		initData();
		return view;
	}
}
