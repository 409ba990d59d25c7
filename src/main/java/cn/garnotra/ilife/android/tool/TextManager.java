package cn.garnotra.ilife.android.tool;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps a list of objects in a private file of the app.
 */
public class TextManager {

    private final File file;

    public TextManager(Context context, String fileName) {
        this.file = new File(context.getFilesDir(), fileName);
    }

    public boolean isExist() {
        return file.exists();
    }

    public void create() {
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored list, or null when the file holds none; callers assign or cast it to their element type. */
    @SuppressWarnings("rawtypes")
    public ArrayList ReadObject() {
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ArrayList) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Replaces what the file holds with the list. */
    public void WriteObject(ArrayList<?> list) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(list);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void clean() {
        try {
            new FileOutputStream(file).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void delete() {
        file.delete();
    }
}
