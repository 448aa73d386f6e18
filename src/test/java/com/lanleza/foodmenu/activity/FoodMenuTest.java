package com.lanleza.foodmenu.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.lanleza.foodmenu.AppResources;
import com.lanleza.foodmenu.model.Customization;
import com.lanleza.foodmenu.model.ItemDetail;
import com.lanleza.foodmenu.util.MenuItemData;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FoodMenuTest {

    // A category as DashboardActivity hands it on: id in name, code in note, name in description.
    private static ItemDetail category(String id, String code, String name) {
        ItemDetail category = new ItemDetail();
        category.setName(id);
        category.setNote(code);
        category.setCustomization(new Customization("1", "", ""));
        category.setDescription(name);
        category.setNutrition("Our " + name);
        return category;
    }

    @Test
    public void showsOneTabPerCategoryWithItsName() {
        String server = "http://127.0.0.1:9/er-loyalty/";
        MenuItemData menu = new MenuItemData();
        menu.setOptions(Arrays.asList(category("1", "BRG", "Burgers"), category("2", "DRK", "Drinks")));
        menu.setName("Food Menu");
        menu.setDescription(server + "catimages/");
        menu.setImageUrl(server + "menuimages/");
        menu.setCategory(server + "openapi/getmenuitems");
        menu.setSubtitle("L1001");
        menu.setSize(server + "openapi/createorder");
        menu.setCode(server + "openapi/searchmenuitems");
        menu.setNote("Ana");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodMenu.class)
                .putExtra("foodMenuVariables", menu);
        FoodMenu activity = Robolectric.buildActivity(FoodMenu.class, intent).setup().get();

        PagerSlidingTabStrip strip = activity.findViewById(AppResources.Id.tabs);
        LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Burgers", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Drinks", ((TextView) tabs.getChildAt(1)).getText().toString());
    }
}
