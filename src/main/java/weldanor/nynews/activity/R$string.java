/*
 * Maps 43 string names to int identifiers with the high half 0x7f08. Each low half from 0x0000 to
 * 0x002a is used exactly once. Declaration order matches numeric order except at 0x0022 and
 * 0x0023.
 */
package weldanor.nynews.activity;

public final class R$string {
	/**
	 * The first value: 0x7f080000 is 2131230720 in decimal.
	 */
	public static final int app_name = 0x7f080000;
	/**
	 * The id class also declares action_settings, as 0x7f0c00ba.
	 */
	public static final int action_settings = 0x7f080001;
	public static final int hello_world = 0x7f080002;
	public static final int title_activity_welcome = 0x7f080003;
	public static final int news_top_left_text = 0x7f080004;
	public static final int category_yaowen_fullname = 0x7f080005;
	public static final int post_url = 0x7f080006;
	public static final int act1 = 0x7f080007;
	public static final int act2 = 0x7f080008;
	public static final int act3 = 0x7f080009;
	public static final int act4 = 0x7f08000a;
	public static final int act5 = 0x7f08000b;
	/**
	 * listid, startid and num take consecutive values 0x000c to 0x000e.
	 */
	public static final int listid = 0x7f08000c;
	public static final int startid = 0x7f08000d;
	public static final int num = 0x7f08000e;
	public static final int loadmore_txt = 0x7f08000f;
	/**
	 * The id class has a field of the same name, 0x7f0c005e.
	 */
	public static final int loadmore_btn = 0x7f080010;
	public static final int reonload = 0x7f080011;
	public static final int laiyuan = 0x7f080012;
	public static final int title_activity_first_main = 0x7f080013;
	public static final int title_activity_show_pic = 0x7f080014;
	public static final int title_activity_test_head_pic = 0x7f080015;
	public static final int title_activity_fllow_up = 0x7f080016;
	public static final int fllowUpPageView1 = 0x7f080017;
	public static final int fllowUpPageView2 = 0x7f080018;
	public static final int fllowUpPageView3 = 0x7f080019;
	public static final int title_activity_head_pic_content = 0x7f08001a;
	public static final int title_activity_pic_fllow_up = 0x7f08001b;
	public static final int lijikaiqi = 0x7f08001c;
	public static final int denglu = 0x7f08001d;
	public static final int userinfo = 0x7f08001e;
	public static final int user = 0x7f08001f;
	public static final int pwd = 0x7f080020;
	/**
	 * The id class also declares loading, as 0x7f0c00b5.
	 */
	public static final int loading = 0x7f080021;
	/**
	 * isloading is declared before exit but holds 0x0023 against exit's 0x0022. Reading the fields
	 * in order therefore does not give rising numbers.
	 */
	public static final int isloading = 0x7f080023;
	public static final int exit = 0x7f080022;
	/**
	 * The id class also has register, as 0x7f0c00b6.
	 */
	public static final int register = 0x7f080024;
	public static final int wpwd = 0x7f080025;
	public static final int update_version = 0x7f080026;
	public static final int user_feedback = 0x7f080027;
	public static final int user_contact = 0x7f080028;
	public static final int submit = 0x7f080029;
	/**
	 * The last value: 0x002a is 42, so the class holds 43 values.
	 */
	public static final int about_me = 0x7f08002a;
}
