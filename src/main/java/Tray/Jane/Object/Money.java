/*
 * Holds one coin entry whose only data is an integer id.
 */
package Tray.Jane.Object;

public class Money {
	public int id;
}
