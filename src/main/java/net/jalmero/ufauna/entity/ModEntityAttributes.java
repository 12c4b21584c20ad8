/*
 * Gives each of the mod's twenty-five custom mob types its base attribute set when
 * EntityAttributeCreationEvent fires. The annotation subscribes the static handler for the
 * cubeanimals mod without manual bus registration. Each entry pairs an entity type held in
 * ModEntities with the map built by that entity class's createAttributes builder. A living entity
 * type left out of this list has no attribute supplier, so the game cannot create instances of it.
 */
package net.jalmero.ufauna.entity;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.jalmero.ufauna.entity.custom.AntilopeEntity;
import net.jalmero.ufauna.entity.custom.BarnOwlEntity;
import net.jalmero.ufauna.entity.custom.BisonEntity;
import net.jalmero.ufauna.entity.custom.BlackBearEntity;
import net.jalmero.ufauna.entity.custom.CapuchinEntity;
import net.jalmero.ufauna.entity.custom.ChameleonEntity;
import net.jalmero.ufauna.entity.custom.CricketEntity;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;
import net.jalmero.ufauna.entity.custom.EagleEntity;
import net.jalmero.ufauna.entity.custom.ElephantEntity;
import net.jalmero.ufauna.entity.custom.FennecEntity;
import net.jalmero.ufauna.entity.custom.KomodoDragonEntity;
import net.jalmero.ufauna.entity.custom.MarmotEntity;
import net.jalmero.ufauna.entity.custom.MooseEntity;
import net.jalmero.ufauna.entity.custom.MouseEntity;
import net.jalmero.ufauna.entity.custom.PiranhaEntity;
import net.jalmero.ufauna.entity.custom.RattleSnakeEntity;
import net.jalmero.ufauna.entity.custom.ReindeerEntity;
import net.jalmero.ufauna.entity.custom.RoeDeerEntity;
import net.jalmero.ufauna.entity.custom.SharkEntity;
import net.jalmero.ufauna.entity.custom.SnailEntity;
import net.jalmero.ufauna.entity.custom.SnowLeopardEntity;
import net.jalmero.ufauna.entity.custom.TigerEntity;
import net.jalmero.ufauna.entity.custom.ToucanEntity;
import net.jalmero.ufauna.entity.custom.WalrusEntity;

/**
 * The mod id matches the namespace that ModAttachments registers under, not the ufauna package
 * name.
 */
@EventBusSubscriber(modid = "cubeanimals")
public class ModEntityAttributes {

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // build() fixes the attribute values, so tuning a mob's health or speed means editing its
        // createAttributes, not this list.
        event.put(ModEntities.SNAIL.get(), SnailEntity.createAttributes().build());
        event.put(ModEntities.ROEDEER.get(), RoeDeerEntity.createAttributes().build());
        event.put(ModEntities.TOUCAN.get(), ToucanEntity.createAttributes().build());
        event.put(ModEntities.PIRANHA.get(), PiranhaEntity.createAttributes().build());
        event.put(ModEntities.BISON.get(), BisonEntity.createAttributes().build());
        event.put(ModEntities.ANTILOPE.get(), AntilopeEntity.createAttributes().build());
        event.put(ModEntities.KOMODODRAGON.get(), KomodoDragonEntity.createAttributes().build());
        event.put(ModEntities.RATTLESNAKE.get(), RattleSnakeEntity.createAttributes().build());
        event.put(ModEntities.FENNEC.get(), FennecEntity.createAttributes().build());
        event.put(ModEntities.CROCODILE.get(), CrocodileEntity.createAttributes().build());
        event.put(ModEntities.SNOWLEOPARD.get(), SnowLeopardEntity.createAttributes().build());
        // The order of these calls does not matter, because each put is keyed by its own entity
        // type.
        event.put(ModEntities.CAPUCHIN.get(), CapuchinEntity.createAttributes().build());
        event.put(ModEntities.MOOSE.get(), MooseEntity.createAttributes().build());
        event.put(ModEntities.MARMOT.get(), MarmotEntity.createAttributes().build());
        event.put(ModEntities.BARNOWL.get(), BarnOwlEntity.createAttributes().build());
        event.put(ModEntities.EAGLE.get(), EagleEntity.createAttributes().build());
        event.put(ModEntities.SHARK.get(), SharkEntity.createAttributes().build());
        event.put(ModEntities.BLACKBEAR.get(), BlackBearEntity.createAttributes().build());
        event.put(ModEntities.REINDEER.get(), ReindeerEntity.createAttributes().build());
        event.put(ModEntities.WALRUS.get(), WalrusEntity.createAttributes().build());
        event.put(ModEntities.TIGER.get(), TigerEntity.createAttributes().build());
        event.put(ModEntities.CRICKET.get(), CricketEntity.createAttributes().build());
        event.put(ModEntities.CHAMELEON.get(), ChameleonEntity.createAttributes().build());
        event.put(ModEntities.ELEPHANT.get(), ElephantEntity.createAttributes().build());
        // A mob added to ModEntities needs its own put line here, alongside its registration.
        event.put(ModEntities.MOUSE.get(), MouseEntity.createAttributes().build());
    }
}
