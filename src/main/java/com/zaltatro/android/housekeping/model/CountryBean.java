/*
 * A row with table id, name, money and type strings, plus a public isCheck flag.
 */
package com.zaltatro.android.housekeping.model;

public class CountryBean {
    /**
     * The only mutable field: it starts as false and is changed directly, not through a setter.
     */
    public boolean isCheck;
    private String tableId;
    private String tableName;
    private String tableMoney;
    private String tableType;

    public String getTableId() {
        return tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTableMoney() {
        return tableMoney;
    }

    public String getTableType() {
        return tableType;
    }
}
