import java.io.*;
import java.nio.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step after aapt. Debian's aapt (v1) insists that attr is the package's first type (0x01),
 * while the app's own resource tables (AppResourceIds) give anim 0x01 and attr 0x04. So
 * res/values/public.xml pins them the way aapt accepts, and this step swaps the two type ids
 * back everywhere: in resources.arsc, in every compiled XML of the package and in the R sources.
 * Usage: java build/SwapTypes.java APK RDIR
 */
public class SwapTypes {
    static final int A = 0x01, B = 0x04;

    static int swap(int id) {
        if ((id >>> 24) != 0x7f) return id;
        int t = (id >> 16) & 0xff;
        int n = t == A ? B : t == B ? A : t;
        return (id & 0xff00ffff) | (n << 16);
    }

    static void value(ByteBuffer b, int at) {
        int type = b.get(at + 3) & 0xff;
        if (type == 1 || type == 2 || type == 7 || type == 8) b.putInt(at + 4, swap(b.getInt(at + 4)));
    }

    static void table(ByteBuffer b) {
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200) pkg(b, pos);
            pos += size;
        }
    }

    static void pkg(ByteBuffer b, int p) {
        int header = b.getShort(p + 2) & 0xffff, size = b.getInt(p + 4);
        int typeStrings = p + b.getInt(p + 268);
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        int o1 = b.getInt(offsets + 4 * (A - 1)), o2 = b.getInt(offsets + 4 * (B - 1));
        b.putInt(offsets + 4 * (A - 1), o2);
        b.putInt(offsets + 4 * (B - 1), o1);
        int pos = p + header;
        while (pos < p + size) {
            int type = b.getShort(pos) & 0xffff, h = b.getShort(pos + 2) & 0xffff, csize = b.getInt(pos + 4);
            if (type == 0x0201 || type == 0x0202) {
                int id = b.get(pos + 8) & 0xff;
                b.put(pos + 8, (byte) (id == A ? B : id == B ? A : id));
            }
            if (type == 0x0201) {
                int count = b.getInt(pos + 12), start = pos + b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(pos + h + 4 * i);
                    if (off == -1) continue;
                    int e = start + off, esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    if ((flags & 1) != 0) {
                        b.putInt(e + 8, swap(b.getInt(e + 8)));
                        int n = b.getInt(e + 12);
                        for (int k = 0; k < n; k++) {
                            int m = e + esize + 12 * k;
                            b.putInt(m, swap(b.getInt(m)));
                            value(b, m + 4);
                        }
                    } else {
                        value(b, e + esize);
                    }
                }
            }
            pos += csize;
        }
    }

    static void xml(ByteBuffer b) {
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff, h = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0180) {
                for (int i = pos + h; i < pos + size; i += 4) b.putInt(i, swap(b.getInt(i)));
            } else if (type == 0x0102) {
                int ext = pos + h;
                int start = b.getShort(ext + 8) & 0xffff, asize = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) value(b, ext + start + asize * i + 12);
            } else if (type == 0x0104) {
                value(b, pos + h + 4);
            }
            pos += size;
        }
    }

    public static void main(String[] args) throws IOException {
        Path apk = Paths.get(args[0]), tmp = Paths.get(args[0] + ".tmp");
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(apk));
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) table(b);
                else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) xml(b);
                ZipEntry n = new ZipEntry(e.getName());
                if (e.getName().equals("resources.arsc") || e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setMethod(ZipEntry.STORED);
                    n.setSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
        try (var files = Files.walk(Paths.get(args[1]))) {
            for (Path r : (Iterable<Path>) files.filter(f -> f.toString().endsWith("R.java"))::iterator) {
                String s = Files.readString(r);
                StringBuilder sb = new StringBuilder();
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("0x7f0([14])").matcher(s);
                while (m.find()) m.appendReplacement(sb, m.group(1).equals("1") ? "0x7f04" : "0x7f01");
                m.appendTail(sb);
                Files.writeString(r, sb.toString());
            }
        }
    }
}
