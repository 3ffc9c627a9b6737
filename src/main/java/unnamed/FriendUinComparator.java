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
	 * Returns 0 only for two non-null, equal uins. Every other pair, including two null uins,
	 * gives 1.
	 */
	public int compareUin(QFriend lhs, QFriend rhs) {
		if ((lhs.uin != null) && (rhs.uin != null)
				&& (lhs.uin.equals(rhs.uin))) {
			return 0;
		} else {
			return 1;
		}
	}

}
