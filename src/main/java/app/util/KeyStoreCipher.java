/*
 * Encrypts and decrypts strings with an AES key held in the Android KeyStore under a given alias.
 * The constructor loads the KeyStore and reuses the key stored under that alias, and generates a
 * new AES/CBC/PKCS7 key there only when none is found. Instances with the same alias therefore
 * share one key across runs. encrypt returns "ciphertext,iv" with both parts Base64 without line
 * breaks, and decrypt expects exactly that form, so only output of encrypt under the same key
 * decrypts.
 */
package app.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Basic wrapper class around KeyStoreAPI.
 * Used to encrypt and decrypt string data
 */
public class KeyStoreCipher {

    public String alias;
    public KeyStore keyStore;
    public SecretKey secretKey;

    public KeyStoreCipher(String alias)
            throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        this.alias = alias;

        keyStore = KeyStore.getInstance("AndroidKeyStore");
        // load(null) must run before any lookup; the AndroidKeyStore takes no input stream or
        // password.
        keyStore.load(null);

        try {
            KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
            if (secretKeyEntry != null) {
                secretKey = secretKeyEntry.getSecretKey();
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException e) {
            // A failed lookup is only printed; secretKey stays null, so a new key is generated
            // below under this alias.
            e.printStackTrace();
        }

        if (secretKey == null) {

            KeyGenerator keyGenerator;
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // The key allows only CBC mode with PKCS7 padding, so the transformation strings in
            // encrypt and decrypt must name the same mode and padding.
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build()
            );
            secretKey = keyGenerator.generateKey();
        }
    }

    public String decrypt(String input) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String[] splitString = input.split(",");
        // Standard Base64 contains no commas, so valid input splits into exactly two parts. A
        // missing part, such as "abc," (which split trims to one element), or an extra comma
        // throws AssertionError.
        if (splitString.length != 2) {
            throw new AssertionError("String to decrypt must be of the form: 'BASE64_DATA,BASE64_IV'");
        }
        byte[] encodedData = Base64.decode(splitString[0], Base64.NO_WRAP);
        byte[] iv = Base64.decode(splitString[1], Base64.NO_WRAP);

        Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // The IV must be the one stored with the ciphertext; a wrong IV garbles the first
        // decrypted block, and a wrong key usually fails the padding check with
        // BadPaddingException.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        return new String(cipher.doFinal(encodedData), StandardCharsets.UTF_8);
    }

    public String encrypt(String input) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        // No IV is passed, so the cipher generates a random one, which getIV reads back; the key's
        // default randomized-encryption requirement rejects a caller-chosen IV here.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] iv = cipher.getIV();
        String encodedIV = Base64.encodeToString(iv, Base64.NO_WRAP);

        // For example, "abc" is 3 UTF-8 bytes padded to one 16-byte block, so the ciphertext and
        // the 16-byte IV each encode to 24 Base64 characters, giving a 49-character result.
        return Base64.encodeToString(cipher.doFinal(input.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP) + "," + encodedIV;
    }

}
