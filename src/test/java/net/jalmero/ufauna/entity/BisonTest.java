/*
 * Checks that a bison spawned from its egg moves away from where it started within 400 ticks, and
 * that breeding two with wheat gives a calf that is still a baby after reload.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.BisonEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class BisonTest extends ModTest {
    @Test
    void spawnsFromTheEggWalksAndBreedsWithWheatIntoACalf() {
        BisonEntity adult = spawn(ModItems.BISON_SPAWN_EGG, BisonEntity.class);
        tick(400);
        // A distance over 1.0 from the bottom centre of the block above GROUND is taken as proof
        // that it walked.
        assertTrue(adult.position().distanceTo(Vec3.atBottomCenterOf(GROUND.above())) > 1.0, "it walked");

        BisonEntity calf = breed(ModItems.BISON_SPAWN_EGG, BisonEntity.class, Items.WHEAT);

        assertNotNull(calf);
        assertTrue(reload(calf).isBaby());
    }
}
