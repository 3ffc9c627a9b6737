/*
 * Adapter whose observers live in its own ItemObservable instead of BaseAdapter's: registration
 * and the standard change and invalidate calls go to it, and the notifyItem* and
 * notifyPositionsChanged calls add finer events. An observer that also implements
 * ItemChangeListener gets the matching range or position callback, while any other observer gets a
 * plain onChanged, so both kinds learn of every change.
 */
package com.tencent.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.widget.BaseAdapter;

public abstract class ObservableBaseAdapter extends BaseAdapter implements DataAdapter {

    /**
     * Every register, unregister and notify call in this class targets this object, so the
     * fine-grained dispatches reach the same observers as notifyDataSetChanged.
     */
    private final ItemObservable observable = new ItemObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // android.database.Observable throws on a null observer or one already registered, and
        // unregistering an unknown observer throws too.
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        observable.notifyInvalidated();
    }

    public void notifyItemRangeChanged(int start, int count) {
        observable.dispatchRangeChanged(start, count);
    }

    public void notifyItemRangeRemoved(int start, int count) {
        // Example: start 3, count 2 gives an ItemChangeListener onRangeRemoved(3, 2) and any other
        // observer onChanged().
        observable.dispatchRangeRemoved(start, count);
    }

    /**
     * With no arguments positions is an empty array; plain observers still get onChanged.
     */
    public void notifyPositionsChanged(int... positions) {
        observable.dispatchPositionsChanged(positions);
    }

    public void notifyItemRangeInserted(int start, int count) {
        observable.dispatchRangeInserted(start, count);
    }

    class ItemObservable extends DataSetObservable {

        /**
         * Walks from last to first, as DataSetObservable does, so an observer that unregisters
         * itself in its callback does not shift the entries still to be visited.
         */
        public void dispatchRangeChanged(int positionStart, int itemCount) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    if (mObservers.get(i) instanceof ItemChangeListener) {
                        ((ItemChangeListener) mObservers.get(i)).onRangeChanged(positionStart, itemCount);
                    } else{
                        mObservers.get(i).onChanged();
                    }
                }
            }
        }

        public void dispatchRangeRemoved(int positionStart, int itemCount) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    if (mObservers.get(i) instanceof ItemChangeListener) {
                        ((ItemChangeListener) mObservers.get(i)).onRangeRemoved(positionStart, itemCount);
                    } else{
                        mObservers.get(i).onChanged();
                    }
                }
            }
        }

        public void dispatchPositionsChanged(int... positions) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    if (mObservers.get(i) instanceof ItemChangeListener) {
                        ((ItemChangeListener) mObservers.get(i)).onPositionsChanged(positions);
                    } else{
                        mObservers.get(i).onChanged();
                    }
                }
            }
        }

        public void dispatchRangeInserted(int positionStart, int itemCount){
            for(int i = mObservers.size() - 1; i >= 0; i--){
                if (mObservers.get(i) instanceof ItemChangeListener) {
                    ((ItemChangeListener) mObservers.get(i)).onRangeInserted(positionStart, itemCount);
                } else{
                    mObservers.get(i).onChanged();
                }
            }
        }
    }

    /**
     * Only objects registered as a DataSetObserver are checked for this, so an implementer must
     * also extend that class.
     */
    interface ItemChangeListener {

        public void onRangeChanged(int start, int count);
        public void onPositionsChanged(int... positions);
        public void onRangeRemoved(int start, int count);
        public void onRangeInserted(int start, int count);
    }
}
