// Run by the Maven build as a single-file Java program (java UnpackAars.java IN OUT [ATTRS]):
// unzips every IN/*.aar into OUT/<aar name>/ and writes OUT/packages.txt, the ':'-joined manifest
// packages of the AARs that carry res/ (for aapt --extra-packages, which then generates their R classes).
// AARs are built with AAPT2, whose values files may use <id name="x"/>; aapt v1 only knows
// <item type="id" name="x"/>, so that one form is rewritten. ATTRS (comma-separated, optional) names
// android: attributes that the -I framework-res.apk lacks (e.g. lStar, API 31, vs Debian's API 29
// framework): <attr name="android:X"/> references to them are dropped from declare-styleables, else
// aapt -J fails ("unable to find attribute android:lStar"); the library R then lacks that styleable
// index. An attr listed twice in one declare-styleable (AAPT2 accepts it, aapt v1 does not) is kept
// once, and a framework attr re-declared there with a format (android:alpha format="float") loses
// the format, which aapt v1 takes for a redefinition. Every @id/x in a layout becomes @+id/x, since
// aapt v1 does not look ahead to an id that a later view declares. Other AAPT2-only syntax (<macro>)
// is left alone.
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnpackAars {
  public static void main(String[] args) throws IOException {
    Path in = Path.of(args[0]);
    Path out = Path.of(args[1]);
    List<String> dropAttrs = new ArrayList<>();
    if (args.length > 2 && !args[2].isBlank()) {
      for (String a : args[2].split(",")) dropAttrs.add(a.trim());
    }
    Files.createDirectories(out);
    List<Path> aars = new ArrayList<>();
    if (Files.isDirectory(in)) {
      try (Stream<Path> s = Files.list(in)) {
        s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add);
      }
    }
    List<String> packages = new ArrayList<>();
    Pattern pkg = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");
    Pattern idTag = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = out.resolve(name).normalize();
      try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
          Path target = dir.resolve(e.getName()).normalize();
          if (!target.startsWith(dir)) throw new IOException("bad entry " + e.getName() + " in " + aar);
          if (e.isDirectory()) {
            Files.createDirectories(target);
          } else {
            Files.createDirectories(target.getParent());
            Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
            if (e.getName().matches("res/values[^/]*/[^/]+\\.xml")) {
              String xml = Files.readString(target);
              String fixed = idTag.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
              for (String a : dropAttrs) {
                fixed = fixed.replaceAll("<attr\\s+name=\"android:" + Pattern.quote(a) + "\"\\s*/>", "");
              }
              fixed = dedupeStyleableAttrs(fixed)
                  .replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
              if (!fixed.equals(xml)) Files.writeString(target, fixed);
            } else if (e.getName().matches("res/layout[^/]*/[^/]+\\.xml")) {
              String xml = Files.readString(target);
              String fixed = xml.replace("\"@id/", "\"@+id/");
              if (!fixed.equals(xml)) Files.writeString(target, fixed);
            }
          }
        }
      }
      Path manifest = dir.resolve("AndroidManifest.xml");
      if (Files.isDirectory(dir.resolve("res")) && Files.exists(manifest)) {
        Matcher m = pkg.matcher(Files.readString(manifest));
        if (m.find()) packages.add(m.group(1));
      }
    }
    Files.writeString(out.resolve("packages.txt"), String.join(":", packages));
    System.out.println("UnpackAars: " + aars.size() + " aar(s) -> " + out + "; R packages: " + packages);
  }

  private static final Pattern STYLEABLE =
      Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
  private static final Pattern ATTR =
      Pattern.compile("<attr\\s+name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);

  private static String dedupeStyleableAttrs(String xml) {
    Matcher block = STYLEABLE.matcher(xml);
    StringBuilder out = new StringBuilder();
    while (block.find()) {
      java.util.Set<String> seen = new java.util.HashSet<>();
      Matcher attr = ATTR.matcher(block.group());
      StringBuilder kept = new StringBuilder();
      while (attr.find()) {
        attr.appendReplacement(kept, seen.add(attr.group(1)) ? Matcher.quoteReplacement(attr.group()) : "");
      }
      attr.appendTail(kept);
      block.appendReplacement(out, Matcher.quoteReplacement(kept.toString()));
    }
    block.appendTail(out);
    return out.toString();
  }
}
