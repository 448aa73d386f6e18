/*
 * Turns each kind of model list (images, price tags, order items, extras, discounts, ingredient
 * options) into JSON text with Gson and back, so a whole list fits in one text column and is
 * rebuilt when read. Each toString method pairs with a stringTo method of the same element type,
 * and both sides must use that same type for the JSON to round-trip. Null passes through unchanged
 * in both directions, which lets the DAO store SQL NULL for a missing list. A fresh Gson is built
 * on every call, so no state is shared between calls.
 */
package com.lanleza.foodmenu.dataBase;

import com.lanleza.foodmenu.model.Extra;
import com.lanleza.foodmenu.model.IngredientOption;
import com.lanleza.foodmenu.model.ItemDiscount;
import com.lanleza.foodmenu.model.ItemImage;
import com.lanleza.foodmenu.model.OrderItem;
import com.lanleza.foodmenu.model.PriceTag;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class Converters {

    //region region imageToString and StringToImages
    /**
     *
     * @param imagesList of ItemImage type
     * @return generated JSON string
     */
    public String imagesToString(List<ItemImage> imagesList) {
        // Returning null here, instead of serialising, lets the caller bind SQL NULL; an empty
        // list still goes through and becomes the text "[]".
        if (imagesList == null) {
            return (null);
        }

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type List<ItemImage>, which
        // erasure would otherwise lose; without it Gson could not tell which element class to
        // build when reading.
        Type type = new TypeToken<List<ItemImage>>() {
        }.getType();
        return gson.toJson(imagesList, type);
    }


    public List<ItemImage> stringToImages(String data) {
        if (data == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<ItemImage>>() {
        }.getType();

        // Gson builds ItemImage objects from the JSON array; text that is not valid JSON for that
        // shape makes fromJson throw instead of returning.
        return gson.fromJson(data, type);
    }

    //endregion

    //region region priceTagsToString and StringToPriceTags
    public String priceTagsToString(List<PriceTag> priceTagsList) {
        if (priceTagsList == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<PriceTag>>() {
        }.getType();
        return gson.toJson(priceTagsList, type);
    }


    public List<PriceTag> stringToPriceTags(String data) {
        if (data == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<PriceTag>>() {
        }.getType();

        return gson.fromJson(data, type);
    }

    //endregion

    //region region orderItemsToString and StringToOrderItems
    public String orderItemsToString(List<OrderItem> orderItemList) {
        if (orderItemList == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<OrderItem>>() {
        }.getType();
        return gson.toJson(orderItemList, type);
    }


    /**
     * Order items use the same JSON round trip; their stored shape follows the OrderItem fields as
     * Gson sees them, so renaming such a field affects reading of strings already stored.
     */
    public List<OrderItem> stringToOrderItems(String data) {
        if (data == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<OrderItem>>() {
        }.getType();

        return gson.fromJson(data, type);
    }

    //endregion

    //region region extralistToString and StringToExtralist
    public String extraListToString(List<Extra> extraArrayList) {
        if (extraArrayList == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<Extra>>() {
        }.getType();
        return gson.toJson(extraArrayList, type);
    }

    /**
     * Sits between the extras pair but serialises discounts; it is read back by stringToDiscounts
     * with the same List<ItemDiscount> type.
     */
    public String discountsToString(List<ItemDiscount> discountList) {
        if (discountList == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<ItemDiscount>>() {
        }.getType();
        return gson.toJson(discountList, type);
    }

    public List<Extra> stringToExtraList(String data) {
        if (data == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<Extra>>() {
        }.getType();

        return gson.fromJson(data, type);
    }

    public List<ItemDiscount> stringToDiscounts(String data) {
        if (data == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<ItemDiscount>>() {
        }.getType();

        return gson.fromJson(data, type);
    }
    //endregion

    //region region ingredientsToString and StringToIngredients

    public String ingredientsToString(List<IngredientOption> ingredientOptionList) {
        if (ingredientOptionList == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<IngredientOption>>() {
        }.getType();
        return gson.toJson(ingredientOptionList, type);
    }

    public List<IngredientOption> stringToIngredients(String data) {
        if (data == null) {
            return (null);
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<IngredientOption>>() {
        }.getType();

        return gson.fromJson(data, type);
    }
    //endregion
}
