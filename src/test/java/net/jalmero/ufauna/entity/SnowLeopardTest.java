/*
 * Checks snow leopard taming, sitting and biome variants. tamedCub turns a spawned leopard into a
 * baby and gives it milk buckets until it is tamed, requiring each use to leave an empty bucket.
 * The tests cover the tamed and sitting state, refusals for adults and strangers, and variant 2
 * for leopards bred in jagged peaks.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.SnowLeopardEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.Test;

class SnowLeopardTest extends ModTest {
    /**
     * Up to 200 milk attempts after 200 ticks. The result may still be untamed, so callers check.
     */
    private SnowLeopardEntity tamedCub() {
        SnowLeopardEntity leopard = spawn(ModItems.SNOWLEOPARD_SPAWN_EGG, SnowLeopardEntity.class);
        leopard.setBaby(true);
        tick(200);
        for (int i = 0; i < 200 && !leopard.isTamed(); i++) {
            use(leopard, new ItemStack(Items.MILK_BUCKET));
            // Every attempt, whether it tames or not, must turn the milk bucket in the main hand
            // into an empty bucket.
            assertTrue(player.getMainHandItem().is(Items.BUCKET));
        }
        return leopard;
    }

    @Test
    void aCubGivenMilkIsTamedSittingThenStandsForItsOwnerThroughASave() {
        SnowLeopardEntity leopard = tamedCub();
        // A freshly tamed cub is already sitting.
        assertTrue(leopard.isTamed() && leopard.isSitting());

        // An empty-hand use by the owner makes the cub stand, and the standing state is checked
        // only on the reloaded copy.
        use(leopard, ItemStack.EMPTY);

        SnowLeopardEntity copy = reload(leopard);
        assertTrue(copy.isTamed());
        assertFalse(copy.isSitting());
        assertEquals(player.getUUID(), copy.getOwnerUuid());
    }

    @Test
    void anAdultRefusesMilkAndAStrangerCannotMakeATamedCubStand() {
        // The adult spawns 6 blocks along x, and none of 30 milk offers may tame it.
        SnowLeopardEntity adult = spawn(ModItems.SNOWLEOPARD_SPAWN_EGG, SnowLeopardEntity.class, GROUND.offset(6, 0, 0));
        for (int i = 0; i < 30; i++) use(adult, new ItemStack(Items.MILK_BUCKET));
        assertFalse(adult.isTamed());

        SnowLeopardEntity cub = tamedCub();
        // The stranger's interaction must leave the cub sitting.
        stranger().interactOn(cub, InteractionHand.MAIN_HAND);
        assertTrue(cub.isSitting());
    }

    @Test
    void inJaggedPeaksLeopardsSpawnAsVariantTwoAndTheirMuttonFedCubIsToo() {
        level.setDefaultBiome(Biomes.JAGGED_PEAKS);
        SnowLeopardEntity cub = breed(ModItems.SNOWLEOPARD_SPAWN_EGG, SnowLeopardEntity.class, Items.MUTTON);

        assertNotNull(cub);
        // Every leopard must be variant 2, both the parents and the cub.
        assertTrue(all(SnowLeopardEntity.class).stream().allMatch(l -> l.getVariant() == 2));
    }
}
