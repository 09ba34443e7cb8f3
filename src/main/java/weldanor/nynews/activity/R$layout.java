/*
 * Maps 62 layout names to int identifiers with the high half 0x7f03. The low halves run 0x0000 to
 * 0x003d with no gap, in the ASCII order of the names, so categorytitlegridview (0x0006) follows
 * category_title (0x0005). Because the high halves differ from class to class, no value here
 * equals any value in the other classes, even where a name repeats.
 */
package weldanor.nynews.activity;

public final class R$layout {
	/**
	 * The first value: 0x7f030000 is 2130903040 in decimal.
	 */
	public static final int activity_about_me = 0x7f030000;
	public static final int activity_about_version = 0x7f030001;
	public static final int activity_news_fllow_up = 0x7f030002;
	public static final int activity_pic_fllow_up = 0x7f030003;
	public static final int activity_show_pic = 0x7f030004;
	/**
	 * The id class also declares category_title, as 0x7f0c000d.
	 */
	public static final int category_title = 0x7f030005;
	public static final int categorytitlegridview = 0x7f030006;
	public static final int collect_layout = 0x7f030007;
	public static final int collect_popupmenu = 0x7f030008;
	public static final int collect_spinner_layout = 0x7f030009;
	public static final int feedback_layout = 0x7f03000a;
	/**
	 * first_install matches a field in the id class (0x7f0c001c) by name only. The four
	 * first_install_view fields that follow take 0x000c to 0x000f.
	 */
	public static final int first_install = 0x7f03000b;
	public static final int first_install_view0 = 0x7f03000c;
	public static final int first_install_view1 = 0x7f03000d;
	public static final int first_install_view2 = 0x7f03000e;
	public static final int first_install_view3 = 0x7f03000f;
	public static final int first_progress = 0x7f030010;
	public static final int fllowuplist_layout_content = 0x7f030011;
	public static final int head = 0x7f030012;
	/**
	 * The menu class also declares head_pic_content, as 0x7f0b0001.
	 */
	public static final int head_pic_content = 0x7f030013;
	public static final int head_pic_pager_layout = 0x7f030014;
	public static final int layout_center_frame = 0x7f030015;
	public static final int layout_detailcontent = 0x7f030016;
	public static final int layout_left_menu = 0x7f030017;
	public static final int layout_left_menu_frame = 0x7f030018;
	public static final int layout_news_list = 0x7f030019;
	public static final int layout_news_list2 = 0x7f03001a;
	public static final int layout_news_list3 = 0x7f03001b;
	public static final int layout_right_menu = 0x7f03001c;
	public static final int layout_right_menu_frame = 0x7f03001d;
	public static final int layout_welcome = 0x7f03001e;
	public static final int line = 0x7f03001f;
	public static final int loadmore = 0x7f030020;
	public static final int more_news_layout = 0x7f030021;
	public static final int my_progress = 0x7f030022;
	public static final int news_body = 0x7f030023;
	public static final int news_category = 0x7f030024;
	public static final int news_main = 0x7f030025;
	public static final int ny_fllow_ups_main = 0x7f030026;
	public static final int ny_news_main = 0x7f030027;
	public static final int ny_pics_main = 0x7f030028;
	public static final int onrefresre_head = 0x7f030029;
	public static final int pageview1 = 0x7f03002a;
	public static final int pageview2 = 0x7f03002b;
	public static final int pic_category = 0x7f03002c;
	public static final int pic_content = 0x7f03002d;
	public static final int pic_content_comment = 0x7f03002e;
	public static final int pic_content_main = 0x7f03002f;
	public static final int pic_content_main2 = 0x7f030030;
	/**
	 * picfllowuplist_layout (0x0031) comes after pic_content_main2 (0x0030) and before
	 * pics_main_layout (0x0033), since "_" sorts before "f" and "f" before "s".
	 */
	public static final int picfllowuplist_layout = 0x7f030031;
	public static final int picfllowuplist_layouttwo = 0x7f030032;
	public static final int pics_main_layout = 0x7f030033;
	public static final int refresh_head = 0x7f030034;
	public static final int related_news = 0x7f030035;
	public static final int reonloader_news = 0x7f030036;
	public static final int show_list_head_pic = 0x7f030037;
	public static final int show_news_container = 0x7f030038;
	public static final int show_pic_container = 0x7f030039;
	public static final int softupdate_progress = 0x7f03003a;
	public static final int user_info_layout = 0x7f03003b;
	public static final int user_login = 0x7f03003c;
	/**
	 * The last value: 0x003d is 61, so the class holds 62 values.
	 */
	public static final int version_dialog = 0x7f03003d;
}
