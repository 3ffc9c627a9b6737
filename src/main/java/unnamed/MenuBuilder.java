package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the entries of a popup or dialog menu in the order added, with an optional title.
 */
public class MenuBuilder {
    private final List<MenuItem> items = new ArrayList<MenuItem>();
    private String title;

    public MenuBuilder add(MenuItem item) {
        items.add(item);
        return this;
    }

    public MenuBuilder add(int itemId, String title) {
        return add(new MenuItem(itemId, title));
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int size() {
        return items.size();
    }

    public MenuItem getItem(int index) {
        return items.get(index);
    }

    public MenuItem[] build() {
        return items.toArray(new MenuItem[items.size()]);
    }
}
