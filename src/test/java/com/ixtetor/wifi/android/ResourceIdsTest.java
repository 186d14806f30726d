package com.ixtetor.wifi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

import com.pelvelor.wifi.android.R;

/**
 * The code reads resources through the numeric-id classes and through R; a name that both hold
 * must carry the same number in each, or the code reads another entry than aapt built.
 */
public class ResourceIdsTest {

    @Test
    public void idClassesMatchGeneratedR() throws Exception {
        Class<?>[] idClasses = { ViewIds.class, LayoutIds.class, StringResources.class, DrawableIds.class,
            ColorIds.class, AnimationIds.class, MenuIds.class, SettingIds.class };
        String[] types = { "id", "layout", "string", "drawable", "color", "anim", "menu", "array" };
        int shared = 0;
        for (int i = 0; i < types.length; i++) {
            Class<?> rType;
            try {
                rType = Class.forName(R.class.getName() + "$" + types[i]);
            } catch (ClassNotFoundException e) {
                continue; // aapt writes a type class only once the type has entries
            }
            for (Field ids : idClasses[i].getDeclaredFields()) {
                if (!Modifier.isStatic(ids.getModifiers()) || ids.getType() != int.class) {
                    continue;
                }
                Field r;
                try {
                    r = rType.getField(ids.getName());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                shared++;
                assertEquals(idClasses[i].getSimpleName() + "." + ids.getName(), ids.getInt(null), r.getInt(null));
            }
        }
        assertTrue(shared > 0);
    }
}
