/*
 * Wraps a platform object that a strategy chosen by API level builds around this helper, so one
 * class can offer the same callbacks on every Android version. The static block picks the strategy
 * once, when the class loads. The no-argument constructor asks that strategy for the object, while
 * the other constructor adopts an object the caller supplies. Below API 16 the built object is
 * null.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;

import java.util.List;

/**
 * Holds a platform object created by an implementation chosen by API level.
 */
public class CompatHelper {

    private final Object compatObject;

    /**
     * Chosen once in the static block and shared by every instance.
     */
    private static CompatImpl IMPL;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IMPL = new Api19Impl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IMPL = new Api16Impl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    public CompatHelper() {
        // The API 16 and API 19 strategies wrap this helper in an adapter before passing it to a
        // factory.
        compatObject = IMPL.createCompatObject(this);
    }

    public CompatHelper(Object obj) {
        compatObject = obj;
    }

    public Object getCompatObject() {
        return compatObject;
    }

    /**
     * Default callback answers, null or false, unless a subclass overrides them.
     */
    public ServiceItem getItem(int id) {
        return null;
    }

    public boolean performAction(int id, int action, Bundle arguments) {
        return false;
    }

    public List getChildren(String name, int id) {
        return null;
    }

    public ServiceItem getSessionItem(int clientId) {
        return null;
    }

    interface CompatImpl {
        Object createCompatObject(CompatHelper compatHelper);
    }

    static class BaseImpl implements CompatImpl {
        public Object createCompatObject(CompatHelper compatHelper) {
            // Below API 16 there is no platform object, so getCompatObject returns null.
            return null;
        }
    }

    static class Api16Impl extends BaseImpl {

        @Override
        public Object createCompatObject(CompatHelper compatHelper) {
            return NodeProviderRefFactory.create(new ResultAdapter(this, compatHelper));
        }
    }

    static class Api19Impl extends BaseImpl {

        @Override
        public Object createCompatObject(CompatHelper compatHelper) {
            return NodeProviderFactory.create(new ServiceCallbackAdapter(this, compatHelper));
        }
    }

}
