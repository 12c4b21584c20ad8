/*
 * Tests chameleon variants by biome and by breeding, taming with honey crickets, sitting for the
 * owner only, wall sitting, and camouflage near a player. Each test runs in the ModTest level and
 * drives the chameleon through spawn-egg spawns, item use and ticks.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.ChameleonEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ChameleonTest extends ModTest {
    @Test
    void savannaChameleonsAreTriocerosOthersPanthersAndTheirBabyFromCricketsTakesAParentsVariant() {
        int panther = spawn(ModItems.CHAMELEON_SPAWN_EGG, ChameleonEntity.class).getVariant();
        // Spawned in the default biome, the variant must fall in 0 to 11.
        assertTrue(panther >= 0 && panther <= 11);
        // The first chameleon is removed before the biome switch, so the parents and the match
        // below are savanna chameleons only.
        all(ChameleonEntity.class).forEach(ChameleonEntity::discard);
        level.setDefaultBiome(Biomes.SAVANNA);

        ChameleonEntity baby = breed(ModItems.CHAMELEON_SPAWN_EGG, ChameleonEntity.class, ModItems.CRICKET);

        assertNotNull(baby);
        // In savanna the calf must be in 12 to 14 and must share its variant with one adult
        // parent.
        assertTrue(baby.getVariant() >= 12 && baby.getVariant() <= 14);
        assertTrue(all(ChameleonEntity.class).stream().anyMatch(c -> !c.isBaby() && c.getVariant() == baby.getVariant()));
        assertEquals(baby.getVariant(), reload(baby).getVariant());
        tick(300);
    }

    @Test
    void aChameleonTamedWithAHoneyCricketHealsOnCricketsAndSitsForItsOwnerOnlyThroughASave() {
        ChameleonEntity chameleon = spawn(ModItems.CHAMELEON_SPAWN_EGG, ChameleonEntity.class);
        // offerUntil keeps feeding honey crickets until the chameleon is tamed.
        assertTrue(offerUntil(chameleon, ModItems.CRICKET_WITH_HONEY, chameleon::isTamed));
        chameleon.hurtServer(level, level.damageSources().generic(), 4);
        use(chameleon, new ItemStack(ModItems.CRICKET));
        // It was hurt by 4, and one plain cricket brings it to max minus 2, so a cricket heals 2.
        assertEquals(chameleon.getMaxHealth() - 2, chameleon.getHealth());

        use(chameleon, ItemStack.EMPTY);
        assertTrue(chameleon.isSitting());
        ServerPlayer stranger = new ServerPlayer(level, "Stranger");
        level.addFreshEntity(stranger);
        stranger.interactOn(chameleon, InteractionHand.MAIN_HAND);
        assertTrue(chameleon.isSitting(), "a stranger's click does not make it stand");

        ChameleonEntity loaded = reload(chameleon);
        assertTrue(loaded.isTamed() && loaded.isSitting());
        assertEquals(player.getUUID(), loaded.getOwnerUuid());
    }

    @Test
    void aChameleonSitsOnAWallForAtLeastTwoSeconds() {
        // Stone fills the 3 by 3 columns from y 64 to 90 except the middle one, making a shaft
        // whose only footing is the walls.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-1, 64, -1), new BlockPos(1, 90, 1))) {
            if (pos.getX() != 0 || pos.getZ() != 0) level.setBlock(pos, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        }
        ChameleonEntity chameleon = spawn(ModItems.CHAMELEON_SPAWN_EGG, ChameleonEntity.class);
        List<Integer> sits = new ArrayList<>();
        int sat = 0;
        // Counts runs of consecutive wall-sitting ticks until five runs have ended or 6000 ticks
        // have passed; a run still going at the loop's end is not recorded.
        for (int i = 0; i < 6000 && sits.size() < 5; i++) {
            tick(1);
            if (chameleon.isWallSitting()) sat++;
            else if (sat > 0) { sits.add(sat); sat = 0; }
        }
        assertEquals(5, sits.size());
        // 40 ticks is two seconds at 20 ticks per second.
        assertTrue(sits.stream().allMatch(t -> t >= 40), "wall sits of " + sits + " ticks");
    }

    @Test
    void itCamouflagesNearASurvivalPlayerWhoIsNotCrouching() {
        ChameleonEntity chameleon = spawn(ModItems.CHAMELEON_SPAWN_EGG, ChameleonEntity.class);
        tick(1);
        assertFalse(chameleon.isCamouflaged(), "the player is 6 blocks away");

        // Moving the player to x 2.5 puts it close enough for the chameleon to camouflage.
        player.setPos(2.5, 64, 0.5);
        tick(1);
        assertTrue(chameleon.isCamouflaged());

        // A crouching player must end the camouflage within one tick.
        player.setShiftKeyDown(true);
        tick(1);
        assertFalse(chameleon.isCamouflaged());
    }
}
