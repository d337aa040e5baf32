/*
 * Turns the server's model-list JSON array into DeviceInfo objects and publishes them in Constant
 * only after every item has parsed, so a bad item leaves the previous list in place. The local
 * paths are built from the last segment of each address under CONFIG_ICONPATH.
 */
package com.lanbetro.tv.Carcam.common.utils;

import com.lanbetro.tv.Carcam.common.bean.DeviceInfo;
import com.lanbetro.tv.Carcam.common.constants.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

	/**
	 * 解析服务器机型列表，填入 Constant.CarRecordContant.mDeviceData；不能解析时返回 false
	 */
	public static boolean parseHwList(String json) {
		try {
			JSONArray array = new JSONArray(json);
			List<DeviceInfo> list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				DeviceInfo info = new DeviceInfo();
				// objectName, _name and _icon are required: getString throws JSONException when
				// one is missing, and that fails the whole list.
				info.setObjectName(item.getString("objectName"));
				info.set_name(item.getString("_name"));
				info.set_icon(item.getString("_icon"));
				info.set_icon_local(localPath(info.get_icon()));
				// optString with a null fallback keeps a missing help address as null, and
				// localPath then keeps the local path null too.
				info.set_cnhelp(item.optString("_cnhelp", null));
				info.set_cnhelp_local(localPath(info.get_cnhelp()));
				info.set_enhelp(item.optString("_enhelp", null));
				info.set_enhelp_local(localPath(info.get_enhelp()));
				list.add(info);
			}
			Constant.CarRecordContant.mDeviceData = list;
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/** 本地路径：图标文件夹 + 地址末尾的文件名 */
	private static String localPath(String url) {
		if (url == null) {
			return null;
		}
		return Constant.CarRecordContant.CONFIG_ICONPATH + url.substring(url.lastIndexOf('/') + 1);
	}
}
