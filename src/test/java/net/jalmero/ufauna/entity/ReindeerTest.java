/*
 * Checks that a reindeer from an egg wanders off its spawn point and that two reindeer fed wheat
 * produce a calf that is still a baby after reload.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.ReindeerEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ReindeerTest extends ModTest {
    @Test
    void spawnsFromTheEggWalksAndBreedsWithWheatIntoACalf() {
        ReindeerEntity adult = spawn(ModItems.REINDEER_SPAWN_EGG, ReindeerEntity.class);
        tick(400);
        // Compares the position with the bottom centre of the block above GROUND. Any distance
        // over 1 block counts as walking.
        assertTrue(adult.position().distanceTo(Vec3.atBottomCenterOf(GROUND.above())) > 1.0, "it walked");

        ReindeerEntity calf = breed(ModItems.REINDEER_SPAWN_EGG, ReindeerEntity.class, Items.WHEAT);

        assertNotNull(calf);
        // The baby flag must still be set on the reloaded calf.
        assertTrue(reload(calf).isBaby());
    }
}
