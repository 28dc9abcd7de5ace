/*
 * Persists one JSON object of key/value metadata as "metadata.json" in a given directory. Each
 * mutation loads the whole file, edits the parsed object and rewrites the file. The synchronized
 * methods keep these read-modify-write cycles from interleaving on one store instance. A missing
 * file is first created holding an empty object so it can be parsed.
 */
package com.ironsource;

import com.ironsource.sdk.utils.IronSourceStorageUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class MetadataStore
{
    private String directory;

    private void writeEmptyFile(StorageFile storageFile) throws Exception
    {
        JSONObject emptyJson = new JSONObject();
        IronSourceStorageUtils.saveFile(emptyJson.toString().getBytes(), storageFile.getPath());
    }

    private boolean saveMetadata(JSONObject metadata) throws Exception
    {
        byte[] bytes = metadata.toString().getBytes();
        StorageFile storageFile = this.getMetadataFile();
        // A non-zero result from saveFile is taken as a successful write.
        int result = IronSourceStorageUtils.saveFile(bytes, storageFile.getPath());
        return result != 0;
    }

    synchronized boolean remove(String key) throws Exception
    {
        JSONObject metadata = this.load();
        // A key that is not present counts as removed, and the file is left unwritten.
        if (!metadata.has(key)) {
            return true;
        }

        metadata.remove(key);

        return this.saveMetadata(metadata);
    }

    synchronized boolean put(String key, JSONObject value) throws Exception
    {
        JSONObject metadata = this.load();
        metadata.put(key, value);

        return this.saveMetadata(metadata);
    }

    /**
     * Not synchronized itself, so each remove takes the lock separately and other calls can run
     * between keys; it keeps going after a failure and returns false if any removal failed.
     */
    boolean removeAll(ArrayList<StorageFile> files) throws Exception
    {
        boolean result = true;
        for (StorageFile file : files) {
            if (!this.remove(file.getName())) {
                result = false;
            }
        }

        return result;
    }

    synchronized JSONObject load() throws Exception
    {
        String content = IronSourceStorageUtils.readFile(this.getMetadataFile());
        return new JSONObject(content);
    }

    synchronized boolean merge(String key, JSONObject newValue) throws Exception
    {
        JSONObject metadata = this.load();
        JSONObject existingValue = metadata.optJSONObject(key);
        // Existing object values are updated key by key, e.g. {"a":1,"b":2} merged with
        // {"b":3,"c":4} becomes {"a":1,"b":3,"c":4}; otherwise newValue is stored as is.
        if (existingValue != null) {
            Iterator<?> metadataValueKeyIterator = newValue.keys();
            while (metadataValueKeyIterator.hasNext()) {
                String metadataValueKey = (String) metadataValueKeyIterator.next();
                // putOpt skips null values, so a null entry in newValue leaves the existing entry
                // untouched.
                existingValue.putOpt(metadataValueKey, newValue.opt(metadataValueKey));
            }
        } else {
            metadata.putOpt(key, newValue);
        }

        return this.saveMetadata(metadata);
    }

    public MetadataStore(String directory)
    {
        this.directory = directory;
    }

    private StorageFile getMetadataFile() throws Exception
    {
        StorageFile metadataFile = new StorageFile(this.directory, "metadata.json");
        if (!metadataFile.exists()) {
            this.writeEmptyFile(metadataFile);
        }

        return metadataFile;
    }
}
