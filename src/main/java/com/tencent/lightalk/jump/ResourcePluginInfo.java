/*
 * Describes one entry in a plugin list: its package name, priority, kind, type, visibility flags
 * and PluginDetail. It is stored as a syncable entity and passed through an Android Parcel. Rows
 * are unique by pkgName and pluginType, and a conflicting row replaces the old one; getKey uses
 * the same two fields. compare orders entries by ascending priority. jumpAction is neither copied
 * by copyFrom nor written to the Parcel, so it is lost on both paths.
 */
package com.tencent.lightalk.jump;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.datasync.Element;
import com.tencent.datasync.SyncableEntity;
import com.tencent.lightalk.persistence.ConflictClause;
import com.tencent.lightalk.persistence.Ignored;
import com.tencent.lightalk.persistence.TableConfig;

import java.util.Comparator;

/**
 * 插件数据结构
 * 
 */
@TableConfig(uniqueColumns = "pkgName,pluginType", conflict = ConflictClause.REPLACE)
public class ResourcePluginInfo extends SyncableEntity implements Element, Comparator<Element> {

    /**
     * 插件包名
     */
    public String pkgName;

    /**
     * 插件优先级
     */
    public int priority;

    /**
     * 界面显示标识
     */
    public int isNew;

    /**
     * 插件的种类
     */
    public int pluginKind;

    /**
     * 插件的类型：如具体的插件的实现
     */
    public int pluginType = 1;

    /**
     * 插件具体内容
     */
    @Ignored
    public PluginDetail pluginDetail;

    /**
     * Jump Action
     */
    @Ignored
    public JumpAction jumpAction;

    /**
     * 是否有新版本
     */
    @Ignored
    public int newVersion;
    
    /**
     * 是否隐藏
     */
    @Ignored
    public int hide;
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("pkgName:").append(pkgName);
        sb.append(" priority:").append(priority);
        sb.append(" isNew:").append(isNew);
        sb.append(" pluginKind:").append(pluginKind);
        sb.append(" pluginType:").append(pluginType);
        sb.append(" pluginDetail:[").append(pluginDetail != null ? pluginDetail.toString() : null).append("]");
        sb.append(" newVersion:").append(newVersion);
        sb.append(" hide").append(hide);
        return sb.toString();
    }

    @Override
    public String getKey() {
        // Concatenates the name and the int, e.g. "setting" with type 1 gives "setting1".
        return pkgName + pluginType;
    }

    @Override
    public int compare(Element lhs, Element rhs) {
        // Subtracts the priorities, so lower values sort first, e.g. free call time (1000) against
        // setting (5000) gives -4000; both arguments must be ResourcePluginInfo or the cast
        // throws.
        return ((ResourcePluginInfo) lhs).priority - ((ResourcePluginInfo) rhs).priority;
    }

    @Override
    public void copyFrom(Object src) {
        if (src instanceof ResourcePluginInfo) {
            ResourcePluginInfo from = (ResourcePluginInfo) src;
            this.pkgName = from.pkgName;
            this.priority = from.priority;
            this.isNew = from.isNew;
            this.pluginKind = from.pluginKind;
            this.pluginType = from.pluginType;
            // The detail is shared by reference, not copied, so a later setSubTitle on either
            // object shows in both.
            this.pluginDetail = from.pluginDetail;
            this.newVersion = from.newVersion;
            this.hide = from.hide;
        }
    }

    public void setSubTitle(String subTitle) {
        // Does nothing when there is no detail.
        if (null != this.pluginDetail) {
            this.pluginDetail.subTitle = subTitle;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgName);
        dest.writeInt(priority);
        dest.writeInt(isNew);
        dest.writeInt(pluginKind);
        dest.writeInt(pluginType);
        // The detail is written as a nested Parcelable and may be null; the constructor reads it
        // back with PluginDetail's class loader.
        dest.writeParcelable(pluginDetail, flags);
        dest.writeInt(newVersion);
        dest.writeInt(hide);
    }

    public ResourcePluginInfo() {
    }

    public static final Parcelable.Creator<ResourcePluginInfo> CREATOR = new ResourcePluginInfoCreator();

    public ResourcePluginInfo(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them.
        this.pkgName = in.readString();
        this.priority = in.readInt();
        this.isNew = in.readInt();
        this.pluginKind = in.readInt();
        this.pluginType = in.readInt();
        this.pluginDetail = in.readParcelable(PluginDetail.class.getClassLoader());
        this.newVersion = in.readInt();
        this.hide = in.readInt();
    }

}
