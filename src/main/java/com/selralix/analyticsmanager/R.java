package com.selralix.analyticsmanager;

public final class R {
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131361792;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131493227;
        public static final int common_google_signin_btn_text_dark_default = 2131492967;
        public static final int common_google_signin_btn_text_dark_disabled = 2131492968;
        public static final int common_google_signin_btn_text_dark_focused = 2131492969;
        public static final int common_google_signin_btn_text_dark_pressed = 2131492970;
        public static final int common_google_signin_btn_text_light = 2131493228;
        public static final int common_google_signin_btn_text_light_default = 2131492971;
        public static final int common_google_signin_btn_text_light_disabled = 2131492972;
        public static final int common_google_signin_btn_text_light_focused = 2131492973;
        public static final int common_google_signin_btn_text_light_pressed = 2131492974;
        public static final int common_google_signin_btn_tint = 2131493229;
        public static final int notification_action_color_filter = 2131492865;
        public static final int notification_icon_bg_color = 2131493110;
        public static final int notification_material_background_media_default_color = 2131493111;
        public static final int primary_text_default_material_dark = 2131493132;
        public static final int ripple_material_light = 2131493144;
        public static final int secondary_text_default_material_dark = 2131493145;
        public static final int secondary_text_default_material_light = 2131493146;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131230861;
        public static final int compat_button_inset_vertical_material = 2131230862;
        public static final int compat_button_padding_horizontal_material = 2131230863;
        public static final int compat_button_padding_vertical_material = 2131230864;
        public static final int compat_control_corner_material = 2131230865;
        public static final int notification_action_icon_size = 2131231014;
        public static final int notification_action_text_size = 2131231015;
        public static final int notification_big_circle_margin = 2131231016;
        public static final int notification_content_margin_start = 2131230750;
        public static final int notification_large_icon_height = 2131231017;
        public static final int notification_large_icon_width = 2131231018;
        public static final int notification_main_column_padding_top = 2131230751;
        public static final int notification_media_narrow_margin = 2131230752;
        public static final int notification_right_icon_size = 2131231019;
        public static final int notification_right_side_padding_top = 2131230748;
        public static final int notification_small_icon_background_padding = 2131231020;
        public static final int notification_small_icon_size_as_large = 2131231021;
        public static final int notification_subtext_size = 2131231022;
        public static final int notification_top_pad = 2131231023;
        public static final int notification_top_pad_large_text = 2131231024;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837717;
        public static final int common_google_signin_btn_icon_dark = 2130837718;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837719;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837720;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837721;
        public static final int common_google_signin_btn_icon_disabled = 2130837722;
        public static final int common_google_signin_btn_icon_light = 2130837723;
        public static final int common_google_signin_btn_icon_light_focused = 2130837724;
        public static final int common_google_signin_btn_icon_light_normal = 2130837725;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837726;
        public static final int common_google_signin_btn_text_dark = 2130837727;
        public static final int common_google_signin_btn_text_dark_focused = 2130837728;
        public static final int common_google_signin_btn_text_dark_normal = 2130837729;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837730;
        public static final int common_google_signin_btn_text_disabled = 2130837731;
        public static final int common_google_signin_btn_text_light = 2130837732;
        public static final int common_google_signin_btn_text_light_focused = 2130837733;
        public static final int common_google_signin_btn_text_light_normal = 2130837734;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837735;
        public static final int googleg_disabled_color_18 = 2130837840;
        public static final int googleg_standard_color_18 = 2130837841;
        public static final int ic_city_graphic_white = 2130837917;
        public static final int notification_action_background = 2130838257;
        public static final int notification_bg = 2130838258;
        public static final int notification_bg_low = 2130838259;
        public static final int notification_bg_low_normal = 2130838260;
        public static final int notification_bg_low_pressed = 2130838261;
        public static final int notification_bg_normal = 2130838262;
        public static final int notification_bg_normal_pressed = 2130838263;
        public static final int notification_icon_background = 2130838264;
        public static final int notification_template_icon_bg = 2130838437;
        public static final int notification_template_icon_low_bg = 2130838438;
        public static final int notification_tile_bg = 2130838265;
        public static final int notify_panel_notification_icon_bg = 2130838266;
    }

    public static final class id {
        public static final int action0 = 2131625261;
        public static final int action_container = 2131625258;
        public static final int action_divider = 2131625268;
        public static final int action_image = 2131625259;
        public static final int action_text = 2131625260;
        public static final int actions = 2131625276;
        public static final int adjust_height = 2131624046;
        public static final int adjust_width = 2131624047;
        public static final int async = 2131624040;
        public static final int auto = 2131624024;
        public static final int blocking = 2131624041;
        public static final int cancel_action = 2131625262;
        public static final int chronometer = 2131625272;
        public static final int dark = 2131624059;
        public static final int end_padder = 2131625278;
        public static final int forever = 2131624042;
        public static final int icon = 2131624090;
        public static final int icon_group = 2131625277;
        public static final int icon_only = 2131624057;
        public static final int info = 2131625273;
        public static final int italic = 2131624043;
        public static final int light = 2131624060;
        public static final int line1 = 2131623955;
        public static final int line3 = 2131623956;
        public static final int media_actions = 2131625267;
        public static final int none = 2131624000;
        public static final int normal = 2131624003;
        public static final int notification_background = 2131625274;
        public static final int notification_main_column = 2131625270;
        public static final int notification_main_column_container = 2131625269;
        public static final int right_icon = 2131625275;
        public static final int right_side = 2131625271;
        public static final int standard = 2131624001;
        public static final int status_bar_latest_event_content = 2131625266;
        public static final int text = 2131623969;
        public static final int text2 = 2131623970;
        public static final int time = 2131624603;
        public static final int title = 2131623974;
        public static final int wide = 2131624058;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427333;
        public static final int google_play_services_version = 2131427340;
        public static final int status_bar_notification_info_maxnum = 2131427343;
    }

    public static final class layout {
        public static final int notification_action = 2130903367;
        public static final int notification_action_tombstone = 2130903368;
        public static final int notification_media_action = 2130903369;
        public static final int notification_media_cancel_action = 2130903370;
        public static final int notification_template_big_media = 2130903372;
        public static final int notification_template_big_media_custom = 2130903373;
        public static final int notification_template_big_media_narrow = 2130903374;
        public static final int notification_template_big_media_narrow_custom = 2130903375;
        public static final int notification_template_custom_big = 2130903376;
        public static final int notification_template_icon_group = 2130903377;
        public static final int notification_template_lines_media = 2130903378;
        public static final int notification_template_media = 2130903379;
        public static final int notification_template_media_custom = 2130903380;
        public static final int notification_template_part_chronometer = 2130903381;
        public static final int notification_template_part_time = 2130903382;
    }

    public static final class string {
        public static final int app_name = 2131165335;
        public static final int common_google_play_services_enable_button = 2131165224;
        public static final int common_google_play_services_enable_text = 2131165225;
        public static final int common_google_play_services_enable_title = 2131165226;
        public static final int common_google_play_services_install_button = 2131165227;
        public static final int common_google_play_services_install_text = 2131165228;
        public static final int common_google_play_services_install_title = 2131165229;
        public static final int common_google_play_services_notification_channel_name = 2131165230;
        public static final int common_google_play_services_notification_ticker = 2131165231;
        public static final int common_google_play_services_unknown_issue = 2131165232;
        public static final int common_google_play_services_unsupported_text = 2131165233;
        public static final int common_google_play_services_update_button = 2131165234;
        public static final int common_google_play_services_update_text = 2131165235;
        public static final int common_google_play_services_update_title = 2131165236;
        public static final int common_google_play_services_updating_text = 2131165237;
        public static final int common_google_play_services_wear_update_text = 2131165238;
        public static final int common_open_on_phone = 2131165239;
        public static final int common_signin_button_text = 2131165240;
        public static final int common_signin_button_text_long = 2131165241;
        public static final int status_bar_notification_info_overflow = 2131165245;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131296385;
        public static final int TextAppearance_Compat_Notification_Info = 2131296386;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131296387;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131296580;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131296581;
        public static final int TextAppearance_Compat_Notification_Media = 2131296388;
        public static final int TextAppearance_Compat_Notification_Time = 2131296389;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131296390;
        public static final int TextAppearance_Compat_Notification_Title = 2131296391;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131296392;
        public static final int Widget_Compat_NotificationActionContainer = 2131296394;
        public static final int Widget_Compat_NotificationActionText = 2131296395;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130772288, 2130772289, 2130772290, 2130772291, 2130772292, 2130772293};
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130772294, 2130772295, 2130772296};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView = {2130772303, 2130772304, 2130772305};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = {2130772352, 2130772353, 2130772354};
    }

    public static final class attr {
        public static final int buttonSize = 2130772352;
        public static final int circleCrop = 2130772305;
        public static final int colorScheme = 2130772353;
        public static final int font = 2130772295;
        public static final int fontProviderAuthority = 2130772288;
        public static final int fontProviderCerts = 2130772291;
        public static final int fontProviderFetchStrategy = 2130772292;
        public static final int fontProviderFetchTimeout = 2130772293;
        public static final int fontProviderPackage = 2130772289;
        public static final int fontProviderQuery = 2130772290;
        public static final int fontStyle = 2130772294;
        public static final int fontWeight = 2130772296;
        public static final int imageAspectRatio = 2130772304;
        public static final int imageAspectRatioAdjust = 2130772303;
        public static final int scopeUris = 2130772354;
    }
}
