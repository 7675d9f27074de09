/*
 * Stores string values encrypted with AES-GCM in one file per storage key under the app's files
 * directory, and exposes this to React Native as SecureStorage. A key must first be set through
 * setEncryptionKey or generateAndSetNewEncryptionKey; getItem, setItem and removeItem reject until
 * then, but clear does not need a key. Each storage key is hashed into a file name, and the
 * storage mode picks the SharedSecureStorage or SecureStorage directory. All file work runs on one
 * single-thread executor, so reads, writes and deletes run in the order they were submitted and
 * never overlap.
 */
package com.obdavia.shared;

import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecureStorageModule extends ReactContextBaseJavaModule {
  private static final int GCM_IV_BYTE_LENGTH = 12;
  /**
   * GCMParameterSpec takes the tag length in bits, so this gives a 128-bit (16-byte)
   * authentication tag at the end of each ciphertext.
   */
  private static final int GCM_TAG_BYTE_LENGTH = 128;
  private static final String CIPHER_STRING = "AES/GCM/NoPadding";
  /**
   * Written as the first int of every file; getItem deletes any file whose leading int differs and
   * reports that item as absent.
   */
  private static final int VERSION = 1;

  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final File storageDir;
  private final File sharedStorageDir;
  /**
   * Starts as null in every new module instance and lives only in memory, so a key has to be set
   * again after the module is recreated.
   */
  private SecretKey secretKey;

  SecureStorageModule(ReactApplicationContext context) {
    super(context);
    File contextFilesDir = context.getFilesDir();
    storageDir = new File(contextFilesDir, "SecureStorage");
    sharedStorageDir = new File(contextFilesDir, "SharedSecureStorage");
    storageDir.mkdirs();
    sharedStorageDir.mkdirs();
    secretKey = null;
  }

  @Override
  public String getName() {
    return "SecureStorage";
  }

  @ReactMethod
  public void setEncryptionKey(String encryptionKeyString, Promise promise) {
    // The decoded length decides whether AES-128, 192 or 256 is used; a key of the wrong length is
    // not rejected here and only fails later, when Cipher.init runs.
    byte[] keyBytes = Base64.decode(encryptionKeyString, Base64.NO_WRAP);
    secretKey = new SecretKeySpec(keyBytes, 0, keyBytes.length, KeyProperties.KEY_ALGORITHM_AES);
    promise.resolve(null);
  }

  @ReactMethod
  public void generateAndSetNewEncryptionKey(Promise promise) {
    try {
      KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES);
      // The returned Base64 string is the only copy the caller gets; it has to be saved and later
      // passed to setEncryptionKey to read items written under this key.
      keyGenerator.init(256);
      secretKey = keyGenerator.generateKey();
      promise.resolve(Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP));
    } catch (Exception e) {
      promise.reject(e);
    }
  }

  /**
   * Returns true after rejecting the promise, so callers return at once without queuing work.
   */
  private boolean maybeReportUninitializedKey(Promise promise) {
    if (this.secretKey == null) {

      promise.reject(new Exception("Please call setEncryptionKey or generateAndSetNewEncryptionKey before"));
      return true;
    }
    return false;
  }

  private String filenameFromStorageKey(String storageKey)
      throws NoSuchAlgorithmException {
    // SHA-512 gives 64 bytes, and URL-safe Base64 with padding turns them into an 88-character
    // name with no path separators, whatever the storage key contains.
    MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
    final byte[] fileNameBytes = messageDigest.digest(storageKey.getBytes(StandardCharsets.UTF_8));
    return Base64.encodeToString(fileNameBytes, Base64.URL_SAFE | Base64.NO_WRAP);
  }

  public File getFileWithStorageMode(String storageMode, String filename) {
    // Any value other than exactly sharedStorage selects the private directory; a null mode
    // throws, which the executor task's catch turns into a rejection.
    if (storageMode.equals("sharedStorage")) {
      return new File(this.sharedStorageDir, filename);
    } else {
      return new File(this.storageDir, filename);
    }
  }

  @ReactMethod
  public void getItem(final String storageKey, String storageMode, final Promise promise) {
    if (maybeReportUninitializedKey(promise)) {
      return;
    }

    executor.execute(() -> {
      try {
        String filename = filenameFromStorageKey(storageKey);
        File file = getFileWithStorageMode(storageMode, filename);
        if (!file.exists()) {
          promise.resolve(null);
          return;
        }

        byte[] iv = new byte[GCM_IV_BYTE_LENGTH];
        // File layout: version int, IV, then the encrypted data
        final int dataSize = (int) file.length() - Integer.BYTES - iv.length;
        byte[] encryptedData = new byte[dataSize];
        try (FileInputStream fis = new FileInputStream(file)) {
          DataInputStream dis = new DataInputStream(fis);
          int readVersion = dis.readInt();
          if (readVersion != VERSION) {
            // A file with an unknown version is handled as missing data: it is removed and the
            // promise resolves with null rather than an error.
            file.delete();
            promise.resolve(null);
            return;
          }

          // A single read call is checked against the expected count; a short read is reported as
          // a rejection and is not retried.
          int bytesRead = dis.read(iv);
          if (bytesRead != iv.length) {
            promise.reject(new Error("Unable to read IV from the secure storage"));
            return;
          }
          bytesRead = dis.read(encryptedData);
          if (bytesRead != dataSize) {
            promise.reject(new Error("Unable to read stored data from the secure storage"));
            return;
          }
        }

        final Cipher cipher = Cipher.getInstance(CIPHER_STRING);
        final GCMParameterSpec spec = new GCMParameterSpec(GCM_TAG_BYTE_LENGTH, iv);
        // If the key differs from the one used to write, or the file was altered, tag verification
        // fails in doFinal and the catch rejects the promise.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
        byte[] decodedData = cipher.doFinal(encryptedData);

        promise.resolve(new String(decodedData, StandardCharsets.UTF_8));
      } catch (Exception e) {
        promise.reject(e);
      }
    });
  }

  @ReactMethod
  public void setItem(final String storageKey, String value, String storageMode, final Promise promise) {
    if (maybeReportUninitializedKey(promise)) {
      return;
    }

    executor.execute(() -> {
      try {
        byte[] decodedData = value.getBytes(StandardCharsets.UTF_8);

        SecureRandom random = new SecureRandom();
        byte[] iv = new byte[GCM_IV_BYTE_LENGTH];
        // A fresh random IV is drawn on every write, so rewriting the same value under the same
        // key still uses a new IV.
        random.nextBytes(iv);

        final Cipher cipher = Cipher.getInstance(CIPHER_STRING);
        final GCMParameterSpec spec = new GCMParameterSpec(GCM_TAG_BYTE_LENGTH, iv);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, spec);
        byte[] encryptedData = cipher.doFinal(decodedData);
        String filename = filenameFromStorageKey(storageKey);
        File file = getFileWithStorageMode(storageMode, filename);
        // FileOutputStream truncates any existing file, so setItem on an existing key replaces the
        // old value completely.
        try (FileOutputStream fos = new FileOutputStream(file)) {
          DataOutputStream dos = new DataOutputStream(fos);
          dos.writeInt(VERSION);
          dos.write(iv);
          dos.write(encryptedData);
        }
        promise.resolve(null);
      } catch (Exception e) {
        promise.reject(e);
      }
    });
  }

  @ReactMethod
  public void removeItem(String storageKey, String storageMode, Promise promise) {
    if (maybeReportUninitializedKey(promise)) {
      return;
    }

    executor.execute(() -> {
      try {
        String filename = filenameFromStorageKey(storageKey);
        File file = getFileWithStorageMode(storageMode, filename);
        // The boolean result of delete is ignored, so removing a key that has no file still
        // resolves.
        file.delete();
        promise.resolve(null);
      } catch (NoSuchAlgorithmException e) {
        promise.reject(e);
      }
    });
  }

  // Deletes the files below a directory; the directories themselves are kept
  private void deleteDirectoryRecursively(File fileOrDirectory) {
    // Recursion also descends into subdirectories; if listFiles returns null, that directory's
    // contents are skipped.
    if (fileOrDirectory.isDirectory()) {
      File[] children = fileOrDirectory.listFiles();
      if (children != null) {
        for (File child : children)
          deleteDirectoryRecursively(child);
      }
      return;
    }

    fileOrDirectory.delete();
  }

  @ReactMethod
  public void clear(Promise promise) {
    // Queued on the same executor, so it runs after earlier reads and writes. It needs no key and
    // removes items written under any key.
    executor.execute(() -> {
      deleteDirectoryRecursively(storageDir);
      deleteDirectoryRecursively(sharedStorageDir);
      promise.resolve(null);
    });
  }
}
