/*
 * Tests snail variants through nugget feeding, cloning with the spawn egg, breeding, meat drops
 * and climbing. Each test spawns snails with the spawn egg in the ModTest level and checks the
 * variant number, age and world contents after item use or ticks.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.SnailEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SnailTest extends ModTest {
    @Test
    void aBabyFedAnIronNuggetGrowsUpAsTheIronVariantAndKeepsItThroughASave() {
        SnailEntity snail = spawn(ModItems.SNAIL_SPAWN_EGG, SnailEntity.class);
        snail.setBaby(true);
        tick(200);

        ItemStack nuggets = new ItemStack(Items.IRON_NUGGET, 2);
        // One nugget makes the baby an adult with variant 1 and leaves one nugget in the stack.
        use(snail, nuggets);

        assertFalse(snail.isBaby());
        assertEquals(1, snail.getVariant());
        assertEquals(1, nuggets.getCount(), "the nugget is used up");
        // The reload must keep the variant.
        assertEquals(1, reload(snail).getVariant());
    }

    @Test
    void theSpawnEggOnASnailClonesItsVariant() {
        SnailEntity snail = spawn(ModItems.SNAIL_SPAWN_EGG, SnailEntity.class);
        snail.setVariant(3);

        // Using the spawn egg on a snail must report a consuming action and add a second snail
        // with the same variant.
        assertTrue(use(snail, new ItemStack(ModItems.SNAIL_SPAWN_EGG)).consumesAction());

        assertEquals(2, all(SnailEntity.class).size());
        assertEquals(3, newest(SnailEntity.class).getVariant());
    }

    @Test
    void twoSnailsFedLeafLitterHaveABabyWithTheVariantOfAParent() {
        // Leaf litter is the breeding food; the calf must match one adult parent's variant.
        SnailEntity baby = breed(ModItems.SNAIL_SPAWN_EGG, SnailEntity.class, Items.LEAF_LITTER);

        assertNotNull(baby);
        assertTrue(all(SnailEntity.class).stream().anyMatch(p -> !p.isBaby() && p.getVariant() == baby.getVariant()));
    }

    @Test
    void aNetherBabyTakesGoldButNotIronAndAnAdultIgnoresNuggets() {
        SnailEntity snail = spawn(ModItems.SNAIL_SPAWN_EGG, SnailEntity.class);
        // With variant 5 as a baby, iron must be refused, and gold must turn it into an adult with
        // variant 4.
        snail.setVariant(5);
        snail.setBaby(true);

        use(snail, new ItemStack(Items.IRON_NUGGET));
        assertTrue(snail.isBaby());
        assertEquals(5, snail.getVariant());

        use(snail, new ItemStack(Items.GOLD_NUGGET));
        assertFalse(snail.isBaby());
        assertEquals(4, snail.getVariant());

        // A diamond on the now-adult snail leaves the variant at 4.
        use(snail, new ItemStack(Items.DIAMOND));
        assertEquals(4, snail.getVariant());
    }

    @Test
    void aGoldenSnailDropsGoldenSnailMeatAndAPlainOneSnailMeat() {
        SnailEntity golden = spawn(ModItems.SNAIL_SPAWN_EGG, SnailEntity.class);
        golden.setVariant(2);
        // Spawned four blocks away so the two deaths' drops are separate entities.
        SnailEntity plain = spawn(ModItems.SNAIL_SPAWN_EGG, SnailEntity.class, GROUND.offset(4, 0, 0));
        plain.setVariant(0);

        // 100 generic damage kills both; golden variant 2 must drop golden meat and plain variant
        // 0 plain meat.
        golden.hurtServer(level, level.damageSources().generic(), 100);
        plain.hurtServer(level, level.damageSources().generic(), 100);

        assertTrue(all(ItemEntity.class).stream().anyMatch(i -> i.getItem().is(ModItems.RAW_GOLDEN_SNAIL_MEAT)));
        assertTrue(all(ItemEntity.class).stream().anyMatch(i -> i.getItem().is(ModItems.RAW_SNAIL_MEAT)));
    }

    @Test
    void aSnailWalledInClimbsOutOverTheWalls() {
        // Stone fills a 3 by 3 ring from y 64 to 66 around the middle column, so leaving means
        // climbing the walls.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-1, 64, -1), new BlockPos(1, 66, 1))) {
            if (pos.getX() != 0 || pos.getZ() != 0) level.setBlock(pos, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        }
        SnailEntity snail = spawn(ModItems.SNAIL_SPAWN_EGG, SnailEntity.class);

        // Ticks until the snail reaches y 67, above the walls, or 3000 ticks have passed.
        for (int i = 0; i < 3000 && snail.getY() < 67; i++) tick(1);

        assertTrue(snail.getY() >= 67, "the snail stays at y " + snail.getY());
    }
}
