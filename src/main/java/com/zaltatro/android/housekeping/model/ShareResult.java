/*
 * Holds a set of string values used for sharing: per-channel entries, tuijian picture, title and
 * content, a url, two jiangli texts, a pic, and two user-share figures. It has only accessors, so
 * every value passes through unchanged.
 */
package com.zaltatro.android.housekeping.model;

public class ShareResult {

    /**
     * shareweixin, shareqq and shareweibo are independent strings. None is derived from another.
     */
    private String shareweixin;
    private String shareqq;
    private String shareweibo;
    private String tuijianpic;
    /**
     * url is kept as given, with no parsing or validation, so a malformed value reaches its caller
     * as is.
     */
    private String url;
    private String sharejiangli;
    /**
     * sharejiangli and yaoqingjiangli are separate text fields, and setting one does not touch the
     * other.
     */
    private String yaoqingjiangli;
    private String tuijiantittle;
    private String tuijiancontent;
    /**
     * pic and tuijianpic are separate fields, and nothing here falls back from one to the other.
     */
    private String pic;
    /**
     * userShareGongjuan and userShareUserCount are strings even if they carry figures. A caller
     * that needs a number must parse them, and Integer.parseInt on null or on text such as "12人"
     * throws NumberFormatException.
     */
    private String userShareGongjuan;
    private String userShareUserCount;

    public String getShareweixin() {
        return shareweixin;
    }

    public void setShareweixin(String shareweixin) {
        this.shareweixin = shareweixin;
    }

    public String getUserShareUserCount() {
        return userShareUserCount;
    }

    public void setUserShareUserCount(String userShareUserCount) {
        this.userShareUserCount = userShareUserCount;
    }

    public String getUserShareGongjuan() {
        return userShareGongjuan;
    }

    public void setUserShareGongjuan(String userShareGongjuan) {
        this.userShareGongjuan = userShareGongjuan;
    }

    public String getShareqq() {
        return shareqq;
    }

    public void setShareqq(String shareqq) {
        this.shareqq = shareqq;
    }

    public String getShareweibo() {
        return shareweibo;
    }

    public void setShareweibo(String shareweibo) {
        this.shareweibo = shareweibo;
    }

    public String getTuijianpic() {
        return tuijianpic;
    }

    public void setTuijianpic(String tuijianpic) {
        this.tuijianpic = tuijianpic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSharejiangli() {
        return sharejiangli;
    }

    public void setSharejiangli(String sharejiangli) {
        this.sharejiangli = sharejiangli;
    }

    public String getYaoqingjiangli() {
        return yaoqingjiangli;
    }

    public void setYaoqingjiangli(String yaoqingjiangli) {
        this.yaoqingjiangli = yaoqingjiangli;
    }

    public String getTuijiantittle() {
        return tuijiantittle;
    }

    public void setTuijiantittle(String tuijiantittle) {
        this.tuijiantittle = tuijiantittle;
    }

    public String getTuijiancontent() {
        return tuijiancontent;
    }

    public void setTuijiancontent(String tuijiancontent) {
        this.tuijiancontent = tuijiancontent;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
