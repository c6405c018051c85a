package com.calnevo.android.su.elite;

public final class R {
    public static final class array {
        public static final int icons=0x7f050000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background1=0x7f060005;
        public static final int background2=0x7f060006;
        public static final int background3=0x7f060007;
        public static final int console_background=0x7f06000e;
        public static final int console_green=0x7f060011;
        public static final int console_grey=0x7f06000f;
        public static final int console_red=0x7f060010;
        public static final int dim_foreground_light=0x7f06000d;
        public static final int foreground1=0x7f060003;
        public static final int foreground2=0x7f060004;
        public static final int list_item_pressed=0x7f06000a;
        public static final int list_item_selected=0x7f060009;
        public static final int pinned_header_background=0x7f06000c;
        public static final int session_foreground_past=0x7f06000b;
        public static final int title_background=0x7f060000;
        public static final int title_separator=0x7f060008;
        public static final int title_text=0x7f060001;
        public static final int title_text_alt=0x7f060002;
    }
    public static final class dimen {
        public static final int list_item_gap_between_image_and_text=0x7f07000c;
        public static final int list_item_header_padding_left=0x7f07000e;
        public static final int list_item_icon_size=0x7f07000b;
        public static final int list_item_padding_bottom=0x7f070009;
        public static final int list_item_padding_left=0x7f07000a;
        public static final int list_item_padding_right=0x7f070008;
        public static final int list_item_padding_top=0x7f070007;
        public static final int list_item_perferred_height=0x7f070006;
        public static final int list_item_status_button_padding=0x7f07000d;
        public static final int log_item_gap_between_fields=0x7f070014;
        public static final int log_item_header_padding_left=0x7f070015;
        public static final int log_item_padding_bottom=0x7f070012;
        public static final int log_item_padding_left=0x7f070013;
        public static final int log_item_padding_right=0x7f070011;
        public static final int log_item_padding_top=0x7f070010;
        public static final int log_item_perferred_height=0x7f07000f;
        public static final int now_playing_height=0x7f070001;
        public static final int text_size_console=0x7f070002;
        public static final int text_size_large=0x7f070005;
        public static final int text_size_medium=0x7f070004;
        public static final int text_size_small=0x7f070003;
        public static final int title_height=0x7f070000;
    }
    public static final class drawable {
        public static final int btn_bg_pressed=0x7f020000;
        public static final int btn_bg_selected=0x7f020001;
        public static final int ic_logo=0x7f020002;
        public static final int ic_logo_elite=0x7f020003;
        public static final int ic_title_home=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int icon_adfree=0x7f020006;
        public static final int icon_drocap=0x7f020007;
        public static final int icon_rm=0x7f020008;
        public static final int icon_rootexplorer=0x7f020009;
        public static final int icon_screenshoter=0x7f02000a;
        public static final int icon_setcpu=0x7f02000b;
        public static final int icon_shootme=0x7f02000c;
        public static final int icon_tb=0x7f02000d;
        public static final int icon_term=0x7f02000e;
        public static final int stat_su=0x7f02000f;
        public static final int title_button=0x7f020010;
        public static final int title_logo=0x7f020011;
    }
    public static final class id {
        public static final int getit=0x7f080006;
        public static final int home_button=0x7f080007;
        public static final int icon=0x7f080008;
        public static final int message=0x7f080004;
        public static final int percent=0x7f08000a;
        public static final int progress=0x7f080005;
        public static final int title=0x7f080009;
        public static final int titleText=0x7f080003;
        public static final int title_container=0x7f080000;
        public static final int title_logo=0x7f080001;
        public static final int title_text=0x7f080002;
    }
    public static final class layout {
        public static final int activity_beta_downloader=0x7f030000;
        public static final int activity_featured_apps=0x7f030001;
        public static final int featured_app_item=0x7f030002;
        public static final int progress_status=0x7f030003;
    }
    public static final class raw {
        public static final int topapps=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int cancel=0x7f090009;
        public static final int description_home=0x7f090002;
        public static final int download_failed=0x7f09000c;
        public static final int featured_apps=0x7f090003;
        public static final int found_beta=0x7f090007;
        public static final int get_it=0x7f090005;
        public static final int get_paid=0x7f090006;
        public static final int hide_message=0x7f090010;
        public static final int install=0x7f09000b;
        public static final int install_message=0x7f09000a;
        public static final int installed=0x7f090004;
        public static final int notif_unlicensed_ticker=0x7f09000d;
        public static final int notif_unlicensed_title=0x7f09000e;
        public static final int notif_unlicnesed_msg=0x7f09000f;
        public static final int patience=0x7f090008;
        public static final int superuser=0x7f090001;
    }
    public static final class style {
        public static final int Theme=0x7f0a0000;
        public static final int Theme_Superuser=0x7f0a0001;
        public static final int TitleBar=0x7f0a0002;
        public static final int TitleBarAction=0x7f0a0003;
        public static final int TitleBarLogo=0x7f0a0005;
        public static final int TitleBarSeparator=0x7f0a0004;
        public static final int TitleBarText=0x7f0a0006;
    }
}
