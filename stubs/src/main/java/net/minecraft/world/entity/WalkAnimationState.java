// Stand-in for Minecraft's WalkAnimationState: limb swing position and speed from horizontal movement.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed, speedOld, position;

    public void update(float targetSpeed, float factor) {
        speedOld = speed;
        speed += (targetSpeed - speed) * factor;
        position += speed;
    }
    public float speed() { return speed; }
    public float speed(float partialTick) { return speedOld + (speed - speedOld) * partialTick; }
    public float position() { return position; }
    public float position(float partialTick) { return position - speed * (1.0F - partialTick); }
}
