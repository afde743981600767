/*
 * Persists one HOFList by Java serialization in a named file in the app's private files directory.
 * writeList replaces the file, readList restores the object or yields null, exists checks that the
 * file is present and delete removes it. All four work on the same name given at construction, and
 * none throws on I/O failure.
 */
package storage;

import HOF.HOFList;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Listákat ment és töltve belőle
 */
public class HofStorage {
    /**
     * Both are set once by the constructor; every method rebuilds the file location from them.
     */
    String fileName;
    Context context;

    /**
     * Konstruktor
     * @param context Context
     * @param fileName A fájl neve
     */
    public HofStorage (Context context, String fileName) {
        this.fileName = fileName;
        this.context = context;
    }

    /**
     * Törli a lista fájlt, ha létezik
     */
    public void delete () {
        // This is the app-private files directory, the same place openFileInput and openFileOutput
        // use. A missing file is a no-op.
        File f = new File(context.getFilesDir(), fileName);
        // isFile skips directories as well as missing paths; the boolean result of delete is
        // ignored.
        if (f.isFile())
            f.delete();
    }

    /**
     * Beolvassa a listát a fájlból
     * @return A lista, vagy null ha nem sikerült beolvasni
     */
    public HOFList readList(){
        // Returns null when the file is missing, unreadable, or its class can't be resolved. These
        // errors are only printed.
        HOFList ans = null;
        try (FileInputStream fis = context.openFileInput(fileName);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            // A file holding another type makes this cast throw ClassCastException, which is not
            // caught here.
            ans = (HOFList) is.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return ans;
    }

    /**
     * Elmenti a listát a fájlba
     * @param list A lista
     */
    public void writeList(HOFList list) {
        // MODE_PRIVATE replaces the old contents before anything is written. HOFList and
        // everything it holds must be Serializable. Failures are printed, not thrown.
        try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            // Try-with-resources closes the object stream before the file stream, which flushes
            // its buffered data into the file.
            os.writeObject(list);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True értéket ad vissza ha létezik a fájl (tartalmazza a listát)
     */
    public boolean exists(){
        // Checks only that the file is present, so readList may still return null.
        File f = new File(context.getFilesDir(), fileName);
        return (f.isFile());
    }
}
