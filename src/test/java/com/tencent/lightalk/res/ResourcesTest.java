/*
 * The first check maps every R.layout id to its name. It then walks the compiled class directory
 * found from R.class and reads each class file's constant pool, collecting the layouts whose ids
 * occur as int constants. Each collected layout is inflated in an activity themed AppBaseTheme,
 * and every failure is reported by its innermost cause. The second check compares each R field
 * with the field of the same name in its paired ResourceIds class, and compares the
 * SystemBarBackground styleable array element by element.
 */
package com.tencent.lightalk.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import com.tencent.lightalk.R;
import com.tencent.lightalk.ResourceIds;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/**
 * The resources the code uses: every layout that the built classes inflate can be inflated with the
 * app theme in the running app, and resources keep the ids that ResourceIds gives them, so numbers
 * compiled into the code still find them.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutTheBuiltCodeUsesInflates() throws Exception {
        // A sorted map from id to name, so a constant read from a class file can be turned back
        // into a layout name.
        Map<Integer, String> layouts = new TreeMap<>();
        for (Field field : R.layout.class.getFields()) {
            layouts.put(field.getInt(null), field.getName());
        }
        TreeSet<String> used = new TreeSet<>();
        // R.class must be a file on disk for this to work. Four parent steps climb from
        // .../classes/com/tencent/lightalk/R.class through lightalk, tencent and com to the
        // classes root.
        File r = new File(ResourcesTest.class.getClassLoader().getResource("com/tencent/lightalk/R.class").toURI());
        collectConstants(r.getParentFile().getParentFile().getParentFile().getParentFile(), layouts, used);
        // Without this, a scan that found nothing would leave no layouts to inflate, and the test
        // would pass.
        assertTrue("no built class names a layout", !used.isEmpty());

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppBaseTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        for (String name : used) {
            try {
                int id = R.layout.class.getField(name).getInt(null);
                XmlResourceParser parser = activity.getResources().getLayout(id);
                // Skips START_DOCUMENT and anything else before the root element, so getName()
                // returns the root tag.
                while (parser.next() != XmlPullParser.START_TAG) {
                    // up to the root tag
                }
                // a <merge> root only inflates into a parent it is attached to
                inflater.inflate(id, new FrameLayout(activity), "merge".equals(parser.getName()));
            } catch (Throwable t) {
                // Goes down to the innermost cause; the self-reference check stops a cause that
                // names itself.
                Throwable cause = t;
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        // The failure message lists every failing layout, one per line.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    /** Layout ids are ints above 0xffff, so a class that uses one holds it in its constant pool. */
    private static void collectConstants(File file, Map<Integer, String> layouts, TreeSet<String> used) throws IOException {
        // Directories are walked recursively; listFiles answers null on an I/O error, and that
        // directory is then skipped.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collectConstants(child, layouts, used);
                }
            }
            return;
        }
        // R's nested classes and the ResourceIds classes hold whole tables of resource ids, which
        // would mark every layout as used.
        if (!file.getName().endsWith(".class") || file.getName().startsWith("R$") || file.getName().startsWith("ResourceIds")) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // Skips the class file's magic number and its minor and major version.
            in.readInt();
            in.readUnsignedShort();
            in.readUnsignedShort();
            // Constant-pool entries are numbered from 1 to count − 1, so the loop starts at 1.
            int count = in.readUnsignedShort();
            // Each entry begins with a tag byte that fixes its length. Only Integer entries (tag
            // 3) are matched against layout ids, and every other entry is skipped by its size.
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                switch (tag) {
                    case 1: in.skipBytes(in.readUnsignedShort()); break;
                    case 3:
                        String name = layouts.get(in.readInt());
                        if (name != null) {
                            used.add(name);
                        }
                        break;
                    case 4: in.readInt(); break;
                    // Long and Double entries fill two pool slots, so the index steps once more.
                    case 5: case 6: in.readLong(); i++; break;
                    case 7: case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
                    case 9: case 10: case 11: case 12: case 17: case 18: in.readInt(); break;
                    case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                    // An unknown tag has an unknown length, so the rest of the pool can't be read
                    // and the file is rejected.
                    default: throw new IOException(file + ": constant tag " + tag);
                }
            }
        }
    }

    @Test
    public void resourcesKeepTheFirstCommitIds() throws Exception {
        // Each pair is a ResourceIds class and an R class, compared as listed.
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
                    // Names that exist only in R are skipped; only a name present in both with a
                    // different value counts as moved.
                    continue;
                }
                if (first.getInt(null) != mine.getInt(null)) {
                    moved.add(mine.getName());
                }
            }
        }
        // The message names every resource whose id moved.
        assertEquals(moved.toString(), 0, moved.size());
        assertEquals(ResourceIds.Styleable.SystemBarBackground.length, R.styleable.SystemBarBackground.length);
        for (int i = 0; i < R.styleable.SystemBarBackground.length; i++) {
            assertEquals(ResourceIds.Styleable.SystemBarBackground[i], R.styleable.SystemBarBackground[i]);
        }
    }
}
