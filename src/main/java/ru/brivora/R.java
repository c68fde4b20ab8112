package ru.brivora;

public final class R {

    public static final class anim {
        public static final int slide_in_right = 2132082688;
        public static final int slide_out_right = 2132082689;
        private anim() {
        }
    }

    public static final class array {
        public static final int asus_classes = 2130903040;
        public static final int asus_packages = 2130903041;
        public static final int dummy_classes = 2130903042;
        public static final int dummy_packages = 2130903043;
        public static final int huawei_classes = 2130903044;
        public static final int huawei_packages = 2130903045;
        public static final int iqoo_classes = 2130903046;
        public static final int iqoo_packages = 2130903047;
        public static final int lenovo_classes = 2130903048;
        public static final int lenovo_packages = 2130903049;
        public static final int meizu_classes = 2130903050;
        public static final int meizu_packages = 2130903051;
        public static final int miui_classes = 2130903052;
        public static final int miui_packages = 2130903053;
        public static final int oppo_classes = 2130903054;
        public static final int oppo_packages = 2130903055;
        public static final int orientation_entries = 2130903056;
        public static final int orientation_values = 2130903057;
        public static final int samsung_classes = 2130903058;
        public static final int samsung_packages = 2130903059;
        public static final int syncrow_entries = 2130903060;
        public static final int syncrow_values = 2130903061;
        public static final int vendor_prefixes = 2130903062;
        public static final int vivo_classes = 2130903063;
        public static final int vivo_packages = 2130903064;

        private array() {
        }
    }

    public static final class attr {
        public static final int all_background = 2130968620;
        public static final int icon_blockMaxHeight = 2130969081;
        public static final int icon_blockMaxWidth = 2130969082;
        public static final int icon_brightness = 2130969083;
        public static final int icon_columnsNum = 2130969084;
        public static final int icon_imageSize = 2130969085;
        public static final int icon_orderingRule = 2130969086;
        public static final int icon_saturation = 2130969087;
        public static final int keepFilled = 2130969134;
        public static final int labelText = 2130969142;
        public static final int labelTextSize = 2130969143;
        public static final int labelType = 2130969144;
        public static final int layoutType = 2130969152;
        public static final int mainTextColor = 2130969240;
        public static final int maxItems = 2130969293;
        public static final int textColor = 2130969625;
        public static final int textSize = 2130969638;
        public static final int valueStrikeThrough = 2130969715;
        public static final int valueTextSize = 2130969716;
        public static final int value_background = 2130969717;

        private attr() {
        }
    }

    public static final class color {
        public static final int accent = 2131099673;
        public static final int black = 2131099682;
        public static final int blue_focus_url = 2131100284;
        public static final int bonus_background_color = 2131099683;
        public static final int end_color = 2131099738;
        public static final int inactive_price = 2131099745;
        public static final int launch_next_red_color = 2131099746;
        public static final int leading_red = 2131099747;
        public static final int leading_text = 2131099748;
        public static final int main_background = 2131100076;
        public static final int main_text_color = 2131100077;
        public static final int night_inactive_price = 2131100237;
        public static final int night_normal_price = 2131100238;
        public static final int normal_price = 2131100239;
        public static final int notification_background = 2131100285;
        public static final int notification_error = 2131100286;
        public static final int notification_info = 2131100287;
        public static final int notification_success = 2131100288;
        public static final int old_price_text = 2131100243;
        public static final int onboarding_background = 2131100289;
        public static final int onboarding_code_cell = 2131100290;
        public static final int onboarding_text = 2131100291;
        public static final int promotion_background_color = 2131100253;
        public static final int promotion_background_color_blue = 2131100254;
        public static final int purple_200 = 2131100255;
        public static final int purple_500 = 2131100256;
        public static final int purple_700 = 2131100257;
        public static final int red_diagonal_line = 2131100258;
        public static final int safe_background_color = 2131100261;
        public static final int safe_text_color = 2131100262;
        public static final int safe_white_color = 2131100263;
        public static final int sale_color = 2131100264;
        public static final int services_background_color = 2131100269;
        public static final int setup_background = 2131100292;
        public static final int setup_close_icon = 2131100293;
        public static final int setup_icon = 2131100294;
        public static final int setup_input_text = 2131100300;
        public static final int setup_line = 2131100295;
        public static final int setup_line_selected = 2131100296;
        public static final int setup_panel_background = 2131100297;
        public static final int setup_text = 2131100298;
        public static final int setup_text_secondary = 2131100299;
        public static final int start_color = 2131100270;
        public static final int teal_200 = 2131100277;
        public static final int teal_700 = 2131100278;
        public static final int white = 2131100283;
        private color() {
        }
    }

    public static final class dimen {
        public static final int PriceViewLabelTextSize = 2131165184;
        public static final int PriceViewSubValueTextSize = 2131165185;
        public static final int PriceViewValueTextSize = 2131165186;
        public static final int actionPaddingVertical = 2131165268;
        public static final int basePriceTextSize = 2131165270;
        public static final int basic_10dp = 2131165271;
        public static final int basic_12dp = 2131165272;
        public static final int basic_13dp = 2131165273;
        public static final int basic_14dp = 2131165274;
        public static final int basic_16dp = 2131165275;
        public static final int basic_1dp = 2131165276;
        public static final int basic_20dp = 2131165277;
        public static final int basic_22dp = 2131165278;
        public static final int basic_24dp = 2131165279;
        public static final int basic_28dp = 2131165280;
        public static final int basic_2dp = 2131165281;
        public static final int basic_32dp = 2131165282;
        public static final int basic_3dp = 2131165283;
        public static final int basic_42dp = 2131165284;
        public static final int basic_48dp = 2131165285;
        public static final int basic_4dp = 2131165286;
        public static final int basic_5dp = 2131165287;
        public static final int basic_64dp = 2131165288;
        public static final int basic_80dp = 2131165289;
        public static final int basic_8dp = 2131165290;
        public static final int basic_96dp = 2131165291;
        public static final int basic_negative1dp = 2131165292;
        public static final int basic_negative2dp = 2131165293;
        public static final int basic_negative3dp = 2131165294;
        public static final int basic_negative4dp = 2131165295;
        public static final int basic_negative5dp = 2131165296;
        public static final int basic_negative8dp = 2131165297;
        public static final int creditLabelTextSize = 2131165309;
        public static final int creditValueHeight = 2131165310;
        public static final int creditValueTextSize = 2131165311;
        public static final int defaultMargin = 2131165313;
        public static final int disclaimerViewSize = 2131165364;
        public static final int giftIconSize = 2131165368;
        public static final int hInfoBottomLayoutPaddingTop = 2131165369;
        public static final int hInfoMarginLeft = 2131165370;
        public static final int hInfoMarginRight = 2131165371;
        public static final int hInfoPaddingLeft = 2131165372;
        public static final int hInfoPaddingRight = 2131165373;
        public static final int hInfoTopLayoutPaddingBottom = 2131165374;
        public static final int hInfoTopLayoutPaddingTop = 2131165375;
        public static final int iconPropertyImageSize = 2131165383;
        public static final int iconPropertyTextMarginLeft = 2131165384;
        public static final int iconPropertyTextMarginRight = 2131165385;
        public static final int iconPropertyTextMaxWidth = 2131165386;
        public static final int iconPropertyTextSize = 2131165387;
        public static final int infoMarginLeft = 2131165388;
        public static final int infoMarginRight = 2131165389;
        public static final int landToOtherModsPadding = 2131165393;
        public static final int landTopLayoutEqualizer = 2131165394;
        public static final int logoMargin = 2131165395;
        public static final int logoMaxWidth = 2131165396;
        public static final int logoSize = 2131165397;
        public static final int modelLandTextSize = 2131165642;
        public static final int modelMarginBottom = 2131165643;
        public static final int modelMarginTop = 2131165644;
        public static final int modelNameSize = 2131165645;
        public static final int modelTextSize = 2131165646;
        public static final int oldPriceIconSize = 2131165857;
        public static final int oldPricePadding = 2131165858;
        public static final int oldPriceTextSize = 2131165859;
        public static final int otherModsHeight = 2131165860;
        public static final int otherModsLandHeight = 2131165861;
        public static final int otherModsLandWidth = 2131165862;
        public static final int otherModsTextSize = 2131165863;
        public static final int priceBenefitLabelTextSize = 2131165871;
        public static final int priceBenefitTextSize = 2131165872;
        public static final int priceCuttingHeight = 2131165873;
        public static final int priceDescSize = 2131165874;
        public static final int priceDescTextSize = 2131165875;
        public static final int priceLandTextSize = 2131165876;
        public static final int priceMargin = 2131165877;
        public static final int pricePadding = 2131165878;
        public static final int priceTextSize = 2131165879;
        public static final int priceViewSize = 2131165880;
        public static final int productCodeViewSize = 2131165881;
        public static final int productPropertyMargin = 2131165882;
        public static final int productPropertyViewSize = 2131165883;
        public static final int propertiesLayoutMarginBottom = 2131165884;
        public static final int propertiesLayoutRowSpacing = 2131165885;
        public static final int safeInfoMargin = 2131165886;
        public static final int subtitleTextSize = 2131165887;
        public static final int textualPropertyTextSize = 2131165892;
        public static final int touch_icon_size = 2131165901;
        public static final int updAvailableMargin = 2131165902;
        public static final int updAvailablePadding = 2131165903;
        public static final int updAvailableTextSize = 2131165904;
        public static final int wobblerContainerCounterMargin = 2131165905;
        public static final int wobblerContainerMargin = 2131165906;
        public static final int wobblerLandMargin = 2131165907;
        public static final int wobblerLandSize = 2131165908;
        public static final int wobblerSize = 2131165909;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int background_shape = 2131230836;
        public static final int background_shape_gray = 2131230837;
        public static final int background_shape_old_price = 2131230838;
        public static final int background_shape_white = 2131230839;
        public static final int battery_low = 2131230840;
        public static final int battery_low_dark = 2131230841;
        public static final int diagonal_line = 2131230855;
        public static final int diagonal_line_oled = 2131230856;
        public static final int horizontal_divider = 2131230857;
        public static final int horizontal_divider_safe = 2131230858;
        public static final int ic_alarm_black_24dp = 2131230859;
        public static final int ic_app_update = 2131230860;
        public static final int ic_appbar_cloud_delete = 2131230861;
        public static final int ic_appbar_cloud_download = 2131230862;
        public static final int ic_appbar_connect = 2131230863;
        public static final int ic_appbar_keyhole_unlock = 2131230864;
        public static final int ic_arrow = 2131230865;
        public static final int ic_arrow_right = 2131230867;
        public static final int ic_check_icon = 2131230980;
        public static final int ic_close_black_24dp = 2131230869;
        public static final int ic_danger_notification = 2131230981;
        public static final int ic_delete = 2131230870;
        public static final int ic_green = 2131230871;
        public static final int ic_launcher = 2131230873;
        public static final int ic_launcher_background = 2131230874;
        public static final int ic_launcher_foreground = 2131230875;
        public static final int ic_list_black_48dp = 2131230876;
        public static final int ic_list_white_48dp = 2131230877;
        public static final int ic_no_wifi = 2131230885;
        public static final int ic_orange = 2131230886;
        public static final int ic_red = 2131230887;
        public static final int ic_settings_black_24dp = 2131230888;
        public static final int logo = 2131230889;
        public static final int new_sign = 2131230946;
        public static final int plane = 2131230959;
        public static final int plane_dark = 2131230960;
        public static final int premium = 2131230962;
        public static final int premium_oled = 2131230963;
        public static final int rounded_background = 2131230964;
        public static final int rounded_background_white = 2131230965;
        public static final int rounded_yellow_background = 2131230966;
        public static final int service = 2131230967;
        public static final int setting_energy = 2131230968;
        public static final int settings_android_tv = 2131230969;
        public static final int settings_overlay = 2131230970;
        public static final int show_more = 2131230971;
        public static final int test_property_icon = 2131230973;
        public static final int toggle_thumb = 2131230982;
        public static final int update_icon = 2131230983;
        public static final int update_needed_dark_icon = 2131230976;
        public static final int update_needed_icon = 2131230977;
        public static final int vertical_divider = 2131230978;
        public static final int wobbler_dummy = 2131230979;
        private drawable() {
        }
    }

    public static final class id {
        public static final int _logoView = 2131296270;
        public static final int _plane = 2131296271;
        public static final int additional_settings_app_bottom_line_base = 2131296820;
        public static final int airplaneContainer = 2131296327;
        public static final int airplaneLayer = 2131296328;
        public static final int autostart_cancel_button = 2131296870;
        public static final int autostart_start_button = 2131296871;
        public static final int blinkTextView = 2131296821;
        public static final int board = 2131296349;
        public static final int btn_close = 2131296822;
        public static final int bulletSymbol = 2131296352;
        public static final int buttonClose = 2131296785;
        public static final int button_key_0 = 2131296354;
        public static final int button_key_1 = 2131296355;
        public static final int button_key_2 = 2131296356;
        public static final int button_key_3 = 2131296357;
        public static final int button_key_4 = 2131296358;
        public static final int button_key_5 = 2131296359;
        public static final int button_key_6 = 2131296360;
        public static final int button_key_7 = 2131296361;
        public static final int button_key_8 = 2131296362;
        public static final int button_key_9 = 2131296363;
        public static final int button_key_delete = 2131296364;
        public static final int button_key_submit = 2131296365;
        public static final int by_columns = 2131296366;
        public static final int by_rows = 2131296367;
        public static final int cancel_update_app_button = 2131296823;
        public static final int card_central = 2131296824;
        public static final int checkbox_autostart = 2131296825;
        public static final int clock = 2131296384;
        public static final int close = 2131296386;
        public static final int code1 = 2131296786;
        public static final int code2 = 2131296787;
        public static final int code3 = 2131296788;
        public static final int code4 = 2131296789;
        public static final int code5 = 2131296790;
        public static final int code6 = 2131296791;
        public static final int code_layout = 2131296792;
        public static final int constraint_settings = 2131296826;
        public static final int constraint_settings_app = 2131296827;
        public static final int constraint_systeminfo_app = 2131296828;
        public static final int constraint_title = 2131296829;
        public static final int constraint_title_autostart = 2131296872;
        public static final int constraint_title_screensaver = 2131296873;
        public static final int constraint_update_app = 2131296830;
        public static final int danger_autostart = 2131296874;
        public static final int danger_screensaver = 2131296875;
        public static final int danger_text_autostart = 2131296876;
        public static final int danger_text_screensaver = 2131296877;
        public static final int dash1 = 2131296793;
        public static final int debugOutput = 2131296405;
        public static final int durationLabel = 2131296430;
        public static final int durationValue = 2131296431;
        public static final int edit_layout_product_code = 2131296831;
        public static final int edit_layout_showcase_code = 2131296832;
        public static final int end_guideline = 2131296794;
        public static final int errorText = 2131296795;
        public static final int firstPaymentLabel = 2131296451;
        public static final int firstPaymentValue = 2131296452;
        public static final int fragment_container = 2131296796;
        public static final int fragment_view = 2131296463;
        public static final int frameLayout = 2131296464;
        public static final int grid = 2131296471;
        public static final int heading = 2131296476;
        public static final int icon = 2131296482;
        public static final int iconsGroupLayout = 2131296485;
        public static final int image_title = 2131296833;
        public static final int image_update_icon = 2131296834;
        public static final int infoLayer = 2131296492;
        public static final int infoLayerSafe = 2131296493;
        public static final int intentButton = 2131296495;
        public static final int labelView = 2131296503;
        public static final int lastUpdatedTextView = 2131296505;
        public static final int launchAutostartSettings = 2131296506;
        public static final int launchLockerSettings = 2131296507;
        public static final int launchOverlaySettings = 2131296508;
        public static final int launchSettingsButton = 2131296509;
        public static final int layout_terms_agreement = 2131296797;
        public static final int layout_text_code = 2131296798;
        public static final int list = 2131296516;
        public static final int mainContent = 2131296799;
        public static final int min_label_time_code = 2131296800;
        public static final int min_value_time_code = 2131296801;
        public static final int monthlyPaymentLabel = 2131296552;
        public static final int monthlyPaymentValue = 2131296553;
        public static final int next_button = 2131296587;
        public static final int noVideosContainer = 2131296589;
        public static final int noVideosDownloadedFromCentralIcon = 2131296590;
        public static final int noVideosError = 2131296591;
        public static final int noVideosLayer = 2131296592;
        public static final int noVideosNoCentralIcon = 2131296593;
        public static final int noVideosNoNetworkIcon = 2131296594;
        public static final int notification_icon = 2131296802;
        public static final int notification_message = 2131296803;
        public static final int onboarding_activation_title = 2131296804;
        public static final int onboarding_code = 2131296805;
        public static final int onboarding_image_info = 2131296806;
        public static final int onboarding_image_title = 2131296807;
        public static final int onboarding_info = 2131296808;
        public static final int onboarding_section_title = 2131296809;
        public static final int onboarding_text = 2131296810;
        public static final int onboarding_title = 2131296811;
        public static final int openVideoProgressBar = 2131296604;
        public static final int pass = 2131296613;
        public static final int poductcode_line_base = 2131296835;
        public static final int poductcode_line_selected = 2131296836;
        public static final int priceDescView = 2131296627;
        public static final int priceListView = 2131296628;
        public static final int priceTextView = 2131296629;
        public static final int pricetag = 2131296630;
        public static final int productcode_edit_text = 2131296837;
        public static final int progressBar = 2131296812;
        public static final int propertiesMainLayout = 2131296633;
        public static final int propertyIconView = 2131296634;
        public static final int propertyNameView = 2131296635;
        public static final int propertyValueView = 2131296636;
        public static final int root_additional_settings = 2131296838;
        public static final int rotationFragmentRoot = 2131296646;
        public static final int rotationLayer = 2131296647;
        public static final int safeViewMainLayout = 2131296651;
        public static final int screensaver_cancel_button = 2131296878;
        public static final int screensaver_start_button = 2131296879;
        public static final int sec = 2131296672;
        public static final int sec_label_time_code = 2131296813;
        public static final int sec_value_time_code = 2131296814;
        public static final int section_additional_settings_next_page = 2131296839;
        public static final int section_settings = 2131296840;
        public static final int section_settings_app = 2131296841;
        public static final int section_settings_app_next_page = 2131296842;
        public static final int section_system_info = 2131296843;
        public static final int section_system_info_device_id = 2131296844;
        public static final int section_system_info_device_id_label = 2131296845;
        public static final int section_system_info_version = 2131296846;
        public static final int section_system_info_version_label = 2131296847;
        public static final int section_title = 2131296848;
        public static final int section_title_autostart = 2131296880;
        public static final int section_title_screensaver = 2131296881;
        public static final int settings_app_bottom_line_base = 2131296849;
        public static final int settings_app_bottom_line_selected = 2131296850;
        public static final int settings_app_label_line_base = 2131296851;
        public static final int settings_app_label_line_selected = 2131296852;
        public static final int settings_screensaver_line_base = 2131296853;
        public static final int settings_screensaver_line_selected = 2131296854;
        public static final int show_update = 2131296855;
        public static final int show_update_text = 2131296856;
        public static final int showcase_line_base = 2131296857;
        public static final int showcase_line_selected = 2131296858;
        public static final int showcasecode_edit_text = 2131296859;
        public static final int start_guideline = 2131296815;
        public static final int start_rotation = 2131296860;
        public static final int switch_line_base = 2131296861;
        public static final int switch_line_selected = 2131296862;
        public static final int terms_agreement_text = 2131296816;
        public static final int terms_agreement_text_url = 2131296817;
        public static final int text = 2131296727;
        public static final int textPass = 2131296730;
        public static final int text_autostart_dialog = 2131296882;
        public static final int text_input_productcode = 2131296863;
        public static final int text_input_showcase = 2131296864;
        public static final int text_product_code = 2131296865;
        public static final int text_screensaver_dialog = 2131296883;
        public static final int text_showcase_code = 2131296866;
        public static final int text_time_code = 2131296818;
        public static final int text_update = 2131296867;
        public static final int text_update_version_app = 2131296868;
        public static final int throwTestException = 2131296745;
        public static final int timeNotification = 2131296747;
        public static final int timerView = 2131296748;
        public static final int turnOffAirplaneView = 2131296764;
        public static final int updateAvailable = 2131296769;
        public static final int updateButton = 2131296770;
        public static final int update_app_button = 2131296869;
        public static final int updatingLayer = 2131296771;
        public static final int valueView = 2131296773;
        public static final int videoLayer = 2131296774;
        public static final int videoView = 2131296775;
        public static final int view = 2131296776;
        public static final int warning = 2131296784;
        public static final int webView = 2131296819;
        private id() {
        }
    }

    public static final class layout {
        public static final int airplane_layer = 2131492892;
        public static final int autostart_manager_fragment = 2131492893;
        public static final int bottom_info_view = 2131492894;
        public static final int credit_view = 2131492895;
        public static final int fragment_additional_settings = 2131493021;
        public static final int fragment_webview = 2131493018;
        public static final int icon_product_property_view = 2131492913;
        public static final int info_layer = 2131492915;
        public static final int info_layer_safe = 2131492916;
        public static final int locker_activity = 2131492917;
        public static final int locker_setup_fragment = 2131492918;
        public static final int notification_custom = 2131493019;
        public static final int novideos_layer = 2131492982;
        public static final int onboarding_activation_fragment = 2131493020;
        public static final int overlay_setup_fragment = 2131492983;
        public static final int permissions_setup_fragment = 2131492984;
        public static final int preference_fragment = 2131492991;
        public static final int price_benefit_view = 2131493002;
        public static final int price_list_layer = 2131493003;
        public static final int price_view = 2131493004;
        public static final int product_properties_view = 2131493005;
        public static final int retailrotor_activity = 2131493006;
        public static final int rotation_layer = 2131493007;
        public static final int screensaver_setup_fragment = 2131493023;
        public static final int service_view = 2131493011;
        public static final int settings = 2131493022;
        public static final int settings_fragment = 2131493012;
        public static final int setup_fragment = 2131493024;
        public static final int textual_product_property_view = 2131493014;
        public static final int updating_layer = 2131493015;
        public static final int video_layer = 2131493016;
        public static final int video_screen = 2131493017;
        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int ormlite_config = 2131755494;
        public static final int version = 2131755495;

        private raw() {
        }
    }

    public static final class string {
        public static final int _ads_path = 2131820544;
        public static final int accessibility_service_description = 2131820572;
        public static final int accessibility_service_label = 2131820573;
        public static final int action_settings = 2131820574;
        public static final int activate_success = 2131820859;
        public static final int airplane_mode_please_turn_off = 2131820575;
        public static final int app_name = 2131820577;
        public static final int auto_mode = 2131820580;
        public static final int automatic_mode = 2131820581;
        public static final int autostart_dialog_button_text = 2131820582;
        public static final int autostart_dialog_text = 2131820583;
        public static final int autostart_dialog_title = 2131820584;
        public static final int base_url = 2131820860;
        public static final int brivora_url = 2131820803;
        public static final int cannot_start_accessibility_window = 2131820591;
        public static final int cannot_start_settings_window = 2131820880;
        public static final int check_maincomputers_error = 2131820595;
        public static final int check_settings_error = 2131820596;
        public static final int check_version_toast = 2131820597;
        public static final int check_wifi_settings_error = 2131820598;
        public static final int city_code = 2131820599;
        public static final int code_not_found = 2131820861;
        public static final int connecting_to_wifi = 2131820603;
        public static final int could_not_connect_to_wifi_error = 2131820605;
        public static final int custom_value_edit = 2131820606;
        public static final int default_showcase_letter = 2131820609;
        public static final int deviceIdDesc = 2131820611;
        public static final int device_banned_alert_title = 2131820612;
        public static final int device_is_using_info_from_site = 2131820613;
        public static final int device_orientation = 2131820614;
        public static final int device_orientation_device_angle = 2131820615;
        public static final int disclaimer = 2131820616;
        public static final int disclaimer_noprice = 2131820617;
        public static final int downloaded_from_server_error = 2131820618;
        public static final int downloading_content_notification_template = 2131820619;
        public static final int energysaver_off = 2131820621;
        public static final int energysaver_on = 2131820622;
        public static final int enter_password_label = 2131820623;
        public static final int first_update_error = 2131820630;
        public static final int forbidden = 2131820862;
        public static final int from = 2131820631;
        public static final int hello_blank_fragment = 2131820632;
        public static final int hello_world = 2131820633;
        public static final int http_error_text = 2131820863;
        public static final int incorrect_network = 2131820637;
        public static final int incorrect_settings = 2131820638;
        public static final int incorrect_time_notification_text = 2131820639;
        public static final int incorrect_time_notification_title = 2131820640;
        public static final int invalid_pool_token = 2131820864;
        public static final int item_no = 2131820642;
        public static final int last_update_notification = 2131820648;
        public static final int launch_accessibility_label = 2131820649;
        public static final int launch_autostart_label = 2131820650;
        public static final int launch_next_label = 2131820651;
        public static final int launch_other_label = 2131820652;
        public static final int launch_overlay_label = 2131820653;
        public static final int launch_settings_label = 2131820654;
        public static final int locker_activity_text = 2131820858;
        public static final int locker_error_text = 2131820664;
        public static final int macAddressDesc = 2131820676;
        public static final int manual_energysaver_period = 2131820677;
        public static final int manual_mode = 2131820678;
        public static final int model_name = 2131820699;
        public static final int network_name = 2131820757;
        public static final int next_update_part = 2131820758;
        public static final int no_access_to_server_error = 2131820759;
        public static final int no_actual_content_error = 2131820760;
        public static final int no_connection_to_network = 2131820761;
        public static final int no_connection_to_wifi = 2131820762;
        public static final int no_content_for_product_error = 2131820763;
        public static final int no_info_error = 2131820764;
        public static final int no_info_product = 2131820765;
        public static final int no_info_yet_error = 2131820766;
        public static final int no_network = 2131820767;
        public static final int ok_button = 2131820771;
        public static final int old_content_error = 2131820772;
        public static final int onboarding_activation_title = 2131820865;
        public static final int onboarding_section_title = 2131820866;
        public static final int onboarding_text = 2131820867;
        public static final int other_settings_detail = 2131820774;
        public static final int overlay_dialog_text = 2131820775;
        public static final int performance = 2131820781;
        public static final int performance_turn_video_off = 2131820782;
        public static final int power_management = 2131820783;
        public static final int power_management_burnin_protetction = 2131820784;
        public static final int power_management_burnin_protetction_summary = 2131820785;
        public static final int power_management_burnin_protetction_title = 2131820786;
        public static final int power_management_manual = 2131820787;
        public static final int power_management_rotation_end = 2131820788;
        public static final int power_management_rotation_start = 2131820789;
        public static final int power_management_rotation_timespan = 2131820790;
        public static final int prefs_idle_message = 2131820792;
        public static final int price = 2131820793;
        public static final int price_format = 2131820794;
        public static final int price_format_exact = 2131820795;
        public static final int price_format_from = 2131820796;
        public static final int pricelists_label = 2131820797;
        public static final int product_code = 2131820798;
        public static final int product_code_from_store = 2131820799;
        public static final int rate_limited = 2131820868;
        public static final int ready_to_update_button = 2131820802;
        public static final int restarting_update_error = 2131820804;
        public static final int rr_android_is_running = 2131820805;
        public static final int run_rotation = 2131820806;
        public static final int screensaver_will_be_restarted_after = 2131820807;
        public static final int sentry_base = 2131820810;
        public static final int sentry_dsn = 2131820811;
        public static final int server_error = 2131820869;
        public static final int session_expired = 2131820870;
        public static final int settings = 2131820812;
        public static final int settings_connecting_to_network = 2131820813;
        public static final int settings_connection_cancel = 2131820814;
        public static final int settings_connection_failed = 2131820815;
        public static final int settings_detail = 2131820816;
        public static final int settings_error_title = 2131820817;
        public static final int settings_fragment_please_wait = 2131820818;
        public static final int settings_label = 2131820819;
        public static final int settings_locker_label = 2131820820;
        public static final int settings_ok = 2131820821;
        public static final int setup_additional_settings_open = 2131820881;
        public static final int setup_attention = 2131820895;
        public static final int setup_autostart = 2131820882;
        public static final int setup_close = 2131820883;
        public static final int setup_permissions_text = 2131820884;
        public static final int setup_product_hint = 2131820885;
        public static final int setup_screensaver_start = 2131820896;
        public static final int setup_screensaver_text = 2131820897;
        public static final int setup_screensaver_title = 2131820898;
        public static final int setup_settings_app = 2131820886;
        public static final int setup_settings_app_open = 2131820887;
        public static final int setup_settings_title = 2131820888;
        public static final int setup_showcase_hint = 2131820889;
        public static final int setup_system_info = 2131820890;
        public static final int setup_update_cancel = 2131820891;
        public static final int setup_update_install = 2131820892;
        public static final int setup_update_show = 2131820893;
        public static final int setup_update_title = 2131820894;
        public static final int showcase_code = 2131820822;
        public static final int start_rotation_device_banned_default = 2131820823;
        public static final int sync_row = 2131820826;
        public static final int terms_agreement_text = 2131820871;
        public static final int terms_agreement_text_url = 2131820872;
        public static final int terms_agreement_url = 2131820873;
        public static final int text_retry_time = 2131820874;
        public static final int text_time = 2131820875;
        public static final int time_min_label = 2131820876;
        public static final int time_preference_cancel = 2131820829;
        public static final int time_preference_ok = 2131820830;
        public static final int time_sec_label = 2131820877;
        public static final int title_activity_create_shortcut = 2131820831;
        public static final int token = 2131820832;
        public static final int turnoff_brivora_label = 2131820833;
        public static final int uninstall_dialog_title = 2131820834;
        public static final int unknown_error = 2131820878;
        public static final int update_available = 2131820835;
        public static final int update_failure = 2131820836;
        public static final int update_failure_aborted = 2131820837;
        public static final int update_failure_blocked = 2131820838;
        public static final int update_failure_conflict = 2131820839;
        public static final int update_failure_incompatible = 2131820840;
        public static final int update_failure_invalid = 2131820841;
        public static final int update_failure_storage = 2131820842;
        public static final int update_failure_unknown = 2131820843;
        public static final int update_scheduled = 2131820844;
        public static final int update_success = 2131820845;
        public static final int updater_please_wait = 2131820846;
        public static final int updater_updating_videos = 2131820847;
        public static final int version = 2131820850;
        public static final int versionDesc = 2131820851;
        public static final int web_close = 2131820879;
        public static final int wifi_connected_toast = 2131820852;
        public static final int wifi_network = 2131820853;
        public static final int wifi_networks = 2131820854;
        public static final int wifi_onoff_toast = 2131820855;
        public static final int wifi_timeout = 2131820856;
        public static final int wrong_password_label = 2131820857;
        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131886087;
        public static final int AppTheme = 2131886088;
        public static final int AppTheme_PreferenceThemeOverlay = 2131886089;
        public static final int BaseFont = 2131886353;
        public static final int BottomInfoFont = 2131886355;
        public static final int CreditCell = 2131886359;
        public static final int CreditCellTextLabel = 2131886360;
        public static final int CreditCellTextValue = 2131886361;
        public static final int DisclaimerViewStyle = 2131886363;
        public static final int EditTextStyle = 2131886364;
        public static final int LockerFont = 2131886367;
        public static final int OldPriceFont = 2131886387;
        public static final int OnboardingCodeCell = 2131886843;
        public static final int PriceAndModelFont = 2131886433;
        public static final int PriceBenefitFont = 2131886434;
        public static final int PriceBenefitLabelFont = 2131886435;
        public static final int PriceDescFont = 2131886436;
        public static final int PriceFont = 2131886437;
        public static final int PriceViewStyle = 2131886438;
        public static final int PriceViewStyleBase = 2131886439;
        public static final int ProductCodeViewStyle = 2131886440;
        public static final int ProductPropertyViewStyle = 2131886441;
        public static final int ProductPropertyViewStyleBase = 2131886442;
        public static final int ServiceFont = 2131886460;
        public static final int ServiceFontValue = 2131886461;
        public static final int SpecialLogo = 2131886507;
        public static final int TextViewStyle = 2131886630;
        public static final int TextualPropertiesStyle = 2131886631;
        public static final int Theme_AppCompat_Translucent = 2131886654;
        public static final int Theme_RetailRotor = 2131886732;
        public static final int ToOtherModsStyle = 2131886840;
        public static final int UpdateAvailableFont = 2131886841;
        public static final int VendorLogo = 2131886842;
        private style() {
        }
    }

    public static final class styleable {
        public static final int[] LabeledTextView = {R.attr.labelText, R.attr.labelTextSize, R.attr.mainTextColor, R.attr.valueStrikeThrough, R.attr.valueTextSize};
        public static final int LabeledTextView_labelText = 0;
        public static final int LabeledTextView_labelTextSize = 1;
        public static final int LabeledTextView_mainTextColor = 2;
        public static final int LabeledTextView_valueStrikeThrough = 3;
        public static final int LabeledTextView_valueTextSize = 4;
        public static final int[] PriceBenefitView = {R.attr.all_background, R.attr.textSize, R.attr.value_background};
        public static final int PriceBenefitView_all_background = 0;
        public static final int PriceBenefitView_textSize = 1;
        public static final int PriceBenefitView_value_background = 2;
        public static final int[] ProductPropertiesView = {R.attr.icon_blockMaxHeight, R.attr.icon_blockMaxWidth, R.attr.icon_brightness, R.attr.icon_columnsNum, R.attr.icon_imageSize, R.attr.icon_orderingRule, R.attr.icon_saturation, R.attr.keepFilled, R.attr.labelType, R.attr.layoutType, R.attr.maxItems, R.attr.textColor};
        public static final int ProductPropertiesView_icon_blockMaxHeight = 0;
        public static final int ProductPropertiesView_icon_blockMaxWidth = 1;
        public static final int ProductPropertiesView_icon_brightness = 2;
        public static final int ProductPropertiesView_icon_columnsNum = 3;
        public static final int ProductPropertiesView_icon_imageSize = 4;
        public static final int ProductPropertiesView_icon_orderingRule = 5;
        public static final int ProductPropertiesView_icon_saturation = 6;
        public static final int ProductPropertiesView_keepFilled = 7;
        public static final int ProductPropertiesView_labelType = 8;
        public static final int ProductPropertiesView_layoutType = 9;
        public static final int ProductPropertiesView_maxItems = 10;
        public static final int ProductPropertiesView_textColor = 11;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int accessibility = 2132017152;
        public static final int backup_rules = 2132017153;
        public static final int data_extraction_rules = 2132017154;
        public static final int prefs = 2132017155;

        private xml() {
        }
    }

    private R() {
    }
}
