/*
 * Holds the tiger's sleeping, tamed and sitting flags and a variant number alongside the
 * living-entity render data.
 */
package net.jalmero.ufauna.entity.client.Tiger;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class TigerRenderState extends LivingEntityRenderState {
    public boolean sleeping;
    public boolean tamed;
    public boolean sitting;
    public int variant;
}
