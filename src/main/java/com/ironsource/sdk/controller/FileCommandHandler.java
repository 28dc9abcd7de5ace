/*
 * Executes file-storage commands that arrive as JSON and answers each one through a
 * CommandResponder wrapped around the given ResponseSink. handleCommand parses the command, turns
 * filePath and fileName into a StorageFile under rootDir, checks that path, then dispatches to
 * FileManager. Most commands answer right away, while saveFile answers later from a download
 * listener. Every response is built from SdkCommand.createResponse with a result or errMsg field
 * added, and any exception thrown before or during dispatch becomes a failure carrying the
 * exception's message.
 */
package com.ironsource.sdk.controller;

import com.ironsource.CommandResponder;
import com.ironsource.DownloadError;
import com.ironsource.FileDownloadListener;
import com.ironsource.FileManager;
import com.ironsource.ResponseSink;
import com.ironsource.SdkCommand;
import com.ironsource.StorageFile;
import com.ironsource.sdk.utils.IronSourceStorageUtils;

import org.json.JSONObject;

class FileCommandHandler {

    /**
     * Base directory that every command's filePath is resolved against and checked to stay inside.
     */
    private final String rootDir;
    private final FileManager fileManager;

    FileCommandHandler(String rootDir, FileManager fileManager) {
        this.rootDir = rootDir;
        this.fileManager = fileManager;
    }

    void handleCommand(JSONObject cmd, ResponseSink responseSink) {
        SdkCommand sdkCommand = new SdkCommand(cmd);
        CommandResponder responder = new CommandResponder(responseSink);
        try {
            String command = sdkCommand.getCommand();
            JSONObject params = sdkCommand.getParams();
            // The path is resolved and checked before the command name is looked at, so even an
            // unknown command fails if filePath or fileName is missing.
            StorageFile storageFile = buildFileRef(params, rootDir);
            //will throw if relative path is not child of rootDir
            IronSourceStorageUtils.ensurePathSafety(storageFile, rootDir);
            switch (command) {
                case "saveFile":
                    String downloadURL = params.optString("fileUrl");
                    // optInt yields 0 for an absent timeout, and FileManager receives that value
                    // unchanged.
                    int connectionTimeout = params.optInt("connectionTimeout");
                    int readTimeout = params.optInt("readTimeout");
                    FileDownloadListener listener = createDownloadListener(sdkCommand, responder);
                    fileManager.saveFile(storageFile, downloadURL, connectionTimeout, readTimeout, listener);
                    return; //Network operation, will return response on callback
                case "deleteFile":
                    fileManager.deleteFile(storageFile);
                    responder.sendSuccess(sdkCommand, putObjectResult(sdkCommand, storageFile.toJson()));
                    return;
                case "deleteFolder":
                    fileManager.deleteFolder(storageFile);
                    responder.sendSuccess(sdkCommand, putObjectResult(sdkCommand, storageFile.toJson()));
                    return;
                case "getFiles":
                    JSONObject files = fileManager.getFiles(storageFile);
                    responder.sendSuccess(sdkCommand, putObjectResult(sdkCommand, files));
                    return;
                case "getTotalSizeOfFiles":
                    long totalSize = fileManager.getTotalSizeOfFiles(storageFile);
                    responder.sendSuccess(sdkCommand, putLongResult(sdkCommand, totalSize));
                    return;
                case "updateAttributesOfFile":
                    JSONObject attributesToUpdate = params.optJSONObject("attributesToUpdate");
                    fileManager.updateAttributesOfFile(storageFile, attributesToUpdate);
                    responder.sendSuccess(sdkCommand, putObjectResult(sdkCommand, storageFile.toJson()));
                    return;
                // An unrecognized command name falls out of the switch without sending any
                // response.
                default:
                    break;
            }

        } catch (Exception e) {
            // This covers the missing-parameter and path checks as well as FileManager errors; the
            // responder reports failure with errMsg set to this message.
            String msg = e.getMessage();
            responder.sendFailure(sdkCommand, putErrorMessage(sdkCommand, msg));
        }
    }

    private JSONObject putLongResult(SdkCommand sdkCommand, long result) {
        try {
            return sdkCommand.createResponse().put("result", result);
        } catch (Exception exception) {
            exception.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Captures the command and responder so the asynchronous download can answer the same request
     * later. onFileSaved sends the saved file's JSON as result, onFileSaveFailed sends the
     * DownloadError message as errMsg, and exceptions while responding are only printed.
     */
    private FileDownloadListener createDownloadListener(final SdkCommand sdkCommand, final CommandResponder responder) {
        return new FileDownloadListener() {
            @Override
            public void onFileSaved(StorageFile storageFile) {
                try {
                    JSONObject response = putObjectResult(sdkCommand, storageFile.toJson());
                    responder.sendSuccess(sdkCommand, response);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }

            @Override
            public void onFileSaveFailed(StorageFile storageFile, DownloadError downloadError) {
                try {
                    JSONObject response = putErrorMessage(sdkCommand, downloadError.getMessage());
                    responder.sendFailure(sdkCommand, response);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        };
    }

    private JSONObject putErrorMessage(SdkCommand sdkCommand, String msg) {
        try {
            return sdkCommand.createResponse().put("errMsg", msg);
        } catch (Exception exception) {

            exception.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Object results take the command's base response plus a result field; if building it throws,
     * an empty JSONObject is sent instead, without anything createResponse would have added.
     */
    private JSONObject putObjectResult(SdkCommand sdkCommand, JSONObject result) {
        try {
            return sdkCommand.createResponse().put("result", result);
        } catch (Exception exception) {

            exception.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Both keys must be present, else the command fails with "Missing params for file"; the
     * directory part becomes an absolute path under rootDir while fileName is kept as given.
     */
    private StorageFile buildFileRef(JSONObject fileParams, String rootDir) throws Exception {

        if (!fileParams.has("filePath") || !fileParams.has("fileName")) {
            throw new Exception("Missing params for " + "file");
        }

        String relPath = fileParams.getString("filePath");
        String fileName = fileParams.getString("fileName");

        final String absolutePath = IronSourceStorageUtils.buildAbsolutePathToDirInCache(rootDir, relPath);

        return new StorageFile(
                absolutePath,
                fileName);
    }

}
