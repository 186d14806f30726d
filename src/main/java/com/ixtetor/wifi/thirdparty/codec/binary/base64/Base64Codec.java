package com.ixtetor.wifi.thirdparty.codec.binary.base64;

import android.util.Base64;

/**
 * Base64 encoder and decoder over android.util.Base64. Encoded text is wrapped into lines
 * (callers strip the line ends where they need one line).
 */
public class Base64Codec {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public byte[] decode(byte[] text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
