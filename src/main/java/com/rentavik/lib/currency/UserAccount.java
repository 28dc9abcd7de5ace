/*
 * Serializable record of one account. Its balance is derived from a base currency amount plus
 * income minus outcome. Only the file name is transient, so after deserialization it stays null
 * until storage sets it, and a null file name marks the account as unsaved.
 */
package com.rentavik.lib.currency;

import java.io.Serializable;

public final class UserAccount implements Serializable {

    /**
     * Stored files whose serialVersionUID differs fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -409743044787714398L;

    private String pubId;

    private String userId;

    private String deviceId;

    private boolean deviceOwner;

    private int totalCurrencyAmount;

    private int totalIncomeAmount;

    private int totalOutcomeAmount;

    /**
     * Not serialized; it is filled in by UserAccountStorage when the account is read from or first
     * written to disk.
     */
    private transient String fileName;

    private int getTotalCurrencyAmount() {
        return totalCurrencyAmount;
    }

    public void setTotalCurrencyAmount(final int totalCurrencyAmount) {
        this.totalCurrencyAmount = totalCurrencyAmount;
    }

    public void setDeviceId(final String accountDevice) {
        deviceId = accountDevice;
    }

    /**
     * Set by the storage to true when the account is created on the device that its user id names.
     */
    public void setDeviceOwner(final boolean equals) {
        deviceOwner = equals;
    }

    /**
     * Clearing the file name makes the next save derive a new name from the current ids.
     */
    public boolean isUnsaved() {
        return fileName == null;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setTotalIncomeAmount(final int totalIncomeAmount) {
        this.totalIncomeAmount = totalIncomeAmount;
    }

    public void setPubId(final String pubId) {
        this.pubId = pubId;
    }

    public boolean isDeviceOwner() {
        return deviceOwner;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setTotalOutcomeAmount(final int totalOutcomeAmount) {
        this.totalOutcomeAmount = totalOutcomeAmount;
    }

    public String getPubId() {
        return pubId;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public String getUserId() {
        return userId;
    }

    public int getTotalIncomeAmount() {
        return totalIncomeAmount;
    }

    public int getTotalOutcomeAmount() {
        return totalOutcomeAmount;
    }

    /**
     * For example, currency 50, income 30 and outcome 20 give 60. The int arithmetic wraps on
     * overflow.
     */
    public int getBalance() {
        return totalCurrencyAmount + totalIncomeAmount - totalOutcomeAmount;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("UserAccount [mPubId=");
        builder.append(pubId);
        builder.append(", mUserId=");
        builder.append(userId);
        builder.append(", mTotalCurrencyAmount=");
        builder.append(totalCurrencyAmount);
        builder.append(", mTotalIncomeAmount=");
        builder.append(totalIncomeAmount);
        builder.append(", mTotalOutcomeAmount=");
        builder.append(totalOutcomeAmount);
        builder.append("]");
        return builder.toString();
    }

}
