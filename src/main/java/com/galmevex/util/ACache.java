/*
 * Stores objects with Java serialization in files named after their keys, under an ACache folder
 * in the cache directory. put overwrites any earlier value. Both put and getAsObject log I/O or
 * class errors and carry on, and getAsObject then returns null.
 */
package com.galmevex.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps objects on disk, one file per key in the app's cache folder.
 */
public class ACache {

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        // The folder is created on every get, and an existing folder is left as it is.
        mDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, Serializable value) {
        // The key is used as the file name as it stands, so it must be valid as a file name.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mDir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            LogKw.e("ACache put " + key + ": " + e);
        }
    }

    /** The object stored under key, or null. */
    public Object getAsObject(String key) {
        File file = new File(mDir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            LogKw.e("ACache get " + key + ": " + e);
            return null;
        }
    }
}
