// Stand-in for the outside ad SDK's image file check: a readable, non-empty file.
package app.media.check;

import java.io.File;

public class ImageFileChecker {
    public static boolean isValid(File file) {
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
