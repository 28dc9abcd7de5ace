package com.rentavik.lib.component;

/**
 * Transaction result codes passed to the adaptor.
 */
public enum IRentavikAdaptor$TransactionCode {
    /**
     * Success is 0 and every non-success code is negative.
     */
    CODE_SUCCESS(0),
    CODE_FAILED(-1),
    CODE_CANCELLED(-2);

    private final int code;

    private IRentavikAdaptor$TransactionCode(int code) {
        this.code = code;
    }

    private int getCode() {
        return code;
    }
}
