// Stand-in for Minecraft's AnimationState: whether an animation runs and the tick it started at.
package net.minecraft.world.entity;

public class AnimationState {
    private static final int STOPPED = Integer.MIN_VALUE;
    private int startTick = STOPPED;

    public void start(int tick) { startTick = tick; }
    public void startIfStopped(int tick) { if (!isStarted()) start(tick); }
    public void stop() { startTick = STOPPED; }
    public boolean isStarted() { return startTick != STOPPED; }
}
