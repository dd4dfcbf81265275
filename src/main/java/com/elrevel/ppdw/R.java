package com.elrevel.ppdw;


public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {

        public static final int app_icon=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int unity_static_splash=0x7f020002;
    }
    public static final class id {
        public static final int action_settings=0x7f090002;
        public static final int button=0x7f090001;
        public static final int webView=0x7f090000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060005;
        public static final int app_name=0x7f060004;
        public static final int customer_phone_title=0x7f060008;
        public static final int customer_qq_title=0x7f060007;
        public static final int data_exception=0x7f060010;
        public static final int decrypt_exception=0x7f060012;
        public static final int encrypt_exception=0x7f060011;
        public static final int get_pay_method_failed=0x7f06000e;
        public static final int init_tips=0x7f06000d;
        public static final int invalid_token=0x7f060009;
        public static final int kindly_remind=0x7f060006;
        public static final int no_alipay=0x7f060014;
        public static final int no_wx=0x7f060013;
        public static final int pay_info=0x7f06000a;
        public static final int pay_system_id_empty=0x7f06000f;
        public static final int payfail=0x7f060016;
        public static final int paysuccess=0x7f060015;
        public static final int return_error_data=0x7f06000b;
        public static final int server_connection_exception=0x7f06000c;
        public static final int wx_cancel=0x7f060003;
        public static final int wx_confirm_install=0x7f060001;
        public static final int wx_confirm_install_hint=0x7f060000;
        public static final int wx_ensure=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int UnityThemeSelector=0x7f070002;
    }
    public static final class xml {
        public static final int file_paths=0x7f040000;
    }
}
