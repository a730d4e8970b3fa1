// Replacement of indexablerv's IndexableEntity: an item of an IndexableLayout gives the text it is
// indexed by and is told its pinyin.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
