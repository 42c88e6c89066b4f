package com.SelteDex.FileSystem.plugins;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads entries of a zip file, such as the OBB.
 */
public class ZipResourceFile {
    /**
     * Every entry stream is read through this one handle, opened once when the object is made.
     */
    private final ZipFile _zip;

    public ZipResourceFile(String zipPath) throws IOException {
        _zip = new ZipFile(zipPath);
    }

    /**
     * The entry's stream, or null when the zip has no such entry.
     */
    public InputStream getInputStream(String entryPath) throws IOException {
        ZipEntry entry = _zip.getEntry(entryPath);
        // A missing entry gives null rather than an exception, so callers must check before
        // reading.
        return entry == null ? null : _zip.getInputStream(entry);
    }
}
