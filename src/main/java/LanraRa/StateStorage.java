/*
 * Keeps one OneState object on disk in the app's private storage through Java object
 * serialization. save overwrites the file, load reads it back into a OneState, and exists tests
 * for the file without opening it. load gives null both for a missing file and for a read failure,
 * so exists separates the two cases. Stream errors are only printed.
 */
package LanraRa;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class StateStorage {

    Context context;
    String fileName;

    public StateStorage(Context context, String fileName) {
        this.fileName = fileName;
        this.context = context;
    }

    /**
     * Returns null when the file is missing or unreadable or holds an unknown class, so callers
     * must handle null.
     */
    public OneState load() {

        OneState oneState = null;
        try (FileInputStream fis = context.openFileInput(this.fileName);
             ObjectInputStream is = new ObjectInputStream(fis)) {

            // A file holding some other serialized type throws ClassCastException, which is not
            // caught here.
            oneState = (OneState) is.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return oneState;
    }

    public void save(OneState oneState) {

        // MODE_PRIVATE overwrites the file, so each save replaces the previous state.
        try (FileOutputStream fos = context.openFileOutput(this.fileName, context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {

            os.writeObject(oneState);
            // Reached only after writeObject finished without an IOException.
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
