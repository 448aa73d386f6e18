/*
 * Groups a named list of Ingredient choices, filled by Gson from catName and ingOptions and
 * parcelled with the list nested through Ingredient's own CREATOR.
 */
package com.lanleza.foodmenu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A named group of ingredients of a menu item, of which the customer picks one.
 */
public class IngredientOption implements Parcelable {

    @SerializedName("catName")
    private String name;
    @SerializedName("ingOptions")
    private List<Ingredient> ingredients;

    protected IngredientOption(Parcel in) {
        name = in.readString();
        // createTypedArrayList pairs with writeTypedList below; a null list is written as a marker
        // and read back as null, not as an empty list.
        ingredients = in.createTypedArrayList(Ingredient.CREATOR);
    }

    public static final Creator<IngredientOption> CREATOR = new Creator<IngredientOption>() {
        @Override
        public IngredientOption createFromParcel(Parcel in) {
            return new IngredientOption(in);
        }

        @Override
        public IngredientOption[] newArray(int size) {
            return new IngredientOption[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * Returns the held list itself, so changes made through it change this option.
     */
    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeTypedList(ingredients);
    }
}
