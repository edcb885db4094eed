package com.selsalor.signalservo;

/**
 * Generated table of view id constants, one per android:id in the app's layouts and menus, looked
 * up with calls such as findViewById. Every field is a compile-time constant, so javac copies its
 * value into each class that reads it. If a value here changes, any class compiled against the old
 * table keeps the old number until it is rebuilt too.
 */
public final class R$id
{
  /**
   * Each value packs the package, type and entry into one int, as 0xPPTTEEEE. For example,
   * 2131099721 is 0x7f060049: package 0x7f, type 0x06, entry 73. All ids in this class share the
   * 0x7f06 prefix, so they differ only in the low 16 bits.
   */
  public static final int About = 2131099721;
  public static final int Btn_2G3G = 2131100030;
  public static final int Btn_StartTest = 2131099980;
  public static final int Btn_fbsubmit = 2131099864;
  public static final int EditText01 = 2131099875;
  public static final int Event = 2131099717;
  public static final int IPAddress = 2131099740;
  public static final int IPAddress_TextView = 2131099741;
  public static final int ImageButton01 = 2131099852;
  public static final int ImageView01 = 2131100039;
  public static final int LL_Operquyu00 = 2131099778;
  public static final int LL_StartTest = 2131099979;
  public static final int LL_WAPSAdLinearLayout = 2131100065;
  public static final int LL_quxiangtu = 2131099776;
  public static final int RL_quxiangtu001 = 2131099777;
  public static final int LL_share = 2131099712;
  public static final int LL_slidemenu = 2131099705;
  public static final int RL_yuntu00 = 2131099805;
  public static final int LLduoduosoft = 2131099665;
  public static final int LLemail = 2131099662;
  public static final int LLfivestar = 2131099659;
  public static final int LLupdata = 2131099668;
  public static final int LinkSpeed_TextView = 2131099737;
  public static final int MACAddress = 2131099742;
  public static final int MACAddress_TextView = 2131099743;
  public static final int Password = 2131099744;
  public static final int Password_EditText = 2131099746;
  public static final int Password_TextView = 2131099745;
  public static final int RL_quxiangtu = 2131099933;
  public static final int RL_quxiangtu_baidu = 2131099811;
  public static final int RelativeLayout01 = 2131099769;
  public static final int RelativeLayoutsetting01 = 2131099985;
  public static final int RelativeLayoutsetting02 = 2131099988;
  public static final int RelativeLayoutsetting03 = 2131099994;
  public static final int RelativeLayoutsetting04 = 2131099997;
  public static final int RelativeLayoutsetting05 = 2131099991;
  /**
   * The SUS_ ids appear to belong to one group of update notification and install views. Their
   * entries run from 0x7f0602ad to 0x7f0602c5 with gaps, so counting from one id to reach another
   * does not hold.
   */
  public static final int SUS_NOTIFICATION_ABORTUPDATEBUTTON = 2131100077;
  public static final int SUS_NOTIFICATION_AUTOHIDPROMPTINFOTEXTVIEW_1 = 2131100073;
  public static final int SUS_NOTIFICATION_AUTOHIDPROMPTINFOTEXTVIEW_2 = 2131100075;
  public static final int SUS_NOTIFICATION_AUTOHIDPROMPTINFOTEXTVIEW_TIME = 2131100074;
  public static final int SUS_NOTIFICATION_CONTINUEBUTTON = 2131100076;
  public static final int SUS_NOTIFICATION_PROMPTINFO = 2131100072;
  public static final int SUS_appIcon = 2131100079;
  public static final int SUS_install_description = 2131100085;
  public static final int SUS_install_icon = 2131100084;
  public static final int SUS_install_linearLayout = 2131100083;
  public static final int SUS_linearLayout1 = 2131100078;
  public static final int SUS_newversioninfo = 2131100086;
  public static final int SUS_progress_bar = 2131100082;
  public static final int SUS_progress_text = 2131100081;
  public static final int SUS_title = 2131100080;
  public static final int SUS_versiondescribe = 2131100087;
  public static final int ScrollLayout = 2131099899;
  public static final int Security_TextView = 2131099739;
  public static final int Setting = 2131099719;
  public static final int ShowPassword_CheckBox = 2131099747;
  public static final int SignalStrength_TextView = 2131099738;
  public static final int Speed = 2131099736;
  public static final int Status = 2131099715;
  public static final int Status_TextView = 2131099735;
  public static final int TViewAbout = 2131099722;
  public static final int TViewEvent = 2131099718;
  public static final int TViewSetting = 2131099720;
  public static final int TViewStatus = 2131099716;
  public static final int TextView01 = 2131099874;
  public static final int TextView02 = 2131099730;
  public static final int TextView03 = 2131099962;
  public static final int TextView04 = 2131099981;
  public static final int ad_image = 2131100089;
  public static final int arrow = 2131099909;
  public static final int back = 2131099756;
  public static final int bmapView = 2131100104;
  public static final int bottom = 2131099727;
  public static final int bottomlist = 2131099714;
  public static final int btnTrace = 2131099929;
  public static final int btn_2GReport = 2131099932;
  public static final int btn_3GReport = 2131099931;
  public static final int btn_4GReport = 2131099930;
  public static final int btn_BS_SeaDetail = 2131100035;
  public static final int btn_BaseStation = 2131100034;
  public static final int btn_GetCloudMap = 2131099768;
  public static final int btn_SerchWifi = 2131100043;
  public static final int btn_WifiDiag = 2131100042;
  public static final int btn_active_zhucema = 2131099700;
  public static final int btn_alertmenu_cancel = 2131099861;
  public static final int btn_alertmenu_exit = 2131099860;
  public static final int btn_back = 2131100093;
  public static final int btn_cancel = 2131099872;
  public static final int btn_cancelad = 2131099689;
  public static final int btn_earnM = 2131099686;
  public static final int btn_export = 2131099854;
  public static final int btn_export_email = 2131099888;
  public static final int btn_export_share = 2131099897;
  public static final int btn_getzhucema = 2131099698;
  public static final int btn_jiqimacopy = 2131099696;
  public static final int btn_ok = 2131099728;
  public static final int btn_queryM = 2131099687;
  public static final int btn_quit = 2131099824;
  public static final int btn_refresh = 2131099853;
  public static final int btn_saveswitch = 2131100057;
  public static final int btn_zhucemapaste = 2131099701;
  public static final int btnguide = 2131099901;
  public static final int button1 = 2131099866;
  public static final int button2 = 2131099867;
  public static final int button3 = 2131099868;
  public static final int buttons_view = 2131099865;
  /**
   * The numbers run from Monday to Sunday (2131099954 to 2131099960), not in field order. The
   * spacing is whatever the resource build assigned, so a code path that adds an offset to one
   * day's id only holds for this exact table.
   */
  public static final int cb_Fri = 2131099958;
  public static final int cb_Mon = 2131099954;
  public static final int cb_Sat = 2131099959;
  public static final int cb_Sun = 2131099960;
  public static final int cb_Thurs = 2131099957;
  public static final int cb_Tue = 2131099955;
  public static final int cb_Wed = 2131099956;
  public static final int cb_enablesave = 2131099947;
  public static final int cb_enablesleepsave = 2131099967;
  public static final int cb_iknow = 2131099733;
  public static final int cb_plan0 = 2131099963;
  public static final int cb_plan1 = 2131099964;
  public static final int cb_plan2 = 2131099965;
  public static final int cb_plan3 = 2131099966;
  public static final int cb_sleepplan0 = 2131099970;
  public static final int cb_sleepplan1 = 2131099971;
  public static final int cloudmap_fullscreen = 2131099814;
  public static final int common_tittle = 2131099818;
  public static final int containerBody = 2131099984;
  public static final int content = 2131099820;
  public static final int description = 2131099911;
  public static final int ed_email = 2131099883;
  public static final int ed_jiqima = 2131099695;
  public static final int ed_zhucema = 2131099699;
  public static final int editText1 = 2131099873;
  public static final int edt_msg = 2131099902;
  public static final int eventlist_iv0 = 2131099856;
  public static final int eventlist_tv0 = 2131099857;
  public static final int eventlist_tv1 = 2131099858;
  public static final int fb_contact = 2131099863;
  public static final int fb_content = 2131099862;
  public static final int fullscreen = 2131099651;
  public static final int groupItem = 2131100002;
  public static final int im_wxhs_today = 2131099921;
  public static final int im_xhjz_today = 2131099916;
  public static final int im_xhxus_today = 2131099926;
  public static final int image = 2131099724;
  public static final int imageView1 = 2131099749;
  public static final int imageView2 = 2131100066;
  public static final int imageView3 = 2131100068;
  public static final int imageView4 = 2131100069;
  public static final int item_title = 2131100008;
  public static final int item_value = 2131100009;
  public static final int iv_GPSswitch = 2131100097;
  public static final int iv_aboutmainicon = 2131099672;
  public static final int iv_airplane = 2131100058;
  public static final int iv_back = 2131099904;
  public static final int iv_baseband = 2131100020;
  public static final int iv_bluetooth_on = 2131100061;
  public static final int iv_bscurrent = 2131100037;
  public static final int iv_bsnear = 2131100033;
  public static final int iv_celltowerhelp = 2131099758;
  public static final int iv_dxxh00 = 2131099804;
  public static final int iv_gps_on = 2131100060;
  public static final int iv_help_title_back = 2131099946;
  public static final int iv_item_map = 2131099753;
  public static final int iv_item_signal = 2131099751;
  public static final int iv_item_status = 2131100153;
  public static final int iv_item_wifi = 2131100147;
  public static final int iv_ltxh00 = 2131099800;
  public static final int iv_notice = 2131100063;
  public static final int iv_onekeyhelp = 2131099681;
  public static final int iv_process = 2131099942;
  public static final int iv_savepowerhelp = 2131100053;
  /**
   * The field suffix does not follow the numbers: iv_setting_groupitem1 is 2131100001, but
   * groupItem is 2131100002. Refer to each view by its own constant rather than by a neighbour
   * plus one.
   */
  public static final int iv_setting_groupitem1 = 2131100001;
  public static final int iv_settinghelp00 = 2131099657;
  public static final int iv_signalhelp = 2131100014;
  public static final int iv_signalnum0 = 2131100021;
  public static final int iv_signalnum1 = 2131100029;
  public static final int iv_tishidianxin = 2131099786;
  public static final int iv_tishiliantong = 2131099783;
  public static final int iv_tishiyidong = 2131099780;
  public static final int iv_title_back = 2131099655;
  /**
   * The digit in the name runs opposite to the value: iv_topimg0 is the highest (2131099708) and
   * iv_topimg2 the lowest (2131099706). A loop over these by index has to map names to ids
   * explicitly.
   */
  public static final int iv_topimg0 = 2131099708;
  public static final int iv_topimg1 = 2131099707;
  public static final int iv_topimg2 = 2131099706;
  public static final int iv_topimg4 = 2131099713;
  public static final int iv_topimg5 = 2131099711;
  public static final int iv_trace_title_back = 2131099792;
  public static final int iv_wifi = 2131100048;
  public static final int iv_wifi_on = 2131100059;
  public static final int iv_wifihelp = 2131100040;
  public static final int iv_wifilisthelp = 2131100157;
  public static final int iv_wifiswitch = 2131100044;
  public static final int iv_xhzj00 = 2131099796;
  public static final int ivduoduosoft = 2131099666;
  public static final int ivemail = 2131099663;
  public static final int ivfivestar = 2131099660;
  public static final int ivupdata = 2131099669;
  public static final int layoutImage = 2131099723;
  public static final int left = 2131099649;
  public static final int linearLayout1 = 2131100007;
  public static final int linechart = 2131099940;
  public static final int list_Policy = 2131099990;
  public static final int list_basechange = 2131099993;
  public static final int list_celltower = 2131099764;
  public static final int list_common = 2131099987;
  public static final int list_lost = 2131099996;
  public static final int list_restore = 2131099999;
  public static final int list_wifilist = 2131100159;
  public static final int ll_GPS_setting = 2131100096;
  public static final int ll_cloud_main = 2131099765;
  public static final int ll_cloudmap_full = 2131099791;
  public static final int ll_containerBody = 2131099658;
  public static final int ll_dianxin_map = 2131099785;
  public static final int ll_dxxh00 = 2131099801;
  public static final int ll_event_main = 2131099850;
  public static final int ll_liantong_map = 2131099782;
  public static final int ll_ltxh00 = 2131099797;
  public static final int ll_setting_help = 2131100004;
  public static final int ll_setting_main = 2131099913;
  public static final int ll_signalfixinfo = 2131100067;
  public static final int ll_status_main = 2131100011;
  public static final int ll_title_setting = 2131099654;
  public static final int ll_top1 = 2131100015;
  public static final int ll_top1_middle = 2131099839;
  public static final int ll_top1_middle0 = 2131099843;
  public static final int ll_ydxh00 = 2131099793;
  public static final int ll_yidong_map = 2131099779;
  public static final int llayout = 2131099900;
  public static final int loading = 2131099870;
  public static final int lvGroup = 2131100003;
  public static final int lv_event = 2131099855;
  public static final int margin = 2131099652;
  /**
   * The menu_ numbers do not match id order. menu_1 is 2131099986, then menu_4 (989), menu_5
   * (992), menu_2 (995) and menu_3 (998). Anything that picks a menu entry from a position must
   * use these constants in name order, not sorted values.
   */
  public static final int menu_1 = 2131099986;
  public static final int menu_2 = 2131099995;
  public static final int menu_3 = 2131099998;
  public static final int menu_4 = 2131099989;
  public static final int menu_5 = 2131099992;
  public static final int menu_frame = 2131099898;
  /**
   * This is the largest value in the table, 2131100160 = 0x7f060200, entry 512. Together with
   * selected_view at entry 0, the ids span 513 entry slots.
   */
  public static final int menu_settings = 2131100160;
  public static final int message = 2131099821;
  public static final int negativeButton = 2131099823;
  public static final int none = 2131099653;
  public static final int pProgressBar = 2131099869;
  public static final int pop_layout = 2131099859;
  public static final int positiveButton = 2131099822;
  public static final int progress = 2131099815;
  public static final int progress_bar = 2131099910;
  public static final int pull_to_refresh_head = 2131099908;
  public static final int radio1 = 2131099976;
  public static final int radio2 = 2131099977;
  public static final int radio3 = 2131099878;
  public static final int radio31 = 2131099886;
  public static final int radio32 = 2131099895;
  public static final int radio4 = 2131099879;
  public static final int radio41 = 2131099887;
  public static final int radio42 = 2131099896;
  public static final int radioGroup1 = 2131099876;
  public static final int radioGroup12 = 2131099885;
  public static final int radioGroup13 = 2131099894;
  /**
   * The four choices in each radio group here have consecutive ids, for example rb_Ctimeradio0 to
   * 3 at 2131099807 to 2131099810. Only the shown values prove this. A regenerated table may place
   * them differently.
   */
  public static final int rb_Ctimeradio0 = 2131099807;
  public static final int rb_Ctimeradio1 = 2131099808;
  public static final int rb_Ctimeradio2 = 2131099809;
  public static final int rb_Ctimeradio3 = 2131099810;
  public static final int rb_jifenqian = 2131099683;
  public static final int rb_timeradio0 = 2131099935;
  public static final int rb_timeradio1 = 2131099936;
  public static final int rb_timeradio2 = 2131099937;
  public static final int rb_timeradio3 = 2131099938;
  public static final int rb_traceradio0 = 2131100100;
  public static final int rb_traceradio1 = 2131100101;
  public static final int rb_traceradio2 = 2131100102;
  public static final int rb_traceradio3 = 2131100103;
  public static final int rb_zhucema = 2131099691;
  public static final int refreshable_view = 2131099763;
  public static final int rel_title = 2131100071;
  public static final int relativeLayout1 = 2131099748;
  public static final int relock = 2131099755;
  public static final int rg_timeset = 2131099950;
  public static final int rg_trace_modeset = 2131100099;
  public static final int rg_tubiao_modeset = 2131099806;
  public static final int right = 2131099650;
  public static final int rl_HowtoUse = 2131099974;
  public static final int rl_about = 2131099671;
  public static final int rl_active_main = 2131099680;
  public static final int rl_alert_main = 2131099734;
  public static final int rl_baitong = 2131099813;
  public static final int rl_celltower_main = 2131099754;
  public static final int rl_content = 2131099684;
  public static final int rl_content_2 = 2131099978;
  public static final int rl_content_email = 2131099881;
  public static final int rl_content_fufei = 2131099692;
  public static final int rl_content_main = 2131099682;
  public static final int rl_content_share = 2131099891;
  public static final int rl_content_share_main = 2131099889;
  public static final int rl_content_sleep = 2131099968;
  public static final int rl_content_sleep_main = 2131099690;
  public static final int rl_dxxh00 = 2131099802;
  public static final int rl_logexport_main = 2131099871;
  public static final int rl_ltxh00 = 2131099798;
  public static final int rl_main = 2131099703;
  public static final int rl_savepower_main = 2131099945;
  public static final int rl_settinghelp = 2131100005;
  public static final int rl_tablehead = 2131099759;
  public static final int rl_tks_list = 2131100090;
  public static final int rl_top0 = 2131100012;
  public static final int rl_top1_left = 2131100016;
  public static final int rl_top1_right = 2131100031;
  public static final int rl_top2 = 2131100038;
  public static final int rl_top3 = 2131100041;
  public static final int rl_top4 = 2131100052;
  public static final int rl_top5 = 2131100054;
  public static final int rl_top6 = 2131100062;
  public static final int rl_topbanner = 2131099704;
  public static final int rl_trace_signal_help = 2131100095;
  public static final int rl_wifi_main = 2131100154;
  public static final int rl_xhzj00 = 2131099767;
  public static final int rl_ydxh00 = 2131099794;
  public static final int rlt_setting_group = 2131100000;
  public static final int row_icon = 2131099943;
  public static final int row_title = 2131099944;
  public static final int scrollView = 2131099731;
  public static final int seekBar_speed = 2131099906;
  public static final int seek_group = 2131099903;
  /**
   * This is the smallest value in the table, 2131099648 = 0x7f060000, entry 0 of this type.
   */
  public static final int selected_view = 2131099648;
  public static final int slidingmenumain = 2131100010;
  public static final int spenectbox1 = 2131099851;
  public static final int text1 = 2131100094;
  public static final int textView1 = 2131099709;
  public static final int textView2 = 2131099710;
  public static final int textView3 = 2131099877;
  public static final int textView31 = 2131099884;
  public static final int textView32 = 2131099893;
  public static final int textView4 = 2131100070;
  public static final int title = 2131099819;
  public static final int tittle_ui = 2131099817;
  public static final int tks_list_view = 2131100092;
  public static final int tv_GPSswitch_text = 2131100098;
  public static final int tv_HowtoUse = 2131099972;
  public static final int tv_HowtoUseContent = 2131099975;
  public static final int tv_OpterDoTips = 2131099789;
  public static final int tv_ServerInfo = 2131099790;
  public static final int tv_active_status = 2131099702;
  public static final int tv_apnumber = 2131100156;
  public static final int tv_bscurnumber = 2131100036;
  public static final int tv_bsnearnumber = 2131100032;
  public static final int tv_bssid = 2131100046;
  public static final int tv_cellnumber = 2131099757;
  public static final int tv_con_status = 2131100050;
  public static final int tv_currentM = 2131099688;
  public static final int tv_dbm = 2131099760;
  public static final int tv_dxxh00 = 2131099803;
  public static final int tv_emaillable = 2131099882;
  public static final int tv_exportemail = 2131099880;
  public static final int tv_exporteshare = 2131099890;
  public static final int tv_fast = 2131099907;
  public static final int tv_head = 2131099729;
  public static final int tv_headtitle = 2131100091;
  public static final int tv_ip = 2131100047;
  public static final int tv_item_coninfo = 2131100149;
  public static final int tv_item_dbm = 2131099752;
  public static final int tv_item_lac = 2131099750;
  public static final int tv_item_mac = 2131100152;
  public static final int tv_item_pinlv = 2131100151;
  public static final int tv_item_ssid = 2131100148;
  public static final int tv_item_xindao = 2131100150;
  public static final int tv_jfq_tips = 2131099685;
  public static final int tv_jiqima = 2131099694;
  public static final int tv_laclable = 2131099761;
  public static final int tv_ltxh00 = 2131099799;
  public static final int tv_map = 2131099762;
  public static final int tv_mapheatpointtime = 2131099816;
  public static final int tv_mapinfo = 2131099788;
  public static final int tv_mapinfo_report = 2131099941;
  public static final int tv_msg = 2131099732;
  public static final int tv_notice_info = 2131100064;
  public static final int tv_phonemodel = 2131099973;
  public static final int tv_phoneroot = 2131099983;
  public static final int tv_phoneversion = 2131099982;
  public static final int tv_report_Y = 2131099939;
  public static final int tv_report_title = 2131099934;
  public static final int tv_rltop0_lfte = 2131100013;
  public static final int tv_saomiaozhong = 2131100155;
  public static final int tv_save_planset = 2131099961;
  public static final int tv_save_sleep = 2131099969;
  public static final int tv_save_timeset = 2131099953;
  public static final int tv_savepower_info = 2131100055;
  public static final int tv_savepowersleep_info = 2131100056;
  public static final int tv_serverHeadInfo = 2131099812;
  /**
   * The digit in the name does not track the value: tv_servicemsg0 is 2131100018 and
   * tv_servicemsg1 is 2131100017. Both are lower than tv_servicemsg2 to 5, which run 2131100025 to
   * 2131100028.
   */
  public static final int tv_servicemsg0 = 2131100018;
  public static final int tv_servicemsg1 = 2131100017;
  public static final int tv_servicemsg2 = 2131100025;
  public static final int tv_servicemsg3 = 2131100026;
  public static final int tv_servicemsg4 = 2131100027;
  public static final int tv_servicemsg5 = 2131100028;
  public static final int tv_sharelable = 2131099892;
  public static final int tv_signalnum0 = 2131100019;
  public static final int tv_signalnum00 = 2131100024;
  public static final int tv_signalnum1 = 2131100023;
  public static final int tv_signalnum10 = 2131100022;
  public static final int tv_slow = 2131099905;
  public static final int tv_speed = 2131100051;
  public static final int tv_ssid = 2131100045;
  public static final int tv_ssidlable = 2131100158;
  public static final int tv_starttime = 2131099948;
  /**
   * The start and stop values are swapped in number: tv_starttime_value is 2131099951, while
   * tv_stoptime_value is 2131099949. tv_stoptime_value also sits below tv_stoptime at 2131099952.
   */
  public static final int tv_starttime_value = 2131099951;
  public static final int tv_status = 2131100049;
  public static final int tv_stoptime = 2131099952;
  public static final int tv_stoptime_value = 2131099949;
  public static final int tv_tile_text0 = 2131099656;
  public static final int tv_tishixinxi = 2131099766;
  public static final int tv_verhistory = 2131099676;
  public static final int tv_wxhs00 = 2131099919;
  public static final int tv_wxhs01 = 2131099920;
  public static final int tv_wxhs_head = 2131099772;
  public static final int tv_wxhs_today = 2131099922;
  public static final int tv_wxhs_yesteday = 2131099923;
  public static final int tv_xhjz00 = 2131099914;
  public static final int tv_xhjz01 = 2131099915;
  public static final int tv_xhjz_head = 2131099770;
  public static final int tv_xhjz_head00 = 2131099781;
  public static final int tv_xhjz_head01 = 2131099784;
  public static final int tv_xhjz_head02 = 2131099787;
  public static final int tv_xhjz_today = 2131099917;
  public static final int tv_xhjz_yesteday = 2131099918;
  public static final int tv_xhxus00 = 2131099924;
  public static final int tv_xhxus01 = 2131099925;
  public static final int tv_xhxus_head = 2131099774;
  public static final int tv_xhxus_today = 2131099927;
  public static final int tv_xhxus_yesteday = 2131099928;
  public static final int tv_xhzj00 = 2131099795;
  public static final int tv_yunjixin = 2131099771;
  public static final int tv_yunrom = 2131099773;
  public static final int tv_yunshuju = 2131099775;
  public static final int tv_zcm_tips = 2131099693;
  public static final int tv_zhucema = 2131099697;
  public static final int tvapp_name = 2131099673;
  public static final int tvapp_name_detail = 2131099674;
  public static final int tvcopyright = 2131099678;
  public static final int tvduoduosoft = 2131099667;
  public static final int tvemail = 2131099664;
  public static final int tvfivestar = 2131099661;
  public static final int tvsoftguid = 2131099825;
  public static final int tvupdata = 2131099670;
  public static final int tvversion = 2131099675;
  public static final int tvwintterm = 2131099679;
  public static final int tvwwwurl = 2131099677;
  /**
   * The umeng_ prefixed ids sit together near the top of the range, from 2131100105 to 2131100146.
   * They are the ids used by the library's own notification, feedback and update layouts. Renaming
   * them would break the library's lookups of its own views.
   */
  public static final int umeng_common_icon_view = 2131100105;
  public static final int umeng_common_notification = 2131100109;
  public static final int umeng_common_notification_controller = 2131100106;
  public static final int umeng_common_progress_bar = 2131100112;
  public static final int umeng_common_progress_text = 2131100111;
  public static final int umeng_common_rich_notification_cancel = 2131100108;
  public static final int umeng_common_rich_notification_continue = 2131100107;
  public static final int umeng_common_title = 2131100110;
  public static final int umeng_fb_age_spinner = 2131100136;
  public static final int umeng_fb_atomLinearLayout = 2131100113;
  public static final int umeng_fb_atom_left_margin = 2131100114;
  public static final int umeng_fb_atom_right_margin = 2131100118;
  public static final int umeng_fb_atomtxt = 2131100116;
  public static final int umeng_fb_bottom_sub = 2131100120;
  public static final int umeng_fb_btnSendFb = 2131100122;
  public static final int umeng_fb_bubble = 2131100115;
  public static final int umeng_fb_content = 2131100135;
  public static final int umeng_fb_conversation_title = 2131100119;
  public static final int umeng_fb_dev_reply = 2131100126;
  public static final int umeng_fb_editTxtFb = 2131100121;
  public static final int umeng_fb_exitBtn = 2131100130;
  public static final int umeng_fb_feedbackpreview = 2131100125;
  public static final int umeng_fb_gender_spinner = 2131100137;
  public static final int umeng_fb_goback_btn = 2131100133;
  public static final int umeng_fb_imgBtn_submitFb = 2131100123;
  public static final int umeng_fb_new_dev_reply_box = 2131100129;
  public static final int umeng_fb_new_reply_alert_title = 2131100128;
  public static final int umeng_fb_new_reply_notifier = 2131100124;
  public static final int umeng_fb_rootId = 2131100132;
  public static final int umeng_fb_see_detail_btn = 2131100131;
  public static final int umeng_fb_see_list_btn = 2131100134;
  public static final int umeng_fb_stateOrTime = 2131100117;
  public static final int umeng_fb_state_or_date = 2131100127;
  public static final int umeng_fb_submit = 2131100138;
  public static final int umeng_update_content = 2131100142;
  public static final int umeng_update_frame = 2131100139;
  public static final int umeng_update_id_cancel = 2131100145;
  public static final int umeng_update_id_check = 2131100143;
  public static final int umeng_update_id_close = 2131100141;
  public static final int umeng_update_id_ignore = 2131100146;
  public static final int umeng_update_id_ok = 2131100144;
  public static final int umeng_update_wifi_indicator = 2131100140;
  public static final int updated_at = 2131099912;
  public static final int usersettings_newverprompt_checkbox = 2131100088;
  public static final int viewpager = 2131099725;
  public static final int web_setting_help = 2131100006;
  public static final int welcome = 2131099726;
  public static final int wi_bscurrent0 = 2131099841;
  public static final int wi_errimage = 2131099835;
  public static final int wi_okimage = 2131099837;
  public static final int wi_signallevel0 = 2131099831;
  public static final int wi_signallevel1 = 2131099833;
  public static final int wi_signalmain = 2131099827;
  public static final int wi_wifi0 = 2131099845;
  public static final int wrl_bsstation = 2131099840;
  public static final int wrl_signal = 2131099826;
  public static final int wrl_wifi = 2131099844;
  public static final int wt_bscurnumber = 2131099842;
  public static final int wt_errcount = 2131099836;
  public static final int wt_okcount = 2131099838;
  public static final int wt_signal0 = 2131099828;
  public static final int wt_signal1 = 2131099829;
  public static final int wt_signal2 = 2131099830;
  public static final int wt_signalnum0 = 2131099832;
  public static final int wt_signalnum1 = 2131099834;
  public static final int wt_wifilevel = 2131099847;
  public static final int wt_wifinumber = 2131099848;
  public static final int wt_wifispeed = 2131099849;
  public static final int wt_wifissid = 2131099846;
}
