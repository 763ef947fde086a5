/*
 * Builds temporary configuration directories for tests: each holds a copy of the project's
 * cfg/prodigy.xml plus a second file of generated items, and the JVM is pointed at it.
 */
package com.welvitor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Points the configuration of this test JVM at a temporary dir: cfg/prodigy.xml plus extra items. */
public final class TestConfig {

    public static File dirWith(String items) throws Exception {
        File dir = Files.createTempDirectory("cfg").toFile();
        Files.copy(Paths.get("cfg/prodigy.xml"), new File(dir, "prodigy.xml").toPath());
        write(new File(dir, "zz_prodigy.xml"), "<Config>" + items + "</Config>");
        // Later code in the same JVM sees this directory until another call sets the property
        // again.
        System.setProperty("PRODIGY_CONFIG_DIR", dir.getPath());
        return dir;
    }

    public static String item(String name, String... params) {
        StringBuilder xml = new StringBuilder("<ConfigItem><ConfigName>").append(name).append("</ConfigName>");
        // Params come as name, value pairs: item("A", "k", "v") gives one ConfigParam with
        // ParamName k and ParamValue v, and an odd count throws.
        for (int i = 0; i < params.length; i += 2) {
            xml.append("<ConfigParam><ParamName>").append(params[i]).append("</ParamName><ParamValue>")
                    .append(params[i + 1]).append("</ParamValue></ConfigParam>");
        }
        return xml.append("</ConfigItem>").toString();
    }

    public static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
