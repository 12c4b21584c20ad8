/*
 * Exercises the barn owl in the ModTest world: rabbit feet tame an owlet but not an adult, while a
 * rabbit puts an adult in love. It also checks that sitting and ownership come back after reload
 * and that the owner's chameleon skin changes the book on a lectern under a tamed owl. The last
 * case has two owls in love near pale oak logs sharing one hallow with a baby inside. tamedOwlet
 * is the shared start for the taming and lectern cases, and each test drives the entity through
 * ModTest's spawn, use, tick and reload helpers.
 */
package net.jalmero.ufauna.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.jalmero.ufauna.ModEnchantments;
import net.jalmero.ufauna.ModTest;
import net.jalmero.ufauna.block.ModBlocks;
import net.jalmero.ufauna.block.custom.BarnOwlHallow;
import net.jalmero.ufauna.entity.custom.BarnOwlEntity;
import net.jalmero.ufauna.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LecternBlock;
import org.junit.jupiter.api.Test;

class BarnOwlTest extends ModTest {
    /**
     * Spawns an owl, makes it a baby and lets 200 ticks pass. It then repeats rabbit-foot uses up
     * to 200 times, stopping as soon as isTamed turns true. The bound keeps a tame that never
     * happens from hanging the test, so callers must assert isTamed themselves, as the first test
     * does.
     */
    private BarnOwlEntity tamedOwlet() {
        BarnOwlEntity owl = spawn(ModItems.BARNOWL_SPAWN_EGG, BarnOwlEntity.class);
        owl.setBaby(true);
        tick(200);
        for (int i = 0; i < 200 && !owl.isTamed(); i++) use(owl, new ItemStack(Items.RABBIT_FOOT));
        return owl;
    }

    @Test
    void anOwletFedARabbitFootIsTamedAndSitsForItsOwnerThroughASave() {
        BarnOwlEntity owl = tamedOwlet();
        assertTrue(owl.isTamed());

        // An empty-hand use on the tamed owl is what the later isSitting check rests on; the
        // reloaded copy must then still be tame, seated and owned by the test player.
        use(owl, ItemStack.EMPTY);

        BarnOwlEntity copy = reload(owl);
        assertTrue(copy.isTamed() && copy.isSitting());
        assertEquals(player.getUUID(), copy.getOwnerUuid());
    }

    @Test
    void anAdultIsNotTamedByARabbitFootButARabbitPutsItInLove() {
        BarnOwlEntity owl = spawn(ModItems.BARNOWL_SPAWN_EGG, BarnOwlEntity.class);
        tick(100);
        // Thirty rabbit-foot uses give a tame that needs several tries room to happen, yet the
        // adult must stay untamed after all of them.
        for (int i = 0; i < 30; i++) use(owl, new ItemStack(Items.RABBIT_FOOT));
        assertFalse(owl.isTamed());

        use(owl, new ItemStack(Items.RABBIT));
        assertTrue(owl.isInLove());
    }

    @Test
    void theOwnersChameleonSkinTurnsTheBookOnTheLecternUnderTheOwlIntoACamouflageBook() {
        // The lectern is set one block above GROUND with HAS_BOOK true. The owl is then placed at
        // x and z 0.5, the centre of that column, at y 65, so the lectern is the block under it.
        BlockPos lectern = GROUND.above();
        level.setBlock(lectern, Blocks.LECTERN.defaultBlockState().setValue(LecternBlock.HAS_BOOK, true), Block.UPDATE_ALL);
        BarnOwlEntity owl = tamedOwlet();
        owl.setPos(0.5, 65, 0.5);
        // A non-owner using chameleon skin must leave the book in place, so only the owner's use
        // counts.
        ServerPlayer stranger = stranger();
        stranger.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CHAMELEON_SKIN));
        stranger.interactOn(owl, InteractionHand.MAIN_HAND);
        assertTrue(level.getBlockState(lectern).getValue(LecternBlock.HAS_BOOK));

        use(owl, new ItemStack(ModItems.CHAMELEON_SKIN));

        assertFalse(level.getBlockState(lectern).getValue(LecternBlock.HAS_BOOK));
        // The newest item entity is taken as the book the lectern gave up. It must be an enchanted
        // book whose stored Camouflage level is 1, with Camouflage looked up in the level's
        // enchantment registry.
        ItemStack book = newest(ItemEntity.class).getItem();
        assertTrue(book.is(Items.ENCHANTED_BOOK));
        assertEquals(1, book.get(DataComponents.STORED_ENCHANTMENTS).getLevel(
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ModEnchantments.CAMOUFLAGE)));
    }

    @Test
    void twoOwlsInLoveNearPaleOakLogsShareAHallowWithABabyInside() {
        // Four pale oak logs are stacked at x 4, z 4 from y 64 to 67, and b spawns two blocks east
        // of a.
        for (int y = 64; y <= 67; y++) level.setBlock(new BlockPos(4, y, 4), Blocks.PALE_OAK_LOG.defaultBlockState(), Block.UPDATE_ALL);
        BarnOwlEntity a = spawn(ModItems.BARNOWL_SPAWN_EGG, BarnOwlEntity.class);
        BarnOwlEntity b = spawn(ModItems.BARNOWL_SPAWN_EGG, BarnOwlEntity.class, GROUND.offset(2, 0, 0));
        use(a, new ItemStack(Items.RABBIT));
        use(b, new ItemStack(Items.RABBIT));
        // Steps one tick at a time until neither owl is in love, or 400 ticks pass. Exactly one
        // hallow must then exist, marked BABY_INSIDE, and both owls' stored hallowX/Y/Z must
        // resolve to that same block.
        for (int i = 0; i < 400 && (a.isInLove() || b.isInLove()); i++) tick(1);

        List<BlockPos> hallows = find(ModBlocks.BARNOWL_HALLOW);
        assertEquals(1, hallows.size());
        assertTrue(level.getBlockState(hallows.getFirst()).getValue(BarnOwlHallow.BABY_INSIDE));
        assertEquals(BlockPos.containing(a.hallowX, a.hallowY, a.hallowZ), hallows.getFirst());
        assertEquals(BlockPos.containing(b.hallowX, b.hallowY, b.hallowZ), hallows.getFirst());
    }
}
