/*
 * Empty class with no fields or methods in this package.
 */
package com.tencent.bdhbase;

public class bdh {
}
