/*
 * Holds one page of results: grouped DaTingMenuBean menus, a list of DaTingListBean entries, and
 * two paging counters. Gson binds its fields, and it implements Parcelable so it can be placed in
 * an Intent or Bundle.
 */
package com.zaltatro.android.housekeping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class JieDanDaTingResult implements Parcelable {

    private int pageNumber;
    /**
     * Each inner ArrayList is one group of DaTingMenuBean entries. The outer list keeps the groups
     * in the order of the JSON array.
     */
    private List<ArrayList<DaTingMenuBean>> menu;
    /**
     * Gson reads this field from either the "searchOrder" or the "list" key, and uses the last one
     * processed if a payload carries both. Serializing writes only "searchOrder".
     */
    @SerializedName(value = "searchOrder", alternate = {"list"})
    private List<DaTingListBean> searchOrder;

    /**
     * pageCurrent and pageNumber are primitives, so they read 0 when the JSON omits them, the same
     * as an explicit 0.
     */
    private int pageCurrent;

    public int getPageCurrent() {
        return pageCurrent;
    }

    public void setPageCurrent(int pageCurrent) {
        this.pageCurrent = pageCurrent;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    protected JieDanDaTingResult(Parcel in) {
    }

    public List<ArrayList<DaTingMenuBean>> getMenu() {
        return menu;
    }

    public void setMenu(List<ArrayList<DaTingMenuBean>> menu) {
        this.menu = menu;
    }

    public List<DaTingListBean> getSearchOrder() {
        return searchOrder;
    }

    public void setSearchOrder(List<DaTingListBean> searchOrder) {
        this.searchOrder = searchOrder;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    /**
     * Android looks up this public static final field by the name CREATOR when it rebuilds the
     * object from a Parcel, so the name and modifiers must stay as they are.
     */
    public static final Creator<JieDanDaTingResult> CREATOR = new Creator<JieDanDaTingResult>() {
        @Override
        public JieDanDaTingResult createFromParcel(Parcel in) {
            return new JieDanDaTingResult(in);
        }

        @Override
        public JieDanDaTingResult[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new JieDanDaTingResult[size];
        }
    };


}
