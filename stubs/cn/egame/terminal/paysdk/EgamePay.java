/*
 * Stand-in for the egame billing SDK, which no package registry serves. It shows no pay screen and
 * charges nothing: every pay() answers unpaid, through payFailed with NOT_PAID. Only a test can make
 * the next call answer "paid" or "cancel", by setting the field next itself.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

public class EgamePay {
	public static final int NOT_PAID=-1;
	private static String next=null;

	public static void pay(Activity activity, String alias, EgamePayListener listener) {
		String answer=next;
		next=null;
		if("paid".equals(answer)){
			listener.paySuccess(alias);
		}
		else if("cancel".equals(answer)){
			listener.payCancel(alias);
		}
		else{
			listener.payFailed(alias, NOT_PAID);
		}
	}
}
