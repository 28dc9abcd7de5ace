// Google consent mode signals from the user's choices.
// compute(signals, currentUser): signals = { name: { type: "vendors" | "purposes", ids: [...] } or
// { type: "static", value: true|false } }, currentUser = { state: { userStatus: { purposes: { id: { id, enabled } },
// vendors: {...} } } }. A "vendors" or "purposes" signal is granted (true) when every listed id is enabled;
// an id the user has no status for is not enabled. Returns { name: true|false }.
var PrivacySignals = (function () {
    function allEnabled(statuses, ids) {
        if (!ids || ids.length === 0) {
            return false;
        }
        for (var i = 0; i < ids.length; i++) {
            var status = statuses[ids[i]];
            if (!status || status.enabled !== true) {
                return false;
            }
        }
        return true;
    }

    function compute(signals, currentUser) {
        if (!signals) {
            console.error("No privacy signals configuration");
            return null;
        }
        var userStatus = (currentUser && currentUser.state && currentUser.state.userStatus) || {};
        var purposes = userStatus.purposes || {};
        var vendors = userStatus.vendors || {};
        var result = {};
        for (var name in signals) {
            var signal = signals[name] || {};
            if (signal.type === "static") {
                result[name] = signal.value === true;
            } else if (signal.type === "vendors") {
                result[name] = allEnabled(vendors, signal.ids);
            } else if (signal.type === "purposes") {
                result[name] = allEnabled(purposes, signal.ids);
            } else {
                console.error("Unknown type '" + signal.type + "' for privacy signal " + name);
                return null;
            }
        }
        return result;
    }

    return { compute: compute };
})();
