package com.LanvoZa.instastorymaker.Smartdata;

/**
 * One blend colour of the custom image screen: path is the colour number 1 to 18, check whether
 * it is the chosen one.
 */
public class Blend {
    private int path;
    private boolean check;

    public Blend(int path, boolean check) {
        this.path = path;
        this.check = check;
    }

    public int getPath() {
        return path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
