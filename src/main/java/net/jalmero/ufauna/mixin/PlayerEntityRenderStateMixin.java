/*
 * Extends the per-frame player render state with toucan and chameleon fields, so drawing code can
 * work from the state alone. The renderer mixin's extractRenderState hook fills these values each
 * frame. The state keeps only these copies and never reads from the player itself.
 */
package net.jalmero.ufauna.mixin;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.jalmero.ufauna.entity.custom.ChameleonRenderStateAccess;
import net.jalmero.ufauna.entity.custom.ToucanRenderStateAccess;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(AvatarRenderState.class)
public class PlayerEntityRenderStateMixin implements ToucanRenderStateAccess, ChameleonRenderStateAccess {
    /**
     * The toucan flags are filled from ToucanHolder and the chameleon ones from ChameleonHolder.
     */
    private boolean hasToucan;
    private boolean babyToucan;
    private boolean hasChameleonOnHead;
    private boolean babyChameleon;
    /**
     * True when the player's head equipment slot holds anything, as set in extractRenderState.
     */
    private boolean hasHelmet;
    /**
     * Chameleon variant copied from the player's stored variant; no toucan variant is kept.
     */
    private int variant;

    @Override
    public boolean cubeanimals$hasToucan() {
        return hasToucan;
    }

    @Override
    public void cubeanimals$setToucan(boolean value) {
        this.hasToucan = value;
    }

    @Override
    public boolean cubeanimals$isToucanBaby() {
        return this.babyToucan;
    }

    @Override
    public void cubeanimals$setToucanBaby(boolean value) {
        this.babyToucan = value;
    }

    @Override
    public boolean cubeanimals$hasChameleonOnHead() {
        return hasChameleonOnHead;
    }

    @Override
    public void cubeanimals$setChameleonOnHead(boolean value) {
        this.hasChameleonOnHead = value;
    }

    @Override
    public boolean cubeanimals$isChameleonBaby() {
        return babyChameleon;
    }

    @Override
    public void cubeanimals$setChameleonBaby(boolean value) {
        this.babyChameleon = value;
    }

    @Override
    public boolean cubeanimals$hasHelmet() {
        return hasHelmet;
    }

    @Override
    public void cubeanimals$setHasHelmet(boolean value) {
        this.hasHelmet = value;
    }

    @Override
    public void cubeanimals$setChameleonVariant(int variant) {
        this.variant = variant;
    }

    @Override
    public int cubeanimals$getChameleonVariant() {
        return  variant;
    }
}
