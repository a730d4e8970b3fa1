/*
 * One question entry holding the question and answer text, the asker and answerer ids, both times,
 * and two int flags. QuestionResult carries a page of these.
 */
package com.zaltatro.android.housekeping.model;

public class QuestionListBean {

    /**
     * Field names are also the keys under name-based binding, since none is annotated.
     */
    private String tiwenanswer;
    private String tiwenId;
    private String tiwenUserId;
    /**
     * ifanswer and ifread are ints, not booleans. They read 0 when absent, and any other value
     * passes through unchanged.
     */
    private int ifanswer;
    private int ifread;
    /**
     * answertime and tiwenTime are plain strings. Ordering entries by them compares text, not
     * instants.
     */
    private String answertime;
    private String tiwenask;
    private String tiwenTime;
    /**
     * answerUserId stays null when no answer record is sent.
     */
    private String answerUserId;

    public String getAnswerUserId() {
        return answerUserId;
    }

    public void setAnswerUserId(String answerUserId) {
        this.answerUserId = answerUserId;
    }

    public String getTiwenanswer() {
        return tiwenanswer;
    }

    public void setTiwenanswer(String tiwenanswer) {
        this.tiwenanswer = tiwenanswer;
    }

    public String getTiwenId() {
        return tiwenId;
    }

    public void setTiwenId(String tiwenId) {
        this.tiwenId = tiwenId;
    }

    public String getTiwenUserId() {
        return tiwenUserId;
    }

    public void setTiwenUserId(String tiwenUserId) {
        this.tiwenUserId = tiwenUserId;
    }

    public String getAnswertime() {
        return answertime;
    }

    public void setAnswertime(String answertime) {
        this.answertime = answertime;
    }

    public String getTiwenask() {
        return tiwenask;
    }

    public void setTiwenask(String tiwenask) {
        this.tiwenask = tiwenask;
    }

    public int getIfread() {
        return ifread;
    }

    public void setIfread(int ifread) {
        this.ifread = ifread;
    }

    public int getIfanswer() {
        return ifanswer;
    }

    public void setIfanswer(int ifanswer) {
        this.ifanswer = ifanswer;
    }

    public String getTiwenTime() {
        return tiwenTime;
    }

    public void setTiwenTime(String tiwenTime) {
        this.tiwenTime = tiwenTime;
    }
}
