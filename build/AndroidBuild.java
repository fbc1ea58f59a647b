/*
 * Prepares what the Java and Kotlin compilers and the Robolectric tests need from the Android
 * sources, in a fixed order. main unpacks each AAR, merging its classes into one folder and
 * compiling its resources. It links all compiled resources with the app's manifest into R.java,
 * R.txt and a resource apk, then writes an R class for each library package using the app's link
 * values. Last it writes Robolectric's test config and kotlinc's argument file. The static base
 * and target paths are set at the start of main, and every helper resolves against them. Repeated
 * runs reuse unpacked AARs, compiled resource zips and the stripped android-all jar.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run before the compilers (see pom.xml):
 * unpacks the AARs that Maven copied (classes onto the class path, resources for aapt2),
 * links the app's and the libraries' resources with Debian's aapt2 into R classes and the
 * resource apk that Robolectric loads, and writes the Kotlin compiler's arguments.
 * Usage: java build/AndroidBuild.java <basedir> <local repository> <compile class path>
 */
public class AndroidBuild {
    /**
     * Passed to aapt2 link with -I, so the app can refer to framework resources without packing
     * them into its own apk.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Resolved against the local repository argument and matched against class path entries by
     * path equality.
     */
    static final String ANDROID_ALL = "org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar";
    static final String PACKAGE = "com.elveren.videocompressor";

    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        Path repo = Paths.get(args[1]);
        String compileClassPath = args[2];

        List<Path> libraryResources = new ArrayList<>();
        Map<String, Path> libraryRTxt = new TreeMap<>();
        for (Path aar : list(target.resolve("aars/main"), ".aar")) {
            Path dir = unpack(aar, target.resolve("classes"));
            Path res = dir.resolve("res");
            // Only a res folder with at least one entry is compiled; the zip is named after the
            // AAR, so each library keeps its own cached output.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) libraryResources.add(compile(res, name(aar)));
            Path rTxt = dir.resolve("R.txt");
            // An empty R.txt means the library declares no resources and needs no R class.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
                // The app's own package is skipped because aapt2 writes its R through --java; when
                // two AARs share a package, the first in sorted order keeps its R.txt.
                if (!pkg.equals(PACKAGE)) libraryRTxt.merge(pkg, rTxt, (a, b) -> a);
            }
        }
        // Test-only AARs add classes only, into their own folder, and their resources are not
        // linked.
        for (Path aar : list(target.resolve("aars/test"), ".aar")) unpack(aar, target.resolve("test-aar-classes"));

        Path appRes = base.resolve("src/main/res");
        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("R.txt");
        Path apk = target.resolve("resources.ap_");
        // --auto-add-overlay lets a -R overlay add resources the earlier ones lack; the app's zip
        // is added last, so its definitions override the libraries'.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-I", FRAMEWORK,
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--auto-add-overlay", "--min-sdk-version", "21", "--target-sdk-version", "34",
                "--java", gen.toString(), "--output-text-symbols", symbols.toString(), "-o", apk.toString()));
        for (Path r : libraryResources) { link.add("-R"); link.add(r.toString()); }
        link.add("-R"); link.add(compile(appRes, "app").toString());
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { link.add("-A"); link.add(assets.toString()); }
        // Emptied first so R files of libraries no longer present do not linger.
        deleteTree(gen);
        Files.createDirectories(gen);
        run(link);

        Map<String, String> values = new HashMap<>();
        // Each line reads "<java type> <resource type> <name> <value>"; splitting at most four
        // ways keeps a styleable array's "{ a, b }" whole, and the key is the resource type plus
        // the name, such as "string title".
        for (String line : Files.readAllLines(symbols)) {
            String[] p = line.split(" ", 4);
            values.put(p[1] + " " + p[2], p[3]);
        }
        // Each library R gets the ids the app's link assigned, since only one resource apk exists
        // at run time.
        for (Map.Entry<String, Path> e : libraryRTxt.entrySet()) writeR(e.getKey(), e.getValue(), values, gen);

        // Robolectric reads this file from the test class path to find the manifest, resource apk,
        // assets and package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + PACKAGE + "\n");

        writeKotlinArgs(repo, compileClassPath, gen, appRes);
    }

    /** Unzips the AAR, then copies its jars' classes into classesDir. */
    static Path unpack(Path aar, Path classesDir) throws IOException {
        String name = name(aar);
        Path dir = target.resolve("aar/" + name);
        Path stamp = dir.resolve(".unpacked");
        // The stamp is created only after all copying, so an interrupted unpack is redone next run
        // from a cleared folder.
        if (Files.exists(stamp)) return dir;
        deleteTree(dir);
        unzip(Files.newInputStream(aar), dir, null, name);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        jars.addAll(list(dir.resolve("libs"), ".jar"));
        // The jars' manifests are skipped because they would all land on one path; a class present
        // in two jars ends up as the later jar's copy.
        for (Path jar : jars) unzip(Files.newInputStream(jar), classesDir, "META-INF/MANIFEST.MF", name);
        Files.createFile(stamp);
        return dir;
    }

    static void unzip(InputStream in, Path dir, String skip, String name) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String entry = e.getName();
                if (e.isDirectory() || entry.equals(skip)) continue;
                // Kotlin module files keep the top-level functions visible: one per library.
                if (entry.startsWith("META-INF/") && entry.endsWith(".kotlin_module"))
                    entry = "META-INF/" + name + "_" + entry.substring(9);
                // From library foo, "META-INF/bar.kotlin_module" lands as
                // "META-INF/foo_bar.kotlin_module"; substring(9) drops the "META-INF/" prefix.
                Path out = dir.resolve(entry).normalize();
                Files.createDirectories(out.getParent());
                // Reads only to the end of the current entry and leaves the zip stream open for
                // the next one.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** aapt2 compile of one resource folder, redone only when a file in it is newer. */
    static Path compile(Path res, String name) throws Exception {
        Path out = target.resolve("aapt/" + name + ".zip");
        Files.createDirectories(out.getParent());
        // The walk includes res and its subfolders themselves, so their modification times count
        // too; any path newer than the zip triggers a full recompile.
        if (Files.exists(out)) {
            long built = Files.getLastModifiedTime(out).toMillis();
            try (Stream<Path> s = Files.walk(res)) {
                if (s.noneMatch(p -> p.toFile().lastModified() > built)) return out;
            }
        }
        run(List.of("aapt2", "compile", "--dir", res.toString(), "-o", out.toString()));
        return out;
    }

    /**
     * Takes the first package attribute anywhere in the text; a manifest without one gives an
     * empty string.
     */
    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    /** A library's R class: the names of its R.txt with the values the app's link gave them. */
    static void writeR(String pkg, Path rTxt, Map<String, String> values, Path gen) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] p = line.split(" ", 4);
            if (p.length < 3) continue;
            String value = values.get(p[1] + " " + p[2]);
            // Names that the app's link did not produce are left out of the library's R.
            if (value == null) continue;
            // Fields are grouped into one nested class per resource type; "int[] styleable Foo {
            // 0x1, 0x2 }" becomes "public static final int[] Foo = new int[] { 0x1, 0x2 };" inside
            // class styleable.
            types.computeIfAbsent(p[1], t -> new StringBuilder())
                    .append("    public static final ").append(p[0]).append(' ').append(p[2]).append(" = ")
                    .append(value.replace("{", "new int[] {")).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, fields) -> java.append("  public static final class ").append(type).append(" {\n").append(fields).append("  }\n"));
        java.append("}\n");
        Path file = gen.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java);
    }

    /** android-all's kotlin_module files carry metadata Kotlin 1.7 rejects: kotlinc gets a copy without them. */
    static void writeKotlinArgs(Path repo, String compileClassPath, Path gen, Path appRes) throws IOException {
        Path androidAll = repo.resolve(ANDROID_ALL);
        Path stripped = target.resolve("android-all-kotlin.jar");
        // Built once and then reused; deleting the file forces a rebuild.
        if (!Files.exists(stripped)) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(androidAll));
                 ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(stripped))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.getName().endsWith(".kotlin_module")) continue;
                    out.putNextEntry(new ZipEntry(e.getName()));
                    in.transferTo(out);
                }
            }
        }
        List<String> classPath = new ArrayList<>();
        for (String entry : compileClassPath.split(File.pathSeparator))
            classPath.add(Paths.get(entry).equals(androidAll) ? stripped.toString() : entry);
        // Keeps the class path exactly as given, with the original android-all jar.
        Files.writeString(target.resolve("classpath.txt"), compileClassPath);

        List<String> sources = new ArrayList<>();
        // Java sources go in with the Kotlin ones so Kotlin code can refer to them; sorting keeps
        // the argument file stable between runs.
        for (Path root : List.of(base.resolve("src/main/java"), base.resolve("stubs"), gen)) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                s.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java"))
                        .sorted().forEach(p -> sources.add(p.toString()));
            }
        }
        Path out = target.resolve("kotlin-classes");
        // Cleared so that classes of deleted sources do not remain.
        deleteTree(out);
        String plugin = repo.resolve("org/jetbrains/kotlin/kotlin-android-extensions/1.7.21/kotlin-android-extensions-1.7.21.jar").toString();
        List<String> args = new ArrayList<>(List.of("-d", out.toString(), "-classpath", String.join(File.pathSeparator, classPath),
                "-jvm-target", "11", "-no-stdlib", "-no-reflect", "-nowarn", "-Xplugin=" + plugin,
                // android-all marks nullability with android.annotation; the SDK jar apps compile
                // against only warns about it.
                "-Xnullability-annotations=@android.annotation:warn",
                "-P", "plugin:org.jetbrains.kotlin.android:package=" + PACKAGE,
                "-P", "plugin:org.jetbrains.kotlin.android:variant=main;" + appRes));
        args.addAll(sources);
        // One quoted argument per line, the form kotlinc reads from an @-argument file.
        Files.write(target.resolve("kotlinc.args"), args.stream().map(AndroidBuild::quote).collect(Collectors.toList()));
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the added backslashes are not doubled
     * again: a"b\c becomes "a\"b\\c".
     */
    static String quote(String arg) {
        return "\"" + arg.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /**
     * Drops only the last extension: "lib-1.0.aar" gives "lib-1.0".
     */
    static String name(Path file) {
        String n = file.getFileName().toString();
        return n.substring(0, n.lastIndexOf('.'));
    }

    /**
     * A missing folder counts as empty; sorting fixes which duplicate class wins and which R.txt
     * is kept.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Tool output goes straight to the build console; a nonzero exit stops the build with the
     * command's first two words, such as "failed: aapt2 link".
     */
    static void run(List<String> command) throws Exception {
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", command.subList(0, 2)));
    }

    /**
     * Reverse order visits a folder's contents before the folder itself, because "a/b" sorts after
     * "a", so each folder is empty when it is deleted.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
