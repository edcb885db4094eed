package com.selsalor.signalservo;

/**
 * Each constant is the numeric id of a string resource, and it must equal the id of the same-named
 * entry in the packaged resource table. Resources.getString looks strings up by number alone, so a
 * value that drifts shows another entry's text or throws Resources.NotFoundException. The fields
 * are static final ints set from literals, so Java copies them into every class that reads them;
 * after changing a value, recompile every caller or it keeps the old number. The '$' is an
 * ordinary identifier character here, so source code names these as R$string.name.
 */
public final class R$string {
    //cloudsettings activity
    public static final int Cloud_tv1 = 0x7f0700d7;
    /**
     * Ids split as 0x7f (package), 0x07 (type, the same for every entry in this class) and a
     * 16-bit entry index. Cloud_tvN is 0x7f0700d6 + N; for example, tv25 = 0xd6 + 25 = 0xef.
     */
    public static final int Cloud_tv2 = 0x7f0700d8;
    public static final int Cloud_tv3 = 0x7f0700d9;
    public static final int Cloud_tv4 = 0x7f0700da;
    public static final int Cloud_tv5 = 0x7f0700db;
    public static final int Cloud_tv6 = 0x7f0700dc;
    public static final int Cloud_tv7 = 0x7f0700dd;
    public static final int Cloud_tv8 = 0x7f0700de;
    public static final int Cloud_tv9 = 0x7f0700df;
    public static final int Cloud_tv10 = 0x7f0700e0;
    public static final int Cloud_tv11 = 0x7f0700e1;
    public static final int Cloud_tv12 = 0x7f0700e2;
    public static final int Cloud_tv13 = 0x7f0700e3;
    public static final int Cloud_tv14 = 0x7f0700e4;
    public static final int Cloud_tv15 = 0x7f0700e5;
    public static final int Cloud_tv16 = 0x7f0700e6;
    public static final int Cloud_tv17 = 0x7f0700e7;
    public static final int Cloud_tv18 = 0x7f0700e8;
    public static final int Cloud_tv19 = 0x7f0700e9;
    public static final int Cloud_tv20 = 0x7f0700ea;
    public static final int Cloud_tv21 = 0x7f0700eb;
    public static final int Cloud_tv22 = 0x7f0700ec;
    public static final int Cloud_tv23 = 0x7f0700ed;
    public static final int Cloud_tv24 = 0x7f0700ee;
    public static final int Cloud_tv25 = 0x7f0700ef;
    //main activity
    public static final int Main_tvStatus=0x7f070129;
    //top level report activity
    public static final int Report_tv1 = 0x7f0700c6;
    /**
     * Report_tv1..tv17 run 0xc6..0xd6, just below Cloud_tv1 at 0xd7. The _key suffix on tv10 does
     * not break the sequence: it takes 0xcf between tv9 and tv11.
     */
    public static final int Report_tv2 = 0x7f0700c7;
    public static final int Report_tv3 = 0x7f0700c8;
    public static final int Report_tv4 = 0x7f0700c9;
    public static final int Report_tv5 = 0x7f0700ca;
    public static final int Report_tv6 = 0x7f0700cb;
    public static final int Report_tv7 = 0x7f0700cc;
    public static final int Report_tv8 = 0x7f0700cd;
    public static final int Report_tv9 = 0x7f0700ce;
    public static final int Report_tv10_key = 0x7f0700cf;
    public static final int Report_tv11 = 0x7f0700d0;
    public static final int Report_tv12 = 0x7f0700d1;
    public static final int Report_tv13 = 0x7f0700d2;
    public static final int Report_tv14 = 0x7f0700d3;
    public static final int Report_tv15 = 0x7f0700d4;
    public static final int Report_tv16 = 0x7f0700d5;
    public static final int Report_tv17 = 0x7f0700d6;
    //top level thank list
    public static final int thank_list_str0 = 0x7f0700c5;
    //top level active activity
    public static final int active_tv0 = 0x7f0700ac;
    /**
     * active_tvN is 0x7f0700ac + N; for example, tv24 = 0xac + 24 = 0xc4. thank_list_str0 at 0xc5
     * sits between this run and Report_tv1.
     */
    public static final int active_tv1 = 0x7f0700ad;
    public static final int active_tv2 = 0x7f0700ae;
    public static final int active_tv3 = 0x7f0700af;
    public static final int active_tv4 = 0x7f0700b0;
    public static final int active_tv5 = 0x7f0700b1;
    public static final int active_tv6 = 0x7f0700b2;
    public static final int active_tv7 = 0x7f0700b3;
    public static final int active_tv8 = 0x7f0700b4;
    public static final int active_tv9 = 0x7f0700b5;
    public static final int active_tv10 = 0x7f0700b6;
    public static final int active_tv11 = 0x7f0700b7;
    public static final int active_tv12 = 0x7f0700b8;
    public static final int active_tv13 = 0x7f0700b9;
    public static final int active_tv14 = 0x7f0700ba;
    public static final int active_tv15 = 0x7f0700bb;
    public static final int active_tv16 = 0x7f0700bc;
    public static final int active_tv17 = 0x7f0700bd;
    public static final int active_tv18 = 0x7f0700be;
    public static final int active_tv19 = 0x7f0700bf;
    public static final int active_tv20 = 0x7f0700c0;
    public static final int active_tv21 = 0x7f0700c1;
    public static final int active_tv22 = 0x7f0700c2;
    public static final int active_tv23 = 0x7f0700c3;
    public static final int active_tv24 = 0x7f0700c4;
    //top level feedback activity
    public static final int feedback_str0 = 0x7f070057;
    public static final int feedback_str1 = 0x7f070058;
    public static final int feedback_str2 = 0x7f070059;
    public static final int feedback_str3 = 0x7f07005a;
    public static final int feedback_str4 = 0x7f07005b;
    public static final int feedback_str5 = 0x7f07005c;
    //top level ctlist activity
    public static final int ctlist_tv0 = 0x7f07005d;
    public static final int ctlist_tv1 = 0x7f07005e;
    public static final int ctlist_btn0 = 0x7f07005f;
    public static final int pull_to_refresh = 0x7f070060;
    public static final int release_to_refresh = 0x7f070061;
    public static final int refreshing = 0x7f070062;
    /**
     * Index 0x63 is skipped here because not_updated_yet, declared with the status strings, holds
     * it.
     */
    public static final int updated_at = 0x7f070064;
    public static final int updated_just_now = 0x7f070065;
    public static final int time_error = 0x7f070066;
    //top level wififlist activity
    public static final int wifilist_tv0 = 0x7f070067;
    public static final int wifilist_str0 = 0x7f070068;
    public static final int wifilist_str1 = 0x7f070069;
    public static final int wifilist_str2 = 0x7f07006a;
    /**
     * The name skips str3, but the value does not skip: str4 directly follows str2. The digit in a
     * name cannot be used to work out its id.
     */
    public static final int wifilist_str4 = 0x7f07006b;
    public static final int wifilist_str5 = 0x7f07006c;    
    public static final int wifilist_str6 = 0x7f07006d;
    
    //top level status activity
    public static final int status_tv1 = 0x7f070005;
    /**
     * status_tv1 is 0x05 and this is 0x09; the three status_btn ids declared below fill
     * 0x06..0x08. Declaration order does not follow value order.
     */
    public static final int status_tv_2G3G = 0x7f070009;
    public static final int status_tv6 = 0x7f07000a;
    public static final int status_tv7 = 0x7f07000b;
    public static final int status_tv8 = 0x7f07000c;
    public static final int status_tv9 = 0x7f07000d;
    public static final int status_tv10 = 0x7f07000e;
    public static final int status_tv11 = 0x7f07000f;
    public static final int status_tv12 = 0x7f070010;
    public static final int status_tv13 = 0x7f070011;
    public static final int status_tv14 = 0x7f070012;
    public static final int status_tv15 = 0x7f070013;
    public static final int status_tv16 = 0x7f070014;
    public static final int status_tv17 = 0x7f070015;
    public static final int status_tv18 = 0x7f070016;
    public static final int status_btn_BaseS = 0x7f070007;
    public static final int status_btn_2G3G = 0x7f070006;
    public static final int status_btn_WifiDiag = 0x7f070008;
    /**
     * connect belongs to the security-setting range 0x76..0x81, between toastFailed 0x7b and
     * forget_network 0x7d.
     */
    public static final int connect = 0x7f07007c;
       
    public static final int status_str0 = 0x7f070017;
    public static final int status_str1 = 0x7f070018;
    public static final int status_str2 = 0x7f070019;
    public static final int status_str3 = 0x7f07001a;
    public static final int status_str4 = 0x7f07001b;
    public static final int status_str5 = 0x7f07001c;
    public static final int status_str6 = 0x7f07001d;
    public static final int status_str7 = 0x7f07001e;
    public static final int status_str8 = 0x7f07001f;
    public static final int status_str9 = 0x7f070020;
    public static final int status_str10 = 0x7f070021;
    public static final int status_str11 = 0x7f070022;
    public static final int status_str12 = 0x7f070023;
    public static final int status_str13 = 0x7f070024;
    public static final int status_str14 = 0x7f070025;
    public static final int status_str15 = 0x7f070026;
    public static final int status_str16 = 0x7f070027;
    public static final int status_str17 = 0x7f070028;
    public static final int status_str18 = 0x7f070029;
    public static final int status_str19 = 0x7f07002a;
    public static final int status_str20 = 0x7f07002b;
    public static final int status_str21 = 0x7f07002c;
    public static final int status_str22 = 0x7f07002d;
    public static final int status_str23 = 0x7f07002e;
    public static final int status_str24 = 0x7f07002f;
    public static final int status_str25 = 0x7f070030;
    public static final int status_str26 = 0x7f070031;
    public static final int status_str27 = 0x7f070032;
    public static final int status_str28 = 0x7f070033;
    public static final int status_str29 = 0x7f070034;
    public static final int status_str30 = 0x7f070035;
    public static final int status_str31 = 0x7f070036;
    public static final int status_str32 = 0x7f070037;
    public static final int status_str33 = 0x7f070038;
    public static final int status_str34 = 0x7f070039;
    public static final int status_str35 = 0x7f07003a;
    public static final int status_str36 = 0x7f07003b;
    public static final int status_str37 = 0x7f07003c;
    public static final int status_str38 = 0x7f07003d;
    public static final int status_str39 = 0x7f07003e;
    public static final int status_str40 = 0x7f07003f;
    public static final int status_str41 = 0x7f070040;
    public static final int status_str42 = 0x7f070041;
    /**
     * There is no status_str43. str44 takes 0x42, right after str42 at 0x41, so every later
     * status_strN is one below the plain count.
     */
    public static final int status_str44 = 0x7f070042;
    public static final int status_str45 = 0x7f070043;
    public static final int status_str46 = 0x7f070044;
    public static final int status_str47 = 0x7f070045;
    public static final int status_str48 = 0x7f070046;
    public static final int status_str49 = 0x7f070047;
    public static final int status_str50 = 0x7f070048;
    public static final int status_str51 = 0x7f070049;
    public static final int status_str52 = 0x7f07004a;
    public static final int status_str53 = 0x7f07004b;
    public static final int status_str54 = 0x7f07004c;
    public static final int status_str55 = 0x7f07004d;
    public static final int status_str56 = 0x7f07004e;
    public static final int status_str57 = 0x7f07004f;
    public static final int status_str58 = 0x7f070050;
    public static final int status_str59 = 0x7f070051;
    public static final int status_str60 = 0x7f070052;
    public static final int status_str61 = 0x7f070053;
    public static final int status_str62 = 0x7f070054;
    public static final int status_str63 = 0x7f070055;
    public static final int status_str64 = 0x7f070056;

    /**
     * This is the 0x63 that sits between refreshing 0x62 and updated_at 0x64 in the ctlist group.
     */
    public static final int not_updated_yet = 0x7f070063;
    
    //wifistatus activity
    public static final int signal = 0x7f070072;
    public static final int security = 0x7f070073;    
    public static final int ip_address = 0x7f070074;
    public static final int mac_address = 0x7f070075;
    /**
     * The wifistatus ids span 0x6e..0x75. status_connected 0x6f and status_connecting 0x70,
     * declared further down, fill the gap between wifi_status and wifi_link_speed.
     */
    public static final int wifi_status = 0x7f07006e;
    public static final int wifi_link_speed = 0x7f070071;
 
    // wifi securitysetting activity
    public static final int please_type_passphrase = 0x7f070076;
    public static final int wifi_show_password = 0x7f070077;
    public static final int wifi_security_open = 0x7f070078;    
    public static final int wifi_password_unchanged = 0x7f070079;
    public static final int wifi_save_config = 0x7f07007a;
    public static final int toastFailed = 0x7f07007b;
    public static final int forget_network = 0x7f07007d;
    public static final int buttonOp = 0x7f07007e;
    /**
     * button_change_password 0x81 is the highest in this group even though it is listed before
     * wifi_connect_to 0x7f and wifi_change_password 0x80.
     */
    public static final int button_change_password = 0x7f070081;
    public static final int wifi_connect_to = 0x7f07007f;
    public static final int wifi_change_password = 0x7f070080;
    
    //XinDaodiag activity
    public static final int xindaodiag_str0 = 0x7f070083;
    public static final int xindaodiag_str1 = 0x7f070084;
    public static final int xindaodiag_str2 = 0x7f070085;
    public static final int xindaodiag_str3 = 0x7f070086;
    public static final int xindaodiag_str4 = 0x7f070087;
    public static final int xindaodiag_str5 = 0x7f070088;
    public static final int xindaodiag_str6 = 0x7f070089;
    public static final int xindaodiag_str7 = 0x7f07008a;

    //System power activity
    public static final int savepower_tv0 = 0x7f07008b;
    public static final int savepower_tv1 = 0x7f07008c;
    public static final int savepower_tv2 = 0x7f07008d;
    public static final int savepower_tv3 = 0x7f07008e;
    public static final int savepower_tv4 = 0x7f07008f;
    public static final int savepower_tv5 = 0x7f070090;
    public static final int savepower_tv6 = 0x7f070091;
    public static final int savepower_tv7 = 0x7f070092;
    public static final int savepower_tv8 = 0x7f070093;
    public static final int savepower_tv9 = 0x7f070094;
    public static final int savepower_tv10 = 0x7f070095;
    public static final int savepower_tv11 = 0x7f070096;
    public static final int savepower_tv12 = 0x7f070097;
    public static final int savepower_tv13 = 0x7f070098;
    public static final int savepower_tv14 = 0x7f070099;
    public static final int savepower_tv15 = 0x7f07009a;
    public static final int savepower_tv16 = 0x7f07009b;
    public static final int savepower_tv17 = 0x7f07009c;
    public static final int savepower_tv18 = 0x7f07009d;
    public static final int savepower_tv19 = 0x7f07009e;
    public static final int savepower_tv20 = 0x7f07009f;
    public static final int savepower_tv21 = 0x7f0700a0;
    public static final int savepower_tv22 = 0x7f0700a1;

    /**
     * savepower_tvN is 0x7f07008b + N, with tv22 = 0x8b + 22 = 0xa1. The str run continues at 0xa2
     * and ends at 0xab.
     */
    public static final int savepower_str0 = 0x7f0700a2;
    public static final int savepower_str1 = 0x7f0700a3;
    public static final int savepower_str2 = 0x7f0700a4;
    public static final int savepower_str3 = 0x7f0700a5;
    public static final int savepower_str4 = 0x7f0700a6;
    public static final int savepower_str5 = 0x7f0700a7;
    public static final int savepower_str6 = 0x7f0700a8;
    public static final int savepower_str7 = 0x7f0700a9;
    public static final int savepower_str8 = 0x7f0700aa;
    public static final int savepower_str9 = 0x7f0700ab;
    
    /**
     * adhoc_not_supported_yet 0x82 lies between button_change_password 0x81 and xindaodiag_str0
     * 0x83.
     */
    public static final int adhoc_not_supported_yet = 0x7f070082;

    //event activity
    public static final int event_tv1 = 0x7f0700f0;
    public static final int event_tv2 = 0x7f0700f1;
    public static final int event_tv3 = 0x7f0700f2;
    public static final int event_radio1 = 0x7f0700f3;
    public static final int event_radio2 = 0x7f0700f4;
    public static final int event_radio3 = 0x7f0700f5;
    public static final int event_radio4 = 0x7f0700f6;
    public static final int event_tv4 = 0x7f0700f7;
    public static final int event_tv5 = 0x7f0700f8;
    public static final int event_tv6 = 0x7f0700f9;
    public static final int event_tv7 = 0x7f0700fa;
    public static final int event_tv8 = 0x7f0700fb;
    public static final int event_tv9 = 0x7f0700fc;
    public static final int event_tv10 = 0x7f0700fd;
    public static final int event_tv11 = 0x7f0700fe;
    public static final int event_tv12 = 0x7f0700ff;
    public static final int event_tv13 = 0x7f070100;
    public static final int event_tv14 = 0x7f070101;
    public static final int event_tv15 = 0x7f070102;
    public static final int event_tv16 = 0x7f070103;
    public static final int event_tv17 = 0x7f070104;
    public static final int event_btn1 = 0x7f070105;
    //loading string
    public static final int loading = 0x7f070106;
    //singleclick
    public static final int onekey_todo = 0x7f07010c;
    public static final int onekey_fast = 0x7f07010b;
    public static final int onekey_slow=0x7f07010a;
    public static final int onekey_tv1 = 0x7f070107;
    public static final int onekey_btn1=0x7f070108;
    public static final int onekey_btn2=0x7f070109;
    
    //SETTINGS ACTIVITY
    public static final int setting_tv1 = 0x7f07010d;
    public static final int setting_menu_1 = 0x7f07010e;
    public static final int setting_menu_2 = 0x7f07010f;
    public static final int setting_menu_3 = 0x7f070110;
    public static final int setting_menu_4 = 0x7f070111;
    public static final int setting_menu_5 = 0x7f070112;
    //main activity
    public static final int main_tvEvent=0x7f07012a;
    public static final int main_tvSetting=0x7f07012b;
    public static final int main_tvAbout=0x7f07012c;
    public static final int main_tvCloud=0x7f07012d;
    //fileabout activity
    public static final int file_about_tv01 = 0x7f07012e;
    public static final int file_about_tv1 = 0x7f07012f;
    public static final int file_about_tv2 = 0x7f070130;
    // file strings
    public static final int file_about_str0 = 0x7f070131;
    public static final int file_about_str1 = 0x7f070132;
    public static final int file_about_str2 = 0x7f070133;
    public static final int file_about_str3 = 0x7f070134;
    public static final int file_about_str4 = 0x7f070135;
    public static final int file_about_str5 = 0x7f070136;
    public static final int file_about_str6 = 0x7f070137;
    public static final int file_about_str7 = 0x7f070138;
   
    //about activity
    public static final int about_tv10 = 0x7f070113;
    public static final int about_tv11 = 0x7f070114;
    public static final int about_tv12 = 0x7f070115;
    public static final int about_tv13 = 0x7f070116;
    public static final int about_tv14 = 0x7f070117;
    public static final int about_tv15 = 0x7f070118;
    public static final int about_tv16 = 0x7f070119;
    public static final int about_tv17 = 0x7f07011a;
    public static final int about_tv18 = 0x7f07011b;
    public static final int about_tv19 = 0x7f07011c;
    public static final int about_tv20 = 0x7f07011d;
    public static final int about_tv21 = 0x7f07011e;
    public static final int about_tv22 = 0x7f07011f;
    public static final int about_menu_10 = 0x7f070120;
    public static final int about_menu_20 = 0x7f070121;
    public static final int about_menu_30 = 0x7f070122;
    public static final int about_btn_00 = 0x7f070123;
    public static final int about_btn_01 = 0x7f070124;
    public static final int about_btn_02 = 0x7f070125;
    public static final int about_btn_03 = 0x7f070126;
    public static final int about_btn_04 = 0x7f070127;
    public static final int about_btn_05 = 0x7f070128;
    
    //fileevent activity
    // file strings
    public static final int file_event_str0 = 0x7f070139;
    public static final int file_event_str1 = 0x7f07013a;
    public static final int file_event_str2 = 0x7f07013b;
    public static final int file_event_str3 = 0x7f07013c;
    public static final int file_event_str4 = 0x7f07013d;
    public static final int file_event_str5 = 0x7f07013e;
    public static final int file_event_str6 = 0x7f07013f;
    public static final int file_event_str7 = 0x7f070140;
    public static final int file_event_str8 = 0x7f070141;
    public static final int file_event_str9 = 0x7f070142;
    public static final int file_event_str10 = 0x7f070143;

    // file setting strings
    public static final int file_setting_str0 = 0x7f070144;
    public static final int file_setting_str1 = 0x7f070145;
    public static final int file_setting_str2 = 0x7f070146;
    public static final int file_setting_str3 = 0x7f070147;
    public static final int file_setting_str4 = 0x7f070148;
    public static final int file_setting_str5 = 0x7f070149;
    public static final int file_setting_str6 = 0x7f07014a;
    public static final int file_setting_str7 = 0x7f07014b;
    public static final int file_setting_str8 = 0x7f07014c;
    public static final int file_setting_str9 = 0x7f07014d;
    public static final int file_setting_str10 = 0x7f07014e;
    public static final int file_setting_str11 = 0x7f07014f;
    public static final int file_setting_str12 = 0x7f070150;
    public static final int file_setting_str13 = 0x7f070151;
    public static final int file_setting_str14 = 0x7f070152;
    public static final int file_setting_str15 = 0x7f070153;
    public static final int file_setting_str16 = 0x7f070154;
    public static final int file_setting_str17 = 0x7f070155;
    public static final int file_setting_str18 = 0x7f070156;
    public static final int file_setting_str19 = 0x7f070157;
    public static final int file_setting_str20 = 0x7f070158;
    public static final int file_setting_str21 = 0x7f070159;
    public static final int file_setting_str22 = 0x7f07015a;
    public static final int file_setting_str23 = 0x7f07015b;
    public static final int file_setting_str24 = 0x7f07015c;
    public static final int file_setting_str25 = 0x7f07015d;
    public static final int file_setting_str26 = 0x7f07015e;
    public static final int file_setting_str27 = 0x7f07015f;
    public static final int file_setting_str28 = 0x7f070160;
    public static final int file_setting_str29 = 0x7f070161;
    public static final int file_setting_str30 = 0x7f070162;
    public static final int file_setting_str31 = 0x7f070163;
    public static final int file_setting_str32 = 0x7f070164;
    public static final int file_setting_str33 = 0x7f070165;
    /**
     * There is no file_setting_str34. For N up to 33 the index is 0x144 + N; for N from 35 it is
     * 0x144 + N - 1, so str80 = 0x144 + 79 = 0x193.
     */
    public static final int file_setting_str35 = 0x7f070166;
    public static final int file_setting_str36 = 0x7f070167;
    public static final int file_setting_str37 = 0x7f070168;
    public static final int file_setting_str38 = 0x7f070169;
    public static final int file_setting_str39 = 0x7f07016a;
    public static final int file_setting_str40 = 0x7f07016b;
    public static final int file_setting_str41 = 0x7f07016c;
    public static final int file_setting_str42 = 0x7f07016d;
    public static final int file_setting_str43 = 0x7f07016e;
    public static final int file_setting_str44 = 0x7f07016f;
    public static final int file_setting_str45 = 0x7f070170;
    public static final int file_setting_str46 = 0x7f070171;
    public static final int file_setting_str47 = 0x7f070172;
    public static final int file_setting_str48 = 0x7f070173;
    public static final int file_setting_str49 = 0x7f070174;
    public static final int file_setting_str50 = 0x7f070175;
    public static final int file_setting_str51 = 0x7f070176;
    public static final int file_setting_str52 = 0x7f070177;
    public static final int file_setting_str53 = 0x7f070178;
    public static final int file_setting_str54 = 0x7f070179;
    public static final int file_setting_str55 = 0x7f07017a;
    public static final int file_setting_str56 = 0x7f07017b;
    public static final int file_setting_str57 = 0x7f07017c;
    public static final int file_setting_str58 = 0x7f07017d;
    public static final int file_setting_str59 = 0x7f07017e;
    public static final int file_setting_str60 = 0x7f07017f;
    public static final int file_setting_str61 = 0x7f070180;
    public static final int file_setting_str62 = 0x7f070181;
    public static final int file_setting_str63 = 0x7f070182;
    public static final int file_setting_str64 = 0x7f070183;
    public static final int file_setting_str65 = 0x7f070184;
    public static final int file_setting_str66 = 0x7f070185;
    public static final int file_setting_str67 = 0x7f070186;
    public static final int file_setting_str68 = 0x7f070187;
    public static final int file_setting_str69 = 0x7f070188;
    public static final int file_setting_str70 = 0x7f070189;
    public static final int file_setting_str71 = 0x7f07018a;
    public static final int file_setting_str72 = 0x7f07018b;
    public static final int file_setting_str73 = 0x7f07018c;
    public static final int file_setting_str74 = 0x7f07018d;
    public static final int file_setting_str75 = 0x7f07018e;
    public static final int file_setting_str76 = 0x7f07018f;
    public static final int file_setting_str77 = 0x7f070190;
    public static final int file_setting_str78 = 0x7f070191;
    public static final int file_setting_str79 = 0x7f070192;
    public static final int file_setting_str80 = 0x7f070193;
    
    public static final int file_service_str0 = 0x7f070194;
    public static final int file_service_str1 = 0x7f070195;
    public static final int file_service_str2 = 0x7f070196;
    public static final int file_service_str3 = 0x7f070197;
    public static final int file_service_str4 = 0x7f070198;
    public static final int file_service_str5 = 0x7f070199;
    public static final int file_service_str6 = 0x7f07019a;
    public static final int file_service_str7 = 0x7f07019b;
    public static final int file_service_str8 = 0x7f07019c;
    public static final int file_service_str9 = 0x7f07019d;
    public static final int file_service_str10 = 0x7f07019e;
    public static final int file_service_str11 = 0x7f07019f;
    public static final int file_service_str12 = 0x7f0701a0;
    public static final int file_service_str13 = 0x7f0701a1;
    public static final int file_service_str14 = 0x7f0701a2;
    public static final int file_service_str15 = 0x7f0701a3;
    public static final int file_service_str16 = 0x7f0701a4;
    public static final int file_service_str17 = 0x7f0701a5;
    public static final int file_service_str18 = 0x7f0701a6;
    public static final int file_service_str19 = 0x7f0701a7;
    public static final int file_service_str20 = 0x7f0701a8;
    public static final int file_service_str21 = 0x7f0701a9;
    public static final int file_service_str22 = 0x7f0701aa;
    public static final int file_service_str23 = 0x7f0701ab;
    public static final int file_service_str24 = 0x7f0701ac;
    public static final int file_service_str25 = 0x7f0701ad;
    public static final int file_service_str26 = 0x7f0701ae;
    public static final int file_service_str27 = 0x7f0701af;
    public static final int file_service_str28 = 0x7f0701b0;
    public static final int file_service_str29 = 0x7f0701b1;
    public static final int file_service_str30 = 0x7f0701b2;
    public static final int file_service_str31 = 0x7f0701b3;
    public static final int file_service_str32 = 0x7f0701b4;
    public static final int file_service_str33 = 0x7f0701b5;
    /**
     * The export ids continue the file_service run without a gap: 0x1b6 and 0x1b7 come after str33
     * at 0x1b5.
     */
    public static final int file_export_str0 = 0x7f0701b6;
    public static final int file_export_str1 = 0x7f0701b7;
    
    // file strings
    public static final int file_status_str0 = 0x7f0701b8;
    public static final int file_status_str1 = 0x7f0701b9;
    public static final int file_status_str2 = 0x7f0701ba;
    public static final int file_status_str3 = 0x7f0701bb;
    public static final int file_status_str4 = 0x7f0701bc;
    public static final int file_status_str5 = 0x7f0701bd;
    public static final int file_status_str6 = 0x7f0701be;
    public static final int file_status_str7 = 0x7f0701bf;
    public static final int file_status_str8 = 0x7f0701c0;
    public static final int file_status_str9 = 0x7f0701c1;
    public static final int file_status_str10 = 0x7f0701c2;
    public static final int file_status_str11 = 0x7f0701c3;
    public static final int file_status_str12 = 0x7f0701c4;
    public static final int file_status_str13 = 0x7f0701c5;
    public static final int file_status_str14 = 0x7f0701c6;
    public static final int file_status_str15 = 0x7f0701c7;
    public static final int file_status_str16 = 0x7f0701c8;
    public static final int file_status_str17 = 0x7f0701c9;
    public static final int file_status_str18 = 0x7f0701ca;
    
    public static final int file_version_str1 = 0x7f0701cb;
    
    /**
     * These five hold the lowest indexes, 0x000..0x004, with ga_trackingId at 0x000. status_tv1 at
     * 0x005 follows them.
     */
    public static final int menu_settings=0x7f070003;
    public static final int title_activity_main=0x7f070004;
    public static final int hello_world=0x7f070002;
    public static final int app_name=0x7f070001;
    public static final int ga_trackingId=0x7f070000;
    
    public static final int status_connecting = 0x7f070070;
    /**
     * status_connected takes the lower id even though it is declared after status_connecting.
     */
    public static final int status_connected = 0x7f07006f;

  //update service strings
    public static final int SUS_MSG_UPDATE_EXCEPTION = 0x7f0701d2;

    /**
     * The update-service ids cover 0x1cc..0x1e7 with each index used once, but in an order
     * unrelated to their listing. SUS_MSG_FAIL_NOWLANCONNECTED holds the lowest, 0x1cc.
     */
    public static final int SUS_VERSIONUPDATE = 0x7f0701d6;

    public static final int SUS_SETTINGS_NEWVERPROMPT = 0x7f0701d4;

    public static final int SUS_SETTINGS_NEVERPROMPT = 0x7f0701d3;

    public static final int SUS_MSG_WARNING_PENDING = 0x7f0701d0;

    public static final int SUS_MSG_DOWNLOADCOMPLETE = 0x7f0701d1;

    public static final int SUS_MSG_NOTFOUND = 0x7f0701ce;

    public static final int SUS_MSG_FAIL_NETWORKUNAVAILABLE = 0x7f0701cf;

    public static final int SUS_MSG_LATESTVERSION = 0x7f0701cd;

    public static final int SUS_MSG_FAIL_NOWLANCONNECTED = 0x7f0701cc;

    public static final int SUS_UPDATEDESC = 0x7f0701d7;

    public static final int SUS_UPDATEVERPROMPT_VERNAME = 0x7f0701d8;

    public static final int SUS_UPDATEVERPROMPT_VERSIZE = 0x7f0701d9;

    public static final int SUS_UPDATESIZEPROMPT_WLAN = 0x7f0701da;

    public static final int SUS_UPDATE = 0x7f0701db;

    public static final int SUS_CANCEL = 0x7f0701dc;

    public static final int SUS_MSG_INSUFFICIENTSTORAGESPACE = 0x7f0701d5;

    public static final int SUS_NOTIFICATION_TITLE = 0x7f0701df;

    public static final int SUS_NOTIFICATION_UPDATINGPROMPT = 0x7f0701e0;

    public static final int SUS_NOTIFICATION_TIMEOUTPROMPT = 0x7f0701e1;

    public static final int SUS_NOTIFICATION_HIDE_BUTTONTEXT = 0x7f0701e2;

    public static final int SUS_NOTIFICATION_ABORTUPDATE_BUTTONTEXT = 0x7f0701e3;

    public static final int SUS_NOTIFICATION_AUTOHIDPROMPTINFO_1 = 0x7f0701e4;

    public static final int SUS_NOTIFICATION_AUTOHIDPROMPTINFO_2 = 0x7f0701e5;

    public static final int SUS_NOTIFICATION_INSTALLAPK_TITLE = 0x7f0701e6;

    public static final int SUS_NOTIFICATION_INSTALLAPK = 0x7f0701e7;
    
    public static final int SUS_DOWNLOAD_TITLE = 0x7f0701dd;
    public static final int SUS_CANCELBUTTON = 0x7f0701de;

    /**
     * This single id 0x1e8 separates the last update-service id 0x1e7 from the first umeng id
     * 0x1e9.
     */
    public static final int tb_munion_tip_download_prefix = 0x7f0701e8;

    //umeng strings
    public static final int umeng_common_action_info_exist = 0x7f0701e9;

    public static final int umeng_common_info_interrupt = 0x7f0701ea;

    /**
     * continue is 0x1ec and pause is 0x1eb, reversed relative to the listing.
     */
    public static final int umeng_common_action_continue = 0x7f0701ec;

    public static final int umeng_common_action_pause = 0x7f0701eb;

    public static final int umeng_common_action_cancel = 0x7f0701ed;

    public static final int umeng_common_download_notification_prefix = 0x7f0701ee;

    public static final int umeng_common_pause_notification_prefix = 0x7f0701ef;

    public static final int umeng_common_start_download_notification = 0x7f0701f0;

    public static final int umeng_common_start_patch_notification = 0x7f0701f1;

    public static final int umeng_common_network_break_alert = 0x7f0701f2;

    public static final int umeng_common_download_failed = 0x7f0701f3;

    public static final int umeng_common_download_finish = 0x7f0701f4;

    public static final int umeng_common_patch_finish = 0x7f0701f5;

    public static final int umeng_common_silent_download_finish = 0x7f0701f6;

    public static final int umeng_common_icon = 0x7f0701f7;

    public static final int UMEmptyFbNotAllowed = 0x7f0701f8;

    public static final int UMContentTooLong = 0x7f0701f9;

    public static final int UMFbList_ListItem_State_ReSend = 0x7f0701fa;

    public static final int UMFbList_ListItem_State_Sending = 0x7f0701fb;

    public static final int UMFbList_ListItem_State_Resending = 0x7f0701fc;

    public static final int UMFbList_ListItem_State_Fail = 0x7f0701fd;

    public static final int UMFb_Atom_State_Fail = 0x7f0701fe;

    public static final int UMFb_Atom_State_Sending = 0x7f0701ff;

    public static final int UMFb_Atom_State_Resend = 0x7f070200;

    public static final int UMFb_Atom_State_Resending = 0x7f070201;

    public static final int UMFeedbackUmengTitle = 0x7f070202;

    public static final int UMFeedbackListTitle = 0x7f070203;

    public static final int UMFeedbackConversationTitle = 0x7f070204;

    public static final int UMFeedbackTitle = 0x7f070205;

    public static final int UMFeedbackContent = 0x7f070206;

    public static final int UMFeedbackSummit = 0x7f070207;

    public static final int UMFeedbackGoBack = 0x7f070208;

    public static final int UMFeedbackGotIt = 0x7f070209;

    public static final int UMFeedbackSeeDetail = 0x7f07020a;

    public static final int UMViewThread = 0x7f07020b;

    public static final int UMNewReplyAlertTitle = 0x7f07020c;

    public static final int UMDeleteThread = 0x7f07020d;

    public static final int UMViewFeedback = 0x7f07020e;

    public static final int UMDeleteFeedback = 0x7f07020f;

    public static final int UMResendFeedback = 0x7f070210;

    public static final int UMDeleteMsg = 0x7f070211;

    /**
     * Hint 0x214, Title 0x213 and Flick 0x212 are listed in descending id order.
     */
    public static final int UMNewReplyHint = 0x7f070214;

    public static final int UMNewReplyTitle = 0x7f070213;

    public static final int UMNewReplyFlick = 0x7f070212;

    public static final int UMBreak_Network = 0x7f070215;

    public static final int UMUpdateTitle = 0x7f070216;

    public static final int UMNewVersion = 0x7f070217;

    public static final int UMUpdateContent = 0x7f070218;

    public static final int UMUpdateSize = 0x7f070219;

    public static final int UMTargetSize = 0x7f07021a;

    public static final int UMGprsCondition = 0x7f07021b;

    public static final int UMUpdateNow = 0x7f07021c;

    /**
     * UMNotNow is 0x21e; 0x21d, between it and UMUpdateNow 0x21c, belongs to UMAppUpdate, declared
     * two entries later.
     */
    public static final int UMNotNow = 0x7f07021e;

    public static final int UMIgnore = 0x7f07021f;

    public static final int UMToast_IsUpdating = 0x7f070220;

    public static final int UMAppUpdate = 0x7f07021d;

    public static final int UMDialog_InstallAPK = 0x7f070221;

    /**
     * Across the whole class, every index from 0x000 to 0x222 is used exactly once and this one is
     * the highest. A new name needs an index not already used here plus a matching resource entry.
     * Reusing a value would make two names show the same text.
     */
    public static final int UMUpdateCheck = 0x7f070222;

}
