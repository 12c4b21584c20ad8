/*
 * Checks the mod's entity renderers by rendering one frame of an entity and looking at what was
 * submitted. body takes the first submission that has both a model and a render state. texture
 * reduces that submission's texture path to a bare file name. The tests change variant, age,
 * taming, sleep, sitting, saddle and camouflage through entity setters, then compare the texture
 * name, the model class, the render type name or the tint.
 */
package net.jalmero.ufauna.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.fabricmc.loader.impl.StandInLoader;
import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.ModEntities;
import net.jalmero.ufauna.entity.client.Snail.SnailBabyModel;
import net.jalmero.ufauna.entity.client.Tiger.TigerBabyModel;
import net.jalmero.ufauna.entity.custom.CapuchinEntity;
import net.jalmero.ufauna.entity.custom.ChameleonEntity;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;
import net.jalmero.ufauna.entity.custom.ElephantEntity;
import net.jalmero.ufauna.entity.custom.FennecEntity;
import net.jalmero.ufauna.entity.custom.MooseEntity;
import net.jalmero.ufauna.entity.custom.ReddeerEntity;
import net.jalmero.ufauna.entity.custom.RoeDeerEntity;
import net.jalmero.ufauna.entity.custom.SnailEntity;
import net.jalmero.ufauna.entity.custom.SnowLeopardEntity;
import net.jalmero.ufauna.entity.custom.TigerEntity;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

/** The renderers UltraFaunaClient registers, as built at the start: render state, model and texture per entity. */
class RendererTest extends ModTest {
    /** The body model submission of one frame of the entity, through the renderer built at the start. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static SubmitNodeCollector.Submission body(Entity entity) {
        // Looks up the renderer for the entity's type. It builds the render state at partial tick
        // 0 and submits it into a fresh collector.
        EntityRenderer renderer = StandInLoader.renderers().get(entity.getType());
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(renderer.createRenderState(entity, 0.0F), new PoseStack(), collector, new CameraRenderState());
        // The first submission with both a model and a state counts as the body. orElseThrow fails
        // the test when there is none.
        return collector.submitted().stream().filter(s -> s.model() != null && s.state() != null).findFirst().orElseThrow();
    }

    private static String texture(Entity entity) {
        String path = body(entity).renderType().texture().getPath();
        // Strips the directory and the ".png" suffix: a path ending "/snailnether_netherite.png"
        // gives "snailnether_netherite".
        return path.substring(path.lastIndexOf('/') + 1, path.length() - ".png".length());
    }

    private <T extends Entity> T create(EntityType<T> type) {
        // Creates the entity with the COMMAND spawn reason, puts it at (0.5, 64, 0.5) and adds it
        // to the level.
        T entity = type.create(level, EntitySpawnReason.COMMAND);
        entity.setPos(0.5, 64, 0.5);
        level.addFreshEntity(entity);
        return entity;
    }

    @Test
    void everyModMobRendererExtractsAndSubmitsItsModelWithATextureOfTheMod() {
        // Takes every registered entity type in the "cubeanimals" namespace. A throwaway instance
        // of each is created to keep only the living ones.
        List<EntityType<?>> living = BuiltInRegistries.ENTITY_TYPE.keySet().stream().filter(k -> k.getNamespace().equals("cubeanimals"))
                .<EntityType<?>>map(BuiltInRegistries.ENTITY_TYPE::getValue)
                .filter(t -> t.create(level, EntitySpawnReason.COMMAND) instanceof LivingEntity).toList();
        // Exactly 28 living types are expected.
        assertEquals(28, living.size());
        for (EntityType<?> type : living) {
            Entity entity = create(type);
            // One tick lets the new entity update once before its render state is built.
            tick(1);
            var texture = body(entity).renderType().texture();
            assertEquals("cubeanimals", texture.getNamespace(), type.toString());
            // The texture must exist on the classpath under assets/cubeanimals/.
            assertNotNull(getClass().getClassLoader().getResource("assets/cubeanimals/" + texture.getPath()), texture.toString());
        }
    }

    @Test
    void variantAndAgePickTheTextureAndTheBabyModel() {
        SnailEntity snail = create(ModEntities.SNAIL);
        snail.setVariant(5);
        assertEquals("snailnether_netherite", texture(snail));
        snail.setBaby(true);
        // A baby snail switches to its own texture and to SnailBabyModel.
        assertEquals("baby_nethersnail", texture(snail));
        assertInstanceOf(SnailBabyModel.class, body(snail).model());

        ReddeerEntity deer = create(ModEntities.REDDEER);
        deer.setVariant(2);
        deer.setBaby(true);
        assertEquals("baby_red_deer2", texture(deer));
        RoeDeerEntity roe = create(ModEntities.ROEDEER);
        roe.setVariant(1);
        roe.setBaby(true);
        assertEquals("roe_deer_sika", texture(roe));
    }

    @Test
    void tamingSleepSittingAndSaddlePickTheTexture() {
        TigerEntity tiger = create(ModEntities.TIGER);
        tiger.setVariant(1);
        tiger.setBaby(true);
        assertEquals("white_baby_tiger", texture(tiger));
        assertInstanceOf(TigerBabyModel.class, body(tiger).model());
        tiger.setTamed(true);
        tiger.setSleeping(true);
        // The name joins collar, color, baby and sleep: a tamed, sleeping white baby tiger gives
        // "collar_white_baby_tiger_sleep".
        assertEquals("collar_white_baby_tiger_sleep", texture(tiger));
        tiger.setBaby(false);
        tiger.setVariant(0);
        assertEquals("collar_tiger_sleep", texture(tiger));

        FennecEntity fennec = create(ModEntities.FENNEC);
        fennec.setTamed(true);
        assertEquals("fennec_tamed", texture(fennec));
        fennec.setSleeping(true);
        assertEquals("sleeping_fennec_tamed", texture(fennec));
        CrocodileEntity crocodile = create(ModEntities.CROCODILE);
        crocodile.setVariant(4);
        crocodile.setSleeping(true);
        assertEquals("crocodile_albino_sleep", texture(crocodile));

        CapuchinEntity capuchin = create(ModEntities.CAPUCHIN);
        capuchin.setTamed(true);
        capuchin.setSitting(true);
        assertEquals("capuchin_tamed_sitting", texture(capuchin));
        SnowLeopardEntity leopard = create(ModEntities.SNOWLEOPARD);
        leopard.setVariant(2);
        leopard.setTamed(true);
        assertEquals("snowleopard_rocky_collar", texture(leopard));

        MooseEntity moose = create(ModEntities.MOOSE);
        moose.setVariant(5);
        moose.setSaddle(true);
        assertEquals("moose_piebald_saddle", texture(moose));
        moose.setBaby(true);
        // A baby moose drops the saddle from its name, leaving "babymoose_piebald".
        assertEquals("babymoose_piebald", texture(moose));
        ElephantEntity elephant = create(ModEntities.ELEPHANT);
        elephant.setVariant(1);
        elephant.setSaddle(true);
        assertEquals("elephant_african2_saddle", texture(elephant));
    }

    @Test
    void aChameleonIsDrawnTranslucentWhileCamouflagedNearASurvivalPlayerAndFaintWhileInvisibleAfterAHit() {
        ChameleonEntity chameleon = create(ModEntities.CHAMELEON);
        chameleon.setPos(0.5, 64, 4.5);
        // Two ticks let the chameleon update its camouflage from where the player is.
        tick(2);
        assertEquals("entity_translucent", body(chameleon).renderType().name());
        // 0x40FFFFFF is white at alpha 0x40, about a quarter opaque.
        assertEquals(0x40FFFFFF, body(chameleon).tintColor());

        // When the player sneaks, the chameleon is drawn opaque with the cutout type. The tint
        // becomes -1, which is 0xFFFFFFFF, fully opaque white.
        player.setShiftKeyDown(true);
        tick(2);
        assertEquals("entity_cutout", body(chameleon).renderType().name());
        assertEquals(-1, body(chameleon).tintColor());

        chameleon.hurtServer(level, level.damageSources().mobAttack(player), 1.0F);
        assertEquals("entity_translucent", body(chameleon).renderType().name());
        // After the hit the alpha drops to 0x05, only 5 out of 255.
        assertEquals(0x05FFFFFF, body(chameleon).tintColor());
    }
}
