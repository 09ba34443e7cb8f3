/*
 * Two dimension identifiers share the high half 0x7f07 and are numbered 0x0000 and 0x0001.
 */
package weldanor.nynews.activity;

public final class R$dimen {
	public static final int activity_horizontal_margin = 0x7f070000;
	public static final int activity_vertical_margin = 0x7f070001;
}
