/*
 * Reads and writes whole files as UTF-8 text and turns any IOException into an unchecked
 * IllegalStateException, so callers need no try blocks. write creates the file or truncates it
 * before writing, and both methods close their stream even on failure.
 */
package com.jaldedor.lotus;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the small text file that keeps the chosen background.
 */
public class FileHelper {

    /**
     * Replaces the file's content with the text.
     */
    public void write(String text, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the file's whole text.
     */
    public String read(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // readAllBytes holds the whole file in memory at once, which suits only small files.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
