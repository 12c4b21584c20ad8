// Stand-in for Minecraft's MinecraftServer: only handed to join callbacks; the stand-in world is the ServerLevel.
package net.minecraft.server;

/**
 * Has no members here, unlike Minecraft's server class.
 */
public class MinecraftServer {
}
