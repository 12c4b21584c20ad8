/*
 * Checks, through one rendered frame of the player, how a tamed toucan rides on the shoulder and a
 * tamed chameleon on the head, and how camouflage hides items on the player. A carry test tames an
 * animal by feeding it and sneak-clicks it with an empty hand to pick it up. It then relogs the
 * player through a saved tag and checks the render-state flags and the drawn models. Release by
 * crouching, damage or leaving must bring back the same named, owned adult, and a baby must stay
 * where it is. The helpers work on the level and player shared through ModTest.
 */
package net.jalmero.ufauna.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.fabricmc.loader.impl.StandInLoader;
import net.jalmero.ufauna.ModEnchantments;
import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.client.Chameleon.ChameleonModel;
import net.jalmero.ufauna.entity.client.Toucan.ToucanModel;
import net.jalmero.ufauna.entity.custom.CamouflageRenderState;
import net.jalmero.ufauna.entity.custom.ChameleonEntity;
import net.jalmero.ufauna.entity.custom.ChameleonRenderStateAccess;
import net.jalmero.ufauna.entity.custom.TameableAnimal;
import net.jalmero.ufauna.entity.custom.ToucanEntity;
import net.jalmero.ufauna.entity.custom.ToucanRenderStateAccess;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import org.junit.jupiter.api.Test;

/** The player's toucan and chameleon (mixins ExampleMixin, PlayerChameleonMixin) and camouflage, as drawn by the player renderer. */
class PlayerCarryTest extends ModTest {
    /**
     * Holds a frame's render state together with everything submitted while drawing it, so a test
     * can check both the state's flags and what was actually drawn.
     */
    private record Frame(AvatarRenderState state, List<SubmitNodeCollector.Submission> submitted) {
        boolean drew(Class<?> model, String texture) {
            // Matches both the model class and the end of the texture path; the suffix ".png" used
            // after the chameleon's release therefore matches any texture for that model.
            return submitted.stream().anyMatch(s -> model.isInstance(s.model()) && s.renderType().texture().getPath().endsWith(texture));
        }

        boolean drew(Item item) {
            // Only submissions that carry an item are compared; model submissions have no item and
            // are skipped.
            return submitted.stream().anyMatch(s -> s.item() != null && s.item().is(item));
        }
    }

    /** One frame of the player through the AvatarRenderer built at the start. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Frame render(ServerPlayer p) {
        // The player renderer is taken as a raw EntityRenderer so that a ServerPlayer can be
        // passed in, which is why the unchecked and rawtypes warnings are suppressed.
        EntityRenderer renderer = StandInLoader.renderers().get(EntityType.PLAYER);
        AvatarRenderState state = (AvatarRenderState) renderer.createRenderState(p, 0.0F);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        // A new PoseStack, collector and camera for each frame keep earlier frames from affecting
        // this one.
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        return new Frame(state, collector.submitted());
    }

    /** The player logs out and back in: saved, unloaded, loaded into a new player in the world. */
    private ServerPlayer relog(ServerPlayer p) {
        // A registry-aware output is used so that registry-backed values on the player can be
        // encoded.
        TagValueOutput save = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, level.registryAccess());
        p.saveWithoutId(save);
        // Removed with the same reason a logout uses; the new player is built only from the saved
        // tag, so anything carried must come back through it.
        p.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        ServerPlayer back = new ServerPlayer(level, "Player");
        back.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), save.buildResult()));
        level.addFreshEntity(back);
        return back;
    }

    private <T extends Entity & TameableAnimal> T tamed(Item egg, Class<T> type, Item food, String name) {
        T animal = spawn(egg, type);
        // Feeds up to 200 times and stops at the first success, since taming can take more than
        // one feeding.
        for (int i = 0; i < 200 && !animal.isTamed(); i++) {
            use(animal, new ItemStack(food));
        }
        // The name lets the release checks tell that the same animal came back.
        animal.setCustomName(Component.literal(name));
        return animal;
    }

    private void sneakClick(Entity animal) {
        // Shift is held only for this single use and released right after, so later ticks do not
        // see a crouching player.
        player.setShiftKeyDown(true);
        use(animal, ItemStack.EMPTY);
        player.setShiftKeyDown(false);
    }

    @Test
    void theOwnersSneakClickPutsAnAdultToucanOnTheShoulderWhereItStaysThroughARelogAndIsDrawn() {
        ToucanEntity baby = tamed(ModItems.TOUCAN_SPAWN_EGG, ToucanEntity.class, Items.MELON_SLICE, "Chick");
        // The animal is made a baby after taming; the sneak-click must leave it alive in the world
        // and set no toucan flag.
        baby.setBaby(true);
        sneakClick(baby);
        assertTrue(baby.isAlive());
        assertFalse(((ToucanRenderStateAccess) render(player).state()).cubeanimals$hasToucan());

        // The adult is picked up, and the relog must then restore it from the saved player alone.
        sneakClick(tamed(ModItems.TOUCAN_SPAWN_EGG, ToucanEntity.class, Items.MELON_SLICE, "Tiki"));
        Frame frame = render(relog(player));

        // After the relog the only toucan in the world is the baby, so the carried adult is not a
        // separate entity.
        assertEquals(List.of(baby), all(ToucanEntity.class));
        assertTrue(((ToucanRenderStateAccess) frame.state()).cubeanimals$hasToucan());
        assertTrue(frame.drew(ToucanModel.class, "toucan/toucan.png"));
    }

    @Test
    void crouchingOnTheGroundTakingDamageOrLeavingReleasesTheSameToucan() {
        // Two release triggers, crouching and 2 points of generic damage, run on the same setup in
        // turn; leaving is checked after the loop.
        List<Consumer<ServerPlayer>> releases = List.of(p -> p.setShiftKeyDown(true),
                p -> p.hurtServer(level, level.damageSources().generic(), 2.0F));
        for (Consumer<ServerPlayer> release : releases) {
            sneakClick(tamed(ModItems.TOUCAN_SPAWN_EGG, ToucanEntity.class, Items.MELON_SLICE, "Tiki"));
            // After 80 ticks the bird must still be carried, with no toucan in the world.
            tick(80);
            assertTrue(all(ToucanEntity.class).isEmpty());

            release.accept(player);
            // One tick lets the player's update react to the crouch or the hurt; shift is cleared
            // afterwards so the next round starts standing.
            tick(1);
            player.setShiftKeyDown(false);

            // The released bird is the newest toucan, and it must keep its name, owner and adult
            // age.
            ToucanEntity toucan = newest(ToucanEntity.class);
            assertEquals("Tiki", toucan.getCustomName().getString());
            assertTrue(toucan.isTamed() && player.getUUID().equals(toucan.getOwnerUuid()) && !toucan.isBaby());
            assertFalse(((ToucanRenderStateAccess) render(player).state()).cubeanimals$hasToucan());
            // Discarded so that the next round's empty-world and newest checks start with no
            // toucans.
            toucan.discard();
        }

        ToucanEntity unnamed = tamed(ModItems.TOUCAN_SPAWN_EGG, ToucanEntity.class, Items.MELON_SLICE, "Tiki");
        // The name is removed to check that a nameless bird comes back without one.
        unnamed.setCustomName(null);
        sneakClick(unnamed);
        // The player unloads as on logout, which must put the toucan back in the world, tamed and
        // owned.
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        ToucanEntity released = newest(ToucanEntity.class);
        assertTrue(released.isTamed() && player.getUUID().equals(released.getOwnerUuid()) && !released.hasCustomName());
    }

    @Test
    void theOwnersEmptyHandedSneakClickCarriesAnAdultChameleonOnTheHeadWithItsVariantUntilCrouchingOnTheGround() {
        ChameleonEntity baby = tamed(ModItems.CHAMELEON_SPAWN_EGG, ChameleonEntity.class, ModItems.CRICKET_WITH_HONEY, "Tiny");
        baby.setBaby(true);
        // A baby chameleon is not picked up; it is discarded so the later empty-world check is not
        // affected.
        sneakClick(baby);
        assertTrue(baby.isAlive());
        baby.discard();

        ChameleonEntity chameleon = tamed(ModItems.CHAMELEON_SPAWN_EGG, ChameleonEntity.class, ModItems.CRICKET_WITH_HONEY, "Pascal");
        // The variant must stay 13 through pickup, relog and release, and it selects the texture
        // checked below.
        chameleon.setVariant(13);
        sneakClick(chameleon);
        ServerPlayer back = relog(player);
        Frame frame = render(back);
        assertTrue(((ChameleonRenderStateAccess) frame.state()).cubeanimals$hasChameleonOnHead());
        assertTrue(frame.drew(ChameleonModel.class, "chameleon/trioceros_jacksonii-green.png"));

        // After the relog, back is the carrying player; it is back that crouches to release the
        // chameleon.
        tick(80);
        assertTrue(all(ChameleonEntity.class).isEmpty());
        back.setShiftKeyDown(true);
        tick(1);

        ChameleonEntity released = newest(ChameleonEntity.class);
        assertEquals("Pascal", released.getCustomName().getString());
        assertEquals(13, released.getVariant());
        assertTrue(released.isTamed() && back.getUUID().equals(released.getOwnerUuid()) && !released.isBaby());
        // After release the head shows no chameleon model with any texture.
        assertFalse(render(back).drew(ChameleonModel.class, ".png"));
    }

    @Test
    void camouflagedArmorAndHeldItemsAreNotDrawnOnThePlayerWhileOthersAre() {
        player.setItemBySlot(EquipmentSlot.HEAD, new ItemStack(ModItems.FENNEC_HEAD));
        // Shows that a head item without the enchantment is drawn, so its absence below comes from
        // camouflage.
        assertTrue(render(player).drew(ModItems.FENNEC_HEAD));

        player.setItemBySlot(EquipmentSlot.HEAD, camouflaged(ModItems.FENNEC_HEAD));
        player.setItemInHand(InteractionHand.MAIN_HAND, camouflaged(Items.DIAMOND_SWORD));
        // The offhand axe has no enchantment and must still be drawn next to the hidden items.
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.DIAMOND_AXE));
        Frame frame = render(player);

        assertFalse(frame.drew(ModItems.FENNEC_HEAD));
        assertFalse(frame.drew(Items.DIAMOND_SWORD));
        assertTrue(frame.drew(Items.DIAMOND_AXE));
        // With the player's default right main arm, the main hand maps to rightHandItemState and
        // the offhand to leftHandItemState.
        assertTrue(((CamouflageRenderState) frame.state().rightHandItemState).cubeanimals$isCamouflaged());
        assertFalse(((CamouflageRenderState) frame.state().leftHandItemState).cubeanimals$isCamouflaged());
    }

    /** The stack as an anvil leaves it after a Camouflage I book. */
    private ItemStack camouflaged(Item item) {
        ItemStack stack = new ItemStack(item);
        // Built from the empty set and made immutable before being set on the stack.
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        // Level 1 is looked up in the level's registry; getOrThrow fails the test if the
        // enchantment is not registered.
        enchantments.set(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ModEnchantments.CAMOUFLAGE), 1);
        stack.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
        return stack;
    }
}
