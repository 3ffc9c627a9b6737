/*
 * Holds the display content of one plugin entry (title, subtitle, icon and the URI to open) as a
 * syncable entity that can also travel in an Android Parcel. The table config makes pkgName,
 * language and pluginType unique together and keeps the existing row on a conflict. copyFrom,
 * writeToParcel and the Parcel constructor each handle the same eight fields, so a new field must
 * be added to all three.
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
@TableConfig(uniqueColumns = "pkgName,language,pluginType", conflict = ConflictClause.IGNORE)
public class PluginDetail extends SyncableEntity implements Element, Comparator<Element> {

    public String pkgName;

    public String language;

    /**
     * 插件的类型：如具体的插件的实现
     */
    public int pluginType;

    public String title;

    public String subTitle;

    public String iconUrl;

    /**
     * 资源文件，用于图标
     */
    @Ignored
    public int iconResId;

    /**
     * A jump URI that JumpParser.parse can turn back into a JumpAction; buildPluginInfo fills it
     * as PREFIX_APP + "local/" + action name.
     */
    public String actionUrl;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("pkgName:").append(pkgName);
        sb.append(" language:").append(language);
        sb.append(" pluginType:").append(pluginType);
        sb.append(" title:").append(title);
        sb.append(" subTitle:").append(subTitle);
        sb.append(" iconUrl:").append(iconUrl);
        sb.append(" iconResId:").append(iconResId);
        sb.append(" actionUrl:").append(actionUrl);
        return sb.toString();
    }

    @Override
    public String getKey() {
        // Joins the two strings without a separator, e.g. "setting" and "en" give "settingen"; a
        // null language adds the text "null".
        return pkgName + language;
    }

    @Override
    public int compare(Element lhs, Element rhs) {
        return 0;
    }

    @Override
    public void copyFrom(Object src) {
        // A source of any other type is ignored and leaves this object unchanged.
        if (src instanceof PluginDetail) {
            PluginDetail from = (PluginDetail) src;
            this.pkgName = from.pkgName;
            this.language = from.language;
            this.pluginType = from.pluginType;
            this.title = from.title;
            this.subTitle = from.subTitle;
            this.iconUrl = from.iconUrl;
            this.iconResId = from.iconResId;
            this.actionUrl = from.actionUrl;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field by field, or
        // values land in the wrong fields.
        dest.writeString(pkgName);
        dest.writeString(language);
        dest.writeInt(pluginType);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(iconUrl);
        dest.writeInt(iconResId);
        dest.writeString(actionUrl);
    }

    public PluginDetail() {
    }

    /**
     * Android finds a Parcelable's creator through this public static field, which must be named
     * CREATOR.
     */
    public static final Parcelable.Creator<PluginDetail> CREATOR = new PluginDetailCreator();

    public PluginDetail(Parcel in) {
        this.pkgName = in.readString();
        this.language = in.readString();
        this.pluginType = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.iconUrl = in.readString();
        this.iconResId = in.readInt();
        this.actionUrl = in.readString();
    }

}
