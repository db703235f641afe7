/*
 * Checks that every resource ID in R matches what aapt reports for target/program.ap_, by
 * comparing both as sorted sets of "id type/name" strings.
 */
package com.orange.sushi.ninja;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

public class RTest {
    @Test
    public void everyIdInRIsThePackagedResource() throws Exception {
        Set<String> expected = new TreeSet<>();
        // Each nested class of R is a resource type, and each field's static int is written as
        // eight hex digits, such as 0x7f020001, to match aapt's format.
        for (Class<?> type : R.class.getClasses())
            for (Field field : type.getFields())
                expected.add(String.format("0x%08x %s/%s", field.getInt(null), type.getSimpleName(), field.getName()));
        Process dump = new ProcessBuilder("aapt", "dump", "resources", "target/program.ap_").start();
        Set<String> packaged = new TreeSet<>();
        try (BufferedReader lines = new BufferedReader(new InputStreamReader(dump.getInputStream()))) {
            for (String line; (line = lines.readLine()) != null; )
                if (line.trim().startsWith("spec resource "))
                    packaged.add(line.trim().replaceAll("spec resource (\\S+) com\\.orange\\.sushi\\.ninja:(\\S+): .*", "$1 $2"));
        }
        // A nonzero aapt exit fails the test before the sets are compared.
        assertEquals(0, dump.waitFor());
        assertEquals(expected, packaged);
    }
}
