/*
 * Covers the moose. A saddle goes on only once it is tamed with mushrooms, after which it carries
 * its owner, and owner, saddle, variant and antler scale survive reload until shears take the
 * saddle off. Its rider's jump starts a charge that breaks leaves and hurts a sheep ahead. Spruce
 * saplings breed a calf that shares an adult's variant, and a wild moose closes in on another.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.MooseEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class MooseTest extends ModTest {
    @Test
    void aMooseTamedWithMushroomsTakesASaddleCarriesItsOwnerAndKeepsItThroughASaveUntilSheared() {
        MooseEntity moose = spawn(ModItems.MOOSE_SPAWN_EGG, MooseEntity.class);
        // The same saddle stack is offered before and after taming, and the first use must leave
        // no saddle on.
        ItemStack saddle = new ItemStack(Items.SADDLE);
        use(moose, saddle);
        assertFalse(moose.hasSaddle(), "a wild moose takes no saddle");

        assertTrue(offerUntil(moose, Items.RED_MUSHROOM, moose::isTamed));
        use(moose, saddle);
        // An empty-hand use on the saddled, tamed moose mounts the player, checked through
        // getVehicle.
        use(moose, ItemStack.EMPTY);
        assertEquals(moose, player.getVehicle());

        MooseEntity loaded = reload(moose);
        assertTrue(loaded.isTamed() && loaded.hasSaddle());
        assertEquals(player.getUUID(), loaded.getOwnerUuid());
        assertEquals(moose.getVariant(), loaded.getVariant());
        assertEquals(moose.getAntlersScale(), loaded.getAntlersScale());

        // The player dismounts before shearing, and the first item entity in the world must then
        // be the saddle.
        player.stopRiding();
        use(moose, new ItemStack(Items.SHEARS));
        assertFalse(moose.hasSaddle());
        assertTrue(all(ItemEntity.class).getFirst().getItem().is(Items.SADDLE));
    }

    @Test
    void itsRidersJumpStartsAChargeThatBreaksLeavesAndHurtsWhatItHits() {
        MooseEntity moose = spawn(ModItems.MOOSE_SPAWN_EGG, MooseEntity.class);
        offerUntil(moose, Items.BROWN_MUSHROOM, moose::isTamed);
        use(moose, new ItemStack(Items.SADDLE));
        use(moose, ItemStack.EMPTY);
        // The leaves sit 3 blocks along +z and one up, and a sheep spawns 6 along +z, both on the
        // line ahead of the spawn point.
        BlockPos leaves = GROUND.offset(0, 1, 3);
        level.setBlock(leaves, Blocks.OAK_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
        Sheep sheep = EntityType.SHEEP.spawn(level, GROUND.offset(0, 1, 6), EntitySpawnReason.SPAWN_ITEM_USE);

        // handleStartJump(60) starts the charge, and zza = 1 holds forward input through the 40
        // ticks. By then the leaves must be air and the sheep below max health.
        moose.handleStartJump(60);
        player.zza = 1;
        tick(40);

        assertTrue(level.getBlockState(leaves).isAir());
        assertTrue(sheep.getHealth() < sheep.getMaxHealth());
    }

    @Test
    void moosesBreedOnSpruceSaplingsIntoACalfWithAParentsLooks() {
        MooseEntity calf = breed(ModItems.MOOSE_SPAWN_EGG, MooseEntity.class, Items.SPRUCE_SAPLING);

        assertNotNull(calf);
        // At least one adult must share the calf's variant.
        assertTrue(all(MooseEntity.class).stream().anyMatch(m -> !m.isBaby() && m.getVariant() == calf.getVariant()));
        tick(300);
    }

    @Test
    void aWildMooseFollowsItsHerdLeader() {
        // The player stands 20 blocks north. The follower starts 15 blocks east of the leader and
        // has up to 200 ticks to get within 6 blocks.
        player.setPos(0.5, 64, -20);
        MooseEntity leader = spawn(ModItems.MOOSE_SPAWN_EGG, MooseEntity.class);
        MooseEntity follower = spawn(ModItems.MOOSE_SPAWN_EGG, MooseEntity.class, GROUND.offset(15, 0, 0));

        for (int i = 0; i < 200 && follower.distanceTo(leader) > 6; i++) tick(1);

        assertTrue(follower.distanceTo(leader) <= 6);
    }
}
