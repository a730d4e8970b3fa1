/*
 * Holds three string fields that Gson can fill from either of two sets of JSON keys, so one class
 * reads both the table-named and the xuzhi-named shapes.
 */
package com.zaltatro.android.housekeping.model;

import com.google.gson.annotations.SerializedName;

public class GuiZeResult {

    /**
     * When reading, Gson takes this field from tableMoney or xuzhiDetails, and if both appear the
     * later one in the JSON wins; when writing it always uses tableMoney. The two fields below
     * follow the same rule with their own key pairs.
     */
    @SerializedName(value = "tableMoney", alternate = {"xuzhiDetails"})
    private String xuzhiDetails;

    @SerializedName(value = "tableName", alternate = {"xuzhiTitle"})
    private String xuzhiTitle;

    @SerializedName(value = "tableId", alternate = {"xuzhiId"})
    private String xuzhiId;

    public String getXuzhiDetails() {
        return xuzhiDetails;
    }

    public void setXuzhiDetails(String xuzhiDetails) {
        this.xuzhiDetails = xuzhiDetails;
    }

    public String getXuzhiTitle() {
        return xuzhiTitle;
    }

    public void setXuzhiTitle(String xuzhiTitle) {
        this.xuzhiTitle = xuzhiTitle;
    }

    public String getXuzhiId() {
        return xuzhiId;
    }

    public void setXuzhiId(String xuzhiId) {
        this.xuzhiId = xuzhiId;
    }
}
