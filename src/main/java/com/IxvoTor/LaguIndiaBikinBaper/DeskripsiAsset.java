/*
 * Loads a file from the assets' audio/ folder and decrypts it with AES, using the Base64 key given
 * at construction. getByte returns the plain bytes, or null when opening, reading or decrypting
 * fails. It is synchronized, so calls on one instance run one at a time.
 */
package com.IxvoTor.LaguIndiaBikinBaper;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DeskripsiAsset {
    private String key = "";

    private Context context;

    public DeskripsiAsset(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public synchronized byte[] getByte(String namaAsset) {
        byte[] data = null;

        // The whole decoded key is the AES key. It must be 16, 24 or 32 bytes, or init throws and
        // null is returned.
        SecretKeySpec sks = new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), 0, Base64.decode(key, Base64.DEFAULT).length, "AES");
        try {
            // Plain "AES" takes the provider's default mode and padding.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, sks);
            InputStream inputStream = context.getAssets().open("audio/" + namaAsset);
            int size = inputStream.available();
            byte[] encryptedData = new byte[size];

            inputStream.read(encryptedData);
            inputStream.close();
            data = cipher.doFinal(encryptedData);
        } catch (NoSuchAlgorithmException | IllegalBlockSizeException | InvalidKeyException | IOException | BadPaddingException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return data;

    }
}
