// Replacement of indexablerv's EntityWrapper: one row of an IndexableLayout, a group title (no data) or
// an item with its index letter and its position in the list given to setDatas (-1 in a header).
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    final String index;
    final String indexTitle;
    final T data;
    final int originalPosition;
    String pinyin = "";

    EntityWrapper(String index, String indexTitle, T data, int originalPosition) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.data = data;
        this.originalPosition = originalPosition;
    }
}
