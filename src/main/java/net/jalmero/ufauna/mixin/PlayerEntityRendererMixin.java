/*
 * Copies toucan and chameleon data from a player into its render state after the normal extraction
 * step, so code that draws from the state sees current values. It casts the entity to ToucanHolder
 * and ChameleonHolder and the state to the two access interfaces. For the chameleon, these are
 * added by PlayerChameleonMixin on Player, and for the state by PlayerEntityRenderStateMixin on
 * AvatarRenderState.
 */
package net.jalmero.ufauna.mixin;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.jalmero.ufauna.entity.custom.ChameleonHolder;
import net.jalmero.ufauna.entity.custom.ChameleonRenderStateAccess;
import net.jalmero.ufauna.entity.custom.ToucanHolder;
import net.jalmero.ufauna.entity.custom.ToucanRenderStateAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AvatarRenderer.class)
public abstract class PlayerEntityRendererMixin {
    /**
     * Runs at TAIL, after the built-in extraction has filled the state, and adds these fields on
     * top; partialTicks is not used.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void inject(Avatar entity, AvatarRenderState state, float partialTicks, CallbackInfo ci) {
        ToucanHolder holder = (ToucanHolder) entity;
        ToucanRenderStateAccess access = (ToucanRenderStateAccess) state;
        access.cubeanimals$setToucan(holder.cubeanimals$hasToucan());
        access.cubeanimals$setToucanBaby(holder.cubeanimals$isBabyToucan());

        ChameleonHolder Cholder = (ChameleonHolder) entity;
        ChameleonRenderStateAccess Caccess = (ChameleonRenderStateAccess) state;
        // The on-head flag comes from synced entity data, so it is available on the client where
        // this runs.
        Caccess.cubeanimals$setChameleonOnHead(Cholder.cubeanimals$hasChameleonOnHead());
        Caccess.cubeanimals$setChameleonBaby(Cholder.cubeanimals$isBabyChameleon());
        // Any non-empty head slot counts as a helmet, whatever item it holds.
        ItemStack helmet = entity.getItemBySlot(EquipmentSlot.HEAD);
        Caccess.cubeanimals$setHasHelmet(!helmet.isEmpty());
        Caccess.cubeanimals$setChameleonVariant(Cholder.cubeanimals$getChameleonVariant());
    }
}
