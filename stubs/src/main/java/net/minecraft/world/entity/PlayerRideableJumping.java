// Stand-in for Minecraft's PlayerRideableJumping: a mount that reacts to its rider's jump key (charge, start, stop).
package net.minecraft.world.entity;

public interface PlayerRideableJumping {
    void onPlayerJump(int jumpPower);
    boolean canJump();
    void handleStartJump(int jumpPower);
    void handleStopJump();
}
