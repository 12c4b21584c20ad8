/*
 * Makes an axe-based weapon whose attack, speed, enchantability and durability come from the given
 * material and numbers. It may take any enchantment that a diamond sword or a diamond axe could
 * take.
 */
package net.jalmero.ufauna.item;

import net.fabricmc.fabric.api.item.v1.EnchantingContext;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.enchantment.Enchantment;

public class SawSwordItem extends Item {
    public SawSwordItem(ToolMaterial material, float damage, float attackSpeed, Item.Properties properties, int enchantability) {
        // The durability is set explicitly from the material after the axe settings are applied.
        super(properties.axe(material, damage, attackSpeed)
                .enchantable(enchantability)
                .durability(material.durability()));
    }

    @Override
    public boolean canBeEnchantedWith(ItemStack stack, Holder<Enchantment> enchantment, EnchantingContext context) {
        // Fresh default diamond sword and axe stacks are made on every call, only to ask each
        // whether it accepts the enchantment; the result is true if either does.
        ItemStack sword = Items.DIAMOND_SWORD.getDefaultInstance();
        ItemStack axe = Items.DIAMOND_AXE.getDefaultInstance();
        return sword.canBeEnchantedWith(enchantment, context) || axe.canBeEnchantedWith(enchantment, context);
    }
}
