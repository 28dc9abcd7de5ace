// Didomi Consent String (DCS): the consent token as a bit field, written base64url (no padding, no '.', so a
// signature can follow it after a '.').
// encodeDCS(version, token): token = { created, updated (ISO dates), regulationId,
//   purposes: { optin: { enabled: [ids], disabled: [ids] }, optout: {...} }, vendors: {...} }.
// Bits: version (6), created and updated (36 each, deciseconds since 1970), regulationId (6), then for the
// purposes and the vendors, optin enabled, optin disabled, optout enabled, optout disabled: each a 16-bit
// highest id followed by one bit per id 1..highest.
var DcsEncoder = (function () {
    var BASE64URL = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

    function writeInt(bits, value, length) {
        if (value < 0 || value >= Math.pow(2, length)) {
            throw new Error("Value " + value + " does not fit in " + length + " bits");
        }
        for (var i = length - 1; i >= 0; i--) {
            bits.push(Math.floor(value / Math.pow(2, i)) % 2);
        }
    }

    function writeDate(bits, text) {
        var time = text ? Date.parse(text) : 0;
        if (isNaN(time)) {
            throw new Error("Invalid date: " + text);
        }
        writeInt(bits, Math.round(time / 100), 36);
    }

    function writeIds(bits, ids) {
        ids = ids || [];
        var highest = 0;
        var set = {};
        for (var i = 0; i < ids.length; i++) {
            var id = Number(ids[i]);
            if (!(id >= 1 && Math.floor(id) === id)) {
                throw new Error("Invalid id: " + ids[i]);
            }
            set[id] = true;
            highest = Math.max(highest, id);
        }
        writeInt(bits, highest, 16);
        for (var n = 1; n <= highest; n++) {
            bits.push(set[n] ? 1 : 0);
        }
    }

    function writeStatus(bits, status) {
        status = status || {};
        var groups = [status.optin || {}, status.optout || {}];
        for (var i = 0; i < groups.length; i++) {
            writeIds(bits, groups[i].enabled);
            writeIds(bits, groups[i].disabled);
        }
    }

    function toBase64Url(bits) {
        var text = "";
        for (var i = 0; i < bits.length; i += 6) {
            var value = 0;
            for (var j = 0; j < 6; j++) {
                value = value * 2 + (bits[i + j] || 0);
            }
            text += BASE64URL.charAt(value);
        }
        return text;
    }

    function encodeDCS(version, token) {
        try {
            if (!token) {
                throw new Error("No consent token");
            }
            var bits = [];
            writeInt(bits, version, 6);
            writeDate(bits, token.created);
            writeDate(bits, token.updated);
            writeInt(bits, token.regulationId || 0, 6);
            writeStatus(bits, token.purposes);
            writeStatus(bits, token.vendors);
            return toBase64Url(bits);
        } catch (e) {
            console.error("DCS encoding failed: " + e.message);
            return null;
        }
    }

    return { encodeDCS: encodeDCS };
})();
