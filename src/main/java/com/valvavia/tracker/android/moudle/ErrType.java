/*
 * Lists the error categories, pairing each display name with a numeric index from 1 to 4 that is
 * read through getIndex and getName.
 */
package com.valvavia.tracker.android.moudle;

public enum ErrType {
    
    NET_ERROR("网络错误", 1),
    DATA_ERROR("数据错误", 2),
    CODE_ERROR("代码错误", 3),
    SYS_ERROR("系统错误", 4);
    
    private String name;
    
    private int index;
    
    ErrType (String name,int index) {
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
    

}
