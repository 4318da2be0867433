/*
 * Public-field record of one fruit; the constructor fills every field except state, which stays 0
 * until a caller sets it.
 */
package Tray.Jane.Object;

public class Fruit {
	public int index, x, y, handx, handy, level, target;
	public boolean isHitGround;
	public int state;

	public Fruit(int index, int x, int y, int handx, int handy, int level, int target, boolean isHitGround) {
		this.index=index;
		this.x=x;
		this.y=y;
		this.handx=handx;
		this.handy=handy;
		this.level=level;
		this.target=target;
		this.isHitGround=isHitGround;
	}
}
