/*
 * Checks sawfish taming, loyalty and digging. tamedSawfish builds a sand pool, spawns the fish two
 * blocks below GROUND, waits, and feeds tropical fish until it is tamed. The tests then check what
 * persists through reload, healing and retaliation rules, and that an adult digging the sand
 * leaves an item entity behind.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.SawfishEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SawfishTest extends ModTest {
    /**
     * Makes up to 200 feeding attempts and can return an untamed fish, so each caller asserts the
     * tamed state itself where needed.
     */
    private SawfishEntity tamedSawfish() {
        pool(8, 5, Blocks.SAND);
        SawfishEntity sawfish = spawn(ModItems.SAWFISH_SPAWN_EGG, SawfishEntity.class, GROUND.offset(0, -2, 0));
        // 200 ticks pass before the first feeding.
        tick(200);
        for (int i = 0; i < 200 && !sawfish.isTamed(); i++) use(sawfish, new ItemStack(Items.TROPICAL_FISH));
        return sawfish;
    }

    @Test
    void tropicalFishTamesASawfishWhichStaysTamedWithItsOwnerVariantAndSizeThroughASave() {
        SawfishEntity sawfish = tamedSawfish();
        assertTrue(sawfish.isTamed());

        SawfishEntity copy = reload(sawfish);

        assertTrue(copy.isTamed());
        assertEquals(player.getUUID(), copy.getOwnerUuid());
        assertEquals(sawfish.getVariant(), copy.getVariant());
        assertEquals(sawfish.getSize(), copy.getSize());
    }

    @Test
    void aTamedSawfishIsHealedByFishAndStrikesBackAtAStrangerButNotAtItsOwner() {
        SawfishEntity sawfish = tamedSawfish();
        // The owner hits for 5. After 20 ticks there must be no target, so the sawfish does not
        // turn on its owner.
        sawfish.hurtServer(level, level.damageSources().mobAttack(player), 5);
        tick(20);
        assertNull(sawfish.getTarget());
        use(sawfish, new ItemStack(Items.TROPICAL_FISH));
        // Starting from 5 damage, a result of max minus 3 means one tropical fish restored 2
        // health.
        assertEquals(sawfish.getMaxHealth() - 3, sawfish.getHealth());

        ServerPlayer stranger = stranger();
        // A single point of damage from a different player is enough to make that player the
        // target.
        sawfish.hurtServer(level, level.damageSources().mobAttack(stranger), 1);
        tick(20);
        assertEquals(stranger, sawfish.getTarget());
    }

    @Test
    void anAdultSawfishDigsTheSandyBedAndLeavesSomethingBehind() {
        pool(6, 4, Blocks.SAND);
        SawfishEntity sawfish = spawn(ModItems.SAWFISH_SPAWN_EGG, SawfishEntity.class, GROUND.offset(0, -2, 0));
        boolean dug = false;
        // Runs up to 800 steps of 10 ticks and stops when any item entity appears. isDigging is
        // sampled only at the end of each step and ORed into dug.
        for (int i = 0; i < 800 && all(ItemEntity.class).isEmpty(); i++) {
            tick(10);
            dug |= sawfish.isDigging();
        }
        assertTrue(dug);
        assertFalse(all(ItemEntity.class).isEmpty());
    }
}
