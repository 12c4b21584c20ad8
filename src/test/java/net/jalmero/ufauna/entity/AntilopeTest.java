/*
 * Tests the antelope mob: it moves after spawning, breeds into a calf with wheat, and is picked as
 * a target by tigers and crocodiles. hunts ticks until a hunter's target is the antelope, giving
 * up after 200 ticks.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.AntilopeEntity;
import net.jalmero.ufauna.entity.custom.CrocodileEntity;
import net.jalmero.ufauna.entity.custom.TigerEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class AntilopeTest extends ModTest {
    @Test
    void antelopesSpawnFromTheEggWalkAndBreedWithWheatIntoACalf() {
        AntilopeEntity antelope = spawn(ModItems.ANTILOPE_SPAWN_EGG, AntilopeEntity.class);
        tick(400);
        // After 400 ticks the antelope must be more than one block from the spot it spawned on.
        assertTrue(antelope.position().distanceTo(Vec3.atBottomCenterOf(GROUND.above())) > 1.0, "it walked");

        AntilopeEntity calf = breed(ModItems.ANTILOPE_SPAWN_EGG, AntilopeEntity.class, Items.WHEAT);

        assertNotNull(calf);
        // The calf must still be a baby after reload.
        assertTrue(reload(calf).isBaby());
    }

    @Test
    void tigersAndCrocodilesHuntTheAntelope() {
        // Mobs do not target a creative player, so the player cannot be picked in place of the
        // antelope.
        player.setCreative(true);
        AntilopeEntity antelope = spawn(ModItems.ANTILOPE_SPAWN_EGG, AntilopeEntity.class);

        // The tiger starts five blocks east of the antelope; the crocodile starts five blocks
        // west.
        Mob tiger = spawn(ModItems.TIGER_SPAWN_EGG, TigerEntity.class, GROUND.offset(5, 0, 0));
        assertTrue(hunts(tiger, antelope));
        // The tiger is removed so that the crocodile is the only hunter while its check runs.
        tiger.discard();
        assertTrue(hunts(spawn(ModItems.CROCODILE_SPAWN_EGG, CrocodileEntity.class, GROUND.offset(-5, 0, 0)), antelope));
    }

    private boolean hunts(Mob hunter, AntilopeEntity prey) {
        // Ticks one at a time for up to 200 ticks, stopping as soon as the prey becomes the
        // target.
        for (int i = 0; i < 200 && hunter.getTarget() != prey; i++) tick(1);
        return hunter.getTarget() == prey;
    }
}
