package com.rentavik.lib.persistance;

import android.content.Context;

import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Java utility to save and load object model in a simple manner to a file.
 * Uses {@link ObjectInputStream} and {@link ObjectOutputStream} to load and save objects.
 */
public class ObjectSaveLoadHandler<T extends Serializable> {
    private static final String TAG = "ObjectSaveLoadHandler";

    private static final LoggerExt LOG = LoggerExt.getInstance();

    /** Application context. */
    private final Context context;

    /** Filename to work with file. */
    private String fileName;

    /**
     * Create a new save load handler.
     * @param context app context
     * @param fileName name of file to be used by this instance
     */
    public ObjectSaveLoadHandler(final Context context, final String fileName) {
        // Only the application context is kept, so the handler does not hold on to a shorter-lived
        // context. The context passed in must be non-null.
        this.context = context.getApplicationContext();
        setFileName(fileName);
    }

    /**
     * 
     * @param fileName name of file to be used by this instance
     */
    private void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    /**
     * Gets stream that can be used to read data from file.
     * @return stream that can be used to read data from file,
     *     <code>null</code> if there are any errors while retrieving stream
     */
    private InputStream openInput() {
        FileInputStream retValue = null;
        try {
            // A missing file is the normal case before the first save, so it is logged as info and
            // yields null.
            retValue = context.openFileInput(getFileName());
        } catch (final FileNotFoundException e) {
            LOG.info(TAG, "Could not obtain file to read last response!");
        }
        return retValue;
    }

    /**
     * Gets stream that can be used to write data to file.
     * @return stream that can be used to write data to file,
     *     <code>null</code> if there are any errors while retrieving stream
     */
    private OutputStream openOutput() {
        FileOutputStream retValue = null;
        try {
            // MODE_PRIVATE replaces any existing file, so each save overwrites the previous
            // object.
            retValue = context.openFileOutput(getFileName(), Context.MODE_PRIVATE);
        } catch (final FileNotFoundException e) {
            LOG.warn(TAG, "Could save file {0}!", getFileName());
        }

        return retValue;
    }

    /**
     * Gets file name to work with file.
     * @return file name to work with file
     */
    private String getFileName() {
        return fileName;
    }

    /**
     * Deletes current file.
     */
    public final void delete() {
        // deleteFile also returns false when the file did not exist.
        final boolean deleted = context.deleteFile(getFileName());
        if (!deleted) {
            LOG.warn(TAG, "{0} file could not be deleted!", getFileName());
        } else {
            LOG.warn(TAG, "{0} file was deleted.", getFileName());
        }
    }

    /**
     * Saves given object to the file.
     * @param object object to be saved to the file
     */
    public final void save(final T object) {
        // A null object is ignored, and the existing file is left as it was.
        if (object != null) {
            final OutputStream outputStream = openOutput();
            if (outputStream != null) {
                ObjectOutputStream out = null;
                try {
                    out = new ObjectOutputStream(outputStream);
                    out.writeObject(object);
                    LOG.debug(TAG, "Object: {0} has been successfully written to file.",
                            Utils.toJson(object));
                } catch (final IOException e) {
                    LOG.error(TAG, "Error occured while saving the object!");
                } catch (final Throwable e) {
                    LOG.logException(TAG, e);
                } finally {
                    Utils.closeStream(outputStream);
                    Utils.closeStream(out);
                }
            }
        }
    }

    /**
     * Loads an object from file, saved previously.
     * @return loaded saved object, <code>null</code> if no object could be read
     */
    public final T load() {
        final InputStream inputStream = openInput();
        if (inputStream != null) {
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(inputStream);
                final Object retValue = in.readObject();
                LOG.debug(TAG, "Object {0} has been loaded from file.", Utils.toJson(retValue));
                // Only the cast to Serializable is checked here. The cast to T is unchecked, so a
                // stored object of another type fails only where the caller uses it.
                return (T) (Serializable) retValue;
            } catch (final IOException e) {
                LOG.warn(TAG, "Error occured while loading saved object!");
            } catch (final ClassNotFoundException e) {
                LOG.logException(TAG, e);
            } catch (final Throwable e) {
                LOG.logException(TAG, e);
            } finally {
                Utils.closeStream(in);
                Utils.closeStream(inputStream);
            }
        }
        // Any read failure, including a missing file, gives null.
        return null;
    }
}
