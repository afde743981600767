/*
 * Saves and restores a single KeysetObject in the app's private files with Java object
 * serialization. save replaces the whole file with the given object, load deserializes it back,
 * and exists checks for the file without opening it. load returns null both when the file is
 * absent and when reading fails, so exists is the way to tell those cases apart. I/O and class
 * errors are printed and swallowed, never thrown.
 */
package JalraVel;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class KeysetStorage {

    /**
     * Both fields are set once by the constructor and read by every method, so one instance always
     * targets one file.
     */
    Context context;
    String fileName;

    public KeysetStorage(Context context, String fileName) {
        this.fileName = fileName;
        this.context = context;
    }

    /**
     * Returns null when the file is missing or unreadable or holds an unknown class, so callers
     * must handle null.
     */
    public KeysetObject load() {

        KeysetObject KeysetObject = null;
        try (FileInputStream fis = context.openFileInput(this.fileName);
             ObjectInputStream is = new ObjectInputStream(fis)) {

            // A file holding some other serialized type throws ClassCastException, which is not
            // caught here.
            KeysetObject = (KeysetObject) is.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return KeysetObject;
    }

    public void save(KeysetObject KeysetObject) {

        // MODE_PRIVATE overwrites the file, so each save replaces the previous keyset.
        try (FileOutputStream fos = context.openFileOutput(this.fileName, context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {

            os.writeObject(KeysetObject);
            Log.d("SAVESTATE","siker");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the same app-private directory that openFileInput reads from.
     */
    public boolean exists() {
        return new File(context.getFilesDir(), this.fileName).isFile();
    }
}
