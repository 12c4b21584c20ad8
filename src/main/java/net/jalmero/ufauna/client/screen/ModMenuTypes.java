/*
 * Registers the taxidermy menu type in the built-in menu registry under the "cubeanimals"
 * namespace while the class's static fields initialize. registerMenus itself only logs, but
 * calling it loads the class, which runs that registration.
 */
package net.jalmero.ufauna.client.screen;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.jalmero.ufauna.UltraFauna;

public class ModMenuTypes {

    public static final MenuType<TaxidermyMenu> TAXIDERMY_MENU = register("taxidermy", TaxidermyMenu::new);

    /**
     * Registers under cubeanimals:<name> with an empty feature-flag set, so the menu needs no
     * feature flag to be enabled.
     */
    private static <T extends AbstractContainerMenu> MenuType<T> register(String name, MenuType.MenuSupplier<T> constructor) {
        return Registry.register(
                BuiltInRegistries.MENU,

                Identifier.fromNamespaceAndPath("cubeanimals", name),

                new MenuType<T>(constructor, FeatureFlagSet.of())
        );
    }

    public static void registerMenus() {
        UltraFauna.LOGGER.info("Registering menus for " + "cubeanimals");
    }
}
