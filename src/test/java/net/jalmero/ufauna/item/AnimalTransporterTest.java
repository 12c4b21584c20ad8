/*
 * Checks the animal transporter item: picking up an animal, storing it, and releasing the same
 * animal later. The tests read the stored state through the item's tooltip and CUSTOM_DATA. They
 * cover the owner carrying a tamed mouse and releasing it, wild tigers and crocodiles being
 * accepted only once put to sleep with sleep arrows, and refusals for another player's pet, for a
 * second animal when the transporter is full, and for sharks and sawfish. The expected tooltip and
 * message strings are translation keys.
 */
package net.jalmero.ufauna.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;
import net.jalmero.ufauna.entity.custom.MouseEntity;
import net.jalmero.ufauna.entity.custom.SawfishEntity;
import net.jalmero.ufauna.entity.custom.SharkEntity;
import net.jalmero.ufauna.entity.custom.TigerEntity;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import org.junit.jupiter.api.Test;

class AnimalTransporterTest extends ModTest {
    /** The tooltip lines of the stack. */
    static List<Component> tooltip(ItemStack stack) {
        // Calls appendHoverText with an empty tooltip context, the default display and the normal
        // flag, and collects each line the item emits.
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, lines::add, TooltipFlag.NORMAL);
        return lines;
    }

    /** A mouse the player tamed with hardtack. */
    private MouseEntity tamedMouse() {
        // The assertion fails the calling test if taming with hardtack never succeeds.
        MouseEntity mouse = spawn(ModItems.MOUSE_SPAWN_EGG, MouseEntity.class);
        assertTrue(offerUntil(mouse, ModItems.HARDTACK, mouse::isTamed));
        return mouse;
    }

    @Test
    void theOwnerCarriesHisTamedMouseAndReleasesTheSameMouseWhereHeUsesTheTransporter() {
        MouseEntity mouse = tamedMouse();
        mouse.setCustomName(Component.literal("Pip"));
        ItemStack transporter = new ItemStack(ModItems.ANIMAL_TRANSPORTER);
        // An empty transporter's first tooltip line is the cubeanimals.empty key.
        assertEquals("cubeanimals.empty", tooltip(transporter).getFirst().getString());

        // A successful pickup consumes the action and removes the mouse from the level.
        assertTrue(use(mouse, transporter).consumesAction());
        assertFalse(mouse.isAlive());
        // Once the transporter is filled, the last tooltip line holds the mouse's entity key in
        // green.
        Component name = tooltip(transporter).getLast();
        assertEquals("entity.cubeanimals.mouse", name.getString());
        assertEquals(ChatFormatting.GREEN, name.getStyle().color());

        // Using the transporter on block (3, 63, 3) releases the mouse one block higher, at (3,
        // 64, 3).
        assertTrue(useOn(new BlockPos(3, 63, 3), transporter).consumesAction());
        MouseEntity released = newest(MouseEntity.class);
        // The released mouse keeps the same UUID, tamed state, owner and custom name.
        assertEquals(mouse.getUUID(), released.getUUID());
        assertEquals(new BlockPos(3, 64, 3), released.blockPosition());
        assertTrue(released.isTamed());
        assertEquals(player.getUUID(), released.getOwnerUuid());
        assertEquals("Pip", released.getCustomName().getString());
        // Releasing the animal clears CUSTOM_DATA, which leaves the transporter empty again.
        assertFalse(transporter.has(DataComponents.CUSTOM_DATA));
    }

    @Test
    void aWildTigerOrCrocodileIsTakenOnlyAsleepAndTheTigerIsReleasedStillAsleep() {
        TigerEntity tiger = spawn(ModItems.TIGER_SPAWN_EGG, TigerEntity.class);
        CrocodileEntity croc = spawn(ModItems.CROCODILE_SPAWN_EGG, CrocodileEntity.class, new BlockPos(-4, 63, 0));
        ItemStack forTiger = new ItemStack(ModItems.ANIMAL_TRANSPORTER), forCroc = new ItemStack(ModItems.ANIMAL_TRANSPORTER);
        // While awake, neither wild animal can be picked up.
        assertFalse(use(tiger, forTiger).consumesAction());
        assertFalse(use(croc, forCroc).consumesAction());

        shoot(ModItems.SLEEP_ARROW, tiger);
        shoot(ModItems.SLEEP_ARROW, croc);
        assertTrue(use(tiger, forTiger).consumesAction());
        assertTrue(use(croc, forCroc).consumesAction());
        // The crocodile's entity line in the tooltip is red, unlike the green shown for the tamed
        // mouse.
        assertEquals(ChatFormatting.RED, tooltip(forCroc).getLast().getStyle().color());

        useOn(GROUND, forTiger);
        TigerEntity released = newest(TigerEntity.class);
        assertTrue(released.isSleeping());
        // The released tiger is still asleep, and its sleep is marked as forced.
        assertTrue(released.isSleepForced());
    }

    @Test
    void itRefusesAStrangersPetAWaterAnimalAndASecondAnimalWhenFull() {
        MouseEntity first = tamedMouse(), second = tamedMouse();
        ServerPlayer stranger = stranger();
        stranger.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ANIMAL_TRANSPORTER));
        // A transporter held by a stranger cannot take the player's tamed mouse.
        assertFalse(stranger.interactOn(second, InteractionHand.MAIN_HAND).consumesAction());

        ItemStack full = new ItemStack(ModItems.ANIMAL_TRANSPORTER);
        use(first, full);
        // With one mouse already stored, the transporter refuses a second one and that mouse stays
        // alive.
        assertFalse(use(second, full).consumesAction());
        assertTrue(second.isAlive());

        ItemStack empty = new ItemStack(ModItems.ANIMAL_TRANSPORTER);
        // The shark and the sawfish are both refused, and the transporter stays empty.
        for (LivingEntity fish : List.of(spawn(ModItems.SHARK_SPAWN_EGG, SharkEntity.class), spawn(ModItems.SAWFISH_SPAWN_EGG, SawfishEntity.class))) {
            assertFalse(use(fish, empty).consumesAction());
        }
        assertFalse(empty.has(DataComponents.CUSTOM_DATA));
        // Over the whole test the player must receive exactly one system message, the use_ln key.
        assertEquals(List.of("message.cubeanimals.use_ln"), player.getSystemMessages().stream().map(Component::getString).toList());
    }
}
