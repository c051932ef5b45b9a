/*
 * Holds one item's integer id, two text values and an image string as public fields, filled by the
 * four-argument constructor and read or replaced through plain getters and setters, with no checks
 * on any value.
 */
package com.video.videostatus2018.Model;

public class ModelItem {

    public int s_id;
    public String str_sar_no;
    public String str_sar;
    public String str_img;

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public String getStr_sar_no() {
        return str_sar_no;
    }

    public void setStr_sar_no(String str_sar_no) {
        this.str_sar_no = str_sar_no;
    }

    public String getStr_sar() {
        return str_sar;
    }

    public void setStr_sar(String str_sar) {
        this.str_sar = str_sar;
    }

    public String getStr_img() {
        return str_img;
    }

    public void setStr_img(String str_img) {
        this.str_img = str_img;
    }

    /**
     * Takes the values in field order, stores each one unchanged, and accepts nulls.
     */
    public ModelItem(int s_id, String str_sar_no, String str_sar, String str_img) {

        this.s_id=s_id;
        this.str_sar_no=str_sar_no;
        this.str_sar=str_sar;
        this.str_img=str_img;
    }
}
