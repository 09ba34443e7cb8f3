/*
 * Six array identifiers share the high half 0x7f0a and are numbered 0x0000 to 0x0005 in
 * declaration order, not name order.
 */
package weldanor.nynews.activity;

public final class R$array {
	public static final int news_headPic_listid = 0x7f0a0000;
	public static final int news_title_catoge = 0x7f0a0001;
	public static final int news_sanlanPic_listid = 0x7f0a0002;
	public static final int news_title_catoge2 = 0x7f0a0003;
	public static final int pics_title_catoge = 0x7f0a0004;
	public static final int collect_spinner_name = 0x7f0a0005;
}
