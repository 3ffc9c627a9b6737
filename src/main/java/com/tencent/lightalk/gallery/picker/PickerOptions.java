package com.tencent.lightalk.gallery.picker;

import java.util.ArrayList;

/**
 * Picker options.
 */
public class PickerOptions {

    //commons
    public int pickerMode;
    /**
     * Plain holder whose fields start as 0, false or null. ImagePickerHelper.Builder sets only
     * cropShape, needPreview and canJumpToAlbum.
     */
    public String photoPath;

    //外部直接控制的选项
    public String targetPath;   //目标路径,可能为空
    public ArrayList selectedPaths;   //多选.已经选中的图片地址
    public int cropShape; //裁剪框形状
    public boolean needPreview; //采用自定义相机时,拍照后先预览再使用.
    public boolean canJumpToAlbum;

    //以下无需外部自定义的配置选项.
    public int clipWidth;   //图片裁剪比例
    public int clipHeight;  //图片裁剪比例
    public int targetWidth; //目标图片的宽,有缩放操作
    public int targetHeight;
}
