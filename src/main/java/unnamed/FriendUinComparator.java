/*
 * Orders QFriend objects by uin string. SelectedContactAdapter2 passes it to a TreeSet so that
 * friends sharing a uin collapse into one.
 */
package unnamed;

import com.tencent.lightalk.data.QFriend;

import java.util.Comparator;

class FriendUinComparator implements Comparator {

	final SelectedContactAdapter2 adapter;
	
	FriendUinComparator(SelectedContactAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareUin((QFriend) lhs, (QFriend) rhs);
	}
	
	/**
	 * Orders by uin, a null uin first; returns 0 only for equal uins.
	 */
	public int compareUin(QFriend lhs, QFriend rhs) {
		if ((lhs.uin != null) && (rhs.uin != null)) {
			return lhs.uin.compareTo(rhs.uin);
		} else {
			// Two null uins compare as equal, so a TreeSet keeps only one of them.
			return (lhs.uin == null ? 0 : 1) - (rhs.uin == null ? 0 : 1);
		}
	}

}
