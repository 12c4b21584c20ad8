// Stand-in for Minecraft's Abilities: a player's game-mode powers (instant building in creative, invulnerability).
package net.minecraft.world.entity.player;

/**
 * This has only two flags; Minecraft's also has flying and build fields.
 */
public class Abilities {
    public boolean invulnerable;
    public boolean instabuild;
}
