/*
 * Pairs a skillId string with an int flag isNeedSkillPic, which defaults to 0. The fields are
 * package-private, so code in the same package can bypass the accessors.
 */
package com.zaltatro.android.housekeping.eventBus;

public class SkillSetBean {

    int isNeedSkillPic;
    String skillId;

    public int getIsNeedSkillPic() {
        return isNeedSkillPic;
    }

    public void setIsNeedSkillPic(int isNeedSkillPic) {
        this.isNeedSkillPic = isNeedSkillPic;
    }

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }
}
