package com.module.zxing;

public final class R {
    public static final class id {
        public static final int capture_container = 2131624036;
        public static final int capture_crop_view = 2131624038;
        public static final int capture_mask_bottom = 2131624040;
        public static final int capture_mask_left = 2131624041;
        public static final int capture_mask_right = 2131624042;
        public static final int capture_mask_top = 2131624037;
        public static final int capture_preview = 2131624035;
        public static final int capture_scan_line = 2131624039;
        public static final int capture_title = 2131624043;
        public static final int decode = 2131623940;
        public static final int decode_failed = 2131623941;
        public static final int decode_succeeded = 2131623942;
        public static final int quit = 2131623947;
        public static final int restart_preview = 2131623948;
        public static final int result_image = 2131624077;
        public static final int result_text = 2131624078;
        public static final int return_scan_result = 2131623949;
        public static final int tv_title = 2131624296;
    }
    public static final class layout {
        public static final int activity_capture = 2130968604;
        public static final int activity_result = 2130968611;
        public static final int title = 2130968775;
    }
    public static final class mipmap {
        public static final int left = 2130903208;
        public static final int shadow = 2130903289;
        public static final int textbg = 2130903322;
    }
    public static final class raw {
        public static final int beep = 2131099648;
    }
    public static final class string {
        public static final int app_name = 2131165222;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131296381;
        public static final int AppTheme = 2131296383;
    }
}
