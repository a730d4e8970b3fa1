/*
 * One menu entry with an id, a name and a picture value that can be passed between Android
 * components as a Parcel.
 */
package com.zaltatro.android.housekeping.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DaTingMenuBean implements Parcelable {

    private String menuId;
    private String menuName;
    private String menuPic;

    /**
     * Reads the three strings in the order writeToParcel writes them (menuId, menuName, menuPic),
     * so both methods must change together or the values land in the wrong fields.
     */
    protected DaTingMenuBean(Parcel in) {
        menuId = in.readString();
        menuName = in.readString();
        menuPic = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuId);
        dest.writeString(menuName);
        dest.writeString(menuPic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances and arrays through this public static field, which must keep the
     * name CREATOR.
     */
    public static final Creator<DaTingMenuBean> CREATOR = new Creator<DaTingMenuBean>() {
        @Override
        public DaTingMenuBean createFromParcel(Parcel in) {
            return new DaTingMenuBean(in);
        }

        @Override
        public DaTingMenuBean[] newArray(int size) {
            return new DaTingMenuBean[size];
        }
    };

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuPic() {
        return menuPic;
    }
}
