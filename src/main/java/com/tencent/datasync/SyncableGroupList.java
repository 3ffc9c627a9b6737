/*
 * Keeps a list of groups, each holding its own element array kept in the order set by a
 * comparator, for adapters to read by group and element index. Most changes are made under `lock`
 * by building new arrays and swapping the `entries` reference, so readers that skip the lock still
 * see a whole snapshot. `childrenByKey` indexes every element by key across all groups. After each
 * change `syncView` hands the new snapshot to `GroupView` on the main thread, then the parent and
 * the listeners may be told. `onSyncData` replays incoming events by type, and only when their
 * flags match `version`.
 */
package com.tencent.datasync;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;

// 不建议将此类作为泛型容器使用。此类是为UI适配器根据数据中心的数据高效重排提供支持。如果确要作为缓存容器使用，remove()等实现存在效率问题。
public class SyncableGroupList extends AbstractSyncable implements DataChangeListener.PassiveDataChangeListener {
	
    /**
     * Shared zero-length arrays, so a new list or entry starts with length 0 instead of null and
     * the count getters need no null check.
     */
    private static final Element[] EMPTY_ELEMENTS = new Element[0];
    private static final GroupEntry[] EMPTY_ENTRIES = new GroupEntry[0];
    
	/**
	 * Created by reflection from the class given to the constructor; `writeToParcel` stores only
	 * its class name.
	 */
	Comparator groupComparator;
    /**
     * Orders the elements inside one group, both in `mergeSorted` during inserts and in
     * `Arrays.sort` during `sortGroups`.
     */
    private Comparator elementComparator;
    // 比较GroupEntry，用于分组排序
    private Comparator entryComparator;
	
	/**
	 * The published snapshot: most writers replace this reference under `lock` rather than editing
	 * the array, so the unlocked getters below can read it at any time.
	 */
	GroupEntry[] entries = EMPTY_ENTRIES;
    /**
     * Maps each element key to its element across all groups. It is checked before the slow nested
     * scans, so a key that is absent here is never searched for.
     */
    ConcurrentHashMap childrenByKey = new ConcurrentHashMap();
	
    // 修改entries和childrenByKey时使用的锁
    protected Object lock = new Object();
    /**
     * Only events whose `flags` equal this value are applied by `onSyncData`. `bumpVersion` keeps
     * it within 0..99. It is volatile so reads outside the lock see the latest value.
     */
    volatile byte version = 0;
    
    /**
     * Pairs a group with its elements. Mutators mostly build a new entry rather than changing one
     * that is already published.
     */
    static class GroupEntry {
        
        Group group;
        Element[] elements = EMPTY_ELEMENTS;
 
        GroupEntry(Group group) {
            this.group = group;
        }
    }
    
	/**
	 * Both classes need an accessible no-argument constructor. Reflection failures are rethrown as
	 * unchecked `RuntimeException`.
	 */
	public SyncableGroupList(Class groupComparatorClass, Class elementComparatorClass) {
        try {
            groupComparator = (Comparator) groupComparatorClass.newInstance();
            elementComparator = (Comparator) elementComparatorClass.newInstance();
            this.entryComparator = new GroupComparator(this);
            this.view = new GroupView();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
	}

    /**
     * UI-side copy of the snapshot, updated only by `syncView`.
     */
    protected GroupView view;
    
    public GroupView getView() {
        return view;
    }
    
    // 适配器调用的方法无需同步
    public int getGroupCount() {
        return entries.length;
    }
    
    public Group getGroup(int groupIndex) {
        return entries[groupIndex].group;
    }
    
    public int getElementCount(int groupIndex) {
        return entries[groupIndex].elements.length;
    }
    
    public Element getElement(int groupIndex, int elementIndex) {
        return entries[groupIndex].elements[elementIndex];
    }
    
    /**
     * Fires to listeners and also reports to the parent.
     */
    public void addGroups(Group... groups) {
    	insertGroups(true, true, groups);
	}
    
    /**
     * Wraps each group in an entry with no elements and merges the new entries into the sorted
     * `entries` using `entryComparator`. The `syncView` flag only decides whether the parent is
     * told; `syncView()` itself always runs. An empty `groups` array changes nothing and sends no
     * event.
     */
    protected final void insertGroups(boolean fireEvt, boolean syncView, Group... groups) {
    	
        GroupEntry[] toAdd = new GroupEntry[groups.length];
        for (int i=0; i<toAdd.length; i++) {
            toAdd[i] = new GroupEntry(groups[i]);
        }
        int toAddCnt = toAdd.length;
 
        if (toAddCnt > 0) {
        	
        	synchronized (lock) {
	            // The target array is sized to old plus new entries, and `mergeSorted` fills it
	            // from both sorted inputs.
	            GroupEntry[] merged = new GroupEntry[entries.length + toAdd.length];
                
	            SyncUtils.mergeSorted(entries, toAdd, entryComparator, merged, null);
	            entries = merged;
			}
            
            if (DataCenter.debugLog) {
                SyncUtils.log(this, "add "+toAddCnt+" group(s)");
            }
        	
        	// Runs after the lock is released, on the already swapped snapshot.
        	syncView();
    		
			// The event carries the caller's `groups` array, not the wrapping entries.
			DataChangeEvent evt = DataChangeEvent.createGroupAdd(this, groups);
			
			if (syncView) {
				Syncable parent = getParent();
				if (parent != null) {
					parent.onChildDataChanged(evt);
				}
			}
			
			if (fireEvt) {
				fireDataChanged(evt);
			}
		}
    }
    
    /**
     * The for-each reads `entries` once, so the scan runs on a single snapshot. Returns the first
     * match, or null if no group has this id.
     */
    public Group getGroupById(long groupId) {
        for (GroupEntry entry : entries) {
            if (entry.group.getGroupId() == groupId) {
                return entry.group;
            }
        }
        return null;
    }
    
    /**
     * Matches by object identity, not by key, so an equal element that is a different object is
     * not found. Returns null in that case.
     */
    public Group getGroupOf(Element element) {
        for (GroupEntry entry : entries) {
            for (Element ele : entry.elements) {
                if (ele == element) {
                    return entry.group;
                }
            }
        }
        return null;
    }
    
    /**
     * Uses group index hint 0 and replaces existing keys in place through `copyFrom`.
     */
    public void addElements(long groupId, Element... elements) {
        insertElements(true, true, groupId, 0, true, elements);
	}
    
    /**
     * The lookup and the merge share one lock section, so the group index cannot shift between
     * them. An unknown `groupId` returns silently with no event.
     */
    protected void insertElements(boolean fireEvt, boolean syncView, long groupId, int indexHint, boolean replaceIfExist, Element... elements) {
    	
        Group group;
        int groupIndex;
        synchronized (lock) {
        	// 检测groupId是否存在
        	groupIndex = indexOfGroup(groupId, indexHint);
        	if (groupIndex < 0) {
        		return;
        	}
            group = mergeElements(groupIndex, replaceIfExist, elements);
		}
        
        syncView();
    		
        DataChangeEvent evt = DataChangeEvent.createChildAddOrUpdate(this, group, groupIndex, replaceIfExist, elements);
		
		if (syncView) {
			Syncable parent = getParent();
			if (parent != null) {
				parent.onChildDataChanged(evt);
			}
		}
		
		if (fireEvt) {
			fireDataChanged(evt);
		}
    }
    
    /**
     * `index` is a group index, not an element position. With `replaceIfExist` false, an element
     * whose key already exists takes the old object's slot.
     */
    public void addElementsAt(final int index, Element... elements) {
    	insertElementsAt(true, true, index, false, elements);
    }
    
    /**
     * Same flow as `insertElements`, but the caller supplies the group index directly, with no id
     * lookup.
     */
    protected void insertElementsAt(boolean fireEvt, boolean syncView, final int index, boolean replaceIfExist, Element... elements) {
    	
        Group group;
        synchronized (lock) {
            group = mergeElements(index, replaceIfExist, elements);
		}
        
        syncView();
    		
        DataChangeEvent evt = DataChangeEvent.createChildAddOrUpdate(this, group, index, replaceIfExist, elements);
		
		if (syncView) {
			Syncable parent = getParent();
			if (parent != null) {
				parent.onChildDataChanged(evt);
			}
		}
		
		if (fireEvt) {
			fireDataChanged(evt);
		}
    }
    
    /**
     * Every caller holds `lock`. Example: group 0 holds key k1, and the call is `mergeElements(1,
     * false, e(k1), e(k2))`. k1 is found in group 0, which is not the target, so group 0 gets a
     * copy without it and `toAddCnt` stays 2. Both elements are then merged into group 1, and the
     * key index maps k1 to the new object. With index 0 instead, e(k1) would take the old slot and
     * `toAddCnt` would drop to 1.
     */
    protected Group mergeElements(final int index, final boolean replaceIfExist, Element... elements) {

    	// The clone lets slots be nulled below without touching the caller's array, which the
    	// callers later pass unchanged into the event.
    	elements = elements.clone();
        int toAddCnt = elements.length;
        for (int i=0; i<elements.length; i++) {
			Element element = elements[i];
			// Nulls are not counted, so the merged array below gets room only for the real
			// elements.
			if (element == null) {
				toAddCnt--;
			} else {
				String key = element.getKey();
        		// Only keys already present trigger the full scan of all groups.
        		if (childrenByKey.containsKey(key)) {
    				// 查找是否存在，如存在则用新的替换对应位置的旧的Element
    				found_and_replace:
                    for (int entryIdx=0; entryIdx<entries.length; entryIdx++) {
                    	GroupEntry entry = entries[entryIdx];
    					for (int eleIdx=0; eleIdx<entry.elements.length; eleIdx++) {
    						Element oldElement = entry.elements[eleIdx];
							if (key.equals(oldElement.getKey())) {
								if (entryIdx == index) {
	                				// 在目标分组中找到：原位更新或替换
            						if (replaceIfExist) {
            							oldElement.copyFrom(element);
            							if (oldElement instanceof Syncable) {
											DataChangeEvent event = DataChangeEvent.createPropertyChange((Syncable)oldElement, "@@@", null, oldElement);
											event.depth = 999;
											((Syncable)oldElement).fireDataChanged(event);
            							}
            						} else {
                                        // Writes into the published array in place and points the
                                        // key at the new object. The `entries` reference does not
                                        // change, so `syncView` sees no new snapshot.
                                        entry.elements[eleIdx] = element;
                                        childrenByKey.put(key, element);
    								}
    								toAddCnt--;
                                    // 解除掉array中相应的对象
                                    elements[i] = null;
                                    // A key is held once, so the scan stops at the first hit.
                                    break found_and_replace;
		                		} else {
									// 在其他分组中找到：从原分组移除，稍后加入目标分组
		            				if (replaceIfExist) {
		            					oldElement.copyFrom(element);
		            					if (oldElement instanceof Syncable) {
											DataChangeEvent event = DataChangeEvent.createPropertyChange((Syncable)oldElement, "@@@", null, oldElement);
											event.depth = 999;
											((Syncable)oldElement).fireDataChanged(event);
		            					}
		            					// 替换的其实还是同一个对象，替换后重新add即可
		            					elements[i] = oldElement;
		            				}
		            				
	                				GroupEntry newEntry = new GroupEntry(entry.group);
                                    // Copies around the removed slot. For example, with length 4
                                    // and `eleIdx` 1: slot 0 is copied first, then slots 2..3 go
                                    // to positions 1..2.
                                    Element[] copy = new Element[entry.elements.length-1];
                                    System.arraycopy(entry.elements, 0, copy, 0, eleIdx);
                                    System.arraycopy(entry.elements, eleIdx+1, copy, eleIdx, entry.elements.length-eleIdx-1);
	                				newEntry.elements = copy;
	                				GroupEntry[] newEntries = new GroupEntry[entries.length];
                                    System.arraycopy(entries, 0, newEntries, 0, entries.length);
	                				newEntries[entryIdx] = newEntry;
	                				entries = newEntries;
		                		}
							}
    					}
                    }
				}
			}
		}
        
		// Re-read after any swaps above. An out-of-range `index` throws here.
		GroupEntry obj = entries[index];
		Group group = obj.group;
		
        if (DataCenter.debugLog) {
            SyncUtils.log(this, "add children Count: "+toAddCnt+". update Count:"+(elements.length-toAddCnt)+", groupId: "+group.getGroupId());
        }
        
    	// When every input was an update or a null, the target group's array is left as it is.
    	if (toAddCnt > 0) {
    		Element[] oldCopy = obj.elements;
			Element[] merged = new Element[toAddCnt+oldCopy.length];

			SyncUtils.mergeSorted(oldCopy, elements, elementComparator, merged, this);
			GroupEntry newEntry = new GroupEntry(obj.group);
			newEntry.elements = merged;
    		GroupEntry[] newEntries = new GroupEntry[entries.length];
            System.arraycopy(entries, 0, newEntries, 0, entries.length);
    		newEntries[index] = newEntry;
    		entries = newEntries;
            
			// 添加到搜索字典
            for (int i=0; i<elements.length; i++) {
    			if (elements[i] != null) {
    				childrenByKey.put(elements[i].getKey(), elements[i]);
    			}
    		}
    	}
		
		return group;
    }
    
	public Group removeGroup(int groupIndex) {
    	return removeGroupAt(groupIndex, true, true);
	}
	
	public Group removeGroupById(long groupId) {
		return removeGroupByIdAt(groupId, 0, true, true);
	}
	
    /**
     * `groupIndex` is not range-checked. The keys of the removed elements leave `childrenByKey`
     * and the removed group is returned.
     */
    public Group removeGroupAt(int groupIndex, boolean fireEvt, boolean syncView) {
        GroupEntry ret;
        synchronized (lock) {
            GroupEntry obj = entries[groupIndex];
            ret = obj;
            for (Element ele : obj.elements) {
                if (ele != null) {
                    childrenByKey.remove(ele.getKey());
                }
            }
            // For example, removing index 1 of 3: entry 0 is copied, then entry 2 shifts to
            // position 1.
            GroupEntry[] newGroups = new GroupEntry[entries.length-1];
            System.arraycopy(entries, 0, newGroups, 0, groupIndex);
            System.arraycopy(entries, groupIndex+1, newGroups, groupIndex, entries.length-groupIndex-1);
            entries = newGroups;
        }

        if (DataCenter.debugLog) {
            SyncUtils.log(this, "1 Group removed("+ret.group.getGroupId()+").");
        }
        syncView();
        
		DataChangeEvent evt = DataChangeEvent.createGroupRemove(this, ret.group, groupIndex);
    	
		if (syncView) {
			Syncable parent = getParent();
			if (parent != null) {
				parent.onChildDataChanged(evt);
			}
		}
		
		if (fireEvt) {
			fireDataChanged(evt);
		}
        return ret.group;
    }
	
    /**
     * The hint saves a scan when it is right. An unknown id returns null and sends no event. The
     * event carries the index the group had before removal.
     */
    public Group removeGroupByIdAt(long groupId, int indexHint, boolean fireEvt, boolean syncView) {
    	GroupEntry ret;
    	int retIndex;
        synchronized (lock) {
        	retIndex = indexOfGroup(groupId, indexHint);
        	if (retIndex >= 0) {
	            ret = entries[retIndex];
	            for (Element ele : ret.elements) {
	                if (ele != null) {
	                    childrenByKey.remove(ele.getKey());
	                }
	            }
	            GroupEntry[] newGroups = new GroupEntry[entries.length-1];
                System.arraycopy(entries, 0, newGroups, 0, retIndex);
	            System.arraycopy(entries, retIndex+1, newGroups, retIndex, entries.length-retIndex-1);
	            entries = newGroups;
        	} else {
        		ret = null;
        	}
        }
        if (DataCenter.debugLog) {
        	if (ret == null) {
        		SyncUtils.log(this, "0 Group removed.");
        	} else {
        		SyncUtils.log(this, "1 Group removed("+ret.group.getGroupId()+").");
        	}
        }
        if (ret != null) {
	        syncView();
	        
		    DataChangeEvent evt = DataChangeEvent.createGroupRemove(this, ret.group, retIndex);
	    	
			if (syncView) {
				Syncable parent = getParent();
				if (parent != null) {
					parent.onChildDataChanged(evt);
				}
			}
			
			if (fireEvt) {
				fireDataChanged(evt);
			}
        }
        return ret != null ? ret.group: null;
    }
    
    public Element removeElement(int groupIndex, int elementIndex) {
        return removeElementAt(groupIndex, elementIndex, true, true);
    }
    
    /**
     * Both indexes go unchecked. Like the other removers, it builds a new entry and a new outer
     * array instead of editing the published ones.
     */
    public Element removeElementAt(int groupIndex, int elementIndex, boolean fireEvt, boolean syncView) {
    	GroupEntry obj;
    	Group group;
        Element element;
        synchronized (lock) {
        	obj = entries[groupIndex];
        	group = obj.group;
            element = obj.elements[elementIndex];
            GroupEntry newEntry = new GroupEntry(obj.group);
            Element[] copy = new Element[obj.elements.length-1];
            System.arraycopy(obj.elements, 0, copy, 0, elementIndex);
            System.arraycopy(obj.elements, elementIndex+1, copy, elementIndex, obj.elements.length-elementIndex-1);
            newEntry.elements = copy;
            GroupEntry[] newEntries = new GroupEntry[entries.length];
            System.arraycopy(entries, 0, newEntries, 0, entries.length);
            newEntries[groupIndex] = newEntry;
            entries = newEntries;
            if (element != null) {
            	childrenByKey.remove(element.getKey());
            }
        }
        if (DataCenter.debugLog) {
            SyncUtils.log(this, "1 children removed("+element.getKey()+").");
        }
        syncView();
        
	    DataChangeEvent evt = DataChangeEvent.createChildRemove(this, group, groupIndex, element, elementIndex);
		
		if (syncView) {
			Syncable parent = getParent();
			if (parent != null) {
				parent.onChildDataChanged(evt);
			}
		}
		
		if (fireEvt) {
			fireDataChanged(evt);
		}
		
        return element;
    }
    
    public Element removeElementByKey(String key) {
    	return removeElementByKeyAt(key, 0, -1, -1, true, true);
    }
    
    /**
     * The hints are used only if all of them agree: group index in range, group id equal, element
     * index in range, and key equal. Otherwise the method falls back to a full scan. A null key,
     * or one missing from `childrenByKey`, returns null without locking or firing any event.
     */
    public Element removeElementByKeyAt(String key, long groupIdHint, int groupIndexHint, int elementIndexHint, boolean fireEvt, boolean syncView) {
        GroupEntry obj = null;
        Group group = null;
        Element element = null;
    	if (key != null && childrenByKey.containsKey(key)) {
            int groupIndex = -1;
            int elementIndex = -1;
	        synchronized (lock) {
	            if (groupIndexHint >= 0 && groupIndexHint < entries.length
	            		&& entries[groupIndexHint].group.getGroupId() == groupIdHint
	            		&& elementIndexHint >= 0 && elementIndexHint < entries[groupIndexHint].elements.length
	            		&& key.equals(entries[groupIndexHint].elements[elementIndexHint].getKey())) {
	            	groupIndex = groupIndexHint;
	            	elementIndex = elementIndexHint;
	            } else {
	                search:
	                for (int i=0; i<entries.length; i++) {
	                	obj = entries[i];
	                    for (int j=0; j<obj.elements.length; j++) {
	                		String objKey = obj.elements[j].getKey();
	                        if (objKey.equals(key)) {
	                            groupIndex = i;
	                            elementIndex = j;
	                            break search;
	                        }
	                    }
	                }
	            }
	            
	            // When the scan finds nothing, both indexes stay -1, nothing changes and `element`
	            // stays null.
	            if (groupIndex >= 0 && elementIndex >= 0) {
		        	obj = entries[groupIndex];
		        	group = obj.group;
		            element = obj.elements[elementIndex];
		            GroupEntry newEntry = new GroupEntry(obj.group);
		            Element[] copy = new Element[obj.elements.length-1];
		            System.arraycopy(obj.elements, 0, copy, 0, elementIndex);
		            System.arraycopy(obj.elements, elementIndex+1, copy, elementIndex, obj.elements.length-elementIndex-1);
		            newEntry.elements = copy;
		            GroupEntry[] newEntries = new GroupEntry[entries.length];
		            System.arraycopy(entries, 0, newEntries, 0, entries.length);
		            newEntries[groupIndex] = newEntry;
		            entries = newEntries;
		            if (element != null) {
		            	childrenByKey.remove(key);
		            }
	            }
	        }
	        if (DataCenter.debugLog) {
	        	if (element == null) {
	        		SyncUtils.log(this, "0 child removed");
	        	} else {
	        		SyncUtils.log(this, "1 children removed("+element.getKey()+").");
	        	}
	        }
	        
	        if (element != null) {
		        syncView();
		        
			    DataChangeEvent evt = DataChangeEvent.createChildRemove(this, group, groupIndex, element, elementIndex);
				
				if (syncView) {
					Syncable parent = getParent();
					if (parent != null) {
						parent.onChildDataChanged(evt);
					}
				}
				
				if (fireEvt) {
					fireDataChanged(evt);
				}
	        }
    	}
        return element;
    }
    
    /**
     * A plain `ConcurrentHashMap` lookup, so no lock is needed. An absent key gives null, and a
     * null key throws `NullPointerException`.
     */
    public Element getElementByKey(String key) {
    	return (Element) childrenByKey.get(key);
    }
    
    /**
     * Custom events are re-sourced and passed on. Type 7 resets the list to the version carried in
     * `flags`. Any other type is applied only when `flags` equals `version`; mismatched events are
     * dropped. Every replay fires to listeners but passes `syncView` false, so the parent is not
     * told of a change that came in from outside.
     */
    @Override
    public void onSyncData(DataChangeEvent evt) {
    	if (evt.isCustom()) {
    		// Setting the source to this list makes listeners see it as the origin.
    		evt.source = this;
    		fireDataChanged(evt);
    	} else if (evt.type == 7) {
            evt.source = this;
    		resetToVersion(true, false, evt.flags);
    	} else if (evt.flags == version) {
    		evt.source = this;
	    	switch (evt.type) {
	    	case 6:
        		sortGroups(true, false);
	    		break;
	    	case 8:
	            insertGroups(true, false, evt.groups);
	    		break;
	    	case 9:
	    		removeGroupByIdAt(evt.groupId, evt.groupIndex, true, false);
	    		break;
	    	case 10:
	    		insertElements(true, false, evt.groupId, evt.groupIndex, false, evt.elements);
	    		break;
	    	case 11:
	    		removeElementByKeyAt(evt.elementKey, evt.groupId, evt.groupIndex, evt.elementIndex, true, false);
	    		break;
	    	case 12:
	    		// commit to children
	    		if (evt.parentEvent != null) {
	    			Element child;
	    			synchronized (lock) {
			    		child = getElementByKey(evt.elementKey);
	    			}
		    		if (child instanceof Syncable) {
		    			((Syncable)child).onSyncData(evt.parentEvent);
		    		} else {
		                SyncUtils.log(this, "wrong child element..");
		    		}
	    		} else {
	                SyncUtils.log(this, "no childEvt..");
	    		}
	    		break;
	    	case 14:
	    		insertElements(true, false, evt.groupId, evt.groupIndex, true, evt.elements);
	    		break;
	    	default:
	    		break;
	    	}
    	}
    }
    
    /**
     * Callers hold `lock`. Example: hint 2, where `entries[2]` has id 7 and `groupId` is 7,
     * returns 2 with no scan. Hint 5 on a 3-entry list falls back to the linear scan, which
     * returns -1 if no group matches.
     */
    private int indexOfGroup(final long groupId, int indexHint) {
    	if (indexHint >= 0 && indexHint < entries.length && entries[indexHint].group.getGroupId() == groupId) {
    		return indexHint;
    	} else {
            for (int i=0; i<entries.length; i++) {
            	if (entries[i].group.getGroupId() == groupId) {
                    return i;
                }
            }
    	}
    	return -1;
    }

	/**
	 * Wraps a child's event, with the child cast to `Element` as its source, and passes it to the
	 * parent. With no parent the event is dropped and only a debug log is written.
	 */
	@Override
	public void onChildDataChanged(DataChangeEvent e) {
		Syncable parent = getParent();
		if (parent != null) {
			parent.onChildDataChanged(DataChangeEvent.createGroupListElementChanged(this, (Element)e.getSource(), e));
		} else {
			if (DataCenter.debugLog) {
                SyncUtils.log(this, "wild object, is Object is expired by reset()");
			}
		}
	}
	
    /**
     * The id drives lookups and removals, and the name is used by `print`. Being `Parcelable` lets
     * `writeToParcel` write each group.
     */
    public static interface Group extends Parcelable {
    	
    	public long getGroupId();
   		public String getName();
   		
    }

	/**
	 * Reads one snapshot. A `Syncable` element prints its class name and then recurses two levels
	 * deeper; any other element prints its `toString`.
	 */
	@Override
	public void print(PrintStream out, int indentCount) {
		GroupEntry[] groups = entries;
		for (int i=0; i<groups.length; i++) {
			GroupEntry groupEntry = groups[i];
			printIndented(out, indentCount, "[Group]"+groupEntry.group.getName());
			for (int j=0; j<groupEntry.elements.length; j++) {
				Element ele = groupEntry.elements[j];
				if (ele instanceof Syncable) {
					printIndented(out, indentCount+1, "["+j+"] "+ele.getClass().getName());
					((Syncable)ele).print(out, indentCount+2);
				} else {
					printIndented(out, indentCount+1, "["+j+"] "+ele.toString());
				}
			}
		}
	}
	
	/**
	 * Write order is comparator class names, version, group count, then each group followed by its
	 * element array. The reader must read back in exactly this order.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
        // 仅有空构造函数。只写入类名即可。
        parcel.writeString(groupComparator.getClass().getName());
        parcel.writeString(elementComparator.getClass().getName());
        
        // 同步版本
        parcel.writeByte(version);
        
        // entries
        GroupEntry[] groups = entries;
        int size = groups.length;
        parcel.writeInt(size);
		for (int i=0; i<size; i++) {
            parcel.writeParcelable(groups[i].group, 0);
            parcel.writeParcelableArray(groups[i].elements, 0);
		}
	}

    /**
     * UI操作使用的类。不需要加锁，不需要数据中心的支持。 
     */
    public static class GroupView {
        
        /**
         * Replaced only by `syncView`, on the main thread.
         */
        GroupEntry[] groups = EMPTY_ENTRIES;
        DataChangeSupport listeners = new DataChangeSupport(this);
        
        GroupView() {
            
        }
        
        public int getGroupCount() {
            return groups.length;
        }
        
        public Object getGroup(int groupIndex) {
            return groups[groupIndex].group;
        }
        
        public int getElementCount(int groupIndex) {
            return groups[groupIndex].elements.length;
        }
        
        public Object getElement(int groupIndex, int elementIndex) {
            return groups[groupIndex].elements[elementIndex];
        }
        
        public void addListener(DataChangeListener l) {
            listeners.addListener(l);
        }
        public void removeListener(DataChangeListener l) {
            listeners.removeListener(l);
        }
        
        void dispatch(DataChangeEvent evt) {
            listeners.dispatchToNonPassive(evt);
        }
    }

	/**
	 * Compares references, so nothing happens when the view already holds the current snapshot,
	 * for example after an in-place replace. On the main thread it publishes the snapshot and
	 * dispatches a UI list event. On any other thread it posts a `GroupListSyncTask` to
	 * `DataCenter.mainHandler`.
	 */
	protected void syncView() {
		// ！！！！！！！！！！！thread issue：传送过程中可能entries已经被另一个线程改了
		if (view.groups != entries) {
			if (SyncUtils.isMainThread()) {
				view.groups = entries;
				DataChangeEvent evt = DataChangeEvent.createUiListChange(this);
				view.dispatch(evt);
			} else {
				DataCenter.mainHandler.post(new GroupListSyncTask(this));
			}
		}
	}
	
    /**
     * Android's `Parcelable` requires a public static field named `CREATOR`.
     */
    public static final Parcelable.Creator CREATOR = new SyncableGroupListCreator();
	
	/**
	 * `elementClazz` must be an `Element` type that every stored element fits into. Otherwise the
	 * cast or the copy throws. Returns a fresh copy, or null for an unknown id.
	 */
	public Element[] getElementsOfGroup(final long groupId, final Class elementClazz) {
		for (GroupEntry obj: entries) {
			if (obj.group.getGroupId() == groupId) {
				Element[] children = obj.elements;
				Element[] copy = (Element[])Array.newInstance(elementClazz, children.length);
    			System.arraycopy(children, 0, copy, 0, children.length);
				return copy;
			}
		}
		return null;
	}
	
	/**
	 * Copies the group references of one snapshot into an array of `groupClazz`, which must accept
	 * every group.
	 */
	public Group[] getGroups(final Class groupClazz) {
		GroupEntry[] obj = entries;
		Group[] copy = (Group[]) Array.newInstance(groupClazz, obj.length);
		for (int i=0, size=copy.length; i<size; i++) {
            copy[i] = obj[i].group;
		}
		return copy;
	}
	
	/**
	 * Under `lock`, it first sums the lengths and then flattens the elements in group order into
	 * one array.
	 */
	public Element[] getAllElements(final Class elementClazz) {
		synchronized(lock) {
    		GroupEntry[] obj = entries;
            int len = 0;
            for (int i=0; i<obj.length; i++) {
                len += obj[i].elements.length;
            }
            Element[] copy = (Element[]) Array.newInstance(elementClazz, len);
            int k=0;
            for (int i=0; i<obj.length; i++) {
                for (int j=0; j<obj[i].elements.length; j++) {
                    copy[k++] = entries[i].elements[j];
                }
            }
    		return copy;
		}
	}
	
	/**
	 * The lock does not outlast the return. The enumeration is weakly consistent and follows map
	 * order, not group order.
	 */
	public Enumeration getElementEnumeration() {
		synchronized (lock) {
    		return childrenByKey.elements();
		}
	}
	
	/**
	 * 递增版本号并清空列表
	 */
	public void bumpVersion() {
		// Example: version 99 gives (99+1)%100 = 0, and version 5 gives 6. This keeps the value
		// within 0..99.
		resetToVersion(true, true, (byte)((version+1)%100));
	}
	
	/**
	 * Clears the list and sets the version inside one lock section. The list-clear event carries
	 * the new version.
	 */
	public void resetToVersion(final boolean fireEvt, final boolean syncView, final byte ver) {
        synchronized (lock) {
        	clearGroups();
    		version = ver;
		}
        
        if (DataCenter.debugLog) {
            SyncUtils.log(this, "group list clear");
        }
        
        syncView();
    	
		DataChangeEvent evt = DataChangeEvent.createListClear(this, version);
    	
		if (syncView) {
			notifyParent(evt);
		}
		
		if (fireEvt) {
			fireDataChanged(evt);
		}
	}
	
	/**
	 * Callers hold `lock`. It unregisters this list from each `Syncable` element and clears an
	 * element's parent only when that parent is this list. It then drops all entries and all keys.
	 */
	protected void clearGroups() {
        for (int i=0, gena=entries.length; i<gena; i++) {
            for (int j=0, size=entries[i].elements.length; j<size; j++) {
            	Element ele = entries[i].elements[j];
            	if (ele instanceof Syncable) {
            		((Syncable)ele).removeDataChangeListener(this);
            		if (((Syncable)ele).getParent() == this) {
            			((Syncable)ele).setParent(null);
            		}
            	}
            }
        }
        entries = EMPTY_ENTRIES;
        childrenByKey.clear();
	}
	
	public void sort() {
        sortGroups(true, true);
	}
	
    /**
     * Builds sorted copies of every element array and a new entries array, then sorts the groups
     * with `entryComparator`. Published arrays are never sorted in place. An empty list sends no
     * event.
     */
    public void sortGroups(final boolean fireEvt, final boolean syncView) {
        
    	if (entries.length > 0) {
    		
            GroupEntry[] sorted;
            
            synchronized (lock) {
            	int size = entries.length;
                sorted = new GroupEntry[size];
                for (int i=0; i<size; i++) {
                    Element[] elements2 = new Element[entries[i].elements.length];
                    System.arraycopy(entries[i].elements, 0, elements2, 0, entries[i].elements.length);
                    Arrays.sort(elements2, elementComparator);
                    sorted[i] = new GroupEntry(entries[i].group);
                    sorted[i].elements = elements2;
                }
                Arrays.sort(sorted, entryComparator);
                entries = sorted;
			}
            
            if (DataCenter.debugLog) {
                SyncUtils.log(this, "group list sort");
            }
        	
        	syncView();
    		
			DataChangeEvent evt = DataChangeEvent.createListSort(this);
			
			if (syncView) {
				notifyParent(evt);
			}
			
			if (fireEvt) {
				fireDataChanged(evt);
			}
    	}
    }


    /* (non-Javadoc)
     * @see com.tencent.datasync.AbstractSyncable#onDataChanged(com.tencent.datasync.DataChangeEvent)
     */
    @Override
    public void onDataChanged(DataChangeEvent evt) {
        super.onDataChanged(evt);
    }

    /* (non-Javadoc)
     * @see com.tencent.datasync.AbstractSyncable#wrapEvent(com.tencent.datasync.DataChangeEvent)
     */
    @Override
    protected DataChangeEvent wrapEvent(DataChangeEvent e) {
        return DataChangeEvent.createGroupListElementChanged(this, (Element)e.getSource(), e);
    }
}
