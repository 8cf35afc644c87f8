/*
 * Stand-in for the maker's utility library (com.valvavia.utils.android), which can't be had here:
 * only the members the tracker calls.
 */
package com.valvavia.utils.android;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class FileUtils {

    /** The whole file as text, or null when it is missing or can't be read. */
    public static StringBuilder readFile(String filePath, String charsetName) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new StringBuilder(new String(Files.readAllBytes(file.toPath()), Charset.forName(charsetName)));
        } catch (IOException e) {
            return null;
        }
    }

    /** Replaces the file's content with the text, in UTF-8; false where it can't be written. */
    public static boolean writeFile(String filePath, String content) {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String filePath) {
        return new File(filePath).delete();
    }
}
