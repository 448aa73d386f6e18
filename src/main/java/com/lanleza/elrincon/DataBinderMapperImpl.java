/*
 * Serves as the app's data-binding mapper, but it holds no bindings of its own. Both getDataBinder
 * overloads only check a view tag and then return null. getLayoutId resolves tags through a map
 * with no entries, and convertBrIdToString knows a single id. collectDependencies hands the caller
 * one further mapper from the data-binding base adapters library.
 */
package com.lanleza.elrincon;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                         int layoutId) {
        // Trying to get the tag on the view only when the layout requires it
        if (tagRequiredLayouts.get(layoutId) > 0 && view.getTag() == null) {
            // tagRequiredLayouts has no entries, so get returns its default 0 for every id and
            // this throw cannot be reached while the table stays empty.
            throw new RuntimeException("view must have a tag");
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                         int layoutId) {
        // An empty or null array returns before views[0] is read, which would otherwise throw.
        if (views == null || views.length == 0) {
            return null;
        }

        if (tagRequiredLayouts.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }

        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as a tag that is not in the map.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LayoutIdLookup.layoutIds.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for any id not stored, so every id except 0 gives null, and
        // 0 gives "_all".
        return BrIdLookup.brNames.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * SparseIntArray.get returns 0 for absent keys, so with no entries no layout counts as needing
     * a tag.
     */
    private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    /**
     * As a static nested class, this holder builds its table only when the class is first used.
     */
    private static class BrIdLookup {
        static final SparseArray<String> brNames = new SparseArray<String>(2);
        static {
            brNames.put(0, "_all");
        }
    }

    /**
     * This map has no entries, so getLayoutId returns 0 for every non-null tag.
     */
    private static class LayoutIdLookup {
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }
}
