/*
 * Builds File paths inside a given directory by appending a fixed suffix to a base name, without
 * touching the filesystem.
 */
package mobi.oneway.dexfiles;

import java.io.File;

public class DexFilePaths {

    public static File copiedFile(File dir, String name) {
        // For example, directory /d and name a.dex give /d/a.dex_copied_2.
        return new File(dir, name + "_copied_2");
    }

    public static File libFile(File dir, String name) {
        return new File(dir, name + "_lib");
    }

    public static File oDexedFile(File dir, String name) {
        return new File(dir, name + "_oDexed");
    }

    public static File odexFile(File dir, String name) {
        return new File(dir, name + "_odex");
    }
}
