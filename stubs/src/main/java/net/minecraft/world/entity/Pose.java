// Stand-in for Minecraft's Pose: the body pose that selects an entity's dimensions.
package net.minecraft.world.entity;

/**
 * Fewer poses than Minecraft has.
 */
public enum Pose { STANDING, SITTING, SLEEPING, SWIMMING, CROUCHING, DYING }
