/* Part of the IronSource SDK stand-in (see IronSource): an SDK error, under the name the glue calls (a() code, b() message). */
package com.ironsource.mediationsdk.logger;

public class b {
    private final int code;
    private final String message;

    public b(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
