/*
 * Checks shark movement and drops. The tests cover sustained swimming under water, moving away
 * from a nearby sawfish, and a loot rule that ties meat count to teeth count. Each test builds its
 * own sand pool and spawns the shark four blocks below GROUND.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.SawfishEntity;
import net.jalmero.ufauna.entity.custom.SharkEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SharkTest extends ModTest {
    @Test
    void aSharkKeepsSwimmingAroundItsWatersBelowTheSurface() {
        player.setCreative(true);
        pool(16, 10, Blocks.SAND);
        SharkEntity shark = spawn(ModItems.SHARK_SPAWN_EGG, SharkEntity.class, GROUND.offset(0, -4, 0));
        int moving = 0;
        // Splits 2000 ticks into 20 windows of 100 ticks. A window counts as moving when the shark
        // ends it more than 2 blocks from where it started, and at least 15 such windows are
        // required.
        for (int window = 0; window < 20; window++) {
            Vec3 from = shark.position();
            tick(100);
            if (shark.position().distanceTo(from) > 2) moving++;
        }
        assertTrue(moving >= 15, "the shark moved in " + moving + " of 20 windows");
        assertTrue(shark.isInWater() && shark.getY() < 61, "the shark swims at y " + shark.getY());
    }

    @Test
    void aSharkSwimsAwayFromANearbySawfish() {
        pool(12, 8, Blocks.SAND);
        SharkEntity shark = spawn(ModItems.SHARK_SPAWN_EGG, SharkEntity.class, GROUND.offset(0, -4, 0));
        // The sawfish starts 3 blocks from the shark along x, at the same depth.
        SawfishEntity sawfish = spawn(ModItems.SAWFISH_SPAWN_EGG, SawfishEntity.class, GROUND.offset(0, -4, 0).offset(3, 0, 0));
        double start = shark.distanceTo(sawfish);
        tick(30);

        // Within 30 ticks the gap must grow by more than 2 blocks from its starting value.
        assertTrue(shark.distanceTo(sawfish) > start + 2, "distance " + start + " -> " + shark.distanceTo(sawfish));
    }

    @Test
    void aKilledSharkDropsTwoToFourTeethAndOneMeatLessThanTeeth() {
        pool(12, 8, Blocks.SAND);
        SharkEntity shark = spawn(ModItems.SHARK_SPAWN_EGG, SharkEntity.class, GROUND.offset(0, -4, 0));
        // 100 generic damage kills the shark, so its drops appear as item entities.
        shark.hurtServer(level, level.damageSources().generic(), 100);

        // Counts are summed over every matching item entity, so drops split across several stacks
        // are still counted in full.
        int teeth = all(ItemEntity.class).stream().filter(i -> i.getItem().is(ModItems.SHARK_TOOTH)).mapToInt(i -> i.getItem().getCount()).sum();
        int meat = all(ItemEntity.class).stream().filter(i -> i.getItem().is(ModItems.RAW_SHARK_MEAT)).mapToInt(i -> i.getItem().getCount()).sum();
        assertTrue(teeth >= 2 && teeth <= 4, teeth + " teeth");
        // Meat is exactly teeth minus one, so 2 to 4 teeth means 1 to 3 meat.
        assertEquals(teeth - 1, meat);
    }
}
