/*
 * Prepares the Android inputs for JVM tests in one pass. For each AAR under target/aars/main and
 * target/aars/test, it unpacks the archive once, copies the class jars into classes or
 * test-classes, and rewrites res/ into res-aapt1 with android: names filtered against the
 * framework's public set. Every run then gathers each AAR's manifest package, plus the application
 * body of test AARs, and writes a copy of the app manifest with those bodies spliced in. A single
 * aapt package call turns the app's res and the rewritten dirs into R sources and resources.ap_,
 * and the Robolectric properties point at the results. readPublicFrameworkNames must run before
 * any rewrite, because the filters read the set it fills.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (generate-sources): puts the AAR dependencies on the class path, builds R and the resource apk
 * with Debian's aapt, and writes Robolectric's test_config.properties.
 * Usage: java tools/AndroidPrep.java <basedir> <target> <framework-res.apk>
 */
public class AndroidPrep {
    static Path base, target;
    /**
     * Holds "type/name" keys such as "attr/textColor" for framework resources whose spec flags
     * carry the public bit; if it stays empty, every android: attribute and reference in rewritten
     * XML is dropped.
     */
    static Set<String> publicAndroid = new HashSet<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        Path framework = Paths.get(args[2]);
        readPublicFrameworkNames(framework);
        List<String> resDirs = new ArrayList<>();
        // A TreeSet, so a package declared by several AARs appears once and --extra-packages keeps
        // a stable order.
        Set<String> packages = new TreeSet<>();
        StringBuilder testEntries = new StringBuilder();
        for (String scope : List.of("main", "test")) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            List<Path> aars;
            try (Stream<Path> s = Files.list(dir)) {
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            for (Path aar : aars) {
                // The unpack dir is the archive name without .aar, e.g. lib-1.0.aar gives lib-1.0,
                // beside a lib-1.0.done stamp.
                Path out = dir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                Path stamp = dir.resolve(out.getFileName() + ".done");
                // The stamp is created only after unzip and rewrite finish, so a run that stops
                // midway redoes that AAR next time.
                if (!Files.exists(stamp)) {
                    unzip(aar, out);
                    Files.createDirectories(classes);
                    Path jar = out.resolve("classes.jar");
                    if (Files.exists(jar)) unzip(jar, classes);
                    Path libs = out.resolve("libs");
                    if (Files.isDirectory(libs)) {
                        try (Stream<Path> s = Files.list(libs)) {
                            for (Path l : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(l, classes);
                        }
                    }
                    Path res = out.resolve("res");
                    if (Files.isDirectory(res)) rewriteRes(res, out.resolve("res-aapt1"));
                    Files.createFile(stamp);
                }
                // Read on every run, stamped or not, because packages and testEntries are rebuilt
                // from scratch each time.
                Path manifest = out.resolve("AndroidManifest.xml");
                if (Files.exists(manifest)) {
                    String text = Files.readString(manifest);
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(text);
                    if (m.find()) packages.add(m.group(1));
                    // test-only libraries declare activities for tests (e.g. ui-test-manifest): merged as Gradle's unit-test manifest does
                    Matcher app = Pattern.compile("(?s)<application[^>]*>(.*?)</application>").matcher(text);
                    // Only the first application element of a test-scope AAR is taken; main-scope
                    // application bodies are never merged.
                    if (scope.equals("test") && app.find()) testEntries.append(app.group(1));
                }
                if (Files.isDirectory(out.resolve("res-aapt1"))) resDirs.add(out.resolve("res-aapt1").toString());
            }
        }
        Path main = base.resolve("001_app/src/main");
        Path manifest = target.resolve("android/AndroidManifest.xml");
        Files.createDirectories(manifest.getParent());
        String appManifest = Files.readString(main.resolve("AndroidManifest.xml"));
        if (testEntries.length() > 0) {
            // A self-closing <application .../> is first opened into a pair so the entries have a
            // place; the replace puts them before each closing tag.
            appManifest = appManifest.replaceFirst("(?s)(<application[^>]*?)\\s*/>", "$1></application>")
                    .replace("</application>", testEntries + "</application>");
        }
        Files.writeString(manifest, appManifest);
        Path gen = target.resolve("generated-sources/r");
        Path apk = target.resolve("android/resources.ap_");
        Path assets = target.resolve("android/assets");
        Files.createDirectories(gen);
        Files.createDirectories(assets);
        // -m writes R into package folders under -J, and --auto-add-overlay lets later -S dirs add
        // resources the app lacks; aapt gives the leftmost -S dir precedence, so the app's res
        // wins over libraries.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-S", main.resolve("res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        cmd.addAll(List.of("-I", framework.toString(), "-A", assets.toString(), "-J", gen.toString(), "-F", apk.toString()));
        String own = manifestPackage(manifest);
        // The app's own R comes from the manifest package, so it is not listed again as an extra
        // package; a manifest without one gives "".
        packages.remove(own);
        // Colon-separated, e.g. "a.b:c.d": aapt writes an R class with the same ids into each of
        // these packages.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build; aapt's output goes straight to the build console through
        // inheritIO.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Robolectric looks up this resource path on the test class path.
        Path cfg = target.resolve("generated-test-resources/android/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_merged_assets=" + assets + "\nandroid_custom_package=" + own + "\n");
    }

    static void readPublicFrameworkNames(Path framework) throws Exception {
        // stderr is merged into the stream read below, so nothing is left unread, and the output
        // is read to its end before waitFor.
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework.toString()).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+): flags=0x([0-9a-f]+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                // Only lines whose flags include the 0x40000000 bit are kept, as e.g.
                // "attr/textColor".
                if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) publicAndroid.add(m.group(1) + "/" + m.group(2));
            }
        }
        p.waitFor();
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    static final Pattern REF = Pattern.compile("@android:(\\w+)/([\\w.]+)");
    static final Pattern ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");

    /** Copies an AAR's res/ so that aapt v1 and the API-29 framework accept it. */
    static void rewriteRes(Path res, Path out) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path dest = out.resolve(res.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING); continue; }
                String x = Files.readString(f);
                // values* folders hold resource definitions and get the element rewrites; other
                // XML (layouts, drawables) only loses non-public android: attributes.
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    // <id name="x"/> and <id name="x">…</id> both become <item type="id"
                    // name="x"/>.
                    x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    x = x.replaceAll("<id name=\"([^\"]+)\">[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // The \1 backreference ends each match at the closing tag of the same element,
                    // with or without a body.
                    x = x.replaceAll("(?s)<(macro|overlayable|staging-public-group|public-group)\\b.*?</\\1>", "");
                    x = x.replaceAll("<(macro|overlayable|staging-public-group|public-group)\\b[^>]*/>", "");
                    x = dropUnknown(x, Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>"), "attr");
                    x = dropUnknown(x, Pattern.compile("(?s)<attr name=\"android:(\\w+)\"[^/]*?>.*?</attr>"), "attr");
                    // A style item setting android:foo is removed unless "attr/foo" is public.
                    x = dropUnknown(x, Pattern.compile("(?s)<item name=\"android:(\\w+)\"[^>]*>.*?</item>"), "attr");
                    x = dropBadRefs(x, Pattern.compile("(?s)<item\\b[^>]*>[^<]*</item>"));
                    x = dropBadRefs(x, Pattern.compile("(?s)<(color|dimen|string|integer|bool|drawable) name=[^>]*>[^<]*</\\1>"));
                } else {
                    StringBuilder sb = new StringBuilder();
                    Matcher m = ATTR.matcher(x);
                    while (m.find()) m.appendReplacement(sb, publicAndroid.contains("attr/" + m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
                    m.appendTail(sb);
                    x = sb.toString();
                }
                Files.writeString(dest, x);
            }
        }
    }

    static String dropUnknown(String x, Pattern p, String type) {
        StringBuilder sb = new StringBuilder();
        Matcher m = p.matcher(x);
        while (m.find()) m.appendReplacement(sb, publicAndroid.contains(type + "/" + m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    static String dropBadRefs(String x, Pattern p) {
        StringBuilder sb = new StringBuilder();
        Matcher m = p.matcher(x);
        while (m.find()) {
            boolean bad = false;
            Matcher r = REF.matcher(m.group());
            while (r.find()) if (!publicAndroid.contains(r.group(1) + "/" + r.group(2))) bad = true;
            m.appendReplacement(sb, bad ? "" : Matcher.quoteReplacement(m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path dest = into.resolve(e.getName()).normalize();
                // && binds tighter than ||: an entry is skipped if it resolves outside into (e.g.
                // "../x"), or if it is a META-INF .SF signature file.
                if (!dest.startsWith(into) || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                if (e.isDirectory()) { Files.createDirectories(dest); continue; }
                Files.createDirectories(dest.getParent());
                // Reads only the current entry's bytes; a later jar with the same path overwrites
                // the earlier file.
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

}
