/*
 * Mutable data holder with eleven package-private fields, each with a plain getter and setter.
 * Nine overloaded constructors each fill a different subset of the fields and leave the rest at
 * Java defaults, so strings start null, imgid starts at 0 and both flags start false. Callers pick
 * the constructor that matches the data they have and use setters for anything else. No method
 * validates or copies its input.
 */
package com.video.videostatus2018.Model;

public class model {
    /**
     * No constructor sets title or url, so they are filled only through their setters or by direct
     * field access from the same package.
     */
    String title;
    String url;
    boolean iscurrentclick;
    String catnm;
    String image_url;
    String image_name;
    int imgid;
    boolean ispurchase;
    String fontname;
    String coloroftxt;
    String catkeynm;

    /**
     * Leaves every field at its default, so each getter returns null, 0 or false until a setter
     * runs.
     */
    public model() {}

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }

    public boolean isIspurchase() {
        return ispurchase;
    }

    public void setIspurchase(boolean ispurchase) {
        this.ispurchase = ispurchase;
    }

    public model(int imgid, boolean ispurchase) {
        this.imgid = imgid;
        this.ispurchase = ispurchase;
    }

    public model(int imgid) {
        this.imgid = imgid;
    }

    public String getFontname() {
        return fontname;
    }

    /**
     * The only constructor that sets fontname; every other field stays at its default.
     */
    public model(String fontname) {
        this.fontname = fontname;
    }

    public void setFontname(String fontname) {
        this.fontname = fontname;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public model(String image_url, String image_name, boolean ispurchase) {
        this.image_url = image_url;
        this.image_name = image_name;
        this.ispurchase = ispurchase;

    }
    /**
     * Differs from the four-argument form below only in leaving catkeynm null.
     */
    public model( int imgid,  String image_name,  String coloroftxt) {
        this.imgid = imgid;
        this.image_name = image_name;
        this.coloroftxt = coloroftxt;

    }
    public model( int imgid,  String image_name,  String coloroftxt,String catkeynm) {
        this.imgid = imgid;
        this.image_name = image_name;
        this.coloroftxt = coloroftxt;
        this.catkeynm = catkeynm;
    }

    public String getColoroftxt() {
        return coloroftxt;
    }

    public void setColoroftxt(String coloroftxt) {
        this.coloroftxt = coloroftxt;
    }

    public String getCatnm() {
        return catnm;
    }

    public void setCatnm(String catnm) {
        this.catnm = catnm;
    }

    public String getCatkeynm() {
        return catkeynm;
    }

    public void setCatkeynm(String catkeynm) {
        this.catkeynm = catkeynm;
    }

    public model( int imgid, String  image_name) {
        this.imgid = imgid;
        this.image_name = image_name;
    }

    /**
     * The only constructor that sets iscurrentclick and catnm; title, url, ispurchase, fontname,
     * coloroftxt and catkeynm stay at their defaults.
     */
    public model(String image_url, String image_name, int imgid, boolean iscurrentclick, String catnm) {
        this.image_url = image_url;
        this.image_name = image_name;
        this.imgid = imgid;
        this.iscurrentclick = iscurrentclick;
        this.catnm = catnm;
    }

    public boolean isIscurrentclick() {
        return iscurrentclick;
    }

    public void setIscurrentclick(boolean iscurrentclick) {
        this.iscurrentclick = iscurrentclick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
