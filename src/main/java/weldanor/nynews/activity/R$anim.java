/*
 * Holds int identifiers for thirteen animation entries: every value has the high half 0x7f04, and
 * the low halves run 0x0000 to 0x000c without a gap, in the names' alphabetical order.
 */
package weldanor.nynews.activity;

public final class R$anim {
	public static final int alpha_in = 0x7f040000;
	public static final int list_anim_layout = 0x7f040001;
	public static final int push_left_in = 0x7f040002;
	public static final int push_left_out = 0x7f040003;
	public static final int push_right_in = 0x7f040004;
	public static final int push_right_out = 0x7f040005;
	public static final int slide_in_right = 0x7f040006;
	public static final int slide_out_left = 0x7f040007;
	public static final int translate_in_down2 = 0x7f040008;
	public static final int translate_in_left = 0x7f040009;
	public static final int translate_in_right = 0x7f04000a;
	public static final int translate_in_up = 0x7f04000b;
	public static final int translate_out_down = 0x7f04000c;
}
