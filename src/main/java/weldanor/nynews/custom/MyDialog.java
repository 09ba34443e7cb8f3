/*
 * Dialog subclass whose two constructors only pass the context, and optionally a theme, to Dialog.
 */
package weldanor.nynews.custom;

import android.app.Dialog;
import android.content.Context;

public class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context);
	}

	/**
	 * 设置自定义dialog的主题样式
	 * @param context
	 * @param theme 主题样式
	 */
	public MyDialog(Context context, int theme) {
		super(context, theme);
	}

}
