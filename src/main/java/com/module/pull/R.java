package com.module.pull;

public final class R {
    public static final class attr {
        public static final int cpv_animAutostart = 2130772013;
        public static final int cpv_animDuration = 2130772007;
        public static final int cpv_animSteps = 2130772014;
        public static final int cpv_animSwoopDuration = 2130772008;
        public static final int cpv_animSyncDuration = 2130772009;
        public static final int cpv_color = 2130772010;
        public static final int cpv_indeterminate = 2130772012;
        public static final int cpv_maxProgress = 2130772006;
        public static final int cpv_progress = 2130772005;
        public static final int cpv_startAngle = 2130772015;
        public static final int cpv_thickness = 2130772011;
    }
    public static final class bool {
        public static final int cpv_default_anim_autostart = 2131361799;
        public static final int cpv_default_is_indeterminate = 2131361800;
    }
    public static final class color {
        public static final int cpv_default_color = 2131558480;
    }
    public static final class dimen {
        public static final int cpv_default_thickness = 2131230812;
        public static final int pciture_view_pager_margin = 2131230906;
        public static final int picture_action_bar_button_margin = 2131230913;
        public static final int picture_action_bar_height = 2131230914;
        public static final int picture_action_bar_page_index_text_size = 2131230915;
        public static final int picture_album_column_margin = 2131230916;
        public static final int picture_album_item_title_height = 2131230917;
        public static final int picture_album_text_margin = 2131230918;
        public static final int picture_album_title_text_size = 2131230919;
        public static final int picture_album_top_margin = 2131230920;
        public static final int picture_album_view_margin = 2131230921;
        public static final int picture_album_view_margin_bottom = 2131230922;
        public static final int picture_count_text_size = 2131230923;
        public static final int picture_loading_text_top_margin = 2131230924;
        public static final int picture_pull_to_refresh_footer_height = 2131230925;
        public static final int picture_pull_to_refresh_last_update_time_text_size = 2131230926;
        public static final int picture_pull_to_refresh_last_update_time_top_margin = 2131230927;
        public static final int picture_pull_to_refresh_loading_text_size = 2131230928;
        public static final int picture_reload_text_size = 2131230929;
        public static final int picture_user_guide_margin = 2131230930;
    }
    public static final class id {
        public static final int pull_to_load_footer_content = 2131624437;
        public static final int pull_to_load_footer_hint_textview = 2131624439;
        public static final int pull_to_load_footer_progressbar = 2131624438;
        public static final int pull_to_refresh_header_arrow = 2131624445;
        public static final int pull_to_refresh_header_content = 2131624440;
        public static final int pull_to_refresh_header_hint_textview = 2131624442;
        public static final int pull_to_refresh_header_progressbar = 2131624446;
        public static final int pull_to_refresh_header_text = 2131624441;
        public static final int pull_to_refresh_header_time = 2131624444;
        public static final int pull_to_refresh_last_update_time_text = 2131624443;
        public static final int pull_webview = 2131624436;
    }
    public static final class integer {
        public static final int cpv_default_anim_duration = 2131427333;
        public static final int cpv_default_anim_steps = 2131427334;
        public static final int cpv_default_anim_swoop_duration = 2131427335;
        public static final int cpv_default_anim_sync_duration = 2131427336;
        public static final int cpv_default_max_progress = 2131427337;
        public static final int cpv_default_progress = 2131427338;
        public static final int cpv_default_start_angle = 2131427339;
    }
    public static final class layout {
        public static final int pull_refresh_webview = 2130968721;
        public static final int pull_to_load_footer = 2130968722;
        public static final int pull_to_refresh_header = 2130968723;
        public static final int pull_to_refresh_header2 = 2130968724;
    }
    public static final class mipmap {
        public static final int xsearch_msg_pull_arrow_down = 2130903403;
    }
    public static final class string {
        public static final int app_call = 2131165219;
        public static final int app_exit = 2131165220;
        public static final int app_name = 2131165222;
        public static final int picture_image_loading = 2131165326;
        public static final int picture_load_image_failed = 2131165327;
        public static final int pull_to_refresh_footer_hint_ready = 2131165342;
        public static final int pull_to_refresh_header_hint_loading = 2131165343;
        public static final int pull_to_refresh_header_hint_normal = 2131165344;
        public static final int pull_to_refresh_header_hint_normal2 = 2131165345;
        public static final int pull_to_refresh_header_hint_ready = 2131165346;
        public static final int pull_to_refresh_header_last_time = 2131165347;
        public static final int pull_to_refresh_network_error = 2131165348;
        public static final int pull_to_refresh_no_more_data = 2131165349;
        public static final int pull_to_refresh_refreshing_label = 2131165350;
        public static final int pushmsg_center_load_more_ongoing_text = 2131165351;
        public static final int pushmsg_center_no_more_msg = 2131165352;
        public static final int pushmsg_center_pull_down_text = 2131165353;
        public static final int pushmsg_center_pull_down_update_time = 2131165354;
        public static final int pushmsg_center_pull_release_text = 2131165355;
        public static final int pushmsg_center_pull_up_text = 2131165356;
        public static final int xsearch_loading = 2131165484;
    }
    public static final class styleable {
        public static final int[] CircularProgressView = {
            2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010,
            2130772011, 2130772012, 2130772013, 2130772014, 2130772015
        };
        public static final int CircularProgressView_cpv_animAutostart = 8;
        public static final int CircularProgressView_cpv_animDuration = 2;
        public static final int CircularProgressView_cpv_animSteps = 9;
        public static final int CircularProgressView_cpv_animSwoopDuration = 3;
        public static final int CircularProgressView_cpv_animSyncDuration = 4;
        public static final int CircularProgressView_cpv_color = 5;
        public static final int CircularProgressView_cpv_indeterminate = 7;
        public static final int CircularProgressView_cpv_maxProgress = 1;
        public static final int CircularProgressView_cpv_progress = 0;
        public static final int CircularProgressView_cpv_startAngle = 10;
        public static final int CircularProgressView_cpv_thickness = 6;
    }
}
