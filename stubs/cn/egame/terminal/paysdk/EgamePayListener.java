/* Stand-in for the egame billing SDK's listener (see EgamePay): how a purchase ended. */
package cn.egame.terminal.paysdk;

public interface EgamePayListener {
	void paySuccess(String alias);

	void payFailed(String alias, int errorInt);

	void payCancel(String alias);
}
