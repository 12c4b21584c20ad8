// Stand-in for Minecraft's ItemModelResolver: fills an ItemStackRenderState with the stack to draw.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemModelResolver {
    public void updateForLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, LivingEntity owner) {
        updateForTopItem(state, stack, context, owner.level(), owner, owner.getId());
    }

    public void updateForNonLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, Entity owner) {
        updateForTopItem(state, stack, context, owner.level(), owner, owner.getId());
    }

    /** Clears the state, then adds the stack's layers (none for an empty stack). */
    public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, Level level, ItemOwner owner, int seed) {
        state.clear();
        if (!stack.isEmpty()) appendItemLayers(state, stack, context, level, owner, seed);
    }

    public void appendItemLayers(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, Level level, ItemOwner owner, int seed) {
        // This only records the stack and context, and the level, owner and seed are ignored;
        // Minecraft resolves the item's model into render layers here.
        state.stack = stack;
        state.displayContext = context;
    }
}
