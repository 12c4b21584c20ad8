// Stand-in for Minecraft's Mth: the small maths helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    private Mth() {}

    public static float clamp(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static double clamp(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
    public static int floor(double v) { return (int) Math.floor(v); }
    /**
     * Exact Math.sin, unlike Minecraft's table lookup, so results can differ slightly.
     */
    public static float sin(float v) { return (float) Math.sin(v); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static double square(double v) { return v * v; }
    /** Wraps an angle in degrees into [-180, 180). */
    public static float wrapDegrees(float deg) { float d = deg % 360.0F; if (d >= 180.0F) d -= 360.0F; if (d < -180.0F) d += 360.0F; return d; }
}
