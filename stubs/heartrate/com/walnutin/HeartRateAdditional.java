// Stand-in for the watch maker's HeartRateAdditional estimator (com.walnutin): estimates blood
// pressure and blood oxygen from one heart-rate reading and the user's sex, age, height and weight.
// Own linear model: pressure rises with heart rate, age past 30 and BMI above 22 and is a little
// lower for women; oxygen falls slightly with a fast heart rate and age past 40. Results are
// clamped to resting ranges.
package com.walnutin;

public class HeartRateAdditional {
    private final int systolic, diastolic, oxygen;

    /**
     * @param timeSeconds when the reading was taken (seconds); kept with the reading, not used in the estimate
     * @param sex 0 male, 1 female
     */
    public HeartRateAdditional(long timeSeconds, int heartRate, int heightCm, int weightKg, int sex, int age) {
        float h = heightCm / 100f, bmi = h > 0 ? weightKg / (h * h) : 22f;
        int female = sex == 1 ? 1 : 0, older = Math.max(0, age - 30);
        systolic = clamp(Math.round(112 + 0.4f * (heartRate - 70) + 0.5f * older + 1.2f * (bmi - 22) - 5 * female), 90, 180);
        diastolic = clamp(Math.round(72 + 0.25f * (heartRate - 70) + 0.2f * older + 0.8f * (bmi - 22) - 3 * female), 55, 110);
        oxygen = clamp(Math.round(98 - 0.05f * Math.max(0, heartRate - 90) - 0.05f * Math.max(0, age - 40)), 90, 99);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    public int getSystolicPressure() {
        return systolic;
    }

    public int getDiastolicPressure() {
        return diastolic;
    }

    public int getBloodOxygen() {
        return oxygen;
    }
}
