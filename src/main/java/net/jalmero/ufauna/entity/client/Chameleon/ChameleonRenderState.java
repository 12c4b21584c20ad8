/*
 * Per-frame snapshot of a chameleon's look and motion, filled by ChameleonRenderer from the entity
 * or by the head layer from a player.
 */
package net.jalmero.ufauna.entity.client.Chameleon;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class ChameleonRenderState extends LivingEntityRenderState {
    public int variant;
    boolean attacking;
    public int attackTicks;
    /**
     * Eye indices; the head layer derives them in 0 to 13, while the entity renderer copies them
     * from the entity.
     */
    int leftEye;
    int rightEye;
    boolean walking;
    boolean tempted;
    public boolean camouflaged;
    public boolean invisible;
    public boolean climbing;
    public boolean climbingDown;
    public boolean sitV;
    public boolean sitting;
    public int animTicks;
    public int standTicks;

    public float partialTicks;
}
