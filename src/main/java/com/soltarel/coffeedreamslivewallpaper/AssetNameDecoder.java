/*
 * Static helpers with no state: decodeName gives back its argument as it is, and decodeAsset
 * copies a whole input stream into memory in 8 KB chunks.
 */
package com.soltarel.coffeedreamslivewallpaper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gives asset names and contents as the screens read them. The assets this project ships are
 * stored plain, so names and bytes pass through unchanged.
 */
class AssetNameDecoder {

    private AssetNameDecoder() {
    }

    static String decodeName(String assetName) {
        return assetName;
    }

    // Reads the whole stream and closes it.
    static byte[] decodeAsset(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // A read may fill only part of the buffer, so only the first count bytes are copied;
            // the loop ends when read returns -1 at end of stream.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed here even when a read throws, so every call consumes the
            // caller's stream.
            in.close();
        }
    }
}
