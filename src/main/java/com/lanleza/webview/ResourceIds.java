/*
 * Gives the web view module plain int constants for view ids and layout ids, which it passes
 * wherever Android expects a resource id, such as findViewById and setContentView. IdResources
 * holds the view ids and LayoutResources the layout ids. Most values are compile-time constants,
 * while webView, loading_view, toolbar_left_icon, lbl_title and webview_screen are blank finals
 * set in static initializers and read at runtime. Nothing ties these numbers to the resources the
 * build generates, so every value stays correct only while both agree.
 */
package com.lanleza.webview;

/**
 * Resource IDs of the web view module.
 */
public final class ResourceIds {
    /**
     * The R.id resources.
     */
    public static final class IdResources {
        /**
         * These values are hard-coded and must equal the ids the build assigns to the same
         * resources. If they drift, findViewById returns null or setContentView throws
         * Resources.NotFoundException, and nothing checks this at compile time.
         */
        public static final int action_bar=2131361855;
        /**
         * Android matches a resource by its number alone. If a value here came to equal another
         * existing id, findViewById would return that other view, and the mismatch would surface
         * only as a ClassCastException or wrong behaviour at runtime.
         */
        public static final int action_bar_activity_content=2131361856;
        public static final int action_bar_container=2131361857;
        public static final int action_bar_root=2131361858;
        public static final int action_bar_spinner=2131361859;
        public static final int action_bar_subtitle=2131361860;
        public static final int action_bar_title=2131361861;
        public static final int action_container=2131361862;
        public static final int action_context_bar=2131361863;
        public static final int action_divider=2131361864;
        public static final int action_image=2131361865;
        public static final int action_menu_divider=2131361866;
        public static final int action_menu_presenter=2131361867;
        public static final int action_mode_bar=2131361868;
        public static final int action_mode_bar_stub=2131361869;
        public static final int action_mode_close_button=2131361870;
        public static final int action_text=2131361871;
        public static final int actions=2131361872;
        public static final int activity_chooser_view_content=2131361873;
        /**
         * The field name is not seen at runtime, so renaming a field changes nothing on the
         * device, while changing its number changes which resource it refers to.
         */
        public static final int add=2131361874;
        public static final int alertTitle=2131361878;
        public static final int async=2131361883;
        public static final int auto=2131361884;
        /**
         * Having a value in source does not make the resource exist; an id present here but absent
         * from the built resources fails the same way a wrong value does.
         */
        public static final int blocking=2131361888;
        public static final int bottom=2131361894;
        public static final int buttonPanel=2131361909;
        public static final int center=2131361926;
        public static final int checkbox=2131361930;
        public static final int chronometer=2131361931;
        public static final int container=2131361951;
        public static final int contentPanel=2131361952;
        public static final int coordinator=2131361955;
        public static final int custom=2131361959;
        public static final int customPanel=2131361960;
        public static final int decor_content_parent=2131361966;
        public static final int default_activity_button=2131361967;
        public static final int design_bottom_sheet=2131361970;
        public static final int design_menu_item_action_area=2131361971;
        public static final int design_menu_item_action_area_stub=2131361972;
        public static final int design_menu_item_text=2131361973;
        public static final int design_navigation_view=2131361974;
        /**
         * As compile-time constants these values are copied into every class that reads them;
         * after a number changes, every reading class must be recompiled or it keeps the old
         * value.
         */
        public static final int divider=2131361982;
        public static final int edit_query=2131361986;
        public static final int end=2131361997;
        public static final int expand_activities_button=2131362002;
        public static final int expanded_menu=2131362003;
        public static final int fill=2131362007;
        public static final int fixed=2131362011;
        public static final int forever=2131362020;
        public static final int ghost_view=2131362022;
        public static final int gone=2131362023;
        public static final int home=2131362032;
        public static final int icon=2131362035;
        public static final int icon_group=2131362036;
        public static final int image=2131362039;
        public static final int info=2131362068;
        public static final int invisible=2131362070;
        public static final int italic=2131362071;
        /**
         * Reading one of these constant fields does not initialize IdResources, because Java
         * resolves constant variables at compile time; only the blank finals further down make its
         * static block run.
         */
        public static final int item_touch_helper_previous_elevation=2131362086;
        public static final int largeLabel=2131362092;
        public static final int left=2131362152;
        public static final int line1=2131362154;
        public static final int line3=2131362155;
        public static final int listMode=2131362160;
        public static final int list_item=2131362161;
        public static final int masked=2131362178;
        public static final int message=2131362214;
        public static final int mini=2131362220;
        /**
         * Callers compare these values with == like any int; equality with the build's own id
         * values at runtime holds only while both sides carry the same number.
         */
        public static final int multiply=2131362224;
        public static final int navigation_header_container=2131362227;
        public static final int none=2131362234;
        public static final int normal=2131362235;
        public static final int notification_background=2131362236;
        public static final int notification_main_column=2131362237;
        public static final int notification_main_column_container=2131362238;
        public static final int packed=2131362245;
        public static final int parallax=2131362247;
        public static final int parent=2131362248;
        public static final int parentPanel=2131362249;
        public static final int parent_matrix=2131362250;
        public static final int percent=2131362251;
        public static final int pin=2131362252;
        public static final int progress_circular=2131362256;
        public static final int progress_horizontal=2131362257;
        /**
         * If two fields held the same value, both names would denote one resource and findViewById
         * would return the first match in a depth-first search of the view tree, so each value
         * here has to stay distinct.
         */
        public static final int radio=2131362259;
        public static final int right=2131362265;
        public static final int right_icon=2131362266;
        public static final int right_side=2131362267;
        public static final int save_image_matrix=2131362276;
        public static final int save_non_transition_alpha=2131362277;
        public static final int save_scale_type=2131362278;
        public static final int screen=2131362279;
        public static final int scrollIndicatorDown=2131362281;
        public static final int scrollIndicatorUp=2131362282;
        public static final int scrollView=2131362283;
        public static final int scrollable=2131362285;
        public static final int search_badge=2131362287;
        public static final int search_bar=2131362288;
        public static final int search_button=2131362289;
        public static final int search_close_btn=2131362290;
        public static final int search_edit_frame=2131362291;
        public static final int search_go_btn=2131362292;
        public static final int search_mag_icon=2131362294;
        public static final int search_plate=2131362295;
        public static final int search_src_text=2131362296;
        public static final int search_voice_btn=2131362297;
        public static final int select_dialog_listview=2131362298;
        /**
         * The order of declarations has no effect on the values, so fields can be moved, added or
         * removed without touching the others.
         */
        public static final int shortcut=2131362303;
        public static final int smallLabel=2131362309;
        public static final int snackbar_action=2131362310;
        public static final int snackbar_text=2131362311;
        public static final int spacer=2131362313;
        public static final int split_action_bar=2131362315;
        public static final int spread=2131362316;
        public static final int spread_inside=2131362317;
        public static final int src_atop=2131362318;
        public static final int src_in=2131362319;
        public static final int src_over=2131362320;
        public static final int start=2131362322;
        public static final int submenuarrow=2131362326;
        public static final int submit_area=2131362327;
        public static final int tabMode=2131362331;
        public static final int tag_transition_group=2131362333;
        public static final int text=2131362335;
        public static final int text2=2131362336;
        public static final int textSpacerNoButtons=2131362339;
        public static final int textSpacerNoTitle=2131362340;
        public static final int text_input_password_toggle=2131362348;
        public static final int textinput_counter=2131362354;
        public static final int textinput_error=2131362355;
        /**
         * Because these fields are public static final, nothing at runtime can reassign them; the
         * only way to change a value is to edit this file and rebuild.
         */
        public static final int time=2131362358;
        public static final int title=2131362359;
        public static final int titleDividerNoCustom=2131362360;
        public static final int title_template=2131362362;
        public static final int tool_bar=2131362364;
        public static final int toolbar=2131362365;
        /**
         * Each constant here is an ordinary int, and no type check tells a view id from a layout
         * id, so passing one of these to setContentView compiles and fails only when it runs.
         */
        public static final int top=2131362369;
        public static final int topPanel=2131362370;
        public static final int touch_outside=2131362372;
        public static final int transition_current_scene=2131362373;
        public static final int transition_layout_save=2131362374;
        public static final int transition_position=2131362375;
        public static final int transition_scene_layoutid_cache=2131362376;
        /**
         * findViewById returns null for an id that matches no view in the current hierarchy even
         * when the id itself is correct, so a right value here does not mean the view exists in
         * the layout being shown.
         */
        public static final int transition_transform=2131362377;
        public static final int uniform=2131362384;
        public static final int up=2131362386;
        public static final int view_offset_helper=2131362392;
        public static final int visible=2131362396;
        public static final int wrap=2131362401;
        public static final int wrap_content=2131362402;
        /**
         * webView, loading_view, toolbar_left_icon and lbl_title are blank finals assigned in the
         * static block, so they are not compile-time constants. Callers read them at runtime
         * instead of inlining them, and they cannot be used as switch case labels.
         */
        public static final int webView;
        /**
         * loading_view is declared second but assigned last in the static block; that order is
         * free because no assignment there reads another field.
         */
        public static final int loading_view;
        /**
         * This one is a constant initializer, unlike toolbar_left_icon, so javac may inline its
         * value into callers.
         */
        public static final int toolbar_right_icon=2131362367;
        /**
         * The first read of toolbar_left_icon, or of any other blank final here, initializes
         * IdResources and runs its static block once, setting all four together.
         */
        public static final int toolbar_left_icon;
        public static final int lbl_title;

        static {
            // Runs once, when IdResources is first used; each blank final must be assigned exactly
            // once here or the class does not compile.
            webView = 2131362397;
            // These literals are the runtime values of the blank finals; a change here takes
            // effect in callers without recompiling them, unlike the constants above.
            toolbar_left_icon = 2131362366;
            lbl_title = 2131362148;
            loading_view = 2131362163;
        }
    }

    /**
     * The R.layout resources.
     */
    public static final class LayoutResources {
        /**
         * Layout ids are kept in a separate nested class and follow the same rule: they must match
         * the build's generated values.
         */
        public static final int abc_action_bar_title_item=2131492864;

        /**
         * These are the numbers that setContentView or LayoutInflater.inflate receive. A value
         * that came to equal another layout's id would inflate that layout with no error, showing
         * up only as missing views.
         */
        public static final int abc_action_bar_up_container=2131492865;
        public static final int abc_action_menu_item_layout=2131492866;
        public static final int abc_action_menu_layout=2131492867;
        public static final int abc_action_mode_bar=2131492868;
        public static final int abc_action_mode_close_item_material=2131492869;
        public static final int abc_activity_chooser_view=2131492870;
        public static final int abc_activity_chooser_view_list_item=2131492871;
        public static final int abc_alert_dialog_button_bar_material=2131492872;
        /**
         * Only layouts that the module's code names through this class need a correct value here;
         * a stale value in a field that no caller reads has no effect.
         */
        public static final int abc_alert_dialog_material=2131492873;
        public static final int abc_alert_dialog_title_material=2131492874;
        public static final int abc_dialog_title_material=2131492875;
        public static final int abc_expanded_menu_layout=2131492876;
        public static final int abc_list_menu_item_checkbox=2131492877;
        public static final int abc_list_menu_item_icon=2131492878;
        public static final int abc_list_menu_item_layout=2131492879;
        public static final int abc_list_menu_item_radio=2131492880;
        public static final int abc_popup_menu_header_item_layout=2131492881;
        public static final int abc_popup_menu_item_layout=2131492882;
        public static final int abc_screen_content_include=2131492883;
        public static final int abc_screen_simple=2131492884;
        public static final int abc_screen_simple_overlay_action_mode=2131492885;
        public static final int abc_screen_toolbar=2131492886;
        public static final int abc_search_dropdown_item_icons_2line=2131492887;
        public static final int abc_search_view=2131492888;
        public static final int abc_select_dialog_material=2131492889;
        /**
         * LayoutResources has its own static initializer, so reading a field of IdResources never
         * initializes it, nor the other way round.
         */
        public static final int design_bottom_navigation_item=2131492927;
        public static final int design_bottom_sheet_dialog=2131492928;
        public static final int design_layout_snackbar=2131492929;
        public static final int design_layout_snackbar_include=2131492930;
        public static final int design_layout_tab_icon=2131492931;
        public static final int design_layout_tab_text=2131492932;
        public static final int design_menu_item_action_area=2131492933;
        public static final int design_navigation_item=2131492934;
        public static final int design_navigation_item_header=2131492935;
        public static final int design_navigation_item_separator=2131492936;
        public static final int design_navigation_item_subheader=2131492937;
        public static final int design_navigation_menu=2131492938;
        public static final int design_navigation_menu_item=2131492939;
        public static final int design_text_input_password_icon=2131492940;
        /**
         * As in IdResources, reading any constant here is inlined and leaves the class
         * uninitialized.
         */
        public static final int notification_action=2131493005;
        public static final int notification_action_tombstone=2131493006;
        public static final int notification_template_custom_big=2131493013;
        public static final int notification_template_icon_group=2131493014;
        public static final int notification_template_part_chronometer=2131493018;
        public static final int notification_template_part_time=2131493019;
        public static final int select_dialog_item_material=2131493028;
        public static final int select_dialog_multichoice_material=2131493029;
        public static final int select_dialog_singlechoice_material=2131493030;
        public static final int support_simple_spinner_dropdown_item=2131493032;
        /**
         * Blank final like the four id fields, so WebViewActivity reads it at runtime.
         */
        public static final int webview_screen;
        /**
         * wv_tool_bar, unlike webview_screen beside it, is a compile-time constant, so changing it
         * needs its callers recompiled while a change to webview_screen does not.
         */
        public static final int wv_tool_bar=2131493038;

        static {
            // Assigned when LayoutResources is first initialized, which happens by the time
            // setContentView reads it.
            webview_screen = 2131493037;
        }
    }
}
