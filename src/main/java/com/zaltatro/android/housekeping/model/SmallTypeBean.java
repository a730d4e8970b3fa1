/*
 * One type entry with id, names, title, picture, add time and an int typeIfCheck from the data
 * source, plus a public isCheck flag kept alongside it. Only isCheck is reachable without
 * accessors.
 */
package com.zaltatro.android.housekeping.model;

public class SmallTypeBean {
    /**
     * A public field with no getter or setter, defaulting to false. It is separate from
     * typeIfCheck, and nothing here keeps the two in step. Under name-based binding, a key
     * "isCheck" would also fill it.
     */
    public boolean isCheck;
    private String typeId;
    private String typeMeiName;
    private String typeTitle;
    private String typePic;
    private String typeName;
    /**
     * An int that reads 0 when absent, so a missing value looks the same as an explicit 0.
     */
    private int typeIfCheck;
    /**
     * Stored as a string, with no parsing.
     */
    private String typeAddTime;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getTypeMeiName() {
        return typeMeiName;
    }

    public void setTypeMeiName(String typeMeiName) {
        this.typeMeiName = typeMeiName;
    }

    public int getTypeIfCheck() {
        return typeIfCheck;
    }

    public void setTypeIfCheck(int typeIfCheck) {
        this.typeIfCheck = typeIfCheck;
    }

    public String getTypeAddTime() {
        return typeAddTime;
    }

    public void setTypeAddTime(String typeAddTime) {
        this.typeAddTime = typeAddTime;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypePic() {
        return typePic;
    }

    public void setTypePic(String typePic) {
        this.typePic = typePic;
    }
}
