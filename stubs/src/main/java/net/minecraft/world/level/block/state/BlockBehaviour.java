// Stand-in for Minecraft's BlockBehaviour: the overridable block behaviour, its Properties, and the state base.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
    }

    /** The codec of a block type made from its properties alone; these decode to the defaults and encode to no field. */
    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return new MapCodec<>() {
            public DataResult<B> decode(JsonObject obj) { return DataResult.success(factory.apply(Properties.of())); }
            public DataResult<JsonObject> encode(B value, JsonObject into) { return DataResult.success(into); }
        };
    }

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? state.getShape(level, pos) : Shapes.empty();
    }

    /** Runs after the level placed this block where another block (oldState) was. */
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

    protected BlockState rotate(BlockState state, Rotation rotation) { return state; }

    protected BlockState mirror(BlockState state, Mirror mirror) { return state; }

    protected boolean canBeReplaced(BlockState state) { return properties.replaceable; }

    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }

    /** The block's loot table "<ns>:blocks/<path>" from the level's registries, if the loader has one; else nothing. */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Minecraft takes the loot table key from the block's properties, where it can be changed
        // or removed; here it always comes from the block's registry name.
        Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (id == null) return List.of();
        Registry<LootTable> tables = params.getLevel().registryAccess().lookupOrThrow(Registries.LOOT_TABLE);
        // Minecraft gives the table loot parameters that hold this block state; here the table
        // gets only the level's random source.
        return tables.get(Identifier.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()))
                .map(table -> table.value().getRandomItems(params.getLevel().getRandom())).orElse(List.of());
    }

    // Stand-in for Minecraft's BlockBehaviour.Properties: the builder settings a block is made with.
    public static class Properties {
        ResourceKey<Block> id;
        boolean hasCollision = true, replaceable, air;

        public static Properties of() { return new Properties(); }

        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public Properties noCollision() { this.hasCollision = false; return this; }
        public Properties replaceable() { this.replaceable = true; return this; }
        public Properties air() { this.air = true; return this; }

        public ResourceKey<Block> getId() { return id; }
    }

    // Stand-in for Minecraft's BlockBehaviour.BlockStateBase: state queries that ask the owning block.
    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        protected abstract BlockState asState();

        public Block getBlock() { return owner; }
        public boolean is(Block block) { return owner == block; }
        public boolean is(TagKey<Block> tag) { return owner.builtInRegistryHolder().is(tag); }
        public boolean isAir() { return owner.properties.air; }
        /** Solid here means it has collision and is not air (liquids and plants have none). */
        public boolean isSolid() { return !isAir() && owner.hasCollision; }
        public boolean canBeReplaced() { return owner.canBeReplaced(asState()); }
        public FluidState getFluidState() { return owner.getFluidState(asState()); }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.getShape(asState(), level, pos, CollisionContext.empty()); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return owner.getCollisionShape(asState(), level, pos, CollisionContext.empty()); }
        public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) { return Block.isShapeFullBlock(getCollisionShape(level, pos)); }

        public BlockState rotate(Rotation rotation) { return owner.rotate(asState(), rotation); }

        public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { owner.onPlace(asState(), level, pos, oldState, movedByPiston); }
        public void tick(ServerLevel level, BlockPos pos, RandomSource random) { owner.tick(asState(), level, pos, random); }
        public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.useItemOn(stack, asState(), level, hit.getBlockPos(), player, hand, hit);
        }
        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
            return owner.useWithoutItem(asState(), level, hit.getBlockPos(), player, hit);
        }
        public List<ItemStack> getDrops(LootParams.Builder params) { return owner.getDrops(asState(), params); }
    }
}
