/*
 * Tests the landing net together with the animal transporter. With a transporter in the off hand,
 * the net catches a sawfish into it and loses one point of durability. The transporter's tooltip
 * then names the sawfish, and placing the transporter on the ground gives back the same sawfish.
 * Without a transporter the net refuses and sends a message, and it also leaves sharks and a
 * sawfish that another player has tamed. The tooltip reader comes from AnimalTransporterTest.
 */
package net.jalmero.ufauna.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.SawfishEntity;
import net.jalmero.ufauna.entity.custom.SharkEntity;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class LandingNetTest extends ModTest {
    @Test
    void theNetCatchesASawfishIntoTheTransporterInTheOtherHandAndWearsByOne() {
        SawfishEntity sawfish = spawn(ModItems.SAWFISH_SPAWN_EGG, SawfishEntity.class);
        ItemStack transporter = new ItemStack(ModItems.ANIMAL_TRANSPORTER);
        // The transporter must be in the off hand to give the net somewhere to put its catch.
        player.setItemInHand(InteractionHand.OFF_HAND, transporter);
        ItemStack net = new ItemStack(ModItems.LANDING_NET);

        assertTrue(use(sawfish, net).consumesAction());

        assertFalse(sawfish.isAlive());
        // One catch costs the net one point of durability.
        assertEquals(1, net.getDamageValue());
        // The transporter's last tooltip line names the stored animal, as the sawfish translation
        // key shown in yellow.
        Component held = AnimalTransporterTest.tooltip(transporter).getLast();
        assertEquals("entity.cubeanimals.sawfish", held.getString());
        assertEquals(ChatFormatting.YELLOW, held.getStyle().color());
        // Using the filled transporter on the ground releases the animal, and the matching UUID
        // shows that it is the caught sawfish, not a new one.
        useOn(GROUND, transporter);
        assertEquals(sawfish.getUUID(), newest(SawfishEntity.class).getUUID());
    }

    @Test
    void withoutATransporterItSaysSoAndItLeavesSharksAndAStrangersTamedSawfish() {
        SawfishEntity sawfish = spawn(ModItems.SAWFISH_SPAWN_EGG, SawfishEntity.class);
        // A net with no transporter in the off hand does nothing to the sawfish.
        assertFalse(use(sawfish, new ItemStack(ModItems.LANDING_NET)).consumesAction());
        // Exactly one system message must be sent, and it must be this message key.
        assertEquals(List.of("message.cubeanimals.you_need_at"), player.getSystemMessages().stream().map(Component::getString).toList());

        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.ANIMAL_TRANSPORTER));
        // Even with a transporter the shark is refused, and the transporter gets no custom data,
        // so nothing was stored.
        assertFalse(use(spawn(ModItems.SHARK_SPAWN_EGG, SharkEntity.class), new ItemStack(ModItems.LANDING_NET)).consumesAction());
        assertFalse(player.getOffhandItem().has(DataComponents.CUSTOM_DATA));
        // The test player tames the sawfish by offering tropical fish until isTamed holds.
        assertTrue(offerUntil(sawfish, Items.TROPICAL_FISH, sawfish::isTamed));
        ServerPlayer stranger = stranger();
        stranger.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.LANDING_NET));
        stranger.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.ANIMAL_TRANSPORTER));
        // A second player holding both a net and a transporter may not take the tamed sawfish, and
        // it stays alive.
        assertFalse(stranger.interactOn(sawfish, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(sawfish.isAlive());
    }
}
