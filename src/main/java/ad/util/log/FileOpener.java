/*
 * Opens a file in whatever app handles the intent. On Android N and later the file is shared as a
 * FileProvider content URI with a read grant. Older versions pass a plain file URI. Both branches
 * take the intent action and MIME type from decoded strings and start the activity in a new task.
 * A null file does nothing.
 */
package ad.util.log;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class FileOpener {

    public static void openFile(Context context,File file){
        if (file != null) {
            Intent intent;
            Uri uri;
            String type;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(StringDecoder.decode(new byte[]{}, 9));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus a decoded suffix, and it has to match a
                // FileProvider declared for this app or getUriForFile throws.
                uri = FileProvider.getUriForFile(context,
                        context.getPackageName() + StringDecoder.decode(new byte[]{},
                                205),
                        file);
                type = StringDecoder.decode(new byte[]{},
                        106);
            } else {
                intent = new Intent(StringDecryptKt.decrypt2(new byte[]{},
                        57));
                uri = Uri.fromFile(file);
                type = StringDecryptKt.decrypt2(new byte[]{},
                        103);
            }
            intent.setDataAndType(uri, type);
            // This flag is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
