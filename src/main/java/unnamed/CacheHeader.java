/*
 * Holds two int fields and two long fields, and stores them in a fixed 24-byte big-endian binary
 * file. The order is int, int, long, long. read and write must keep this same order, or files
 * written by one will be misread by the other. equals and hashCode compare all four fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheHeader {
    public final int major;
    public final int minor;
    public final long startTime;
    public final long endTime;

    public CacheHeader(int majorVersion, int minorVersion, long startTime, long endTime) {
        this.major = majorVersion;
        this.minor = minorVersion;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Reads a file shorter than 24 bytes with an EOFException from DataInputStream. Extra bytes
     * after the first 24 are ignored.
     */
    public static CacheHeader read(File f) throws IOException {
        // This stream is created outside the try, but closing the DataInputStream that wraps it
        // closes it too.
        FileInputStream inputStream = new FileInputStream(f);
        try (DataInputStream dataInputStream = new DataInputStream(inputStream)) {
            int major = dataInputStream.readInt();
            int minor = dataInputStream.readInt();
            long startTime = dataInputStream.readLong();
            long endTime = dataInputStream.readLong();
            return new CacheHeader(major, minor, startTime, endTime);
        }
    }

    public final void write(File f) throws IOException {
        // The result of delete is not checked, so a file that is missing or cannot be deleted does
        // not stop the write. FileOutputStream then creates or truncates the file.
        f.delete();
        DataOutputStream outputStream = new DataOutputStream(new FileOutputStream(f));
        try (outputStream) {
            outputStream.writeInt(major);
            outputStream.writeInt(minor);
            outputStream.writeLong(startTime);
            outputStream.writeLong(endTime);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof CacheHeader)) return false;

        CacheHeader other = (CacheHeader) o;
        return minor == other.minor
                && startTime == other.startTime
                && major == other.major
                && endTime == other.endTime;
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals, so equal headers always give the same hash.
        return Objects.hash(minor, startTime, major, endTime);
    }
}
