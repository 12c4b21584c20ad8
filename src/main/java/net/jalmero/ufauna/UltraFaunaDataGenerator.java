/*
 * Data-generation entrypoint: it creates one pack and adds ModModelProvider to it, so a datagen
 * run writes whatever model files that provider produces.
 */
package net.jalmero.ufauna;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.jalmero.ufauna.datagen.ModModelProvider;

public class UltraFaunaDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		FabricDataGenerator.Pack pack = fabricDataGenerator.createPack();
		pack.addProvider(ModModelProvider::new);
	}

}
