/*
 * Holds one title item's images, text and selection flag, built either with an index and a
 * separate selected image or with a key and a single image.
 */
package com.mivoto.cpluse.ui.homepage.main.model.entity;

public class TitleBean {
    private int index;
    private int normalImage;
    private int selectedImage;
    private String text;
    private boolean selected;
    private int key;
    public TitleBean( int index, int normalImage,int selectedImage,String text, boolean selected){
        this.index=index;
        this.normalImage=normalImage;
        this.selectedImage=selectedImage;
        this.text=text;
        this.selected=selected;
    }
    /**
     * Leaves index and selectedImage at 0, so getSelectedImage returns 0 for items made with this
     * constructor.
     */
    public TitleBean(int tag,int normalImage,String text,boolean selected){
        this.key=tag;
        this.normalImage=normalImage;
        this.selected=selected;
        this.text=text;
    }
    public String getText(){
        return text;
    }
    public int getSelectedImage(){
        return selectedImage;
    }
    public int getNormalImage(){
        return normalImage;
    }
    public boolean isSelected(){
        return selected;
    }
    public void setSelected(boolean selected){
        this.selected=selected;
    }

    public int getKey() {
        return key;
    }

}
