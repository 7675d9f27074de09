package coil.singleton;

public final class R {
    private R() {}

    public static final class attr {
        public static int alpha = 2130968634;
        public static int font = 2130969153;
        public static int fontProviderAuthority = 2130969155;
        public static int fontProviderCerts = 2130969156;
        public static int fontProviderFetchStrategy = 2130969158;
        public static int fontProviderFetchTimeout = 2130969159;
        public static int fontProviderPackage = 2130969160;
        public static int fontProviderQuery = 2130969161;
        public static int fontStyle = 2130969163;
        public static int fontVariationSettings = 2130969164;
        public static int fontWeight = 2130969165;
        public static int ttcIndex = 2130970130;

        private attr() {}
    }

    public static final class color {
        public static int androidx_core_ripple_material_light = 2131099675;
        public static int androidx_core_secondary_text_default_material_light = 2131099676;
        public static int notification_action_color_filter = 2131100500;
        public static int notification_icon_bg_color = 2131100501;
        public static int ripple_material_light = 2131100563;
        public static int secondary_text_default_material_light = 2131100565;

        private color() {}
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165274;
        public static int compat_button_inset_vertical_material = 2131165275;
        public static int compat_button_padding_horizontal_material = 2131165276;
        public static int compat_button_padding_vertical_material = 2131165277;
        public static int compat_control_corner_material = 2131165278;
        public static int compat_notification_large_icon_max_height = 2131165279;
        public static int compat_notification_large_icon_max_width = 2131165280;
        public static int notification_action_icon_size = 2131166039;
        public static int notification_action_text_size = 2131166040;
        public static int notification_big_circle_margin = 2131166041;
        public static int notification_content_margin_start = 2131166042;
        public static int notification_large_icon_height = 2131166043;
        public static int notification_large_icon_width = 2131166044;
        public static int notification_main_column_padding_top = 2131166045;
        public static int notification_media_narrow_margin = 2131166046;
        public static int notification_right_icon_size = 2131166047;
        public static int notification_right_side_padding_top = 2131166048;
        public static int notification_small_icon_background_padding = 2131166049;
        public static int notification_small_icon_size_as_large = 2131166050;
        public static int notification_subtext_size = 2131166051;
        public static int notification_top_pad = 2131166052;
        public static int notification_top_pad_large_text = 2131166053;

        private dimen() {}
    }

    public static final class drawable {
        public static int abc_vector_test = 2131230905;
        public static int notification_action_background = 2131231982;
        public static int notification_bg = 2131231983;
        public static int notification_bg_low = 2131231984;
        public static int notification_bg_low_normal = 2131231985;
        public static int notification_bg_low_pressed = 2131231986;
        public static int notification_bg_normal = 2131231987;
        public static int notification_bg_normal_pressed = 2131231988;
        public static int notification_icon_background = 2131231989;
        public static int notification_template_icon_bg = 2131231991;
        public static int notification_template_icon_low_bg = 2131231992;
        public static int notification_tile_bg = 2131231993;
        public static int notify_panel_notification_icon_bg = 2131231994;

        private drawable() {}
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131361812;
        public static int accessibility_custom_action_0 = 2131361816;
        public static int accessibility_custom_action_1 = 2131361817;
        public static int accessibility_custom_action_10 = 2131361818;
        public static int accessibility_custom_action_11 = 2131361819;
        public static int accessibility_custom_action_12 = 2131361820;
        public static int accessibility_custom_action_13 = 2131361821;
        public static int accessibility_custom_action_14 = 2131361822;
        public static int accessibility_custom_action_15 = 2131361823;
        public static int accessibility_custom_action_16 = 2131361824;
        public static int accessibility_custom_action_17 = 2131361825;
        public static int accessibility_custom_action_18 = 2131361826;
        public static int accessibility_custom_action_19 = 2131361827;
        public static int accessibility_custom_action_2 = 2131361828;
        public static int accessibility_custom_action_20 = 2131361829;
        public static int accessibility_custom_action_21 = 2131361830;
        public static int accessibility_custom_action_22 = 2131361831;
        public static int accessibility_custom_action_23 = 2131361832;
        public static int accessibility_custom_action_24 = 2131361833;
        public static int accessibility_custom_action_25 = 2131361834;
        public static int accessibility_custom_action_26 = 2131361835;
        public static int accessibility_custom_action_27 = 2131361836;
        public static int accessibility_custom_action_28 = 2131361837;
        public static int accessibility_custom_action_29 = 2131361838;
        public static int accessibility_custom_action_3 = 2131361839;
        public static int accessibility_custom_action_30 = 2131361840;
        public static int accessibility_custom_action_31 = 2131361841;
        public static int accessibility_custom_action_4 = 2131361842;
        public static int accessibility_custom_action_5 = 2131361843;
        public static int accessibility_custom_action_6 = 2131361844;
        public static int accessibility_custom_action_7 = 2131361845;
        public static int accessibility_custom_action_8 = 2131361846;
        public static int accessibility_custom_action_9 = 2131361847;
        public static int action_container = 2131361865;
        public static int action_divider = 2131361867;
        public static int action_image = 2131361869;
        public static int action_text = 2131361876;
        public static int actions = 2131361877;
        public static int async = 2131361905;
        public static int blocking = 2131361925;
        public static int chronometer = 2131361983;
        public static int coil_request_manager = 2131361994;
        public static int dialog_button = 2131362050;
        public static int forever = 2131362248;
        public static int icon = 2131362316;
        public static int icon_group = 2131362318;
        public static int info = 2131362336;
        public static int italic = 2131362357;
        public static int line1 = 2131362373;
        public static int line3 = 2131362374;
        public static int normal = 2131362475;
        public static int notification_background = 2131362477;
        public static int notification_main_column = 2131362478;
        public static int notification_main_column_container = 2131362479;
        public static int right_icon = 2131362623;
        public static int right_side = 2131362624;
        public static int tag_accessibility_actions = 2131362751;
        public static int tag_accessibility_clickable_spans = 2131362752;
        public static int tag_accessibility_heading = 2131362753;
        public static int tag_accessibility_pane_title = 2131362754;
        public static int tag_screen_reader_focusable = 2131362759;
        public static int tag_transition_group = 2131362762;
        public static int tag_unhandled_key_event_manager = 2131362763;
        public static int tag_unhandled_key_listeners = 2131362764;
        public static int text = 2131362768;
        public static int text2 = 2131362769;
        public static int time = 2131362790;
        public static int title = 2131362791;

        private id() {}
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427407;

        private integer() {}
    }

    public static final class layout {
        public static int custom_dialog = 2131558438;
        public static int notification_action = 2131558566;
        public static int notification_action_tombstone = 2131558567;
        public static int notification_template_custom_big = 2131558568;
        public static int notification_template_icon_group = 2131558569;
        public static int notification_template_part_chronometer = 2131558570;
        public static int notification_template_part_time = 2131558571;

        private layout() {}
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131954692;

        private string() {}
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132017757;
        public static int TextAppearance_Compat_Notification_Info = 2132017758;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017759;
        public static int TextAppearance_Compat_Notification_Time = 2132017760;
        public static int TextAppearance_Compat_Notification_Title = 2132017761;
        public static int Widget_Compat_NotificationActionContainer = 2132018152;
        public static int Widget_Compat_NotificationActionText = 2132018153;

        private style() {}
    }

    public static final class styleable {
        public static int AnimatedStateListDrawableCompat_android_constantSize = 0x00000003;
        public static int AnimatedStateListDrawableCompat_android_dither = 0x00000000;
        public static int AnimatedStateListDrawableCompat_android_enterFadeDuration = 0x00000004;
        public static int AnimatedStateListDrawableCompat_android_exitFadeDuration = 0x00000005;
        public static int AnimatedStateListDrawableCompat_android_variablePadding = 0x00000002;
        public static int AnimatedStateListDrawableCompat_android_visible = 0x00000001;
        public static int AnimatedStateListDrawableItem_android_drawable = 0x00000001;
        public static int AnimatedStateListDrawableItem_android_id = 0x00000000;
        public static int AnimatedStateListDrawableTransition_android_drawable = 0x00000000;
        public static int AnimatedStateListDrawableTransition_android_fromId = 0x00000002;
        public static int AnimatedStateListDrawableTransition_android_reversible = 0x00000003;
        public static int AnimatedStateListDrawableTransition_android_toId = 0x00000001;
        public static int ColorStateListItem_alpha = 0x00000003;
        public static int ColorStateListItem_android_alpha = 0x00000001;
        public static int ColorStateListItem_android_color = 0x00000000;
        public static int ColorStateListItem_android_lStar = 0x00000002;
        public static int ColorStateListItem_lStar = 0x00000004;
        public static int FontFamilyFont_android_font = 0x00000000;
        public static int FontFamilyFont_android_fontStyle = 0x00000002;
        public static int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static int FontFamilyFont_android_fontWeight = 0x00000001;
        public static int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static int FontFamilyFont_font = 0x00000005;
        public static int FontFamilyFont_fontStyle = 0x00000006;
        public static int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static int FontFamilyFont_fontWeight = 0x00000008;
        public static int FontFamilyFont_ttcIndex = 0x00000009;
        public static int FontFamily_fontProviderAuthority = 0x00000000;
        public static int FontFamily_fontProviderCerts = 0x00000001;
        public static int FontFamily_fontProviderFallbackQuery = 0x00000002;
        public static int FontFamily_fontProviderFetchStrategy = 0x00000003;
        public static int FontFamily_fontProviderFetchTimeout = 0x00000004;
        public static int FontFamily_fontProviderPackage = 0x00000005;
        public static int FontFamily_fontProviderQuery = 0x00000006;
        public static int FontFamily_fontProviderSystemFontFamily = 0x00000007;
        public static int GradientColorItem_android_color = 0x00000000;
        public static int GradientColorItem_android_offset = 0x00000001;
        public static int GradientColor_android_centerColor = 0x00000007;
        public static int GradientColor_android_centerX = 0x00000003;
        public static int GradientColor_android_centerY = 0x00000004;
        public static int GradientColor_android_endColor = 0x00000001;
        public static int GradientColor_android_endX = 0x0000000a;
        public static int GradientColor_android_endY = 0x0000000b;
        public static int GradientColor_android_gradientRadius = 0x00000005;
        public static int GradientColor_android_startColor = 0x00000000;
        public static int GradientColor_android_startX = 0x00000008;
        public static int GradientColor_android_startY = 0x00000009;
        public static int GradientColor_android_tileMode = 0x00000006;
        public static int GradientColor_android_type = 0x00000002;
        public static int StateListDrawableItem_android_drawable = 0x00000000;
        public static int StateListDrawable_android_constantSize = 0x00000003;
        public static int StateListDrawable_android_dither = 0x00000000;
        public static int StateListDrawable_android_enterFadeDuration = 0x00000004;
        public static int StateListDrawable_android_exitFadeDuration = 0x00000005;
        public static int StateListDrawable_android_variablePadding = 0x00000002;
        public static int StateListDrawable_android_visible = 0x00000001;
        public static int[] AnimatedStateListDrawableCompat = {
                16843036, 16843156, 16843157, 16843158,
                16843532, 16843533
        };
        public static int[] AnimatedStateListDrawableItem = {16842960, 16843161};
        public static int[] AnimatedStateListDrawableTransition = {
                16843161, 16843849, 16843850, 16843851
        };
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968634, 2130969289};
        public static int[] FontFamily = {
                2130969155, 2130969156, 2130969157, 2130969158,
                2130969159, 2130969160, 2130969161, 2130969162
        };
        public static int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130969153, 2130969163, 2130969164,
                2130969165, 2130970130
        };
        public static int[] GradientColor = {
                16843165, 16843166, 16843169, 16843170,
                16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };
        public static int[] GradientColorItem = {16843173, 16844052};
        public static int[] StateListDrawable = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static int[] StateListDrawableItem = {16843161};

        private styleable() {}
    }
}
