// Stand-in for Minecraft's MenuType: a registered kind of menu and how to build one client side.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x6 = Registry.register(BuiltInRegistries.MENU, "generic_9x6", new MenuType<>(ChestMenu::sixRows, FeatureFlagSet.of()));

    private final MenuSupplier<T> constructor;

    /**
     * requiredFeatures is dropped here, while Minecraft's MenuType keeps it for its feature-flag
     * check.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
        this.constructor = constructor;
    }

    public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
