package unnamed;

/**
 * The pictures a gallery screen pages through and which one is shown.
 */
public interface GalleryModel {
    int getCount();

    GalleryItem getItem(int index);

    void setCurrentIndex(int index);

    int getCurrentIndex();

    GalleryItem getCurrentItem();
}
