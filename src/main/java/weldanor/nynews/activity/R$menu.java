/*
 * Five menu identifiers share the high half 0x7f0b, with low halves 0x0000 to 0x0004 in
 * alphabetical name order.
 */
package weldanor.nynews.activity;

public final class R$menu {
	public static final int fllow_up = 0x7f0b0000;
	public static final int head_pic_content = 0x7f0b0001;
	public static final int main = 0x7f0b0002;
	public static final int pic_fllow_up = 0x7f0b0003;
	public static final int test_head_pic = 0x7f0b0004;
}
