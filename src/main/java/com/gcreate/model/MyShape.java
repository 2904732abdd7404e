/*
 * Empty base type for the entries of a body's shape list.
 */
package com.gcreate.model;

public class MyShape {
}
