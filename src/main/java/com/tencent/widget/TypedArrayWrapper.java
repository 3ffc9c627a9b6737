/*
 * Wraps a TypedArray so that its indexed getters treat a negative index as a missing attribute,
 * returning the given default, null or false without touching the array; a lookup result of -1 can
 * thus be passed straight in. Non-negative indices, and the methods without a guard, go directly
 * to the TypedArray.
 */
package com.tencent.widget;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class TypedArrayWrapper {

    private TypedArray typedArray;

    public TypedArrayWrapper(TypedArray typedArray) {
        this.typedArray = typedArray;
    }

    public int getLength() {
        return typedArray.length();
    }

    public int getIndexCount() {
        return typedArray.getIndexCount();
    }

    /**
     * Maps a position from 0 to getIndexCount() - 1 to the attribute index that holds a value;
     * pair with getIndexCount to loop over set attributes only.
     */
    public int getIndex(int at) {
        return typedArray.getIndex(at);
    }

    public Resources getResources() {
        return typedArray.getResources();
    }

    public CharSequence getText(int index) {
        if (index >= 0)
            return typedArray.getText(index);
        return null;
    }

    public String getString(int index) {
        if (index >= 0)
            return typedArray.getString(index);
        return null;
    }

    public String getNonResourceString(int index) {
        if (index >= 0)
            return typedArray.getNonResourceString(index);
        return null;
    }

    public boolean getBoolean(int index, boolean defValue) {
        if (index >= 0)
            return typedArray.getBoolean(index, defValue);
        return defValue;
    }

    /**
     * Example: getInt(-1, 7) returns 7; getInt(2, 7) returns the array's value at 2, or 7 if none
     * is set there.
     */
    public int getInt(int index, int defValue) {
        if (index >= 0)
            return typedArray.getInt(index, defValue);
        return defValue;
    }

    public float getFloat(int index, float defValue) {
        if (index >= 0)
            return typedArray.getFloat(index, defValue);
        return defValue;
    }

    public int getColor(int index, int defValue) {
        if (index >= 0)
            return typedArray.getColor(index, defValue);
        return defValue;
    }

    @Override
    public int hashCode() {
        return typedArray.hashCode();
    }

    public ColorStateList getColorStateList(int index) {
        if (index >= 0)
            return typedArray.getColorStateList(index);
        return null;
    }

    public int getInteger(int index, int defValue) {
        if (index >= 0)
            return typedArray.getInteger(index, defValue);
        return defValue;
    }

    public float getDimension(int index, float defValue) {
        if (index >= 0)
            return typedArray.getDimension(index, defValue);
        return defValue;
    }

    /**
     * Offset truncates the pixel value, while getDimensionPixelSize rounds it and keeps a non-zero
     * size at one pixel or more.
     */
    public int getDimensionPixelOffset(int index, int defValue) {
        if (index >= 0)
            return typedArray.getDimensionPixelOffset(index, defValue);
        return defValue;
    }

    public int getDimensionPixelSize(int index, int defValue) {
        if (index >= 0)
            return typedArray.getDimensionPixelSize(index, defValue);
        return defValue;
    }

    /**
     * No negative-index check here; the String names the attribute in the exception thrown when no
     * value is present.
     */
    public int getLayoutDimension(int index, String layoutDim) {
        return typedArray.getLayoutDimension(index, layoutDim);
    }

    /**
     * Uses the int-default overload, which returns defaultLayoutDim instead of throwing when the
     * attribute is absent.
     */
    public int getLayoutDimensionOr(int index, int defaultLayoutDim) {
        if (index >= 0) {
            return typedArray.getLayoutDimension(index, defaultLayoutDim);
        }
        return defaultLayoutDim;
    }

    /**
     * base scales plain fractions (%) and pbase scales parent fractions (%p).
     */
    public float getFraction(int index, int base, int pbase, float defValue) {
        if (index >= 0)
            return typedArray.getFraction(index, base, pbase, defValue);
        return defValue;
    }

    public int getResourceId(int index, int defValue) {
        if (index >= 0)
            return typedArray.getResourceId(index, defValue);
        return defValue;
    }

    public Drawable getDrawable(int index) {
        if (index >= 0)
            return typedArray.getDrawable(index);
        return null;
    }

    public CharSequence[] getTextArray(int index) {
        if (index >= 0)
            return typedArray.getTextArray(index);
        return null;
    }

    /**
     * A negative index leaves outValue untouched and returns false.
     */
    public boolean getValue(int index, TypedValue outValue) {
        if (index >= 0)
            return typedArray.getValue(index, outValue);
        return false;
    }

    public boolean hasValue(int index) {
        if (index >= 0) {
            return typedArray.hasValue(index);
        }
        return false;
    }

    public TypedValue peekValue(int index) {
        if (index >= 0)
            return typedArray.peekValue(index);
        return null;
    }

    public String getPositionDescription() {
        return typedArray.getPositionDescription();
    }

    /**
     * Hands the array back to the framework; the wrapper keeps the reference, so it must not be
     * read afterwards.
     */
    public void recycle() {
        typedArray.recycle();
    }

    @Override
    public String toString() {
        return typedArray.toString();
    }
}
