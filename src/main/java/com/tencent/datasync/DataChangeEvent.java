/*
 * Describes one change to synchronized data and carries it between processes as a Parcelable. Each
 * static factory picks a type code and fills only the fields that kind of change needs. Wrapping
 * factories link the child event through parentEvent and keep the innermost kind in originType.
 * writeToParcel always writes a fixed header of pid, type, originType and flags, then a body
 * chosen by type; custom types above TYPE_CUSTOM_BASE carry only customData, and the source object
 * is never written.
 */
package com.tencent.datasync;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.datasync.SyncableGroupList.Group;

public class DataChangeEvent implements Parcelable {

	/**
	 * Built-in codes are written to the parcel and switched on in writeToParcel and getTypeName,
	 * so each value must stay stable and distinct.
	 */
	public static final int TYPE_PROPERTY_CHANGE = 0;
	public static final int TYPE_PROPERTY_CHILD_CHANGE = 1;
	public static final int TYPE_LIST_ADD = 2;
	public static final int TYPE_LIST_REMOVE = 3;
	public static final int TYPE_LIST_ELEMENT_CHANGED = 4;
	public static final int TYPE_UI_LIST_CHANGE = 5;
	public static final int TYPE_LIST_SORT = 6;	
	public static final int TYPE_LIST_CLEAR = 7;
	public static final int TYPE_GROUP_ADD = 8;
	public static final int TYPE_GROUP_REMOVE = 9;
	public static final int TYPE_CHILD_ADD = 10;
	public static final int TYPE_CHILD_REMOVE = 11;
	public static final int TYPE_GROUP_LIST_ELEMENT_CHANGED = 12;	
	public static final int TYPE_CHILD_ADD_OR_UPDATE = 14;
	public static final int TYPE_LIST_ADD_OR_UPDATE = 15;
	
	/**
	 * Any type strictly above this counts as custom: 10001 is custom, 10000 itself is not.
	 */
	public static final int TYPE_CUSTOM_BASE = 10000;
	public static final int TYPE_CUSTOM_1 = 10001;
	public static final int TYPE_CUSTOM_2 = 10002;
	public static final int TYPE_CUSTOM_3 = 10003;
	public static final int TYPE_CUSTOM_4 = 10004;
	public static final int TYPE_CUSTOM_5 = 10005;
	public static final int TYPE_CUSTOM_6 = 10006;
	public static final int TYPE_CUSTOM_RANGE_END = 20000;
	
	public static final String DELIMITER = "@@@";
	
	/**
	 * For a wrapping event this is the wrapper's own code, while originType keeps the code of the
	 * innermost event.
	 */
	int type;
	/**
	 * Not written by writeToParcel, so it does not travel with the parcel.
	 */
	Syncable source;
	/**
	 * Set only by the wrapping factories; it holds the child event that caused this one.
	 */
	DataChangeEvent parentEvent;
	
	String propertyName;
	Object oldValue;
	Object newValue;
	
	/**
	 * Position of the removed element or child; the factories shown set it only for removals.
	 */
	int elementIndex;
	String elementKey;
	
	long groupId;
	int groupIndex;
	SyncableGroupList.Group[] groups;	
	
	Element[] elements;
	
	String customData;
	
	/**
	 * Starts at 0 and is raised only by createPropertyChildChange; a child change of a child
	 * change of a property change has depth 2.
	 */
	int depth = 0;
	
	int originType;
	
	/**
	 * Holds the source list's version byte, or the explicit byte passed to createListClear; pid
	 * records the process that built the event.
	 */
	byte flags;
	int pid;
	
	/**
	 * Parcelable requires this public static CREATOR, and it has to read fields back in the order
	 * writeToParcel writes them.
	 */
	public static final Creator CREATOR = new DataChangeEventCreator();
	
	DataChangeEvent(Syncable source, int type) {
		this.source = source;
		this.originType = type;
		this.type = type;
		pid = android.os.Process.myPid();
		// Sources that are neither list type leave flags at 0.
		if (source instanceof SyncableList) {
			flags = ((SyncableList) source).version;
		} else if (source instanceof SyncableGroupList) {
			flags = ((SyncableGroupList) source).version;
		}
	}
	
	/**
	 * The delegated constructor first sets originType to type, then it is replaced by the parent's
	 * originType, so the first kind survives any depth of wrapping. A property change (0) wrapped
	 * by createListElementChanged gets type 4 and originType 0. A null parentEvent throws
	 * NullPointerException.
	 */
	private DataChangeEvent(Syncable source, int type, DataChangeEvent parentEvent) {
		this(source, type);
		this.parentEvent = parentEvent;
		this.originType = parentEvent.originType;
	}
	
	public static final DataChangeEvent createPropertyChange(Syncable source, String name, Object oldValue, Object newValue) {
		DataChangeEvent result = new DataChangeEvent(source, TYPE_PROPERTY_CHANGE);
		result.propertyName = name;
		result.oldValue = oldValue;
		result.newValue = newValue;
		return result;
	}
	
	public static final DataChangeEvent createPropertyChildChange(Syncable source, String name, DataChangeEvent parentEvent) {
		DataChangeEvent result = new DataChangeEvent(source, TYPE_PROPERTY_CHILD_CHANGE, parentEvent);
		result.propertyName = name;
		result.parentEvent = parentEvent;
		result.depth = parentEvent.depth + 1;
		return result;
	}
	
	public static final DataChangeEvent createUiListChange(Syncable source) {
		DataChangeEvent result = new DataChangeEvent(source, TYPE_UI_LIST_CHANGE);
		return result;
	}
	
	/**
	 * A true addOrUpdate selects code 15, false selects 2; the given array reference is stored as
	 * it is.
	 */
	public static final DataChangeEvent createListAdd(Syncable source, boolean addOrUpdate, Element[] elements) {
		DataChangeEvent result = new DataChangeEvent(source, addOrUpdate ? TYPE_LIST_ADD_OR_UPDATE : TYPE_LIST_ADD);
		result.elements = elements;
		return result;
	}
	
	/**
	 * The key is read from the element now, so element must not be null; only the index and key
	 * are sent in the parcel.
	 */
	public static final DataChangeEvent createListRemove(Syncable source, Element element, int elementIndex) {
		DataChangeEvent result = new DataChangeEvent(source, TYPE_LIST_REMOVE);
		result.elements = new Element[]{element};
		result.elementIndex = elementIndex;
		result.elementKey = element.getKey();
		return result;
	}
	
	public static final DataChangeEvent createListElementChanged(Syncable source, Element element, DataChangeEvent childChangedEvent) {
		DataChangeEvent result = new DataChangeEvent(source, TYPE_LIST_ELEMENT_CHANGED, childChangedEvent);
		result.elements = new Element[]{element};
		result.elementKey = element.getKey();
		return result;
	}
	
	public static final DataChangeEvent createListSort(Syncable source) {
		DataChangeEvent result = new DataChangeEvent(source, TYPE_LIST_SORT);
		return result;
	}
	
	/**
	 * The given byte replaces the version byte the constructor copied from the source.
	 */
	public static final DataChangeEvent createListClear(Syncable source, byte flags) {
		DataChangeEvent result = new DataChangeEvent(source, TYPE_LIST_CLEAR);
		result.flags = flags;
		return result;
	}
	
	public static final DataChangeEvent createGroupAdd(Syncable source, Group... groups) {
		DataChangeEvent result = new DataChangeEvent(source, TYPE_GROUP_ADD);
		result.groups = groups;
		return result;
	}
	
	public static final DataChangeEvent createGroupRemove(Syncable source, Group group, int groupIndex) {
		DataChangeEvent result = new DataChangeEvent(source, TYPE_GROUP_REMOVE);
		result.groups = new Group[]{group};
		result.groupId = group.getGroupId();
		result.groupIndex = groupIndex;
		return result;
	}
	
	/**
	 * groupId is read from group, so group must not be null.
	 */
	public static final DataChangeEvent createChildAddOrUpdate(Syncable source, Group group, int groupIndex, boolean addOrUpdate, Element[] elements) {
		DataChangeEvent result = new DataChangeEvent(source, addOrUpdate ? TYPE_CHILD_ADD_OR_UPDATE : TYPE_CHILD_ADD);
		result.groups = new Group[]{group};
		result.groupId = group.getGroupId();
		result.groupIndex = groupIndex;
		result.elements = elements;
		return result;
	}
	
	public static final DataChangeEvent createChildRemove(Syncable source, Group group, int groupIndex, Element child, int childIndex) {
		DataChangeEvent result = new DataChangeEvent(source, TYPE_CHILD_REMOVE);
		result.groups = new Group[]{group};
		result.groupId = group.getGroupId();
		result.groupIndex = groupIndex;
		result.elements = new Element[]{child};
		result.elementIndex = childIndex;
		result.elementKey = child.getKey();
		return result;
	}
	
	public static final DataChangeEvent createGroupListElementChanged(Syncable source, Element element, DataChangeEvent childChangedEvent) {
		DataChangeEvent result = new DataChangeEvent(source, TYPE_GROUP_LIST_ELEMENT_CHANGED, childChangedEvent);
		result.elements = new Element[]{element};
		result.elementKey = element.getKey();
		return result;
	}
	
	/**
	 * Any type above 10000 is accepted; 10000 or a built-in code such as 5 throws
	 * IllegalArgumentException.
	 */
	public static final DataChangeEvent createCustomEvent(Syncable source, int type, String customData) {
		if (type <= TYPE_CUSTOM_BASE) {
			throw new IllegalArgumentException("wrong Event type..");
		}
		DataChangeEvent result = new DataChangeEvent(source, type);
		result.customData = customData;
		return result;
	}
	
	public int getType() {
		return type;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}

	public Syncable getSource() {
		return source;
	}
	
	public Element[] getElements() {
		return elements;
	}
	
	public Group[] getGroups() {
		return groups;
	}

	public DataChangeEvent getParentEvent() {
		return parentEvent;
	}

	public boolean isCustom() {
		return type > TYPE_CUSTOM_BASE;
	}
	
	public String getCustomData() {
		return customData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(pid);
		out.writeInt(type);
		out.writeInt(originType);
		out.writeByte(this.flags);
		// Custom events stop after the header and customData, so the switch below never sees them.
		if (type > TYPE_CUSTOM_BASE) {
			out.writeString(customData);
			return;
		}
		// TYPE_UI_LIST_CHANGE, TYPE_LIST_SORT and TYPE_LIST_CLEAR fall to default and carry only
		// the header; for a clear, flags carries its byte.
		switch (type) {
		case TYPE_PROPERTY_CHANGE:
			out.writeString(propertyName);
			// Parcel.writeValue throws a RuntimeException for value types it cannot write.
			out.writeValue(oldValue);
			out.writeValue(newValue);
			break;
		case TYPE_PROPERTY_CHILD_CHANGE:
			out.writeString(propertyName);
			// The parent event is written through its own writeToParcel, so a whole chain of
			// wrapped events travels nested.
			out.writeParcelable(parentEvent, 0);
			break;
		case TYPE_LIST_ADD:
		case TYPE_LIST_ADD_OR_UPDATE:
			out.writeParcelableArray(elements, 0);
			break;
		case TYPE_LIST_ELEMENT_CHANGED:
			out.writeInt(elementIndex);
			out.writeString(elementKey);
			out.writeParcelable(parentEvent, 0);
			break;
		// A removal sends the index and key but not the removed element.
		case TYPE_LIST_REMOVE:
			out.writeInt(elementIndex);
			out.writeString(elementKey);
			break;
		case TYPE_GROUP_ADD:
			out.writeInt(groupIndex);
			out.writeLong(groupId);
			out.writeParcelableArray(groups, 0);
			break;
		case TYPE_GROUP_REMOVE:
			out.writeInt(groupIndex);
			out.writeLong(groupId);
			break;
		case TYPE_CHILD_ADD:
		case TYPE_CHILD_ADD_OR_UPDATE:
			out.writeInt(groupIndex);
			out.writeLong(groupId);
			out.writeParcelableArray(elements, 0);
			break;
		case TYPE_CHILD_REMOVE:
			out.writeInt(groupIndex);
			out.writeLong(groupId);
			out.writeInt(elementIndex);
			out.writeString(elementKey);
			break;
		case TYPE_GROUP_LIST_ELEMENT_CHANGED:
			out.writeString(elementKey);
			out.writeParcelable(parentEvent, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Custom codes are shown with their number, for example "TYPE_CUSTOM_EVENT(10003)"; codes with
	 * no case, such as 13, give "UNKNOWN".
	 */
	String getTypeName() {
		String typeName = null;
        if (isCustom()) {
        	typeName = "TYPE_CUSTOM_EVENT(" + type + ")";
        } else {
        	switch (type) {
        	case TYPE_PROPERTY_CHANGE:
        		typeName = "TYPE_PROPERTY_CHANGE";
        		break;
        	case TYPE_PROPERTY_CHILD_CHANGE:
        		typeName = "TYPE_PROPERTY_CHILD_CHANGE";
        		break;
        	case TYPE_LIST_ADD:
        		typeName = "TYPE_LIST_ADD";
        		break;
        	case TYPE_LIST_REMOVE:
        		typeName = "TYPE_LIST_REMOVE";
        		break;
        	case TYPE_LIST_ELEMENT_CHANGED:
        		typeName = "TYPE_LIST_ELEMENT_CHANGED";
        		break;
        	case TYPE_UI_LIST_CHANGE:
        		typeName = "TYPE_UI_LIST_CHANGE";
        		break;
        	case TYPE_LIST_SORT:
        		typeName = "TYPE_LIST_SORT";
        		break;
        	case TYPE_LIST_CLEAR:
        		typeName = "TYPE_LIST_CLEAR";
        		break;
        	case TYPE_GROUP_ADD:
        		typeName = "TYPE_GROUP_ADD";
        		break;
        	case TYPE_GROUP_REMOVE:
        		typeName = "TYPE_GROUP_REMOVE";
        		break;
        	case TYPE_CHILD_ADD:
        		typeName = "TYPE_CHILD_ADD";
        		break;
        	case TYPE_CHILD_REMOVE:
        		typeName = "TYPE_CHILD_REMOVE";
        		break;
        	case TYPE_GROUP_LIST_ELEMENT_CHANGED:
        		typeName = "TYPE_GROUP_LIST_ELEMENT_CHANGED";
        		break;
        	case TYPE_CHILD_ADD_OR_UPDATE:
        		typeName = "TYPE_CHILD_ADD_OR_UPDATE";
        		break;
        	case TYPE_LIST_ADD_OR_UPDATE:
        		typeName = "TYPE_LIST_ADD_OR_UPDATE";
        		break;
        	default:
        		typeName = "UNKNOWN";
        	}
        }
        return typeName;
	}

}
