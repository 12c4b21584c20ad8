// Stand-in for Minecraft's MobCategory, including the mod's CUBEANIMALS_CREATURE (declared here, see DESIGN.md).
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER(70, false, false),
    CREATURE(10, true, true),
    AMBIENT(15, true, false),
    AXOLOTLS(5, true, false),
    UNDERGROUND_WATER_CREATURE(5, true, false),
    WATER_CREATURE(5, true, false),
    WATER_AMBIENT(20, true, false),
    MISC(-1, true, true),
    /** Values of the mod's MobCategoryMixin (its name, debug abbreviation and despawn distance are not read here). */
    CUBEANIMALS_CREATURE(30, true, true);

    private final int max;
    private final boolean isFriendly, isPersistent;

    MobCategory(int max, boolean isFriendly, boolean isPersistent) {
        this.max = max;
        this.isFriendly = isFriendly;
        this.isPersistent = isPersistent;
    }

    public int getMaxInstancesPerChunk() { return max; }
    public boolean isFriendly() { return isFriendly; }
    public boolean isPersistent() { return isPersistent; }
}
