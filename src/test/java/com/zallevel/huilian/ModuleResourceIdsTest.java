/*
 * Checks that every entry pinned in the app's public.xml names a resource whose id matches one of
 * the two modules' R classes, the app's own R class, and the app's resource table. Entries are
 * read by a regex, and each is checked three ways before being counted, so the final count proves
 * at least one entry was parsed and checked.
 */
package com.zallevel.huilian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The names pinned for the modules' fixed R classes keep the modules' ids in the app's table. */
@RunWith(RobolectricTestRunner.class)
public class ModuleResourceIdsTest {

    @Test
    public void pinnedModuleIdsEqualTheAppTable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pins = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
        // Only tags written with exactly this attribute order and a bare "/>" match; an entry
        // written otherwise is silently skipped, not checked.
        Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x(\\w+)\"/>").matcher(pins);
        int pinned = 0;
        while (m.find()) {
            String type = m.group(1), name = m.group(2);
            // The id is hex without its prefix, e.g. "7f0a0001" parses to 2131361793; a value at
            // or above 0x80000000 would not fit an int and throws.
            int id = Integer.parseInt(m.group(3), 16);
            boolean inModule = false;
            for (String module : new String[]{"com.module.pull", "com.module.zxing"}) {
                try {
                    // A module that lacks the nested class or field throws and is skipped, so the
                    // entry passes if either module holds the same id.
                    inModule |= Class.forName(module + ".R$" + type).getField(name).getInt(null) == id;
                } catch (ReflectiveOperationException absent) {
                    // the other module holds it
                }
            }
            assertTrue(type + "." + name, inModule);
            // Unlike the module lookup, a missing field here fails the test with its exception.
            assertEquals(type + "." + name, id, Class.forName("com.zallevel.huilian.R$" + type).getField(name).getInt(null));
            assertEquals("com.zallevel.huilian:" + type + "/" + name, res.getResourceName(id));
            pinned++;
        }
        // Guards against a file whose tags the regex no longer matches, which would otherwise pass
        // with nothing checked.
        assertTrue("names pinned", pinned > 0);
    }
}
