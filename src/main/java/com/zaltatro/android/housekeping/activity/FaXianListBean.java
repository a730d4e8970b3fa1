/*
 * Holds one news item as returned by the zixunInfo request: id, title, time added, HTML body,
 * small picture, reader count and type name. FaXianDetailActivity passes this type to
 * HttpUtils.doPost as the response type and reads the title, type name, time and body from it.
 */
package com.zaltatro.android.housekeping.activity;

public class FaXianListBean {

    private String zxId;
    private String zxNewtitle;
    private String zxAddtime;
    /**
     * HTML fragment that FaXianDetailActivity places in front of its fixed page tail before
     * loading it into the WebView.
     */
    private String zxDetails;
    private String zxSmallPic;
    /**
     * Reader count kept as a number, unlike the other fields, which are all strings.
     */
    private int zxReaders;
    private String zxtName;

    public String getZxAddtime() {
        return zxAddtime;
    }

    public void setZxAddtime(String zxAddtime) {
        this.zxAddtime = zxAddtime;
    }

    public String getZxSmallPic() {
        return zxSmallPic;
    }

    public void setZxSmallPic(String zxSmallPic) {
        this.zxSmallPic = zxSmallPic;
    }

    public String getZxtName() {
        return zxtName;
    }

    public void setZxtName(String zxtName) {
        this.zxtName = zxtName;
    }

    public String getZxNewtitle() {
        return zxNewtitle;
    }

    public void setZxNewtitle(String zxNewtitle) {
        this.zxNewtitle = zxNewtitle;
    }

    public int getZxReaders() {
        return zxReaders;
    }

    public void setZxReaders(int zxReaders) {
        this.zxReaders = zxReaders;
    }

    public String getZxId() {
        return zxId;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }

    public String getZxDetails() {
        return zxDetails;
    }

    public void setZxDetails(String zxDetails) {
        this.zxDetails = zxDetails;
    }
}
