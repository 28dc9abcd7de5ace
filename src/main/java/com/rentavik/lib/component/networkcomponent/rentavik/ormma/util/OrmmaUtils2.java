/*
 * Holds no members, and its private constructor stops other classes creating instances.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.ormma.util;

public final class OrmmaUtils2 {

	private OrmmaUtils2() {
	}

}
