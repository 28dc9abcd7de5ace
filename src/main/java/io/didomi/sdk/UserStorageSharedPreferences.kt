/*
 * Wraps a SharedPreferences so caller keys are translated through the user storage repository
 * before they reach the underlying store. Reads look up one key, the one addUserSuffix returns,
 * while writes through the nested editor go to every key getStorageKeys returns, so one put may
 * set several stored entries. getAll and listener registration pass straight through, so they deal
 * in stored keys rather than caller keys. Writes take effect only after apply or commit on the
 * editor that edit returns.
 */
package io.didomi.sdk

import android.content.SharedPreferences

/**
 * [SharedPreferences] implementation that maps keys through the [UserStorageRepository]
 */
internal class UserStorageSharedPreferences(
    private val userStorageRepository: UserStorageRepository,
    private val sharedPreferences: SharedPreferences
) : SharedPreferences {

    /**
     * Each read maps the caller key to one stored key via addUserSuffix; if that stored key is
     * absent the given default comes back.
     */
    override fun contains(key: String): Boolean {
        return sharedPreferences.contains(userStorageRepository.addUserSuffix(key))
    }

    /**
     * Wraps the underlying editor so put and remove calls are key-mapped, while clear, apply and
     * commit pass through unchanged.
     */
    override fun edit(): SharedPreferences.Editor {
        return UserStorageEditor(userStorageRepository, sharedPreferences.edit())
    }

    /**
     * Returns stored keys unmapped, so they may differ from the keys callers pass to the getters.
     */
    override fun getAll(): MutableMap<String, *> {
        return sharedPreferences.all
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(userStorageRepository.addUserSuffix(key), defValue)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return sharedPreferences.getFloat(userStorageRepository.addUserSuffix(key), defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return sharedPreferences.getInt(userStorageRepository.addUserSuffix(key), defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return sharedPreferences.getLong(userStorageRepository.addUserSuffix(key), defValue)
    }

    override fun getString(key: String, defValue: String?): String? {
        return sharedPreferences.getString(userStorageRepository.addUserSuffix(key), defValue)
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        return sharedPreferences.getStringSet(userStorageRepository.addUserSuffix(key), defValues)
    }

    /**
     * Listeners attach to the underlying store, so the key they receive is the stored key, not the
     * caller key.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * [SharedPreferences.Editor] delegate to [SharedPreferences.Editor] + [userStorageRepository]-related code
     */
    internal class UserStorageEditor(
        private val userStorageRepository: UserStorageRepository,
        private val editor: SharedPreferences.Editor
    ) : SharedPreferences.Editor {
        override fun apply() {
            editor.apply()
        }

        /**
         * Clears every entry in the underlying store once applied, including keys the repository
         * never produced; returns the wrapper to keep chaining.
         */
        override fun clear(): SharedPreferences.Editor {
            editor.clear()
            return this
        }

        override fun commit(): Boolean {
            return editor.commit()
        }

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            // Writes the value under every key getStorageKeys returns, and writes nothing for an
            // empty list; two returned keys give two stored entries with the same value.
            userStorageRepository.getStorageKeys(key).forEach { it ->
                editor.putBoolean(it, value)
            }
            // Returns this wrapper, so chained calls on the result also map their keys.
            return this
        }

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            userStorageRepository.getStorageKeys(key).forEach { it ->
                editor.putFloat(it, value)
            }
            return this
        }

        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            userStorageRepository.getStorageKeys(key).forEach { it ->
                editor.putInt(it, value)
            }
            return this
        }

        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            userStorageRepository.getStorageKeys(key).forEach { it ->
                editor.putLong(it, value)
            }
            return this
        }

        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            userStorageRepository.getStorageKeys(key).forEach { it ->
                editor.putString(it, value)
            }
            return this
        }

        override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor {
            userStorageRepository.getStorageKeys(key).forEach { it ->
                editor.putStringSet(it, values)
            }
            return this
        }

        /**
         * Removes every mapped key, the same keys the put methods write, so a value stored under
         * several keys is fully removed.
         */
        override fun remove(key: String): SharedPreferences.Editor {
            userStorageRepository.getStorageKeys(key).forEach {
                editor.remove(it)
            }
            return this
        }
    }
}
