/*
 * Holds an array of Class objects, empty by default rather than null.
 */
package com.pridedor.holder;

public class TypeHolder {
    public Class[] clzz = new Class[0];
}
