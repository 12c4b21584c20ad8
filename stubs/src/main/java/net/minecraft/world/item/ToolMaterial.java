// Stand-in for Minecraft's ToolMaterial: durability, bonus damage and enchantability of a tool tier.
package net.minecraft.world.item;

public record ToolMaterial(int durability, float attackDamageBonus, int enchantmentValue) {
    public static final ToolMaterial IRON = new ToolMaterial(250, 2.0f, 14);
    public static final ToolMaterial GOLD = new ToolMaterial(32, 0.0f, 22);
    public static final ToolMaterial DIAMOND = new ToolMaterial(1561, 3.0f, 10);
    public static final ToolMaterial NETHERITE = new ToolMaterial(2031, 4.0f, 15);
}
