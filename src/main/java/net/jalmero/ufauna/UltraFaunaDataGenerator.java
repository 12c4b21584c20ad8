package net.jalmero.ufauna;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * Data generation entrypoint, run only when generating resources, not during normal play.
 */
public class UltraFaunaDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		// The pack is created with no providers added, so this run produces no generated files.
		fabricDataGenerator.createPack();
	}

}
