/*
 * Checks red deer herds, sexes, antlers and variants. The tests cover spawning from eggs, herd
 * cohesion, sex-gated breeding, how fawn traits are rolled, and the antler item dropped by a slain
 * stag being mounted on a taxidermy plaque. The stags and hinds helpers query the level again on
 * every call, so their lists reflect whatever deer exist at that moment, including deer spawned
 * inside the same loop.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.entity.custom.ReddeerAntlersEntity;
import net.jalmero.ufauna.entity.custom.ReddeerEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class ReddeerTest extends ModTest {
    @Test
    void eachEggBringsAHerdOfOneToSevenAndDeerKeepSexAntlersAndVariantThroughASave() {
        // The update clause resets before to the current count after each egg, so herd counts only
        // the deer that egg added. With i from 0 to 7 the eggs land at x offsets -12, -9, -6, -3,
        // 0, 3, 6 and 9, all at z -10.
        for (int i = 0, before = 0; i < 8; i++, before = all(ReddeerEntity.class).size()) {
            spawn(ModItems.REDDEER_SPAWN_EGG, ReddeerEntity.class, GROUND.offset(3 * i - 12, 0, -10));
            int herd = all(ReddeerEntity.class).size() - before;
            assertTrue(herd >= 1 && herd <= 7, "herd of " + herd);
        }
        List<ReddeerEntity> deer = all(ReddeerEntity.class);
        // Across all eight herds, at least one hind and at least one stag must exist.
        assertTrue(deer.stream().anyMatch(ReddeerEntity::isFemale) && deer.stream().anyMatch(d -> !d.isFemale()));
        tick(300);

        // The list was captured before the 300 ticks, so every original deer is reloaded and
        // compared for sex, antlers and variant.
        for (ReddeerEntity one : deer) {
            ReddeerEntity loaded = reload(one);
            assertEquals(one.isFemale(), loaded.isFemale());
            assertEquals(one.getAntlers(), loaded.getAntlers());
            assertEquals(one.getVariant(), loaded.getVariant());
        }
    }

    @Test
    void twoDeerSixBlocksApartCloseUpAsAHerd() {
        // Creating the deer directly instead of from an egg gives exactly two deer, with no extra
        // herd members.
        ReddeerEntity a = ModEntities.REDDEER.create(level, EntitySpawnReason.MOB_SUMMONED), b = ModEntities.REDDEER.create(level, EntitySpawnReason.MOB_SUMMONED);
        a.setPos(0.5, 64, 0.5);
        b.setPos(6.5, 64, 0.5);
        level.addFreshEntity(a);
        level.addFreshEntity(b);
        // Polls for up to 100 ticks until the pair is closer than 4 blocks, starting 6 blocks
        // apart on x.
        for (int i = 0; i < 100 && a.distanceTo(b) >= 4; i++) tick(1);

        assertTrue(a.distanceTo(b) < 4, "they stand " + a.distanceTo(b) + " apart");
    }

    @Test
    void twoStagsInLoveHaveNoFawnButAStagAndAHindDo() {
        // Uses up to 20 eggs until there are at least two adult stags and one adult hind.
        for (int i = 0; i < 20 && (stags().size() < 2 || hinds().isEmpty()); i++) spawn(ModItems.REDDEER_SPAWN_EGG, ReddeerEntity.class);
        use(stags().get(0), new ItemStack(Items.POPLAR_SAPLING));
        use(stags().get(1), new ItemStack(Items.POPLAR_SAPLING));
        // After 200 ticks with only the two stags fed, no baby may exist.
        tick(200);
        assertTrue(all(ReddeerEntity.class).stream().noneMatch(ReddeerEntity::isBaby));

        // Feeding a hind as well gives a valid pair, and the loop then polls up to 300 ticks for a
        // baby.
        use(hinds().getFirst(), new ItemStack(Items.POPLAR_SAPLING));
        for (int i = 0; i < 300 && all(ReddeerEntity.class).stream().noneMatch(ReddeerEntity::isBaby); i++) tick(1);
        assertTrue(all(ReddeerEntity.class).stream().anyMatch(ReddeerEntity::isBaby));
    }

    @Test
    void fawnsComeOfEitherSexWithRolledAntlersAndAParentsVariant() {
        for (int i = 0; i < 20 && (stags().isEmpty() || hinds().isEmpty()); i++) spawn(ModItems.REDDEER_SPAWN_EGG, ReddeerEntity.class);
        ReddeerEntity stag = stags().getFirst(), hind = hinds().getFirst();
        // Calls getBreedOffspring 20 times directly on the stag and hind, without love mode, to
        // sample how traits are rolled.
        List<ReddeerEntity> fawns = Stream.generate(() -> (ReddeerEntity) stag.getBreedOffspring(level, hind)).limit(20).toList();
        assertTrue(fawns.stream().anyMatch(ReddeerEntity::isFemale) && fawns.stream().anyMatch(f -> !f.isFemale()));
        // At least one fawn must have a non-zero antler value.
        assertTrue(fawns.stream().anyMatch(f -> f.getAntlers() != 0));
        // Every fawn must take the variant of one of its two parents, and no other value is
        // allowed.
        assertTrue(fawns.stream().allMatch(f -> f.getVariant() == stag.getVariant() || f.getVariant() == hind.getVariant()));
    }

    @Test
    void aSlainStagDropsItsAntlersWhichAPlaqueMountsAsAnInvulnerableDisplayKeptThroughASave() {
        for (int i = 0; i < 20 && stags().isEmpty(); i++) spawn(ModItems.REDDEER_SPAWN_EGG, ReddeerEntity.class);
        ReddeerEntity stag = stags().getFirst();
        // 100 damage from a mob attack by the player is enough to kill the stag.
        stag.hurtServer(level, level.damageSources().mobAttack(player), 100);
        // orElseThrow fails the test if no dropped antler item is found.
        ItemStack antlers = all(ItemEntity.class).stream().map(ItemEntity::getItem)
                .filter(s -> s.is(ModItems.REDDEER_ANTLERS)).findFirst().orElseThrow();
        // The antler stack carries the stag's antlers as a byte under Antlers and its variant as
        // an int under Variant in CUSTOM_DATA.
        CompoundTag data = antlers.get(DataComponents.CUSTOM_DATA).copyTag();
        assertEquals(stag.getAntlers(), data.getByte("Antlers").orElseThrow());
        assertEquals(stag.getVariant(), data.getInt("Variant").orElseThrow());

        // The plaque is placed 4 blocks along z, and the antlers are then used on the block one
        // above, where the plaque sits.
        useOn(GROUND.offset(0, 0, 4), new ItemStack(ModBlocks.OAK_TAXIDERMY_PLAQUE));
        useOn(GROUND.offset(0, 1, 4), antlers);
        ReddeerAntlersEntity display = newest(ReddeerAntlersEntity.class);
        assertNotNull(display);
        // hurtServer returning false means the mounted display took no damage.
        assertFalse(display.hurtServer(level, level.damageSources().mobAttack(player), 100));
        ReddeerAntlersEntity loaded = reload(display);
        assertEquals(stag.getAntlers(), loaded.getAntlers());
        assertEquals(stag.getVariant(), loaded.getVariant());
    }

    /**
     * Adult males only. It filters a fresh all() query, so it must be called again after any
     * spawn.
     */
    private List<ReddeerEntity> stags() {
        return all(ReddeerEntity.class).stream().filter(d -> !d.isFemale() && !d.isBaby()).toList();
    }

    /**
     * Adult females only, built the same way as stags().
     */
    private List<ReddeerEntity> hinds() {
        return all(ReddeerEntity.class).stream().filter(d -> d.isFemale() && !d.isBaby()).toList();
    }
}
