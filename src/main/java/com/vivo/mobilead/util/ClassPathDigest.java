package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ClassPathDigest {

    private ClassPathDigest() {
    }
    
    private static File findLocalFile() {
        try {
            String[] retrieveClassPathEntries = getClassPathEntries();
            if (retrieveClassPathEntries != null) {
                for (String file2 : retrieveClassPathEntries) {
                    if (!TextUtils.isEmpty(file2)) {
                        File file = new File(file2.trim(), StringDecoder.decode(new byte[]{}, 63));
                        if (file.exists()) {
                            return file;
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }

    // Extracts the path entries listed in the class loader's description.
    private static String[] getClassPathEntries() {
        ClassLoader classLoader = ClassPathDigest.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        int indexOf;
        String classLoader2 = classLoader.toString();
        String str = StringDecoder.decode(new byte[]{}, 215);
        indexOf = classLoader2.indexOf(str);
        if (indexOf != -1) {
            return classLoader2.substring(indexOf).replace(StringDecoder.decode(new byte[]{}, 179), "")
                    .replaceAll(StringDecryptKt.decrypt2(new byte[]{}, 0), "")
                    .split(StringDecryptKt.decrypt2(new byte[]{}, 152));
        }
        return null;
    }

    public static String getFileDigest() {
        try {
            File findLocalFile = findLocalFile();
            if (findLocalFile != null) {
                return computeDigest(findLocalFile);
            }
            return "";
        } catch (Throwable th) {
        }
        return "";
    }

    public static long getFileSize() {
        try {
            File findLocalFile = findLocalFile();
            if (findLocalFile != null) {
                return findLocalFile.length();
            }
        } catch (Throwable th) {
        }
        return -1;
    }

    private static String computeDigest(File file) {
        String toHex;
        if (file == null || !file.isFile()) {
            return "";
        }
        int available;
        FileInputStream inputStream = null;
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 250));
            inputStream = new FileInputStream(file);
            byte[] bArr = new byte[20480];
            while (true) {
                available = inputStream.read(bArr);
                if (available == -1) {
                    break;
                }
                instance.update(bArr, 0, available);
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            toHex = toHex(instance.digest());
        } catch (Exception e2) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                }
            }
            toHex = "";
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e3) {
                }
            }
            throw th;
        }
        return toHex;
    }

    private static String toHex(byte[] bArr) {
        if (bArr == null || bArr.length <= 0) {
            return "";
        }
	    StringBuffer stringBuffer = new StringBuffer();
	    for (int i = 0; i < bArr.length; i++) {
            String toHexString = Integer.toHexString(bArr[i] & 255);
            if (toHexString.length() == 1) {
                stringBuffer.append(StringDecoder.decode(new byte[]{}, 193));
            }
	        stringBuffer.append(toHexString);
        }
	    return stringBuffer.toString().toUpperCase();
    }
}
