/*
 * Holds the fields of one share entry and makes it Parcelable, so it can be passed between Android
 * components. The no-argument constructor sets title and app_url from StringDecoder and leaves the
 * other fields at their declared defaults. The Parcel constructor and writeToParcel must read and
 * write the same fields in the same order. Android rebuilds instances through CREATOR.
 */
package app.share.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import ad.util.text.StringDecoder;

public class ShareItem implements Parcelable {

    public String title;
    public int ordinal = 0;
    public int is_share = 1;
    public int region_type = 0;
    public int times = 1;
    public int mode = 1;
    public String app_url;
    public String app_logo = "";
    public String full_data = "";
    public String apk_file = null;
    public Bitmap appLogoBitmap = null;
    public String shortUrl = null;
    public int installed = 1;
    public String extra;


    public static final Parcelable.Creator<ShareItem> CREATOR
            = new Parcelable.Creator<ShareItem>() {
        public ShareItem createFromParcel(Parcel in) {
            return new ShareItem(in);
        }

        public ShareItem[] newArray(int size) {
            return new ShareItem[size];
        }
    };

    public ShareItem() {
        title = StringDecoder.decode(new byte[]{}, 53);
        app_url = StringDecoder.decode(new byte[]{}, 121);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, including mode before
     * times, which differs from the declaration order. A new field must go in the same position in
     * both methods, or every later value is misread.
     */
    public ShareItem(Parcel in) {
        title = in.readString();
        app_url = in.readString();
        ordinal = in.readInt();
        is_share = in.readInt();
        region_type = in.readInt();
        mode = in.readInt();
        times = in.readInt();
        app_logo = in.readString();
        full_data = in.readString();
        apk_file = in.readString();
        extra = in.readString();
        shortUrl = in.readString();
        // Read with Bitmap's class loader, this returns null when a null bitmap was written.
        appLogoBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        installed = in.readInt();
    }
    /**
     * Returns 0, so no special contents such as file descriptors are declared.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(app_url);
        dest.writeInt(ordinal);
        dest.writeInt(is_share);
        dest.writeInt(region_type);
        dest.writeInt(mode);
        dest.writeInt(times);
        dest.writeString(app_logo);
        dest.writeString(full_data);
        dest.writeString(apk_file);
        dest.writeString(extra);
        dest.writeString(shortUrl);
        // The bitmap is written just before installed, matching the read order in the Parcel
        // constructor.
        dest.writeParcelable(appLogoBitmap, 0);
        dest.writeInt(installed);
    }

}
