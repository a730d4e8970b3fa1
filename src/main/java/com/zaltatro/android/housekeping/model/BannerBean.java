/*
 * One banner entry with an id, a picture value and a rich-text value, readable only through
 * getters.
 */
package com.zaltatro.android.housekeping.model;

public class BannerBean {
    private String bannerId;
    private String bannerPic;
    private String bannerRichtext;

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerPic() {
        return bannerPic;
    }

    public String getBannerRichtext() {
        return bannerRichtext;
    }
}
