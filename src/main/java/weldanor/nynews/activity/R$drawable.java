/*
 * Maps 147 drawable names to int identifiers. Each value has 0x7f02 as its high half and an index
 * as its low half, running 0x0000 to 0x0092 with no gap. The indexes follow the ASCII order of the
 * names, and an underscore sorts before any lowercase letter, so gentie_lanuch (0x001a) comes
 * before gentiebg (0x001b). Each field is a static final int set from a constant expression, so
 * Java copies the value into every class that reads it. A changed number reaches a caller only
 * after that caller is compiled again.
 */
package weldanor.nynews.activity;

public final class R$drawable {
	/**
	 * The first index: 0x7f020000 is 2130837504 in decimal, still a positive int because it is
	 * below 0x80000000.
	 */
	public static final int bar1 = 0x7f020000;
	public static final int bg_edittext_focused = 0x7f020001;
	public static final int bg_edittext_normal = 0x7f020002;
	public static final int biz_news_column_drag_normal = 0x7f020003;
	public static final int biz_pc_account_pwd_icon = 0x7f020004;
	public static final int biz_pc_account_usr_icon = 0x7f020005;
	public static final int biz_tie_count_bg = 0x7f020006;
	public static final int biz_tie_top_orig = 0x7f020007;
	public static final int bottombg = 0x7f020008;
	public static final int bottombgnew = 0x7f020009;
	public static final int categorybar_background = 0x7f02000a;
	public static final int categorybar_down_arrow = 0x7f02000b;
	public static final int categorybar_up_arrow = 0x7f02000c;
	public static final int collect = 0x7f02000d;
	public static final int content_selector = 0x7f02000e;
	/**
	 * day_off and day_on take adjacent indexes 0x0010 and 0x0011 only because their names sort
	 * next to each other, not because of any link the code declares.
	 */
	public static final int dadesuotu = 0x7f02000f;
	public static final int day_off = 0x7f020010;
	public static final int day_on = 0x7f020011;
	public static final int divisionbg = 0x7f020012;
	public static final int edittext_bg = 0x7f020013;
	/**
	 * The three first_loading_img_bg fields and the three first_longding_dot fields sit in two
	 * separate runs, 0x0014–0x0016 and 0x0017–0x0019, since "loa" sorts before "lon".
	 */
	public static final int first_loading_img_bg0 = 0x7f020014;
	public static final int first_loading_img_bg1 = 0x7f020015;
	public static final int first_loading_img_bg2 = 0x7f020016;
	public static final int first_longding_dot0 = 0x7f020017;
	public static final int first_longding_dot1 = 0x7f020018;
	public static final int first_longding_dot2 = 0x7f020019;
	public static final int gentie_lanuch = 0x7f02001a;
	public static final int gentiebg = 0x7f02001b;
	public static final int gentiebg1 = 0x7f02001c;
	public static final int go_back_down = 0x7f02001d;
	public static final int go_back_up = 0x7f02001e;
	public static final int hostposts_icon = 0x7f02001f;
	public static final int hostposts_nomal_icon = 0x7f020020;
	/**
	 * The low half of ic_launcher is 0x0021, which is 33, so it is the thirty-fourth entry
	 * counting from 0.
	 */
	public static final int ic_launcher = 0x7f020021;
	public static final int image_edit_bk = 0x7f020022;
	public static final int lijikaitiyan = 0x7f020023;
	public static final int line_diviver = 0x7f020024;
	public static final int list_selected_background = 0x7f020025;
	public static final int list_separator_line = 0x7f020026;
	public static final int live_head_game_bg = 0x7f020027;
	public static final int loading_large = 0x7f020028;
	public static final int loadsmall = 0x7f020029;
	/**
	 * The id class also declares login_button, as 0x7f0c004d. The two fields share only the name,
	 * so code must qualify it with the class it means.
	 */
	public static final int login_button = 0x7f02002a;
	public static final int main_index = 0x7f02002b;
	public static final int morenxiaotu = 0x7f02002c;
	public static final int my_edittext = 0x7f02002d;
	/**
	 * news_collect_btn, news_collect_btn_press and news_collect_btn_selector take consecutive
	 * indexes 0x002e to 0x0030, because a name sorts before any longer name it prefixes.
	 */
	public static final int news_collect_btn = 0x7f02002e;
	public static final int news_collect_btn_press = 0x7f02002f;
	public static final int news_collect_btn_selector = 0x7f020030;
	public static final int news_lanuch = 0x7f020031;
	public static final int news_normal_icon = 0x7f020032;
	public static final int news_normal_iconnew = 0x7f020033;
	public static final int news_press_icon = 0x7f020034;
	public static final int news_press_iconnew = 0x7f020035;
	public static final int news_reply_img_btn_background = 0x7f020036;
	public static final int news_reply_layout_background = 0x7f020037;
	public static final int news_reply_layout_divider = 0x7f020038;
	public static final int news_reply_post_btn_down = 0x7f020039;
	public static final int news_reply_post_btn_selector = 0x7f02003a;
	public static final int news_reply_post_btn_up = 0x7f02003b;
	public static final int news_reply_send_btn_selector = 0x7f02003c;
	public static final int news_share_btn = 0x7f02003d;
	public static final int news_share_btn_press = 0x7f02003e;
	public static final int news_share_btn_selector = 0x7f02003f;
	/**
	 * newscontent_selector_back (0x0040) follows every news_ entry because "_" (0x5f) sorts before
	 * "c" (0x63), so the news_ group ends at 0x003f.
	 */
	public static final int newscontent_selector_back = 0x7f020040;
	public static final int newsdetailbg = 0x7f020041;
	public static final int newslist_item_background = 0x7f020042;
	public static final int newslist_item_go_detail = 0x7f020043;
	public static final int newslist_item_go_detail_selected = 0x7f020044;
	public static final int newslist_item_go_detail_selector = 0x7f020045;
	public static final int newslist_item_selector = 0x7f020046;
	public static final int newslist_selector = 0x7f020047;
	public static final int newslist_selector2 = 0x7f020048;
	/**
	 * Night-prefixed entries run from 0x0049 to 0x004d; nygentiebg follows at 0x004e because "i"
	 * sorts before "y".
	 */
	public static final int night_biz_sns_publish_send_normal = 0x7f020049;
	public static final int night_go_back_down = 0x7f02004a;
	public static final int night_go_back_up = 0x7f02004b;
	public static final int night_off = 0x7f02004c;
	public static final int night_on = 0x7f02004d;
	public static final int nygentiebg = 0x7f02004e;
	public static final int nynews_top = 0x7f02004f;
	public static final int nynewslogo = 0x7f020050;
	public static final int nyw = 0x7f020051;
	public static final int nywtp = 0x7f020052;
	public static final int onclicktry_empty_view = 0x7f020053;
	public static final int page_indicator_focused = 0x7f020054;
	public static final int page_indicator_unfocused = 0x7f020055;
	public static final int pageviewline = 0x7f020056;
	public static final int people_normal = 0x7f020057;
	public static final int people_press = 0x7f020058;
	public static final int ph_lanuch = 0x7f020059;
	public static final int photo_normal_icon = 0x7f02005a;
	public static final int photo_normal_iconnew = 0x7f02005b;
	public static final int photo_press_icon = 0x7f02005c;
	public static final int photo_press_iconnew = 0x7f02005d;
	public static final int pic_lanuch = 0x7f02005e;
	public static final int pic_more = 0x7f02005f;
	/**
	 * pic_slide1 to pic_slide4 take 0x0060 to 0x0063, one step per digit in the name.
	 */
	public static final int pic_slide1 = 0x7f020060;
	public static final int pic_slide2 = 0x7f020061;
	public static final int pic_slide3 = 0x7f020062;
	public static final int pic_slide4 = 0x7f020063;
	public static final int progress_bigger_white = 0x7f020064;
	public static final int progress_medium_white = 0x7f020065;
	public static final int ranking_normal_icon = 0x7f020066;
	public static final int ranking_press_icon = 0x7f020067;
	public static final int rss_normal_icon = 0x7f020068;
	public static final int rss_press_icon = 0x7f020069;
	/**
	 * selector_night (0x006d) comes before selector_normal_catogary (0x006e) because "nig" sorts
	 * before "nor".
	 */
	public static final int selector_catogary = 0x7f02006a;
	public static final int selector_collect = 0x7f02006b;
	public static final int selector_day = 0x7f02006c;
	public static final int selector_night = 0x7f02006d;
	public static final int selector_normal_catogary = 0x7f02006e;
	public static final int selector_shezhi = 0x7f02006f;
	public static final int shade_bg = 0x7f020070;
	public static final int share = 0x7f020071;
	public static final int shezhi_off = 0x7f020072;
	public static final int shezhi_on = 0x7f020073;
	public static final int shouchang_off = 0x7f020074;
	public static final int shouchang_on = 0x7f020075;
	public static final int solid_divider_ccc = 0x7f020076;
	public static final int solid_divider_fff = 0x7f020077;
	/**
	 * The five tab_selector_ entries fill 0x0078 to 0x007c in the order of their suffixes.
	 */
	public static final int tab_selector_dingyue = 0x7f020078;
	public static final int tab_selector_jingpin = 0x7f020079;
	public static final int tab_selector_news = 0x7f02007a;
	public static final int tab_selector_paihang = 0x7f02007b;
	public static final int tab_selector_pic = 0x7f02007c;
	public static final int tempwelcomepic = 0x7f02007d;
	public static final int th = 0x7f02007e;
	public static final int tips_error = 0x7f02007f;
	public static final int tips_smile = 0x7f020080;
	public static final int title_content_divider = 0x7f020081;
	public static final int title_context_split = 0x7f020082;
	public static final int title_pic_logo = 0x7f020083;
	/**
	 * titlebar_btn_ entries (0x0084, 0x0085) come before titlebar_button_ entries (0x0086, 0x0087)
	 * because "btn" sorts before "but".
	 */
	public static final int titlebar_btn_contents_selector = 0x7f020084;
	public static final int titlebar_btn_refresh_selector = 0x7f020085;
	public static final int titlebar_button_refresh = 0x7f020086;
	public static final int titlebar_button_refresh_selected = 0x7f020087;
	public static final int titlelogo = 0x7f020088;
	public static final int tp_lanuch = 0x7f020089;
	public static final int version_dialog_shape = 0x7f02008a;
	public static final int video_normal_icon = 0x7f02008b;
	public static final int video_press_icon = 0x7f02008c;
	public static final int vote_normal_icon = 0x7f02008d;
	public static final int vote_press_icon = 0x7f02008e;
	public static final int xiazaipic = 0x7f02008f;
	public static final int yc = 0x7f020090;
	public static final int z_arrow_down = 0x7f020091;
	/**
	 * The id class also declares zhuanfa, as 0x7f0c0090. The last index here is 0x0092, which is
	 * 146, so the class holds 147 values.
	 */
	public static final int zhuanfa = 0x7f020092;
}
