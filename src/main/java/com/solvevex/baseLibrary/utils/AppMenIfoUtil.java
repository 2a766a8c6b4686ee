/*
 * Scans /proc/meminfo line by line for the MemTotal entry and returns the text after its label,
 * trimmed.
 */
package com.solvevex.baseLibrary.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class AppMenIfoUtil {

    /**
     * The MemTotal value of /proc/meminfo, for example "16318008 kB"; "" when unreadable.
     */
    public static String getMemTotal() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return line.substring("MemTotal:".length()).trim();
                }
            }
        } catch (IOException e) {
            return "";
        }
        // Reached when the file ends without a MemTotal line.
        return "";
    }
}
