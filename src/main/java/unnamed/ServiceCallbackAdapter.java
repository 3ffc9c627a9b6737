/*
 * Implements NodeProviderFactory.NodeProviderCallback by forwarding each call to the CompatHelper
 * host and turning the ServiceItem objects it returns into their getInfo values; actions go
 * straight to host.performAction.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class ServiceCallbackAdapter implements NodeProviderFactory.NodeProviderCallback {
    final CompatHelper.Api19Impl listener;
    final CompatHelper host;

    ServiceCallbackAdapter(CompatHelper.Api19Impl listener, CompatHelper host) {
        this.listener = listener;
        this.host = host;
    }

    @Override
    public boolean performNodeAction(int virtualId, int action, Bundle args) {
        return this.host.performAction(virtualId, action, args);
    }

    /**
     * Each item from host.getChildren is replaced by its getInfo result, in the same order.
     */
    @Override
    public List findNodesByText(String text, int virtualId) {
        List<ServiceItem> result = this.host.getChildren(text, virtualId);
        List<Object> nodes = new ArrayList<>();
        int total = result.size();

        for (int i = 0; i < total; ++i) {
            nodes.add(result.get(i).getInfo());
        }

        return nodes;
    }

    /**
     * Looked up through host.getItem; a missing item yields null rather than an exception.
     */
    @Override
    public Object createNodeInfo(int id) {
        ServiceItem item = this.host.getItem(id);
        return item == null ? null : item.getInfo();
    }

    @Override
    public Object findNodeInfo(int id) {
        // Works like createNodeInfo but looks the item up through host.getSessionItem.
        ServiceItem item = this.host.getSessionItem(id);
        return item == null ? null : item.getInfo();
    }
}
