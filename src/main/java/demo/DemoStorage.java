/*
 * Reads and writes a Recordgame through Java object serialization, so both the bundled asset and
 * the private file must hold one. load picks its source on every call, so after the first save all
 * later loads use the file. Stream and class errors are printed and swallowed.
 */
package demo;

import Demo.Recordgame;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the demo recording. A saved recording lives in the app's file of the given name; before
 * one is saved, the recording shipped as an asset is read instead.
 */
public class DemoStorage {

    Context context;
    String fileName;
    String assetPath;

    public DemoStorage(Context context, String fileName, String assetPath) {
        this.context = context;
        this.fileName = fileName;
        this.assetPath = assetPath;
    }

    /**
     * Returns null when the recording cannot be read.
     */
    public Recordgame load() {
        Recordgame recordgame = null;
        // getFilesDir is the directory openFileInput reads from, so the check and the open agree
        // on the same file.
        try (InputStream in = new File(context.getFilesDir(), fileName).isFile()
                    ? context.openFileInput(fileName)
                    : context.getAssets().open(assetPath);
             ObjectInputStream is = new ObjectInputStream(in)) {
            recordgame = (Recordgame) is.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return recordgame;
    }

    /**
     * Writes only the private file and never touches the asset.
     */
    public void save(Recordgame recordgame) {
        // MODE_PRIVATE overwrites the file, so each save replaces the previous recording.
        try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(recordgame);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
