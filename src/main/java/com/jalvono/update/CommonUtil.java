package com.jalvono.update;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;

/**
 * Static helpers used by the update code: Base64 and MD5 text encodings, UUID to 16-byte
 * conversions, SHA-1 digests rendered as lowercase hex through bytesToHexString, a bounded stream
 * reader, a drawable-to-bitmap renderer and a dp-to-pixel conversion. None of them keep state.
 * Failures are mostly reported by returning null or an empty string rather than by throwing.
 */
public class CommonUtil {

    public static long nowToUnixTime() {
        // Gives whole seconds since the epoch; integer division drops the millisecond remainder.
        return (System.currentTimeMillis() / 1000L);
    }

    public static String encodeBase64(String content) {
        // Null or empty input gives null rather than an empty encoding. NO_WRAP keeps the output
        // on one line.
        if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            try {
                return Base64.encodeToString(content.getBytes("utf-8"), Base64.NO_WRAP);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static String decodeBase64(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            try {
                // Null is returned after this only when the UTF-8 charset is reported unsupported.
                return new String(Base64.decode(content, Base64.DEFAULT), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String string2MD5(String string) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5"); // 初始化
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }

        // Char转byte数组

        char[] charArray = string.toCharArray();
        // Each char is narrowed to its low 8 bits, so only characters up to U+00FF keep their
        // Latin-1 byte; for example, 'A' becomes 0x41.
        byte[] byteArray = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            byteArray[i] = (byte) charArray[i];
        }
        // 计算MD5
        byte[] md5Bytes = messageDigest.digest(byteArray);
        // Byte数组转16进制字符串
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking turns the signed byte into 0..255. Values below 16 get a leading zero, so
            // each byte yields exactly two hex digits and the result is 32 characters.
            int val = md5Bytes[i] & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    public static byte[] getUUID() {
        return getUUIDBytes(UUID.randomUUID());
    }

    public static byte[] getUUIDBytes(UUID uuid) {
        // Uses a big-endian layout: the most significant long fills bytes 0-7 and the least
        // significant long fills bytes 8-15. getUUIDString reads them back in the same order.
        ByteBuffer byteBuffer = ByteBuffer.allocate(16);
        byteBuffer.putLong(uuid.getMostSignificantBits());
        byteBuffer.putLong(uuid.getLeastSignificantBits());
        return byteBuffer.array();
    }

    public static byte[] getUUIDBytes(String uuid) {
        return getUUIDBytes(UUID.fromString(uuid));
    }

    public static String getUUIDString(byte[] uuid) {
        // Anything other than exactly 16 bytes gives null.
        if (uuid == null || uuid.length != 16) {
            return null;
        }
        ByteBuffer bb = ByteBuffer.wrap(uuid);
        return new UUID(bb.getLong(), bb.getLong()).toString();
    }

    public static String bytesToHexString(byte[] src) {
        // Null or empty input gives null, not an empty string. Example: bytes {0x0A, (byte)0xFF}
        // give "0aff".
        if (src == null || src.length <= 0) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder("");
        for (byte b : src) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    /**
     * Fills a byteSize buffer by repeated reads, since one read may return fewer bytes. It returns
     * the full buffer when complete, and null when nothing was read or a read returned 0. At end
     * of stream it returns a shortened copy: with byteSize 8 and 5 bytes then EOF, n is 3 and 5
     * bytes come back.
     */
    public static byte[] readBytes(InputStream inputStream, int byteSize) throws IOException {
        byte[] buffer = new byte[byteSize];
        int n = byteSize;
        while (n > 0) {
            int read = inputStream.read(buffer, byteSize - n, n);
            if (read > 0) {
                n -= read;
            } else if (read == -1) {
                //EOF found
                break;
            } else {
                //0 bytes read, error
                return null;
            }
        }
        if (n == 0)
            return buffer;        //success
        if (n == byteSize)
            return null;        //failure

        buffer = Arrays.copyOf(buffer, byteSize - n);
        return buffer;        //EOF
    }

    /**
     * Hashes only the bytes that a single read returns, at most byteSize of them. It returns null
     * when that read yields nothing, and the stream is closed in every case.
     */
    public static String calculateSHA1(InputStream inputStream, int byteSize) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[byteSize];
            int read = inputStream.read(buffer);
            if (read > 0) {
                messageDigest.update(buffer, 0, read);
                buffer = messageDigest.digest();
                return bytesToHexString(buffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads in 1 MiB chunks until end of stream, so the whole input is hashed whatever its length.
     * The result is 40 lowercase hex characters, and the stream is closed afterwards, also on
     * error.
     */
    public static String calculateSHA1(InputStream inputStream) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[1024 * 1024];
            int read = 0;
            while (read != -1) {
                read = inputStream.read(buffer);
                if (read > 0) {
                    messageDigest.update(buffer, 0, read);
                }
            }
            buffer = messageDigest.digest();
            return bytesToHexString(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String calculateSHA1(byte[] array) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(array);
            byte[] buffer = messageDigest.digest();
            return bytesToHexString(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * drawable 类型转换bitmap
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable != null) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Non-opaque drawables get ARGB_8888 to keep alpha; opaque ones use the smaller
            // RGB_565.
            Bitmap.Config config =
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565;
            Bitmap bitmap = Bitmap.createBitmap(w, h, config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest before truncation: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
