package com.rentavik.lib.network.request;

/**
 * Object that will be used to parse response.
 * 
 * @param <T> generic type of the parsed result
 */
interface ResponseParser<T> {
	/**
	 * Parse response and creates object with needed structure.
	 * @param source a data from response body.
	 * @return parsed object.
	 */
	T parse(String source);
}
