/*
 * Reads assets as UTF-8 text. getAssetEntries lists a folder, reads each file through
 * readAssetText and keeps only the non-empty texts.
 */
package ad.util.log;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads text files shipped in the assets. */
public class AssetCacheLoader {

    /** The text of one asset, or "" when there is none. */
    public static String readAssetText(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream; bytes are copied in chunks of up to 4096.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            // Any IO or runtime failure, such as a missing asset, gives an empty string. Callers
            // cannot tell that apart from an empty file.
            return "";
        }
    }

    /** The texts of the files in one assets folder. */
    public static List<String> getAssetEntries(Context context, String folder) {
        List<String> entries = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(folder);
            if (names != null) {
                for (String name : names) {
                    // An empty folder name means the assets root, so no slash is added. For
                    // example, folder "cfg" and file "a.txt" give "cfg/a.txt".
                    String text = readAssetText(context, folder.isEmpty() ? name : folder + "/" + name);
                    // Files that are empty or fail to read are dropped, so the list can be shorter
                    // than the folder.
                    if (!text.isEmpty()) {
                        entries.add(text);
                    }
                }
            }
        } catch (IOException e) {
            // Listing fails before any file is read, so it is logged and the empty list is
            // returned.
            Logger.e("AssetCacheLoader", String.valueOf(e));
        }
        return entries;
    }
}
