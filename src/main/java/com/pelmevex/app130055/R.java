package com.pelmevex.app130055;

public final class R {

    public static final class string {
        public static final int vp_warn_admin_force_close = 2131100040;
        public static final int v_plus_error_bad_net = 2131099957;
        public static final int v_plus_error_out_memery = 2131099956;

        public static final int vp_dialog_donot_save_stop = 2131100057;
        public static final int vp_dialog_save_stop = 2131100056;
        public static final int vp_warn_memery_low = 2131100020;
        public static final int vp_value_xg_rong_cloud = 2131099905;

        public static final int vp_url_api = 2131099906;

        public static final int vp_url_upload = 2131099907;

        public static final int vp_bind_login_wechat = 2131099918;
        public static final int vp_bind_login_sina = 2131099919;

        public static final int vp_tecent_qq = 2131099915;
        public static final int vp_bind_login_text = 2131099922;
        public static final int vp_bind_login_agree_desc = 2131099920;
        public static final int vp_bind_login_agree_content = 2131099921;
        public static final int vp_bind_iphone_login = 2131099923;
        public static final int vp_home_home_text = 2131099924;
        public static final int vp_home_personal_text = 2131099925;
        public static final int vp_home_top_header_hot = 2131099926;
        public static final int vp_home_tab_live = 2131099927;
        public static final int vp_home_tab_notice = 2131099928;
        public static final int vp_video_list_header_empty_title = 2131099929;
        public static final int vp_video_list_header_empty_desc = 2131099930;
        public static final int vp_video_list_header_empty_btn_add = 2131099931;
        public static final int vp_video_list_scan_num = 2131099932;
        public static final int v_plus_error_init_camera = 2131099958;
        public static final int v_plus_status_push_connect_failed = 2131099959;
        public static final int v_plus_error_push_disconnect = 2131099960;
        public static final int vp_video_record_not_ready = 2131099933;
        public static final int vp_video_record_warn_creating_room = 2131099934;
        public static final int vp_video_record_title_empty = 2131099935;
        public static final int vp_video_record_title_empty_share = 2131099936;
        public static final int vp_video_record_warn_share = 2131099937;
        public static final int vp_video_record_warn_creating_room_failed = 2131099938;

        public static final int vp_video_record_input_title = 2131099939;
        public static final int vp_video_exit_alert_title = 2131099943;
        public static final int vp_video_play_watching_num = 2131099944;

        public static final int vp_video_play_send = 2131099945;

        public static final int vp_video_play_input_hint = 2131099946;
        public static final int vp_video_play_end_icon_title = 2131099947;

        public static final int vp_video_play_share_title = 2131099948;

        public static final int vp_video_detail_join = 2131099949;

        public static final int vp_video_search_no_data = 2131099950;

        public static final int vp_search_edit_hint = 2131099951;

        public static final int vp_user_list_lladd_follow = 2131099940;

        public static final int vp_user_list_already_follow = 2131099941;

        public static final int vp_user_list_cancel_follow = 2131099942;

        public static final int vp_user_list_sex_male = 2131099952;
        public static final int vp_user_list_sex_male1 = 2131099953;
        public static final int vp_user_list_sex_female = 2131099954;
        public static final int vp_user_list_sex_none = 2131099955;

        public static final int vp_ime_search = 2131100050;

        public static final int vp_dialog_sure = 2131100051;

        public static final int vp_dialog_cancel = 2131100052;

        public static final int vp_dialog_del = 2131100053;

        public static final int vp_dialog_save = 2131100054;

        public static final int vp_dialog_donot_save = 2131100055;

        public static final int vp_splash_info = 2131100049;

        public static final int splash_loading = 2131100156;

        public static final int vp_warn_video_record_continue = 2131100019;

        public static final int vp_warn_video_record_exit = 2131100018;

        public static final int vp_dialog_discard_memery_low = 2131100058;

        public static final int vp_dialog_update = 2131100059;

        public static final int vp_dialog_next_time = 2131100060;

        public static final int vp_guide_start = 2131100063;

        public static final int vp_share_title_empty = 2131100064;

        public static final int vp_share_recorder = 2131100065;

        public static final int vp_share_report_title = 2131100066;

        public static final int vp_share_report = 2131100067;

        public static final int vp_share_player = 2131100068;

        public static final int vp_share_app = 2131100069;

        public static final int vp_privacy_list = 2131100070;

        public static final int vp_privacy_finish = 2131100071;

        public static final int vp_option_report = 2131100072;

        public static final int vp_option_submit = 2131100073;

        public static final int vp_option_select_report_type = 2131100074;

        public static final int vp_option_report_type = 2131100076;

        public static final int vp_option_report_success = 2131100075;

        public static final int vp_content_empty_error = 2131100078;

        public static final int vp_option_advice_success = 2131100077;

        public static final int vp_option_advice_number_error = 2131100080;

        public static final int vp_advice_hint = 2131100079;

        public static final int pushadvertise_download = 2131099856;

        public static final int pushadvertise_detail = 2131099857;

        public static final int mc_weather_title_text = 2131099853;

        public static final int mc_weather_query_error = 2131099854;

        public static final int mc_weather_querying = 2131099855;

        public static final int mc_weather_request_base_url = 2131099717;

        public static final int mc_wechat_appid = 2131099908;

        public static final int mc_wechat_appsecret = 2131099909;

        public static final int mc_weibo_appid = 2131099911;
        public static final int mc_weibo_secret = 2131099912;
        public static final int mc_weibo_redirect_url = 2131099913;

        public static final int mc_update_version_text = 2131100817;

        public static final int vp_report_title = 2131100091;

        public static final int vp_report_title_btn_done = 2131100092;

        public static final int vp_report_edit_hint = 2131100093;

        public static final int vp_report_start_play_video_btn = 2131100090;

        public static final int vp_report_publish_btn = 2131100089;

        public static final int vp_report_dialog_time_count_down_text = 2131100099;

        public static final int vp_report_dialog_bottom_btn_text = 2131100100;

        public static final int vp_report_list_item_will_play = 2131100101;

        public static final int vp_report_dialog_start_play = 2131100102;
        public static final int vp_report_dialog_pre_play = 2131100103;
        public static final int vp_report_dialog_min_time = 2131100104;

        public static final int vp_login_input_iphone = 2131100105;
        public static final int vp_login_input_verification_code = 2131100106;
        public static final int vp_login_get_verification_code = 2131100107;
        public static final int vp_login_text = 2131100108;
        public static final int vp_login_user_name = 2131100109;
        public static final int vp_login_input_user_name = 2131100110;

        public static final int vp_video_chat_dialog_show = 2131100111;
        public static final int vp_video_chat_dialog_hide = 2131100112;
        public static final int vp_video_chat_dialog_vertical = 2131100113;
        public static final int vp_video_chat_dialog_fade = 2131100114;
        public static final int vp_report_error_no_select_pic = 2131100098;
		public static final int vp_report_time_short = 2131100096;
		public static final int vp_report_sending = 2131100097;
		public static final int vp_report_title_add_pic = 2131100095;
		public static final int vp_report_title_pick_time = 2131100094;
		public static final int vp_chat_room_max_len = 2131100081;

		public static final int vp_helper_home_desc = 2131100082;
		public static final int vp_helper_record_private_desc = 2131100083;

		public static final int vp_helper_record_share_desc = 2131100084;

		public static final int vp_user_home_my_video = 2131100086;
		public static final int vp_user_home_edit = 2131100085;
		public static final int vp_user_home_my_fan = 2131100087;
		public static final int vp_user_home_my_follow = 2131100088;

		public static final int vp_forum_my_follow = 2131100017;
		public static final int vp_forum_my_fan = 2131100016;

		public static final int vp_warn_video_record_bad_net_low = 2131100021;

		public static final int vp_warn_video_play_get_video_detail = 2131100022;
		public static final int vp_warn_video_play_completion = 2131100023;
		public static final int vp_warn_video_play_interrupt_already_try = 2131100024;
		public static final int vp_warn_video_play_interrupt_already = 2131100025;
		public static final int vp_warn_video_play_interrupt = 2131100026;
		public static final int vp_warn_connection_error = 2131100027;
		public static final int vp_warn_json_parse_error = 2131100028;
		public static final int vp_warn_live_close_later = 2131100029;

		public static final int vp_warn_live_interrupt = 2131100030;
		public static final int vp_warn_live_recorder_net_interrupt = 2131100031;
		public static final int vp_warn_live_close = 2131100032;
		public static final int vp_warn_try_connect_delay = 2131100033;
		public static final int vp_warn_try_connecting = 2131100034;
		public static final int vp_warn_create_share = 2131100035;
		public static final int vp_warn_create_share_failed = 2131100036;
		public static final int vp_warn_loading = 2131100037;
		public static final int vp_warn_save_path = 2131100038;
		public static final int vp_warn_exit_click_again = 2131100039;

		public static final int vp_warn_is_pirvacy = 2131100043;
		public static final int vp_warn_3g_net_msg = 2131100042;
		public static final int vp_warn_del_video = 2131100044;
		public static final int vp_warn_find_update = 2131100045;

		public static final int vp_warn_save_msg = 2131100046;

		public static final int vp_warn_exit = 2131100047;

		public static final int vp_warn_bind_failed = 2131100048;

		public static final int vp_warn_user_binding = 2131100041;

		public static final int tc_page_record = 2131100115;
		public static final int tc_page_play = 2131100116;
		public static final int tc_page_home_video_list = 2131100117;
		public static final int tc_page_home_user_info = 2131100118;
		public static final int tc_page_home_other_user_info = 2131100119;
		public static final int tc_page_search = 2131100120;
		public static final int tc_page_setting = 2131100121;
		public static final int tc_event_record_share = 2131100122;

		public static final int tc_event_report_share = 2131100123;

		public static final int tc_event_public = 2131100129;

		public static final int tc_event_privacy = 2131100128;

		public static final int tc_event_privacy_title = 2131100127;

		public static final int tc_event_record = 2131100126;

		public static final int tc_event_app_share = 2131100125;

		public static final int tc_event_play_share = 2131100124;

		public static final int tc_event_platform = 2131100130;

		public static final int tc_event_platform_wechat = 2131100131;

		public static final int tc_event_platform_moments = 2131100132;

		public static final int tc_event_platform_weibo = 2131100133;

		public static final int tc_event_platform_qq = 2131100134;

		public static final int tc_event_platform_qqzone = 2131100135;

		public static final int vp_share_failed = 2131099970;

    }
}
