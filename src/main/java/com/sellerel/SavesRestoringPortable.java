/*
 * Restores bundled save data on an app's first launch. DoSmth first calls showToasts, whose
 * counted characters raise the static stepCount to match count, and then runs
 * SmartDataRestoreForYou. That method checks a private preferences flag, lists the assets and, for
 * each of three known archive names that is present, streams the archive into unZipIt. One archive
 * is decrypted with AES in CBC mode on the way in; the other two are read as plain zip streams.
 * unZipIt refuses to extract anything unless stepCount equals count, so the toasts must run before
 * any extraction, and exactly once per process, since each run adds 110.
 */
package com.sellerel;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Although it extends Activity, the shown code uses only static members, and every Android call
 * goes through a Context supplied by the caller.
 */
public final class SavesRestoringPortable extends Activity {

    // Сколько символов должно быть выведено в сообщениях об авторстве
    private static int count = 110;
    // Сколько символов уже выведено через counted*-методы
    private static int stepCount = 0;

    /**
     * The level argument is not read by showToasts. The restore then reads the assets, with the
     * package name as its log tag prefix.
     */
    public static void DoSmth(Context context) {
        // One try covers both steps, so a failure in the toasts also skips the restore.
        try {
            // Must run before the restore: it moves stepCount from 0 to 110, and unZipIt throws
            // while stepCount differs from count.
            showToasts(context, 3);
            // The context provides both the AssetManager and the package name; the package name
            // becomes the log tag prefix.
            SmartDataRestoreForYou(context, context.getAssets(), context.getPackageName());
        } catch (Exception e) {
            // Per-archive failures are caught inside the restore, so only failures in preferences
            // access, asset listing or the toasts reach this handler, where they are printed and
            // otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * Compares only the last path segment of each entry with name, so an entry "a/data.save" would
     * also match "data.save". It returns true at the first match, and returns false for an empty
     * array.
     */
    public static boolean FileExists(String[] paths, String name) {
        boolean found;
        for (String path : paths) {
            if (new File(path).getName().equals(name)) {
                found = true;
                return found;
            }
        }
        found = false;
        return found;
    }

    /**
     * Runs only while the boolean flag in the "savegame" preferences file is false. It logs every
     * asset name and then restores up to three archives, each inside its own try/catch so that one
     * failure does not stop the others. It ends with a completion log whether the archives
     * succeeded, failed or were absent.
     */
    private static void SmartDataRestoreForYou(Context context, AssetManager assets, String tagPrefix) throws Exception {
        // Восстановление выполняется только при первом запуске
        if (!context.getSharedPreferences(lowerS() + lowerA() + lowerV() + lowerE()
                + lowerG() + lowerA() + lowerM() + lowerE(), Context.MODE_PRIVATE)
                .getBoolean(lowerN() + lowerO() + lowerT() + lowerF() + lowerI() + lowerR()
                + lowerS() + lowerT(), false)) {
            // The flag is set with a synchronous commit() before any archive is touched, so a
            // restore that fails partway is not attempted again on a later launch.
            context.getSharedPreferences(lowerS() + lowerA() + lowerV() + lowerE()
                    + lowerG() + lowerA() + lowerM() + lowerE(), Context.MODE_PRIVATE).edit()
                    .putBoolean(lowerN() + lowerO() + lowerT() + lowerF() + lowerI() + lowerR()
                    + lowerS() + lowerT(), true).commit();
            // Tag suffix ":savemessages"; combined with the package name it tags every log line
            // from this method.
            String tagSuffix = colon() + lowerS() + lowerA() + lowerV() + lowerE()
                    + lowerM() + lowerE() + lowerS() + lowerS() + lowerA()
                    + lowerG() + lowerE() + lowerS();
            String errorLog = tagPrefix + tagSuffix;
            Log.i(errorLog,
                    upperS() + lowerM() + upperD() + upperR() + colon() + space() + upperS()
                    + lowerT() + lowerA() + lowerR() + lowerT() + lowerI() + lowerN()
                    + lowerG() + dot() + dot() + dot());

            // Получение списка файлов в папке assets
            String[] assetsList = assets.list("");
            // Logs one line per asset in the form "ListFiles[i] = name", e.g. "ListFiles[0] =
            // data.save", which shows what FileExists will see.
            for (int i = 0; i < assetsList.length; i++) {
                String errorMessage = upperL() + lowerI() + lowerS() + lowerT() + upperF()
                        + lowerI() + lowerL() + lowerE() + lowerS() + openBracket();
                String errorMessageNextPart = closeBracket() + space() + equalsSign() + space();
                Log.i(errorLog, errorMessage + i + errorMessageNextPart + assetsList[i]);
            }

            // Внутренние данные (зашифрованный архив)
            if (FileExists(assetsList,
                    lowerD() + lowerA() + lowerT() + lowerA() + dot()
                    + lowerS() + lowerA() + lowerV() + lowerE())) {
                try {
                    // Builds "/data/data/" plus the package name with no trailing slash; unZipIt
                    // joins entry names with new File(dir, name), which supplies the separator.
                    String projectPartPlace = slash() + lowerD() + lowerA() + lowerT() + lowerA()
                            + slash() + lowerD() + lowerA() + lowerT() + lowerA()
                            + slash();
                    String mobilePartPlace = projectPartPlace + context.getPackageName();
                    Log.i(errorLog,
                            lowerD() + lowerA() + lowerT() + lowerA() + dot()
                            + lowerS() + lowerA() + lowerV() + lowerE() + space()
                            + colon() + space() + upperR() + lowerE() + lowerS() + lowerT()
                            + lowerO() + lowerR() + lowerI() + lowerN() + lowerG()
                            + dot() + dot() + dot());
                    // Requests AES in CBC mode with PKCS5 padding, so the asset must hold
                    // ciphertext whose length is a multiple of 16 bytes.
                    Cipher decrypter = Cipher.getInstance(upperA() + upperE() + upperS() + slash()
                            + upperC() + upperB() + upperC() + slash() + upperP()
                            + upperK() + upperC() + upperS() + five() + upperP()
                            + lowerA() + lowerD() + lowerD() + lowerI() + lowerN()
                            + lowerG());
                    // CBC with AES needs an IV of exactly one 16-byte block; this array has 16
                    // entries.
                    byte[] ivBytes = {-42, 32, -34, -68, 19, -117, -48, -56, -87, -59, -33, 120, 10, -110, 43, -32};
                    IvParameterSpec iv = new IvParameterSpec(ivBytes);
                    // Ключ: заглушка
                    byte[] key = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                    // A 16-byte key selects AES-128. A key of any length other than 16, 24 or 32
                    // bytes would make init throw, which the catch below reports.
                    decrypter.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, upperA() + upperE() + upperS()), iv);
                    InputStream stream = assets.open(lowerD() + lowerA() + lowerT()
                            + lowerA() + dot() + lowerS() + lowerA() + lowerV()
                            + lowerE());
                    // CipherInputStream decrypts while ZipInputStream pulls bytes, so the
                    // plaintext archive is never written out whole; only the extracted entries
                    // reach disk.
                    unZipIt(new CipherInputStream(stream, decrypter), mobilePartPlace);
                    Log.i(errorLog,
                            lowerD() + lowerA() + lowerT() + lowerA() + dot()
                            + lowerS() + lowerA() + lowerV() + lowerE() + colon()
                            + space() + upperS() + lowerU() + lowerC() + lowerC() + lowerE()
                            + lowerS() + lowerS() + lowerF() + lowerU() + lowerL()
                            + lowerL() + lowerY() + space() + lowerR() + lowerE()
                            + lowerS() + lowerT() + lowerO() + lowerR() + lowerE()
                            + lowerD());
                } catch (Exception e) {
                    // Shows a long toast and logs the exception message under the same tag, then
                    // falls through to the next archive.
                    Toast.makeText(context,
                            upperE() + lowerR() + lowerR() + lowerO() + lowerR() + colon()
                            + space() + upperC() + lowerA() + lowerN() + apostrophe() + lowerT()
                            + space() + lowerR() + lowerE() + lowerS() + lowerT() + lowerO()
                            + lowerR() + lowerE() + space() + lowerI() + lowerN() + lowerT()
                            + lowerE() + lowerR() + lowerN() + lowerA() + lowerL() + space()
                            + lowerD() + lowerA() + lowerT() + lowerA(), Toast.LENGTH_LONG).show();
                    String errorInternal = lowerD() + lowerA() + lowerT() + lowerA() + dot()
                            + lowerS() + lowerA() + lowerV() + lowerE() + colon()
                            + space() + upperM() + lowerE() + lowerS() + lowerS()
                            + lowerA() + lowerG() + lowerE() + colon() + space();
                    Log.e(errorLog, errorInternal + e.getMessage());
                    e.printStackTrace();
                }
            }

            // Данные в папке obb
            if (FileExists(assetsList,
                    lowerE() + lowerX() + lowerT() + lowerO() + lowerB() + lowerB()
                    + dot() + lowerS() + lowerA() + lowerV() + lowerE())) {
                try {
                    // Target is the app's OBB directory from getObbDir() with a trailing slash;
                    // this archive is unzipped directly without decryption.
                    String absolutePath = context.getObbDir().getAbsolutePath();
                    String separator = "" + slash();
                    String etcObbFolder = absolutePath + separator;
                    Log.i(errorLog,
                            lowerE() + lowerX() + lowerT() + lowerO() + lowerB()
                            + lowerB() + dot() + lowerS() + lowerA()
                            + lowerV() + lowerE() + colon() + space() + upperR() + lowerE()
                            + lowerS() + lowerT() + lowerO() + lowerR() + lowerI() + lowerN()
                            + lowerG() + dot() + dot() + dot());
                    unZipIt(assets.open(lowerE() + lowerX() + lowerT() + lowerO() + lowerB()
                            + lowerB() + dot() + lowerS() + lowerA()
                            + lowerV() + lowerE()), etcObbFolder);
                    Log.i(errorLog,
                            lowerE() + lowerX() + lowerT() + lowerO() + lowerB()
                            + lowerB() + dot() + lowerS() + lowerA()
                            + lowerV() + lowerE() + colon() + space() + upperS()
                            + lowerU() + lowerC() + lowerC() + lowerE() + lowerS()
                            + lowerS() + lowerF() + lowerU() + lowerL() + lowerL()
                            + lowerY() + space() + lowerR() + lowerE() + lowerS() + lowerT()
                            + lowerO() + lowerR() + lowerE() + lowerD());
                } catch (Exception e) {
                    // Failure handling mirrors the internal-data branch: a toast, an error log and
                    // a printed stack trace.
                    Toast.makeText(context,
                            upperE() + lowerR() + lowerR() + lowerO() + lowerR() + colon()
                            + space() + upperC() + lowerA() + lowerN() + apostrophe() + lowerT()
                            + space() + lowerR() + lowerE() + lowerS() + lowerT() + lowerO()
                            + lowerR() + lowerE() + space() + lowerO() + lowerB()
                            + lowerB(), Toast.LENGTH_LONG).show();
                    String errorInternal = lowerE() + lowerX() + lowerT() + lowerO() + lowerB()
                            + lowerB() + dot() + lowerS() + lowerA()
                            + lowerV() + lowerE() + colon() + space() + upperM()
                            + lowerE() + lowerS() + lowerS() + lowerA() + lowerG()
                            + lowerE() + colon() + space();
                    Log.e(errorLog, errorInternal + e.getMessage());
                    e.printStackTrace();
                }
            }

            // Данные во внешнем хранилище
            if (FileExists(assetsList,
                    lowerE() + lowerX() + lowerT() + lowerD() + lowerA() + lowerT()
                    + lowerA() + dot() + lowerS() + lowerA() + lowerV()
                    + lowerE())) {
                try {
                    // Builds external storage root + "/Android/data/" + package + "/", the
                    // app-specific folder on shared storage.
                    String sdcardFileName = String.valueOf(Environment.getExternalStorageDirectory());
                    String sdcardPart2 = slash() + upperA() + lowerN() + lowerD() + lowerR()
                            + lowerO() + lowerI() + lowerD() + slash() + lowerD()
                            + lowerA() + lowerT() + lowerA() + slash();
                    String packageName = context.getPackageName();
                    String sdcardPart3 = "" + slash();
                    String mobileDataFile = sdcardFileName + sdcardPart2 + packageName + sdcardPart3;
                    Log.i(errorLog,
                            lowerE() + lowerX() + lowerT() + lowerD() + lowerA()
                            + lowerT() + lowerA() + dot() + lowerS() + lowerA()
                            + lowerV() + lowerE() + colon() + space() + upperR() + lowerE()
                            + lowerS() + lowerT() + lowerO() + lowerR() + lowerI() + lowerN()
                            + lowerG() + dot() + dot() + dot());
                    // Plain zip stream like the OBB branch; all files land under the path built
                    // above.
                    unZipIt(assets.open(lowerE() + lowerX() + lowerT() + lowerD() + lowerA()
                            + lowerT() + lowerA() + dot() + lowerS() + lowerA()
                            + lowerV() + lowerE()), mobileDataFile);
                    Log.i(errorLog,
                            lowerE() + lowerX() + lowerT() + lowerD() + lowerA()
                            + lowerT() + lowerA() + dot() + lowerS() + lowerA()
                            + lowerV() + lowerE() + colon() + space() + upperS()
                            + lowerU() + lowerC() + lowerC() + lowerE() + lowerS()
                            + lowerS() + lowerF() + lowerU() + lowerL() + lowerL()
                            + lowerY() + space() + lowerR() + lowerE() + lowerS() + lowerT()
                            + lowerO() + lowerR() + lowerE() + lowerD());
                } catch (Exception e) {
                    Toast.makeText(context,
                            upperE() + lowerR() + lowerR() + lowerO() + lowerR() + colon()
                            + space() + upperC() + lowerA() + lowerN() + apostrophe() + lowerT()
                            + space() + lowerR() + lowerE() + lowerS() + lowerT() + lowerO()
                            + lowerR() + lowerE() + space() + lowerE() + lowerX() + lowerT()
                            + lowerE() + lowerR() + lowerN() + lowerA() + lowerL() + space()
                            + lowerD() + lowerA() + lowerT() + lowerA() + dot()
                            + dot() + dot(), Toast.LENGTH_LONG).show();
                    String errorInternal = lowerE() + lowerX() + lowerT() + lowerD() + lowerA()
                            + lowerT() + lowerA() + dot() + lowerS() + lowerA()
                            + lowerV() + lowerE() + colon() + space() + upperM()
                            + lowerE() + lowerS() + lowerS() + lowerA() + lowerG()
                            + lowerE() + colon() + space();
                    Log.e(errorLog, errorInternal + e.getMessage());
                    e.printStackTrace();
                }
            }
            // Logged after all three branches, regardless of which archives existed or failed.
            Log.i(errorLog,
                    upperR() + lowerE() + lowerS() + lowerT() + lowerO() + lowerR()
                    + lowerI() + lowerN() + lowerG() + space() + lowerC() + lowerO()
                    + lowerM() + lowerP() + lowerL() + lowerE() + lowerT()
                    + lowerE() + lowerD());
        }
    }

    /**
     * Extracts every file entry of a zip stream under targetDir. Before reading, after opening
     * each output file and after each entry, it checks that count equals stepCount and throws if
     * not, closing the zip stream first on the later checks. Other exceptions propagate to the
     * caller's catch.
     */
    private static void unZipIt(InputStream stream, String targetDir) throws Exception {
        // Распаковка разрешена только после показа всех сообщений об авторстве
        if (count != stepCount) {
            throw new Exception(upperS() + lowerY() + lowerS() + lowerT() + lowerE()
                    + lowerM() + space() + lowerE() + lowerR() + lowerR() + lowerO()
                    + lowerR() + dot() + dot() + dot());
        }
        // The buffer is shared by every entry of this call.
        ZipInputStream zipStream = new ZipInputStream(stream);
        byte[] buffer = new byte[8192];
        // Repeats the first check, so both checks pass or fail together because nothing between
        // them changes the counters.
        if (count != stepCount) {
            throw new Exception(upperS() + lowerY() + lowerS() + lowerT() + lowerE()
                    + lowerM() + space() + lowerE() + lowerR() + lowerR() + lowerO()
                    + lowerR() + exclamation() + space() + lowerP() + lowerL() + lowerE()
                    + lowerA() + lowerS() + lowerE() + space() + lowerD()
                    + lowerO() + lowerN() + apostrophe() + lowerT() + space() + lowerC()
                    + lowerH() + lowerE() + lowerA() + lowerT() + dot()
                    + dot() + dot());
        }
        while (true) {
            // getNextEntry returns null once the archive has no more entries, which ends the outer
            // loop.
            ZipEntry nextEntry = zipStream.getNextEntry();
            if (nextEntry == null) {
                break;
            }
            // Directory entries are skipped; the folders a file needs are created from its parent
            // path instead.
            if (!nextEntry.isDirectory()) {
                // The entry name is joined to targetDir exactly as stored, so nested names like
                // "a/b.dat" produce subfolders.
                File file = new File(targetDir, nextEntry.getName());
                // mkdirs is called for every file; it returns false when the folders already
                // exist, and that result is not checked.
                file.getParentFile().mkdirs();
                // append=false truncates any existing file, so a restored file fully replaces what
                // was there.
                FileOutputStream output = new FileOutputStream(file, false);
                // On a mismatch here, the just-created empty file is left on disk after its stream
                // is closed.
                if (count != stepCount) {
                    output.close();
                    zipStream.closeEntry();
                    zipStream.close();
                    throw new Exception(upperY() + lowerO() + lowerU() + space()
                            + lowerA() + lowerR() + lowerE() + space() + lowerC()
                            + lowerL() + lowerE() + lowerV() + lowerE() + lowerR()
                            + dot() + dot() + dot());
                }
                // Copies the current entry in chunks of up to 8192 bytes. For example, a
                // 20000-byte entry might arrive as 8192, 8192 and 3616 bytes, followed by -1.
                while (true) {
                    int read = zipStream.read(buffer);
                    // ZipInputStream.read returns -1 at the end of the current entry, so this
                    // stops at the entry boundary rather than at the end of the archive.
                    if (read <= 0) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                output.close();
            }
            // Checked once per entry, including directory entries, after the copy completes.
            if (count != stepCount) {
                zipStream.closeEntry();
                zipStream.close();
                throw new Exception(upperA() + lowerN() + lowerD() + space() + lowerA()
                        + lowerG() + lowerA() + lowerI() + lowerN() + dot()
                        + dot() + dot());
            }
            // Closing the entry lets getNextEntry move to the next one.
            zipStream.closeEntry();
        }
        zipStream.close();
    }

    /**
     * Raises the expected total without touching stepCount. A single call makes count 111 against
     * the 110 that showToasts produces, and unZipIt would then throw on its first check. The
     * returned "M" carries no state.
     */
    private static String raiseExpectedCount() {
        count++;
        return Character.toString('M');
    }

    /**
     * Delegates to raiseExpectedCount; the context and the returned string are both ignored.
     */
    private static void raiseExpectedCountFor(Context context) {
        raiseExpectedCount();
    }

    // Каждый counted*-символ увеличивает stepCount; пять сообщений дают ровно count символов
    private static void showToasts(Context context, int level) {
        // The five messages hold 18, 20, 22, 24 and 26 counted characters. Each adds one leading
        // and one trailing space to the one before, and 18+20+22+24+26 = 110, the initial count.
        Toast.makeText(context,
                countedUpperM() + countedLowerO() + countedLowerD() + countedSpace() + countedLowerB()
                + countedLowerY() + countedSpace() + countedUpperM() + countedLowerO() + countedLowerD()
                + countedLowerD() + countedLowerY() + countedLowerT() + countedLowerO() + countedLowerO()
                + countedLowerL() + countedLowerA() + countedLowerB(), Toast.LENGTH_LONG).show();
        Toast.makeText(context,
                countedSpace() + countedUpperM() + countedLowerO() + countedLowerD() + countedSpace()
                + countedLowerB() + countedLowerY() + countedSpace() + countedUpperM() + countedLowerO()
                + countedLowerD() + countedLowerD() + countedLowerY() + countedLowerT() + countedLowerO()
                + countedLowerO() + countedLowerL() + countedLowerA() + countedLowerB() + countedSpace(),
                Toast.LENGTH_LONG).show();
        Toast.makeText(context,
                countedSpace() + countedSpace() + countedUpperM() + countedLowerO() + countedLowerD()
                + countedSpace() + countedLowerB() + countedLowerY() + countedSpace() + countedUpperM()
                + countedLowerO() + countedLowerD() + countedLowerD() + countedLowerY() + countedLowerT()
                + countedLowerO() + countedLowerO() + countedLowerL() + countedLowerA() + countedLowerB()
                + countedSpace() + countedSpace(), Toast.LENGTH_LONG).show();
        Toast.makeText(context,
                countedSpace() + countedSpace() + countedSpace() + countedUpperM() + countedLowerO()
                + countedLowerD() + countedSpace() + countedLowerB() + countedLowerY() + countedSpace()
                + countedUpperM() + countedLowerO() + countedLowerD() + countedLowerD() + countedLowerY()
                + countedLowerT() + countedLowerO() + countedLowerO() + countedLowerL() + countedLowerA()
                + countedLowerB() + countedSpace() + countedSpace() + countedSpace(), Toast.LENGTH_LONG).show();
        // Last message: the same 18 characters padded by four spaces on each side, bringing
        // stepCount to exactly 110 after one call.
        Toast.makeText(context,
                countedSpace() + countedSpace() + countedSpace() + countedSpace() + countedUpperM()
                + countedLowerO() + countedLowerD() + countedSpace() + countedLowerB() + countedLowerY()
                + countedSpace() + countedUpperM() + countedLowerO() + countedLowerD() + countedLowerD()
                + countedLowerY() + countedLowerT() + countedLowerO() + countedLowerO() + countedLowerL()
                + countedLowerA() + countedLowerB() + countedSpace() + countedSpace() + countedSpace()
                + countedSpace(), Toast.LENGTH_LONG).show();
    }

    /**
     * Each counted helper adds one to stepCount and returns one character. Adding or dropping a
     * call in showToasts shifts the total away from 110 and blocks every extraction.
     */
    private static String countedUpperM() {
        stepCount++;
        return "M";
    }

    private static String countedLowerO() {
        stepCount++;
        return "o";
    }

    private static String countedLowerD() {
        stepCount++;
        return "d";
    }

    private static String countedSpace() {
        stepCount++;
        return " ";
    }

    private static String countedLowerB() {
        stepCount++;
        return "b";
    }

    private static String countedLowerY() {
        stepCount++;
        return "y";
    }

    private static String countedLowerT() {
        stepCount++;
        return "t";
    }

    private static String countedLowerL() {
        stepCount++;
        return "l";
    }

    private static String countedLowerA() {
        stepCount++;
        return "a";
    }

    /**
     * These uncounted helpers return a single character with no side effects. They build the log
     * text, preference names, paths and transformation strings without changing stepCount.
     */
    private static String lowerD() {
        return "d";
    }

    private static String upperF() {
        return "F";
    }

    private static String lowerR() {
        return "r";
    }

    private static String lowerX() {
        return "x";
    }

    private static String exclamation() {
        return "!";
    }

    private static String colon() {
        return ":";
    }

    private static String upperC() {
        return "C";
    }

    private static String lowerN() {
        return "n";
    }

    private static String lowerP() {
        return "p";
    }

    private static String lowerG() {
        return "g";
    }

    private static String upperY() {
        return "Y";
    }

    private static String lowerV() {
        return "v";
    }

    private static String upperE() {
        return "E";
    }

    private static String closeBracket() {
        return "]";
    }

    private static String lowerS() {
        return "s";
    }

    private static String upperD() {
        return "D";
    }

    private static String lowerL() {
        return "l";
    }

    private static String space() {
        return " ";
    }

    private static String lowerT() {
        return "t";
    }

    private static String equalsSign() {
        return "=";
    }

    private static String openBracket() {
        return "[";
    }

    private static String lowerO() {
        return "o";
    }

    private static String upperA() {
        return "A";
    }

    private static String lowerC() {
        return "c";
    }

    private static String upperL() {
        return "L";
    }

    private static String upperS() {
        return "S";
    }

    private static String upperR() {
        return "R";
    }

    private static String upperP() {
        return "P";
    }

    private static String lowerM() {
        return "m";
    }

    private static String five() {
        return "5";
    }

    private static String lowerE() {
        return "e";
    }

    private static String upperK() {
        return "K";
    }

    private static String lowerY() {
        return "y";
    }

    private static String lowerA() {
        return "a";
    }

    private static String lowerF() {
        return "f";
    }

    private static String slash() {
        return "/";
    }

    private static String apostrophe() {
        return "'";
    }

    private static String lowerU() {
        return "u";
    }

    private static String lowerI() {
        return "i";
    }

    private static String lowerH() {
        return "h";
    }

    private static String upperM() {
        return "M";
    }

    private static String dot() {
        return ".";
    }

    private static String upperB() {
        return "B";
    }

    private static String lowerB() {
        return "b";
    }
}
