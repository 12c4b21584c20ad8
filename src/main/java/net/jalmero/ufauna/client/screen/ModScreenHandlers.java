/*
 * Registers the menu type that opens the capuchin inventory screen, and gives the mod's startup a
 * method to call so that the registration runs.
 */
package net.jalmero.ufauna.client.screen;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.MenuType;
import net.jalmero.ufauna.UltraFauna;

public class ModScreenHandlers {

	public static final MenuType<CapuchinScreenHandler> CAPUCHIN_INVENTORY =
			Registry.register(BuiltInRegistries.MENU, "capuchin", new MenuType<>(CapuchinScreenHandler::new, FeatureFlagSet.of()));



	/**
	 * The body only logs, but calling any static method first initializes the class, which runs
	 * the CAPUCHIN_INVENTORY registration above.
	 */
	public static void registerModScreenHandlers() {
		UltraFauna.LOGGER.info("Registering Mod Screen Handlers for cubeanimals");
	}
}
