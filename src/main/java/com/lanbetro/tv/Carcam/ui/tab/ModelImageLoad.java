/*
 * Sets an image view to the built-in picture of the connected model. It searches the lowercased
 * TCPCommService.ProductModel for each name in NAMES order.
 */
package com.lanbetro.tv.Carcam.ui.tab;

import android.content.Context;
import android.widget.ImageView;

import com.lanbetro.common.Carcam.R;
import com.lanbetro.tv.Carcam.framework.net.tcp.TCPCommService;

/**
 * 已连接机型的图片，按机型名称选内置图标（与首页相同的规则）
 */
public class ModelImageLoad {
	// 名称片段与图标 id，先匹配者优先
	private static final String[] NAMES = {"mc1", "mc2", "mc3", "mc6", "me1", "md2", "mc5", "mk2", "mc4", "mk4"};
	/**
	 * ICONS[i] belongs to NAMES[i], so both arrays must keep the same length and order. Example:
	 * "MC3" lowercases to "mc3", which first matches index 2 and gives model_mc3.
	 */
	private static final int[] ICONS = {R.drawable.model_mc1_mc2, R.drawable.model_mc1_mc2, R.drawable.model_mc3, R.drawable.model_mc6, R.drawable.model_me1, R.drawable.model_md2, R.drawable.model_mc5, R.drawable.model_mk2, R.drawable.model_mc4, R.drawable.model_mc4};

	public static void loadMedelImage(Context context, ImageView imageView) {
		String name = TCPCommService.ProductModel.toLowerCase();
		int icon = R.drawable.model_mc1_mc2;// 未知机型按 mc1/mc2 显示
		for (int i = 0; i < NAMES.length; i++) {
			if (name.contains(NAMES[i])) {
				icon = ICONS[i];
				break;
			}
		}
		imageView.setImageResource(icon);
	}
}
