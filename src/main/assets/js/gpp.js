// IAB Global Privacy Platform (GPP) string and the IABGPP_* values an app stores.
// initGPPCmpApi({ gppConfig, cmpID, cmpVersion }): gppConfig = { version, sections: [...] }, a section is
// "tcfeuv2" (id 2: the user's TCF consent string as it is; left out while there is none) or "usnat" (id 7), or
// { name, fields: { FieldName: value }, purposes: { OptOutField: purposeId } }: a usnat opt-out field tied to a
// purpose is 2 (did not opt out) when the user enabled it, 1 (opted out) when disabled, 0 when not chosen.
// updateGPP(consent): consent = { purposes: { id: { id, enabled } }, vendors: {...}, consent_string }.
// getGPPVariables(): { key: { type: "string" | "number", value } }.
var GppModule = (function () {
    var BASE64URL = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    var SECTION_IDS = { tcfeuv2: 2, usnat: 7 };
    // usnat core segment, version 1: [field, bits a value, number of values]
    var USNAT_FIELDS = [
        ["Version", 6, 1], ["SharingNotice", 2, 1], ["SaleOptOutNotice", 2, 1], ["SharingOptOutNotice", 2, 1],
        ["TargetedAdvertisingOptOutNotice", 2, 1], ["SensitiveDataProcessingOptOutNotice", 2, 1],
        ["SensitiveDataLimitUseNotice", 2, 1], ["SaleOptOut", 2, 1], ["SharingOptOut", 2, 1],
        ["TargetedAdvertisingOptOut", 2, 1], ["SensitiveDataProcessing", 2, 12],
        ["KnownChildSensitiveDataConsents", 2, 2], ["PersonalDataConsents", 2, 1], ["MspaCoveredTransaction", 2, 1],
        ["MspaOptOutOptionMode", 2, 1], ["MspaServiceProviderMode", 2, 1]
    ];
    var config = null;
    var variables = {};

    function writeInt(bits, value, length) {
        if (!(value >= 0 && value < Math.pow(2, length) && Math.floor(value) === value)) {
            throw new Error("Value " + value + " does not fit in " + length + " bits");
        }
        for (var i = length - 1; i >= 0; i--) {
            bits.push(Math.floor(value / Math.pow(2, i)) % 2);
        }
    }

    // Fibonacci code: one bit a Fibonacci number (1, 2, 3, 5, ...) from the smallest, then a closing 1
    function writeFibonacci(bits, value) {
        var fibs = [1, 2];
        while (fibs[fibs.length - 1] + fibs[fibs.length - 2] <= value) {
            fibs.push(fibs[fibs.length - 1] + fibs[fibs.length - 2]);
        }
        var code = [];
        for (var i = fibs.length - 1; i >= 0; i--) {
            if (fibs[i] <= value) {
                code[i] = 1;
                value -= fibs[i];
            } else {
                code[i] = 0;
            }
        }
        while (code.length > 1 && code[code.length - 1] === 0) {
            code.pop();
        }
        for (var j = 0; j < code.length; j++) {
            bits.push(code[j]);
        }
        bits.push(1);
    }

    // Sorted ids as ranges of consecutive ids: a single id, or a start and end, each an offset (Fibonacci)
    function writeFibonacciRange(bits, ids) {
        var ranges = [];
        for (var i = 0; i < ids.length; i++) {
            var last = ranges[ranges.length - 1];
            if (last && ids[i] === last[1] + 1) {
                last[1] = ids[i];
            } else {
                ranges.push([ids[i], ids[i]]);
            }
        }
        writeInt(bits, ranges.length, 12);
        var previous = 0;
        for (var r = 0; r < ranges.length; r++) {
            var start = ranges[r][0];
            var end = ranges[r][1];
            bits.push(start === end ? 0 : 1);
            writeFibonacci(bits, start - previous);
            if (start !== end) {
                writeFibonacci(bits, end - start);
            }
            previous = end;
        }
    }

    // Zeros up to whole bytes, then to whole base64 characters; no '=' padding
    function toBase64Url(bits) {
        while (bits.length % 8 !== 0) bits.push(0);
        while (bits.length % 6 !== 0) bits.push(0);
        var text = "";
        for (var i = 0; i < bits.length; i += 6) {
            var value = 0;
            for (var j = 0; j < 6; j++) {
                value = value * 2 + bits[i + j];
            }
            text += BASE64URL.charAt(value);
        }
        return text;
    }

    function encodeUsnat(section, purposes) {
        var values = { Version: 1 };
        var fields = section.fields || {};
        for (var name in fields) {
            values[name] = fields[name];
        }
        var optOuts = section.purposes || {};
        for (var field in optOuts) {
            var status = purposes[optOuts[field]];
            values[field] = !status ? 0 : (status.enabled === true ? 2 : 1);
        }
        var bits = [];
        for (var i = 0; i < USNAT_FIELDS.length; i++) {
            var key = USNAT_FIELDS[i][0];
            var count = USNAT_FIELDS[i][2];
            var value = values[key];
            var list = count === 1 ? [value] : (value === undefined ? [] : value);
            if (!list || (list.length !== count && value !== undefined)) {
                throw new Error("usnat " + key + " takes " + count + " values");
            }
            for (var n = 0; n < count; n++) {
                writeInt(bits, list[n] === undefined ? 0 : list[n], USNAT_FIELDS[i][1]);
            }
            delete values[key];
        }
        for (var unknown in values) {
            throw new Error("Unknown usnat field: " + unknown);
        }
        return toBase64Url(bits);
    }

    function initGPPCmpApi(parameters) {
        config = (parameters && parameters.gppConfig) || null;
        variables = {};
    }

    function updateGPP(consent) {
        try {
            if (!config) {
                throw new Error("GPP is not configured");
            }
            consent = consent || {};
            var encoded = {};
            var sections = config.sections || [];
            for (var i = 0; i < sections.length; i++) {
                var section = typeof sections[i] === "string" ? { name: sections[i] } : sections[i];
                var id = SECTION_IDS[section.name];
                if (id === 2) {
                    if (consent.consent_string) {
                        encoded[id] = consent.consent_string;
                    }
                } else if (id === 7) {
                    encoded[id] = encodeUsnat(section, consent.purposes || {});
                } else {
                    throw new Error("Unknown GPP section: " + section.name);
                }
            }
            var ids = [];
            for (var key in encoded) {
                ids.push(Number(key));
            }
            ids.sort(function (a, b) { return a - b; });
            var header = [];
            writeInt(header, 3, 6);
            writeInt(header, config.version || 1, 6);
            writeFibonacciRange(header, ids);
            var parts = [toBase64Url(header)];
            var result = {
                IABGPP_HDR_Version: { type: "number", value: config.version || 1 },
                IABGPP_HDR_Sections: { type: "string", value: ids.join("_") },
                IABGPP_GppSID: { type: "string", value: ids.join("_") }
            };
            for (var s = 0; s < ids.length; s++) {
                parts.push(encoded[ids[s]]);
                result["IABGPP_" + ids[s] + "_String"] = { type: "string", value: encoded[ids[s]] };
            }
            result.IABGPP_HDR_GppString = { type: "string", value: parts.join("~") };
            variables = result;
        } catch (e) {
            variables = {};
            console.error("GPP encoding failed: " + e.message);
        }
    }

    function getGPPVariables() {
        return variables;
    }

    return { initGPPCmpApi: initGPPCmpApi, updateGPP: updateGPP, getGPPVariables: getGPPVariables };
})();
