// Stand-in for Minecraft's BundleItem: a bundle whose contents live in the BUNDLE_CONTENTS component.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.BundleContents;

public class BundleItem extends Item {
    public BundleItem(Properties properties) { super(properties.stacksTo(1)); }

    /** How many stacks the bundle holds (0 for an empty one). */
    public static int getNumberOfItemsToShow(ItemStack stack) {
        BundleContents contents = stack.get(DataComponents.BUNDLE_CONTENTS);
        return contents == null ? 0 : contents.items().size();
    }
}
