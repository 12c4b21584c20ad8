/*
 * Adds a camouflage boolean to every ItemStackRenderState and exposes it through
 * CamouflageRenderState, so ItemModelManagerMixin can cast the state and set the flag.
 */
package net.jalmero.ufauna.mixin;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.jalmero.ufauna.entity.custom.CamouflageRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ItemStackRenderState.class)
public class ItemRenderStateMixin implements CamouflageRenderState {
    
    /**
     * Defaults to false until the setter runs.
     */
    @Unique
    private boolean ufauna$camouflaged;
    
    @Override
    public boolean cubeanimals$isCamouflaged() {
        return ufauna$camouflaged;
    }
    
    @Override
    public void cubeanimals$setCamouflaged(boolean camouflaged) {
        this.ufauna$camouflaged = camouflaged;
    }
}
