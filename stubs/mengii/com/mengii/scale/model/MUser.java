// Stand-in for the Mengii body-fat scale SDK (com.mengii.scale): the person on the scale.
package com.mengii.scale.model;

public class MUser {
    int age, height, sex, unit;

    public void setAge(int age) { this.age = age; }
    /** Height in cm. */
    public void setHeight(int height) { this.height = height; }
    /** 0 male, 1 female. */
    public void setSex(int sex) { this.sex = sex; }
    /** 1 kg. */
    public void setUnit(int unit) { this.unit = unit; }

    public int getAge() { return age; }
    public int getHeight() { return height; }
    public int getSex() { return sex; }
}
