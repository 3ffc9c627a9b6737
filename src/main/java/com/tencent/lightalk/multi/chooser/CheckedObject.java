/*
 * Base type for the items the picker can select. Subclasses override getWrappedData and
 * getChooserInfo; the base versions return null.
 */
package com.tencent.lightalk.multi.chooser;

import java.io.Serializable;

/**
 * 可选中对象的父类
 */
public class CheckedObject implements Serializable {
    /**
     * AvatarAlpha默认值
     */
    public static final int AVATAR_ALPHA_DEFAULT = 0;

    /**
     * 删除状态下的AvatarAlpha
     */
    public static final int AVATAR_ALPHA_DEL = 1;


    /**
     * Holds one of the two AVATAR_ALPHA constants.
     */
    public int avatarAlpha = AVATAR_ALPHA_DEFAULT;

    public Object getWrappedData() {
        return null;
    }

    public ChooserInfo getChooserInfo() {
        return null;
    }
}
