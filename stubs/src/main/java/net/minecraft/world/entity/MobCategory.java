// Stand-in for Minecraft's MobCategory, including the mod's CUBEANIMALS_CREATURE (declared here, see DESIGN.md).
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER("monster", 70, false, false, 128),
    CREATURE("creature", 10, true, true, 128),
    AMBIENT("ambient", 15, true, false, 128),
    AXOLOTLS("axolotls", 5, true, false, 128),
    UNDERGROUND_WATER_CREATURE("underground_water_creature", 5, true, false, 128),
    WATER_CREATURE("water_creature", 5, true, false, 128),
    WATER_AMBIENT("water_ambient", 20, true, false, 64),
    MISC("misc", -1, true, true, 128),
    /** Values of the mod's MobCategoryMixin. */
    CUBEANIMALS_CREATURE("cubeanimals_creature", "CA", 30, true, true, 128);

    private final String name;
    private final String debugAbbreviation;
    private final int max;
    private final boolean isFriendly, isPersistent;
    private final int despawnDistance;

    MobCategory(String name, int max, boolean isFriendly, boolean isPersistent, int despawnDistance) {
        this(name, name, max, isFriendly, isPersistent, despawnDistance);
    }
    MobCategory(String name, String debugAbbreviation, int max, boolean isFriendly, boolean isPersistent, int despawnDistance) {
        this.name = name;
        this.debugAbbreviation = debugAbbreviation;
        this.max = max;
        this.isFriendly = isFriendly;
        this.isPersistent = isPersistent;
        this.despawnDistance = despawnDistance;
    }

    public String getName() { return name; }
    public int getMaxInstancesPerChunk() { return max; }
    public boolean isFriendly() { return isFriendly; }
    public boolean isPersistent() { return isPersistent; }
}
