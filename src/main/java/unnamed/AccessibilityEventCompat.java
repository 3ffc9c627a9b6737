package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

/**
 * The implementation is chosen once, when the class loads, from the SDK level. Below API 14 every
 * call is a no-op that returns null or 0.
 */
public class AccessibilityEventCompat {
    /**
     * All 32 bits are set; as an int this equals -1.
     */
    public static final int ALL_EVENT_TYPES = 0xffffffff;

    public static final int FLAG_128 = 128;
    public static final int FLAG_256 = 256;
    public static final int FLAG_512 = 512;
    public static final int FLAG_1024 = 1024;
    public static final int FLAG_2048 = 2048;
    public static final int FLAG_4096 = 4096;
    public static final int FLAG_8192 = 8192;
    public static final int FLAG_16384 = 16384;
    public static final int FLAG_32768 = 32768;
    public static final int FLAG_65536 = 65536;
    public static final int FLAG_131072 = 131072;
    public static final int FLAG_262144 = 262144;
    public static final int FLAG_524288 = 524288;
    public static final int FLAG_1048576 = 1048576;
    public static final int FLAG_2097152 = 2097152;

    private static AccessibilityImpl impl;

    // Static initializer
    static {
        // API 14 and up delegate to AccessibilityEventCompat2. Older levels get the no-op base.
        if (Build.VERSION.SDK_INT >= 14) {
            impl = new IcsAccessibilityImpl();
        } else {
            impl = new BaseAccessibilityImpl();
        }
    }

    interface AccessibilityImpl {
        public void setRecordSource(AccessibilityEvent event, Object recordSource);

        public Object getRecord(AccessibilityEvent event, int index);

        public int getEventType(AccessibilityEvent event);
    }

    static class BaseAccessibilityImpl implements AccessibilityImpl {

        @Override
        public void setRecordSource(AccessibilityEvent event, Object recordSource) {
        }

        @Override
        public Object getRecord(AccessibilityEvent event, int index) {
            return null;
        }

        @Override
        public int getEventType(AccessibilityEvent event) {
            return 0;
        }

    }

    static class IcsAccessibilityImpl extends BaseAccessibilityImpl {
        @Override
        public void setRecordSource(AccessibilityEvent event, Object recordSource) {
            AccessibilityEventCompat2.appendRecord(event, recordSource);
        }

        @Override
        public Object getRecord(AccessibilityEvent event, int index) {
            return AccessibilityEventCompat2.getRecord(event, index);
        }

        @Override
        public int getEventType(AccessibilityEvent event) {
            return event.getEventType();
        }
    }

    private AccessibilityEventCompat() {
        // Hide constructor
    }

    public static int getEventType(AccessibilityEvent event) {
        return impl.getEventType(event);
    }

    /**
     * Append a record to an {@link AccessibilityEvent}.
     * @param event The event of interest.
     * @param record The wrapped record to append.
     */
    public static void setRecordSource(AccessibilityEvent event, SearchAdapter record) {
        // record must be non-null, because getImpl is called on it before the implementation is
        // consulted.
        impl.setRecordSource(event, record.getImpl());
    }

    /**
     * Get a record from an {@link AccessibilityEvent} at a given index.
     * @param event The event of interest.
     * @param index An index of a record in the list of records.
     * @return The wrapped record.
     */
    public static SearchAdapter getRecord(AccessibilityEvent event, int index) {
        // Always returns a new wrapper, even on older levels where the wrapped record is null.
        return new SearchAdapter(impl.getRecord(event, index));
    }

    /**
     * Wraps the event itself as a record.
     * @param event The event of interest.
     * @return The wrapped event.
     */
    public static SearchAdapter asRecord(AccessibilityEvent event) {
        return new SearchAdapter(event);
    }

}
