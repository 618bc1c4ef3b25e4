package com.pelmevex.app130055;

public final class R {

	/* 图片 */
	public static final class drawable {
		public static final int mc_forum_peripheral_small_icons1_h = 0x7f020314;

		public static final int mc_forum_peripheral_small_icons1_n = 0x7f020315;

		public static final int mc_forum_peripheral_small_icons2 = 0x7f020316;

		public static final int mc_forum_peripheral_small_icons22_n = 0x7f020317;

		public static final int mc_forum_peripheral_small_icons23_n = 0x7f020318;

		public static final int mc_forum_peripheral_small_icons24_n = 0x7f020319;

		public static final int mc_forum_peripheral_small_icons25_n = 0x7f02031a;

		public static final int mc_forum_peripheral_small_icons26_n = 0x7f02031b;

		public static final int mc_forum_peripheral_small_icons27_n = 0x7f02031c;

		public static final int mc_forum_peripheral_small_icons28_n = 0x7f02031d;

		public static final int mc_forum_peripheral_small_icons29_n = 0x7f02031e;

		public static final int mc_forum_peripheral_small_icons2_h = 0x7f02031f;

		public static final int mc_forum_peripheral_small_icons2_n = 0x7f020320;

		public static final int mc_forum_peripheral_small_icons3 = 0x7f020321;

		public static final int mc_forum_peripheral_small_icons30_n = 0x7f020322;

		public static final int mc_forum_peripheral_small_icons31_n = 0x7f020323;

		public static final int mc_forum_peripheral_small_icons3_h = 0x7f020324;

		public static final int mc_forum_peripheral_small_icons3_n = 0x7f020325;

		public static final int mc_forum_peripheral_small_icons4 = 0x7f020326;

		public static final int mc_forum_peripheral_small_icons4_h = 0x7f020327;

		public static final int mc_forum_peripheral_small_icons4_n = 0x7f020328;

		public static final int mc_forum_peripheral_small_icons5 = 0x7f020329;

		public static final int mc_forum_peripheral_small_icons5_h = 0x7f02032a;

		public static final int mc_forum_peripheral_small_icons5_n = 0x7f02032b;

		public static final int mc_forum_peripheral_small_icons8 = 0x7f02032c;

		public static final int mc_forum_peripheral_small_icons8_n = 0x7f02032d;

		public static final int mc_forum_peripheral_small_icons9_n = 0x7f02032e;

		public static final int mc_forum_peripheral_tab2_bar_bg1 = 0x7f02032f;

		public static final int mc_forum_peripheral_tab2_bar_bg2 = 0x7f020330;

		public static final int mc_forum_peripheral_tab2_bar_line1 = 0x7f020331;

		public static final int mc_forum_peripheral_tab2_bar_line2 = 0x7f020332;

		public static final int mc_forum_peripheral_tab_bg = 0x7f020333;

		public static final int mc_forum_personal_bg1 = 0x7f020334;

		public static final int mc_forum_personal_bg2 = 0x7f020335;

		public static final int mc_forum_personal_bottom_bar_bg = 0x7f020336;

		public static final int mc_forum_personal_change_account = 0x7f020337;

		public static final int mc_forum_personal_ico1_h = 0x7f020338;

		public static final int mc_forum_personal_ico1_n = 0x7f020339;

		public static final int mc_forum_personal_icon1 = 0x7f02033a;

		public static final int mc_forum_personal_icon10_n = 0x7f02033b;

		public static final int mc_forum_personal_icon11_n = 0x7f02033c;

		public static final int mc_forum_personal_icon12_n = 0x7f02033d;

		public static final int mc_forum_personal_icon13_n = 0x7f02033e;

		public static final int mc_forum_personal_icon14_n = 0x7f02033f;

		public static final int mc_forum_personal_icon15_n = 0x7f020340;

		public static final int mc_forum_personal_icon16_n = 0x7f020341;

		public static final int mc_forum_personal_icon17_n = 0x7f020342;

		public static final int mc_forum_personal_icon18_n = 0x7f020343;

		public static final int mc_forum_personal_icon19_n = 0x7f020344;

		public static final int mc_forum_personal_icon1_n = 0x7f020345;

		public static final int mc_forum_personal_icon20_n = 0x7f020346;

		public static final int mc_forum_personal_icon21_n = 0x7f020347;

		public static final int mc_forum_personal_icon22_n = 0x7f020348;

		public static final int mc_forum_personal_icon23_n = 0x7f020349;

		public static final int mc_forum_personal_icon24_n = 0x7f02034a;

		public static final int mc_forum_personal_icon25_n = 0x7f02034b;

		public static final int mc_forum_personal_icon26_n = 0x7f02034c;

		public static final int mc_forum_personal_icon27_n = 0x7f02034d;

		public static final int mc_forum_personal_icon28_n = 0x7f02034e;

		public static final int mc_forum_personal_icon29_n = 0x7f02034f;

		public static final int mc_forum_personal_icon2_n = 0x7f020350;

		public static final int mc_forum_personal_icon3_n = 0x7f020351;

		public static final int mc_forum_personal_icon4_n = 0x7f020352;

		public static final int mc_forum_personal_icon5_n = 0x7f020353;

		public static final int mc_forum_personal_icon6_n = 0x7f020354;

		public static final int mc_forum_personal_icon7_n = 0x7f020355;

		public static final int mc_forum_personal_icon8_n = 0x7f020356;

		public static final int mc_forum_personal_icon9_n = 0x7f020357;

		public static final int mc_forum_personal_publish1 = 0x7f020358;

		public static final int mc_forum_personal_publish2 = 0x7f020359;

		public static final int mc_forum_personal_publish2_h = 0x7f02035a;

		public static final int mc_forum_personal_publish2_n = 0x7f02035b;

		public static final int mc_forum_personal_publish_bg = 0x7f02035c;

		public static final int mc_forum_personal_publish_select_bg = 0x7f02035d;

		public static final int mc_forum_personal_set_icon1 = 0x7f02035e;

		public static final int mc_forum_personal_set_icon1_h = 0x7f02035f;

		public static final int mc_forum_personal_set_icon1_n = 0x7f020360;

		public static final int mc_forum_personal_set_icon3_h = 0x7f020361;

		public static final int mc_forum_personal_set_icon3_n = 0x7f020362;

		public static final int mc_forum_photoalbum_bottom_bg = 0x7f020363;

		public static final int mc_forum_photoalbum_topbar_bg = 0x7f020364;

		public static final int mc_forum_picture_comment_icon = 0x7f020365;

		public static final int mc_forum_picture_head_portrait_bg = 0x7f020366;

		public static final int mc_forum_picture_rotate = 0x7f020367;

		public static final int mc_forum_picture_rotate_h = 0x7f020368;

		public static final int mc_forum_picture_rotate_n = 0x7f020369;

		public static final int mc_forum_picture_shadow = 0x7f02036a;

		public static final int mc_forum_place_ratingbar_full_empty = 0x7f02036b;

		public static final int mc_forum_place_ratingbar_full_filled = 0x7f02036c;

		public static final int mc_forum_point = 0x7f02036d;

		public static final int mc_forum_pop_upmenu_bg1 = 0x7f02036e;

		public static final int mc_forum_pop_upmenu_bg2_h = 0x7f02036f;

		public static final int mc_forum_pop_upmenu_bg2_item = 0x7f020370;

		public static final int mc_forum_portal_img = 0x7f020371;

		public static final int mc_forum_posts_browser = 0x7f020372;

		public static final int mc_forum_posts_by_asc = 0x7f020373;

		public static final int mc_forum_posts_dialog_by_author = 0x7f020374;

		public static final int mc_forum_posts_dialog_to_page = 0x7f020375;

		public static final int mc_forum_posts_favorites = 0x7f020376;

		public static final int mc_forum_progress_bar_color = 0x7f020377;

		public static final int mc_forum_prompt_button2 = 0x7f020378;

		public static final int mc_forum_publish_addition_picture_bg = 0x7f020379;

		public static final int mc_forum_publish_addition_picture_bg_h = 0x7f02037a;

		public static final int mc_forum_publish_addition_picture_bg_n = 0x7f02037b;

		public static final int mc_forum_publish_classified_bg = 0x7f02037c;

		public static final int mc_forum_publish_classified_bg_h = 0x7f02037d;

		public static final int mc_forum_publish_classified_bg_n = 0x7f02037e;

		public static final int mc_forum_publish_gray_bg = 0x7f02037f;

		public static final int mc_forum_publish_icons1_n = 0x7f020380;

		public static final int mc_forum_publish_icons2_n = 0x7f020381;

		public static final int mc_forum_publish_icons3 = 0x7f020382;

		public static final int mc_forum_publish_icons3_h = 0x7f020383;

		public static final int mc_forum_publish_icons3_n = 0x7f020384;

		public static final int mc_forum_publish_icons4_h = 0x7f020385;

		public static final int mc_forum_publish_icons4_n = 0x7f020386;

		public static final int mc_forum_publish_icons5 = 0x7f020387;

		public static final int mc_forum_publish_icons5_h = 0x7f020388;

		public static final int mc_forum_publish_icons5_n = 0x7f020389;

		public static final int mc_forum_publish_icons6_h = 0x7f02038a;

		public static final int mc_forum_publish_icons6_n = 0x7f02038b;

		public static final int mc_forum_publish_icons7_h = 0x7f02038c;

		public static final int mc_forum_publish_icons7_n = 0x7f02038d;

		public static final int mc_forum_publish_top_bar_bg = 0x7f02038e;

		public static final int mc_forum_publish_white_bg = 0x7f02038f;

		public static final int mc_forum_qq_01 = 0x7f020390;

		public static final int mc_forum_qq_02 = 0x7f020391;

		public static final int mc_forum_qq_03 = 0x7f020392;

		public static final int mc_forum_qq_04 = 0x7f020393;

		public static final int mc_forum_qq_05 = 0x7f020394;

		public static final int mc_forum_qq_06 = 0x7f020395;

		public static final int mc_forum_qq_11 = 0x7f020396;

		public static final int mc_forum_qq_12 = 0x7f020397;

		public static final int mc_forum_qq_13 = 0x7f020398;

		public static final int mc_forum_qq_14 = 0x7f020399;

		public static final int mc_forum_qq_15 = 0x7f02039a;

		public static final int mc_forum_qq_16 = 0x7f02039b;

		public static final int mc_forum_qq_21 = 0x7f02039c;

		public static final int mc_forum_qq_22 = 0x7f02039d;

		public static final int mc_forum_qq_23 = 0x7f02039e;

		public static final int mc_forum_qq_24 = 0x7f02039f;

		public static final int mc_forum_qq_25 = 0x7f0203a0;

		public static final int mc_forum_qq_26 = 0x7f0203a1;

		public static final int mc_forum_qq_31 = 0x7f0203a2;

		public static final int mc_forum_qq_32 = 0x7f0203a3;

		public static final int mc_forum_qq_33 = 0x7f0203a4;

		public static final int mc_forum_qq_34 = 0x7f0203a5;

		public static final int mc_forum_qq_35 = 0x7f0203a6;

		public static final int mc_forum_qq_36 = 0x7f0203a7;

		public static final int mc_forum_qq_41 = 0x7f0203a8;

		public static final int mc_forum_qq_42 = 0x7f0203a9;

		public static final int mc_forum_qq_43 = 0x7f0203aa;

		public static final int mc_forum_qq_44 = 0x7f0203ab;

		public static final int mc_forum_qq_45 = 0x7f0203ac;

		public static final int mc_forum_qq_46 = 0x7f0203ad;

		public static final int mc_forum_rabbit_thumb = 0x7f0203ae;

		public static final int mc_forum_recording2_img1_1 = 0x7f0203af;

		public static final int mc_forum_recording2_img1_2 = 0x7f0203b0;

		public static final int mc_forum_recording2_img1_3 = 0x7f0203b1;

		public static final int mc_forum_recording2_img1_4 = 0x7f0203b2;

		public static final int mc_forum_recording2_img1_5 = 0x7f0203b3;

		public static final int mc_forum_recording2_img1_6 = 0x7f0203b4;

		public static final int mc_forum_recording2_img1_7 = 0x7f0203b5;

		public static final int mc_forum_recording2_img2_h = 0x7f0203b6;

		public static final int mc_forum_recording2_img2_n = 0x7f0203b7;

		public static final int mc_forum_recording2_img3_h = 0x7f0203b8;

		public static final int mc_forum_recording2_img3_n = 0x7f0203b9;

		public static final int mc_forum_recording2_img4_h = 0x7f0203ba;

		public static final int mc_forum_recording2_img4_n = 0x7f0203bb;

		public static final int mc_forum_recording2_img5_n = 0x7f0203bc;

		public static final int mc_forum_recording2_img6_n = 0x7f0203bd;

		public static final int mc_forum_recording_img1_1 = 0x7f0203be;

		public static final int mc_forum_recording_img1_10 = 0x7f0203bf;

		public static final int mc_forum_recording_img1_11 = 0x7f0203c0;

		public static final int mc_forum_recording_img1_2 = 0x7f0203c1;

		public static final int mc_forum_recording_img1_3 = 0x7f0203c2;

		public static final int mc_forum_recording_img1_4 = 0x7f0203c3;

		public static final int mc_forum_recording_img1_5 = 0x7f0203c4;

		public static final int mc_forum_recording_img1_6 = 0x7f0203c5;

		public static final int mc_forum_recording_img1_7 = 0x7f0203c6;

		public static final int mc_forum_recording_img1_8 = 0x7f0203c7;

		public static final int mc_forum_recording_img1_9 = 0x7f0203c8;

		public static final int mc_forum_recording_img3_h = 0x7f0203c9;

		public static final int mc_forum_recording_img3_n = 0x7f0203ca;

		public static final int mc_forum_recording_img4_1 = 0x7f0203cb;

		public static final int mc_forum_recording_img4_2 = 0x7f0203cc;

		public static final int mc_forum_recording_img4_3 = 0x7f0203cd;

		public static final int mc_forum_recording_img4_4 = 0x7f0203ce;

		public static final int mc_forum_recording_img4_h = 0x7f0203cf;

		public static final int mc_forum_refresh = 0x7f0203d0;

		public static final int mc_forum_remove = 0x7f0203d1;

		public static final int mc_forum_reply_bg = 0x7f0203d2;

		public static final int mc_forum_reply_bg2 = 0x7f0203d3;

		public static final int mc_forum_scan_icon1 = 0x7f0203d4;

		public static final int mc_forum_select2_1 = 0x7f0203d5;

		public static final int mc_forum_select2_2 = 0x7f0203d6;

		public static final int mc_forum_select3 = 0x7f0203d7;

		public static final int mc_forum_select3_1 = 0x7f0203d8;

		public static final int mc_forum_select3_2 = 0x7f0203d9;

		public static final int mc_forum_select_friend_bg = 0x7f0203da;

		public static final int mc_forum_send_voice_bg = 0x7f0203db;

		public static final int mc_forum_share_circle = 0x7f0203dc;

		public static final int mc_forum_share_more = 0x7f0203dd;

		public static final int mc_forum_share_press = 0x7f0203de;

		public static final int mc_forum_share_press1 = 0x7f0203df;

		public static final int mc_forum_share_qq = 0x7f0203e0;

		public static final int mc_forum_share_qqzone = 0x7f0203e1;

		public static final int mc_forum_share_wechat = 0x7f0203e2;

		public static final int mc_forum_share_weibo = 0x7f0203e3;

		public static final int mc_forum_shareto_icon1 = 0x7f0203e4;

		public static final int mc_forum_shareto_icon2 = 0x7f0203e5;

		public static final int mc_forum_shareto_icon4 = 0x7f0203e6;

		public static final int mc_forum_shareto_icon6 = 0x7f0203e7;

		public static final int mc_forum_shareto_icon7 = 0x7f0203e8;

		public static final int mc_forum_side_line2 = 0x7f0203e9;

		public static final int mc_forum_signin_bg = 0x7f0203ea;

		public static final int mc_forum_signin_succeed = 0x7f0203eb;

		public static final int mc_forum_squre_arrow = 0x7f0203ec;

		public static final int mc_forum_squre_bg1 = 0x7f0203ed;

		public static final int mc_forum_squre_bg2 = 0x7f0203ee;

		public static final int mc_forum_squre_bg3 = 0x7f0203ef;

		public static final int mc_forum_squre_content_icon1_h = 0x7f0203f0;

		public static final int mc_forum_squre_content_icon1_n = 0x7f0203f1;

		public static final int mc_forum_squre_content_icon2_h = 0x7f0203f2;

		public static final int mc_forum_squre_content_icon2_n = 0x7f0203f3;

		public static final int mc_forum_squre_content_icon3_h = 0x7f0203f4;

		public static final int mc_forum_squre_content_icon3_n = 0x7f0203f5;

		public static final int mc_forum_squre_icon1 = 0x7f0203f6;

		public static final int mc_forum_squre_icon10 = 0x7f0203f7;

		public static final int mc_forum_squre_icon1_h = 0x7f0203f8;

		public static final int mc_forum_squre_icon1_n = 0x7f0203f9;

		public static final int mc_forum_squre_icon2 = 0x7f0203fa;

		public static final int mc_forum_squre_icon2_h = 0x7f0203fb;

		public static final int mc_forum_squre_icon2_n = 0x7f0203fc;

		public static final int mc_forum_squre_icon3 = 0x7f0203fd;

		public static final int mc_forum_squre_icon3_h = 0x7f0203fe;

		public static final int mc_forum_squre_icon3_n = 0x7f0203ff;

		public static final int mc_forum_squre_icon4 = 0x7f020400;

		public static final int mc_forum_squre_icon5 = 0x7f020401;

		public static final int mc_forum_squre_icon6 = 0x7f020402;

		public static final int mc_forum_squre_icon7 = 0x7f020403;

		public static final int mc_forum_squre_icon8 = 0x7f020404;

		public static final int mc_forum_squre_icon9 = 0x7f020405;

		public static final int mc_forum_squre_item = 0x7f020406;

		public static final int mc_forum_squre_line1 = 0x7f020407;

		public static final int mc_forum_squre_line2 = 0x7f020408;

		public static final int mc_forum_squre_search = 0x7f020409;

		public static final int mc_forum_squre_search_bg = 0x7f02040a;

		public static final int mc_forum_squre_search_bg2 = 0x7f02040b;

		public static final int mc_forum_squre_substitute = 0x7f02040c;

		public static final int mc_forum_squre_tab2 = 0x7f02040d;

		public static final int mc_forum_squre_triangle = 0x7f02040e;

		public static final int mc_forum_ss_icon5 = 0x7f02040f;

		public static final int mc_forum_tab_style1_bg = 0x7f020410;

		public static final int mc_forum_tab_style1_glide = 0x7f020411;

		public static final int mc_forum_tab_style2_arrow1 = 0x7f020412;

		public static final int mc_forum_tab_style2_bg = 0x7f020413;

		public static final int mc_forum_tab_style4_bg = 0x7f020414;

		public static final int mc_forum_tab_style4_selected = 0x7f020415;

		public static final int mc_forum_tools_bar_button1_h = 0x7f020416;

		public static final int mc_forum_tools_bar_button1_n = 0x7f020417;

		public static final int mc_forum_tools_bar_button2_h = 0x7f020418;

		public static final int mc_forum_tools_bar_button2_n = 0x7f020419;

		public static final int mc_forum_tools_bar_button3_h = 0x7f02041a;

		public static final int mc_forum_tools_bar_button3_n = 0x7f02041b;

		public static final int mc_forum_tools_bar_button4_h = 0x7f02041c;

		public static final int mc_forum_tools_bar_button4_n = 0x7f02041d;

		public static final int mc_forum_tools_bar_button5_h = 0x7f02041e;

		public static final int mc_forum_tools_bar_button5_n = 0x7f02041f;

		public static final int mc_forum_tools_bar_button6_h = 0x7f020420;

		public static final int mc_forum_tools_bar_button6_n = 0x7f020421;

		public static final int mc_forum_tools_bar_button7_h = 0x7f020422;

		public static final int mc_forum_tools_bar_button7_n = 0x7f020423;

		public static final int mc_forum_tools_bar_button8_h = 0x7f020424;

		public static final int mc_forum_tools_bar_button8_n = 0x7f020425;

		public static final int mc_forum_top_bar_arrow = 0x7f020426;

		public static final int mc_forum_top_bar_arrow2 = 0x7f020427;

		public static final int mc_forum_top_bar_bg = 0x7f020428;

		public static final int mc_forum_top_bar_bg2 = 0x7f020429;

		public static final int mc_forum_top_bar_button1 = 0x7f02042a;

		public static final int mc_forum_top_bar_button10 = 0x7f02042b;

		public static final int mc_forum_top_bar_button10_h = 0x7f02042c;

		public static final int mc_forum_top_bar_button10_n = 0x7f02042d;

		public static final int mc_forum_top_bar_button11_h = 0x7f02042e;

		public static final int mc_forum_top_bar_button11_n = 0x7f02042f;

		public static final int mc_forum_top_bar_button12 = 0x7f020430;

		public static final int mc_forum_top_bar_button12_h = 0x7f020431;

		public static final int mc_forum_top_bar_button12_n = 0x7f020432;

		public static final int mc_forum_top_bar_button13_h = 0x7f020433;

		public static final int mc_forum_top_bar_button13_n = 0x7f020434;

		public static final int mc_forum_top_bar_button14_h = 0x7f020435;

		public static final int mc_forum_top_bar_button14_n = 0x7f020436;

		public static final int mc_forum_top_bar_button15_h = 0x7f020437;

		public static final int mc_forum_top_bar_button15_n = 0x7f020438;

		public static final int mc_forum_top_bar_button16 = 0x7f020439;

		public static final int mc_forum_top_bar_button16_h = 0x7f02043a;

		public static final int mc_forum_top_bar_button16_n = 0x7f02043b;

		public static final int mc_forum_top_bar_button17 = 0x7f02043c;

		public static final int mc_forum_top_bar_button17_h = 0x7f02043d;

		public static final int mc_forum_top_bar_button17_n = 0x7f02043e;

		public static final int mc_forum_top_bar_button18_h = 0x7f02043f;

		public static final int mc_forum_top_bar_button18_n = 0x7f020440;

		public static final int mc_forum_top_bar_button19_h = 0x7f020441;

		public static final int mc_forum_top_bar_button19_n = 0x7f020442;

		public static final int mc_forum_top_bar_button1_h = 0x7f020443;

		public static final int mc_forum_top_bar_button1_n = 0x7f020444;

		public static final int mc_forum_top_bar_button1_x = 0x7f020445;

		public static final int mc_forum_top_bar_button2 = 0x7f020446;

		public static final int mc_forum_top_bar_button20 = 0x7f020447;

		public static final int mc_forum_top_bar_button20_h = 0x7f020448;

		public static final int mc_forum_top_bar_button20_n = 0x7f020449;

		public static final int mc_forum_top_bar_button21 = 0x7f02044a;

		public static final int mc_forum_top_bar_button21_h = 0x7f02044b;

		public static final int mc_forum_top_bar_button21_n = 0x7f02044c;

		public static final int mc_forum_top_bar_button22 = 0x7f02044d;

		public static final int mc_forum_top_bar_button22_h = 0x7f02044e;

		public static final int mc_forum_top_bar_button22_n = 0x7f02044f;

		public static final int mc_forum_top_bar_button23 = 0x7f020450;

		public static final int mc_forum_top_bar_button23_h = 0x7f020451;

		public static final int mc_forum_top_bar_button23_n = 0x7f020452;

		public static final int mc_forum_top_bar_button24 = 0x7f020453;

		public static final int mc_forum_top_bar_button24_h = 0x7f020454;

		public static final int mc_forum_top_bar_button24_n = 0x7f020455;

		public static final int mc_forum_top_bar_button25 = 0x7f020456;

		public static final int mc_forum_top_bar_button25_h = 0x7f020457;

		public static final int mc_forum_top_bar_button25_n = 0x7f020458;

		public static final int mc_forum_top_bar_button2_h = 0x7f020459;

		public static final int mc_forum_top_bar_button2_n = 0x7f02045a;

		public static final int mc_forum_top_bar_button3_h = 0x7f02045b;

		public static final int mc_forum_top_bar_button3_n = 0x7f02045c;

		public static final int mc_forum_top_bar_button4_h = 0x7f02045d;

		public static final int mc_forum_top_bar_button4_n = 0x7f02045e;

		public static final int mc_forum_top_bar_button5 = 0x7f02045f;

		public static final int mc_forum_top_bar_button5_h = 0x7f020460;

		public static final int mc_forum_top_bar_button5_n = 0x7f020461;

		public static final int mc_forum_top_bar_button6 = 0x7f020462;

		public static final int mc_forum_top_bar_button6_h = 0x7f020463;

		public static final int mc_forum_top_bar_button6_n = 0x7f020464;

		public static final int mc_forum_top_bar_button7 = 0x7f020465;

		public static final int mc_forum_top_bar_button7_h = 0x7f020466;

		public static final int mc_forum_top_bar_button7_n = 0x7f020467;

		public static final int mc_forum_top_bar_button8_h = 0x7f020468;

		public static final int mc_forum_top_bar_button8_n = 0x7f020469;

	}

}
