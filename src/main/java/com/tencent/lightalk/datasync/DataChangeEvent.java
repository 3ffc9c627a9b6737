package com.tencent.lightalk.datasync;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes the data change event.
 * </br></br>
 * Public Events:
 * <ol>
 * <li>{@link #TYPE_PROPERTY_CHANGE}</li>
 * <li>{@link #TYPE_PROPERTY_CHILD_CHANGE}</li>
 * <li>{@link #TYPE_LIST_ADD}</li>
 * <li>{@link #TYPE_LIST_REMOVE}</li>
 * <li>{@link #TYPE_LIST_ELEMENT_CHANGED}</li>
 * <li>{@link #TYPE_UI_LIST_CHANGE}</li>
 * <li>{@link #TYPE_LIST_SORT}</li>
 * <li>{@link #TYPE_LIST_CLEAR}</li>
 * <li>{@link #TYPE_GROUP_ADD}</li>
 * <li>{@link #TYPE_GROUP_REMOVE}</li>
 * <li>{@link #TYPE_CHILD_ADD}</li>
 * <li>{@link #TYPE_CHILD_REMOVE}</li>
 * <li>{@link #TYPE_GROUP_LIST_ELEMENT_CHANGED}</li>
 * <li>{@link #TYPE_CHILD_ADD_OR_UPDATE}</li>
 * <li>{@link #TYPE_LIST_ADD_OR_UPDATE}</li>
 * </ol>
 * </br>
 *
 */

	public class DataChangeEvent implements Parcelable {

	/**
	 * Property changes
	 */
	public final static int TYPE_PROPERTY_CHANGE = 0;

	/**
	 * Sub property changes
	 */
	public final static int TYPE_PROPERTY_CHILD_CHANGE = 1;

	/**
	 * {@link SyncableList} adds an element
	 */
	public final static int TYPE_LIST_ADD = 2;

	/**
	 * {@link SyncableList} removes an element
	 */
	public final static int TYPE_LIST_REMOVE = 3;

	/**
	 * {@link SyncableList} element properties changed
	 */
	public final static int TYPE_LIST_ELEMENT_CHANGED = 4;

	/**
	 * {@link SyncableList} changed as a whole for the UI
	 */
	public final static int TYPE_UI_LIST_CHANGE = 5;

	/**
	 * Reorder of {@link SyncableList}
	 */
	public final static int TYPE_LIST_SORT = 6;

	/**
	 * {@link SyncableList} clear all elements.
	 */
	public final static int TYPE_LIST_CLEAR = 7;

	/**
	 * {@link SyncableGroupList} adds a group
	 */
	public final static int TYPE_GROUP_ADD = 8;

	/**
	 * {@link SyncableGroupList} removes a group
	 */
	public final static int TYPE_GROUP_REMOVE = 9;

	/**
	 * {@link SyncableGroupList} adds a group child
	 */
	public final static int TYPE_CHILD_ADD = 10;

	/**
	 * {@link SyncableGroupList} removes a group child
	 */
	public final static int TYPE_CHILD_REMOVE = 11;

	/**
	 * {@link SyncableGroupList} element properties changed
	 */
	public final static int TYPE_GROUP_LIST_ELEMENT_CHANGED = 12;

	/**
	 * {@link SyncableGroupList} adds a group child if not exist, or update a group child if exist with sameKey
	 */
	public final static int TYPE_CHILD_ADD_OR_UPDATE = 14;
	
	/**
	 * {@link SyncableList} adds element if not exist, or update the element if exist with sameKey
	 */
	public final static int TYPE_LIST_ADD_OR_UPDATE = 15;

	/**
	 * Custom event types are greater than this value
	 */
	public final static int CUSTOM_EVENT_BASE = 10000;
	
	/**
	 * These values lie above CUSTOM_EVENT_BASE, so createCustomEvent accepts them and
	 * isCustomEvent returns true for them.
	 */
	public final static int RESERVED_EVENT_10001 = 10001;
	
	public final static int RESERVED_EVENT_10002 = 10002;
	
	public final static int RESERVED_EVENT_10003 = 10003;
	
	public final static int RESERVED_EVENT_10004 = 10004;
	
	public final static int RESERVED_EVENT_10005 = 10005;
	
	public final static int RESERVED_EVENT_10006 = 10006;

	public final static int CUSTOM_EVENT_MAX = 20000;

	public static final String SEPARATOR = "@@@";
	
	/** Creator for {@link Parcelable} */
	public static final Parcelable.Creator CREATOR = new DataChangeEventCreator();

	/** Process id of the process that created this event */
	int processId;

	/**
	 * Event type, {@link #TYPE_PROPERTY_CHANGE} etc.
	 * <br/>
	 * see {@link DataChangeEvent}
	 */
	int type;

	/** Initialized to the type, inherited from the parent event when stacked */
	int sequence;

	/** Flags taken from the source list */
	byte flags;

	/** Nesting depth of property child change events */
	int depth = 0;

	/**
	 * Property name, set by the property change and property child change factories.
	 */
	String property;

	/** property value */
	Object value;

	/** extra property value */
	Object extraValue;

	/** element(s) involved in */
	Element[] elements;

	/** Element index involved in */
	int elementIndex;

	/** Key of the element involved in */
	String elementKey;

	/** custom event data, used with custom event types */
	String customData;

	/** Group id, related to {@link #TYPE_CHILD_ADD} */
	int groupId;

	/** Group index, related to {@link #TYPE_CHILD_ADD} */
	int groupIndex;

	/** groups, involved in */
	SyncableGroupList.Group[] groups;

	/** Data source */
	Syncable source;

	/** Parent event, related to {@link #TYPE_PROPERTY_CHILD_CHANGE} */
	DataChangeEvent parentEvent;

	/**
	 * Build a new event
	 * 
	 * @param source
	 *            data source
	 * @param type
	 *            event type
	 */
	DataChangeEvent(Syncable source, int type) {
		this.source = source;
		this.sequence = type;
		this.type = type;
		// This records the pid of the process that built the event and is written first into the
		// parcel, so a received event still names its origin.
		this.processId = android.os.Process.myPid();
		// Only list sources supply flags; any other source leaves flags at 0.
		if (source instanceof SyncableList) {
			flags = ((SyncableList) source).flags;
		} else if (source instanceof SyncableGroupList) {
			flags = ((SyncableGroupList) source).flags;
		}
	}

	/**
	 * Build a new event
	 * 
	 * @param source
	 *            data source
	 * @param type
	 *            event type
	 * @param parentEvent
	 *            events are stacked
	 */
	private DataChangeEvent(Syncable source, int type, DataChangeEvent parentEvent) {
		// This records the creating process's pid, takes flags from the source, and sets sequence
		// to this event's type before it is overwritten below.
		this(source, type);
		this.parentEvent = parentEvent;
		// This must run after this(source, type), which set sequence to the child's own type.
		// Every stacked event takes its parent's sequence, so a whole chain shares the root's
		// value. For example, a property change (0) with two nested child changes has sequence 0
		// on all three events. parentEvent must not be null.
		this.sequence = parentEvent.sequence;
	}

	/**
	 * Creates a {@link #TYPE_PROPERTY_CHANGE} event
	 * 
	 * @param source
	 *            event source syncable
	 * @param property
	 *            property name
	 * @param value
	 *            property value
	 * @param extraValue
	 *            extra property value
	 * @return {@link DataChangeEvent}
	 */
	public final static DataChangeEvent createPropertyChange(Syncable source, String property, Object value,
			Object extraValue) {
		DataChangeEvent event = new DataChangeEvent(source, TYPE_PROPERTY_CHANGE);
		event.property = property;
		event.value = value;
		event.extraValue = extraValue;
		return event;
	}

	/**
	 * Creates a {@link #TYPE_PROPERTY_CHILD_CHANGE} event
	 * 
	 * @param source
	 *            event source syncable
	 * @param property
	 *            property name
	 * @param parentEvent
	 *            the parent event
	 * @return {@link DataChangeEvent}
	 */
	public final static DataChangeEvent createPropertyChildChange(Syncable source, String property, DataChangeEvent parentEvent) {
		DataChangeEvent e = new DataChangeEvent(source, TYPE_PROPERTY_CHILD_CHANGE, parentEvent);
		e.property = property;
		e.parentEvent = parentEvent;
		// The root event has depth 0, so a child of a child has depth 2.
		e.depth = parentEvent.depth + 1;
		return e;
	}

	/**
	 * Creates a {@link #TYPE_LIST_ADD} event
	 * 
	 * @param source
	 *            event source, a {@link SyncableList}
	 * @param isAddOrUpdate
	 *            whether add or update {@link SyncableList} if sameKey exist
	 * @param elements
	 *            added elements
	 * @return {@link DataChangeEvent}
	 */
	public final static DataChangeEvent createListAdd(Syncable source, boolean isAddOrUpdate, Element[] elements) {
		DataChangeEvent e = new DataChangeEvent(source, isAddOrUpdate ? TYPE_LIST_ADD_OR_UPDATE : TYPE_LIST_ADD);
		// This stores the caller's array itself, so later writes to that array show up in the
		// event.
		e.elements = elements;
		return e;
	}

	/**
	 * Creates a {@link #TYPE_LIST_REMOVE} event
	 * 
	 * @param source
	 *            event source, a {@link SyncableList}
	 * @param element
	 *            removed element
	 * @param index
	 *            original index in the {@link SyncableList}
	 * @return {@link DataChangeEvent}
	 */
	public final static DataChangeEvent createListRemove(Syncable source, Element element, int index) {
		DataChangeEvent e = new DataChangeEvent(source, TYPE_LIST_REMOVE);
		e.elements = new Element[] { element };
		e.elementIndex = index;
		// element must not be null, because its key is read here.
		e.elementKey = element.getKey();
		return e;
	}

	/**
	 * Creates a {@link #TYPE_LIST_ELEMENT_CHANGED} event
	 * 
	 * @param source
	 *            event source, a {@link SyncableList}
	 * @param element
	 *            modified element
	 * @param parentEvent
	 *            the parent event
	 * @return {@link DataChangeEvent}
	 */
	public final static DataChangeEvent createListElementChanged(Syncable source, Element element, DataChangeEvent parentEvent) {
		DataChangeEvent e = new DataChangeEvent(source, TYPE_LIST_ELEMENT_CHANGED, parentEvent);
		e.elements = new Element[] { element };
		e.elementKey = element.getKey();
		return e;
	}

	/**
	 * Creates a {@link #TYPE_UI_LIST_CHANGE} event
	 * 
	 * @param source
	 *            event source, a {@link SyncableList}
	 */
	public final static DataChangeEvent createUiListChange(Syncable source) {
		return new DataChangeEvent(source, TYPE_UI_LIST_CHANGE);
	}

	/**
	 * Creates a {@link #TYPE_LIST_SORT} event
	 * 
	 * @param source
	 *            event source, a {@link SyncableList}
	 */
	public final static DataChangeEvent createListSort(Syncable source) {
		return new DataChangeEvent(source, TYPE_LIST_SORT);
	}

	/**
	 * Create a {@link #TYPE_LIST_CLEAR} event
	 * 
	 * @param source
	 *            event source, a {@link SyncableList}
	 * @param oldFlags
	 *            flags before clear
	 * @return {@link DataChangeEvent}
	 */
	public final static DataChangeEvent createListClear(Syncable source, byte oldFlags) {
		DataChangeEvent e = new DataChangeEvent(source, TYPE_LIST_CLEAR);
		// The constructor has just copied the source's current flags, so this replaces them with
		// the value from before the clear.
		e.flags = oldFlags;
		return e;
	}

	/**
	 * Create a {@link #TYPE_GROUP_ADD} event
	 * 
	 * @param source
	 *            event source, a {@link SyncableGroupList}
	 * @param groups
	 *            added groups
	 * @return {@link DataChangeEvent}
	 */
	public final static DataChangeEvent createGroupAdd(Syncable source, SyncableGroupList.Group... groups) {
		// With no groups passed, groups is an empty array rather than null.
		DataChangeEvent e = new DataChangeEvent(source, TYPE_GROUP_ADD);
		e.groups = groups;
		return e;
	}

	/**
	 * Create a {@link #TYPE_GROUP_REMOVE} event
	 * 
	 * @param source
	 *            event source, a {@link SyncableGroupList}
	 * @param group
	 *            removed group
	 * @param groupIndex
	 *            removed group index
	 * @return {@link DataChangeEvent}
	 */
	public final static DataChangeEvent createGroupRemove(Syncable source, SyncableGroupList.Group group, int groupIndex) {
		DataChangeEvent e = new DataChangeEvent(source, TYPE_GROUP_REMOVE);
		e.groups = new SyncableGroupList.Group[] { group };
		// group must not be null, because its id is read here.
		e.groupId = group.getGroupId();
		e.groupIndex = groupIndex;
		return e;
	}

	/**
	 * Create a {@link #TYPE_CHILD_ADD} event
	 * 
	 * @param source
	 *            event source, a {@link SyncableGroupList}
	 * @param group
	 *            targeted group
	 * @param groupIndex
	 *            targeted group index
	 * @param isAddOrUpdate
	 *            whether add or update when sameKey exist
	 * @param elements
	 *            added group elements to specified group
	 * @return {@link DataChangeEvent}
	 */
	public final static DataChangeEvent createChildAdd(Syncable source, SyncableGroupList.Group group, int groupIndex,
			boolean isAddOrUpdate, Element[] elements) {
		// Both add variants share the same payload layout in writeToParcel and differ only in
		// type.
		DataChangeEvent e = new DataChangeEvent(source, isAddOrUpdate ? TYPE_CHILD_ADD_OR_UPDATE : TYPE_CHILD_ADD);
		e.groups = new SyncableGroupList.Group[] { group };
		e.groupId = group.getGroupId();
		e.groupIndex = groupIndex;
		e.elements = elements;
		return e;
	}

	/**
	 * Create a {@link #TYPE_CHILD_REMOVE} event
	 * 
	 * @param source
	 *            event source, a {@link SyncableGroupList}
	 * @param group
	 *            targeted group
	 * @param groupIndex
	 *            targeted group index
	 * @param element
	 *            removed element from specified group
	 * @param elementIndex
	 *            removed element index
	 * @return {@link DataChangeEvent}
	 */
	public final static DataChangeEvent createChildRemove(Syncable source, SyncableGroupList.Group group, int groupIndex,
			Element element, int elementIndex) {
		DataChangeEvent e = new DataChangeEvent(source, TYPE_CHILD_REMOVE);
		e.groups = new SyncableGroupList.Group[] { group };
		e.groupId = group.getGroupId();
		e.groupIndex = groupIndex;
		e.elements = new Element[] { element };
		e.elementIndex = elementIndex;
		e.elementKey = element.getKey();
		return e;
	}

	/**
	 * Create a {@link #TYPE_GROUP_LIST_ELEMENT_CHANGED} event
	 * 
	 * @param source
	 *            event source, a {@link SyncableGroupList}
	 * @param element
	 *            element involved
	 * @param parentEvent
	 *            the parent event
	 */
	public final static DataChangeEvent createGroupListElementChanged(Syncable source, Element element, DataChangeEvent parentEvent) {
		DataChangeEvent e = new DataChangeEvent(source, TYPE_GROUP_LIST_ELEMENT_CHANGED, parentEvent);
		e.elements = new Element[] { element };
		e.elementKey = element.getKey();
		return e;
	}

	/**
	 * Create a custom event
	 * 
	 * @param source
	 *            event source
	 * @param type
	 *            custom event type, greater than {@link #CUSTOM_EVENT_BASE}
	 * @param customData
	 *            custom event data
	 * @return {@link DataChangeEvent}
	 */
	public final static DataChangeEvent createCustomEvent(Syncable source, int type, String customData) {
		// 10000 itself is rejected, so 10001 is the smallest accepted custom type.
		if (type <= CUSTOM_EVENT_BASE) {
			throw new IllegalArgumentException("wrong Event type..");
		}
		DataChangeEvent event = new DataChangeEvent(source, type);
		event.customData = customData;
		return event;
	}

	/** Gets event type */
	public int getType() {
		return type;
	}

	/** Gets property name */
	public String getProperty() {
		return property;
	}

	/** Gets property value */
	public Object getValue() {
		return value;
	}

	/** Gets extra property value */
	public Object getExtraValue() {
		return extraValue;
	}

	/** Gets event source */
	public Syncable getSource() {
		return source;
	}

	/**
	 * Gets elements involved in, {@link #TYPE_CHILD_ADD} etc.
	 */
	public Element[] getElements() {
		return elements;
	}

	/** Gets groups involved in */
	public SyncableGroupList.Group[] getGroups() {
		return groups;
	}

	/** Gets parent event, {@link #createGroupListElementChanged} */
	public DataChangeEvent getParentEvent() {
		return parentEvent;
	}

	/** Judges whether is a custom event */
	public boolean isCustomEvent() {
		// This uses the same bound as createCustomEvent and writeToParcel, so all three agree on
		// which types are custom.
		return this.type > CUSTOM_EVENT_BASE;
	}

	/** Gets custom event data, {@link #createCustomEvent} */
	public String getCustomData() {
		return customData;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the event writes no file descriptors into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(processId);
		dest.writeInt(type);
		dest.writeInt(sequence);
		// The method parameter named flags shadows the field, so this.flags is needed to write the
		// source list's flags.
		dest.writeByte(this.flags);
		// Parcel stores no field names, so the read side must consume these values in exactly this
		// order: pid, type, sequence, flags, then the type-specific payload. Custom types write
		// only customData after the header. The test matches isCustomEvent, so type 10000 is not
		// custom and falls through to the default branch.
		if (type > CUSTOM_EVENT_BASE) {
			dest.writeString(customData);
		} else {
			switch (type) {
			case TYPE_PROPERTY_CHANGE:
				dest.writeString(property);
				// Parcel.writeValue throws a RuntimeException for value types it cannot marshal,
				// so property values must be types Parcel supports.
				dest.writeValue(value);
				dest.writeValue(extraValue);
				break;
			case TYPE_PROPERTY_CHILD_CHANGE:
				dest.writeString(property);
				// This writes the whole parent chain recursively, one nested event per depth
				// level.
				dest.writeParcelable(parentEvent, 0);
				break;
			case TYPE_LIST_ADD:
			case TYPE_LIST_ADD_OR_UPDATE:
				dest.writeParcelableArray(elements, 0);
				break;
			case TYPE_LIST_REMOVE:
				// Only the index and key of a removed element are written, not the element itself.
				dest.writeInt(elementIndex);
				dest.writeString(elementKey);
				break;
			case TYPE_LIST_ELEMENT_CHANGED:
				dest.writeInt(elementIndex);
				dest.writeString(elementKey);
				dest.writeParcelable(parentEvent, 0);
				break;
			case TYPE_GROUP_ADD:
				dest.writeInt(groupIndex);
				dest.writeInt(groupId);
				dest.writeParcelableArray(groups, 0);
				break;
			case TYPE_GROUP_REMOVE:
				dest.writeInt(groupIndex);
				dest.writeInt(groupId);
				break;
			case TYPE_CHILD_ADD:
			case TYPE_CHILD_ADD_OR_UPDATE:
				dest.writeInt(groupIndex);
				dest.writeInt(groupId);
				dest.writeParcelableArray(elements, 0);
				break;
			case TYPE_CHILD_REMOVE:
				dest.writeInt(groupIndex);
				dest.writeInt(groupId);
				dest.writeInt(elementIndex);
				dest.writeString(elementKey);
				break;
			case TYPE_GROUP_LIST_ELEMENT_CHANGED:
				dest.writeString(elementKey);
				dest.writeParcelable(parentEvent, 0);
				break;
			// TYPE_UI_LIST_CHANGE, TYPE_LIST_SORT and TYPE_LIST_CLEAR carry nothing beyond the
			// header. A clear event relies on the header byte for its pre-clear flags.
			default:
				break;
			}
		}
	}

	String getTypeName() {
		String typeName;
		// A custom event's name includes its number. Type 10000 and any unlisted type come out as
		// "UNKNOW".
		if (isCustomEvent()) {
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
				typeName = "UNKNOW";
				break;
			}
		}
		return typeName;
	}

}
