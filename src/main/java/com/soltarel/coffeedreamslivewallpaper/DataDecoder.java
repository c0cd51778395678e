package com.soltarel.coffeedreamslivewallpaper;

import android.util.Base64;

/**
 * Decodes the promo config's data fields, which travel Base64-encoded.
 */
class DataDecoder {
    private static final DataDecoder instance = new DataDecoder();

    private DataDecoder() {
    }

    static DataDecoder getInstance() {
        return instance;
    }

    byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
