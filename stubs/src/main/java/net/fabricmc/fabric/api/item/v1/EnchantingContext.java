// Stand-in for Fabric API's EnchantingContext: whether an enchantment is checked as primary (table) or acceptable (anvil).
package net.fabricmc.fabric.api.item.v1;

public enum EnchantingContext {
    PRIMARY,
    ACCEPTABLE
}
