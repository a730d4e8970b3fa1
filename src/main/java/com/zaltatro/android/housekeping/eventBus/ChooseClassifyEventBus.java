/*
 * Pairs a classify id with its name as two strings. Each has a setter and a getter, and unset ones
 * read null.
 */
package com.zaltatro.android.housekeping.eventBus;

public class ChooseClassifyEventBus {
    private String classifyId;
    private String classifyName;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
