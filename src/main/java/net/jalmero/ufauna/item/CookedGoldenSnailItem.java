package net.jalmero.ufauna.item;

/**
 * Cooked golden snail meat: cooked snail meat, its nutrition set in ModItems.
 */
public class CookedGoldenSnailItem extends CookedSnailItem {
    /**
     * Adds nothing to CookedSnailItem.
     */
    public CookedGoldenSnailItem(Properties properties) {
        super(properties);
    }
}
