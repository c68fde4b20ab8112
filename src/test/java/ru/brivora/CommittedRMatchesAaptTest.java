package ru.brivora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The committed R, which the code compiles against, must give every resource the build writes the
 * id that aapt gave it (aapt's own R for ru.brivora is kept as target/aapt-R.java.txt).
 */
public class CommittedRMatchesAaptTest {

  @Test
  public void committedIdsEqualAaptIds() throws Exception {
    String text = Files.readString(Path.of("target/aapt-R.java.txt"));
    Map<String, Integer> aapt = new HashMap<>();
    String type = null;
    Pattern cls = Pattern.compile("public static final class (\\w+) \\{");
    // Ids are hex. parseUnsignedInt also accepts values with the top bit set, which parseInt would
    // reject.
    Pattern fld = Pattern.compile("public static final int (\\w+)=(0x[0-9a-fA-F]+);");
    for (String line : text.split("\n")) {
      Matcher c = cls.matcher(line);
      // A class line sets the type for every field line that follows it.
      if (c.find()) {
        type = c.group(1);
      }
      Matcher f = fld.matcher(line);
      if (f.find()) {
        aapt.put(type + "/" + f.group(1), Integer.parseUnsignedInt(f.group(2).substring(2), 16));
      }
    }
    int checked = 0;
    for (Class<?> inner : R.class.getDeclaredClasses()) {
      for (Field field : inner.getDeclaredFields()) {
        String key = inner.getSimpleName() + "/" + field.getName();
        // R.java numbers resources of the whole app; only those the build writes are in aapt's R
        if (field.getType() == int.class && Modifier.isStatic(field.getModifiers()) && aapt.containsKey(key)) {
          // The ids are compared as hex strings, so a failure shows ids in the form aapt writes
          // them.
          assertEquals(key, Integer.toHexString(aapt.get(key)), Integer.toHexString(field.getInt(null)));
          checked++;
        }
      }
    }
    // This fails if parsing matched almost nothing, which would otherwise let the test pass
    // vacuously.
    assertTrue(checked > 100);
  }
}
