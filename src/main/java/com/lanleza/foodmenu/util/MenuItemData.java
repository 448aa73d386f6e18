/*
 * Parcelable holder of menu settings passed between screens. It carries a name, image and API
 * URLs, customer fields, a cart limit, two activity names and a list of ItemDetail categories.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel is read back strictly in sequence. CREATOR rebuilds instances through that constructor.
 */
package com.lanleza.foodmenu.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanleza.foodmenu.model.ItemDetail;

import java.util.List;

/**
 * Common class for the Menu item
 */
public class MenuItemData implements Parcelable {
    /**
     * Android looks up this public static field by name to unparcel the class. createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<MenuItemData> CREATOR = new Creator<MenuItemData>() {
        @Override
        public MenuItemData createFromParcel(Parcel in) {
            return new MenuItemData(in);
        }

        @Override
        public MenuItemData[] newArray(int size) {
            return new MenuItemData[size];
        }
    };

    private String name;
    private String categoryImageUrl;
    private String menuImageUrl;
    private String loginActivityName;
    private String searchItemUrl;
    /**
     * loyaltyId and customerName start as empty strings, while the other string fields stay null
     * until they are set or read from a Parcel.
     */
    private String loyaltyId = "";
    private String customerName = "";
    private String menuItemsUrl;
    private double maxCartLimit;
    private String createOrderUrl;
    private String mobileNumber;
    private String mobileNumberActivityName;
    /**
     * Written with writeTypedList and read with createTypedArrayList, so after unparcelling it is
     * an ArrayList; a null list comes back as null.
     */
    private List<ItemDetail> categories;


    public MenuItemData() {
    }

    /**
     * Reads the fields in writeToParcel's order: name, the two image URLs, the items URL, the
     * order URL, categories, loyalty id, customer name, search URL, cart limit, mobile number and
     * the two activity names. A new field must be added at the same position in both methods.
     */
    protected MenuItemData(Parcel in) {
        name = in.readString();
        categoryImageUrl = in.readString();
        menuImageUrl = in.readString();
        menuItemsUrl = in.readString();
        createOrderUrl = in.readString();
        categories = in.createTypedArrayList(ItemDetail.CREATOR);
        loyaltyId = in.readString();
        customerName = in.readString();
        searchItemUrl = in.readString();
        // This read must match the writeDouble at the same position; reading a different type here
        // would shift every later field.
        maxCartLimit = in.readDouble();
        mobileNumber = in.readString();
        mobileNumberActivityName = in.readString();
        loginActivityName = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryImageUrl() {
        return categoryImageUrl;
    }

    public void setCategoryImageUrl(String categoryImageUrl) {
        this.categoryImageUrl = categoryImageUrl;
    }

    public String getMenuImageUrl() {
        return menuImageUrl;
    }

    public void setMenuImageUrl(String menuImageUrl) {
        this.menuImageUrl = menuImageUrl;
    }

    public String getMenuItemsUrl() {
        return menuItemsUrl;
    }

    public void setMenuItemsUrl(String menuItemsUrl) {
        this.menuItemsUrl = menuItemsUrl;
    }

    public String getCreateOrderUrl() {
        return createOrderUrl;
    }

    public void setCreateOrderUrl(String createOrderUrl) {
        this.createOrderUrl = createOrderUrl;
    }

    public List<ItemDetail> getCategories() {
        return categories;
    }

    public void setCategories(List<ItemDetail> categories) {
        this.categories = categories;
    }

    public String getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSearchItemUrl() {
        return searchItemUrl;
    }

    public void setSearchItemUrl(String searchItemUrl) {
        this.searchItemUrl = searchItemUrl;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public double getMaxCartLimit() {
        return maxCartLimit;
    }

    public void setMaxCartLimit(double maxCartLimit) {
        this.maxCartLimit = maxCartLimit;
    }

    public String getMobileNumberActivityName() {
        return mobileNumberActivityName;
    }

    public void setMobileNumberActivityName(String mobileNumberActivityName) {
        this.mobileNumberActivityName = mobileNumberActivityName;
    }

    public String getLoginActivityName() {
        return loginActivityName;
    }

    public void setLoginActivityName(String loginActivityName) {
        this.loginActivityName = loginActivityName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(categoryImageUrl);
        dest.writeString(menuImageUrl);
        dest.writeString(menuItemsUrl);
        dest.writeString(createOrderUrl);
        dest.writeTypedList(categories);
        dest.writeString(loyaltyId);
        dest.writeString(customerName);
        dest.writeString(searchItemUrl);
        dest.writeDouble(maxCartLimit);
        dest.writeString(mobileNumber);
        dest.writeString(mobileNumberActivityName);
        dest.writeString(loginActivityName);
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents include no file descriptors.
        return 0;
    }

}
