/*
 * Turns downloaded AAR libraries into inputs that a plain JDK and Debian's aapt 1 can build with,
 * in two runs chosen by the first argument. The unpack run must come first, because resources
 * reads the per-AAR folders it writes: res, R.txt and AndroidManifest.xml. Within resources the
 * order is fixed. The framework attr names are read, each library's res is rewritten into
 * target/res-libs, and one aapt call links everything and writes target/R.txt. Only then are the
 * library R classes built from that file, followed by the Robolectric config. FRAMEWORK and
 * PACKAGE are the only shared state.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android steps Maven lacks, run with the JDK's source launcher (no compile step):
 * <ul>
 * <li>{@code unpack AARS CLASSES OUT}: each AAR's classes.jar and libs/*.jar into CLASSES (one merged class folder),
 * its res/, assets/, AndroidManifest.xml and R.txt into OUT/&lt;aar name&gt;/.</li>
 * <li>{@code resources SRC_MAIN AAR_DIR TARGET GEN CLASSES}: the libraries' res rewritten for Debian's aapt 1, linked
 * after the app's res into TARGET/resources.ap_ with the app's R in GEN, one R class per library package from its
 * R.txt with the merged ids, and com/android/tools/test_config.properties in CLASSES for Robolectric.</li>
 * </ul>
 */
public class AndroidBuild {
    /**
     * Serves twice: aapt links against it through -I, and frameworkAttrs dumps it to learn which
     * android: attr names exist.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * A library whose manifest declares this package gets no generated R class. It is also written
     * as android_custom_package in the test config.
     */
    static final String PACKAGE = "calraro.movies.streaming";

    public static void main(String[] args) throws Exception {
        // Any first argument other than "unpack" runs resources. Too few arguments end in an
        // ArrayIndexOutOfBoundsException.
        if (args[0].equals("unpack")) unpack(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
        else resources(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]), Path.of(args[4]), Path.of(args[5]));
    }

    // ---------------------------------------------------------------- unpack

    static void unpack(Path aars, Path classes, Path out) throws IOException {
        // The class folder is created up front, so it exists even when the AAR folder holds no
        // .aar file.
        Files.createDirectories(classes);
        try (Stream<Path> s = Files.list(aars)) {
            // AARs are handled in sorted path order, and every copy below replaces existing files.
            // When two AARs carry the same class or jar entry, the one that sorts last wins.
            for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                // Only the trailing ".aar" is cut, so "lib-1.0.aar" gives the folder name
                // "lib-1.0".
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = out.resolve(name);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        // Directory entries are skipped; each file creates its own parent folders
                        // instead.
                        if (e.isDirectory()) continue;
                        // Jars are matched by prefix and suffix alone, so a jar in a nested folder
                        // under libs/ is merged too.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (InputStream in = zip.getInputStream(e)) { mergeJar(in, classes); }
                        } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                            Path t = dir.resolve(n);
                            Files.createDirectories(t.getParent());
                            try (InputStream in = zip.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                        }
                    }
                }
            }
        }
    }

    static void mergeJar(InputStream jar, Path classes) throws IOException {
        // The stream is left unclosed here: closing it would close the caller's entry stream,
        // which the caller's try block closes.
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Each jar's manifest and its signature files directly under META-INF are skipped, so
            // none of them reaches the merged folder. Other META-INF files are still copied.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA|EC)")) continue;
            Path t = classes.resolve(n);
            Files.createDirectories(t.getParent());
            // Files.copy reads from zin only up to the end of the current entry, so each entry
            // goes to its own file.
            Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---------------------------------------------------------------- resources

    static void resources(Path main, Path aarDir, Path target, Path gen, Path classes) throws Exception {
        // This dump runs before any rewrite, since every library's rewrite filters its android:
        // attrs against this set.
        Set<String> frameworkAttrs = frameworkAttrs();
        Path libsRes = target.resolve("res-libs");
        // rewriteRes copies files without REPLACE_EXISTING, so files left from an earlier run
        // would make it throw FileAlreadyExistsException. The folder is therefore emptied first.
        deleteTree(libsRes);
        List<Path> aars;
        // This order sets the -S order of the library folders after the app's res. It is also the
        // order in which libraryRClasses reads the R.txt files.
        try (Stream<Path> s = Files.list(aarDir)) { aars = s.sorted(AndroidBuild::consumersFirst).collect(Collectors.toList()); }
        // -f overwrites existing output and -m writes R.java into package folders under -J.
        // --auto-add-overlay lets the later -S folders add resources, not only override existing
        // ones.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--min-sdk-version", "21", "--target-sdk-version", "35", "-M", main.resolve("AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", gen.toString(), "--output-text-symbols", target.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // The app's res is optional; when it is missing, the -S list starts with the first
        // library.
        if (Files.isDirectory(main.resolve("res"))) { cmd.add("-S"); cmd.add(main.resolve("res").toString()); }
        for (Path aar : aars) {
            Path res = aar.resolve("res");
            // An AAR without res gets no copy and no -S entry, but its R.txt is still read later.
            if (!Files.isDirectory(res)) continue;
            Path copy = libsRes.resolve(aar.getFileName().toString());
            rewriteRes(res, copy, frameworkAttrs);
            cmd.add("-S"); cmd.add(copy.toString());
        }
        // Only the app's assets are passed to aapt. The library assets that unpack extracted are
        // not added here.
        if (Files.isDirectory(main.resolve("assets"))) { cmd.add("-A"); cmd.add(main.resolve("assets").toString()); }
        Files.createDirectories(gen);
        // run throws when aapt fails, so neither the R classes nor the test config are written on
        // failure.
        run(cmd);
        // This file is the R.txt that --output-text-symbols wrote into target, so it holds the ids
        // of the merged resources.
        libraryRClasses(aars, target.resolve("R.txt"), gen);
        // The config goes into the class folder, so it is on the classpath. Its paths are absolute
        // and normalized, so they resolve from any working directory.
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + main.resolve("AndroidManifest.xml").toAbsolutePath().normalize() + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath().normalize() + "\n"
                + "android_custom_package=" + PACKAGE + "\n");
    }

    /** Material's res first (it overrides the older copies some libraries carry), then the rest by name. */
    static int consumersFirst(Path a, Path b) {
        // The prefix is tested on the folder name. For example, com.google.android.material-1.x
        // sorts before androidx.core-1.y even though it is later by name.
        boolean ma = a.getFileName().toString().startsWith("com.google.android.material");
        boolean mb = b.getFileName().toString().startsWith("com.google.android.material");
        // When both or neither are Material, the paths compare by name, which gives a stable
        // order.
        return ma != mb ? (ma ? -1 : 1) : a.compareTo(b);
    }

    static Set<String> frameworkAttrs() throws Exception {
        // Standard error is merged into the output, so only the single stream below needs reading.
        Process p = new ProcessBuilder("aapt", "d", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        // The whole output is read before waitFor, so a full pipe cannot stall aapt. Only spec
        // lines with an android:attr name and an id of the matched form are kept.
        Matcher m = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/(\\w+)").matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) attrs.add(m.group(1));
        // The exit code is not checked. If the dump yields nothing, the set is empty, and
        // rewriteRes then drops every android: attr and item it filters.
        p.waitFor();
        return attrs;
    }

    /**
     * Matches a version qualifier ended by "-" or by the end of the name. For example,
     * "values-night-v31" gives 31.
     */
    static final Pattern V_QUALIFIER = Pattern.compile("-v(\\d+)(-|$)");

    /**
     * Runs two passes over the same file list. The first gathers every macro from all values
     * folders, so a reference resolves whatever file defines it. The second writes the filtered
     * and rewritten copy.
     */
    static void rewriteRes(Path res, Path copy, Set<String> frameworkAttrs) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        // Only macros whose body is plain text match, and their value is trimmed.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            Matcher v = V_QUALIFIER.matcher(dir);
            // A folder qualified v30 or higher is left out entirely. For example, values-v31 is
            // dropped and values-v29 is kept.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            Path t = copy.resolve(res.relativize(f).toString());
            Files.createDirectories(t.getParent());
            // Non-XML files are copied unchanged, and this copy throws if the target already
            // exists.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, t); continue; }
            String x = Files.readString(f);
            // Up to three passes run, so a macro whose value names another macro is expanded in
            // turn. A chain deeper than three levels keeps "@macro/". Only two forms are replaced:
            // element text ending before "<", and a whole quoted attribute value. For example,
            // with m1 = "@string/x", <item>@macro/m1</item> becomes <item>@string/x</item>.
            for (int i = 0; i < 3 && x.contains("@macro/"); i++)
                for (Map.Entry<String, String> e : macros.entrySet()) x = x.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"");
            if (dir.startsWith("values")) {
                // The macro definitions are removed from values files after expansion.
                x = macro.matcher(x).replaceAll("");
                // Rewrites forms into ones aapt 1 takes. <id name="a"/> and <id name="a"></id>
                // become <item name="a" type="id"/>. The format attribute is removed from android:
                // attr declarations in either attribute order. <dimen name="d">50%</dimen> becomes
                // <item name="d" type="dimen" format="fraction">50%</item>.
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>")
                        .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item name=\"$1\" type=\"id\"/>")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1")
                        .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                // Self-closing android: attr declarations, and android: style items with
                // plain-text values, are removed unless frameworkAttrs has the name.
                Matcher a = Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>|<item name=\"android:(\\w+)\">[^<]*</item>").matcher(x);
                StringBuilder sb = new StringBuilder();
                while (a.find()) {
                    String name = a.group(1) != null ? a.group(1) : a.group(2);
                    // quoteReplacement keeps any "$" or "\" in the kept text from being read as a
                    // group reference.
                    a.appendReplacement(sb, frameworkAttrs.contains(name) ? Matcher.quoteReplacement(a.group()) : "");
                }
                a.appendTail(sb);
                x = sb.toString();
            } else {
                // In non-values XML, each quoted value starting with @id/ becomes @+id/, so aapt
                // creates the id even when no values file declares it.
                x = x.replace("\"@id/", "\"@+id/");
            }
            Files.writeString(t, x);
        }
    }

    static void libraryRClasses(List<Path> aars, Path mergedSymbols, Path gen) throws IOException {
        Map<String, String> merged = new HashMap<>();
        for (String line : Files.readAllLines(mergedSymbols)) {
            // R.txt lines read "kind type name value", for example "int id foo 0x7f0a0001", which
            // gives the key "id/foo". The limit of 4 keeps an int[] value such as "{ 0x1, 0x2 }"
            // whole despite its spaces.
            String[] p = line.split(" ", 4);
            if (p.length == 4) merged.put(p[1] + "/" + p[2], p[3]);
        }
        // Maps package to type to name to {kind, value}. The TreeMaps make the output order sorted
        // and stable. AARs that share a package fill one R, and a repeated name keeps the last
        // AAR's entry.
        Map<String, TreeMap<String, TreeMap<String, String[]>>> byPackage = new TreeMap<>();
        for (Path aar : aars) {
            Path rtxt = aar.resolve("R.txt"), manifest = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            // The first package attribute in the manifest is taken. A manifest without one, or
            // with the app's own package, is skipped.
            if (!m.find() || m.group(1).equals(PACKAGE)) continue;
            TreeMap<String, TreeMap<String, String[]>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], new String[]{p[0], p[3]});
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeMap<String, String[]>>> pkg : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String[]>> type : pkg.getValue().entrySet()) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (Map.Entry<String, String[]> e : type.getValue().entrySet()) {
                    // The library's R.txt lists the names, and the values come from the merged
                    // table, so every R class uses the ids aapt assigned in this link.
                    String name = e.getKey(), key = type.getKey() + "/" + name;
                    String value = merged.get(key);
                    // If a name ending in _android_lStar is absent, the name ending in _lStar is
                    // tried. For example, styleable/Foo_android_lStar falls back to
                    // styleable/Foo_lStar.
                    if (value == null && name.endsWith("_android_lStar")) value = merged.get(key.replace("_android_lStar", "_lStar"));
                    // int[] fields are written non-final with the merged array literal, or an
                    // empty array when none was found. A missing int becomes 0.
                    if (e.getValue()[0].equals("int[]")) sb.append("    public static int[] ").append(name).append(" = new int[] ").append(value == null ? "{ }" : value).append(";\n");
                    else sb.append("    public static final int ").append(name).append(" = ").append(value == null ? "0" : value).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            // Package dots become folders, so a.b is written to GEN/a/b/R.java.
            Path f = gen.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The output is read in full before waitFor, so a full pipe cannot stall aapt.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // Blank lines, indented "    (" lines and three known warnings are dropped; every other
        // line is printed.
        for (String line : out.split("\n"))
            if (!line.isBlank() && !line.contains("nothing matches overlay file") && !line.contains("has no default translation")
                    && !line.contains("for flavor") && !line.startsWith("    (")) System.out.println(line);
        // The failure is thrown only after the output has been printed, so aapt's messages still
        // show.
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    static void deleteTree(Path p) throws IOException {
        // A missing path is a no-op.
        if (!Files.exists(p)) return;
        // Reverse order puts each child path before its parent, so every folder is empty when it
        // is deleted.
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
    }
}
