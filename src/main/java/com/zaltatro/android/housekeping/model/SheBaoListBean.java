/*
 * One row of four strings, jishu, percentBaoxianTypeName, gerenMoney and unitMoney, of which
 * SheBaoResult holds a list.
 */
package com.zaltatro.android.housekeping.model;

public class SheBaoListBean {

    /**
     * jishu is text as well and gets no check here.
     */
    private String jishu;
    private String percentBaoxianTypeName;
    /**
     * The money values are strings, so summing rows needs a parse; for example,
     * Double.parseDouble("12.5") plus Double.parseDouble("30") gives 42.5.
     */
    private String gerenMoney;
    private String unitMoney;

    public String getJishu() {
        return jishu;
    }

    public void setJishu(String jishu) {
        this.jishu = jishu;
    }

    public String getPercentBaoxianTypeName() {
        return percentBaoxianTypeName;
    }

    public void setPercentBaoxianTypeName(String percentBaoxianTypeName) {
        this.percentBaoxianTypeName = percentBaoxianTypeName;
    }

    public String getGerenMoney() {
        return gerenMoney;
    }

    public void setGerenMoney(String gerenMoney) {
        this.gerenMoney = gerenMoney;
    }

    public String getUnitMoney() {
        return unitMoney;
    }

    public void setUnitMoney(String unitMoney) {
        this.unitMoney = unitMoney;
    }
}
