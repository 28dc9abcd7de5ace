/* Stand-in for the Rentavik currency server (not available here): takes POST {"data": Base64(AES/CBC, zero-byte padded, zero IV, key = currency.key of rentavik.properties)(JSON Request)} at currency.encrypted.point and answers a quoted Base64 string of the same cipher holding the JSON AccountInfoResponse / AccountBalanceChangeResponse; keeps a balance per account (publisher + userUid) for FindAccount, LinkAccounts, UpdateAccountBalance and SetAccountBalance, and answers the currency host list a test set. */
package stubservers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A test starts the pair the library's settings point at with {@link #primary()} (currency.host) and
 * {@link #backup()} (currency.host1..3): both start together and set those keys as Java system properties, which
 * RentavikProperties reads before the file. The library's UriConstants reads them once, so this comes before the
 * library's first use; {@link #reset()} clears a server between tests.
 * <p>
 * statusCode as the library reads it: "0" done, "1" internal error (a body it can not read), "2" no such account.
 */
public final class RentavikCurrencyServer extends RentavikServer {

    /** One account; linked accounts share one. */
    private static final class Account {
        long balance;
    }

    private static RentavikCurrencyServer primary;
    private static RentavikCurrencyServer backup;

    private final String point = property("currency.encrypted.point");
    private final String listPath = property("connect.serverList");
    private final Map<String, Account> accounts = new HashMap<>();
    private final List<JSONObject> requests = new ArrayList<>();

    public RentavikCurrencyServer() {
        super();
    }

    /** The host the library asks first (currency.host); starts the pair on first use. */
    public static synchronized RentavikCurrencyServer primary() {
        startPair();
        return primary;
    }

    /** The host the library falls back to (currency.host1..3); starts the pair on first use. */
    public static synchronized RentavikCurrencyServer backup() {
        startPair();
        return backup;
    }

    private static void startPair() {
        if (primary == null) {
            primary = new RentavikCurrencyServer();
            backup = new RentavikCurrencyServer();
            System.setProperty("currency.host", primary.host());
            for (int i = 1; i <= 3; i++) {
                System.setProperty("currency.host" + i, backup.host());
            }
        }
    }

    /** The balance of an account, or null when there is none. */
    public synchronized Long balance(final String publisher, final String userUid) {
        final Account account = accounts.get(key(publisher, userUid));
        return account != null ? account.balance : null;
    }

    /** Opens an account, or sets the balance of the one there. */
    public synchronized void setBalance(final String publisher, final String userUid, final long balance) {
        accounts.computeIfAbsent(key(publisher, userUid), k -> new Account()).balance = balance;
    }

    /** The requests received, decrypted ({action, requestId, searchActiveOnly, data}). */
    public synchronized List<JSONObject> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public synchronized void reset() {
        super.reset();
        accounts.clear();
        requests.clear();
    }

    @Override
    protected String hostListPath() {
        return listPath;
    }

    @Override
    protected Answer answer(final Received request) throws Exception {
        if (!request.path.equals(point) || !"POST".equals(request.method)) {
            return Answer.text(404, "text/plain", "");
        }
        JSONObject response;
        try {
            final String sealed = new JSONObject(request.body).getString("data");
            final JSONObject body = new JSONObject(decrypt(sealed));
            requests.add(body);
            response = act(body.getString("action"), body.getJSONObject("data"));
        } catch (Exception e) {
            response = status("1", "Can not read the request: " + e.getMessage());
        }
        return Answer.text(200, "application/json; charset=utf-8", "\"" + encrypt(response.toString()) + "\"");
    }

    private JSONObject act(final String action, final JSONObject data) throws JSONException {
        final String publisher = data.optString("publisher", "");
        final String userUid = data.optString("userUid", "");
        final String key = key(publisher, userUid);
        Account account = accounts.get(key);
        switch (action) {
            case "FindAccount":
                return account == null ? noAccount(key) : withAccount(account, null);
            case "LinkAccounts": {
                final String externalKey = key(data.optString("externalPublisher", ""),
                        data.optString("externalUserUid", ""));
                final Account external = accounts.get(externalKey);
                if (account == null && external == null) {
                    return noAccount(externalKey);
                }
                final Account shared = external != null ? external : account;
                if (account != null && external != null && account != external) {
                    shared.balance += account.balance;
                }
                accounts.put(key, shared);
                accounts.put(externalKey, shared);
                return withAccount(shared, null);
            }
            case "UpdateAccountBalance":
            case "SetAccountBalance": {
                if (account == null) {
                    if (data.optInt("createIfNew", 0) != 1) {
                        return noAccount(key);
                    }
                    account = new Account();
                    accounts.put(key, account);
                }
                final long amount = Math.round(data.optDouble("amount", 0));
                final long change = "SetAccountBalance".equals(action) ? amount - account.balance : amount;
                account.balance += change;
                return withAccount(account, change);
            }
            default:
                return status("1", "Unknown action " + action);
        }
    }

    private static JSONObject withAccount(final Account account, final Long change) throws JSONException {
        final JSONObject response = status("0", "");
        response.put("accounts", new JSONArray().put(new JSONObject().put("balance", account.balance)
                .put("currency", "points").put("exchangeRate", "1").put("status", "active")));
        if (change != null) {
            response.put("balanceChangeAmount", change);
        }
        return response;
    }

    private static JSONObject noAccount(final String key) throws JSONException {
        return status("2", "No such account: " + key);
    }

    private static JSONObject status(final String code, final String message) throws JSONException {
        return new JSONObject().put("statusCode", code).put("message", message);
    }

    private static String key(final String publisher, final String userUid) {
        return publisher + "/" + userUid;
    }

    private static Cipher cipher(final int mode) throws Exception {
        final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(property("currency.key").getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(new byte[16]));
        return cipher;
    }

    /** Zero bytes pad the text to whole blocks (a whole block more when it fills them already). */
    static String encrypt(final String text) throws Exception {
        final byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        final byte[] padded = Arrays.copyOf(plain, (plain.length / 16 + 1) * 16);
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(padded));
    }

    /** The text before the trailing zero bytes. */
    static String decrypt(final String sealed) throws Exception {
        final byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(sealed));
        int end = plain.length;
        while (end > 0 && plain[end - 1] == 0) {
            end--;
        }
        return new String(plain, 0, end, StandardCharsets.UTF_8);
    }
}
