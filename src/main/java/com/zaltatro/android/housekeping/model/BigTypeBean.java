/*
 * Holds one skill type entry with a list of child SmallTypeBean entries and the fields of an
 * application for it. SkillRenZhengListFragment receives these through SkillSetResult's list,
 * shows them in its adapter and passes getApplyId to its delete request. Apart from childArray and
 * isChecked, every field is a String. No value is validated or defaulted, so any field may be null
 * when the source leaves it out.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class BigTypeBean {

    private List<SmallTypeBean> childArray;
    private String typeName;
    private String typeBannerPic;
    private String typeTitle;
    private String typeMeiName;
    private String typeAddTime;
    private String typeId;
    private String typePic;

    private String applyCheckPic;

    /**
     * Kept as text; the list fragment likewise sends its status filter as a string, through
     * String.valueOf of an int.
     */
    private String applyCheckStatus;
    /**
     * The identifier the list fragment sends as applyId when the user deletes this entry.
     */
    private String applyId;

    /**
     * A public field outside the getter and setter pattern; it starts as false.
     */
    public boolean isChecked;
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeBannerPic() {
        return typeBannerPic;
    }

    public void setTypeBannerPic(String typeBannerPic) {
        this.typeBannerPic = typeBannerPic;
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

    public List<SmallTypeBean> getChildArray() {
        return childArray;
    }

    public void setChildArray(List<SmallTypeBean> childArray) {
        this.childArray = childArray;
    }

    public String getApplyCheckPic() {
        return applyCheckPic;
    }

    public void setApplyCheckPic(String applyCheckPic) {
        this.applyCheckPic = applyCheckPic;
    }

    public String getApplyCheckStatus() {
        return applyCheckStatus;
    }

    public void setApplyCheckStatus(String applyCheckStatus) {
        this.applyCheckStatus = applyCheckStatus;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
}
