package net.jalmero.ufauna.item;

import net.minecraft.world.item.Item;

/**
 * Cooked snail meat: plain food, its nutrition set in ModItems.
 */
public class CookedSnailItem extends Item {
    /**
     * Adds nothing to Item. All food values come from the properties passed in.
     */
    public CookedSnailItem(Properties properties) {
        super(properties);
    }
}
