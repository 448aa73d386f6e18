/*
 * Mirrors this package's R in nested classes named after its resource types, each field holding
 * the R value of the same name, so callers read AppResources.Id.x and the like. The fields hold
 * resource ids, not the resources' values, and a resource renamed or removed stops this class from
 * compiling. There is no state or behaviour beyond these static fields, and the outer class is
 * final.
 */
package com.lanleza.foodmenu;

/**
 * Resource ids that the food menu code reads, each taken from the generated R.
 */
public final class AppResources {

    /**
     * Colour ids, not ARGB values: resolve one with a Resources or ContextCompat lookup before
     * giving it to a setter that takes a colour.
     */
    public static final class Color {
        public static final int gray = R.color.gray;
        public static final int light_grey = R.color.light_grey;
        public static final int orange = R.color.orange;
        public static final int orange_alpha = R.color.orange_alpha;
        public static final int primaryColor = R.color.primaryColor;
        public static final int primary_text = R.color.primary_text;
        public static final int secondary_text = R.color.secondary_text;
        /**
         * tranparent_white keeps the spelling of its R.color entry, since each field must name an
         * existing resource.
         */
        public static final int tranparent_white = R.color.tranparent_white;
        public static final int transparent = R.color.transparent;
        public static final int white = R.color.white;
    }

    /**
     * Dimension ids; getDimensionPixelSize or getDimension turns one into a size for the screen's
     * density, while the int here is only the id.
     */
    public static final class Dimen {
        public static final int additional_group_height = R.dimen.additional_group_height;
        public static final int common_margin = R.dimen.common_margin;
        public static final int group_height = R.dimen.group_height;
    }

    /**
     * Drawable ids, usable with setImageResource, setBackgroundResource or a drawable lookup.
     */
    public static final class Drawable {
        public static final int line_divider = R.drawable.line_divider;
        public static final int cart_bubble_white = R.drawable.cart_bubble_white;
        public static final int cart_icon = R.drawable.cart_icon;
        public static final int cart_icon_bubble = R.drawable.cart_icon_bubble;
        public static final int cart_icon_white = R.drawable.cart_icon_white;
        public static final int ic_check_box_selected = R.drawable.ic_check_box_selected;
        public static final int ic_meal_placeholder = R.drawable.ic_meal_placeholder;
        public static final int ic_un_check = R.drawable.ic_un_check;
        public static final int ingredients = R.drawable.ingredients;
        public static final int no_image = R.drawable.no_image;
        public static final int nutrition = R.drawable.nutrition;
        public static final int price = R.drawable.price;
    }

    /**
     * View ids for findViewById; an id does not name a layout, and the same id can be declared in
     * more than one layout, so a lookup finds it only in the view tree it searches.
     */
    public static final class Id {
        public static final int addIcon = R.id.addIcon;
        public static final int btn_ok = R.id.btn_ok;
        public static final int button_add_to_cart = R.id.button_add_to_cart;
        public static final int button_check_out = R.id.button_check_out;
        public static final int button_container = R.id.button_container;
        public static final int button_dine_in = R.id.button_dine_in;
        public static final int button_pickup = R.id.button_pickup;
        public static final int cartButtonIV = R.id.cartButtonIV;
        public static final int cartRelativeLayout = R.id.cartRelativeLayout;
        public static final int common_list_container = R.id.common_list_container;
        public static final int customerMessage = R.id.customerMessage;
        public static final int data_container = R.id.data_container;
        public static final int description = R.id.description;
        public static final int discountAmount = R.id.discountAmount;
        public static final int food_item_image = R.id.food_item_image;
        public static final int food_item_image_real = R.id.food_item_image_real;
        public static final int food_item_name = R.id.food_item_name;
        public static final int food_item_price = R.id.food_item_price;
        public static final int fragmentContainer = R.id.fragmentContainer;
        public static final int greeting_message = R.id.greeting_message;
        public static final int greeting_title = R.id.greeting_title;
        public static final int img_dine_in = R.id.img_dine_in;
        public static final int img_icon = R.id.img_icon;
        public static final int img_pickup = R.id.img_pickup;
        public static final int item_selected_title = R.id.item_selected_title;
        public static final int item_title = R.id.item_title;
        public static final int layout_discount = R.id.layout_discount;
        public static final int lbl_dine_in = R.id.lbl_dine_in;
        public static final int lbl_discount = R.id.lbl_discount;
        public static final int lbl_other_extra = R.id.lbl_other_extra;
        public static final int lbl_other_extra_title = R.id.lbl_other_extra_title;
        public static final int lbl_pickup = R.id.lbl_pickup;
        public static final int lbl_special_note = R.id.lbl_special_note;
        public static final int lbl_special_note_title = R.id.lbl_special_note_title;
        public static final int loading_text = R.id.loading_text;
        public static final int loading_view = R.id.loading_view;
        public static final int lv_extra_list = R.id.lv_extra_list;
        /**
         * Five numbered list ids: code that picks one by index must map 1 to 5 onto these fields
         * itself, since generated ids are not promised to be consecutive.
         */
        public static final int lv_ing_options_list_01 = R.id.lv_ing_options_list_01;
        public static final int lv_ing_options_list_02 = R.id.lv_ing_options_list_02;
        public static final int lv_ing_options_list_03 = R.id.lv_ing_options_list_03;
        public static final int lv_ing_options_list_04 = R.id.lv_ing_options_list_04;
        public static final int lv_ing_options_list_05 = R.id.lv_ing_options_list_05;
        public static final int lv_item_size = R.id.lv_item_size;
        public static final int main_cat_image = R.id.main_cat_image;
        public static final int msg = R.id.msg;
        public static final int no_data = R.id.no_data;
        public static final int orderedQty = R.id.orderedQty;
        public static final int recycler_view = R.id.recycler_view;
        public static final int recycler_view_item = R.id.recycler_view_item;
        public static final int reduceIcon = R.id.reduceIcon;
        public static final int rl_no_data_container = R.id.rl_no_data_container;
        public static final int searchCommon = R.id.searchCommon;
        public static final int subtotal = R.id.subtotal;
        public static final int tabs = R.id.tabs;
        public static final int taxAmount = R.id.taxAmount;
        public static final int textCount = R.id.textCount;
        public static final int textNotify = R.id.textNotify;
        public static final int toolBarLayout = R.id.toolBarLayout;
        public static final int toolbar_left_icon = R.id.toolbar_left_icon;
        /**
         * The app's screens look up toolbar_title and toolbar_left_icon through their own R; these
         * fields read the entries in this package's R.
         */
        public static final int toolbar_title = R.id.toolbar_title;
        public static final int total = R.id.total;
        public static final int txt_error_text = R.id.txt_error_text;
        public static final int txt_item_description = R.id.txt_item_description;
        public static final int view_pager_food_menu = R.id.view_pager_food_menu;
    }

    /**
     * Layout ids for setContentView or LayoutInflater.inflate.
     */
    public static final class Layout {
        public static final int activity_cart = R.layout.activity_cart;
        public static final int activity_food_menu = R.layout.activity_food_menu;
        public static final int activity_main = R.layout.activity_main;
        public static final int activity_price_details = R.layout.activity_price_details;
        public static final int activity_selected_food = R.layout.activity_selected_food;
        /**
         * The field name matches its R.layout entry exactly, including the _new ending, as every
         * field here must.
         */
        public static final int activity_selected_food_for_simple_ui_new = R.layout.activity_selected_food_for_simple_ui_new;
        public static final int fragment_base = R.layout.fragment_base;
        public static final int fragment_main_category = R.layout.fragment_main_category;
        public static final int layout_dialog_special_note = R.layout.layout_dialog_special_note;
    }

    /**
     * Named Strings rather than String so that inside AppResources the name does not hide
     * java.lang.String.
     */
    public static final class Strings {
        /**
         * String ids: getString or setText(int) resolves one to text, while joining the int to
         * other text gives its digits.
         */
        public static final int actionNo = R.string.actionNo;
        public static final int actionOK = R.string.actionOK;
        public static final int actionYes = R.string.actionYes;
        public static final int app_name = R.string.app_name;
        public static final int cancel = R.string.cancel;
        public static final int delivery_option_alert_message = R.string.delivery_option_alert_message;
        public static final int loading = R.string.loading;
        public static final int my_cart = R.string.my_cart;
        /**
         * negetiveButtonText and positiveeButtonText keep the spelling of their R.string entries.
         */
        public static final int negetiveButtonText = R.string.negetiveButtonText;
        public static final int no_detail_available = R.string.no_detail_available;
        public static final int no_item = R.string.no_item;
        public static final int no_network = R.string.no_network;
        public static final int none = R.string.none;
        public static final int orderConformation = R.string.orderConformation;
        public static final int pending = R.string.pending;
        public static final int pick_up = R.string.pick_up;
        public static final int positiveeButtonText = R.string.positiveeButtonText;
        public static final int processing = R.string.processing;
        public static final int server_error = R.string.server_error;
        public static final int view_order = R.string.view_order;
    }
}
