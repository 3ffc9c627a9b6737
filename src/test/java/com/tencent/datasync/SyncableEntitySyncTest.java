/*
 * Checks that a change to one element of a synchronised list reaches the list's own listeners and,
 * through its parent, a parcelled copy of the list. Each test parents a SyncableListMap to a
 * Centre, parcels the list into a copy and clears what setup sent up. It then changes one element,
 * parcels the single event the Centre caught and applies it to the copy with onSyncData. Recorder
 * catches what listeners on either list hear.
 */
package com.tencent.datasync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import com.tencent.lightalk.data.BlacklistFriend;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A change to an entity in a synchronised list reaches the list's listeners and, as the parcel the
 * data centre sends, the copy of the list another process holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncableEntitySyncTest {

    /** Stands where the data centre is: the parent that receives the changes to send on. */
    static class Centre extends AbstractSyncable {
        /**
         * Events the child list passes up, in order; tests clear it after setup so only the change
         * under test is counted.
         */
        final List<DataChangeEvent> sent = new ArrayList<DataChangeEvent>();

        @Override
        public void onChildDataChanged(DataChangeEvent event) {
            sent.add(event);
        }

        /**
         * Adds no wrapping of its own.
         */
        @Override
        protected DataChangeEvent wrapEvent(DataChangeEvent event) {
            return event;
        }

        /**
         * Left empty: this parent only collects events, and the copy is the one that applies them.
         */
        @Override
        public void onSyncData(DataChangeEvent event) {
        }

        @Override
        public void print(PrintStream out, int depth) {
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
        }
    }

    static class Recorder implements DataChangeListener {
        final List<DataChangeEvent> events = new ArrayList<DataChangeEvent>();

        @Override
        public void onDataChanged(DataChangeEvent event) {
            events.add(event);
        }
    }

    /**
     * Writes into a Parcel, rewinds to position 0 so the creator reads from the start, then
     * rebuilds the object; the parcel is recycled even if creation throws.
     */
    private static Object parcelCopy(android.os.Parcelable p, android.os.Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        try {
            p.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private static BlacklistFriend friend(String uin, String name) {
        // Direct field writes run no code, so building a friend reports nothing.
        BlacklistFriend f = new BlacklistFriend(uin);
        f.nickName = name;
        return f;
    }

    @Test
    public void propertyChangeReachesListenersAndTheOtherProcessCopy() {
        Centre centre = new Centre();
        SyncableListMap friends = new SyncableListMap(ElementKeyComparator.class);
        friends.setName("key_qc_friend");
        friends.setParent(centre);
        friends.addAll(friend("100", "Ann"), friend("200", "Bob"));

        // The copy is made before any listener is added and stands for the list another process
        // holds.
        SyncableListMap copy = (SyncableListMap) parcelCopy(friends, SyncableListMap.CREATOR);
        Recorder local = new Recorder();
        Recorder remote = new Recorder();
        friends.addDataChangeListener(local);
        copy.addDataChangeListener(remote);
        // Drops whatever setup sent up, so the count of one below covers only the remark change.
        centre.sent.clear();

        ((BlacklistFriend) friends.findByKey("200")).set("remark", "Bobby");

        // The list's own listener hears which element changed and how.
        assertEquals(1, local.events.size());
        DataChangeEvent seen = local.events.get(0);
        // The list reports an element change; the property-level detail sits in its parent event.
        assertEquals(DataChangeEvent.TYPE_LIST_ELEMENT_CHANGED, seen.getType());
        assertEquals("remark", seen.getParentEvent().getPropertyName());
        assertEquals("Bobby", seen.getParentEvent().getNewValue());

        // The centre gets one event to send; applied in the other process it updates that copy.
        assertEquals(1, centre.sent.size());
        // Parcelling the event mirrors its trip to the other process.
        DataChangeEvent received = (DataChangeEvent) parcelCopy(centre.sent.get(0), DataChangeEvent.CREATOR);
        copy.onSyncData(received);
        assertEquals("Bobby", ((BlacklistFriend) copy.findByKey("200")).remark);
        // Element 100 keeps a null remark: only the keyed element is changed.
        assertNull(((BlacklistFriend) copy.findByKey("100")).remark);
        // Applying the synced change notifies the copy's own listener once.
        assertEquals(1, remote.events.size());
        assertEquals("remark", remote.events.get(0).getParentEvent().getPropertyName());
    }

    @Test
    public void wholeEntityReplacementIsCopiedIntoTheOtherProcess() {
        Centre centre = new Centre();
        SyncableListMap friends = new SyncableListMap(ElementKeyComparator.class);
        friends.setName("key_qc_friend");
        friends.setParent(centre);
        friends.addAll(friend("100", "Ann"));
        SyncableListMap copy = (SyncableListMap) parcelCopy(friends, SyncableListMap.CREATOR);
        centre.sent.clear();

        BlacklistFriend changed = (BlacklistFriend) friends.findByKey("100");
        changed.nickName = "Anna";
        changed.phoneNum = "13800138000";
        // The two field writes above fire nothing; allPropertiesChanged reports them together, as
        // the single event asserted below.
        changed.allPropertiesChanged();

        assertEquals(1, centre.sent.size());
        copy.onSyncData((DataChangeEvent) parcelCopy(centre.sent.get(0), DataChangeEvent.CREATOR));
        BlacklistFriend mirrored = (BlacklistFriend) copy.findByKey("100");
        // The element must still be found under its key once the whole entity is copied.
        assertNotNull(mirrored);
        assertEquals("Anna", mirrored.nickName);
        assertEquals("13800138000", mirrored.phoneNum);
    }
}
