/*
 * Static holder that initContext fills with a context and the design width and height.
 */
package com.wt.test;

import android.content.Context;

public class MyBitmap {
	public static Context context=null;
	public static int width=0, height=0;// 设计尺寸

	public static void initContext(Context context, int width, int height) {
		MyBitmap.context=context;
		MyBitmap.width=width;
		MyBitmap.height=height;
	}
}
