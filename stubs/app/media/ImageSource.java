// Stand-in for the outside ad SDK's image source: a file and its name.
package app.media;

import java.io.File;

public class ImageSource {
    public final File file;
    public final String name;

    public ImageSource(File file, String name) {
        this.file = file;
        this.name = name;
    }

    public static ImageSource fromFile(File file, String name) {
        return new ImageSource(file, name);
    }
}
