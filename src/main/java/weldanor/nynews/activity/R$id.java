/*
 * Gives each view or menu-item identifier an int constant with the high half 0x7f0c. The low
 * halves rise by one per field in declaration order, from 0x0000 to 0x00ba, so the 187 values are
 * distinct and a field's position, not its name, fixes its number. Several names here also appear
 * in other classes with other values, such as category_title (0x7f0c000d here, 0x7f030005 in the
 * layout class), so a bare name is ambiguous across classes. Because each value is a constant
 * expression, it can serve as a case label in a switch.
 */
package weldanor.nynews.activity;

public final class R$id {
	/**
	 * The first value: 0x7f0c0000 is 2131492864 in decimal, still below 0x80000000 and so a
	 * positive int.
	 */
	public static final int myself = 0x7f0c0000;
	public static final int version = 0x7f0c0001;
	public static final int layout_title_follwUpContent = 0x7f0c0002;
	public static final int go_back = 0x7f0c0003;
	public static final int picFllowUpLayout = 0x7f0c0004;
	public static final int go_back_layout = 0x7f0c0005;
	public static final int news_reply_layout = 0x7f0c0006;
	public static final int news_reply_edittext = 0x7f0c0007;
	public static final int news_reply_post = 0x7f0c0008;
	public static final int fllow_up_collect = 0x7f0c0009;
	public static final int pic_items = 0x7f0c000a;
	public static final int textViewTitle = 0x7f0c000b;
	public static final int textViewGenTie = 0x7f0c000c;
	/**
	 * The layout class also has category_title, as 0x7f030005. Code must say which class it means.
	 */
	public static final int category_title = 0x7f0c000d;
	public static final int linearLayout_gridtableLayout = 0x7f0c000e;
	public static final int tablegrid = 0x7f0c000f;
	public static final int layout_top = 0x7f0c0010;
	public static final int collect_back = 0x7f0c0011;
	public static final int select_collect2 = 0x7f0c0012;
	public static final int collect_category = 0x7f0c0013;
	public static final int lin_main = 0x7f0c0014;
	/**
	 * btn_popup_news, btn_popup_pics and btn_popup_foll take consecutive values 0x0015 to 0x0017
	 * because they are declared in that order.
	 */
	public static final int btn_popup_news = 0x7f0c0015;
	public static final int btn_popup_pics = 0x7f0c0016;
	public static final int btn_popup_foll = 0x7f0c0017;
	public static final int btn_feedback_back = 0x7f0c0018;
	public static final int feedback_edit = 0x7f0c0019;
	public static final int feedback_edit_username = 0x7f0c001a;
	public static final int submit_content = 0x7f0c001b;
	/**
	 * first_install also exists in the layout class as 0x7f03000b. The two numbers differ in both
	 * halves.
	 */
	public static final int first_install = 0x7f0c001c;
	public static final int jilikaiqibutton = 0x7f0c001d;
	public static final int first_loading_progress = 0x7f0c001e;
	public static final int touxiang = 0x7f0c001f;
	public static final int author = 0x7f0c0020;
	public static final int theme_time = 0x7f0c0021;
	public static final int message = 0x7f0c0022;
	/**
	 * The five head_ fields take consecutive values 0x0023 to 0x0027, matching their declaration
	 * order.
	 */
	public static final int head_contentLayout = 0x7f0c0023;
	public static final int head_arrowImageView = 0x7f0c0024;
	public static final int head_progressBar = 0x7f0c0025;
	public static final int head_tipsTextView = 0x7f0c0026;
	public static final int head_lastUpdatedTextView = 0x7f0c0027;
	public static final int headPicSwitcher = 0x7f0c0028;
	public static final int showpagerlayout = 0x7f0c0029;
	public static final int viewpager_layout = 0x7f0c002a;
	public static final int photo_content = 0x7f0c002b;
	public static final int viewGroup = 0x7f0c002c;
	public static final int center_frame = 0x7f0c002d;
	public static final int fuckview = 0x7f0c002e;
	public static final int btn_newscontent_back = 0x7f0c002f;
	public static final int newsdetail_gentieshu = 0x7f0c0030;
	public static final int imageView1 = 0x7f0c0031;
	public static final int gentieshu = 0x7f0c0032;
	public static final int relativelayout_context = 0x7f0c0033;
	public static final int new_context = 0x7f0c0034;
	public static final int news_collect = 0x7f0c0035;
	public static final int lV = 0x7f0c0036;
	/**
	 * Each layout-named field from here to paihanglayout comes directly before a radio_ field, so
	 * each pair gets adjacent values, for example piclayout 0x0039 and radio_pic 0x003a.
	 */
	public static final int news_layout = 0x7f0c0037;
	public static final int radio_news = 0x7f0c0038;
	public static final int piclayout = 0x7f0c0039;
	public static final int radio_pic = 0x7f0c003a;
	public static final int retielayout = 0x7f0c003b;
	public static final int radio_retie = 0x7f0c003c;
	public static final int toupiaolayout = 0x7f0c003d;
	public static final int radio_toupiao = 0x7f0c003e;
	public static final int paihanglayout = 0x7f0c003f;
	public static final int radio_paihang = 0x7f0c0040;
	public static final int left_frame = 0x7f0c0041;
	public static final int newslist_item_layout = 0x7f0c0042;
	public static final int newslist_image = 0x7f0c0043;
	public static final int newslist_item_info_layout = 0x7f0c0044;
	public static final int newslist_item_descr = 0x7f0c0045;
	public static final int newslist_item_title = 0x7f0c0046;
	public static final int newslist_item_ptime = 0x7f0c0047;
	public static final int sanlanText = 0x7f0c0048;
	/**
	 * newslist_image0 to newslist_image2 take 0x0049 to 0x004b, one step per digit.
	 */
	public static final int newslist_image0 = 0x7f0c0049;
	public static final int newslist_image1 = 0x7f0c004a;
	public static final int newslist_image2 = 0x7f0c004b;
	public static final int relativeLayout1 = 0x7f0c004c;
	/**
	 * The drawable class also has login_button, as 0x7f02004d. The same name carries a different
	 * number in each class.
	 */
	public static final int login_button = 0x7f0c004d;
	/**
	 * The RightMenu_ fields are not consecutive: other fields declared between them take values,
	 * so they hold 0x004e, 0x0051, 0x0052, 0x0054 and 0x0055.
	 */
	public static final int RightMenu_UserName = 0x7f0c004e;
	public static final int linearLayout3 = 0x7f0c004f;
	public static final int linearLayout1 = 0x7f0c0050;
	public static final int RightMenu_WMC = 0x7f0c0051;
	public static final int RightMenu_WM = 0x7f0c0052;
	public static final int linearLayout2 = 0x7f0c0053;
	public static final int RightMenu_WML = 0x7f0c0054;
	public static final int RightMenu_Local = 0x7f0c0055;
	public static final int day_button = 0x7f0c0056;
	public static final int night_button = 0x7f0c0057;
	public static final int collect_button = 0x7f0c0058;
	public static final int shezhi_button = 0x7f0c0059;
	public static final int yijianfangui = 0x7f0c005a;
	public static final int right_frame = 0x7f0c005b;
	public static final int img_logo = 0x7f0c005c;
	public static final int loadmore_layout = 0x7f0c005d;
	/**
	 * The string class also has loadmore_btn, as 0x7f080010.
	 */
	public static final int loadmore_btn = 0x7f0c005e;
	public static final int loadmore_progress = 0x7f0c005f;
	public static final int nynews_true_top_name = 0x7f0c0060;
	public static final int people_info = 0x7f0c0061;
	public static final int categorybar_layout = 0x7f0c0062;
	/**
	 * category_arrow_up is 0x0063, while category_arrow_down, declared much later, is 0x0077.
	 * Numbering follows declaration order, not name.
	 */
	public static final int category_arrow_up = 0x7f0c0063;
	public static final int category_division = 0x7f0c0064;
	public static final int category_scrollview = 0x7f0c0065;
	public static final int morenewsid = 0x7f0c0066;
	public static final int my_loading_progress = 0x7f0c0067;
	public static final int scrollview = 0x7f0c0068;
	public static final int new_detail = 0x7f0c0069;
	public static final int layout_comfrom_date = 0x7f0c006a;
	public static final int comefrom = 0x7f0c006b;
	public static final int news_content = 0x7f0c006c;
	public static final int news_related = 0x7f0c006d;
	public static final int relativelayout_listview = 0x7f0c006e;
	public static final int xiangguanxinwen = 0x7f0c006f;
	public static final int category_pic_title_text = 0x7f0c0070;
	public static final int slidingMenu = 0x7f0c0071;
	/**
	 * text1 and text2 take 0x0072 and 0x0073.
	 */
	public static final int text1 = 0x7f0c0072;
	public static final int text2 = 0x7f0c0073;
	public static final int cursor = 0x7f0c0074;
	public static final int vPager = 0x7f0c0075;
	public static final int showmaincontent = 0x7f0c0076;
	public static final int category_arrow_down = 0x7f0c0077;
	public static final int category_layout = 0x7f0c0078;
	public static final int layout_news = 0x7f0c0079;
	public static final int news_change_category = 0x7f0c007a;
	public static final int contents = 0x7f0c007b;
	public static final int title_refresh = 0x7f0c007c;
	public static final int pic_category_view = 0x7f0c007d;
	public static final int category_progressBar = 0x7f0c007e;
	public static final int change_category = 0x7f0c007f;
	public static final int head_arrow = 0x7f0c0080;
	public static final int progressbar = 0x7f0c0081;
	public static final int head_title = 0x7f0c0082;
	public static final int head_last_update = 0x7f0c0083;
	public static final int today_pager = 0x7f0c0084;
	public static final int jingcai_pager = 0x7f0c0085;
	public static final int pic_content_imageView = 0x7f0c0086;
	public static final int pic_comment = 0x7f0c0087;
	public static final int pic_flipper = 0x7f0c0088;
	public static final int gentie_button = 0x7f0c0089;
	public static final int picViewPager = 0x7f0c008a;
	public static final int scrollView1 = 0x7f0c008b;
	public static final int pic_title = 0x7f0c008c;
	public static final int picNums = 0x7f0c008d;
	public static final int shoucang = 0x7f0c008e;
	public static final int xiazai = 0x7f0c008f;
	/**
	 * The drawable class also declares zhuanfa, as 0x7f020092.
	 */
	public static final int zhuanfa = 0x7f0c0090;
	public static final int zuixinpingjia = 0x7f0c0091;
	public static final int main_theme = 0x7f0c0092;
	public static final int last_poster_content = 0x7f0c0093;
	public static final int gentie_shu = 0x7f0c0094;
	public static final int left_menu = 0x7f0c0095;
	public static final int right_menu = 0x7f0c0096;
	public static final int related_news_text = 0x7f0c0097;
	public static final int onclickfull_button = 0x7f0c0098;
	public static final int headImageSwitcher = 0x7f0c0099;
	public static final int listHeadPicTitle = 0x7f0c009a;
	public static final int lanchImageBar = 0x7f0c009b;
	public static final int category_progressBar2 = 0x7f0c009c;
	public static final int news_list_container = 0x7f0c009d;
	public static final int pic_list_container = 0x7f0c009e;
	public static final int update_progress = 0x7f0c009f;
	public static final int titlebar_layout = 0x7f0c00a0;
	public static final int user_info_tititlebar_title = 0x7f0c00a1;
	public static final int user_info_back_btn = 0x7f0c00a2;
	public static final int user_touxiang = 0x7f0c00a3;
	public static final int user_info_name = 0x7f0c00a4;
	public static final int textView2 = 0x7f0c00a5;
	public static final int user_info_email = 0x7f0c00a6;
	public static final int textView1 = 0x7f0c00a7;
	public static final int user_info_credits = 0x7f0c00a8;
	public static final int user_info_regdate = 0x7f0c00a9;
	public static final int textView3 = 0x7f0c00aa;
	public static final int exit_login = 0x7f0c00ab;
	public static final int wuyu = 0x7f0c00ac;
	public static final int login_back_btn = 0x7f0c00ad;
	public static final int tititlebar_title = 0x7f0c00ae;
	public static final int user1 = 0x7f0c00af;
	public static final int user_name = 0x7f0c00b0;
	public static final int bar = 0x7f0c00b1;
	public static final int password1 = 0x7f0c00b2;
	public static final int user_password = 0x7f0c00b3;
	public static final int wang = 0x7f0c00b4;
	/**
	 * The string class also declares loading (0x7f080021) and register (0x7f080024). These two
	 * fields hold different numbers.
	 */
	public static final int loading = 0x7f0c00b5;
	public static final int register = 0x7f0c00b6;
	public static final int version_info = 0x7f0c00b7;
	public static final int cancle_update = 0x7f0c00b8;
	public static final int confirm_update = 0x7f0c00b9;
	/**
	 * The last value: 0x00ba is 186, so the numbering covers 0 to 186 with 187 fields. The string
	 * class also has action_settings, as 0x7f080001.
	 */
	public static final int action_settings = 0x7f0c00ba;
}
