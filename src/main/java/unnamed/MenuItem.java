package unnamed;

/**
 * One entry of a popup or dialog menu: the view id its button gets and the text it shows.
 */
public class MenuItem {
    private final int itemId;
    private final String title;

    public MenuItem(int itemId, String title) {
        this.itemId = itemId;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }
}
