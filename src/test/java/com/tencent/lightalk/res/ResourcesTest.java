package com.tencent.lightalk.res;

import static org.junit.Assert.assertEquals;

import com.tencent.lightalk.R;
import com.tencent.lightalk.ResourceIds;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The resources the code uses keep the first commit's ids, so numbers compiled into the code still find them. */
public class ResourcesTest {

    @Test
    public void resourcesKeepTheFirstCommitIds() throws Exception {
        Object[][] tables = {
            {ResourceIds.Layout2.class, R.layout.class}, {ResourceIds.IdRes.class, R.id.class},
            {ResourceIds.StringResources.class, R.string.class}, {ResourceIds.Drawable2.class, R.drawable.class},
            {ResourceIds.ColorIds.class, R.color.class}, {ResourceIds.DimenIds.class, R.dimen.class},
            {ResourceIds.Style.class, R.style.class}, {ResourceIds.Integer.class, R.raw.class},
            {ResourceIds.DimenRes.class, R.integer.class},
        };
        List<String> moved = new ArrayList<>();
        for (Object[] pair : tables) {
            for (Field mine : ((Class<?>) pair[1]).getFields()) {
                Field first;
                try {
                    first = ((Class<?>) pair[0]).getField(mine.getName());
                } catch (NoSuchFieldException absent) {
                    continue;
                }
                if (first.getInt(null) != mine.getInt(null)) {
                    moved.add(mine.getName());
                }
            }
        }
        assertEquals(moved.toString(), 0, moved.size());
        assertEquals(ResourceIds.Styleable.SystemBarBackground.length, R.styleable.SystemBarBackground.length);
        for (int i = 0; i < R.styleable.SystemBarBackground.length; i++) {
            assertEquals(ResourceIds.Styleable.SystemBarBackground[i], R.styleable.SystemBarBackground[i]);
        }
    }
}
