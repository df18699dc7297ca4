package com.zallevel.huilian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The fixed ids of the modules' R classes are the app's own ids, and each names a real resource. */
@RunWith(RobolectricTestRunner.class)
public class ModuleResourceIdsTest {

    @Test
    public void moduleIdsEqualTheAppTable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> module : new Class<?>[]{com.module.pull.R.class, com.module.zxing.R.class}) {
            for (Class<?> type : module.getDeclaredClasses()) {
                Class<?> appType = Class.forName("com.zallevel.huilian.R$" + type.getSimpleName());
                for (Field f : type.getFields()) {
                    Object appValue = appType.getField(f.getName()).get(null);
                    if (f.getType() == int[].class) {
                        assertArrayEquals(f.getName(), (int[]) f.get(null), (int[]) appValue);
                    } else if (type.getSimpleName().equals("styleable")) {
                        assertEquals(f.getName(), f.get(null), appValue);
                    } else {
                        assertEquals(type.getSimpleName() + "." + f.getName(), f.get(null), appValue);
                        assertEquals("com.zallevel.huilian:" + type.getSimpleName() + "/" + f.getName(),
                                res.getResourceName(f.getInt(null)));
                    }
                }
            }
        }
    }
}
