/*
 * Persists UserAccount objects with Java serialization, one file per user id and publisher id
 * pair, in a private app directory. It also caches looked-up accounts in a map on the single
 * instance. setApplicationContext must run before any file access, because every path is resolved
 * against storageDir. Reads, writes, deletes and listings share one lock. A file name is derived
 * from the account's ids and kept on the account once read or first saved.
 */
package com.rentavik.lib.currency;

import android.content.Context;

import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

final class UserAccountStorage {

    private static final String TAG = "CurrencyManager";

    private static final LoggerExt logger = LoggerExt.getInstance();

    /**
     * The one lock used for file access by both the static and the instance methods.
     */
    private static final Lock lock = new ReentrantLock();

    private static final int INITIAL_CACHE_SIZE = 4;

    private static final UserAccountStorage INSTANCE = new UserAccountStorage();

    private static File storageDir;

    /**
     * Keyed by the user id followed by the publisher id. It can hold null values from lookups made
     * without auto-creation.
     */
    private final Map<String, UserAccount> accounts = new HashMap<String, UserAccount>(INITIAL_CACHE_SIZE);

    private UserAccount loadAccount(final AccountInfo info) {
        final String fileName = createFileName(info
            .getUserId(), info.getPublisherId());
        try {
            lock.lock();
            return readFile(new File(storageDir, fileName));
        } finally {
            lock.unlock();
        }
    }

    /**
     * A warning is logged both when the file is missing and when deletion fails.
     */
    static void clearStorage(final String fileName) {
        lock.lock();
        final File file = new File(storageDir, fileName);
        if (!file.exists() || !file.delete()) {
            logger.warn(TAG, "Failed to delete user account data file {0}", file.getName());
        }
        lock.unlock();
    }

    private static UserAccount createAccount(final AccountInfo info) {
        final UserAccount account = new UserAccount();
        account.setPubId(info.getPublisherId());
        final String userId = info.getUserId();
        account.setUserId(userId);
        final String deviceId = Utils.getDeviceId();
        account.setDeviceId(deviceId);
        // The owner flag is true only when the account is created on the device named by its user
        // id.
        account.setDeviceOwner(deviceId.equals(userId));
        return account;
    }

    /**
     * Passes the joined ids to Utils.sha1 along with the String hashCode of that same text, so the
     * name depends only on the joined text.
     */
    private static String createFileName(final String userId, final String pubId) {
        final String value = userId + pubId;
        final String hash = String.valueOf(value.hashCode());
        return Utils.sha1(value, hash);
    }

    static String[] getCachedFileList() {
        try {
            lock.lock();
            // File.list returns null when storageDir is not a readable directory.
            return storageDir.list();
        } finally {
            lock.unlock();
        }
    }

    static UserAccountStorage getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unused")
    private static boolean hasCachedFiles(final AccountInfo acc) {
        final String fileName = createFileName(acc.getUserId(), acc.getPublisherId());
        try {
            lock.lock();
            return new File(storageDir, fileName).exists();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns null for a missing file, an I/O error or an unknown serialized class. A file holding
     * another type throws ClassCastException out of this method.
     */
    private static UserAccount readFile(final File file) {
        ObjectInputStream ois = null;
        try {
            final BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            try {
                ois = new ObjectInputStream(bis);
            } catch (final IOException e) {
                // The raw stream is closed here because ois is still null, so the finally block
                // would close nothing.
                bis.close();
                throw e;
            }
            final Object entry = ois.readObject();
            logger.debug(TAG, "User account: {0} has been loaded from file.", entry);
            final UserAccount account = (UserAccount) entry;
            // Records the source file so the account counts as saved and later saves overwrite
            // that same file.
            account.setFileName(file.getName());
            return account;
        } catch (final FileNotFoundException e) {
            // A missing file means there is no stored account.
        } catch (final IOException e) {
            logger.warn(TAG, "Error occured while loading {0} user account!", file);
        } catch (final ClassNotFoundException e) {
            logger.warn(TAG, "Could not load UserAccount class!");
        } finally {
            Utils.closeStream(ois);
        }
        return null;
    }

    static void saveAccount(final UserAccount account) {
        ObjectOutputStream oos = null;
        lock.lock();
        try {
            // An existing name is kept, so accounts read from disk are rewritten in place. A new
            // account gets its derived name before the write, and the name stays set even if the
            // write fails.
            String fileName = account.getFileName();
            if (fileName == null) {
                fileName = createFileName(account.getUserId(), account.getPubId());
                account.setFileName(fileName);
            }
            final BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(
                storageDir, fileName)));
            oos = new ObjectOutputStream(bos);
            oos.writeObject(account);
            logger.debug(TAG, "User account: {0} has been successfully written to file.", account);
        } catch (final IOException e) {
            // Write failures are only logged, and callers get no signal of them.
            logger.error(TAG, "Error occured while saving response!");
        } finally {
            Utils.closeStream(oos);
            lock.unlock();
        }
    }

    static void setApplicationContext(final Context context) {
        storageDir = context.getDir("cm", Context.MODE_PRIVATE);
    }

    /**
     * Looks in the cache first, then on disk, then creates a new unsaved account if autoCreate is
     * true. A miss with autoCreate false caches null, and because a null entry counts as missing,
     * the next call tries the disk again.
     */
    final UserAccount getAccount(final AccountInfo accountInfo, final boolean autoCreate) {
        final String key = accountInfo.getUserId() + accountInfo.getPublisherId();
        UserAccount userAccount = accounts.get(key);
        if (userAccount == null) {
            userAccount = loadAccount(accountInfo);
            if (autoCreate && userAccount == null) {
                userAccount = createAccount(accountInfo);
            }
            accounts.put(key, userAccount);
        }
        return userAccount;
    }

    /**
     * Reads every file in storageDir and skips unreadable ones. The returned accounts are newly
     * deserialized objects, separate from those in the cache map.
     */
    final List<UserAccount> loadAllAccounts() {
        final List<UserAccount> accounts = new ArrayList<UserAccount>();
        lock.lock();
        for (final File file : storageDir.listFiles()) {
            final UserAccount account = readFile(file);
            if (account != null) {
                accounts.add(account);
            }
        }
        lock.unlock();
        return accounts;
    }
}
