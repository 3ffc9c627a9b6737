package unnamed;

import android.text.TextUtils;

import com.tencent.lightalk.app.LifecycleCallback;
import com.tencent.lightalk.app.QCallApplication;
import com.tencent.lightalk.data.PhoneContact;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The main process's copy of the phone contacts (manager 15), filled page by page from the
 * service's contact cache (PhoneContactHandler) and looked up by name, number, uin or code.
 */
public class PhoneContactManager3 implements LifecycleCallback {

    private final QCallApplication app;
    private final List<PhoneContact> contacts = new ArrayList<PhoneContact>();
    /** The pages of the push under way; they replace contacts when its last page arrives. */
    private final List<PhoneContact> incoming = new ArrayList<PhoneContact>();
    /** name → contacts of that name */
    private final ConcurrentHashMap<String, List<PhoneContact>> byName = new ConcurrentHashMap<String, List<PhoneContact>>();
    /** mobile number → contacts with that number */
    private final ConcurrentHashMap<String, List<PhoneContact>> byNumber = new ConcurrentHashMap<String, List<PhoneContact>>();
    /** QCall uin → contact bound to it */
    private final ConcurrentHashMap<String, PhoneContact> byUin = new ConcurrentHashMap<String, PhoneContact>();

    public PhoneContactManager3(QCallApplication app) {
        this.app = app;
    }

    @Override
    public void prepare() {
    }

    @Override
    public synchronized void release() {
        contacts.clear();
        incoming.clear();
        byName.clear();
        byNumber.clear();
        byUin.clear();
    }

    /**
     * Takes one page of a contact push: the first page starts a new list, the last page makes the
     * collected list the current one.
     */
    public synchronized void setAllPhoneContacts(List list, boolean first, boolean last) {
        if (first) {
            incoming.clear();
        }
        if (list != null) {
            for (Object o : list) {
                if (o instanceof PhoneContact) {
                    incoming.add((PhoneContact) o);
                }
            }
        }
        if (last) {
            contacts.clear();
            contacts.addAll(incoming);
            incoming.clear();
            rebuildIndexes();
        }
    }

    private void rebuildIndexes() {
        byName.clear();
        byNumber.clear();
        byUin.clear();
        for (PhoneContact c : contacts) {
            if (c.name != null) {
                addTo(byName, c.name, c);
            }
            if (c.mobileNo != null) {
                addTo(byNumber, c.mobileNo, c);
            }
            if (!TextUtils.isEmpty(c.uin)) {
                byUin.put(c.uin, c);
            }
        }
    }

    private static void addTo(ConcurrentHashMap<String, List<PhoneContact>> map, String key, PhoneContact c) {
        List<PhoneContact> list = map.get(key);
        if (list == null) {
            list = new ArrayList<PhoneContact>();
            map.put(key, list);
        }
        list.add(c);
    }

    public ConcurrentHashMap getNameContactMap() {
        return byName;
    }

    public ConcurrentHashMap getNumberContactMap() {
        return byNumber;
    }

    public ConcurrentHashMap getUinContactMap() {
        return byUin;
    }

    /** A snapshot of all contacts. */
    public synchronized List getAllContacts() {
        return new ArrayList<PhoneContact>(contacts);
    }

    /** The contacts with this mobile number; empty when none. */
    public synchronized List getContactsByNumber(String number) {
        List<PhoneContact> list = number == null ? null : byNumber.get(number);
        return list == null ? new ArrayList<PhoneContact>() : new ArrayList<PhoneContact>(list);
    }

    /**
     * The contacts a code names: the code is a contact's md5, its mobile number or its contact id.
     */
    public synchronized List getContactsByCode(String code) {
        List<PhoneContact> found = new ArrayList<PhoneContact>();
        if (code == null) {
            return found;
        }
        for (PhoneContact c : contacts) {
            if (code.equals(c.md5) || code.equals(c.mobileNo) || code.equals(String.valueOf(c.contactID))) {
                found.add(c);
            }
        }
        return found;
    }

    public synchronized PhoneContact getContactByUin(String uin) {
        return uin == null ? null : byUin.get(uin);
    }
}
