/*
 * Prepares Android resources for a JVM build in a fixed order: it unpacks library archives, copies
 * the app's res with the type swap applied to public.xml, runs aapt once over the app and library
 * resources, then applies the same swap to the generated R sources and the packaged apk. The swap
 * is its own inverse, so applying it before aapt and again to every output gives back the intended
 * type numbers. swapTypeText handles ids written as text. swapId and swapType handle binary ids
 * and type bytes, which rewriteApk reaches by walking the little-endian chunk layout of Android's
 * resource table and binary XML formats.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (antrun, `java AndroidResources.java <target dir> <framework-res.apk>`).
 *
 * 1. Unpacks every AAR that maven-dependency-plugin copied: classes.jar and libs/*.jar of the main
 *    AARs into target/classes, of the test AARs into target/test-classes; their res/ into folders
 *    of their own.
 * 2. Runs Debian's aapt over src/main/res and the libraries' res, making R for the app and for
 *    each library package, and target/resources.ap_ for Robolectric.
 *
 * The code pins anim ids at type 0x01, which aapt v1 keeps for attr. aapt is therefore given a
 * public.xml with types 0x01 and 0x04 swapped, and the swap is undone in its outputs: the R.java
 * files, resources.arsc and every binary XML of the apk.
 */
public class AndroidResources {
    /**
     * Type numbers as aapt writes them; once swapped back, anim sits at 0x01 and attr at 0x04.
     */
    static final int ATTR_IN_APK = 0x01, ANIM_IN_APK = 0x04;

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path base = Paths.get("").toAbsolutePath();

        // Kept sorted by package name, so the -S list and --extra-packages come out in a stable
        // order; a later AAR with the same package replaces the earlier entry.
        Map<String, Path> libraryRes = new TreeMap<>();
        unpackAars(target.resolve("aars/main"), target.resolve("classes"), target.resolve("aar-res"), libraryRes);
        // Test AARs contribute classes only: a null resource folder skips the resource step.
        unpackAars(target.resolve("aars/test"), target.resolve("test-classes"), null, null);

        Path res = target.resolve("aapt-res");
        // Rebuilt from scratch every run, so the swap always meets an unswapped public.xml;
        // swapping an already swapped copy would undo it.
        deleteTree(res);
        copyTree(base.resolve("src/main/res"), res);
        Path publicXml = res.resolve("values/public.xml");
        if (Files.exists(publicXml)) {
            // For example, 0x7f010000 in public.xml becomes 0x7f040000 before aapt sees it.
            Files.writeString(publicXml, swapTypeText(Files.readString(publicXml)));
        }

        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path apk = target.resolve("resources.ap_");
        // -m writes R files into package directories under -J; -I supplies the framework ids that
        // android: references resolve to.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-S", res.toString()));
        for (Path libRes : libraryRes.values()) {
            cmd.add("-S");
            cmd.add(libRes.toString());
        }
        if (!libraryRes.isEmpty()) {
            cmd.add("--extra-packages");
            // Colon-separated, such as "a.b:c.d", so that aapt writes an R class for each library
            // package as well.
            cmd.add(String.join(":", libraryRes.keySet()));
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        cmd.addAll(List.of("-J", rDir.toString(), "-F", apk.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failing aapt stops the build before any output is swapped.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        try (Stream<Path> files = Files.walk(rDir)) {
            for (Path r : files.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList())) {
                // An anim id aapt wrote as 0x7f040002 turns back into 0x7f010002.
                Files.writeString(r, swapTypeText(Files.readString(r)));
            }
        }
        rewriteApk(apk);
    }

    /** Swaps the type bytes 0x01 and 0x04 of the app's ids written as text (0x7f01.... / 0x7f04....). */
    static String swapTypeText(String text) {
        // Only app ids (0x7f) whose type digit is 1 or 4 match, followed by exactly four hex
        // digits and a word boundary; framework ids such as 0x0101.... are left alone.
        Matcher m = Pattern.compile("0x7f0([14])([0-9a-fA-F]{4})\\b").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, "0x7f0" + (m.group(1).equals("1") ? "4" : "1") + m.group(2));
        }
        m.appendTail(out);
        return out.toString();
    }

    static int swapId(int id) {
        // Only the app package 0x7f is touched; framework and library-shared ids keep their types.
        if ((id >>> 24) != 0x7f) return id;
        int type = (id >> 16) & 0xff;
        // The mask clears the type byte: 0x7f010005 becomes 0x7f040005, and the next line maps it
        // back.
        if (type == ATTR_IN_APK) return (id & 0xff00ffff) | (ANIM_IN_APK << 16);
        if (type == ANIM_IN_APK) return (id & 0xff00ffff) | (ATTR_IN_APK << 16);
        return id;
    }

    static byte swapType(byte type) {
        return type == ATTR_IN_APK ? ANIM_IN_APK : type == ANIM_IN_APK ? ATTR_IN_APK : type;
    }

    static void unpackAars(Path aarDir, Path classesOut, Path resOut, Map<String, Path> libraryRes) throws IOException {
        if (!Files.isDirectory(aarDir)) return;
        List<Path> aars;
        try (Stream<Path> files = Files.walk(aarDir)) {
            aars = files.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // One stamp per AAR folder, for example ".aars-unpacked-main"; classes are extracted only
        // when it is missing, while res is extracted again on every run.
        Path stamp = classesOut.resolve(".aars-unpacked-" + aarDir.getFileName());
        boolean unpackClasses = !Files.exists(stamp);
        Files.createDirectories(classesOut);
        for (Path aar : aars) {
            // For example, com/x/lib-1.0.aar under aarDir gives the folder name com_x_lib-1.0.
            String name = aarDir.relativize(aar).toString().replace(File.separatorChar, '_').replace(".aar", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (unpackClasses && !e.isDirectory() && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            unpackJar(in, classesOut);
                        }
                    }
                }
                // AARs with no files under res/ are neither passed to aapt nor named in
                // --extra-packages.
                if (resOut == null || zip.stream().noneMatch(e -> e.getName().startsWith("res/") && !e.isDirectory())) continue;
                Path libRes = resOut.resolve(name).resolve("res");
                // Clearing the folder first drops files left over from an earlier version of the
                // library.
                deleteTree(libRes);
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                    // substring(4) strips the "res/" prefix.
                    Path out = libRes.resolve(e.getName().substring(4));
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                // An AAR with resources must carry AndroidManifest.xml; its package attribute
                // names the R class that aapt generates.
                String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8);
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (!m.find()) throw new IllegalStateException("no package in " + aar);
                libraryRes.put(m.group(1), libRes);
            }
        }
        // The stamp is written only after every jar is copied, so an interrupted run extracts them
        // again.
        if (unpackClasses) Files.createFile(stamp);
    }

    static void unpackJar(InputStream jar, Path out) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // META-INF is skipped so that the jars' manifests and signature files do not end up in
            // the class output.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path f = out.resolve(e.getName());
            Files.createDirectories(f.getParent());
            // Files.copy reads the ZipInputStream only up to the end of the current entry.
            Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void rewriteApk(Path apk) throws IOException {
        // The temporary file sits beside the apk, so the final move stays on one file system.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile zip = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                // The buffer wraps data itself, so the edits below change the bytes that are
                // written back.
                byte[] data = zip.getInputStream(e).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) {
                    fixTable(b);
                } else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) {
                    fixXml(b);
                }
                ZipEntry copy = new ZipEntry(e.getName());
                copy.setMethod(e.getMethod());
                // ZipOutputStream needs size and CRC in advance for STORED entries; for DEFLATED
                // entries it computes them itself.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static void fixValue(ByteBuffer b, int valueOffset) {
        // Res_value layout: size (2 bytes), res0 (1), dataType (1), data (4).
        int dataType = b.get(valueOffset + 3) & 0xff;
        // TYPE_REFERENCE, TYPE_ATTRIBUTE, TYPE_DYNAMIC_REFERENCE, TYPE_DYNAMIC_ATTRIBUTE
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            // Other data types are left alone because their data is not a resource id, even when
            // its bits look like 0x7f01....
            b.putInt(valueOffset + 4, swapId(b.getInt(valueOffset + 4)));
        }
    }

    static void fixTable(ByteBuffer b) {
        // The table header holds its header size at offset 2 and its total size at offset 4;
        // chunks follow one another, each advanced by its own size at offset 4.
        int end = b.getInt(4);
        for (int chunk = b.getShort(2) & 0xffff; chunk < end; chunk += b.getInt(chunk + 4)) {
            if (b.getShort(chunk) == 0x0200) fixPackage(b, chunk);
        }
    }

    static void fixPackage(ByteBuffer b, int pkg) {
        // ResTable_package: an 8-byte header, a 4-byte id and a 256-byte name come before
        // typeStrings, hence offset 268.
        int typeStrings = pkg + b.getInt(pkg + 268);
        int stringCount = b.getInt(typeStrings + 8);
        // Type string i names type id i+1, so the pool needs at least four strings for indexes 0
        // and 3 to exist.
        if (stringCount >= Math.max(ATTR_IN_APK, ANIM_IN_APK)) {
            int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
            int first = b.getInt(offsets + 4 * (ATTR_IN_APK - 1));
            b.putInt(offsets + 4 * (ATTR_IN_APK - 1), b.getInt(offsets + 4 * (ANIM_IN_APK - 1)));
            b.putInt(offsets + 4 * (ANIM_IN_APK - 1), first);
            // The pool's order changes, so the SORTED flag (bit 0) is cleared.
            b.putInt(typeStrings + 16, b.getInt(typeStrings + 16) & ~1); // no longer SORTED
        }
        int end = pkg + b.getInt(pkg + 4);
        for (int chunk = pkg + (b.getShort(pkg + 2) & 0xffff); chunk < end; chunk += b.getInt(chunk + 4)) {
            short type = b.getShort(chunk);
            // 0x0202 is a type spec and 0x0201 a type chunk; both keep their type id byte at
            // offset 8.
            if (type == 0x0202) {
                b.put(chunk + 8, swapType(b.get(chunk + 8)));
            } else if (type == 0x0201) {
                b.put(chunk + 8, swapType(b.get(chunk + 8)));
                fixEntries(b, chunk);
            }
        }
    }

    static void fixEntries(ByteBuffer b, int chunk) {
        int headerSize = b.getShort(chunk + 2) & 0xffff;
        // entryCount is at offset 12 and entriesStart at offset 16; the per-entry offset table
        // follows the chunk header.
        int count = b.getInt(chunk + 12);
        int entries = chunk + b.getInt(chunk + 16);
        for (int i = 0; i < count; i++) {
            int offset = b.getInt(chunk + headerSize + 4 * i);
            // An offset of -1 means this configuration has no value for the entry.
            if (offset == -1) continue;
            int entry = entries + offset;
            int size = b.getShort(entry) & 0xffff;
            int flags = b.getShort(entry + 2) & 0xffff;
            // Without FLAG_COMPLEX, one Res_value follows the entry header.
            if ((flags & 0x0001) == 0) {
                fixValue(b, entry + size);
                continue;
            }
            // A complex entry keeps its parent reference at offset 8 and its map count at offset
            // 12; each 12-byte map item is an attribute id followed by a Res_value.
            b.putInt(entry + 8, swapId(b.getInt(entry + 8)));
            int maps = b.getInt(entry + 12);
            for (int m = 0, map = entry + size; m < maps; m++, map += 12) {
                b.putInt(map, swapId(b.getInt(map)));
                fixValue(b, map + 4);
            }
        }
    }

    static void fixXml(ByteBuffer b) {
        int end = b.getInt(4);
        for (int chunk = b.getShort(2) & 0xffff; chunk < end; chunk += b.getInt(chunk + 4)) {
            int type = b.getShort(chunk) & 0xffff;
            int headerSize = b.getShort(chunk + 2) & 0xffff;
            if (type == 0x0180) {
                // The resource map is an array of 4-byte attribute ids, one for each
                // attribute-name string.
                for (int id = chunk + headerSize; id < chunk + b.getInt(chunk + 4); id += 4) {
                    b.putInt(id, swapId(b.getInt(id)));
                }
            } else if (type == 0x0102) {
                int ext = chunk + headerSize;
                // The attribute extension holds attributeStart, attributeSize and attributeCount
                // at offsets 8, 10 and 12; inside each attribute the typed value sits at offset
                // 12.
                int attrStart = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                for (int a = 0; a < attrCount; a++) {
                    fixValue(b, ext + attrStart + a * attrSize + 12);
                }
            } else if (type == 0x0104) {
                // A CDATA extension holds a 4-byte string reference followed by its typed value.
                fixValue(b, chunk + headerSize + 4);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : files.collect(Collectors.toList())) {
                // Going through toString lets from and to lie on different file systems.
                Path out = to.resolve(from.relativize(f).toString());
                // Files.walk lists a directory before its contents, so the target folder exists
                // before its files are copied into it.
                if (Files.isDirectory(f)) Files.createDirectories(out);
                else Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts children before their parents, so every directory is already
            // empty when it is deleted.
            for (Path f : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
