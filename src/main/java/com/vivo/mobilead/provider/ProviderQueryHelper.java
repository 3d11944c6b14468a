/*
 * Reads from and writes to content providers whose URI is picked by a numeric type, with the
 * package name appended for some types. Inserts accept only types 6 and 7, and queries accept only
 * types 0 to 5. An unknown type returns false or null without touching the resolver. Provider
 * errors are logged and reported the same way, as false or null.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.mobilead.util.Logger;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ProviderQueryHelper {

   private Context context;

   public ProviderQueryHelper(Context context) {
      this.context = context;
   }

   /**
    * Returns true only when the provider reports a nonzero inserted count, so an empty cv array
    * gives false.
    */
   public boolean bulkInsertByType(int type, String pkg, ContentValues[] cv) {
      Uri uri = null;
      switch (type) {
         case 6:
            // pkg is appended by string concatenation, so a null pkg becomes the text "null" in
            // the URI.
            uri = Uri.parse(StringDecoder.decode(new byte[]{}, 184) + pkg);
            break;
         case 7:
            uri = Uri.parse(StringDecoder.decode(new byte[]{}, 146) + pkg);
            break;
         default:
            break;
      }
      if (uri == null) {
         return false;
      }
      try {
         int counts = context.getContentResolver().bulkInsert(uri, cv);
         String TAG=StringDecryptKt.decrypt(new byte[]{}, 184);
         Logger.logDebug(TAG, StringDecryptKt.decrypt(new byte[]{}, 191) + counts);
         return counts != 0;
      } catch (Exception e) {
         Logger.logError(StringDecoder.decode(new byte[]{},
                                 36), StringDecoder.decode(new byte[]{}, 64));
      }
      return false;
   }

   public String queryStringByType(int type, String pkg) {
      Uri uri = null;
      switch (type) {
         // Types 0, 3 and 5 use fixed URIs and ignore pkg.
         case 0:
            uri = Uri.parse(StringDecoder.decode(new byte[]{}, 173));
            break;
         case 1:
            uri = Uri.parse(StringDecryptKt.decrypt(new byte[]{}, 252) + pkg);
            break;
         case 2:
            uri = Uri.parse(StringDecryptKt.decrypt(
               new byte[]{}, 253) + pkg);
            break;
         case 3:
            uri = Uri.parse(StringDecoder.decode(new byte[]{},
                                                 100));
            break;
         case 4:
            uri = Uri.parse(StringDecryptKt.decrypt(new byte[]{}, 100) + pkg);
            break;
         case 5:
            uri = Uri.parse(StringDecryptKt.decrypt(new byte[]{}, 254));
            break;
         default:
            break;
      }
      if (uri == null) {
         return null;
      }
      Cursor cursor = null;
      String result = null;
      try {
         cursor = context.getContentResolver().query(uri, null, null, null, null);
         if (cursor != null) {
            // only the first row is read
            if (cursor.moveToNext()) {
               // If reading the column throws, the catch logs it and result stays null.
               int index = cursor.getColumnIndex(StringDecoder.decode(new byte[]{},
                  226));
               result = cursor.getString(index);
            }
         } else {
            Logger.logDebug(StringDecoder.decode(new byte[]{},
                                         94), StringDecoder.decode(new byte[]{}, 129));
         }
      } catch (Exception e) {
         Logger.logError(StringDecoder.decode(new byte[]{}, 10),
             StringDecryptKt.decrypt(new byte[]{}, 115));
      } finally {
         // Runs on every path, so the cursor is closed even after an exception.
         if (cursor != null) {
            cursor.close();
         }
      }

      return result;
   }

}
