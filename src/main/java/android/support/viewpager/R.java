package android.support.viewpager;

public final class R {
    private R() {}

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = {
            0x7f030102, 0x7f030103, 0x7f030104, 0x7f030105,
            0x7f030106, 0x7f030107
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
            0x01010570, 0x7f030100, 0x7f030108, 0x7f030109,
            0x7f03010a, 0x7f030287
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    };
	
    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 0x7f070050;
        public static final int compat_button_inset_vertical_material = 0x7f070051;
        public static final int compat_button_padding_horizontal_material = 0x7f070052;
        public static final int compat_button_padding_vertical_material = 0x7f070053;
        public static final int compat_control_corner_material = 0x7f070054;
        public static final int notification_action_icon_size = 0x7f0700d0;
        public static final int notification_action_text_size = 0x7f0700d1;
        public static final int notification_big_circle_margin = 0x7f0700d2;
        public static final int notification_content_margin_start = 0x7f0700d3;
        public static final int notification_large_icon_height = 0x7f0700d4;
        public static final int notification_large_icon_width = 0x7f0700d5;
        public static final int notification_main_column_padding_top = 0x7f0700d6;
        public static final int notification_media_narrow_margin = 0x7f0700d7;
        public static final int notification_right_icon_size = 0x7f0700d8;
        public static final int notification_right_side_padding_top = 0x7f0700d9;
        public static final int notification_small_icon_background_padding = 0x7f0700da;
        public static final int notification_small_icon_size_as_large = 0x7f0700db;
        public static final int notification_subtext_size = 0x7f0700dc;
        public static final int notification_top_pad = 0x7f0700dd;
        public static final int notification_top_pad_large_text = 0x7f0700de;
    };

    public static final class string {
        private string() {}
        public static final int status_bar_notification_info_overflow = 0x7f100065;
    }

    public static final class style {
        private style() {}
        public static final int TextAppearance_Compat_Notification = 0x7f110111;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f110112;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f110114;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f110117;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f110119;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1101cc;
        public static final int Widget_Compat_NotificationActionText = 0x7f1101cd;
    }

    public static final class layout {
        private layout() {}
        public static final int notification_action = 0x7f0c008d;
        public static final int notification_action_tombstone = 0x7f0c008e;
        public static final int notification_template_custom_big = 0x7f0c0095;
        public static final int notification_template_icon_group = 0x7f0c0096;
        public static final int notification_template_part_chronometer = 0x7f0c009a;
        public static final int notification_template_part_time = 0x7f0c009b;
    }

    public static final class integer {
        private integer() {}
        public static final int status_bar_notification_info_maxnum = 0x7f0a000d;
    }

    public static final class id {
        private id() {}
        public static final int action_container = 0x7f090014;
        public static final int action_divider = 0x7f090016;
        public static final int action_image = 0x7f090017;
        public static final int action_text = 0x7f09001d;
        public static final int actions = 0x7f09001e;
        public static final int async = 0x7f090028;
        public static final int blocking = 0x7f090041;
        public static final int chronometer = 0x7f090187;
        public static final int forever = 0x7f0901fb;
        public static final int icon = 0x7f09020b;
        public static final int icon_group = 0x7f09020c;
        public static final int info = 0x7f09021a;
        public static final int italic = 0x7f090221;
        public static final int line1 = 0x7f0902be;
        public static final int line3 = 0x7f0902bf;
        public static final int normal = 0x7f090327;
        public static final int notification_background = 0x7f090328;
        public static final int notification_main_column = 0x7f090329;
        public static final int notification_main_column_container = 0x7f09032a;
        public static final int right_icon = 0x7f09038b;
        public static final int right_side = 0x7f09038c;
        public static final int tag_transition_group = 0x7f0903e4;
        public static final int text = 0x7f0903e5;
        public static final int text2 = 0x7f0903e6;
        public static final int time = 0x7f0903f0;
        public static final int title = 0x7f0903f2;
    }

    public static final class drawable {
        private drawable() {}
        public static final int notification_action_background = 0x7f080119;
        public static final int notification_bg = 0x7f08011a;
        public static final int notification_bg_low = 0x7f08011b;
        public static final int notification_bg_low_normal = 0x7f08011c;
        public static final int notification_bg_low_pressed = 0x7f08011d;
        public static final int notification_bg_normal = 0x7f08011e;
        public static final int notification_bg_normal_pressed = 0x7f08011f;
        public static final int notification_icon_background = 0x7f080120;
        public static final int notification_template_icon_bg = 0x7f080121;
        public static final int notification_template_icon_low_bg = 0x7f080122;
        public static final int notification_tile_bg = 0x7f080123;
        public static final int notify_panel_notification_icon_bg = 0x7f080124;
    }

    public static final class color {
        private color() {}
        public static final int notification_action_color_filter = 0x7f0600d3;
        public static final int notification_icon_bg_color = 0x7f0600d4;
        public static final int ripple_material_light = 0x7f0600f8;
        public static final int secondary_text_default_material_light = 0x7f060100;
    }

    public static final class bool {
        private bool() {}
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }
	
    public static final class attr {
        private attr() {}

        public static final int font = 0x7f030100;
	public static final int fontProviderAuthority = 0x7f030102;
	public static final int fontProviderCerts = 0x7f030103;
	public static final int fontProviderFetchStrategy = 0x7f030104;
	public static final int fontProviderFetchTimeout = 0x7f030105;
    	public static final int fontProviderPackage = 0x7f030106;
	public static final int fontProviderQuery = 0x7f030107;
	public static final int fontStyle = 0x7f030108;
	public static final int fontVariationSettings = 0x7f030109;
	public static final int fontWeight = 0x7f03010a;
	public static final int ttcIndex = 0x7f030287;
    };
}
