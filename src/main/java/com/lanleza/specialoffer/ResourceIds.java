/*
 * Groups fixed integer identifiers into four nested holder classes, one each for drawables,
 * layouts, strings and views, so other code can name an item by field instead of by number.
 * Nothing here is computed or changes at run time: every field is a static final int, set once
 * when its nested class is initialized. Most fields take a literal, so they are compile-time
 * constants. A few are declared blank and assigned in their class's static block, which keeps them
 * from being inlined as constants. Within each class the values rise in declaration order, and the
 * four classes use separate number ranges, so no value repeats anywhere.
 */
package com.lanleza.specialoffer;

/**
 * Holds no state or methods of its own and only namespaces the four nested classes. A field is
 * therefore read as, say, ResourceIds.ViewIds.title, and the same simple name can appear in more
 * than one group with a different value.
 */
public final class ResourceIds {
	/**
	 * Drawable identifiers run from 2131230727 up to 2131231263 in declaration order, with some
	 * numbers skipped; for instance, nothing takes 2131230810 through 2131230812 between
	 * abc_vector_test and avd_hide_password. When adding an entry, keep its value unique within
	 * this class and outside the ranges the other three classes use, since two fields with the
	 * same number could not be told apart by value.
	 */
	public static final class DrawableIds {
		public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
		public static final int abc_action_bar_item_background_material = 2131230728;
		public static final int abc_btn_borderless_material = 2131230729;
		public static final int abc_btn_check_material = 2131230730;
		public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
		public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
		public static final int abc_btn_colored_material = 2131230733;
		public static final int abc_btn_default_mtrl_shape = 2131230734;
		public static final int abc_btn_radio_material = 2131230735;
		public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
		public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
		public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
		public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
		public static final int abc_cab_background_internal_bg = 2131230740;
		public static final int abc_cab_background_top_material = 2131230741;
		public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
		public static final int abc_control_background_material = 2131230743;
		public static final int abc_dialog_material_background = 2131230744;
		public static final int abc_edit_text_material = 2131230745;
		public static final int abc_ic_ab_back_material = 2131230746;
		public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
		public static final int abc_ic_clear_material = 2131230748;
		public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
		public static final int abc_ic_go_search_api_material = 2131230750;
		public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
		public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
		public static final int abc_ic_menu_overflow_material = 2131230753;
		public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
		public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
		public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
		public static final int abc_ic_search_api_material = 2131230757;
		public static final int abc_ic_star_black_16dp = 2131230758;
		public static final int abc_ic_star_black_36dp = 2131230759;
		public static final int abc_ic_star_black_48dp = 2131230760;
		public static final int abc_ic_star_half_black_16dp = 2131230761;
		public static final int abc_ic_star_half_black_36dp = 2131230762;
		public static final int abc_ic_star_half_black_48dp = 2131230763;
		public static final int abc_ic_voice_search_api_material = 2131230764;
		public static final int abc_item_background_holo_dark = 2131230765;
		public static final int abc_item_background_holo_light = 2131230766;
		public static final int abc_list_divider_mtrl_alpha = 2131230767;
		public static final int abc_list_focused_holo = 2131230768;
		public static final int abc_list_longpressed_holo = 2131230769;
		public static final int abc_list_pressed_holo_dark = 2131230770;
		public static final int abc_list_pressed_holo_light = 2131230771;
		public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
		public static final int abc_list_selector_background_transition_holo_light = 2131230773;
		public static final int abc_list_selector_disabled_holo_dark = 2131230774;
		public static final int abc_list_selector_disabled_holo_light = 2131230775;
		public static final int abc_list_selector_holo_dark = 2131230776;
		public static final int abc_list_selector_holo_light = 2131230777;
		public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
		public static final int abc_popup_background_mtrl_mult = 2131230779;
		public static final int abc_ratingbar_indicator_material = 2131230780;
		public static final int abc_ratingbar_material = 2131230781;
		public static final int abc_ratingbar_small_material = 2131230782;
		public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
		public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
		public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
		public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
		public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
		public static final int abc_seekbar_thumb_material = 2131230788;
		public static final int abc_seekbar_tick_mark_material = 2131230789;
		public static final int abc_seekbar_track_material = 2131230790;
		public static final int abc_spinner_mtrl_am_alpha = 2131230791;
		public static final int abc_spinner_textfield_background_material = 2131230792;
		public static final int abc_switch_thumb_material = 2131230793;
		public static final int abc_switch_track_mtrl_alpha = 2131230794;
		public static final int abc_tab_indicator_material = 2131230795;
		public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
		public static final int abc_text_cursor_material = 2131230797;
		public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
		public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
		public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
		public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
		public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
		public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
		public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
		public static final int abc_textfield_default_mtrl_alpha = 2131230805;
		public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
		public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
		public static final int abc_textfield_search_material = 2131230808;
		public static final int abc_vector_test = 2131230809;
		public static final int avd_hide_password = 2131230813;
		public static final int avd_show_password = 2131230814;
		/**
		 * Eighty numbers (2131230815 to 2131230894) go unused between avd_show_password and this
		 * field; nothing in the class depends on the values being contiguous.
		 */
		public static final int des_border = 2131230895;
		public static final int design_bottom_navigation_item_background = 2131230896;
		public static final int design_fab_background = 2131230897;
		public static final int design_ic_visibility = 2131230898;
		public static final int design_ic_visibility_off = 2131230899;
		public static final int design_password_eye = 2131230900;
		public static final int design_snackbar_background = 2131230901;
		public static final int ic_back = 2131231169;
		public static final int line_divider = 2131231203;
		public static final int navigation_empty_icon = 2131231228;
		/**
		 * Declared without an initializer and assigned 2131231229 in the static block below, which
		 * still places it between navigation_empty_icon and notification_action_background in
		 * ascending order. As a blank final it is not a constant variable, so the compiler reads
		 * it from this class at run time instead of copying the number into code that uses it.
		 */
		public static final int no_image;
		public static final int notification_action_background = 2131231230;
		public static final int notification_bg = 2131231231;
		public static final int notification_bg_low = 2131231232;
		public static final int notification_bg_low_normal = 2131231233;
		public static final int notification_bg_low_pressed = 2131231234;
		public static final int notification_bg_normal = 2131231235;
		public static final int notification_bg_normal_pressed = 2131231236;
		public static final int notification_icon_background = 2131231237;
		public static final int notification_template_icon_bg = 2131231238;
		public static final int notification_template_icon_low_bg = 2131231239;
		public static final int notification_tile_bg = 2131231240;
		public static final int notify_panel_notification_icon_bg = 2131231241;
		public static final int oneyear = 2131231243;
		/**
		 * ViewIds has a field with this same name holding a different value (2131362243); the
		 * enclosing class decides which number a reference gets.
		 */
		public static final int order_history = 2131231244;
		public static final int promo_01 = 2131231251;
		public static final int tooltip_frame_dark = 2131231262;
		public static final int tooltip_frame_light = 2131231263;

		static {
			// Runs once, the first time DrawableIds is initialized, for example on the first read
			// of no_image. A blank static final must be definitely assigned by the end of the
			// static initializer, so removing this line causes a compile error rather than leaving
			// the field at zero.
			no_image = 2131231229;
		}
	}

	/**
	 * Layout identifiers occupy 2131492864 through 2131493038, ascending with declaration order.
	 * For example, nineteen numbers (2131492890 to 2131492908) go unused between
	 * abc_select_dialog_material and activity_special_offer. Only activity_special_offer and
	 * item_notification are assigned late, in the static block.
	 */
	public static final class LayoutIds {
		public static final int abc_action_bar_title_item = 2131492864;
		public static final int abc_action_bar_up_container = 2131492865;
		public static final int abc_action_menu_item_layout = 2131492866;
		public static final int abc_action_menu_layout = 2131492867;
		public static final int abc_action_mode_bar = 2131492868;
		public static final int abc_action_mode_close_item_material = 2131492869;
		public static final int abc_activity_chooser_view = 2131492870;
		public static final int abc_activity_chooser_view_list_item = 2131492871;
		public static final int abc_alert_dialog_button_bar_material = 2131492872;
		public static final int abc_alert_dialog_material = 2131492873;
		public static final int abc_alert_dialog_title_material = 2131492874;
		public static final int abc_dialog_title_material = 2131492875;
		public static final int abc_expanded_menu_layout = 2131492876;
		public static final int abc_list_menu_item_checkbox = 2131492877;
		public static final int abc_list_menu_item_icon = 2131492878;
		public static final int abc_list_menu_item_layout = 2131492879;
		public static final int abc_list_menu_item_radio = 2131492880;
		public static final int abc_popup_menu_header_item_layout = 2131492881;
		public static final int abc_popup_menu_item_layout = 2131492882;
		public static final int abc_screen_content_include = 2131492883;
		public static final int abc_screen_simple = 2131492884;
		public static final int abc_screen_simple_overlay_action_mode = 2131492885;
		public static final int abc_screen_toolbar = 2131492886;
		public static final int abc_search_dropdown_item_icons_2line = 2131492887;
		public static final int abc_search_view = 2131492888;
		public static final int abc_select_dialog_material = 2131492889;
		/**
		 * Blank final filled with 2131492909 by the static block, one below
		 * activity_special_offer_base_app_compact. Because it is not a compile-time constant, it
		 * cannot serve as a case label in a switch, unlike its literal-initialized neighbours.
		 */
		public static final int activity_special_offer;
		public static final int activity_special_offer_base_app_compact = 2131492910;
		public static final int design_bottom_navigation_item = 2131492927;
		public static final int design_bottom_sheet_dialog = 2131492928;
		public static final int design_layout_snackbar = 2131492929;
		public static final int design_layout_snackbar_include = 2131492930;
		public static final int design_layout_tab_icon = 2131492931;
		public static final int design_layout_tab_text = 2131492932;
		/**
		 * ViewIds declares a field of the same name holding 2131361971, a different number, so the
		 * two are not interchangeable.
		 */
		public static final int design_menu_item_action_area = 2131492933;
		public static final int design_navigation_item = 2131492934;
		public static final int design_navigation_item_header = 2131492935;
		public static final int design_navigation_item_separator = 2131492936;
		public static final int design_navigation_item_subheader = 2131492937;
		public static final int design_navigation_menu = 2131492938;
		public static final int design_navigation_menu_item = 2131492939;
		public static final int design_text_input_password_icon = 2131492940;
		/**
		 * Assigned 2131492958 in the static block, which falls between
		 * design_text_input_password_icon and no_detail. Like the other late-assigned fields, its
		 * value is not inlined into callers, so they pick up a change here without themselves
		 * being recompiled.
		 */
		public static final int item_notification;
		/**
		 * ViewIds declares no_deatil, a separate field with its own value (2131362233); the two
		 * names differ in letter order and are not aliases of each other.
		 */
		public static final int no_detail = 2131493004;
		public static final int notification_action = 2131493005;
		public static final int notification_action_tombstone = 2131493006;
		public static final int notification_media_action = 2131493007;
		public static final int notification_media_cancel_action = 2131493008;
		public static final int notification_template_big_media = 2131493009;
		public static final int notification_template_big_media_custom = 2131493010;
		public static final int notification_template_big_media_narrow = 2131493011;
		public static final int notification_template_big_media_narrow_custom = 2131493012;
		public static final int notification_template_custom_big = 2131493013;
		public static final int notification_template_icon_group = 2131493014;
		public static final int notification_template_lines_media = 2131493015;
		public static final int notification_template_media = 2131493016;
		public static final int notification_template_media_custom = 2131493017;
		public static final int notification_template_part_chronometer = 2131493018;
		public static final int notification_template_part_time = 2131493019;
		public static final int select_dialog_item_material = 2131493028;
		public static final int select_dialog_multichoice_material = 2131493029;
		public static final int select_dialog_singlechoice_material = 2131493030;
		public static final int special_offer_tool_bar = 2131493031;
		public static final int support_simple_spinner_dropdown_item = 2131493032;
		public static final int webview_screen = 2131493037;
		public static final int wv_tool_bar = 2131493038;

		static {
			// Sets both late layout fields when LayoutIds is initialized; the order of these two
			// assignments does not matter because neither reads the other.
			activity_special_offer = 2131492909;
			item_notification = 2131492958;
		}
	}

	/**
	 * String identifiers span 2131689473 to 2131689652 and also ascend with declaration order. For
	 * example, nine numbers (2131689502 to 2131689510) go unused between
	 * abc_toolbar_collapse_description and app_name. Three fields, loading, no_network and
	 * server_error, are blank finals set in the static block.
	 */
	public static final class StringIds {
		public static final int abc_action_bar_home_description = 2131689473;
		public static final int abc_action_bar_up_description = 2131689474;
		public static final int abc_action_menu_overflow_description = 2131689475;
		public static final int abc_action_mode_done = 2131689476;
		public static final int abc_activity_chooser_view_see_all = 2131689477;
		public static final int abc_activitychooserview_choose_application = 2131689478;
		public static final int abc_capital_off = 2131689479;
		public static final int abc_capital_on = 2131689480;
		public static final int abc_font_family_body_1_material = 2131689481;
		public static final int abc_font_family_body_2_material = 2131689482;
		public static final int abc_font_family_button_material = 2131689483;
		public static final int abc_font_family_caption_material = 2131689484;
		public static final int abc_font_family_display_1_material = 2131689485;
		public static final int abc_font_family_display_2_material = 2131689486;
		public static final int abc_font_family_display_3_material = 2131689487;
		public static final int abc_font_family_display_4_material = 2131689488;
		public static final int abc_font_family_headline_material = 2131689489;
		public static final int abc_font_family_menu_material = 2131689490;
		public static final int abc_font_family_subhead_material = 2131689491;
		public static final int abc_font_family_title_material = 2131689492;
		public static final int abc_search_hint = 2131689493;
		public static final int abc_searchview_description_clear = 2131689494;
		public static final int abc_searchview_description_query = 2131689495;
		public static final int abc_searchview_description_search = 2131689496;
		public static final int abc_searchview_description_submit = 2131689497;
		public static final int abc_searchview_description_voice = 2131689498;
		public static final int abc_shareactionprovider_share_with = 2131689499;
		public static final int abc_shareactionprovider_share_with_application = 2131689500;
		public static final int abc_toolbar_collapse_description = 2131689501;
		public static final int app_name = 2131689511;
		public static final int appbar_scrolling_view_behavior = 2131689512;
		public static final int bottom_sheet_behavior = 2131689513;
		public static final int character_counter_pattern = 2131689520;
		/**
		 * Any read from outside first triggers initialization of StringIds, so callers see
		 * 2131689590, never the default zero.
		 */
		public static final int loading;
		/**
		 * Holds 2131689613, which falls between character_counter_pattern and
		 * password_toggle_content_description in numeric order even though it is assigned later in
		 * the text.
		 */
		public static final int no_network;
		public static final int password_toggle_content_description = 2131689623;
		public static final int path_password_eye = 2131689624;
		public static final int path_password_eye_mask_strike_through = 2131689625;
		public static final int path_password_eye_mask_visible = 2131689626;
		public static final int path_password_strike_through = 2131689627;
		public static final int search_menu_title = 2131689644;
		/**
		 * Gets 2131689647 in the static block, after search_menu_title (2131689644) and before
		 * status_bar_notification_info_overflow (2131689652).
		 */
		public static final int server_error;
		public static final int status_bar_notification_info_overflow = 2131689652;

		static {
			// Each of these three fields must be assigned exactly once, so also giving one of
			// their declarations above an initializer would make its assignment here a compile
			// error.
			loading = 2131689590;
			no_network = 2131689613;
			server_error = 2131689647;
		}
	}

	/**
	 * View identifiers cover 2131361852 to 2131362402, ascending with declaration order. This
	 * class holds the most late-assigned fields, eleven in all. Names mix styles, such as
	 * alertTitle and cv_container, and are used exactly as declared. order_history and
	 * design_menu_item_action_area also exist in other groups with other values.
	 */
	public static final class ViewIds {
		public static final int action0 = 2131361852;
		public static final int action_bar = 2131361855;
		public static final int action_bar_activity_content = 2131361856;
		public static final int action_bar_container = 2131361857;
		public static final int action_bar_root = 2131361858;
		public static final int action_bar_spinner = 2131361859;
		public static final int action_bar_subtitle = 2131361860;
		public static final int action_bar_title = 2131361861;
		public static final int action_container = 2131361862;
		public static final int action_context_bar = 2131361863;
		public static final int action_divider = 2131361864;
		public static final int action_image = 2131361865;
		public static final int action_menu_divider = 2131361866;
		public static final int action_menu_presenter = 2131361867;
		public static final int action_mode_bar = 2131361868;
		public static final int action_mode_bar_stub = 2131361869;
		public static final int action_mode_close_button = 2131361870;
		public static final int action_text = 2131361871;
		public static final int actions = 2131361872;
		public static final int activity_chooser_view_content = 2131361873;
		public static final int add = 2131361874;
		public static final int alertTitle = 2131361878;
		public static final int async = 2131361883;
		public static final int auto = 2131361884;
		public static final int barrier = 2131361886;
		public static final int blocking = 2131361888;
		public static final int bottom = 2131361894;
		public static final int buttonPanel = 2131361909;
		public static final int cancel_action = 2131361919;
		public static final int center = 2131361926;
		public static final int chains = 2131361929;
		public static final int checkbox = 2131361930;
		public static final int chronometer = 2131361931;
		public static final int container = 2131361951;
		public static final int contentPanel = 2131361952;
		public static final int coordinator = 2131361955;
		public static final int custom = 2131361959;
		public static final int customPanel = 2131361960;
		public static final int cv_container = 2131361962;
		public static final int decor_content_parent = 2131361966;
		public static final int default_activity_button = 2131361967;
		/**
		 * Assigned 2131361969 in the static block, just below design_bottom_sheet at 2131361970.
		 */
		public static final int description;
		public static final int design_bottom_sheet = 2131361970;
		public static final int design_menu_item_action_area = 2131361971;
		public static final int design_menu_item_action_area_stub = 2131361972;
		public static final int design_menu_item_text = 2131361973;
		public static final int design_navigation_view = 2131361974;
		public static final int dimensions = 2131361977;
		public static final int direct = 2131361978;
		public static final int divider = 2131361982;
		public static final int edit_query = 2131361986;
		public static final int end = 2131361997;
		public static final int end_padder = 2131361998;
		public static final int expand_activities_button = 2131362002;
		public static final int expanded_menu = 2131362003;
		public static final int fill = 2131362007;
		public static final int fixed = 2131362011;
		public static final int forever = 2131362020;
		public static final int ghost_view = 2131362022;
		public static final int gone = 2131362023;
		public static final int home = 2131362032;
		public static final int icon = 2131362035;
		public static final int icon_group = 2131362036;
		public static final int image = 2131362039;
		public static final int img_icon = 2131362058;
		public static final int info = 2131362068;
		public static final int invisible = 2131362070;
		public static final int italic = 2131362071;
		public static final int item_touch_helper_previous_elevation = 2131362086;
		public static final int largeLabel = 2131362092;
		public static final int lbl_title = 2131362148;
		public static final int left = 2131362152;
		public static final int line1 = 2131362154;
		public static final int line3 = 2131362155;
		public static final int listMode = 2131362160;
		public static final int list_item = 2131362161;
		public static final int loading_text = 2131362162;
		public static final int loading_view = 2131362163;
		public static final int masked = 2131362178;
		public static final int media_actions = 2131362211;
		public static final int message = 2131362214;
		public static final int mini = 2131362220;
		public static final int multiply = 2131362224;
		public static final int navigation_header_container = 2131362227;
		/**
		 * Holds 2131362233, one below none; it is a different field from LayoutIds.no_detail,
		 * whose value is 2131493004.
		 */
		public static final int no_deatil;
		public static final int none = 2131362234;
		public static final int normal = 2131362235;
		public static final int notification_background = 2131362236;
		public static final int notification_main_column = 2131362237;
		public static final int notification_main_column_container = 2131362238;
		/**
		 * Counterpart by name of DrawableIds.order_history (2131231244), but a different number.
		 */
		public static final int order_history = 2131362243;
		public static final int packed = 2131362245;
		public static final int parallax = 2131362247;
		public static final int parent = 2131362248;
		public static final int parentPanel = 2131362249;
		public static final int parent_matrix = 2131362250;
		public static final int percent = 2131362251;
		public static final int pin = 2131362252;
		public static final int progress_circular = 2131362256;
		public static final int progress_horizontal = 2131362257;
		public static final int radio = 2131362259;
		/**
		 * Its value, 2131362262, fills the slot between radio (2131362259) and right (2131362265).
		 */
		public static final int recycler_view;
		public static final int right = 2131362265;
		public static final int right_icon = 2131362266;
		public static final int right_side = 2131362267;
		/**
		 * Set to 2131362270, between right_side and save_image_matrix.
		 */
		public static final int rl_container;
		public static final int save_image_matrix = 2131362276;
		public static final int save_non_transition_alpha = 2131362277;
		public static final int save_scale_type = 2131362278;
		public static final int screen = 2131362279;
		public static final int scrollIndicatorDown = 2131362281;
		public static final int scrollIndicatorUp = 2131362282;
		public static final int scrollView = 2131362283;
		public static final int scrollable = 2131362285;
		public static final int search_badge = 2131362287;
		public static final int search_bar = 2131362288;
		public static final int search_button = 2131362289;
		public static final int search_close_btn = 2131362290;
		public static final int search_edit_frame = 2131362291;
		public static final int search_go_btn = 2131362292;
		public static final int search_mag_icon = 2131362294;
		public static final int search_plate = 2131362295;
		public static final int search_src_text = 2131362296;
		public static final int search_voice_btn = 2131362297;
		public static final int select_dialog_listview = 2131362298;
		public static final int shortcut = 2131362303;
		public static final int smallLabel = 2131362309;
		public static final int snackbar_action = 2131362310;
		public static final int snackbar_text = 2131362311;
		public static final int spacer = 2131362313;
		/**
		 * Set to 2131362314, directly between spacer (2131362313) and split_action_bar
		 * (2131362315), so the sequence there has no gap.
		 */
		public static final int special_offer_title;
		public static final int split_action_bar = 2131362315;
		public static final int spread = 2131362316;
		public static final int spread_inside = 2131362317;
		public static final int src_atop = 2131362318;
		public static final int src_in = 2131362319;
		public static final int src_over = 2131362320;
		public static final int standard = 2131362321;
		public static final int start = 2131362322;
		public static final int status_bar_latest_event_content = 2131362323;
		public static final int submenuarrow = 2131362326;
		public static final int submit_area = 2131362327;
		public static final int tabMode = 2131362331;
		public static final int tag_transition_group = 2131362333;
		public static final int text = 2131362335;
		public static final int text2 = 2131362336;
		public static final int textSpacerNoButtons = 2131362339;
		public static final int textSpacerNoTitle = 2131362340;
		public static final int text_input_password_toggle = 2131362348;
		public static final int textinput_counter = 2131362354;
		public static final int textinput_error = 2131362355;
		/**
		 * thumbnail and thumbnail_gif take the consecutive values 2131362356 and 2131362357 from
		 * the static block, right after textinput_error.
		 */
		public static final int thumbnail;
		public static final int thumbnail_gif;
		public static final int time = 2131362358;
		/**
		 * Set to 2131362359, between time and titleDividerNoCustom. As a blank final it is read
		 * through ViewIds at run time rather than copied into callers.
		 */
		public static final int title;
		public static final int titleDividerNoCustom = 2131362360;
		public static final int title_template = 2131362362;
		public static final int tool_bar = 2131362364;
		public static final int toolbar = 2131362365;
		/**
		 * Set to 2131362366, between toolbar and toolbar_right_icon, so the left and right icon
		 * fields have adjacent values.
		 */
		public static final int toolbar_left_icon;
		public static final int toolbar_right_icon = 2131362367;
		public static final int top = 2131362369;
		public static final int topPanel = 2131362370;
		public static final int touch_outside = 2131362372;
		public static final int transition_current_scene = 2131362373;
		public static final int transition_layout_save = 2131362374;
		public static final int transition_position = 2131362375;
		public static final int transition_scene_layoutid_cache = 2131362376;
		public static final int transition_transform = 2131362377;
		public static final int uniform = 2131362384;
		public static final int up = 2131362386;
		/**
		 * validFrom and validTo receive the consecutive values 2131362388 and 2131362389, after up
		 * (2131362386).
		 */
		public static final int validFrom;
		public static final int validTo;
		public static final int view_offset_helper = 2131362392;
		public static final int visible = 2131362396;
		public static final int webView = 2131362397;
		public static final int wrap = 2131362401;
		public static final int wrap_content = 2131362402;

		static {
			// Assigns all eleven late view fields, in the same order as their declarations above,
			// which also matches their ascending values.
			description = 2131361969;
			no_deatil = 2131362233;
			recycler_view = 2131362262;
			rl_container = 2131362270;
			special_offer_title = 2131362314;
			thumbnail = 2131362356;
			thumbnail_gif = 2131362357;
			title = 2131362359;
			toolbar_left_icon = 2131362366;
			validFrom = 2131362388;
			validTo = 2131362389;
		}
	}

}
