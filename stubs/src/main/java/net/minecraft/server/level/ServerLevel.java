// Stand-in for Minecraft's ServerLevel: the server world tests and the loader drive; tick() advances it by one game tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.attribute.EnvironmentAttributeReader;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level implements WorldGenLevel {
    /** Every this many game ticks the spawn pass is a rare one, the only kind that spawns persistent categories. */
    private static final int RARE_SPAWN_INTERVAL = 400;

    private final GameRules gameRules = new GameRules();
    private final StructureManager structureManager = new StructureManager();
    private final EnvironmentAttributeReader environmentAttributes = new EnvironmentAttributeReader();
    private final RecipeManager recipes = new RecipeManager();

    /** An overworld level with the given seed. */
    public ServerLevel(long seed) { this(seed, OVERWORLD); }

    public ServerLevel(long seed, ResourceKey<Level> dimension) {
        super(dimension, false, seed);
        environmentAttributes.set(EnvironmentAttributes.NATURAL_MOB_SPAWNS, pos -> getBiome(pos).value().getMobSettings());
    }

    @Override public ServerLevel getLevel() { return this; }
    public GameRules getGameRules() { return gameRules; }
    public StructureManager structureManager() { return structureManager; }
    /** The recipes of this world (the loader adds the mod's recipe JSON at start). */
    public RecipeManager recipeAccess() { return recipes; }
    @Override public EnvironmentAttributeReader environmentAttributes() { return environmentAttributes; }
    /** Normal difficulty everywhere. */
    @Override public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(2.0F); }

    @Override public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (!e.isRemoved() && e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /** Particles are not simulated; returns how many would have been sent (none, there are no clients). */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }

    /**
     * One game tick: time advances, due block ticks run, the natural spawn pass runs (while the
     * spawn_mobs rule is on and a player is in the world), then every live entity ticks (riders after
     * their vehicle).
     */
    public void tick() {
        gameTime++;
        dayTime++;
        List<ScheduledTick> due = new ArrayList<>();
        for (ScheduledTick t : scheduledTicks) if (t.due() <= gameTime) due.add(t);
        scheduledTicks.removeAll(due);
        due.sort(Comparator.comparingLong(ScheduledTick::due));
        for (ScheduledTick t : due) {
            BlockState state = getBlockState(t.pos());
            if (state.is(t.block())) state.tick(this, t.pos(), random);
        }
        if (gameRules.get(GameRules.SPAWN_MOBS) && !players().isEmpty()) NaturalSpawner.spawnForTick(this, gameTime % RARE_SPAWN_INTERVAL == 0);
        for (Entity e : List.copyOf(entities)) {
            if (!e.isRemoved() && !e.isPassenger()) {
                e.tick();
                tickPassengers(e);
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    private void tickPassengers(Entity vehicle) {
        for (Entity p : vehicle.getPassengers()) {
            if (p.isRemoved()) continue;
            p.tick();
            vehicle.positionRider(p);
            tickPassengers(p);
        }
    }
}
