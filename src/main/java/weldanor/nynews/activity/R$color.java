package weldanor.nynews.activity;

/**
 * Nineteen color identifiers share the high half 0x7f06, and their low halves fill 0x0000 to
 * 0x0012 once each, but not in declaration order.
 */
public final class R$color {
	public static final int white = 0x7f060000;
	public static final int gold = 0x7f060001;
	public static final int titlebg = 0x7f060002;
	public static final int catogebg = 0x7f060003;
	public static final int progressbg = 0x7f060004;
	public static final int newslistbg = 0x7f060005;
	public static final int catogenamebg = 0x7f060006;
	public static final int PicTitleColor = 0x7f060007;
	/**
	 * The low half jumps from 0x0007 to 0x000c here; the skipped 0x0008 to 0x000b are held by the
	 * next four fields below, so every value stays distinct.
	 */
	public static final int selector = 0x7f06000c;
	public static final int newsitemselector = 0x7f06000d;
	public static final int menuselect = 0x7f06000a;
	public static final int deepblue = 0x7f06000b;
	public static final int transparent = 0x7f060009;
	public static final int onesomegray = 0x7f060008;
	public static final int category_item_title_selector = 0x7f06000e;
	public static final int loadmore_btn_selector = 0x7f06000f;
	public static final int newslist_item_digest_selector = 0x7f060010;
	public static final int newslist_item_source_selector = 0x7f060011;
	public static final int newslist_item_title_selector = 0x7f060012;
}
