/*
 * Turns the AAR archives under the build directory into class files, one linked resource package
 * and R sources. main runs the steps in a fixed order: unpack library jars, extract and patch each
 * main AAR's res folder, collect each library package's symbols from its R.txt, run aapt once over
 * the app and library res, then write the R sources and the test properties. The library symbols
 * and aapt's own R.txt are joined on "type name" keys such as "id foo". aapt must run before the
 * library R classes are written, because their values come from the R.txt aapt writes into the
 * work directory.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by Maven before compilation: unpacks the classes of the AAR libraries onto the class
 * path, links the app's and the libraries' resources with Debian's aapt, writes the R classes and the
 * resource apk, and tells Robolectric where they are.
 *
 * Arguments: project directory, build directory, framework-res.apk.
 */
public final class AndroidResources {
    /**
     * Takes the first package attribute; used for both the library manifests and the app manifest.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Ids declared inline with @+id/; names may hold letters, digits, underscores and dots.
     */
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    /**
     * An <id name="x"/> element, or one whose body is only whitespace.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * A macro definition whose body is plain text with no nested tags.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
    /**
     * DOTALL lets the lazy .*? cross lines, so each match runs from one declare-styleable to its
     * first closing tag.
     */
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
    /**
     * An attr opening or self-closing tag; \b keeps a longer tag name such as <attrs from
     * matching.
     */
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    /**
     * A format attribute with its leading whitespace, so removing it leaves the tag well formed.
     */
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    /**
     * A dimen whose value ends in a percent sign, such as <dimen name="w">50%</dimen>.
     */
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
    /**
     * The -vN suffix at the end of a folder name, e.g. values-v31 gives 31 and drawable-night-v30
     * gives 30.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");

    /**
     * Needs three arguments in the order read below. The work and R source directories are wiped
     * and rebuilt on each run, while classes and test-classes only gain or overwrite files.
     */
    public static void main(String[] args) throws Exception {
        Path project = Path.of(args[0]);
        Path build = Path.of(args[1]);
        Path frameworkRes = Path.of(args[2]);
        // The work directory holds the extracted library res, aapt's gen folder, resources.ap_ and
        // aapt's R.txt.
        Path work = build.resolve("android");
        Path classes = build.resolve("classes");
        Path testClasses = build.resolve("test-classes");
        Path rSources = build.resolve("generated-sources/r");

        // A missing aars/main folder gives an empty list, and the build continues with the app's
        // res alone.
        List<Path> mainAars = list(build.resolve("aars/main"));
        Set<String> mainNames = new LinkedHashSet<>();
        for (Path aar : mainAars) {
            mainNames.add(aar.getFileName().toString());
        }
        // A test AAR with the same file name as a main one is skipped, so a library present in
        // both is unpacked only into classes.
        List<Path> testAars = new ArrayList<>();
        for (Path aar : list(build.resolve("aars/test"))) {
            if (!mainNames.contains(aar.getFileName().toString())) {
                testAars.add(aar);
            }
        }

        // Library classes: main AARs on the compilers' class path, test-only AARs on the tests'.
        for (Path aar : mainAars) {
            // AARs are unpacked in sorted order and overwrite earlier files, so when two libraries
            // ship the same class file the later one's copy remains.
            unpackClasses(aar, classes);
        }
        for (Path aar : testAars) {
            unpackClasses(aar, testClasses);
        }

        // Library resources, rewritten where aapt v1 against API 29 cannot read them.
        deleteTree(work);
        // Keyed by manifest package in a TreeMap, so the R classes are written in package-name
        // order. Two AARs with the same package merge their symbols into one set.
        Map<String, Set<String>> librarySymbols = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : mainAars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                // Each AAR gets its own folder named after its file, e.g. lib.aar extracts to
                // work/res/lib.
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path res = work.resolve("res").resolve(name);
                // Only AARs that yielded at least one resource file are patched and passed to
                // aapt.
                boolean hasRes = extractRes(zip, res);
                if (hasRes) {
                    fixLibraryRes(res);
                    resDirs.add(res);
                }
                ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                ZipEntry rTxt = zip.getEntry("R.txt");
                // An AAR without a manifest or an R.txt adds no symbols, so no R class is written
                // for it.
                if (manifest != null && rTxt != null) {
                    Matcher m = PACKAGE.matcher(read(zip, manifest));
                    if (m.find()) {
                        Set<String> symbols = librarySymbols.computeIfAbsent(m.group(1), k -> new LinkedHashSet<>());
                        // R.txt lines look like "int id foo 0x7f080001"; the type and name become
                        // the key "id foo". For "int[] styleable Bar { 0x1, 0x2 }" the key is
                        // "styleable Bar". Lines with fewer than three tokens are skipped.
                        for (String line : read(zip, rTxt).split("\n")) {
                            String[] parts = line.trim().split(" ");
                            if (parts.length >= 3) {
                                symbols.add(parts[1] + " " + parts[2]);
                            }
                        }
                    }
                }
            }
        }

        // aapt: the app's res first, so it wins over the libraries'.
        Path gen = work.resolve("gen");
        // -m writes R.java into package folders under gen, -I links against the framework package,
        // --auto-add-overlay lets later -S folders add resources the earlier ones lack, and
        // --output-text-symbols writes R.txt into work.
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes.toString(),
                "-J", gen.toString(),
                "-F", work.resolve("resources.ap_").toString(),
                "--output-text-symbols", work.toString(),
                "-S", project.resolve("src/main/res").toString()));
        // Library folders follow in the sorted order of their AAR file names.
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        // Assets are optional; without the folder no -A is passed.
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // aapt's output goes to the build's console. A failure throws before the old R sources are
        // deleted, so they remain.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // R classes: the app's from aapt, each library's from its R.txt with the values aapt gave.
        deleteTree(rSources);
        // Copies every generated file, keeping its relative path, e.g. gen/a/b/R.java becomes
        // generated-sources/r/a/b/R.java.
        try (Stream<Path> files = Files.walk(gen)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path target = rSources.resolve(gen.relativize(file).toString());
                Files.createDirectories(target.getParent());
                Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Split into at most four parts so an array initializer keeps its spaces: "int[] styleable
        // Bar { 0x7f010000, 0x7f010001 }" maps "styleable Bar" to ["int[]", "{ 0x7f010000,
        // 0x7f010001 }"].
        Map<String, String[]> values = new LinkedHashMap<>();
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                values.put(parts[1] + " " + parts[2], new String[] {parts[0], parts[3]});
            }
        }
        // A library with the app's own package is skipped, since aapt already wrote that R class
        // under gen.
        String appPackage = readManifestPackage(project.resolve("src/main/AndroidManifest.xml"));
        for (Map.Entry<String, Set<String>> library : librarySymbols.entrySet()) {
            if (!library.getKey().equals(appPackage)) {
                writeR(rSources, library.getKey(), library.getValue(), values);
            }
        }

        // Robolectric reads these from the test class path.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        // Written into test-classes so the file is found on the test class path; the paths are
        // built from the project and work directories.
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + work.resolve("resources.ap_") + "\n"
                        + "android_custom_package=" + appPackage + "\n");
    }

    /**
     * A missing directory gives an empty list. Only .aar files are kept, sorted by path, which
     * within one folder means by file name.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    /**
     * Copies the contents of classes.jar and of every jar under libs/ into target. Each jar is
     * first copied out to a temporary file because ZipFile reads from a file, then its entries are
     * copied with their paths kept, overwriting existing files.
     */
    static void unpackClasses(Path aar, Path target) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                String name = entry.getName();
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    Path jar = Files.createTempFile("aar", ".jar");
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, jar, StandardCopyOption.REPLACE_EXISTING);
                    }
                    try (ZipFile classesJar = new ZipFile(jar.toFile())) {
                        for (ZipEntry c : java.util.Collections.list(classesJar.entries())) {
                            // Directory entries are created as needed by their files, and each
                            // jar's manifest is left out of the output.
                            if (c.isDirectory() || c.getName().equals("META-INF/MANIFEST.MF")) {
                                continue;
                            }
                            Path out = target.resolve(c.getName());
                            Files.createDirectories(out.getParent());
                            try (InputStream in = classesJar.getInputStream(c)) {
                                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                    Files.delete(jar);
                }
            }
        }
    }

    static boolean extractRes(ZipFile zip, Path res) throws IOException {
        boolean any = false;
        for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
            String name = entry.getName();
            if (!name.startsWith("res/") || entry.isDirectory()) {
                continue;
            }
            String[] parts = name.split("/");
            if (parts.length != 3) {
                continue;
            }
            Matcher v = VERSION_QUALIFIER.matcher(parts[1]);
            // aapt's framework is API 29: folders for API 30 and up are left out.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) {
                continue;
            }
            Path out = res.resolve(parts[1]).resolve(parts[2]);
            Files.createDirectories(out.getParent());
            try (InputStream in = zip.getInputStream(entry)) {
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
            any = true;
        }
        return any;
    }

    /**
     * Patches one library's res folder so aapt can link it. A first pass over all its XML files,
     * in sorted path order, collects macro values and @+id names; a second pass rewrites each
     * file; last, a generated values file declares the ids. A macro defined twice keeps the value
     * from the file read last.
     */
    static void fixLibraryRes(Path res) throws IOException {
        List<Path> xmlFiles;
        try (Stream<Path> files = Files.walk(res)) {
            xmlFiles = files.filter(p -> p.toString().endsWith(".xml")).sorted(Comparator.naturalOrder()).toList();
        }
        Map<String, String> macros = new LinkedHashMap<>();
        Set<String> ids = new LinkedHashSet<>();
        // Set when any styleable in any of the library's files names android:lStar; it decides
        // whether the generated file declares the replacement attr.
        boolean lStar = false;
        for (Path file : xmlFiles) {
            String text = Files.readString(file, StandardCharsets.UTF_8);
            Matcher m = MACRO.matcher(text);
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
            }
            Matcher id = PLUS_ID.matcher(text);
            while (id.find()) {
                ids.add(id.group(1));
            }
        }
        for (Path file : xmlFiles) {
            String text = Files.readString(file, StandardCharsets.UTF_8);
            // Macro definitions are removed, then each use is replaced with its value: an
            // attribute form ending in a quote and an element-text form between > and <. With a
            // macro pad set to 4dp, "@macro/pad" becomes "4dp".
            String fixed = MACRO.matcher(text).replaceAll("");
            for (Map.Entry<String, String> macro : macros.entrySet()) {
                fixed = fixed.replace("@macro/" + macro.getKey() + "\"", Matcher.quoteReplacement(macro.getValue()) + "\"");
                fixed = fixed.replace(">@macro/" + macro.getKey() + "<", ">" + macro.getValue() + "<");
            }
            // <id name="a"/> becomes <item type="id" name="a"/>.
            fixed = ID_TAG.matcher(fixed).replaceAll("<item type=\"id\" name=\"$1\"/>");
            // <dimen name="w">50%</dimen> becomes <item type="dimen" format="fraction"
            // name="w">50%</item>.
            fixed = PERCENT_DIMEN.matcher(fixed).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // Rebuilds the text block by block; appendReplacement and appendTail copy the text
            // between styleables unchanged.
            Matcher styleable = STYLEABLE.matcher(fixed);
            StringBuilder out = new StringBuilder();
            while (styleable.find()) {
                Matcher attr = ATTR_TAG.matcher(styleable.group());
                StringBuilder blockOut = new StringBuilder();
                while (attr.find()) {
                    String tag = attr.group();
                    // Only attrs that name android: attributes lose their format, e.g. <attr
                    // name="android:textSize" format="dimension"/> becomes <attr
                    // name="android:textSize"/>; the library's own attrs keep theirs.
                    if (tag.contains("name=\"android:")) {
                        tag = FORMAT.matcher(tag).replaceAll("");
                    }
                    attr.appendReplacement(blockOut, Matcher.quoteReplacement(tag));
                }
                attr.appendTail(blockOut);
                String block = blockOut.toString();
                // The framework attr is swapped for a local android_lStar, which the generated
                // values file declares as a float.
                if (block.contains("\"android:lStar\"")) {
                    block = block.replace("\"android:lStar\"", "\"android_lStar\"");
                    lStar = true;
                }
                styleable.appendReplacement(out, Matcher.quoteReplacement(block));
            }
            styleable.appendTail(out);
            fixed = out.toString();
            // A file is rewritten only if a step changed it.
            if (!fixed.equals(text)) {
                Files.writeString(file, fixed, StandardCharsets.UTF_8);
            }
        }
        // Forward @id references need every @+id of the library declared up front.
        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Each id appears once, in the order first seen. With no ids and no lStar the file holds
        // an empty resources element.
        for (String id : ids) {
            values.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        }
        if (lStar) {
            values.append("    <attr name=\"android_lStar\" format=\"float\"/>\n");
        }
        values.append("</resources>\n");
        Path file = res.resolve("values/zz_generated_ids.xml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, values.toString(), StandardCharsets.UTF_8);
    }

    /**
     * Writes one R.java for a package, with a nested class per resource type in name order and
     * fields in the symbol set's order. Symbols missing from aapt's R.txt are skipped, e.g. those
     * from folders left out for API 30. For "id foo" with value ["int", "0x7f080001"] it writes
     * "public static int foo = 0x7f080001;" inside class id.
     */
    static void writeR(Path rSources, String pkg, Set<String> symbols, Map<String, String[]> values) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String symbol : symbols) {
            String[] value = values.get(symbol);
            if (value == null) {
                continue;
            }
            String[] typeAndName = symbol.split(" ");
            // value: the Java type (int or int[]) and the initializer aapt gave.
            types.computeIfAbsent(typeAndName[0], k -> new StringBuilder())
                    .append("        public static ").append(value[0]).append(' ').append(typeAndName[1])
                    .append(" = ").append(value[1]).append(";\n");
        }
        StringBuilder source = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> type : types.entrySet()) {
            source.append("    public static final class ").append(type.getKey()).append(" {\n")
                    .append(type.getValue()).append("    }\n");
        }
        source.append("}\n");
        // The package's dots become folders, e.g. a.b gives a/b/R.java.
        Path file = rSources.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, source.toString(), StandardCharsets.UTF_8);
    }

    /**
     * Returns the first package attribute in the manifest and throws if there is none.
     */
    static String readManifestPackage(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        if (!m.find()) {
            throw new IllegalStateException("no package in " + manifest);
        }
        return m.group(1);
    }

    /**
     * Reads the whole entry as UTF-8 text.
     */
    static String read(ZipFile zip, ZipEntry entry) throws IOException {
        try (InputStream in = zip.getInputStream(entry)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A missing directory is a no-op. Reverse order sorts a folder's contents after the folder
     * itself, so every file and subfolder is deleted before the folder that holds it.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }
}
