// Stand-in for Minecraft's Level: blocks in a map (air elsewhere), block entities, entities in a list, time, weather, biomes.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("minecraft", "overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("minecraft", "the_nether"));

    public final RandomSource random;
    private final ResourceKey<Level> dimension;
    private final boolean isClientSide;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final DamageSources damageSources = new DamageSources();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private ResourceKey<Biome> defaultBiome;
    protected long gameTime, dayTime;
    private boolean raining;

    /** A block tick due at a game time; ticks run in due order, then in the order they were scheduled. */
    protected record ScheduledTick(BlockPos pos, Block block, long due) {}

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, long seed) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.random = RandomSource.create(seed);
        this.defaultBiome = dimension == NETHER ? Biomes.CRIMSON_FOREST : Biomes.PLAINS;
        Registry<Biome> biomes = registryAccess.lookupOrThrow(Registries.BIOME);
        for (Holder.Reference<Biome> b : Biomes.all()) Registry.register(biomes, b.key(), b.value());
    }

    public ResourceKey<Level> dimension() { return dimension; }
    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RegistryAccess registryAccess() { return registryAccess; }
    public DamageSources damageSources() { return damageSources; }
    @Override public RandomSource getRandom() { return random; }

    public void setDayTime(long time) { this.dayTime = time; }
    /** Night: from dusk (13000) to dawn (23000) in the 24000-tick day. */
    public boolean isDarkOutside() { long t = dayTime % 24000L; return t >= 13000L && t < 23000L; }
    /** Rain starts and stops only when set (no weather cycle). */
    public void setRaining(boolean raining) { this.raining = raining; }
    public boolean isRaining() { return raining; }

    // ---- biomes ----
    public void setDefaultBiome(ResourceKey<Biome> biome) { this.defaultBiome = biome; }

    /**
     * Every position gets the one default biome, unlike the game, where the biome depends on where
     * the position is.
     */
    @Override public Holder<Biome> getBiome(BlockPos pos) {
        return registryAccess.lookupOrThrow(Registries.BIOME).getOrThrow(defaultBiome);
    }

    // ---- blocks ----
    private boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < getMinY() || pos.getY() > getMaxY(); }

    @Override public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Stores the state; a changed block drops its old block entity, an entity block gets a new one,
     * and the new block's onPlace runs. Flags are accepted but there are no neighbours or clients to update.
     */
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Build limits are BlockGetter's fixed range of -64 to 319 in every dimension, the Nether
        // included, whose range in the game is 0 to 255.
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && (old.getBlock() != state.getBlock() || !be.getType().isValid(state))) {
            be.setRemoved();
            blockEntities.remove(pos);
            be = null;
        }
        if (be != null) {
            be.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
        }
        if (old.getBlock() != state.getBlock()) state.onPlace(this, pos, old, false);
        return true;
    }

    /** Removes the block, leaving its fluid (if any) behind. */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // isMoving is ignored; the game uses it to mark the change as a piston move.
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
    }

    @Override public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock) Block.dropResources(state, this, pos, getBlockEntity(pos), breaker, net.minecraft.world.item.ItemStack.EMPTY);
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
    }

    @Override public void scheduleTick(BlockPos pos, Block block, int delay) {
        BlockPos p = pos.immutable();
        for (ScheduledTick t : scheduledTicks) if (t.pos().equals(p) && t.block() == block) return;
        scheduledTicks.add(new ScheduledTick(p, block, gameTime + Math.max(delay, 0)));
    }

    @Override public int getHeight(Heightmap.Types type, int x, int z) {
        int[] top = {getMinY()};
        forEachBlock(x, getMinY(), z, x, getMaxY(), z, (p, state) -> {
            if (p.getY() + 1 > top[0] && type.isOpaque().test(state)) top[0] = p.getY() + 1;
        });
        return top[0];
    }

    /** Sky light 15 where nothing solid is above (block light is not simulated). */
    @Override public int getRawBrightness(BlockPos pos, int skyDarken) {
        // Any solid block anywhere above gives 0 and open sky gives full light, with no light
        // spreading in sideways or fading step by step as in the game.
        boolean[] covered = {false};
        forEachBlock(pos.getX(), pos.getY() + 1, pos.getZ(), pos.getX(), getMaxY(), pos.getZ(), (p, state) -> {
            if (state.isSolid()) covered[0] = true;
        });
        return covered[0] ? 0 : Math.max(0, 15 - skyDarken);
    }

    /**
     * The game darkens the sky by its current sky darkening, which changes gradually through dusk
     * and dawn and with rain; here it jumps between 0 by day and 11 from day time 13000 to 23000,
     * and rain has no effect.
     */
    @Override public int getMaxLocalRawBrightness(BlockPos pos) { return getRawBrightness(pos, isDarkOutside() ? 11 : 0); }

    /**
     * Only block collision shapes are checked; the game's check also counts the world border and
     * solid entity shapes such as boats.
     */
    @Override public boolean noCollision(Entity entity, AABB box) {
        boolean[] hit = {false};
        forEachBlock((int) Math.floor(box.minX), (int) Math.floor(box.minY), (int) Math.floor(box.minZ),
                (int) Math.floor(box.maxX), (int) Math.floor(box.maxY), (int) Math.floor(box.maxZ), (p, state) -> {
            if (hit[0]) return;
            state.getCollisionShape(this, p).forAllBoxes((ax, ay, az, bx, by, bz) -> {
                if (box.intersects(new AABB(p.getX() + ax, p.getY() + ay, p.getZ() + az, p.getX() + bx, p.getY() + by, p.getZ() + bz))) hit[0] = true;
            });
        });
        return !hit[0];
    }

    /** Visits every stored (non-air) block inside the box, by lookups or by a scan of the map, whichever is shorter. */
    private void forEachBlock(int x0, int y0, int z0, int x1, int y1, int z1, java.util.function.BiConsumer<BlockPos, BlockState> action) {
        long volume = (long) (x1 - x0 + 1) * (y1 - y0 + 1) * (z1 - z0 + 1);
        if (volume <= blocks.size()) {
            for (BlockPos p : BlockPos.betweenClosed(new BlockPos(x0, y0, z0), new BlockPos(x1, y1, z1))) {
                BlockState state = blocks.get(p);
                if (state != null) action.accept(p.immutable(), state);
            }
        } else {
            for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
                BlockPos p = e.getKey();
                if (p.getX() >= x0 && p.getX() <= x1 && p.getY() >= y0 && p.getY() <= y1 && p.getZ() >= z0 && p.getZ() <= z1) action.accept(p, e.getValue());
            }
        }
    }

    // ---- entities ----
    @Override public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    /** Every live entity of the level, in the order they were added. */
    public List<Entity> getAllEntities() {
        List<Entity> live = new ArrayList<>();
        for (Entity e : entities) if (!e.isRemoved()) live.add(e);
        return live;
    }

    @Override public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public Entity getEntity(UUID uuid) {
        for (Entity e : entities) if (!e.isRemoved() && e.getUUID().equals(uuid)) return e;
        return null;
    }

    public Entity getEntity(int id) {
        for (Entity e : entities) if (!e.isRemoved() && e.getId() == id) return e;
        return null;
    }

    @Override public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (!e.isRemoved() && e instanceof Player p) out.add(p);
        return out;
    }

    @Override public Player getNearestPlayer(Entity entity, double maxDistance) {
        Player best = null;
        double bestDist = Double.MAX_VALUE;
        for (Player p : players()) {
            if (p == entity || !p.isAlive() || p.isSpectator()) continue;
            double d = p.distanceToSqr(entity);
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && d < bestDist) { best = p; bestDist = d; }
        }
        return best;
    }

    @Override public Player getPlayerByUUID(UUID uuid) {
        for (Player p : players()) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    /** What a client does on an entity event: the entity handles it. */
    public void broadcastEntityEvent(Entity entity, byte event) { entity.handleEntityEvent(event); }

    // ---- effects (nothing is drawn or played) ----
    public void playSound(Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(Entity except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {}
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
}
