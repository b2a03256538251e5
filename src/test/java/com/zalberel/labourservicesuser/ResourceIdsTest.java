/*
 * Reads R.txt, which sits next to the resource APK named in test_config.properties, and checks
 * each entry against the app's and the library's hand-written R classes. Each line holds a type,
 * an R inner class, a field name and a value; the field is looked up by reflection and compared as
 * an int or an int array.
 */
package com.zalberel.labourservicesuser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/** The hand-written R classes of both packages (one id space) must give every resource the id that aapt gave it. */
public class ResourceIdsTest {
    @Test
    public void handWrittenIdsMatchAapt() throws Exception {
        Properties config = new Properties();
        config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        List<String> lines = Files.readAllLines(Paths.get(config.getProperty("android_resource_apk")).resolveSibling("R.txt"));
        // Guards against a missing or cut-short R.txt letting the loop pass with nothing checked.
        assertTrue(lines.size() > 100);
        for (String line : lines) {
            // The limit of 4 keeps an int[] value such as "{ 0x1, 0x2 }", which has spaces in it,
            // whole in part[3].
            String[] part = line.split(" ", 4);
            Field app = field("com.zalberel.labourservicesuser.R$" + part[1], part[2]);
            Field lib = field("com.solranex.mylibrary.R$" + part[1], part[2]);
            assertTrue("no R has " + part[1] + "." + part[2], app != null || lib != null);
            for (Field field : new Field[]{app, lib}) {
                if (field != null) {
                    check(field, part);
                }
            }
        }
    }

    private static void check(Field field, String[] part) throws Exception {
        String where = field.getDeclaringClass().getName() + "." + part[2];
        if (part[0].equals("int[]")) {
            // Braces and spaces are stripped before splitting on commas; an empty array "{ }"
            // leaves one empty string, which the filter drops, so the result has length 0.
            // Integer.decode accepts the 0x prefix.
            int[] expected = Arrays.stream(part[3].replaceAll("[{} ]", "").split(","))
                    .filter(s -> !s.isEmpty()).mapToInt(s -> Integer.decode(s)).toArray();
            assertArrayEquals(where, expected, (int[]) field.get(null));
        } else {
            // R fields are static, so the instance passed is null.
            assertEquals(where, (int) Integer.decode(part[3]), field.getInt(null));
        }
    }

    private static Field field(String className, String name) {
        try {
            return Class.forName(className).getField(name);
        } catch (ReflectiveOperationException e) {
            // A class or field that is absent gives null, so the caller can check each R class on
            // its own.
            return null;
        }
    }
}
