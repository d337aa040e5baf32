/*
 * Builds the whole view in the constructor: the message above a row of two buttons. Callers set
 * the button labels and click handlers through the getters and listener setters. A click does not
 * dismiss the dialog unless its listener does so.
 */
package com.lanbetro.tv.Carcam.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：一段文字与两个按钮
 */
public class ErrorDialog extends Dialog {
	private Button btn_1;
	private Button btn_2;

	public ErrorDialog(Context context, String message, int type) {
		super(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText(message);
		content.addView(text);
		LinearLayout buttons = new LinearLayout(context);
		// Both buttons exist from construction on, so the getters never return null.
		btn_1 = new Button(context);
		btn_2 = new Button(context);
		buttons.addView(btn_1);
		buttons.addView(btn_2);
		content.addView(buttons);
		setContentView(content);
	}

	public Button getBtn_1() {
		return btn_1;
	}

	public Button getBtn_2() {
		return btn_2;
	}

	public void setBtn1Listener(View.OnClickListener listener) {
		btn_1.setOnClickListener(listener);
	}

	public void setBtn2Listener(View.OnClickListener listener) {
		btn_2.setOnClickListener(listener);
	}
}
