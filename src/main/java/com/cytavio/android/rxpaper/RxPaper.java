package com.cytavio.android.rxpaper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import rx.Observable;

/**
 * Key-value books kept in the app's files, read and written as RxJava 1 observables. A book is a
 * folder of the app's files, a key one file in it holding its value serialized.
 */
public class RxPaper {
    private static Context context;

    private final File folder;

    private RxPaper(File folder) {
        this.folder = folder;
    }

    public static void init(Context context) {
        RxPaper.context = context.getApplicationContext();
    }

    public static RxPaper book(String name) {
        return new RxPaper(new File(new File(context.getFilesDir(), "rxpaper"), name));
    }

    /**
     * Stores the value under the key, replacing any earlier one, when subscribed; emits the value
     * stored.
     */
    public <T> Observable<T> write(final String key, final T value) {
        return Observable.fromCallable(() -> {
            folder.mkdirs();
            File file = new File(folder, key);
            File written = new File(folder, key + ".tmp");
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(written))) {
                out.writeObject(value);
            }
            if (!written.renameTo(file)) {
                throw new java.io.IOException("cannot store " + file);
            }
            return value;
        });
    }

    /**
     * Emits the value stored under the key, or defaultValue when the book has none, when
     * subscribed.
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> read(final String key, final T defaultValue) {
        return Observable.fromCallable(() -> {
            File file = new File(folder, key);
            if (!file.exists()) {
                return defaultValue;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (T) in.readObject();
            }
        });
    }
}
