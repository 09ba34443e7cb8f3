/*
 * A single identifier, 0x7f050000, the only value with the high half 0x7f05.
 */
package weldanor.nynews.activity;

public final class R$xml {
	public static final int setting_preference = 0x7f050000;
}
