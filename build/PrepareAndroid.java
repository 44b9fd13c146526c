import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by the pom with `java build/PrepareAndroid.java target framework-res.apk`):
 * unpacks the AARs that Maven copied to target/aar and target/aar-test, puts their classes on the class path (target/classes, and target/test-classes
 * for test AARs), copies the libraries' res/ with the two constructs aapt v1 cannot read rewritten
 * (android:lStar, material's macros, <id> tags, fraction dimens,
 * forward @id references, an attr named twice), runs aapt for R and the resources APK, and writes the
 * test_config.properties that Robolectric's binary resource mode reads.
 */
public class PrepareAndroid {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        String framework = args[1];
        Path base = target.getParent();
        unpackClasses(target.resolve("aar"), target.resolve("classes"));
        unpackClasses(target.resolve("aar-test"), target.resolve("test-classes"));

        Path libRes = target.resolve("lib-res");
        deleteTree(libRes);
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        Set<String> packages = new TreeSet<>();
        Map<String, String> macros = new HashMap<>();
        List<Path> libs = listDirs(target.resolve("aar"));
        for (Path lib : libs) collectMacros(lib.resolve("res"), macros);
        for (Path lib : libs) {
            Path res = lib.resolve("res");
            String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
            if (pkg == null) continue;
            packages.add(pkg);
            if (!Files.isDirectory(res)) continue;
            Path copy = libRes.resolve(lib.getFileName().toString());
            copyRes(res, copy, macros);
            command.add("-S");
            command.add(copy.toString());
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { command.add("-A"); command.add(assets.toString()); }
        command.add("--extra-packages");
        command.add(String.join(":", packages));
        Files.createDirectories(target.resolve("generated-sources/r"));
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // android:lStar was dropped from the styleables above, but androidx.core's colour-state-list inflater reads
        // ColorStateListItem_android_lStar: it gets the index of the app's lStar, which carries the same value.
        try (Stream<Path> s = Files.walk(target.resolve("generated-sources/r"))) {
            for (Path r : s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String text = Files.readString(r, StandardCharsets.UTF_8);
                Files.writeString(r, text.replaceFirst("public static final int ColorStateListItem_lStar = (\\d+);",
                        "$0 public static final int ColorStateListItem_android_lStar = $1;"), StandardCharsets.UTF_8);
            }
        }

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.lanvefen.mobile\n");
    }

    static List<Path> listDirs(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
    }

    static void unpackClasses(Path aars, Path out) throws IOException {
        if (!Files.isDirectory(aars)) return;
        try (Stream<Path> s = Files.list(aars)) {
            for (Path aar : s.filter(f -> f.toString().endsWith(".aar")).collect(Collectors.toList())) {
                Path dir = aars.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                deleteTree(dir);
                unzip(aar, dir, false);
            }
        }
        for (Path lib : listDirs(aars)) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(lib.resolve("classes.jar"))) jars.add(lib.resolve("classes.jar"));
            Path libsDir = lib.resolve("libs");
            if (Files.isDirectory(libsDir)) try (Stream<Path> s = Files.list(libsDir)) { s.forEach(jars::add); }
            for (Path jar : jars) unzip(jar, out, true);
        }
    }

    static void unzip(Path jar, Path out, boolean skipMetaInf) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (skipMetaInf && e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module"))) continue;
                Path dest = out.resolve(e.getName()).normalize();
                if (!dest.startsWith(out)) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = MACRO.matcher(Files.readString(f, StandardCharsets.UTF_8));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable .*?</declare-styleable>");
    static final Pattern ATTR = Pattern.compile("<attr [^>]*?name=\"([^\"]+)\"[^>]*/>");

    /** aapt v1 refuses an attr named twice in one styleable (constraintlayout's android:translationX). */
    static String dropRepeatedAttrs(String styleable) {
        Set<String> seen = new HashSet<>();
        return ATTR.matcher(styleable).replaceAll(r -> seen.add(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
    }

    static void copyRes(Path res, Path copy, Map<String, String> macros) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Matcher api = Pattern.compile("-v(\\d+)").matcher(f.getParent().getFileName().toString());
                if (api.find() && Integer.parseInt(api.group(1)) > 29) continue; // newer than framework-res
                Path dest = copy.resolve(res.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, dest); continue; }
                String text = Files.readString(f, StandardCharsets.UTF_8);
                text = text.replace("<attr name=\"android:lStar\"/>", "")
                        .replaceAll("android:lStar=\"[^\"]*\"", "");
                text = MACRO.matcher(text).replaceAll("");
                text = text.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
                if (f.getParent().getFileName().toString().startsWith("layout")) text = text.replace("\"@id/", "\"@+id/");
                text = text.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
                text = STYLEABLE.matcher(text).replaceAll(r -> Matcher.quoteReplacement(dropRepeatedAttrs(r.group())));
                for (int i = 0; i < 5 && text.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_]+)").matcher(text);
                    text = m.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), "@null")));
                }
                Files.writeString(dest, text, StandardCharsets.UTF_8);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
