/*
 * Six style identifiers share the high half 0x7f09, with low halves 0x0000 to 0x0005 in
 * declaration order, not name order.
 */
package weldanor.nynews.activity;

public final class R$style {
	public static final int AppBaseTheme = 0x7f090000;
	public static final int AppTheme = 0x7f090001;
	public static final int progress = 0x7f090002;
	public static final int progressbigger = 0x7f090003;
	public static final int my_edittext_style = 0x7f090004;
	public static final int my_update_version_dialog = 0x7f090005;
}
