/*
 * Holds four public float fields, startMinx, startMaxx, startMiny and startMaxy, each defaulting
 * to 0.
 */
package viewHandler;

public class Rectangle {
	public float startMinx;
	public float startMaxx;
	public float startMiny;
	public float startMaxy;
}
