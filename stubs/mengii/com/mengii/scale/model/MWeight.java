// Stand-in for the Mengii body-fat scale SDK (com.mengii.scale): one full weighing with the body
// composition worked out from it.
package com.mengii.scale.model;

import java.io.Serializable;

public class MWeight implements Serializable {
    private final float weight, fat, bmi, visFat, water, protein, muscle, bone;
    private final int bmr;

    public MWeight(float weight, float fat, float bmi, float visFat, float water, float protein, int bmr, float muscle, float bone) {
        this.weight = weight;
        this.fat = fat;
        this.bmi = bmi;
        this.visFat = visFat;
        this.water = water;
        this.protein = protein;
        this.bmr = bmr;
        this.muscle = muscle;
        this.bone = bone;
    }

    /** kg */
    public float getWeight() { return weight; }
    /** % */
    public float getFat() { return fat; }
    public float getBmi() { return bmi; }
    /** visceral fat level */
    public float getVisFat() { return visFat; }
    /** % */
    public float getWater() { return water; }
    /** % */
    public float getProtein() { return protein; }
    /** kcal a day */
    public int getBmr() { return bmr; }
    /** % */
    public float getMuscle() { return muscle; }
    /** kg */
    public float getBone() { return bone; }
}
