// Single-file Java program (run with `java AarExtract.java SRC_DIR DEST_DIR [SKIP_DIR | --res RES_DIR]`, JDK 11+).
// For every *.aar under SRC_DIR, extracts the classes of classes.jar and libs/*.jar into DEST_DIR
// so that they sit on every compile/test class path of the Maven build (plexus-archiver has no 'aar').
// With --res, also unpacks each AAR's res/ into RES_DIR/<aar>/ and writes RES_DIR/aapt-args.txt:
// a -S per library and --extra-packages with each library's package, so that aapt merges the
// libraries' resources with the app's and writes an R class for every library package.
// Resource folders for API levels above the framework-res.apk that aapt links against are skipped.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarExtract {
    public static void main(String[] a) throws IOException {
        Path src = Paths.get(a[0]), dest = Paths.get(a[1]);
        Files.createDirectories(dest);
        if (!Files.isDirectory(src)) return;
        List<Path> aars;
        try (Stream<Path> s = Files.walk(src)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Path res = a.length > 3 && a[2].equals("--res") ? Paths.get(a[3]) : null;
        if (a.length > 2 && res == null) {   // optional: skip AARs already present in another dir (test run skips main AARs)
            Path skip = Paths.get(a[2]);
            aars.removeIf(p -> Files.exists(skip.resolve(p.getFileName())));
        }
        int classes = 0;
        StringBuilder dirs = new StringBuilder();
        Set<String> packages = new TreeSet<>();
        for (Path aar : aars) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                if (res != null) {
                    unpackRes(z, res.resolve(aar.getFileName().toString().replace(".aar", "")), dirs);
                    ZipEntry m = z.getEntry("AndroidManifest.xml");
                    String xml = new String(z.getInputStream(m).readAllBytes(), "UTF-8");
                    java.util.regex.Matcher pm = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                    if (pm.find()) packages.add(pm.group(1));
                }
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
                            classes += copy(in, dest);
                        }
                    }
                }
            }
        }
        System.out.println("[aar-extract] " + aars.size() + " AARs, " + classes + " files -> " + dest);
        if (res != null) {
            Files.createDirectories(res);
            Files.write(res.resolve("aapt-args.txt"), (dirs + "--extra-packages " + String.join(":", packages)).getBytes("UTF-8"));
        }
    }

    /** Unpacks res/ of one AAR into dir/res and names it in dirs if it has any resources. */
    static void unpackRes(ZipFile z, Path dir, StringBuilder dirs) throws IOException {
        boolean any = false;
        for (ZipEntry e : Collections.list(z.entries())) {
            String n = e.getName();
            if (e.isDirectory() || !n.startsWith("res/")) continue;
            java.util.regex.Matcher v = java.util.regex.Pattern.compile("^res/[^/]*-v(\\d+)(-[^/]*)?/").matcher(n);
            if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
            Path out = dir.resolve(n).normalize();
            if (!out.toAbsolutePath().normalize().startsWith(dir.toAbsolutePath().normalize())) continue;
            Files.createDirectories(out.getParent());
            byte[] data = z.getInputStream(e).readAllBytes();
            if (n.startsWith("res/values")) {   // aapt2's <id name=".."/> is <item type="id" name=".."/> to aapt
                data = new String(data, "UTF-8").replaceAll("<id name=", "<item type=\"id\" name=")
                        .replaceAll("<attr name=\"android:lStar\"/>", "").getBytes("UTF-8");   // API 31 attribute
            }
            Files.write(out, data);
            any = true;
        }
        if (any) dirs.append("-S ").append(dir.resolve("res")).append(' ');
    }

    static int copy(ZipInputStream in, Path dest) throws IOException {
        int n = 0;
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String name = e.getName();
            if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.startsWith("META-INF/versions/")
                    || name.endsWith("module-info.class") || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
            Path out = dest.resolve(name).normalize();
            if (!out.toAbsolutePath().normalize().startsWith(dest.toAbsolutePath().normalize())) continue;   // zip-slip guard
            Files.createDirectories(out.getParent());
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            n++;
        }
        return n;
    }
}
