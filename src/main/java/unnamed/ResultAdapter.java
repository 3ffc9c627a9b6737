/*
 * Exposes a CompatHelper result source through the NodeProviderBridge.NodeProviderCallbackRef
 * interface. performAction forwards unchanged, while getChildren and getItem replace each
 * ServiceItem with the object its getInfo returns.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class ResultAdapter implements NodeProviderBridge.NodeProviderCallbackRef {

    final CompatHelper.Api16Impl wrappedCallback;
    final CompatHelper wrappedResults;

    ResultAdapter(CompatHelper.Api16Impl callback, CompatHelper results) {
        wrappedCallback = callback;
        wrappedResults = results;
    }

    @Override
    public boolean performAction(int itemIndex, int actionCode,
            Bundle actionArguments) {
        return wrappedResults.performAction(itemIndex, actionCode, actionArguments);
    }

    @Override
    public List getChildren(String id, int endIndex) {
        // Every element must be a ServiceItem, or the cast below throws ClassCastException. The
        // output keeps the input order.
        List children = wrappedResults.getChildren(id, endIndex);
        List<Object> result = new ArrayList<>();
        int size = children.size();

        for (int i = 0; i < size; i++) {
            result.add(((ServiceItem) children.get(i)).getInfo());
        }
        return result;
    }

    @Override
    public Object getItem(int index) {
        ServiceItem item = wrappedResults.getItem(index);
        // A missing item yields null instead of calling getInfo on it.
        return item == null ? null : item.getInfo();
    }
}
