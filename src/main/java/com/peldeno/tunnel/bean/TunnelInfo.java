/*
 * Groups a tunnel's name with an outline type code and an index into a model collection. The
 * constructor stores all three as given and the setters replace them freely.
 */
package com.peldeno.tunnel.bean;

public class TunnelInfo {
    private int outLineType;//轮廓线类型
    private int moudleIndex;//模型集合的索引
    private String name;//隧道名称
    /**
     * No checks are made: the index is not range-tested against any collection, and name may be
     * null.
     */
    public TunnelInfo(int outLineType, int moudleIndex,String name) {
        this.outLineType = outLineType;
        this.moudleIndex = moudleIndex;
        this.name = name;
    }

    public int getOutLineType() {
        return outLineType;
    }

    public void setOutLineType(int outLineType) {
        this.outLineType = outLineType;
    }

    public int getMoudleIndex() {
        return moudleIndex;
    }

    public void setMoudleIndex(int moudleIndex) {
        this.moudleIndex = moudleIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // A null name prints as the text null inside the quotes.
        return "TunnelInfo{" +
                "outLineType=" + outLineType +
                ", moudleIndex=" + moudleIndex +
                ", name='" + name + '\'' +
                '}';
    }
}
