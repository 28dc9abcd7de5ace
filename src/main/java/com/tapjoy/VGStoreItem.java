/*
 * Holds one virtual good as the store and my-items lists show it: its text, price, status, type,
 * URLs, downloaded icon and key-value pairs, each behind a plain getter or setter. String fields
 * start empty rather than null, the icon starts null until a download sets it, and pairs stays
 * null until setPairs is called. The static fields are shared by all items: PAGE_SIZE is the page
 * length of each server request, and offset and selectedIndex are class-wide values that the list
 * tasks read and reset.
 */
package com.tapjoy;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class VGStoreItem {
	public static final int STORE_TYPE = 0;
	public static final int PURCHASED_TYPE = 1;
	/**
	 * Used as the page length for both the store and the purchased item requests.
	 */
	public static final int PAGE_SIZE = 25;
	public static int selectedIndex = 0;
	/**
	 * Class-wide rather than per item. PurchasedItemsTask resets it to 0 when a purchased fetch
	 * fails and otherwise passes it to refreshPurchasedItems.
	 */
	public static int offset = 0;
    
	private String name ="";
	private String description = "";
	private int quantity = 0;
    private String currency = "";
    private String priceText = "";
    private String status = "";
    /**
     * Holds STORE_TYPE or PURCHASED_TYPE; the list tasks pass the matching constant to
     * parseVGItemListResponse.
     */
    private int type = STORE_TYPE;  // see above
    private String imageUrl = "";
    private String sourceUrl = "";
    private String buttonText = "";
    private String actionUrl = "";
	/**
	 * Set by FetchItemIconTask from imageUrl, and set to null when that download fails. The list
	 * tasks recycle its bitmap on cancel, which assumes a BitmapDrawable.
	 */
	private Drawable icon = null;
	private boolean enabled = true;
	
	/**
	 * Package-private and null until setPairs is called, so callers of getPairs must handle null.
	 */
	ArrayList<KeyValuePair> pairs = null;

	public final String getName(){
		return this.name;
	}
    public final void setQuantity(int qty) {
        quantity = qty;
    }
    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }
    public final void setName(String name) {
        this.name = name;
    }
    public final void setPairs(ArrayList<KeyValuePair> pairs) {
        this.pairs = pairs;
    }
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public final String getDescription() {
        return this.description;
    }
    public final void setType(int type) {
        this.type = type;
    }
    public final void setDescription(String description) {
        this.description = description;
    }
    public final int getQuantity() {
        return this.quantity;
    }
    public final void setCurrency(String currency) {
        this.currency = currency;
    }
    public final String getCurrency() {
        return this.currency;
    }
    public final void setPriceText(String priceText) {
        this.priceText = priceText;
    }
    public final String getPriceText() {
        return this.priceText;
    }
    public final void setStatus(String status) {
        this.status = status;
    }
    public final String getStatus() {
        return this.status;
    }
    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public final ArrayList<KeyValuePair> getPairs() {
        return this.pairs;
    }
    public final void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
    public final int getType() {
        return this.type;
    }
    public final void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
    public final String getImageUrl() {
        return this.imageUrl;
    }
    public final void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
    public final String getSourceUrl() {
        return this.sourceUrl;
    }
    public final String getButtonText() {
        return this.buttonText;
    }
    public final Drawable getIcon() {
    	return this.icon;
    }
    public final String getActionUrl(){
    	return this.actionUrl;
    }
    public final boolean isEnabled(){
    	return this.enabled;
    }
}
