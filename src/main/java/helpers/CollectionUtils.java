package helpers;

import app.model.ListCollectionItem;
import app.model2.CollectionsListModel;

/**
 * The home page's slider reads its collections from one place of a slider item, written once here.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The index-th collection of the slider item's horizontal list. */
    public static CollectionsListModel itemAt(ListCollectionItem item, int index) {
        return item.getListHorizontal().get(index);
    }
}
