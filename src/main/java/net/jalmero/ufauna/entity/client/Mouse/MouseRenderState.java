/*
 * Holds the per-frame mouse values the renderer copies from the entity: the coat variant and the
 * behaviour flags.
 */
package net.jalmero.ufauna.entity.client.Mouse;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class MouseRenderState extends LivingEntityRenderState {
    public int variant;
    public boolean sitting;
    public boolean tamed;
    public boolean tntAware;
}
