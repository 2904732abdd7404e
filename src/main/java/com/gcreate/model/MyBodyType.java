/*
 * The body kinds a def can name; MyStaticBody is the only one.
 */
package com.gcreate.model;

public enum MyBodyType {
	MyStaticBody
}
