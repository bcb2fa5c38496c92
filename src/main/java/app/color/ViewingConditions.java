/*
 * Computes the fixed terms of a CIECAM02-style color appearance model from a white point, an
 * adapting luminance, a background L* and a surround value, and keeps them as final fields read
 * through getters. create projects the white point through the cat02Matrix into three channel
 * responses and derives the degree of adaptation and the per-channel gains. It then computes the
 * luminance adaptation, the background induction terms and the compressed achromatic response of
 * the white, and hands all of them to the constructor. DEFAULT is built once, in the static
 * initializer, from the default white point with background L* 50 and surround 2.
 */
package app.color;

public final class ViewingConditions {
    /**
     * Shared instance computed when the class loads, so it exists before any code can read it.
     */
    public static final ViewingConditions DEFAULT;

    static {
        DEFAULT = create(PosSecurityManager.defaultWhitePoint(), (float) (PosSecurityManager.scale(50.0f) * 63.66197723675813d / 100.0d), 50.0f, 2.0f, false);
    }

    public final float chromaticInductionFactor;
    public final float backgroundRatio;
    public final float nbb;
    public final float nc;
    public final float surroundImpact;
    public final float achromaticResponse;
    public final float[] rgbD;
    public final float z;
    public final float flRoot;
    public final float fl;

    /**
     * Parameter order differs from field declaration order: backgroundRatio comes first and z
     * comes last, so callers must match this signature rather than the field list.
     */
    public ViewingConditions(float backgroundRatio, float achromaticResponse, float nbb, float nc, float surroundImpact, float chromaticInductionFactor, float[] rgbD, float fl, float flRoot, float z) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.nbb = nbb;
        this.nc = nc;
        this.surroundImpact = surroundImpact;
        this.chromaticInductionFactor = chromaticInductionFactor;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    public static ViewingConditions create(float[] whitePoint, float adaptingLuminance, float backgroundLstar, float surround, boolean discountingIlluminant) {
        float[][] matrix = KeyTransferBlock.cat02Matrix;
        // Row-by-column product of the cat02Matrix with the white point XYZ; gW and bW below use
        // rows 1 and 2 the same way.
        float rW = (whitePoint[0] * matrix[0][0]) + (whitePoint[1] * matrix[0][1]) + (whitePoint[2] * matrix[0][2]);
        float gW = (whitePoint[0] * matrix[1][0]) + (whitePoint[1] * matrix[1][1]) + (whitePoint[2] * matrix[1][2]);
        float bW = (whitePoint[0] * matrix[2][0]) + (whitePoint[1] * matrix[2][1]) + (whitePoint[2] * matrix[2][2]);
        // Surround 2 gives a factor of 1.0, surround 1 gives 0.9 and surround 0 gives 0.8.
        float surroundTerm = surround / 10.0f;
        float chromaticInductionFactor = 0.8f + surroundTerm;
        // The factor picks the interpolation segment: with surround 2 the factor is 1.0, so the
        // upper pair 0.59 to 0.69 is used with a third argument of 1.0; with surround 0 the lower
        // pair gets 0.
        float chromaticInduction = chromaticInductionFactor >= 0.9d ? Interpolator.interpolate(0.59f, 0.69f, 10.0f * (chromaticInductionFactor - 0.9f)) : Interpolator.interpolate(0.525f, 0.59f, 10.0f * (chromaticInductionFactor - 0.8f));
        float discountFactor = 1.0f;
        // When the illuminant is discounted, adaptation stays at full 1.0; otherwise it falls with
        // lower adapting luminance through the exponential term.
        if (!discountingIlluminant) {
            discountFactor = (1.0f - (((float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)) * 0.2777778f)) * chromaticInductionFactor;
        }
        double dfd = discountFactor;
        // Keeps the degree of adaptation within 0 to 1 before it weights the channel gains.
        if (dfd > 1.0d) {
            discountFactor = 1.0f;
        } else if (dfd < 0.0d) {
            discountFactor = 0.0f;
        }
        // Blends a full von Kries gain of 100 over the white response with no gain at all: a
        // factor of 1 gives 100/rW and a factor of 0 gives exactly 1.
        float rgbDr = (100.0f / rW) * discountFactor + 1.0f - discountFactor;
        float rgbDg = (100.0f / gW) * discountFactor + 1.0f - discountFactor;
        float rgbDb = (100.0f / bW) * discountFactor + 1.0f - discountFactor;
        // k is the fourth power of 1/(5La+1); larger luminance shrinks k, so the cube-root term
        // dominates fl.
        float kBase = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k = kBase * kBase * kBase * kBase;
        float fl = (k * adaptingLuminance) + (0.1f * (1.0f - k) * (1.0f - k) * ((float) Math.cbrt(adaptingLuminance * 5.0d)));
        // Background ratio n: the scaled background value divided by the white point's Y.
        float n = PosSecurityManager.scale(backgroundLstar) / whitePoint[1];
        double nDouble = n;
        float z = (float) Math.sqrt(nDouble) + 1.48f;
        // Brightness induction shrinks as n grows; with n equal to 1 it is exactly 0.725.
        float nbb = 0.725f / ((float) Math.pow(nDouble, 0.2d));
        // The chromatic background induction uses the same value as nbb.
        float ncb = nbb;
        float[] rgbWhite = {rgbDr, rgbDg, rgbDb};
        float rootRed = (float) Math.pow(rgbDr * fl * rW / 100.0d, 0.42d);
        float rootGreen = (float) Math.pow(rgbDg * fl * gW / 100.0d, 0.42d);
        float rootBlue = (float) Math.pow(rgbDb * fl * bW / 100.0d, 0.42d);
        // Nonlinear compression 400x/(x+27.13) applied to each adapted white channel.
        float[] rgbCWhite = {(rootRed * 400.0f) / (rootRed + 27.13f), (rootGreen * 400.0f) / (rootGreen + 27.13f), (rootBlue * 400.0f) / (rootBlue + 27.13f)};
        // Weights the compressed red, green and blue by 2, 1 and 0.05; multiplied by nbb when
        // passed on.
        float achromaticResponse = (rgbCWhite[0] * 2.0f) + rgbCWhite[1] + (rgbCWhite[2] * 0.05f);
        // Through the constructor's order, nc receives ncb, surroundImpact receives the
        // interpolated chromaticInduction and flRoot is fl raised to 0.25.
        return new ViewingConditions(n, achromaticResponse * nbb, nbb, ncb, chromaticInduction, chromaticInductionFactor, rgbWhite, fl, (float) Math.pow(fl, 0.25d), z);
    }

    public float getAchromaticResponse() {
        return this.achromaticResponse;
    }

    public float getSurroundImpact() {
        return this.surroundImpact;
    }

    public float getLuminanceAdaptation() {
        return this.fl;
    }

    public float getLuminanceAdaptationRoot() {
        return this.flRoot;
    }

    public float getBackgroundRatio() {
        return this.backgroundRatio;
    }

    public float getBrightnessInduction() {
        return this.nbb;
    }

    public float getChromaticInductionFactor() {
        return this.chromaticInductionFactor;
    }

    /**
     * Returns nc, which create fills with the same value as nbb.
     */
    public float getChromaticInduction() {
        return this.nc;
    }

    public float[] getWhitePointRgb() {
        return this.rgbD;
    }

    public float getBaseExponential() {
        return this.z;
    }
}
