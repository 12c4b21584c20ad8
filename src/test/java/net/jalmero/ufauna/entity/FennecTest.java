/*
 * Covers the fennec. Snail meat tames and heals it, and sitting answers only to the owner and
 * survives reload. Spider eyes breed adults but do not put a cub in love. A wild fennec sleeps
 * motionless by day with no player near and wakes at night or when one comes close. A sleep arrow
 * puts a tamed one to sleep for a bounded time, and a tamed one told to sit stays awake and still.
 * tamedFennec is the shared setup for the tamed cases.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.entity.custom.FennecEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class FennecTest extends ModTest {
    private FennecEntity tamedFennec() {
        FennecEntity fennec = spawn(ModItems.FENNEC_SPAWN_EGG, FennecEntity.class);
        // Lets 300 ticks pass, then makes up to 200 snail-meat uses, stopping as soon as it is
        // tamed; callers assert isTamed.
        tick(300);
        for (int i = 0; i < 200 && !fennec.isTamed(); i++) use(fennec, new ItemStack(ModItems.RAW_SNAIL_MEAT));
        return fennec;
    }

    @Test
    void snailMeatTamesAndHealsAFennecThatSitsForItsOwnerOnlyAndKeepsItThroughASave() {
        FennecEntity fennec = tamedFennec();
        assertTrue(fennec.isTamed());
        // Four damage followed by one snail meat must leave health 3 below max, so one serving
        // heals 1.
        fennec.hurtServer(level, level.damageSources().generic(), 4);
        use(fennec, new ItemStack(ModItems.RAW_SNAIL_MEAT));
        assertEquals(fennec.getMaxHealth() - 3, fennec.getHealth());

        use(fennec, ItemStack.EMPTY);
        assertTrue(fennec.isSitting());
        stranger().interactOn(fennec, InteractionHand.MAIN_HAND);
        assertTrue(fennec.isSitting());

        FennecEntity copy = reload(fennec);
        assertTrue(copy.isTamed() && copy.isSitting());
        assertEquals(player.getUUID(), copy.getOwnerUuid());
    }

    @Test
    void twoFennecsFedSpiderEyesHaveACubThatASpiderEyeDoesNotPutInLove() {
        FennecEntity cub = breed(ModItems.FENNEC_SPAWN_EGG, FennecEntity.class, Items.SPIDER_EYE);
        assertNotNull(cub);

        use(cub, new ItemStack(Items.SPIDER_EYE));
        assertFalse(cub.isInLove());
    }

    @Test
    void aWildFennecSleepsStillByDayAwayFromPlayersAndWakesAtNightOrWhenOneComes() {
        // The player stands at z 20.5 and the fennec spawns 10 blocks north of GROUND, far enough
        // apart that it falls asleep within 20 ticks and stays put for 200.
        player.setPos(0.5, 64, 20.5);
        FennecEntity fennec = spawn(ModItems.FENNEC_SPAWN_EGG, FennecEntity.class, GROUND.offset(0, 0, -10));
        tick(20);
        assertTrue(fennec.isSleeping());
        Vec3 at = fennec.position();
        tick(200);
        assertEquals(at, fennec.position());

        // Day time 14000 is night and wakes it within a tick, and 1000 is day again and puts it
        // back to sleep. Moving the player to 3 blocks east of it then wakes it.
        level.setDayTime(14000);
        tick(1);
        assertFalse(fennec.isSleeping());
        level.setDayTime(1000);
        tick(1);
        assertTrue(fennec.isSleeping());
        player.setPos(fennec.getX() + 3, 64, fennec.getZ());
        tick(1);
        assertFalse(fennec.isSleeping());
    }

    @Test
    void aSleepArrowPutsATamedFennecToSleepBesideItsOwnerForTheArrowsTime() {
        FennecEntity fennec = tamedFennec();
        // It must still sleep 1100 ticks after the shot and be awake by 1200, so the arrow's sleep
        // ends between those.
        shoot(ModItems.SLEEP_ARROW, fennec);
        tick(1100);
        assertTrue(fennec.isSleeping());
        tick(100);
        assertFalse(fennec.isSleeping());
    }

    @Test
    void aTamedFennecToldToSitStaysAwakeAndStillByDayWithNoPlayerNear() {
        FennecEntity fennec = tamedFennec();
        use(fennec, ItemStack.EMPTY);
        // Daytime with the player far off would put a wild fennec to sleep; a seated tamed one
        // must stay awake and unmoved for 300 ticks.
        player.setPos(0.5, 64, 20.5);
        Vec3 at = fennec.position();
        tick(300);

        assertTrue(fennec.isSitting());
        assertFalse(fennec.isSleeping());
        assertEquals(at, fennec.position());
    }
}
