package com.jirbo.adcolony;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *  Represents a ordered collection of JSON objects, sometimes referred to as a
 *  <i>JSON array</i>.
 *  <p>
 *  A JSONArray may contain an arbitrary number of JSON objects.
 *  <p>
 *  The {@link #size()} method returns the number of objects held by the
 *  JSONArray.  An object may be fetched using an integer index with the {@link
 *  #get(int)} method, or with a string key using
 *  {@link #getObject(java.lang.String)}.
 *  <p>
 *  A JSONArray can be serialized to a string in JSON format using the
 *  {@link #serialize()} method, or to a file with {@link #saveToFile(java.lang.String)}.
 *  @see JSON
 */
final class JSONArray extends JSONObject2 {
	ArrayList<JSONObject2> items;

	JSONArray() {
		items = new ArrayList<JSONObject2>();
	}

	JSONArray(JSONTokenizer tokenizer) {
		// Array = "[" *(_ Object _) "]"

		items = new ArrayList<JSONObject2>();
		tokenizer.skipWhitespace();
		tokenizer.expect('[');
		tokenizer.skipWhitespace();
		if(tokenizer.accept(']')) return;
		boolean is_first = true;
		while(is_first || tokenizer.accept(',')) {
			is_first = false;
			tokenizer.skipWhitespace();
			add(JSON.parse(tokenizer));
			tokenizer.skipWhitespace();
		}
		tokenizer.expect(']');
	}

	@Override
	final int size() {
		return items.size();
	}

	@Override
	final JSONArray addDouble(double f) {
		return add(new JSONNumber(f));
	}

	@Override
	final JSONArray add(JSONObject2 item) {
		if(item == null) item = JSON.NULL;
		items.add(item);
		return this;
	}

	@Override
	final JSONArray addString(String s) {
		return add(new JSONString(s));
	}

	@Override
	final JSONArray addBoolean(boolean b) {
		if(b) return add(JSON.TRUE);
		else return add(JSON.FALSE);
	}

	final String getString(int index, String defaultValue) {
		if(index < 0 || index >= items.size()) return defaultValue;
		JSONObject2 item = items.get(index);
		if(item == null) return defaultValue;
		return item.toString();
	}

	@Override
	final void putDouble(int index, double k) {
		put(index, new JSONNumber(k));
	}

	@Override
	final void putLong(int index, long k) {
		put(index, new JSONNumber(k));
	}

	@Override
	final JSONObject2 get(int index) {
		if(index < 0) return getObject("" + index);
		return items.get(index);
	}

	@Override
	final void put(int index, JSONObject2 item) {
		if(item == null) item = JSON.NULL;
		if(index < 0) {
			put("" + index, item);
			return;
		}
		while(items.size() <= index) items.add(null);
		items.set(index, item);
	}

	@Override
	final void putBoolean(int index, boolean b) {
		if(b) put(index, JSON.TRUE);
		else put(index, JSON.FALSE);
	}

	@Override
	final void put(String key, JSONObject2 item) {
		if(JSON.is_digit(key.charAt(0))) put(JSON.parseInt(key), item);
		else super.put(key, item);
	}

	@Override
	public final Iterable<String> keys() {
		int cap = items.size() + children.size();
		ArrayList<String> list = new ArrayList<String>(cap);
		int len = items.size();
		for(String key : children.keySet()) {
			list.add(key);
		}
		for(int i = 0; i < len; ++i) {
			list.add("" + i);
		}
		return list;
	}

	@Override
	final void appendTo(StringBuilder builder) {
		builder.append('[');
		boolean is_first = true;
		for(JSONObject2 item : items) {
			if(is_first) is_first = false;
			else builder.append(',');
			if(item == null) JSON.NULL.appendTo(builder);
			else item.appendTo(builder);
		}
		builder.append(']');
	}

	@Override
	public final Iterator<JSONObject2> iterator() {
		return items.iterator();
	}

	private void clearItems() {
		items.clear();
	}

	private JSONArray(String s) {
		this(new JSONTokenizer(s));
	}

	@Override
	final JSONObject2 find(String key) {
		JSONObject2 ret = super.find(key);
		if(ret == null) {
			for(JSONObject2 item : items) {
				if(item != null) {
					ret = item.find(key);
					if(ret != null) return ret;
				}
			}
			return null;
		}
		return ret;
	}

	@Override
	final JSONObject2 getObject(String key) {
		JSONObject2 ret = super.getObject(key);
		if(ret == null) {
			if(JSON.is_digit(key.charAt(0))) {
				int index = JSON.parseInt(key);
				ret = index < items.size() ? get(index) : null;
			}
			else ret = null;
		}
		return ret;
	}

	@Override
	final void putString(int k, String s) {
		put(k, new JSONString(s));
	}
}
