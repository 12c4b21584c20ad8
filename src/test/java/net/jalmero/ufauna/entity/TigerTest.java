/*
 * Checks tiger taming, healing, sitting, breeding and napping. tamedCub makes a spawned tiger a
 * baby and feeds it raw bird legs until it is tamed. The tests then check healing and the sit
 * toggle through reload, refusals for adults and strangers, venison breeding that keeps a parent's
 * variant, and a wild tiger's nap length and waking when a player approaches.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.TigerEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class TigerTest extends ModTest {
    /**
     * Up to 200 bird legs after 200 ticks. It can return an untamed tiger, so callers assert.
     */
    private TigerEntity tamedCub() {
        TigerEntity tiger = spawn(ModItems.TIGER_SPAWN_EGG, TigerEntity.class);
        tiger.setBaby(true);
        tick(200);
        for (int i = 0; i < 200 && !tiger.isTamed(); i++) use(tiger, new ItemStack(ModItems.RAW_BIRD_LEG));
        return tiger;
    }

    @Test
    void aCubFedBirdLegsIsTamedHealedAndSitsForItsOwnerThroughASave() {
        TigerEntity tiger = tamedCub();
        assertTrue(tiger.isTamed());
        tiger.hurtServer(level, level.damageSources().generic(), 5);
        use(tiger, new ItemStack(ModItems.RAW_BIRD_LEG));
        // Starting from 5 generic damage, max minus 3 means one bird leg healed 2.
        assertEquals(tiger.getMaxHealth() - 3, tiger.getHealth());

        // Unlike the snow leopard test, the tamed cub starts standing here, and the owner's
        // empty-hand use makes it sit.
        use(tiger, ItemStack.EMPTY);

        TigerEntity copy = reload(tiger);
        assertTrue(copy.isTamed() && copy.isSitting());
        assertEquals(player.getUUID(), copy.getOwnerUuid());
        assertEquals(tiger.getVariant(), copy.getVariant());
    }

    @Test
    void anAdultRefusesBirdLegsAndAStrangerCannotMakeATamedCubSit() {
        TigerEntity adult = spawn(ModItems.TIGER_SPAWN_EGG, TigerEntity.class, GROUND.offset(6, 0, 0));
        for (int i = 0; i < 30; i++) use(adult, new ItemStack(ModItems.RAW_BIRD_LEG));
        assertFalse(adult.isTamed());

        TigerEntity cub = tamedCub();
        ServerPlayer stranger = stranger();
        stranger.interactOn(cub, InteractionHand.MAIN_HAND);
        // The stranger's interaction must not make the cub sit.
        assertFalse(cub.isSitting());
    }

    @Test
    void twoTigersFedVenisonHaveACubWithTheVariantOfAParent() {
        player.setCreative(true);
        TigerEntity cub = breed(ModItems.TIGER_SPAWN_EGG, TigerEntity.class, ModItems.RAW_VENISON);

        assertNotNull(cub);
        // The cub's variant must equal that of at least one adult.
        assertTrue(all(TigerEntity.class).stream().anyMatch(p -> !p.isBaby() && p.getVariant() == cub.getVariant()));
    }

    @Test
    void aWildTigerNapsStillForItsOwnTimeWhenItsCooldownAllowsAndWakesWhenAPlayerComesNear() {
        player.setCreative(true);
        // The player is about 20 blocks along z and the tiger spawns 10 blocks the other way, so
        // the two start about 30 blocks apart.
        player.setPos(0.5, 64, 20.5);
        TigerEntity tiger = spawn(ModItems.TIGER_SPAWN_EGG, TigerEntity.class, GROUND.offset(0, 0, -10));
        // Waits up to 2000 ticks for the first nap.
        for (int i = 0; i < 2000 && !tiger.isSleeping(); i++) tick(1);
        assertTrue(tiger.isSleeping());
        Vec3 at = tiger.position();
        tick(95);
        // The Vec3 is compared exactly, so the tiger may not move at all for 95 ticks.
        assertEquals(at, tiger.position());
        // Ten more ticks make 105, so the nap must end after tick 95 and no later than tick 105.
        tick(10);
        assertFalse(tiger.isSleeping(), "the first nap lasts the tiger's 100 ticks");

        // Waits for a second nap, then puts the player 3 blocks away along x. One tick must be
        // enough to wake the tiger.
        for (int i = 0; i < 2000 && !tiger.isSleeping(); i++) tick(1);
        player.setPos(tiger.getX() + 3, 64, tiger.getZ());
        tick(1);
        assertFalse(tiger.isSleeping());
    }
}
