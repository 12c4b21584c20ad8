// Stand-in for Minecraft's Abilities: a player's game-mode powers (instant building in creative, flying, invulnerability).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean instabuild;
}
